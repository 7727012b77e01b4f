/*
 * Pairs a TransactionVo with display names for its category, member and place, which this class
 * only stores. Transaction getters and setters read and write the wrapped object's fields
 * directly, so edits made here show up in the TransactionVo passed to the constructor.
 */
package com.zalvetix.vo;

public class TransactionVoWrapper {

	/**
	 * Held by reference, not copied; a null argument makes every transaction accessor throw
	 * NullPointerException.
	 */
	private TransactionVo mTransVo;
	/**
	 * Names are independent of the ids: setting categoryID, memberID or placeID leaves these
	 * unchanged, so callers keep each pair in step.
	 */
	private String categoryName;
	private String memberName;
	private String placeName;
	
	public TransactionVoWrapper(TransactionVo vo){
		mTransVo = vo;
	}
	
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getPlaceName() {
		return placeName;
	}
	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}
	public long getId() {
		return mTransVo.id;
	}
	public void setId(long id) {
		mTransVo.id = id;
	}
	public double getAmount() {
		return mTransVo.amount;
	}
	public void setAmount(double amount) {
		mTransVo.amount = amount;
	}
	public int getType() {
		return mTransVo.type;
	}
	public void setType(int type) {
		mTransVo.type = type;
	}
	public long getCategoryID() {
		return mTransVo.categoryID;
	}
	public void setCategoryID(long categoryID) {
		mTransVo.categoryID = categoryID;
	}
	public long getMemberID() {
		return mTransVo.memberID;
	}
	public void setMemberID(long memberID) {
		mTransVo.memberID = memberID;
	}
	public long getPlaceID() {
		return mTransVo.placeID;
	}
	public void setPlaceID(long placeID) {
		mTransVo.placeID = placeID;
	}
	public long getTradeTime() {
		return mTransVo.tradeTime;
	}
	public void setTradeTime(long tradeTime) {
		mTransVo.tradeTime = tradeTime;
	}
	public String getMemo() {
		return mTransVo.memo;
	}
	public void setMemo(String memo) {
		mTransVo.memo = memo;
	}
	public String getPhotoName() {
		return mTransVo.photoName;
	}
	public void setPhotoName(String photoName) {
		mTransVo.photoName = photoName;
	}
}
