/*
 * Base activity that is subscribed to the events from listConcernEvents while it exists and
 * forwards each one to its own update. onCreate registers one ActivityObserver per instance with
 * EventManager for every listed event, and onDestroy unregisters that same observer for the list
 * returned then. listConcernEvents should return the same events on both calls, or subscriptions
 * are left behind.
 */
package com.zalvetix.event;

import android.os.Bundle;

import com.zalvetix.ui.BaseActivity;

import java.lang.ref.WeakReference;

public abstract class ObserverActivity extends BaseActivity {
    private ActivityObserver mActivityObserver;

    /**
     * 得到监听的事件
     *
     * @return 监听该Activity的所有事件
     */
    protected abstract Event[] listConcernEvents();

    /**
     * 事件更新接口，当载体类有上述事件需要监听时，就会回调此方法来完成更新操作
     *
     * @param event 事件
     * @param args 信息，可以为NULL
     */
    protected abstract void update(Event event, Bundle args);

    private void registerEvents(Observer observer) {
        Event[] events = listConcernEvents();
        if (events != null) {
            for (Event event : events) {
                EventManager.register(event, observer);
            }
        }
    }

    private void unregisterEvents(Observer observer) {
        Event[] events = listConcernEvents();
        if (events != null) {
            for (Event event : events) {
                EventManager.unregister(event, observer);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityObserver = new ActivityObserver(this);
        registerEvents(mActivityObserver);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, using the observer created in onCreate, so no new
        // notifications are posted for this instance.
        unregisterEvents(mActivityObserver);
        super.onDestroy();
    }

    /**
     * Static and holding the activity only weakly, so the registry's reference to this observer
     * does not keep a destroyed activity alive; once the activity is collected, notifications are
     * dropped.
     */
    private static class ActivityObserver extends Observer {
        private final WeakReference<ObserverActivity> mActivity;

        public ActivityObserver(ObserverActivity activity) {
            mActivity = new WeakReference<ObserverActivity>(activity);
        }

        @Override
        public void update(Event event, Bundle args) {
            ObserverActivity activity = mActivity.get();
            if (activity != null) {
                activity.update(event, args);
            }
        }
    }

}
