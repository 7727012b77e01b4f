package com.zalvetix.ui.chart;

/**
 * 根据时间的金额统计
 */
public class SumByTime {
	/**
	 * 开始时间
	 */
	public long beginTime;
	/**
	 * 结束时间
	 */
	public long endTime;
	/**
	 * 金额
	 */
	public double amount;
}
