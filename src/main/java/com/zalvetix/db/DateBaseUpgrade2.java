package com.zalvetix.db;

import android.database.sqlite.SQLiteDatabase;

public class DateBaseUpgrade2 extends BaseUpgrade{

	public DateBaseUpgrade2(SQLiteDatabase db) {
		super(db);
	}
	
	/**
	 * Leaves the schema unchanged, so moving to version 2 keeps all existing data.
	 */
	protected void upgrade(){
		
	}
	
	public static void doUpgrade(SQLiteDatabase db){
		DateBaseUpgrade2 upgrade2 = new DateBaseUpgrade2(db);
		upgrade2.upgrade();
	}
}
