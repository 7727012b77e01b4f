/*
 * Covers the entry list reached from home and the edit screen opened from it. openList sets the
 * default member, starts home and clicks one of its entry points. It returns the list of the
 * ShowTransActivity that click started and keeps home so totals can be checked. cell reads one
 * text view from a row. Entries are dated now or in the previous month, so the day, month and
 * all-entries views return different counts.
 */
package com.zalvetix.ui.trans;

import static com.zalvetix.ui.trans.AddTransTest.speak;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvetix.AppTestCase;
import com.zalvetix.R;
import com.zalvetix.dao.MemberDao;
import com.zalvetix.dao.TransViewDao;
import com.zalvetix.dao.TransactionDao;
import com.zalvetix.ui.MainActivity;
import com.zalvetix.util.DateUtil;
import com.zalvetix.util.PreferenceUtil;
import com.zalvetix.vo.MemberVo;
import com.zalvetix.vo.TransactionVo;
import com.zalvetix.vo.TransactionVoWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Listing entries (job 6) and editing one (job 7). */
@RunWith(RobolectricTestRunner.class)
public class ShowAndEditTransTest extends AppTestCase {

	private static final long NOW = System.currentTimeMillis();
	/**
	 * One day before the start of the current month, which falls on last month's final day.
	 */
	private static final long LAST_MONTH = DateUtil.getBeginTimeOfMonth() - DAY_MILLIS;

	private MainActivity home;

	private ListView openList(long memberId, int item) {
		PreferenceUtil.setDefaultMemberId(memberId);
		home = start(MainActivity.class, new Intent());
		click(home, item);
		return (ListView) next(home, ShowTransActivity.class).findViewById(R.id.transaction_lv);
	}

	private static String cell(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheMembersEntriesOfTheChosenRange() {
		// Member 1 gets a payout and an income today and a payout last month, and member 2 gets
		// one payout today.
		addEntry(1, 0, 1, 12.5, NOW);
		addEntry(1, 1, 8, 300, NOW);
		addEntry(2, 0, 1, 99, NOW);
		addEntry(1, 0, 3, 40, LAST_MONTH);

		ListView today = openList(1, R.id.day_trans_item_ll);
		assertEquals(2, today.getCount());
		assertEquals("吃饭", cell(today, 0, R.id.category_tv));
		assertEquals("￥12.50", cell(today, 0, R.id.amount_tv));
		// The amount colour follows the type: payout colour on row 0 and income colour on row 1.
		assertEquals(home.getResources().getColor(R.color.payout),
				((TextView) row(today, 0).findViewById(R.id.amount_tv)).getCurrentTextColor());
		assertEquals(home.getResources().getColor(R.color.income),
				((TextView) row(today, 1).findViewById(R.id.amount_tv)).getCurrentTextColor());
		assertEquals(DateUtil.convertToSimpleDate(NOW), cell(today, 0, R.id.time_tv));
		assertEquals("爸爸", cell(today, 0, R.id.member_tv));

		// The month view also returns two entries. The all-entries tab returns member 1's three,
		// and member 0 sees all four.
		assertEquals(2, openList(1, R.id.month_trans_item_ll).getCount());
		assertEquals(3, openList(1, R.id.trans_tab_tv).getCount());
		assertEquals(4, openList(0, R.id.trans_tab_tv).getCount());
	}

	@Test
	public void contextMenuModifiesAndDeletes() {
		long id = addEntry(1, 0, 1, 12.5, NOW);
		addEntry(1, 0, 2, 7.5, NOW);
		ListView list = openList(1, R.id.trans_tab_tv);
		Activity shown = (Activity) list.getContext();
		// 修改 opens the edit screen with the row's entry id.
		contextMenu(list, 0, "修改");
		assertEquals(id, next(shown, EditTransActivity.class).getIntent()
				.getLongExtra(EditTransActivity.EXTRA_TRANSACTION_ID, -1));

		// Before deletion, the home total is 12.5 + 7.5 = 20.
		assertEquals("￥20.00", text(home, R.id.total_payout_tv));
		// 删除 removes the entry and refreshes both the list and the home total.
		contextMenu(list, 0, "删除");
		assertNull(TransactionDao.getInstance().getTransactionById(id));
		assertEquals(1, list.getCount());
		assertEquals("￥7.50", cell(list, 0, R.id.amount_tv));
		assertEquals("￥7.50", text(home, R.id.total_payout_tv));
	}

	@Test
	public void editLoadsTheEntrySavesChangesAndListsFollow() {
		long id = addEntry(3, 1, 9, 500, NOW);
		// A memo and place 4 are stored through the DAO before the list opens, so the edit form
		// has them to load.
		TransactionVo vo = TransactionDao.getInstance().getTransactionById(id);
		vo.setMemo("年终");
		vo.setPlaceID(4);
		TransactionDao.getInstance().updateTransaction(vo);
		ListView list = openList(-2, R.id.trans_tab_tv);
		tapRow(list, 0);
		Activity edit = next((Activity) list.getContext(), EditTransActivity.class);

		// The amount is shown in the double's string form, 500.0.
		assertEquals("500.0", text(edit, R.id.amount_et));
		assertEquals("奖金", ((Spinner) edit.findViewById(R.id.category_sp)).getSelectedItem());
		assertEquals("爷爷", ((Spinner) edit.findViewById(R.id.member_sp)).getSelectedItem());
		assertEquals("饭堂", ((Spinner) edit.findViewById(R.id.place_sp)).getSelectedItem());
		assertEquals("年终", text(edit, R.id.memo_et));

		// Category position 2 and the cursor after 年终 set up the change and the voice insert.
		type(edit, R.id.amount_et, "600");
		((Spinner) edit.findViewById(R.id.category_sp)).setSelection(2);
		((EditText) edit.findViewById(R.id.memo_et)).setSelection(2);
		click(edit, R.id.voice_input);
		speak(edit, "奖");
		assertEquals("年终奖", text(edit, R.id.memo_et));
		click(edit, R.id.save_btn);
		assertEquals("修改成功", latestToast());
		assertTrue(edit.isFinishing());
		vo = TransactionDao.getInstance().getTransactionById(id);
		assertEquals(600, vo.getAmount(), 0);
		assertEquals(1, vo.getType());
		// Income position 2 is stored as category 10, since 工资 is 8 and 奖金 is 9.
		assertEquals(10, vo.getCategoryID());
		assertEquals("年终奖", vo.getMemo());
		// Both the list row and home's income total follow the save.
		assertEquals("投资", cell(list, 0, R.id.category_tv));
		assertEquals("￥600.00", text(home, R.id.total_income_tv));

		// Leaving through back discards the typed amount, so the stored 600 stays.
		tapRow(list, 0);
		edit = next((Activity) list.getContext(), EditTransActivity.class);
		type(edit, R.id.amount_et, "1");
		click(edit, R.id.back_btn);
		assertTrue(edit.isFinishing());
		assertEquals(600, TransactionDao.getInstance().getTransactionById(id).getAmount(), 0);
	}

	@Test
	public void withNoMemberLeftSavingTellsAndKeepsTheEntry() {
		long id = addEntry(1, 0, 1, 12.5, NOW);
		// With every member deleted, the edit save is refused with a toast and the stored amount
		// stays 12.5.
		for (MemberVo member : MemberDao.getInstance().getAllMember()) {
			MemberDao.getInstance().deleteMemberById(member.getId());
		}
		Activity edit = start(EditTransActivity.class, new Intent().putExtra(EditTransActivity.EXTRA_TRANSACTION_ID, id));
		type(edit, R.id.amount_et, "20");
		click(edit, R.id.save_btn);
		assertEquals("成员列表尚未加载完成，请稍候重试.", latestToast());
		assertFalse(edit.isFinishing());
		assertEquals(12.5, TransactionDao.getInstance().getTransactionById(id).getAmount(), 0);
	}

	@Test
	public void rowsCarryTheNamesOfMemberCategoryAndPlace() {
		addEntry(5, 1, 11, 1, NOW);
		// Rows from TransViewDao carry names rather than ids, and an entry without a photo has a
		// null photo name.
		TransactionVoWrapper row = TransViewDao.getInstance().getTransactionList(5).get(0);
		assertEquals("儿子", row.getMemberName());
		assertEquals("其他", row.getCategoryName());
		assertEquals("银行", row.getPlaceName());
		assertNull(row.getPhotoName());
	}
}
