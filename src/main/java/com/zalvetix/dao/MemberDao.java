/*
 * Manages member rows in t_member with the same displayOrder scheme as the other DAOs. Each add
 * appends after the current maximum, getAllMember returns rows sorted by that order, and swapOrder
 * exchanges two members' orders inside one transaction held under the write lock.
 */
package com.zalvetix.dao;

import android.database.Cursor;

import com.zalvetix.vo.MemberVo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MemberDao extends BaseDao {
	private static MemberDao instance = null;

	private MemberDao() {
		super();
	}

	public static MemberDao getInstance() {
		if (instance == null) {
			instance = new MemberDao();
		}
		return instance;
	}
	
	public long add(MemberVo vo)
	{
		// One more than the highest stored order, so a new member lists last.
		int order = getMaxOrder() + 1;
		vo.setDisplayOrder(order);
		return insert("t_member", null, vo);
	}
	
	public void add(Collection<MemberVo> members) {
		if (members == null || members.size() <= 0) {
			return;
		}
		
		// Each member in the collection gets the next number in iteration order, and insertAll
		// writes them all in one transaction.
		int order = getMaxOrder() + 1;
		
		for(MemberVo memberVo : members)
		{
			memberVo.setDisplayOrder(order++);
		}
		
		insertAll("t_member", null, members);
	}
	
	private int getMaxOrder() {
		Cursor c = null;
		int order = 0;
		try {
			c = rawQuery("SELECT MAX(displayOrder) from t_member", null);
			if (c.moveToFirst()) {
				order = c.getInt(0);
			}
		} finally {
			closeCursor(c);
		}
		return order;
	}
	
	
	public MemberVo getMemberById(long id) {
		MemberVo vo = null;
		Cursor cursor = null;
		try {
			// Yields null when no member has this id.
			cursor = rawQuery("select * from t_member where id=" + id,
					null);

			if (cursor.moveToFirst()) {
				vo = new MemberVo();
				vo.pickCursorValue(cursor);
			}
		} finally {
			closeCursor(cursor);
		}
		return vo;
	}

	public List<MemberVo> getAllMember() {
		List<MemberVo> memberList = new ArrayList<MemberVo>();
		// Rows come back in ascending displayOrder; an empty table gives an empty list.
		String sql = "select * from t_member order by displayOrder";
		Cursor c = null;
		try {
			c = rawQuery(sql, null);
			while (c.moveToNext()) {
				MemberVo memberVo = new MemberVo();
				memberVo.pickCursorValue(c);
				memberList.add(memberVo);
			}
		} finally {
			closeCursor(c);
		}
		return memberList;
	}

	/**
	 * Returns the number of deleted rows, which is 0 when the id is unknown. The remaining orders
	 * keep the gap.
	 */
	public int deleteMemberById(long id) {
		return delete("t_member", "id=?", new String[] { String.valueOf(id) });
	}

	public int updateMember(MemberVo vo) {
		return update("t_member", vo.convertToCv(), "id=?", new String[] { String.valueOf(vo.getId()) });
	}
	
	private int updateWithoutLock(MemberVo vo) {
		return updateWithoutLock("t_member", vo.convertToCv(), "id=?", new String[] { String.valueOf(vo.getId()) });
	}
	
	public boolean swapOrder(MemberVo vo1, MemberVo vo2) {
		boolean success = false;
		try {
			mWriteLock.lock();
			db.beginTransaction();
			// Parking vo2 at -1 first means the two rows never hold the same order during the
			// swap. With orders 2 and 7, the writes are -1, then 7, then 2.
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
