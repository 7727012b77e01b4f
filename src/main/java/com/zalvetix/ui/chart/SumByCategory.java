package com.zalvetix.ui.chart;

/**
 * 根据分类统计的金额
 */
public class SumByCategory {
	/**
	 * 分类名称
	 */
	public String categoryName;
	/**
	 * 该分类的金额
	 */
	public double amount;
	/**
	 * 该分类的比例
	 */
	public double percent;
}
