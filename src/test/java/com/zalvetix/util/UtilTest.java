/*
 * Checks the month and day bounds that DateUtil computes, its date-time text, FormatUtil's money
 * text and ChartValueNumberFormat's labels against fixed values. Expected instants are built by
 * time() with Calendar in the JVM's default time zone. Each test stands alone and needs no setup.
 */
package com.zalvetix.util;

import static org.junit.Assert.assertEquals;

import java.text.FieldPosition;
import java.util.Calendar;

import org.junit.Test;

/** DateUtil's bounds and FormatUtil's money format. */
public class UtilTest {

	private static long time(int year, int month, int day, int hour, int minute, int second, int milli) {
		Calendar calendar = Calendar.getInstance();
		// clear() first, so that no field of the current moment is carried into the instant that
		// gets built.
		calendar.clear();
		calendar.set(year, month, day, hour, minute, second);
		calendar.set(Calendar.MILLISECOND, milli);
		return calendar.getTimeInMillis();
	}

	@Test
	public void monthBoundsFollowTheCalendar() {
		// Months are zero-based as in Calendar: 1 is February, so 2024, a leap year, ends on the
		// 29th and 2023 ends on the 28th, while 11 is December with its 31 days.
		assertEquals(time(2024, 1, 1, 0, 0, 0, 0), DateUtil.getMonthBeginTime(2024, 1));
		assertEquals(time(2024, 1, 29, 23, 59, 59, 999), DateUtil.getMonthEndTime(2024, 1));
		assertEquals(time(2023, 1, 28, 23, 59, 59, 999), DateUtil.getMonthEndTime(2023, 1));
		assertEquals(time(2023, 11, 31, 23, 59, 59, 999), DateUtil.getMonthEndTime(2023, 11));
	}

	@Test
	public void dayBoundsKeepTheDate() {
		long noon = time(2024, 1, 29, 12, 34, 56, 789);
		assertEquals(time(2024, 1, 29, 0, 0, 0, 0), DateUtil.setBeginTimeOfDay(noon));
		assertEquals(time(2024, 1, 29, 23, 59, 59, 999), DateUtil.setEndTimeOfDay(noon));
		// The text keeps hours and minutes and drops the seconds, so 12:34:56.789 shows as 12:34.
		assertEquals("2024年02月29日 12:34", DateUtil.convertToDateTime(noon));
	}

	@Test
	public void moneyHasSignGroupingAndTwoDecimals() {
		assertEquals("￥1,234.50", FormatUtil.formatMoney(1234.5));
		// Values round to two decimals: -3.456 becomes -3.46, with the minus ahead of the currency
		// sign. -0.004 rounds to zero and shows no sign, while -0.006 rounds to -0.01 and keeps
		// it.
		assertEquals("-￥3.46", FormatUtil.formatMoney(-3.456));
		assertEquals("￥0.00", FormatUtil.formatMoney(-0.004));
		assertEquals("-￥0.01", FormatUtil.formatMoney(-0.006));
	}

	@Test
	public void chartValuesLeaveZeroBlank() {
		ChartValueNumberFormat format = new ChartValueNumberFormat();
		// A zero value formats as empty text, so a zero point gets no value label.
		assertEquals("", format.format(0.0, new StringBuffer(), new FieldPosition(0)).toString());
		assertEquals("12", format.format(12.0, new StringBuffer(), new FieldPosition(0)).toString());
	}
}
