/*
 * Drives the home screen's sliding member menu. The owner button opens it, and picking a member
 * filters the totals and stores the choice. The long-press menu adds, edits and deletes members,
 * and the all-members row refuses edit and delete.
 */
package com.zalvetix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zalvetix.AppTestCase;
import com.zalvetix.R;
import com.zalvetix.dao.MemberDao;
import com.zalvetix.ui.setting.AddOrEditMemberActivity;
import com.zalvetix.util.PreferenceUtil;
import com.zalvetix.widget.SlidingMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen's member menu (jobs 2 and 3). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestCase {

	private MainActivity home() {
		return start(MainActivity.class, new Intent());
	}

	private static ListView members(MainActivity home) {
		return (ListView) home.findViewById(R.id.family_member_lv);
	}

	@Test
	public void choosingAMemberMakesItCurrentAndKeepsIt() {
		PreferenceUtil.setDefaultMemberId(0);
		addEntry(1, 0, 1, 10, System.currentTimeMillis());
		addEntry(2, 0, 1, 2.5, System.currentTimeMillis());
		addEntry(2, 1, 8, 100, System.currentTimeMillis());
		MainActivity home = home();
		// Over all members, payout is 10 + 2.5 = 12.50; the 100 income is not counted.
		assertEquals("￥12.50", text(home, R.id.total_payout_tv));

		SlidingMenu menu = (SlidingMenu) home.findViewById(R.id.id_menu);
		assertFalse(menu.isOpen());
		click(home, R.id.owner_btn);
		assertTrue(menu.isOpen());
		ListView list = members(home);
		MemberItemAdapter adapter = (MemberItemAdapter) list.getAdapter();
		// Eight rows: the all-members row first, then the seven seeded members in order.
		assertEquals(8, adapter.getCount());
		assertEquals("所有成员", adapter.getItem(0).getName());
		assertEquals("爸爸", adapter.getItem(1).getName());
		assertEquals("妈妈", adapter.getItem(2).getName());
		assertTrue(adapter.getItem(0).isChecked());

		// Row 2 is member id 2, so tapping it stores 2 as the default and moves the check mark
		// there.
		tapRow(list, 2);
		assertEquals("妈妈", text(home, R.id.owner_btn));
		assertEquals(2, PreferenceUtil.getDefaultMemberId());
		assertTrue(((MemberItemAdapter) list.getAdapter()).getItem(2).isChecked());
		assertFalse(((MemberItemAdapter) list.getAdapter()).getItem(0).isChecked());
		// Member 2's own totals: 2.5 payout today and in all, and its 100 income this month.
		assertEquals("￥2.50", text(home, R.id.total_payout_tv));
		assertEquals("￥2.50", text(home, R.id.day_payout_tv));
		assertEquals("￥100.00", text(home, R.id.month_income_tv));

		click(home, R.id.owner_btn);
		assertFalse(menu.isOpen());
		// A freshly started home screen reads the stored default, so it still shows 妈妈.
		assertEquals("妈妈", text(home(), R.id.owner_btn));
	}

	@Test
	public void memberContextMenuAddsModifiesAndDeletes() {
		PreferenceUtil.setDefaultMemberId(3);
		addEntry(3, 0, 1, 10, System.currentTimeMillis());
		addEntry(1, 0, 1, 5, System.currentTimeMillis());
		MainActivity home = home();
		// Default member 3 counts only its own 10, not member 1's 5.
		assertEquals("￥10.00", text(home, R.id.total_payout_tv));
		assertEquals("爷爷", text(home, R.id.owner_btn));
		ListView list = members(home);

		contextMenu(list, 1, "添加");
		Intent add = shadowOf(home).getNextStartedActivity();
		assertEquals(AddOrEditMemberActivity.class.getName(), add.getComponent().getClassName());
		// Adding opens the member editor with no member id.
		assertFalse(add.hasExtra(ExtraKey.MEMBER_ID));

		contextMenu(list, 0, "修改");
		assertEquals("'所有成员'不允许修改", latestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
		contextMenu(list, 2, "修改");
		Intent modify = shadowOf(home).getNextStartedActivity();
		// Modifying row 2 passes its member id, 2.
		assertEquals(2, modify.getLongExtra(ExtraKey.MEMBER_ID, -1));

		contextMenu(list, 0, "删除");
		assertEquals("'所有成员'不允删除", latestToast());
		assertEquals(7, MemberDao.getInstance().getAllMember().size());
		contextMenu(list, 3, "删除");
		// Deleting row 3 removes member 3, the current member. The list drops to seven rows and
		// the button falls back to all members, whose total still counts member 3's 10: 10 + 5 =
		// 15.
		assertNull(MemberDao.getInstance().getMemberById(3));
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("所有成员", text(home, R.id.owner_btn));
		assertEquals("￥15.00", text(home, R.id.total_payout_tv));
	}
}
