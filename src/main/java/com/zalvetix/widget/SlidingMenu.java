/*
 * A horizontal scroll view with a menu on the left and the main screen on the right. It opens by
 * scrolling to x 0 and closes by scrolling to the menu width. Widths are set once, on the first
 * measure, from the screen width. A changed layout snaps it shut, and a release opens or closes it
 * by the halfway point. setCloseTrue asks the next layout to close it without animation.
 */
package com.zalvetix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.zalvetix.R;

/**
 * 侧滑菜单：第一个子布局里左边是菜单，右边是主界面
 */
public class SlidingMenu extends HorizontalScrollView {

	private int mScreenWidth;
	/** 菜单右边留出的宽度 */
	private int mMenuRightPadding;
	private int mMenuWidth;
	private boolean mMeasured;
	private boolean mIsOpen;
	/** 下一次布局时回到关闭的位置 */
	private boolean mClose;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScreenWidth = getResources().getDisplayMetrics().widthPixels;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingMenu);
		mMenuRightPadding = a.getDimensionPixelSize(R.styleable.SlidingMenu_rightPadding, 0);
		a.recycle();
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!mMeasured) {
			ViewGroup wrapper = (ViewGroup) getChildAt(0);
			// With a 1080-pixel screen and a rightPadding of 120, the menu is 960 wide, so 120
			// pixels of the main pane stay visible when the menu is open.
			mMenuWidth = mScreenWidth - mMenuRightPadding;
			wrapper.getChildAt(0).getLayoutParams().width = mMenuWidth;
			wrapper.getChildAt(1).getLayoutParams().width = mScreenWidth;
			mMeasured = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed || mClose) {
			scrollTo(mMenuWidth, 0);
			mIsOpen = false;
			mClose = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// 松手时滑过一半就打开，否则关闭
			if (getScrollX() < mMenuWidth / 2) {
				openMenu();
			} else {
				closeMenu();
			}
			// Returning true consumes the release, so the superclass never runs its own fling for
			// it.
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void openMenu() {
		smoothScrollTo(0, 0);
		mIsOpen = true;
	}

	private void closeMenu() {
		smoothScrollTo(mMenuWidth, 0);
		mIsOpen = false;
	}

	public void toggle() {
		if (mIsOpen) {
			closeMenu();
		} else {
			openMenu();
		}
	}

	public boolean isOpen() {
		return mIsOpen;
	}

	public void setCloseTrue() {
		mIsOpen = false;
		mClose = true;
	}
}
