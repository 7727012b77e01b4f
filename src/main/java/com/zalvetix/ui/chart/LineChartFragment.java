/*
 * Plots monthly payout and income totals for one calendar year as a two-line chart, with previous
 * and next controls to step the year. onActivityCreated reads the member id, starts at the current
 * year, creates twelve month buckets per series, adds the two series and styles the renderer, then
 * binds views and calls loadData. loadData fills the buckets from the transaction DAO and rewrites
 * both series in place. onResume creates the chart view only once over the same dataset and
 * renderer, so later loads appear through repaint. Index 0 is payout and index 1 is income in both
 * the dataset and the renderer list.
 */
package com.zalvetix.ui.chart;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvetix.R;
import com.zalvetix.dao.TransactionDao;
import com.zalvetix.ui.BaseFragment;
import com.zalvetix.util.ChartValueNumberFormat;
import com.zalvetix.util.DateUtil;
import com.zalvetix.util.DimensionUtil;
import com.zalvetix.vo.TransactionVo;

import java.util.Calendar;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class LineChartFragment extends BaseFragment {

	private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
	private GraphicalView mChartView;
	private TextView mPreTv;
	private TextView mNextTv;
	private TextView mYearTv;
	private LinearLayout mChartLl;

	private long mMemberId = -1;
	/**
	 * There is one bucket per month, indexed by Calendar.MONTH (0 for January through 11 for
	 * December). The objects are created once and reused by every loadData call.
	 */
	private SumByTime[] mPayoutSumList = new SumByTime[12];
	private SumByTime[] mIncomeSumList = new SumByTime[12];
	private int mYear;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.line_chart_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Resources res = getResources();
		Bundle bundle = getArguments();
		if (bundle != null) {
			mMemberId = bundle.getLong("memberId", -1);
		}
		mYear = Calendar.getInstance().get(Calendar.YEAR);
		// This loop must run before initWidget, because loadData writes into these bucket objects
		// rather than creating them.
		for (int i = 0; i < 12; i++) {
			mPayoutSumList[i] = new SumByTime();
			mIncomeSumList[i] = new SumByTime();
		}
		// The series are added in the same order as their renderers below, because the chart pairs
		// each series with a renderer by position.
		mDataset.addSeries(new XYSeries("支出"));
		mDataset.addSeries(new XYSeries("收入"));
		float fontSize = DimensionUtil.getCustomDimen(10);
		int margin = DimensionUtil.getCustomDimen(20);
		float lineWidth = DimensionUtil.getCustomDimen(1);
		float pointSize = DimensionUtil.getCustomDimen(2);
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setBackgroundColor(Color.WHITE);
		mRenderer.setMarginsColor(Color.WHITE);
		mRenderer.setAxesColor(res.getColor(R.color.text_color_main));
		mRenderer.setLabelsColor(res.getColor(R.color.text_color_main));
		mRenderer.setAxisTitleTextSize(fontSize);
		mRenderer.setChartTitleTextSize(fontSize);
		mRenderer.setLabelsTextSize(fontSize);
		mRenderer.setLegendTextSize(fontSize);
		mRenderer.setXLabels(12);
		mRenderer.setYLabels(11);
		mRenderer.setShowGrid(true);
		mRenderer.setGridColor(Color.LTGRAY);
		mRenderer.setXLabelsAlign(Paint.Align.RIGHT);
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		mRenderer.setXTitle("月份");
		mRenderer.setYTitle("金额");
		// achartengine reads margins as top, left, bottom and right, so a margin of 20 gives 20,
		// 40, 40 and 10 units.
		mRenderer.setMargins(new int[] { margin, margin * 2, margin * 2, margin / 2 });
		mRenderer.setPointSize(pointSize);
		XYSeriesRenderer payoutSeriesRenderer = new XYSeriesRenderer();
		payoutSeriesRenderer.setPointStyle(PointStyle.CIRCLE);
		payoutSeriesRenderer.setFillPoints(true);
		payoutSeriesRenderer.setDisplayChartValues(true);
		payoutSeriesRenderer.setColor(res.getColor(R.color.payout));
		payoutSeriesRenderer.setDisplayChartValuesDistance(10);
		payoutSeriesRenderer.setChartValuesTextSize(fontSize);
		payoutSeriesRenderer.setChartValuesFormat(new ChartValueNumberFormat());
		payoutSeriesRenderer.setLineWidth(lineWidth);
		XYSeriesRenderer incomeSeriesRenderer = new XYSeriesRenderer();
		incomeSeriesRenderer.setPointStyle(PointStyle.DIAMOND);
		incomeSeriesRenderer.setFillPoints(true);
		incomeSeriesRenderer.setDisplayChartValues(true);
		incomeSeriesRenderer.setColor(res.getColor(R.color.income));
		incomeSeriesRenderer.setDisplayChartValuesDistance(10);
		incomeSeriesRenderer.setChartValuesTextSize(fontSize);
		incomeSeriesRenderer.setChartValuesFormat(new ChartValueNumberFormat());
		incomeSeriesRenderer.setLineWidth(lineWidth);
		mRenderer.addSeriesRenderer(payoutSeriesRenderer);
		mRenderer.addSeriesRenderer(incomeSeriesRenderer);
		findView();
		setListener();
		initWidget();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The view is built only once; onResume can run many times while the fragment is kept, and
		// each addView would put another chart into mChartLl.
		if (mChartView == null) {
			mChartView = ChartFactory.getLineChartView(mContext, mDataset, mRenderer);
			mChartLl.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			mChartView.repaint();
		}
	}

	private void findView() {
		mPreTv = (TextView) findViewById(R.id.pre_tv);
		mNextTv = (TextView) findViewById(R.id.next_tv);
		mYearTv = (TextView) findViewById(R.id.year_tv);
		mChartLl = (LinearLayout) findViewById(R.id.chart_ll);
	}

	private void setListener() {
		mPreTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The year has no lower or upper bound; each press only reloads the twelve months
				// for the new value.
				mYear--;
				loadData();
			}
		});
		mNextTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mYear++;
				loadData();
			}
		});
	}

	private void initWidget() {
		loadData();
	}

	private void loadData() {
		mYearTv.setText(String.valueOf(mYear) + "年");
		// Each month's range comes from DateUtil for (year, i), and the income bucket shares the
		// payout bucket's boundaries. Amounts are reset to zero so a reload does not add onto the
		// previous year's totals.
		for (int i = 0; i < 12; i++) {
			mPayoutSumList[i].beginTime = DateUtil.getMonthBeginTime(mYear, i);
			mPayoutSumList[i].endTime = DateUtil.getMonthEndTime(mYear, i);
			mPayoutSumList[i].amount = 0;
			mIncomeSumList[i].beginTime = mPayoutSumList[i].beginTime;
			mIncomeSumList[i].endTime = mPayoutSumList[i].endTime;
			mIncomeSumList[i].amount = 0;
		}
		Calendar calendar = Calendar.getInstance();
		// A single query covers the whole year, from January's begin time to December's end time;
		// the split into months happens below, based on each trade time.
		List<TransactionVo> transList = TransactionDao.getInstance().getTransactionList(mMemberId,
				mPayoutSumList[0].beginTime, mPayoutSumList[11].endTime);
		for (TransactionVo vo : transList) {
			calendar.setTimeInMillis(vo.getTradeTime());
			// 类型 0 为支出，其余为收入
			if (vo.getType() == TransactionVo.PAYOUT) {
				// Any type other than PAYOUT is counted as income, and the Calendar month of the
				// trade time selects the bucket.
				mPayoutSumList[calendar.get(Calendar.MONTH)].amount += vo.getAmount();
			} else {
				mIncomeSumList[calendar.get(Calendar.MONTH)].amount += vo.getAmount();
			}
		}
		// max starts at 0, so negative monthly totals never raise it.
		double max = 0;
		for (int i = 0; i < 12; i++) {
			// 找出最大值
			double amount = mPayoutSumList[i].amount;
			if (amount > max) {
				max = amount;
			}
			amount = mIncomeSumList[i].amount;
			if (amount > max) {
				max = amount;
			}
		}
		// When no monthly total is positive, 1000 is used as the default scale so the axis still
		// has a range.
		if (max == 0) {
			max = 1000;
		}
		// For example, a largest monthly total of 800 gives a Y axis from -160 to 1000, which
		// leaves space above and below the plotted points. After the check above, max is always
		// positive, so the minimum is always set.
		mRenderer.setYAxisMax(max * 1.25);
		if (max > 0) {
			mRenderer.setYAxisMin(-max * 0.2f);
		}
		XYSeries payoutSeries = mDataset.getSeriesAt(0);
		XYSeries incomeSeries = mDataset.getSeriesAt(1);
		payoutSeries.clear();
		incomeSeries.clear();
		// X values run from 1 to 12 so the axis reads as month numbers, while the buckets
		// themselves stay zero-based.
		for (int i = 0; i < 12; i++) {
			payoutSeries.add(i + 1, mPayoutSumList[i].amount);
			incomeSeries.add(i + 1, mIncomeSumList[i].amount);
		}
		// During the first call from onActivityCreated the view does not exist yet; onResume later
		// draws the already filled dataset.
		if (mChartView != null) {
			mChartView.repaint();
		}
	}
}
