/*
 * Shows a two-page report screen: a pie chart page and a line chart page in a swipeable pager,
 * with two tab labels and a sliding indicator under them. onCreate reads an optional member id
 * from the launching intent, then binds views, attaches click listeners and builds both fragments,
 * passing each the same id in its arguments. Tab clicks move the pager. Page changes, whether from
 * swiping or from those clicks, drive the indicator animation.
 */
package com.zalvetix.ui.chart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.zalvetix.R;
import com.zalvetix.dao.MemberDao;
import com.zalvetix.ui.BaseActivity;
import com.zalvetix.ui.BaseFragment;
import com.zalvetix.util.DimensionUtil;
import com.zalvetix.vo.MemberVo;
import com.zalvetix.widget.InterceptViewPager;

import java.util.ArrayList;

/**
 * 报表界面
 */
public class ChartActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These constants only choose the direction of the indicator animation: page 0 maps to pie and
	 * any other page maps to line.
	 */
	private static final int CHART_TYPE_PIE = 0;
	private static final int CHART_TYPE_LINE = 1;

	/**
	 * The value -1 means no member was given; initWidget then titles the screen for everyone, and
	 * both fragments also receive -1.
	 */
	private long mMemberId = -1;

	private Button mBackBtn;
	private TextView mTitleTv;
	private Button mRightBtn;
	private TextView mPieChartTv;
	private TextView mLineChartTv;
	private View mIndicatorV;

	private InterceptViewPager mViewPager;

	private ArrayList<BaseFragment> mFragmentList;
	private PieChartFragment mPieChartFragment;
	private LineChartFragment mLineChartFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chart_activity);
		Intent intent = getIntent();
		if (intent != null) {
			mMemberId = intent.getLongExtra("memberId", -1);
		}
		findView();
		setListener();
		initWidget();
	}

	private void findView() {
		mBackBtn = (Button) findViewById(R.id.back_btn);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mRightBtn = (Button) findViewById(R.id.right_btn);
		mPieChartTv = (TextView) findViewById(R.id.pie_chart_tv);
		mLineChartTv = (TextView) findViewById(R.id.line_chart_tv);
		mIndicatorV = findViewById(R.id.indicator_v);
		mViewPager = (InterceptViewPager) findViewById(R.id.pager);
	}

	private void setListener() {
		mBackBtn.setOnClickListener(this);
		mPieChartTv.setOnClickListener(this);
		mLineChartTv.setOnClickListener(this);
	}

	private void initWidget() {
		// Any negative id counts as all people. A non-negative id whose member lookup returns null
		// falls back to the bare report title.
		if (mMemberId < 0) {
			mTitleTv.setText("报表-所有人");
		} else {
			MemberVo memberVo = MemberDao.getInstance().getMemberById(mMemberId);
			if (memberVo != null) {
				mTitleTv.setText("报表-" + memberVo.getName());
			} else {
				mTitleTv.setText("报表");
			}
		}
		mRightBtn.setVisibility(View.GONE);
		// The indicator width and the line-tab offset in startIndicatorAnimation both use
		// getCustomDimen(160), so the indicator spans exactly one tab and slides by one tab width.
		mIndicatorV.getLayoutParams().width = DimensionUtil.getCustomDimen(160);
		Bundle pieArgs = new Bundle();
		pieArgs.putLong("memberId", mMemberId);
		mPieChartFragment = new PieChartFragment();
		mPieChartFragment.setArguments(pieArgs);
		Bundle lineArgs = new Bundle();
		lineArgs.putLong("memberId", mMemberId);
		mLineChartFragment = new LineChartFragment();
		mLineChartFragment.setArguments(lineArgs);
		// List order is page order: index 0 is pie and index 1 is line, matching the positions
		// used in onClick and onPageSelected.
		mFragmentList = new ArrayList<BaseFragment>(2);
		mFragmentList.add(mPieChartFragment);
		mFragmentList.add(mLineChartFragment);
		mViewPager.setAdapter(new ChartPagerAdapter(getSupportFragmentManager()));
		mViewPager.setOffscreenPageLimit(0);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int pos) {
				int chartType = pos == 0 ? ChartActivity.CHART_TYPE_PIE : ChartActivity.CHART_TYPE_LINE;
				startIndicatorAnimation(chartType);
			}
		});
	}

	/**
	 * Animates between fixed positions, not from wherever the indicator currently is: toward line
	 * it slides from 0 to the 160-unit offset, and toward pie it slides back. setFillAfter keeps
	 * the view drawn at the end offset after the 250 ms run, because a TranslateAnimation does not
	 * move the view's layout position.
	 */
	private void startIndicatorAnimation(int chartType) {
		final int pieChartMargin = 0;
		final int lineChartMargin = DimensionUtil.getCustomDimen(160);
		TranslateAnimation anim = null;
		if (chartType == CHART_TYPE_LINE) {
			anim = new TranslateAnimation(pieChartMargin, lineChartMargin, 0, 0);
		} else {
			anim = new TranslateAnimation(lineChartMargin, pieChartMargin, 0, 0);
		}
		anim.setDuration(250);
		anim.setFillAfter(true);
		mIndicatorV.startAnimation(anim);
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.pie_chart_tv:
			// Changing the current item fires onPageSelected, which plays the indicator animation,
			// so the click handlers need no animation call of their own.
			mViewPager.setCurrentItem(0);
			return;
		case R.id.line_chart_tv:
			mViewPager.setCurrentItem(1);
			return;
		case R.id.back_btn:
			finish();
			return;
		}
	}

	/**
	 * Serves the prebuilt fragment instances from mFragmentList, so getItem returns the same
	 * object for a given position every time, and getCount returns 2.
	 */
	private class ChartPagerAdapter extends FragmentStatePagerAdapter {
		public ChartPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}
	}

}
