/*
 * Abstract base for value objects mapped to database rows: subclasses turn their fields into
 * ContentValues for writing and fill themselves from a Cursor row.
 */
package com.zalvetix.vo;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 值对象基类
 *
 */
public abstract class BaseVo {
	
	/**
	 * Sentinel id value -1.
	 */
	public static final long INVALID_ID = -1;
	
	/**
	 * Reused buffer; subclasses create it once and return the same instance, so each conversion
	 * overwrites the previous result.
	 */
	protected ContentValues cv = null;

	/**
	 * 将id外的所有field转换为ContentValues对象
	 * @return 一个封装了VO的所有定义的field的ContentValues对象
	 */
	public abstract ContentValues convertToCvWithoutId();

	/**
	 * 将所有field转换为ContentValues对象
	 * @return 一个封装了VO的所有定义的field的ContentValues对象
	 */
	public abstract ContentValues convertToCv();

	/**
	 * 提取Cursor中的值
	 * @param c Cursor对像
	 */
	public abstract void pickCursorValue(Cursor c);
	
}
