package com.zalvetix.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * Activity基类
 */
public class BaseActivity extends FragmentActivity {

	protected final String TAG = getClass().getSimpleName();

	/** The activity itself, for the calls that want a Context or an Activity. */
	protected BaseActivity mContext = this;

	protected void startActivity(Class<?> clazz) {
		startActivity(new Intent(this, clazz));
	}

	protected void startActivityForResult(Class<?> clazz, int requestCode) {
		startActivityForResult(new Intent(this, clazz), requestCode);
	}
}
