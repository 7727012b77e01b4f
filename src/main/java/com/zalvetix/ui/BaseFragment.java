/*
 * Gives fragments a log tag, the host activity cast to BaseActivity, a view lookup inside the
 * fragment's own layout, and a shortcut to start an activity by class for a result.
 */
package com.zalvetix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

	protected final String TAG = getClass().getSimpleName();

	/** The host activity, set before the subclasses' onActivityCreated bodies run. */
	protected BaseActivity mContext;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = (BaseActivity) getActivity();
	}

	protected View findViewById(int id) {
		// getView() is null until onCreateView has returned a view, and again after that view is
		// destroyed.
		return getView().findViewById(id);
	}

	protected void startActivityForResult(Class<?> clazz, int requestCode) {
		startActivityForResult(new Intent(mContext, clazz), requestCode);
	}
}
