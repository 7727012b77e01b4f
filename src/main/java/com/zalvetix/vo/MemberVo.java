/*
 * Household member record for table t_member that converts to ContentValues, fills from a Cursor
 * row, and travels between components as a Parcelable. Fields are protected so MemberVoWrapper in
 * the same package reads and writes them directly. The parcel constructor reads fields in exactly
 * the order writeToParcel writes them.
 */
package com.zalvetix.vo;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class MemberVo extends BaseVo implements Parcelable {
	
	/**
	 * Reserved id value -2, distinct from INVALID_ID (-1).
	 */
	public static final int ALL_MEMBER_ID = -2;
	public static final String TABLE_NAME = "t_member";
	
	protected long id;
	protected String name;
	protected String headPhotoName;
	protected String contact;
	protected long birthday;
	protected int displayOrder;

	public MemberVo() {}

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHeadPhotoName() {
		return headPhotoName;
	}
	public void setHeadPhotoName(String headPhotoName) {
		this.headPhotoName = headPhotoName;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public long getBirthday() {
		return birthday;
	}
	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}
	public int getDisplayOrder() {
		return displayOrder;
	}
	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}
	
	@Override
	public ContentValues convertToCv() {
		
		// Returns the shared cv instance, so a caller still holding an earlier result sees it
		// change.
		cv = makeContentValues();
		cv.put("id", id);
		return cv;
	}
	
	@Override
	public ContentValues convertToCvWithoutId() {
		cv = makeContentValues();
		// Removing id matters because cv is reused: after a convertToCv call the old id entry
		// would otherwise remain.
		cv.remove("id");
		return cv;
	}
	
	private ContentValues makeContentValues(){
		// Created once and refilled on later calls.
		if(cv == null){
			cv = new ContentValues();
		}
		cv.put("name", name);
		cv.put("headPhotoName", headPhotoName);
		cv.put("contact", contact);
		cv.put("birthday", birthday);
		cv.put("displayOrder", displayOrder);
		return cv;
	}
	
	@Override
	public void pickCursorValue(Cursor c) {
		// Column names must match these strings exactly; getColumnIndex returns -1 when a column
		// is absent from the query.
		this.id = c.getLong(c.getColumnIndex("id")); 
		this.name = c.getString(c.getColumnIndex("name")); 
		this.headPhotoName = c.getString(c.getColumnIndex("headPhotoName")); 
		this.contact = c.getString(c.getColumnIndex("contact"));
		this.birthday = c.getLong(c.getColumnIndex("birthday"));
		this.displayOrder = c.getInt(c.getColumnIndex("displayOrder")); 
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match the private Parcel constructor exactly; reordering either side
		// scrambles fields.
		dest.writeLong(this.id);
		dest.writeString(this.name);
		dest.writeString(this.headPhotoName);
		dest.writeString(this.contact);
		dest.writeLong(this.birthday);
		dest.writeInt(this.displayOrder);
	}
	
	/**
	 * Parcelable requires a public static field named CREATOR to rebuild objects from a Parcel.
	 */
	public static final Parcelable.Creator<MemberVo>CREATOR = new Creator<MemberVo>(){
		
		@Override
		public MemberVo createFromParcel(Parcel in) {
			return new MemberVo(in);
		}
		
		@Override
		public MemberVo[] newArray(int size) {
			return new MemberVo[size];
		}
	};

	/**
	 * Reads fields in the same order writeToParcel writes them.
	 */
	private MemberVo(Parcel in){
		this.id = in.readLong();
		this.name = in.readString();
		this.headPhotoName = in.readString();
		this.contact = in.readString();
		this.birthday = in.readLong();
		this.displayOrder = in.readInt();
	}
	
}
