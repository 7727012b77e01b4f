/*
 * Turns epoch-millisecond timestamps into date strings with Chinese year, month and day
 * characters, and computes millisecond bounds of days and months in the default time zone. Each
 * method builds a fresh Calendar from Calendar.getInstance, sets or shifts fields, then reads the
 * time back. The three formatters are shared static instances used by every call.
 */
package com.zalvetix.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间相关工具类
 *
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {
	
	/**
	 * Four-digit year and two-digit month and day, each followed by its Chinese unit character,
	 * then 24-hour hours and minutes.
	 */
	public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日");
	/**
	 * Same pattern as DATE_FORMAT, so convertToSimpleDate and convertToDate return equal strings
	 * for the same input.
	 */
	public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日");
	
	/**
	 * 将日期长整数转换为日期字符串
	 * @param 长整数表示的日期时间
	 * @return yyyy年MM月dd日格式的日期时间字符串
	 */
	public static String convertToDate(long dateTime){
		Calendar calendar = Calendar.getInstance(); 
		calendar.setTimeInMillis(dateTime);
		return DATE_FORMAT.format(calendar.getTime());
	}
	
	/**
	 * 将日期长整数转换为日期字符串
	 * @param 长整数表示的日期时间
	 * @return yyyy年MM月dd日 HH:mm格式的日期时间字符串
	 */
	public static String convertToDateTime(long dateTime){
		Calendar calendar = Calendar.getInstance(); 
		calendar.setTimeInMillis(dateTime);
		return DATE_TIME_FORMAT.format(calendar.getTime());
	}
	
	/**
	 * 将日期长整数转换为日期字符串
	 * @param 长整数表示的日期时间
	 * @return yyyy年MM月dd日格式的日期时间字符串
	 */
	public static String convertToSimpleDate(long dateTime){
		Calendar calendar = Calendar.getInstance(); 
		calendar.setTimeInMillis(dateTime);
		return SIMPLE_DATE_FORMAT.format(calendar.getTime());
	}

	/**
	 * @return 当天开始时间毫秒数表示(00:00:00)
	 */
	public static long getBeginTimeOfDay() {
		Calendar calendar = Calendar.getInstance();
		DateUtil.setBeginTimeOfDay(calendar);
		return calendar.getTimeInMillis();
	}

	/**
	 * @return 当天结束时间毫秒数表示(23:59:59)
	 */
	public static long getEndTimeOfDay() {
		Calendar calendar = Calendar.getInstance();
		DateUtil.setEndTimeOfDay(calendar);
		return calendar.getTimeInMillis();
	}
	
	/**
	 * All four fields are set because Calendar.getInstance carries the current time down to the
	 * millisecond; leaving any one out would shift the result off midnight.
	 */
	private static void setBeginTimeOfDay(Calendar cal){
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}
	
	/**
	 * Moves to 23:59:59.999, the last millisecond of the day, so an inclusive range check against
	 * the result covers the whole day.
	 */
	private static void setEndTimeOfDay(Calendar cal){
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.MILLISECOND, 999);
	}

	/**
	 * @return 指定日期开始时间毫秒数表示(00:00:00)
	 */
	public static long setBeginTimeOfDay(long date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date);
		DateUtil.setBeginTimeOfDay(calendar);
		return calendar.getTimeInMillis();
	}

	/**
	 * @return 指定日期结束时间毫秒数表示(23:59:59)
	 */
	public static long setEndTimeOfDay(long date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date);
		DateUtil.setEndTimeOfDay(calendar);
		return calendar.getTimeInMillis();
	}
	
    /**
     * Calendar.MONTH is zero-based, which is what getMonthBeginTime expects.
     */
    public static long getBeginTimeOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return getMonthBeginTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
    }
    
    public static long getEndTimeOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return getMonthEndTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
    }
    
    /**
     * month is zero-based (0 is January), as Calendar.set takes it; values outside 0 to 11 roll
     * into neighbouring years because Calendar is lenient by default.
     */
    public static long getMonthBeginTime(int year,int month){
		Calendar calendar = Calendar.getInstance();
		// This set call leaves the milliseconds from the current time, hence the separate reset
		// below.
		calendar.set(year, month, 1, 0, 0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
		
    }
    
    public static long getMonthEndTime(int year,int month){
		Calendar calendar = Calendar.getInstance();
		// Starts on day 1 at 23:59:59.999, adds one month, then steps back one day, landing on the
		// last day of the requested month; e.g. month 1 in a leap year goes to 1 March and back to
		// 29 February. Starting on day 1 keeps the month addition from overflowing.
		calendar.set(year, month, 1, 23, 59, 59);
		calendar.set(Calendar.MILLISECOND, 999);
		calendar.add(Calendar.MONTH, 1);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		return calendar.getTimeInMillis();
    }
    
}
