/*
 * Checks that getCauseMessage reaches through nested BaseExceptions to the innermost message, and
 * that a set cause message wins, both on its own exception and when wrapped.
 */
package com.zalvetix.exception;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseExceptionTest {

	@Test
	public void causeMessageComesFromTheDeepestOtherCause() {
		BaseException inner = new BaseException("inner", new IOException("disk full"));
		assertEquals("disk full", new BaseException("outer", inner).getCauseMessage());

		// With no cause given, the exception's own message serves as its cause message.
		DatabaseUpgradeException plain = new DatabaseUpgradeException("upgrade failed");
		assertEquals("upgrade failed", plain.getCauseMessage());
		plain.setCauseMessage("no space");
		assertEquals("no space", plain.getCauseMessage());
		assertEquals("no space", new BaseException("wrapped", plain).getCauseMessage());
	}
}
