/*
 * Reads and writes rows of t_transaction and computes income and payout totals. Queries are built
 * as SQL strings: setWhereToSb appends optional filters, and the private getTransactionList and
 * getAmount each run a string, read the cursor and close it in a finally block. The shorter
 * overloads of the total and list methods pass -1 for omitted filters, which the builders treat as
 * no restriction.
 */
package com.zalvetix.dao;

import android.database.Cursor;

import com.zalvetix.vo.TransactionVo;

import java.util.ArrayList;
import java.util.List;

public class TransactionDao extends BaseDao{
	private static TransactionDao instance = null;
	
	private TransactionDao(){
		
	}
	
	public static TransactionDao getInstance(){
		if(instance == null){
			instance = new TransactionDao();
		}
		return instance;
	}
	
	public long add(TransactionVo vo){
		return insert("t_transaction", null, vo);
	}
	
	public void add(List<TransactionVo> transactionList){
		// A null or empty list is skipped, so insertAll is never called with nothing to insert.
		if(transactionList != null && transactionList.size() > 0){
			insertAll("t_transaction", null, transactionList);
		}
	}
	
	public TransactionVo getTransactionById(long id){
		TransactionVo vo = null;
		Cursor c = null;
		try {
			// Returns null when no row has this id; otherwise the first row is copied into the new
			// object.
			c = rawQuery("select * from t_transaction where id=" + id, null);
			if(c.moveToFirst()){
				vo = new TransactionVo();
				vo.pickCursorValue(c);
			}
		} finally {
			closeCursor(c);
		}
		
		return vo;
	}
	
	public int deleteTransactionById(long id){
		return delete("t_transaction", "id=?", new String[]{String.valueOf(id)});
	}
	
	public int updateTransaction(TransactionVo vo){
		// Writes every value from convertToCv over the row whose id matches vo's id.
		return update("t_transaction", vo.convertToCv(), "id=?", new String[]{String.valueOf(vo.getId())});
	}
	
	public List<TransactionVo> getAllTransaction(){
		String sql = "select * from t_transaction";
		return getTransactionList(sql);
	}
	
	public List<TransactionVo> getTransactionList(long memberID, long beginTime, long endTime){
		StringBuilder sb = new StringBuilder("select * from t_transaction");
		// Type -1 skips the type filter, so both payout and income rows are returned.
		setWhereToSb(sb, -1, memberID, beginTime, endTime);
		return getTransactionList(sb.toString());
	}

	/**
	 * Appends a where clause holding only the filters that are set: type when it is at least zero,
	 * and the other three when they are above zero. hasWhere decides whether each next condition
	 * starts with where or with and. For example, type -1, memberID 3, beginTime 100 and endTime 0
	 * yield " where memberID=3 and tradeTime>=100". If no filter is set, nothing is appended.
	 */
	public static void setWhereToSb(StringBuilder sb, int type,
			long memberID, long beginTime, long endTime) {
		boolean hasWhere = false;
		if(type >= 0){
			sb.append(" where t_transaction.type=").append(type);
			hasWhere = true;
		}
		if(memberID > 0){
			if(hasWhere){
				sb.append(" and");
			} else {
				sb.append(" where");
				hasWhere = true;
			}
			sb.append(" memberID=").append(memberID);
		}
		
		if(beginTime > 0){
			if(hasWhere){
				sb.append(" and");
			} else {
				sb.append(" where");
				hasWhere = true;
			}
			sb.append(" tradeTime>=").append(beginTime);
		}
		
		if(endTime > 0){
			if(hasWhere){
				sb.append(" and");
			} else {
				sb.append(" where");
			}
			sb.append(" tradeTime<=").append(endTime);
		}
	}
	
	private List<TransactionVo> getTransactionList(String sql){
		List<TransactionVo> transactionList = new ArrayList<TransactionVo>();
		Cursor c = null;
		try {
			c = rawQuery(sql, null);
			while(c.moveToNext()){
				TransactionVo transactionVo = new TransactionVo();
				transactionVo.pickCursorValue(c);
				transactionList.add(transactionVo);
			}
		} finally {
			closeCursor(c);
		}
		
		return transactionList;
	}
	
	public double getPayoutAmount(){
		return getPayoutAmount(-1L);
	}
	
	public double getPayoutAmount(long memberID){
		return getPayoutAmount(memberID, -1, -1);
	}
	
	public double getPayoutAmount(long memberID, long beginTime, long endTime){
		return getAmount(TransactionVo.PAYOUT,memberID,beginTime,endTime);
	}
	
	public double getIncomeAmount(){
		return getIncomeAmount(-1L);
	}
	
	public double getIncomeAmount(long memberID){
		return getIncomeAmount(memberID, -1, -1);
	}
	
	public double getIncomeAmount(long memberID, long beginTime, long endTime){
		return getAmount(TransactionVo.INCOME,memberID, beginTime,endTime);
	}
	
	private double getAmount(int type, long memberID, long beginTime, long endTime){
		// type is always filtered, so every later condition can start with and.
		StringBuilder sb = new StringBuilder("select sum(amount) from t_transaction where type=");
		sb.append(type);
		if(memberID > 0){
			sb.append(" and memberID=").append(memberID);
		}
		
		if(beginTime > 0){
			sb.append(" and tradeTime>=").append(beginTime);
		}
		
		if(endTime > 0){
			sb.append(" and tradeTime<=").append(endTime);	
		}
		
		return getAmount(sb.toString());
	}
	
	private double getAmount(String sql){
		double amount = 0;
		Cursor c = null;
		try {
			c = rawQuery(sql, null);
			// An aggregate without group by yields one row holding the total. amount stays 0 only
			// if the cursor has no first row.
			if(c.moveToFirst()){
				amount = c.getDouble(0);
			}
		} finally {
			closeCursor(c);
		}
		
		return amount;
	}
}
