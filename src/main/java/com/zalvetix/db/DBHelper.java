/*
 * Opens the app's SQLite database. It builds the initial schema when the database is first created
 * and runs numbered upgrade steps when the stored version is lower.
 */
package com.zalvetix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "zalvetix.db";
	private static final int DATABASE_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("数据库已经被创建！");
		Log.e("DBHelper","数据库已经被创建！");
		DatabaseUpgrade1.doUpgrade(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(oldVersion > newVersion){
			Log.e("DBHelper","app version old, please update");
			return ;
		}
		
		// Steps run one version at a time from oldVersion+1, so a database several versions behind
		// receives each step in order.
		for(int version = oldVersion + 1; version <= newVersion; version++){
			switch(version){
			case 2:
				DatabaseUpgrade2.doUpgrade(db);
				break;
			}
		}
	}


}
