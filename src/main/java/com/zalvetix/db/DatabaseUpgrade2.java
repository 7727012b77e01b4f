/*
 * Holds the version-2 schema step; doUpgrade wraps the given database in an instance and runs its
 * upgrade method.
 */
package com.zalvetix.db;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseUpgrade2 extends BaseUpgrade{

	public DatabaseUpgrade2(SQLiteDatabase db) {
		super(db);
	}
	
	protected void upgrade(){
		
	}
	
	public static void doUpgrade(SQLiteDatabase db){
		DatabaseUpgrade2 upgrade2 = new DatabaseUpgrade2(db);
		upgrade2.upgrade();
	}
}
