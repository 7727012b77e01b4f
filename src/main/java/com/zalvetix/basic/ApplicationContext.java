/*
 * Keeps one SQLite helper and its writable database in static fields, opened in onCreate and
 * shared by the DAOs until closeDB runs.
 */
package com.zalvetix.basic;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalvetix.db.DBHelper;

public class ApplicationContext extends Application {

	public static Context context;

	public ApplicationContext() {
		// Set in the constructor, which runs before onCreate, so openDB already has a context.
		context = this;
	}

	public static DBHelper mDbHelper;

	public static SQLiteDatabase mDatabase;
	
	@Override
	public void onCreate() {
		super.onCreate();
		openDB();
	}

	private static void openDB() {
		mDbHelper = new DBHelper(context);
		mDatabase = mDbHelper.getWritableDatabase();
	}
	
	public  static void closeDB(){
		mDatabase.close();
		mDbHelper.close();
	}
}
