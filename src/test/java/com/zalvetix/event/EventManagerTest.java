/*
 * Checks that EventManager queues notifications for the main looper and sends each event once per
 * observer, even one registered twice. Observers of other events are skipped, and delivery stops
 * after unregister.
 */
package com.zalvetix.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.zalvetix.AppTestCase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest extends AppTestCase {

	/**
	 * Each delivery is recorded as name:event, so the order and count of deliveries can be
	 * compared as one string.
	 */
	private final List<String> mDelivered = new ArrayList<String>();

	private Observer observer(final String name) {
		return new Observer() {
			@Override
			public void update(Event event, Bundle args) {
				mDelivered.add(name + ":" + event);
			}
		};
	}

	@Test
	public void deliversOncePerObserverOnTheMainLoopAndNotAfterUnregister() {
		Observer a = observer("a"), b = observer("b");
		EventManager.register(Event.MEMBER_UPDATE, a);
		EventManager.register(Event.MEMBER_UPDATE, a);
		EventManager.register(Event.MEMBER_UPDATE, b);
		EventManager.notify(Event.MEMBER_UPDATE);
		EventManager.notify(Event.PLACE_UPDATE);
		// Nothing arrives before the main looper is idled, so notify posts the delivery instead of
		// calling observers at once.
		assertEquals(0, mDelivered.size());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[a:MEMBER_UPDATE, b:MEMBER_UPDATE]", mDelivered.toString());

		EventManager.unregister(Event.MEMBER_UPDATE, a);
		EventManager.notify(Event.MEMBER_UPDATE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[a:MEMBER_UPDATE, b:MEMBER_UPDATE, b:MEMBER_UPDATE]", mDelivered.toString());
	}
}
