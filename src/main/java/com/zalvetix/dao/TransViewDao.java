/*
 * Turns transaction rows into display-ready records and per-category totals. The list methods
 * fetch raw rows through TransactionDao. wrapperTransVo then looks up each row's member, category
 * and place through their own DAOs and copies the names into a TransactionVoWrapper. The totals
 * method runs its own joined query and reuses TransactionDao.setWhereToSb for filtering.
 */
package com.zalvetix.dao;

import android.database.Cursor;

import com.zalvetix.ui.chart.SumByCategory;
import com.zalvetix.vo.CategoryVo;
import com.zalvetix.vo.MemberVo;
import com.zalvetix.vo.PlaceVo;
import com.zalvetix.vo.TransactionVo;
import com.zalvetix.vo.TransactionVoWrapper;

import java.util.ArrayList;
import java.util.List;

public class TransViewDao extends BaseDao{
	private static TransViewDao instance = null;
	private TransViewDao(){
		
	}
	
	/**
	 * Creates the single instance on the first call and returns that same one afterwards.
	 */
	public static TransViewDao getInstance(){
		if(instance == null){
			instance = new TransViewDao();
		}
		return instance;
	}
	
	public List<TransactionVoWrapper> getAllTransaction(){
		List<TransactionVoWrapper> wrapperList = new ArrayList<TransactionVoWrapper>();
		List<TransactionVo> transList = TransactionDao.getInstance().getAllTransaction();
		wrapperTransVo(wrapperList,transList);
		return wrapperList;
	}
	
	public List<TransactionVoWrapper> getTransactionList(long memberId){
		// Passing -1 for both times leaves out the time bounds, because setWhereToSb only adds a
		// bound that is above zero.
		return getTransactionList(memberId,-1,-1);
	}
	
	public List<TransactionVoWrapper> getTransactionList(long memberId, long beginTime, long endTime){
		List<TransactionVoWrapper> wrapperList = new ArrayList<TransactionVoWrapper>();
		List<TransactionVo> transList = TransactionDao.getInstance().getTransactionList(memberId,beginTime,endTime);
		wrapperTransVo(wrapperList,transList);
		return wrapperList;
	}
	
	/**
	 * Makes three lookups per transaction. A name stays unset on the wrapper when its member,
	 * category or place is not found. Wrappers are appended in the order of transList.
	 */
	private void wrapperTransVo(List<TransactionVoWrapper> wrapperList, List<TransactionVo> transList){
		for(TransactionVo vo: transList){
			TransactionVoWrapper wrapper = new TransactionVoWrapper(vo);
			MemberVo memberVo = MemberDao.getInstance().getMemberById(vo.getMemberID());
			if(memberVo != null){
				wrapper.setMemberName(memberVo.getName());
			}
			
			CategoryVo categoryVo = CategoryDao.getInstance().getCategoryById(vo.getCategoryID());
			if(categoryVo != null){
				wrapper.setCategoryName(categoryVo.getName());
			}
			
			PlaceVo placeVo = PlaceDao.getInstance().getPlaceById(vo.getPlaceID());
			if(placeVo != null){
				wrapper.setPlaceName(placeVo.getName());
			}
			
			wrapperList.add(wrapper);
		}
	}
	
	public List<SumByCategory> getSumByCategoryList(int type, long memberID, long beginTime, long endTime){
		List<SumByCategory> sumByCategoryList = new ArrayList<SumByCategory>();
		// name comes only from t_category, so rows are grouped by category name. With type -1 both
		// types are included, and categories that share a name across types are summed into one
		// entry.
		String sql = "select name, sum(amount) from t_transaction INNER JOIN t_category ON t_transaction.categoryID=t_category.id ";
		StringBuilder sb = new StringBuilder(sql);
		// The filter must be appended before group by. setWhereToSb qualifies type as
		// t_transaction.type because both joined tables have a type column.
		TransactionDao.setWhereToSb(sb, type, memberID, beginTime, endTime);
		sb.append(" group by name");
		Cursor c = null;
		try {
			c = rawQuery(sb.toString(), null);
			while(c.moveToNext()){
				SumByCategory sumByCategory = new SumByCategory();
				sumByCategory.categoryName = c.getString(0);
				sumByCategory.amount = c.getDouble(1);
				sumByCategoryList.add(sumByCategory);
			}
		} finally{
			// Runs even when the query or the reading throws, so the cursor is released on every
			// path.
			closeCursor(c);
		}
		
		return sumByCategoryList;
	}
	
	
}
