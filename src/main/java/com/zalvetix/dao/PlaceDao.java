/*
 * Manages place rows in t_place in the same way as the category and member DAOs. New places take
 * one past the highest displayOrder, getAllPlace lists them sorted by that order, and swapOrder
 * exchanges two orders in one transaction under the shared write lock.
 */
package com.zalvetix.dao;

import android.database.Cursor;

import com.zalvetix.vo.PlaceVo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 管理t_place的数据访问
 */
public class PlaceDao extends BaseDao {

	private static PlaceDao instance = null;

	private PlaceDao() {
		super();
	}

	public static PlaceDao getInstance() {
		if (instance == null) {
			instance = new PlaceDao();
		}
		return instance;
	}
	
	public long add(PlaceVo vo)
	{
		// Example: if the highest stored order is 6, this place gets 7.
		int order = getMaxOrder() + 1;
		vo.setDisplayOrder(order);
		return insert("t_place", null, vo);
	}
	
	public void add(Collection<PlaceVo> places) {
		if (places == null || places.size() <= 0) {
			return;
		}
		
		// Numbers are handed out in iteration order, so with a maximum of 6, two places get 7 and
		// 8.
		int order = getMaxOrder() + 1;
		
		for(PlaceVo placeVo : places)
		{
			placeVo.setDisplayOrder(order++);
		}
		insertAll("t_place", null, places);
	}

	private int getMaxOrder() {
		Cursor c = null;
		int order = 0;
		try {
			c = rawQuery("SELECT MAX(displayOrder) from t_place", null);
			if (c.moveToFirst()) {
				order = c.getInt(0);
			}
		} finally {
			closeCursor(c);
		}
		return order;
	}
	
	
	public PlaceVo getPlaceById(long id) {
		PlaceVo vo = null;
		Cursor c = null;
		try {
			// Leaves vo null when no row has this id.
			c = rawQuery("select * from t_place where id=" + id,
					null);

			if (c.moveToFirst()) {
				vo = new PlaceVo();
				vo.pickCursorValue(c);
			}
		} finally {
			closeCursor(c);
		}
		return vo;
	}

	public List<PlaceVo> getAllPlace() {
		List<PlaceVo> placeList = new ArrayList<PlaceVo>();
		// Ascending displayOrder; an empty table yields an empty list.
		String sql = "select * from t_place order by displayOrder";
		Cursor c = null;
		try {
			c = rawQuery(sql, null);
			while (c.moveToNext()) {
				PlaceVo placeVo = new PlaceVo();
				placeVo.pickCursorValue(c);
				placeList.add(placeVo);
			}
		} finally {
			closeCursor(c);
		}
		return placeList;
	}

	public int deletePlaceById(long id) {
		return delete("t_place", "id=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Writes every converted field for the row with vo's id and returns the number of rows
	 * changed, which is 0 if the id is absent.
	 */
	public int updatePlace(PlaceVo vo) {
		return update("t_place", vo.convertToCv(), "id=?", new String[] { String.valueOf(vo.getId()) });
	}
	
	private int updateWithoutLock(PlaceVo vo) {
		return updateWithoutLock("t_place", vo.convertToCv(), "id=?", new String[] { String.valueOf(vo.getId()) });
	}
	
	public boolean swapOrder(PlaceVo vo1, PlaceVo vo2) {
		boolean success = false;
		try {
			mWriteLock.lock();
			db.beginTransaction();
			// Both orders are saved before vo2 is parked at -1, so with orders 4 and 9 the rows
			// end as 9 and 4.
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
			// Failure rolls back all three writes and returns false; the passed objects still
			// carry their new orders.
			e.printStackTrace();
		} finally {
			db.endTransaction();
			mWriteLock.unlock();
		}
		return success;
	}
}
