package com.zalvetix.util;

import java.text.DecimalFormat;
import java.text.FieldPosition;

/**
 * Formats chart values with the DecimalFormat pattern, but renders zero as an empty string so zero
 * values get no label.
 */
public class ChartValueNumberFormat extends DecimalFormat {
	private static final long serialVersionUID = 1L;

	@Override
	public StringBuffer format(double number, StringBuffer result,
			FieldPosition fieldPosition) {
		// For zero, a new empty buffer is returned and the caller's result buffer is left
		// untouched.
		return number != 0 ? super.format(number, result, fieldPosition) : new StringBuffer();
	}

}
