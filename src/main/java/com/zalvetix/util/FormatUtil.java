/*
 * Formats money as a yuan string with thousands grouping and two decimals.
 */
package com.zalvetix.util;

import java.text.DecimalFormat;

public class FormatUtil {

	private static DecimalFormat DEFAULT_DECIMAL_FORMAT = new DecimalFormat("#,##0.00");
	
	public static String formatMoney(double money){
		// Values down to -0.005 count as non-negative, so amounts that round to -0.00 print
		// without a minus sign.
		String prefix = (money >= -0.005 ? "" : "-") + "￥";
		return prefix + DEFAULT_DECIMAL_FORMAT.format(Math.abs(money));
	}
}
