/*
 * Builds the first schema and fills it with default rows. upgrade drops the four tables if
 * present, then creates the category, member, place and transaction tables. It then seeds
 * categories, places and members inside one database transaction. doUpgrade is the entry point: it
 * wraps a database and runs these steps.
 */
package com.zalvetix.db;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseUpgrade1 extends BaseUpgrade{

	public DatabaseUpgrade1(SQLiteDatabase db) {
		super(db);
	}
	
	protected void upgrade(){
		// Names and display orders are unique within each type, so the same value may appear once
		// as type 0 and once as type 1. The check limits type to 0 or 1.
		String createCategorySql = "CREATE TABLE t_category("
				+ " id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " name TEXT NOT NULL,"
				+ " type INTEGER DEFAULT 0,"
				+ " displayOrder INTEGER,"
				+ " CONSTRAINT un_name_type UNIQUE(name,type),"
				+ " CONSTRAINT un_order_type UNIQUE(displayOrder,type),"
				+ " CONSTRAINT check_category_type CHECK(type=0 or type=1)"
				+ ")";
		
		
		String createMemberSql = "CREATE TABLE t_member("
				+ " id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " name TEXT NOT NULL,"
				+ " headPhotoName TEXT,"
				+ " contact TEXT,"
				+ " birthday INTEGER,"
				+ " displayOrder INTEGER,"
				+ " CONSTRAINT un_order UNIQUE(displayOrder)"
				+ ")";
		
		
		String createPlaceSql = "CREATE TABLE t_place("
				+ " id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " name TEXT NOT NULL,"
				+ " addr TEXT,"
				+ " displayOrder INTEGER,"
				+ " CONSTRAINT un_order UNIQUE(displayOrder)"
				+ ")";
		
		
		// Created last, after the tables its foreign keys reference. amount and type default to 0
		// when not supplied.
		String createTransactionSql = "CREATE TABLE t_transaction("
				+ " id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " amount REAL DEFAULT 0,"
				+ " type INTEGER DEFAULT 0,"
				+ " categoryID INTEGER,"
				+ " memberID INTEGER,"
				+ " placeID INTEGER,"
				+ " tradeTime INTEGER,"
				+ " memo TEXT,"
				+ " photoName TEXT,"
				+ " CONSTRAINT check_transaction_type CHECK(type=0 or type=1)"
				+ " CONSTRAINT fk_cid FOREIGN KEY(categoryID) REFERENCES t_category(id) ON DELETE CASCADE ON UPDATE NO ACTION,"
				+ " CONSTRAINT fk_mid FOREIGN KEY(memberID) REFERENCES t_member(id) ON DELETE CASCADE ON UPDATE NO ACTION,"
				+ " CONSTRAINT fk_pid FOREIGN KEY(placeID) REFERENCES t_place(id) ON DELETE CASCADE ON UPDATE NO ACTION"
				+ ")";
		
		// Dropping first lets the create statements succeed even when tables of these names
		// already exist, at the cost of their rows.
		db.execSQL("DROP TABLE IF EXISTS t_category");
		db.execSQL("DROP TABLE IF EXISTS t_member");
		db.execSQL("DROP TABLE IF EXISTS t_place");
		db.execSQL("DROP TABLE IF EXISTS t_transaction");
		
		db.execSQL(createCategorySql);
		db.execSQL(createMemberSql);
		db.execSQL(createPlaceSql);
		db.execSQL(createTransactionSql);
		
		try{
			// If any seed insert throws, setTransactionSuccessful is skipped and endTransaction
			// rolls back all the seed rows together.
			db.beginTransaction();
			insertBasicData();
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
	private void insertBasicData(){
		//insert category
		StringBuilder sb = new StringBuilder();
		String sql = "insert into t_category(name,type,displayOrder) values('";
		// oldLength marks the end of the shared prefix. setLength(oldLength) in each pass cuts off
		// the previous value so only the prefix is reused.
		int oldLength = sql.length();
		sb.setLength(0);
		sb.append(sql);
		String[] payoutCategory = new String[]{"吃饭","买衣服","日常用品","交通费用","娱乐","学习","其他"};
		int i;
		for(i = 0; i < payoutCategory.length; i++){
			sb.setLength(oldLength);
			// The first payoutCategory entry produces values('<name>',0,1); display orders run
			// from 1 to 7 for type 0.
			sb.append(payoutCategory[i]).append("',").append(0).append(",").append(i + 1).append(")");
			db.execSQL(sb.toString());
		}
		
		String[] incomeCategory = new String[]{"工资","奖金","投资","其他"};
		for(i = 0; i < incomeCategory.length; i++){
			sb.setLength(oldLength);
			// Income display orders restart at 1 (running 1 to 4) with type 1, which the per-type
			// unique constraint on displayOrder allows.
			sb.append(incomeCategory[i]).append("',").append(1).append(",").append(i+1).append(")");
			db.execSQL(sb.toString());
		}
		
		//insert places
		sql = "insert into t_place(name,displayOrder) values('";
		oldLength = sql.length();
		sb.setLength(0);
		sb.append(sql);
		String[] places = new String[]{"超市","银行","公司","饭堂","其他"};
		for(i = 0; i < places.length; i++){
			sb.setLength(oldLength);
			// The five places get display orders 1 to 5.
			sb.append(places[i]).append("',").append(i+1).append(")");
			db.execSQL(sb.toString());
		}
		
		
		//insert member
		sql = "insert into t_member(name, displayOrder) values('";
		oldLength = sql.length();
		sb.setLength(0);
		sb.append(sql);
		String[] members = new String[]{"爸爸","妈妈","爷爷","奶奶","儿子","女儿","其他"};
		for(i = 0; i < members.length; i++){
			sb.setLength(oldLength);
			// Members get display orders 1 to 7; displayOrder is unique across the whole member
			// table, as it is for places.
			sb.append(members[i]).append("',").append(i+1).append(")");
			db.execSQL(sb.toString());
		}
	}
	
	public static void doUpgrade(SQLiteDatabase db){
		DatabaseUpgrade1 upgrade1 = new DatabaseUpgrade1(db);
		upgrade1.upgrade();
	}

}
