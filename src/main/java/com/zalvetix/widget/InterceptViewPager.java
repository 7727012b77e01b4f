/*
 * Behaves as a plain ViewPager; its only constructor is the two-argument one used when inflating
 * from layout XML.
 */
package com.zalvetix.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 页面切换控件
 */
public class InterceptViewPager extends ViewPager {

	public InterceptViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
