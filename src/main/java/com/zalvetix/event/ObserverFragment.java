/*
 * Fragment counterpart of the activity base: from onCreate to onDestroy a single FragmentObserver
 * is subscribed to every event from listConcernEvents, and each notification reaches the
 * fragment's update on the main thread. Registration and removal each call listConcernEvents, so
 * it should return the same events both times.
 */
package com.zalvetix.event;

import android.os.Bundle;

import com.zalvetix.ui.BaseFragment;

import java.lang.ref.WeakReference;

public abstract class ObserverFragment extends BaseFragment {
    private FragmentObserver mFragmentObserver;

    /**
     * 得到监听的事件
     *
     * @return 监听该Fragment的所有事件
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
        // A null array means the fragment subscribes to nothing; unregisterEvents has the same
        // check, so both paths handle it alike.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentObserver = new FragmentObserver(this);
        registerEvents(mFragmentObserver);
    }

    @Override
    public void onDestroy() {
        unregisterEvents(mFragmentObserver);
        super.onDestroy();
    }

    /**
     * Static and holding the fragment weakly, so the registry's reference to this observer does
     * not pin the fragment; after the fragment is collected, updates are skipped.
     */
    private static class FragmentObserver extends Observer {
        private final WeakReference<ObserverFragment> mFragment;

        public FragmentObserver(ObserverFragment fragment) {
            mFragment = new WeakReference<ObserverFragment>(fragment);
        }

        @Override
        public void update(Event event, Bundle args) {
            ObserverFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.update(event, args);
            }
        }
    }
}
