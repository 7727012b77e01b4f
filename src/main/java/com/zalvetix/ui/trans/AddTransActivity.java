/*
 * Hosts two pages for entering a transaction, payout at index 0 and income at index 1. Each page
 * is an AddTransFragment told its category type and the member id passed in. Tapping a tab label
 * or swiping changes the page, and each page change slides an indicator under the labels. The
 * title bar's right button asks the page currently shown to save, and closes the screen only when
 * that save succeeds. The pager adapter records the fragment instances it actually attaches, so
 * the save reaches the live pages.
 */
package com.zalvetix.ui.trans;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.zalvetix.R;
import com.zalvetix.ui.BaseActivity;
import com.zalvetix.util.DimensionUtil;
import com.zalvetix.widget.InterceptViewPager;

import java.util.ArrayList;

/**
 * 添加流水主Activity界面
 *
 */
public class AddTransActivity extends BaseActivity implements OnClickListener {

    private Button mBackBtn;
    private TextView mTitleTv;
    private Button mRightBtn;

    private TextView mPayoutTv;
    private TextView mIncomeTv;
    private View mIndicatorV;
    private InterceptViewPager mViewPager;

    private AddTransFragment mPayoutTransFragment;
    private AddTransFragment mIncomeTransFragment;
    private ArrayList<AddTransFragment> mFragmentList;

    // 传入的成员id，默认-1
    private long mMemberId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_trans_activity);

        Intent intent = getIntent();
        if (intent != null) {
            // With no intent or no extra, the id stays -1 and is passed on to both pages as is.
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
        mTitleTv.setText("添加流水");

        // The indicator is one tab wide, the same 160 custom units the animation slides it by.
        mIndicatorV.getLayoutParams().width = DimensionUtil.getCustomDimen(160);

        Bundle payoutBundle = new Bundle();
        // categoryType 0 marks payout and 1 marks income; both pages receive the same member id.
        payoutBundle.putInt("categoryType", 0);
        payoutBundle.putLong("memberId", mMemberId);
        mPayoutTransFragment = new AddTransFragment();
        mPayoutTransFragment.setArguments(payoutBundle);
        Bundle incomeBundle = new Bundle();
        incomeBundle.putInt("categoryType", 1);
        incomeBundle.putLong("memberId", mMemberId);
        mIncomeTransFragment = new AddTransFragment();
        mIncomeTransFragment.setArguments(incomeBundle);

        // List order fixes page order: index 0 is payout and index 1 is income, matching the tab
        // clicks and the save branch.
        mFragmentList = new ArrayList<>(2);
        mFragmentList.add(mPayoutTransFragment);
        mFragmentList.add(mIncomeTransFragment);
        mViewPager.setAdapter(new TransPagerAdapter(getSupportFragmentManager()));
        // ViewPager raises limits below 1 to 1, so with two pages both stay loaded.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps page 0 to the payout slot and any other page to income.
                int toNumber = (position == 0) ? 0 : 1;
                startIndicatorAnimation(toNumber);
            }
        });
    }

    // 播放切换动画
    private void startIndicatorAnimation(int toNumber) {
        // Slides by one tab width: going to income moves from 0 to translateX, and going back
        // moves from translateX to 0.
        int translateX = DimensionUtil.getCustomDimen(160);
        Animation animation;
        if (toNumber == 1) {  // 收入
            animation = new TranslateAnimation(0, translateX, 0, 0);
        } else {
            animation = new TranslateAnimation(translateX, 0, 0, 0);
        }

        animation.setDuration(250);
        // Keeps the indicator at its end position after the 250 ms animation, because the view's
        // layout position is never changed.
        animation.setFillAfter(true);
        mIndicatorV.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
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
                // Only the visible page is saved; a failed save leaves the screen open so the
                // entry can be corrected.
                if (mViewPager.getCurrentItem() == 0) {
                    if (mPayoutTransFragment != null && mPayoutTransFragment.saveTrans()) {
                        finish();
                    }
                } else {
                    if (mIncomeTransFragment != null && mIncomeTransFragment.saveTrans()) {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    private class TransPagerAdapter extends FragmentStatePagerAdapter {

        public TransPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the fragments built in initWidget, by page index.
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A recreated screen gets back its restored pages rather than the ones built in
            // initWidget, so the title-bar save is pointed at the page that is shown.
            AddTransFragment fragment = (AddTransFragment) super.instantiateItem(container, position);
            if (position == 0) {
                mPayoutTransFragment = fragment;
            } else {
                mIncomeTransFragment = fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Always 2, the size of the list built in initWidget.
            return mFragmentList.size();
        }
    }

}
