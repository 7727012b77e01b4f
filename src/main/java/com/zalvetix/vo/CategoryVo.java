/*
 * Maps a category row to and from SQLite. pickCursorValue fills the fields from a cursor by column
 * name. Both convert methods fill the inherited cv map, which the object keeps and reuses, and
 * return it with or without the id.
 */
package com.zalvetix.vo;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of t_category. Type 0 is payout and 1 is income.
 */
public class CategoryVo extends BaseVo {

	public static final String TABLE_NAME = "t_category";

	protected long id;
	protected String name;
	protected int type;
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
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getDisplayOrder() {
		return displayOrder;
	}
	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	@Override
	public ContentValues convertToCv() {
		// cv is shared between calls, so a map returned earlier also changes when either convert
		// method runs again.
		cv = makeContentValues();
		cv.put("id", id);
		return cv;
	}

	@Override
	public ContentValues convertToCvWithoutId() {
		cv = makeContentValues();
		// The id must be removed because the reused map may still hold one put by an earlier
		// convertToCv call.
		cv.remove("id");
		return cv;
	}

	private ContentValues makeContentValues(){
		if(cv == null){
			cv = new ContentValues();
		}
		cv.put("name", name);
		cv.put("type", type);
		cv.put("displayOrder", displayOrder);
		return cv;
	}

	@Override
	public void pickCursorValue(Cursor c) {
		this.id = c.getLong(c.getColumnIndex("id"));
		this.name = c.getString(c.getColumnIndex("name"));
		this.type = c.getInt(c.getColumnIndex("type"));
		this.displayOrder = c.getInt(c.getColumnIndex("displayOrder"));
	}
}
