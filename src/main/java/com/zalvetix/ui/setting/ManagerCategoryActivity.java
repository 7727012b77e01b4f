/*
 * Hosts two ManagerCategoryFragment pages in a view pager, payout (type 0) and income (type 1),
 * with tab labels and a sliding indicator line. Tapping a label switches the page, and every page
 * change animates the indicator to match. The add button opens AddOrEditCategoryActivity with the
 * type of the page that is showing. Page position and category type are kept equal everywhere:
 * position 0 is payout and 1 is income, both in the fragment list order and in the click and
 * page-change handlers.
 */
package com.zalvetix.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.zalvetix.R;
import com.zalvetix.ui.BaseActivity;
import com.zalvetix.util.DimensionUtil;
import com.zalvetix.widget.InterceptViewPager;

import java.util.ArrayList;

public class ManagerCategoryActivity extends BaseActivity implements
		OnClickListener {

	private Button mBackBtn;
	private TextView mTitleTv;
	private Button mRightBtn;
	private TextView mPayoutTv;
	private TextView mIncomeTv;
	private View mIndicatorV;

	private InterceptViewPager mViewPager;

	/**
	 * Holds exactly two entries, payout first. The pager adapter reads its positions and its count
	 * from this list.
	 */
	private ArrayList<ManagerCategoryFragment> mFragmentList;
	private ManagerCategoryFragment mPayoutFragment;
	private ManagerCategoryFragment mIncomeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.manager_category_activity);
		findView();
		setListener();
		initWidget();
	}

	private void findView() {
		mBackBtn = (Button) findViewById(R.id.back_btn);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mRightBtn = (Button) findViewById(R.id.right_btn);

		mPayoutTv = (TextView) findViewById(R.id.payout_tv);
		mIncomeTv = (TextView) findViewById(R.id.income_tv);
		mIndicatorV = findViewById(R.id.indicator_v);

		mViewPager = (InterceptViewPager) findViewById(R.id.pager);
	}

	private void setListener() {

		mBackBtn.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);

		mPayoutTv.setOnClickListener(this);
		mIncomeTv.setOnClickListener(this);
	}

	private void initWidget() {
		mTitleTv.setText("管理分类");
		mRightBtn.setText("添加");

		// The indicator is as wide as the 160 custom dimension that startIndicatorAnimation shifts
		// it by. One shift therefore moves the line exactly one indicator width, from under one
		// label to under the next.
		mIndicatorV.getLayoutParams().width = DimensionUtil.getCustomDimen(160);

		// 分类类型：0 支出，1 收入
		Bundle payoutArgs = new Bundle();
		// Each fragment learns its type from this argument. The key string is the same as the
		// value of AddOrEditCategoryActivity.EXTRA_CATEGORY_TYPE.
		payoutArgs.putInt("categoryType", 0);
		mPayoutFragment = new ManagerCategoryFragment();
		mPayoutFragment.setArguments(payoutArgs);

		Bundle incomeArgs = new Bundle();
		incomeArgs.putInt("categoryType", 1);
		mIncomeFragment = new ManagerCategoryFragment();
		mIncomeFragment.setArguments(incomeArgs);

		mFragmentList = new ArrayList<ManagerCategoryFragment>(2);
		mFragmentList.add(mPayoutFragment);
		mFragmentList.add(mIncomeFragment);

		mViewPager.setAdapter(new CategoryPagerAdapter(
				getSupportFragmentManager()));
		mViewPager.setOffscreenPageLimit(0);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				int categoryType = 0;
				if (position == 0) {
					categoryType = 0;
				} else {

					categoryType = 1;
				}
				startIndicatorAnimation(categoryType);
			}
		});
	}

	/**
	 * For income the line slides from 0 to lineShift pixels, and for payout from lineShift back to
	 * 0. setFillAfter holds the line at its end point, because the view's layout position itself
	 * never moves.
	 */
	private void startIndicatorAnimation(int categoryType) {
		int lineShift = DimensionUtil.getCustomDimen(160);

		TranslateAnimation animation = null;
		if (categoryType == 1) {
			animation = new TranslateAnimation(0, lineShift, 0, 0);

		} else {

			animation = new TranslateAnimation(lineShift, 0, 0, 0);
		}
		animation.setDuration(250);
		animation.setFillAfter(true);
		mIndicatorV.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.payout_tv:

			mViewPager.setCurrentItem(0);
			break;
		case R.id.income_tv:

			mViewPager.setCurrentItem(1);
			break;
		case R.id.back_btn:

			finish();
			break;
		case R.id.right_btn:

			int categoryType = 0;
			// Any page other than 0 is treated as income, which matches the two-entry fragment
			// list.
			if (mViewPager.getCurrentItem() != 0) {
				categoryType = 1;
			}
			Intent intent = new Intent(this, AddOrEditCategoryActivity.class);
			intent.putExtra(AddOrEditCategoryActivity.EXTRA_CATEGORY_TYPE,
					categoryType);
			startActivity(intent);
			break;
		}
	}

	private class CategoryPagerAdapter extends FragmentStatePagerAdapter {

		public CategoryPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the same fragment instances held in mFragmentList, rather than building a
			// new fragment on each call.
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}
	}
}
