/*
 * Base for schema steps; it holds the database that each subclass's upgrade writes to.
 */
package com.zalvetix.db;

import android.database.sqlite.SQLiteDatabase;

public abstract class BaseUpgrade {
	
	protected SQLiteDatabase db = null;
	protected BaseUpgrade(SQLiteDatabase db){
		this.db = db;
	}
	
	protected abstract void upgrade();
}
