/*
 * Wraps one shared SQLiteDatabase with a static read-write lock, so all DAO subclasses serialise
 * their writes. Inserts, updates, deletes and execSQL take the write lock, and rawQuery takes the
 * read lock. The database handle is copied from ApplicationContext the first time any subclass is
 * built, so the application must have opened it first.
 */
package com.zalvetix.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zalvetix.basic.ApplicationContext;
import com.zalvetix.vo.BaseVo;

import java.util.Collection;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BaseDao {
	
		/**
		 * Static, so one lock guards the database across every DAO subclass: readers may overlap,
		 * while a writer excludes everyone.
		 */
		protected static final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();
	    protected static final ReentrantReadWriteLock.ReadLock mReadLock = mLock.readLock();
	    protected static final ReentrantReadWriteLock.WriteLock mWriteLock = mLock.writeLock();
	    
	    protected static SQLiteDatabase db = null;
	    
	    protected BaseDao() {
	        try {
	            mWriteLock.lock();
	            // If mDatabase is still null here, db stays null and the next DAO construction
	            // tries again.
	            if (null == db) {
	                db = ApplicationContext.mDatabase;
	            }
	        } finally {
	            mWriteLock.unlock();
	        }
	    }
	    
	    protected long insert(String table, String nullColumnHack,
	            ContentValues cv) {
	        try {
	            mWriteLock.lock();
	            return db.insert(table, nullColumnHack, cv);
	        } finally {
	            mWriteLock.unlock();
	        }
	    }
	    
	    protected long insert(String table, String nullColumnHack, BaseVo vo)
	    {
	    	try {
	    		mWriteLock.lock();
	    		return db.insert(table, nullColumnHack, vo.convertToCvWithoutId());
	    	}finally {
	    		mWriteLock.unlock();
			}
	    }
	    
	    protected void insertAll(String table, String nullColumnHack,
	            Collection<? extends BaseVo> voCollection)
	    {
	        try {
	            mWriteLock.lock();
	            // The loop runs in one transaction. An exception skips setTransactionSuccessful,
	            // so endTransaction rolls back every insert in the batch.
	            db.beginTransaction();
	            for (BaseVo vo : voCollection) {
	                // A row insert that fails by returning -1 rather than throwing does not stop
	                // the batch, and the other rows still commit.
	                db.insert(table, nullColumnHack, vo.convertToCvWithoutId());
	            }
	            db.setTransactionSuccessful();
	        } finally {
	        	db.endTransaction();
	            mWriteLock.unlock();
	        }
	    }
	    
	    protected int update(String table, ContentValues cv, String whereClause,
	            String[] whereArgs) {
	        try {
	            mWriteLock.lock();

	            return db.update(table, cv, whereClause, whereArgs);

	        } finally {
	            mWriteLock.unlock();
	        }
	    }
	    
	    /**
	     * For callers that already hold the write lock and have a transaction open, as the
	     * swapOrder methods do.
	     */
	    protected int updateWithoutLock(String table, ContentValues cv,
	            String whereClause, String[] whereArgs) {
	            return db.update(table, cv, whereClause, whereArgs);
	    }
	    
	    protected int delete(String table, String whereClause, String[] whereArgs) {
	        try {
	            mWriteLock.lock();
	            return db.delete(table, whereClause, whereArgs);
	        } finally {
	            mWriteLock.unlock();
	        }
	    }
	    
	    protected Cursor rawQuery(String sql, String[] selectionArgs) {
	        try {
	            mReadLock.lock();
	            // The lock covers only the query call; the caller reads and closes the cursor
	            // after the lock is released.
	            return db.rawQuery(sql, selectionArgs);
	        } finally {
	            mReadLock.unlock();
	        }
	    }
	    
	    protected void execSQL(String sql, Object[] bindArgs) throws SQLException {
	        try {
	            mWriteLock.lock();
	            db.execSQL(sql, bindArgs);
	        } finally {
	            mWriteLock.unlock();
	        }
	    }
	    
	    protected void execSQL(String sql) throws SQLException {
	        try {
	            mWriteLock.lock();
	            db.execSQL(sql);
	        } finally {
	            mWriteLock.unlock();
	        }
	    }
	    
	    protected void closeCursor(Cursor c) {
	        // Accepts null so that finally blocks can call it even when rawQuery threw before the
	        // cursor was assigned.
	        if (null != c && !c.isClosed()) {
	            c.close();
	        }
	    }

}
