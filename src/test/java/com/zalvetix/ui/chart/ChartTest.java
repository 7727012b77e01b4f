/*
 * Drives the report screen under Robolectric with native graphics so that charts really draw. Each
 * test seeds entries, opens the reports from the home tab with a chosen default member, and then
 * checks the pie page (page 0) or the line page (page 1). To find the chart, the tests take the
 * first child of the page's chart container. They read its labels by rendering it through a Canvas
 * that records every drawText call, and they pick a pie slice by sending a down/up touch pair at a
 * point inside it. Entry times come from the current clock or year.
 */
package com.zalvetix.ui.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvetix.AppTestCase;
import com.zalvetix.R;
import com.zalvetix.ui.MainActivity;
import com.zalvetix.util.DateUtil;
import com.zalvetix.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The report screen (job 8), its pie page (job 9) and its line page (job 10). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest extends AppTestCase {

	/**
	 * Read once when the class loads. The line test places entries in this year and the one
	 * before, and it checks year stepping against this value.
	 */
	private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

	private static Activity openReports(long memberId) {
		// This must be set before home starts, because the report title reflects it: id 0 gives
		// the all-members title and id 2 gives 妈妈.
		PreferenceUtil.setDefaultMemberId(memberId);
		MainActivity home = start(MainActivity.class, new Intent());
		click(home, R.id.report_tab_tv);
		return next(home, ChartActivity.class);
	}

	private static View chart(View page) {
		// The chart has no id of its own here and is taken as child 0 of chart_ll, so anything
		// placed before it in that container would change what every chart lookup returns.
		return ((ViewGroup) page.findViewById(R.id.chart_ll)).getChildAt(0);
	}

	/** The texts the view draws. */
	private static List<String> drawnTexts(View view) {
		final List<String> texts = new ArrayList<String>();
		// The bitmap takes the view's laid-out size, and createBitmap throws on a zero width or
		// height, so this only works once the view has been laid out.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// The anonymous Canvas records each string before passing it on, so the list holds labels
		// in draw order while the bitmap still gets painted. Only this drawText overload is
		// intercepted.
		view.draw(new Canvas(bitmap) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
				super.drawText(text, x, y, paint);
			}
		});
		return texts;
	}

	/** Touches the pie at the middle of the slice that spans the given angles. */
	private static void tapPie(View pie, double fromDegrees, double toDegrees) {
		// Screen y grows downward, so angles here run clockwise from +x. For example, 432 to 540
		// gives 486°, which is the same direction as 126°.
		double mid = Math.toRadians((fromDegrees + toDegrees) / 2);
		// The touch point sits 15% of the smaller side from the centre. For a 400 by 300 view, r
		// is 45 px.
		float r = Math.min(pie.getWidth(), pie.getHeight()) * 0.15f;
		// Continuing the example, x = 200 + cos(126°)·45 ≈ 200 − 26.5 = 173.5 and y = 150 +
		// sin(126°)·45 ≈ 186.4, which is below and left of the centre.
		float x = pie.getWidth() / 2f + (float) Math.cos(mid) * r;
		float y = pie.getHeight() / 2f + (float) Math.sin(mid) * r;
		long now = SystemClock.uptimeMillis();
		// Down and up share one downTime, as MotionEvent expects within one gesture, and come 50
		// ms apart at the same point, so the pair reads as a tap.
		pie.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		pie.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	private static void pickDate(View page, int id, long time) {
		press(page, id);
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(time);
		// Calendar.MONTH is zero-based, which matches the three-argument pickDate, where month 0
		// is January.
		pickDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void titleNamesTheMemberAndTabsSwitchPages() {
		assertEquals("报表-所有人", text(openReports(0), R.id.title_tv));
		Activity reports = openReports(2);
		assertEquals("报表-妈妈", text(reports, R.id.title_tv));
		// The report screen hides the title's right button.
		assertEquals(View.GONE, reports.findViewById(R.id.right_btn).getVisibility());
		ViewPager pager = (ViewPager) reports.findViewById(R.id.pager);
		click(reports, R.id.line_chart_tv);
		assertEquals(1, pager.getCurrentItem());
		// Only the presence of an animation on the indicator is checked, not where it ends up.
		assertNotNull(reports.findViewById(R.id.indicator_v).getAnimation());
		click(reports, R.id.pie_chart_tv);
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void pieShowsTodaysCategoriesAndTheTappedShare() throws Exception {
		long now = System.currentTimeMillis();
		// Today gets payouts of 30 and 70 and one income entry of 500. A payout of 1000 is dated
		// two days back.
		addEntry(1, 0, 1, 30, now);
		addEntry(2, 0, 2, 70, now);
		addEntry(1, 1, 8, 500, now);
		addEntry(1, 0, 3, 1000, now - 2 * DAY_MILLIS);
		Activity reports = openReports(0);
		View pie = page(reports, 0);
		// By default only today's payouts count, giving 30 + 70 = 100, and the begin field shows
		// today.
		assertEquals("￥100.00", text(pie, R.id.trans_sum_tv));
		assertEquals(DateUtil.convertToDate(now), text(pie, R.id.begin_time_tv));
		List<String> labels = drawnTexts(chart(pie));
		// Each slice label is drawn as the category name, a space and the amount.
		assertTrue(labels.toString(), labels.contains("吃饭 30") && labels.contains("买衣服 70"));
		assertTrue(screenshot(reports, "pie").length() > 0);

		TextView share = (TextView) pie.findViewById(R.id.category_percent_tv);
		// Categories come by name: 买衣服 (70%) spans 180° to 432° from the start angle, 吃饭 the rest.
		tapPie(chart(pie), 432, 540);
		// A tap inside 吃饭's span shows the share label in that slice's colour, COLORS[1].
		assertEquals(View.VISIBLE, share.getVisibility());
		assertEquals("吃饭 ￥30.00%", share.getText().toString());
		assertEquals(PieChartFragment.COLORS[1], share.getCurrentTextColor());
		tapPie(chart(pie), 180, 432);
		assertEquals("买衣服 ￥70.00%", share.getText().toString());
		// Tapping the selected slice a second time hides the label, so taps on one slice toggle
		// it.
		tapPie(chart(pie), 180, 432);
		assertEquals(View.GONE, share.getVisibility());

		// The income side uses the same date range, so only the 500 entry counts.
		press(pie, R.id.income_rb);
		assertEquals("￥500.00", text(pie, R.id.trans_sum_tv));
		press(pie, R.id.payout_rb);
		pickDate(pie, R.id.begin_time_tv, now + DAY_MILLIS);
		// A start date after the end date is refused with a toast, and the range and its 100 total
		// stay as they were.
		assertEquals("开始时间不能大于结束时间", latestToast());
		assertEquals("￥100.00", text(pie, R.id.trans_sum_tv));
		pickDate(pie, R.id.begin_time_tv, now - 3 * DAY_MILLIS);
		// Moving the start three days back takes in the 1000 entry: 1000 + 100 = 1,100, shown with
		// a grouping separator.
		assertEquals("￥1,100.00", text(pie, R.id.trans_sum_tv));
		pickDate(pie, R.id.end_time_tv, now - 4 * DAY_MILLIS);
		// An end date before the start is refused in the same way.
		assertEquals("结束时间不能小于开始时间", latestToast());
		pickDate(pie, R.id.end_time_tv, now - DAY_MILLIS);
		// Ending yesterday drops today's 100 and keeps the 1000 from two days ago.
		assertEquals("￥1,000.00", text(pie, R.id.trans_sum_tv));
		assertEquals(DateUtil.convertToDate(now - DAY_MILLIS), text(pie, R.id.end_time_tv));
	}

	@Test
	public void lineShowsTheYearByMonthAndStepsYears() throws Exception {
		// January gets two entries at its first and last instants, and February and December get
		// one each. The 222.22 entry falls on last year's final day.
		addEntry(1, 0, 1, 111.11, DateUtil.getMonthBeginTime(YEAR, 0));
		addEntry(1, 0, 1, 1.5, DateUtil.getMonthEndTime(YEAR, 0));
		addEntry(1, 0, 1, 2.25, DateUtil.getMonthBeginTime(YEAR, 1));
		addEntry(2, 1, 8, 345.6, DateUtil.getMonthEndTime(YEAR, 11));
		addEntry(1, 0, 1, 222.22, DateUtil.getMonthEndTime(YEAR - 1, 11));
		Activity reports = openReports(0);
		click(reports, R.id.line_chart_tv);
		View line = page(reports, 1);
		assertEquals(YEAR + "年", text(line, R.id.year_tv));
		List<String> labels = drawnTexts(chart(line));
		// January's two entries form one point, 111.11 + 1.5 = 112.61, so both month-edge instants
		// count inside the month. December's 345.6 is plotted even though it was added with a
		// different second argument.
		assertTrue(labels.toString(), labels.contains("112.61") && labels.contains("2.25") && labels.contains("345.6"));
		assertFalse(labels.contains("222.22"));
		// No label reads "0", so months without entries carry no value label.
		assertFalse(labels.toString(), labels.contains("0"));
		assertTrue(screenshot(reports, "line").length() > 0);

		// Stepping back one year redraws with last year's data only.
		press(line, R.id.pre_tv);
		assertEquals((YEAR - 1) + "年", text(line, R.id.year_tv));
		labels = drawnTexts(chart(line));
		assertTrue(labels.contains("222.22"));
		assertFalse(labels.contains("112.61"));
		// Two steps forward go from last year to next year, so the year is not capped at the
		// current one.
		press(line, R.id.next_tv);
		press(line, R.id.next_tv);
		assertEquals((YEAR + 1) + "年", text(line, R.id.year_tv));
	}
}
