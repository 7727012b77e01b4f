/*
 * Scales sizes designed for a 320-pixel-wide screen to the device width, loading display metrics
 * lazily on first use.
 */
package com.zalvetix.util;

import android.util.DisplayMetrics;

import com.zalvetix.basic.ApplicationContext;

public class DimensionUtil {

	private static DisplayMetrics dm;
	private static float unit;
	
	/**
	 * 初始化显示维度
	 */
	private static void init(){
		if(ApplicationContext.context != null){
	        dm = ApplicationContext.context.getResources().getDisplayMetrics();
	        unit = ((float)dm.widthPixels) / 320;
		}
	}
	
	/**
	 * 根据当前分辨率设置自定义dp
	 * @param part 对应320分辨率的像素尺寸
	 * @return 新的像素尺寸
	 */
	public static int getCustomDimen(int part){
		
		if(dm == null){
			init();
		}
		
		// Non-positive values pass through unchanged; e.g. on a 720-pixel-wide screen unit is
		// 2.25, so 10 becomes 22 after truncation.
		return part > 0 ? (int) (unit * part) : part;
	}
}
