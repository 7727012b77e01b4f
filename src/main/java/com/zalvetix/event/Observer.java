/*
 * Delivers each notification to the subscriber on the main thread: postEvent wraps the event and
 * its Bundle in a runnable and posts it to a Handler bound to the main Looper, which later calls
 * the subclass's update.
 */
package com.zalvetix.event;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * 抽象的事件监听者
 */
public abstract class Observer {
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 更新监听者
     *
     * @param event 需要监听者更新的事件
     * @param args 信息参数，需要跟事件协同工作
     */
    public abstract void update(Event event, Bundle args);

    /**
     * 发送事件通知，在主线程中回调update
     */
    public final void postEvent(Event event, Bundle args) {
        // Returns at once; update runs later on the main thread, after the caller's current work
        // there has finished.
        mHandler.post(new NotificationRunnable(event, args));
    }

    private final class NotificationRunnable implements Runnable {
        private Event event;
        private Bundle bundle;

        public NotificationRunnable(Event event, Bundle bundle) {
            this.event = event;
            this.bundle = bundle;
        }

        @Override
        public void run() {
            update(event, bundle);
        }
    }
}
