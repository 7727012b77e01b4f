/*
 * Shows a pie of amounts grouped by category for a chosen date range, transaction type (payout or
 * income) and member, along with the total and a tap-to-show percent label. onActivityCreated sets
 * the range to today by default, configures the renderer, binds views and calls initWidget, which
 * fills the date labels and runs loadData. loadData asks TransViewDao for the per-category sums
 * and rebuilds the series, one renderer per slice and mPieChartItemList, all in the same order.
 * The click handler relies on that shared index to find the item, the renderer and the color. The
 * date pickers and the radio group each update their field and then reload.
 */
package com.zalvetix.ui.chart;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvetix.R;
import com.zalvetix.dao.TransViewDao;
import com.zalvetix.ui.BaseFragment;
import com.zalvetix.util.DateUtil;
import com.zalvetix.util.DimensionUtil;
import com.zalvetix.util.FormatUtil;
import com.zalvetix.util.ToastUtil;
import com.zalvetix.widget.DateTimePickDialog;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class PieChartFragment extends BaseFragment {

	private TextView mBeginTimeTv;
	private TextView mEndTimeTv;
	private RadioGroup mCategoryTypeRg;
	private TextView mTransSumTv;
	private TextView mCategoryPercentTv;
	private LinearLayout mChartLl;

	private CategorySeries mSeries = new CategorySeries("");
	private DefaultRenderer mRenderer = new DefaultRenderer();
	private GraphicalView mChartView;

	/**
	 * The value 0 selects payout and 1 selects income. It is passed straight to the DAO query and
	 * also picks the text color of the total.
	 */
	private int mCategoryType = 0;
	private long mMemberId = -1;
	private long mBeginTime;
	private long mEndTime;
	private double mTransSum;
	/**
	 * This list runs parallel to mSeries and the renderer list: entry i is slice i, and loadData
	 * fills in its percent.
	 */
	List<SumByCategory> mPieChartItemList;

	/**
	 * Slice colors cycle through these ten entries by index modulo 10, so the slice at index 11
	 * reuses the color at index 1. The click handler uses the same formula for the percent text
	 * color.
	 */
	public static final int[] COLORS = { Color.rgb(0xFF, 0x00, 0x44), Color.rgb(0x05, 0xAD, 0xCF),
			Color.rgb(0x04, 0xE3, 0x42), Color.rgb(0xFF, 0x91, 0x00), Color.rgb(0xC1, 0x12, 0xD5),
			Color.rgb(0x4A, 0x5B, 0xFF), Color.rgb(0xBA, 0xFF, 0x26), Color.rgb(0xEF, 0xC5, 0x00),
			Color.rgb(0xE9, 0x96, 0x7A), Color.rgb(0x9F, 0x9F, 0x9F) };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.pie_chart_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mMemberId = bundle.getLong("memberId", -1);
		}
		// The default range is the current day, from its begin time to its end time as DateUtil
		// gives them.
		mBeginTime = DateUtil.getBeginTimeOfDay();
		mEndTime = DateUtil.getEndTimeOfDay();
		mRenderer.setStartAngle(180);
		mRenderer.setDisplayValues(true);
		mRenderer.setClickEnabled(true);
		mRenderer.setLabelsColor(getResources().getColor(R.color.text_color_main));
		mRenderer.setLabelsTextSize(DimensionUtil.getCustomDimen(10));
		mRenderer.setLegendTextSize(DimensionUtil.getCustomDimen(10));
		findView();
		setListener();
		initWidget();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The view is created once per fragment instance. loadData keeps changing mSeries and
		// mRenderer in place, and repaint shows those changes.
		if (mChartView == null) {
			mChartView = ChartFactory.getPieChartView(mContext, mSeries, mRenderer);
			mChartView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The selection is null when the tap misses every slice, and in that case
					// nothing changes.
					SeriesSelection seriesSelection = mChartView.getCurrentSeriesAndPoint();
					if (seriesSelection != null) {
						// 获取点击区域
						int index = seriesSelection.getPointIndex();
						// Toggles the tapped slice and clears all the others, so at most one slice
						// is highlighted and the percent text describes that slice.
						for (int i = 0; i < mSeries.getItemCount(); i++) {
							SimpleSeriesRenderer render = mRenderer.getSeriesRendererAt(i);
							if (i == index) {
								if (render.isHighlighted()) {
									render.setHighlighted(false);
									mCategoryPercentTv.setVisibility(View.GONE);
								} else {
									render.setHighlighted(true);
									mCategoryPercentTv.setVisibility(View.VISIBLE);

									StringBuilder categoryPercentStr = new StringBuilder();
									categoryPercentStr.append(mPieChartItemList.get(i).categoryName);
									categoryPercentStr.append(" ");
									// percent is already on a 0 to 100 scale from loadData, so
									// only the % sign is appended.
									categoryPercentStr.append(FormatUtil.formatMoney(mPieChartItemList.get(i).percent));
									categoryPercentStr.append("%");
									mCategoryPercentTv.setText(categoryPercentStr.toString());
									mCategoryPercentTv.setTextColor(COLORS[i % COLORS.length]);
								}
							} else {
								if (render.isHighlighted()) {
									render.setHighlighted(false);
								}
							}
						}
						mChartView.repaint();
					}
				}
			});
			mChartLl.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			mChartView.repaint();
		}
	}

	private void findView() {
		mBeginTimeTv = (TextView) findViewById(R.id.begin_time_tv);
		mEndTimeTv = (TextView) findViewById(R.id.end_time_tv);
		mCategoryTypeRg = (RadioGroup) findViewById(R.id.category_type_rg);
		mTransSumTv = (TextView) findViewById(R.id.trans_sum_tv);
		mCategoryPercentTv = (TextView) findViewById(R.id.category_percent_tv);
		mChartLl = (LinearLayout) findViewById(R.id.chart_ll);
	}

	private void setListener() {
		mBeginTimeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickDialog dialog = new DateTimePickDialog(mContext, DateTimePickDialog.Type.DATE,
						new DateTimePickDialog.EditFinishListener() {
							@Override
							public void onEditFinish(long datetime) {
								// Non-positive results from the picker are ignored. The raw picked
								// time is compared with mEndTime before it is moved to the start
								// of its day, so picking the same day as the end date passes the
								// check.
								if (datetime > 0) {
									if (datetime <= mEndTime) {
										mBeginTime = DateUtil.setBeginTimeOfDay(datetime);
										mBeginTimeTv.setText(DateUtil.convertToDate(mBeginTime));
										loadData();
									} else {
										ToastUtil.shortTips("开始时间不能大于结束时间");
									}
								}
							}
						});
				dialog.showDialog(mBeginTime);
			}
		});
		mEndTimeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickDialog dialog = new DateTimePickDialog(mContext, DateTimePickDialog.Type.DATE,
						new DateTimePickDialog.EditFinishListener() {
							@Override
							public void onEditFinish(long datetime) {
								if (datetime > 0) {
									// This mirrors the begin-time check. The end is then moved to
									// the end of its day, so a one-day range covers the whole of
									// that day.
									if (datetime >= mBeginTime) {
										mEndTime = DateUtil.setEndTimeOfDay(datetime);
										mEndTimeTv.setText(DateUtil.convertToDate(mEndTime));
										loadData();
									} else {
										ToastUtil.shortTips("结束时间不能小于开始时间");
									}
								}
							}
						});
				dialog.showDialog(mEndTime);
			}
		});
		// Any checked button other than payout_rb selects income, and both the total's color and
		// the loaded data follow the new type.
		mCategoryTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int viewId) {
				// 0 为支出，1 为收入
				mCategoryType = viewId == R.id.payout_rb ? 0 : 1;
				if (mCategoryType == 0) {
					mTransSumTv.setTextColor(getResources().getColor(R.color.payout));
				} else {
					mTransSumTv.setTextColor(getResources().getColor(R.color.income));
				}
				loadData();
			}
		});
	}

	private void initWidget() {
		mBeginTimeTv.setText(DateUtil.convertToDate(mBeginTime));
		mEndTimeTv.setText(DateUtil.convertToDate(mEndTime));
		// Sets the total's color for the initial type before the first load, because the radio
		// listener only fires on later changes.
		if (mCategoryType == 0) {
			mTransSumTv.setTextColor(getResources().getColor(R.color.payout));
		} else {
			mTransSumTv.setTextColor(getResources().getColor(R.color.income));
		}
		loadData();
	}

	/**
	 * Rebuilds the series and renderers from scratch, which also drops any highlight and hides
	 * its percent text.
	 */
	private void loadData() {
		mCategoryPercentTv.setVisibility(View.GONE);
		mPieChartItemList = TransViewDao.getInstance().getSumByCategoryList(mCategoryType, mMemberId, mBeginTime,
				mEndTime);
		// Series entries and renderers are cleared together and re-added in one loop, which keeps
		// exactly one renderer per slice, in the same order.
		mSeries.clear();
		mRenderer.removeAllRenderers();
		mTransSum = 0;
		for (SumByCategory item : mPieChartItemList) {
			mTransSum += item.amount;
			mSeries.add(item.categoryName, item.amount);
			SimpleSeriesRenderer simpleSeriesRenderer = new SimpleSeriesRenderer();
			// The item just added sits at getItemCount() - 1, so the color index equals the slice
			// index.
			simpleSeriesRenderer.setColor(COLORS[(mSeries.getItemCount() - 1) % COLORS.length]);
			mRenderer.addSeriesRenderer(simpleSeriesRenderer);
		}
		// This loop runs after the first one because each share needs the finished total. For
		// example, amounts of 30 and 90 give a total of 120 and percents of 25 and 75.
		for (SumByCategory item : mPieChartItemList) {
			item.percent = (item.amount) / mTransSum * 100;
		}
		mTransSumTv.setText(FormatUtil.formatMoney(mTransSum));
		// mChartView is null during the first load from onActivityCreated; onResume then builds it
		// over the already filled series.
		if (mChartView != null) {
			mChartView.repaint();
		}
	}
}
