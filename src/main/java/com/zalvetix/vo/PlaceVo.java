/*
 * Maps a place row to and from SQLite. Cursor values are read by column name. convertToCv and
 * convertToCvWithoutId both refill the one cv map that the object keeps, and differ only in
 * whether the id stays in it.
 */
package com.zalvetix.vo;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of t_place.
 */
public class PlaceVo extends BaseVo {

	public static final String TABLE_NAME = "t_place";

	protected long id;
	protected String name;
	protected String addr;
	protected int displayOrder;

	public long getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public int getDisplayOrder() {
		return displayOrder;
	}
	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	@Override
	public ContentValues convertToCv() {
		cv = makeContentValues();
		cv.put("id", id);
		return cv;
	}

	@Override
	public ContentValues convertToCvWithoutId() {
		cv = makeContentValues();
		// This removal matters because a convertToCv call made earlier on this object leaves the
		// id in the shared map.
		cv.remove("id");
		return cv;
	}

	private ContentValues makeContentValues(){
		if(cv == null){
			cv = new ContentValues();
		}
		cv.put("name", name);
		// A null addr is stored in the map as a null value rather than being left out.
		cv.put("addr", addr);
		cv.put("displayOrder", displayOrder);
		return cv;
	}

	@Override
	public void pickCursorValue(Cursor c) {
		this.id = c.getLong(c.getColumnIndex("id"));
		this.name = c.getString(c.getColumnIndex("name"));
		this.addr = c.getString(c.getColumnIndex("addr"));
		this.displayOrder = c.getInt(c.getColumnIndex("displayOrder"));
	}
}
