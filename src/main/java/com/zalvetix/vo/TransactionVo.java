/*
 * Income or payout record for table t_transaction, converted to ContentValues for writing and
 * filled from a Cursor row. It shares BaseVo's reusable cv buffer, and TransactionVoWrapper in the
 * same package reaches its protected fields directly.
 */
package com.zalvetix.vo;

import android.content.ContentValues;
import android.database.Cursor;

public class TransactionVo extends BaseVo {
	
	public static final String TABLE_NAME = "t_transaction";
	
	/**
	 * Values for type; setType accepts any int without checking against these.
	 */
	public static final int PAYOUT = 0; //支出
	public static final int INCOME = 1; //收入
	
	protected long id;
	protected double amount;
	protected int type;
	/**
	 * Only ids are kept here; TransactionVoWrapper carries the matching display names.
	 */
	protected long categoryID;
	protected long memberID;
	protected long placeID;
	protected long tradeTime;
	protected String memo;
	protected String photoName;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public long getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(long categoryID) {
		this.categoryID = categoryID;
	}
	public long getMemberID() {
		return memberID;
	}
	public void setMemberID(long memberID) {
		this.memberID = memberID;
	}
	public long getPlaceID() {
		return placeID;
	}
	public void setPlaceID(long placeID) {
		this.placeID = placeID;
	}
	public long getTradeTime() {
		return tradeTime;
	}
	public void setTradeTime(long tradeTime) {
		this.tradeTime = tradeTime;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getPhotoName() {
		return photoName;
	}
	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}
	
	@Override
	public ContentValues convertToCvWithoutId() {
		cv = makeContentValues();
		// Removing id matters because cv is reused: a prior convertToCv call would otherwise leave
		// its id entry in place.
		cv.remove("id");
		return cv;
	}
	
	@Override
	public ContentValues convertToCv() {
		cv = makeContentValues();
		// id is added after the shared fields, so this result carries all nine columns.
		cv.put("id", id);
		return cv;
	}

	private ContentValues makeContentValues(){
		// Created once and refilled on later calls.
		if(cv == null){
			cv = new ContentValues();
		}
		cv.put("amount", amount);
		cv.put("type", type);
		cv.put("categoryID", categoryID);
		cv.put("memberID", memberID);
		cv.put("placeID", placeID);
		cv.put("tradeTime", tradeTime);
		cv.put("memo", memo);
		cv.put("photoName", photoName);
		return cv;
	}

	@Override
	public void pickCursorValue(Cursor c) {
		// Column names must match these strings exactly; getColumnIndex returns -1 when a column
		// is absent from the query.
		this.id = c.getLong(c.getColumnIndex("id")); 
		this.amount = c.getDouble(c.getColumnIndex("amount")); 
		this.type = c.getInt(c.getColumnIndex("type")); 
		this.categoryID = c.getLong(c.getColumnIndex("categoryID"));
		this.memberID = c.getLong(c.getColumnIndex("memberID"));
		this.placeID = c.getLong(c.getColumnIndex("placeID"));
		this.tradeTime = c.getLong(c.getColumnIndex("tradeTime"));
		this.memo = c.getString(c.getColumnIndex("memo"));
		this.photoName = c.getString(c.getColumnIndex("photoName"));
	}
}
