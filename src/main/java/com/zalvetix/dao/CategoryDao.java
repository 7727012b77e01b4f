/*
 * Reads and writes category rows in t_category through BaseDao and keeps a displayOrder for each
 * row. New rows get one past the current maximum, lists come back sorted by that order, and
 * swapOrder exchanges two rows' orders inside one locked transaction. The payout and income lists
 * differ only by the type column, 0 or 1.
 */
package com.zalvetix.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.zalvetix.vo.CategoryVo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 管理t_category的数据访问
 */
public class CategoryDao extends BaseDao {

	private static CategoryDao instance = null;

	private CategoryDao() {
		super();
	}

	public static CategoryDao getInstance() {
		if (instance == null) {
			instance = new CategoryDao();
		}
		return instance;
	}
	
	public long add(CategoryVo vo)
	{
		// Example: with orders 1 to 4 stored, the new category gets 5. Gaps left by deleted rows
		// are never reused.
		int order = getMaxOrder() + 1;
		vo.setDisplayOrder(order);
		return insert("t_category", null, vo);
	}

	public void add(Collection<CategoryVo> categorys) {
		if (categorys == null || categorys.size() <= 0) {
			return;
		}
		
		// Orders follow the collection's iteration order: with a maximum of 4, three categories
		// get 5, 6 and 7.
		int order = getMaxOrder() + 1;
		
		for(CategoryVo categoryVo : categorys)
		{
			categoryVo.setDisplayOrder(order++);
		}
		insertAll("t_category", null, categorys);
	}

	
	private int getMaxOrder() {
		Cursor c = null;
		int order = 0;
		try {
			// An aggregate query returns one row even when the table is empty, and in that case
			// MAX gives NULL. The 0 default covers a cursor with no row.
			c = rawQuery("SELECT MAX(displayOrder) from t_category", null);
			if (c.moveToFirst()) {
				order = c.getInt(0);
			}
		} finally {
			closeCursor(c);
		}
		return order;
	}
	
	public CategoryVo getCategoryById(long id) {
		CategoryVo vo = null;
		Cursor cursor = null;
		try {
			cursor = rawQuery("select * from t_category where id=" + id,
					null);

			// Returns null when no row has this id.
			if (cursor.moveToFirst()) {
				vo = new CategoryVo();
				vo.pickCursorValue(cursor);
			}
		} finally {
			closeCursor(cursor);
		}
		return vo;
	}

	/**
	 * 获取所有的支出分类
	 */
	public List<CategoryVo> getPayoutCategorys() {
		
		String sql = "select * from t_category where type=0 order by displayOrder";
		return getCategory(sql);
	}

	public List<CategoryVo> getIncomeCategorys() {
		
		String sql = "select * from t_category where type=1 order by displayOrder";
		return getCategory(sql);
	}

	public List<CategoryVo> getAllCategory() {
		String sql = "select * from t_category order by displayOrder";
		return getCategory(sql);
	}
	
	private List<CategoryVo> getCategory(String sql) {
		List<CategoryVo> categoryList = new ArrayList<CategoryVo>();
		if (TextUtils.isEmpty(sql)) {
			return categoryList;
		}
		Cursor c = null;
		try {
			c = rawQuery(sql, null);
			while (c.moveToNext()) {
				CategoryVo categoryVo = new CategoryVo();
				categoryVo.pickCursorValue(c);
				categoryList.add(categoryVo);
			}
		} finally {
			closeCursor(c);
		}

		return categoryList;
	}

	public int deleteCategoryById(long id) {
		return delete("t_category", "id=?", new String[] { String.valueOf(id) });
	}

	public int updateCategory(CategoryVo vo) {
		// A category that changes type goes last, as add places it: the old order may be taken in
		// the new type.
		CategoryVo old = getCategoryById(vo.getId());
		// If no row has the id, old is null and the caller's displayOrder is written unchanged.
		if (old != null && old.getType() != vo.getType()) {
			vo.setDisplayOrder(getMaxOrder() + 1);
		}
		return update("t_category", vo.convertToCv(), "id=?", new String[] { String.valueOf(vo.getId()) });
	}
	
	private int updateWithoutLock(CategoryVo vo) {
		return updateWithoutLock("t_category", vo.convertToCv(), "id=?", new String[] { String.valueOf(vo.getId()) });
	}
	
	public boolean swapOrder(CategoryVo vo1, CategoryVo vo2) {
		boolean success = false;
		try {
			mWriteLock.lock();
			db.beginTransaction();
			// Example with orders 3 and 5: vo2 is first written as -1, then vo1 takes 5, then vo2
			// takes 3, so the two rows never share an order mid-swap.
			int vo1Order = vo1.getDisplayOrder();
			int vo2Order = vo2.getDisplayOrder();
			//1、 将vo2的order 改成不可能的数据
			vo2.setDisplayOrder(-1);
			updateWithoutLock(vo2);
			//2、 将vo1的order改成vo2的order
			vo1.setDisplayOrder(vo2Order);
			updateWithoutLock(vo1);
			//3、 将vo2的order改成vo1的order
			vo2.setDisplayOrder(vo1Order);
			updateWithoutLock(vo2);

			db.setTransactionSuccessful();
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			mWriteLock.unlock();
		}
		return success;
	}
}
