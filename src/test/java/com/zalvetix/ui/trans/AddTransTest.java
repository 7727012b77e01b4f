/*
 * Covers the add-entry screen: its payout and income pages, amount checks, the add-again flow,
 * saving after the activity is recreated, and voice input into the memo. speak is shared with the
 * edit tests. It takes the recognizer request the screen started for a result and runs
 * RecognizerActivity with that intent. It then types the words into the recognizer's dialog,
 * confirms, and hands the recognizer's result back to the screen. Saved entries are read back
 * through the DAO, which in these tests returns them in the order they were added.
 */
package com.zalvetix.ui.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalvetix.AppTestCase;
import com.zalvetix.R;
import com.zalvetix.dao.PlaceDao;
import com.zalvetix.dao.TransactionDao;
import com.zalvetix.ui.MainActivity;
import com.zalvetix.util.PreferenceUtil;
import com.zalvetix.vo.PlaceVo;
import com.zalvetix.vo.TransactionVo;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Adding an entry (job 4) and the voice memo (job 5). */
@RunWith(RobolectricTestRunner.class)
public class AddTransTest extends AppTestCase {

	/** Says the text into the recognizer that the screen opened and hands its result back. */
	static void speak(Activity screen, String words) {
		// Call this only after the screen has asked for voice input. Robolectric removes the
		// request from its queue here, so each call needs a fresh request.
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(RecognizerActivity.class.getName(), request.intent.getComponent().getClassName());
		Activity recognizer = start(RecognizerActivity.class, request.intent);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(android.R.id.edit)).setText(words);
		// button1 is the dialog's positive button, and clicking it confirms the typed words.
		dialog.findViewById(android.R.id.button1).performClick();
		idle();
		// The recognizer must have finished before its result is read.
		assertTrue(recognizer.isFinishing());
		// The result is delivered to the screen explicitly with the recognizer's code and intent,
		// and idle then lets the screen apply it.
		shadowOf(screen).receiveResult(request.intent, shadowOf(recognizer).getResultCode(),
				shadowOf(recognizer).getResultIntent());
		idle();
	}

	private Activity openFromHome(long memberId) {
		PreferenceUtil.setDefaultMemberId(memberId);
		MainActivity home = start(MainActivity.class, new Intent());
		click(home, R.id.add_trans_btn);
		return next(home, AddTransActivity.class);
	}

	private static List<TransactionVo> stored() {
		return TransactionDao.getInstance().getAllTransaction();
	}

	@Test
	public void payoutPageSavesEntryWithPreselectedMemberAndClosesAndHomeFollows() {
		PreferenceUtil.setDefaultMemberId(2);
		MainActivity home = start(MainActivity.class, new Intent());
		click(home, R.id.add_trans_btn);
		Activity add = next(home, AddTransActivity.class);
		View payout = page(add, 0);
		// Default member 2 shows at spinner position 1.
		assertEquals(1, ((Spinner) payout.findViewById(R.id.member_sp)).getSelectedItemPosition());
		type(payout, R.id.amount_et, "12.5");
		// Spinner positions are one below the stored ids: category position 1 saves as categoryID
		// 2, and place position 2 saves as placeID 3.
		select(payout, R.id.category_sp, 1);
		select(payout, R.id.place_sp, 2);
		type(payout, R.id.memo_et, "午饭");
		press(payout, R.id.time_tv);
		pickDate(2026, 0, 5);
		// Only the date part of the time field is checked.
		assertTrue(text(payout, R.id.time_tv).startsWith("2026年01月05日"));
		press(payout, R.id.save_btn);

		assertEquals("保存成功", latestToast());
		assertTrue(add.isFinishing());
		TransactionVo vo = stored().get(0);
		assertEquals(12.5, vo.getAmount(), 0);
		assertEquals(0, vo.getType());
		assertEquals(2, vo.getCategoryID());
		assertEquals(2, vo.getMemberID());
		assertEquals(3, vo.getPlaceID());
		assertEquals("午饭", vo.getMemo());
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(vo.getTradeTime());
		// Only the day of the month is compared, so the time of day from the picker is not
		// checked.
		assertEquals(5, day.get(Calendar.DAY_OF_MONTH));
		// The home total follows the save.
		assertEquals("￥12.50", text(home, R.id.total_payout_tv));
	}

	@Test
	public void incomeTabAndTitleButtonSaveAnIncome() {
		Activity add = openFromHome(1);
		View indicator = add.findViewById(R.id.indicator_v);
		click(add, R.id.income_tv);
		assertEquals(1, ((ViewPager) add.findViewById(R.id.pager)).getCurrentItem());
		assertNotNull(indicator.getAnimation());
		View income = page(add, 1);
		// The income page's category spinner starts on 工资, which is stored as category 8.
		assertEquals("工资", ((Spinner) income.findViewById(R.id.category_sp)).getSelectedItem());
		type(income, R.id.amount_et, "3000");
		// The title button saves the page shown, which here is income.
		click(add, R.id.right_btn);
		assertTrue(add.isFinishing());
		assertEquals(1, stored().get(0).getType());
		assertEquals(8, stored().get(0).getCategoryID());
	}

	@Test
	public void amountIsRequiredAndReadableAndAddAgainKeepsTheRest() {
		Activity add = openFromHome(0);
		View payout = page(add, 0);
		// An empty amount is refused with a toast.
		press(payout, R.id.save_btn);
		assertEquals("请输入金额", latestToast());
		// A non-numeric amount is refused, by add-again as well, and nothing is stored.
		type(payout, R.id.amount_et, "12元");
		press(payout, R.id.add_again_btn);
		assertEquals("请输入正确的金额", latestToast());
		assertTrue(stored().isEmpty());
		assertFalse(add.isFinishing());

		type(payout, R.id.amount_et, "8");
		type(payout, R.id.memo_et, "车费");
		select(payout, R.id.category_sp, 3);
		// Add-again saves, keeps the screen open, clears the amount and keeps the memo.
		press(payout, R.id.add_again_btn);
		assertFalse(add.isFinishing());
		assertEquals("", text(payout, R.id.amount_et));
		assertEquals("车费", text(payout, R.id.memo_et));
		type(payout, R.id.amount_et, "6");
		press(payout, R.id.add_again_btn);
		assertEquals(2, stored().size());
		// The second entry keeps category position 3 as id 4, along with the memo.
		assertEquals(6, stored().get(1).getAmount(), 0);
		assertEquals(4, stored().get(1).getCategoryID());
		assertEquals("车费", stored().get(1).getMemo());
	}

	@Test
	public void titleButtonSavesTheShownPageOfARecreatedScreen() {
		// The screen is built directly rather than from home. After recreate, the test checks that
		// the title button still saves what is typed on page 0.
		ActivityController<AddTransActivity> controller = Robolectric.buildActivity(AddTransActivity.class).setup();
		controller.recreate();
		idle();
		Activity add = controller.get();
		type(page(add, 0), R.id.amount_et, "5");
		click(add, R.id.right_btn);
		assertEquals("保存成功", latestToast());
		assertTrue(add.isFinishing());
	}

	@Test
	public void withNoPlaceLeftSavingTellsAndKeepsTheForm() {
		// With every place deleted, saving is refused with a toast, the form stays open and
		// nothing is stored.
		for (PlaceVo place : PlaceDao.getInstance().getAllPlace()) {
			PlaceDao.getInstance().deletePlaceById(place.getId());
		}
		Activity add = openFromHome(0);
		type(page(add, 0), R.id.amount_et, "5");
		press(page(add, 0), R.id.save_btn);
		assertEquals("地点列表尚未加载完成，请稍候重试.", latestToast());
		assertFalse(add.isFinishing());
		assertTrue(stored().isEmpty());
	}

	@Test
	public void voiceTextGoesIntoTheMemoAtTheCursor() {
		Activity add = openFromHome(0);
		View payout = page(add, 0);
		EditText memo = (EditText) payout.findViewById(R.id.memo_et);
		memo.setText("买菜");
		// The cursor sits after the first character, so the recognized text lands between 买 and 菜.
		memo.setSelection(1);
		press(payout, R.id.voice_input);
		speak(add, "了");
		assertEquals("买了菜", memo.getText().toString());
	}

	@Test
	public void voiceInputWithoutNetworkOnlyTells() {
		Activity add = openFromHome(0);
		ConnectivityManager cm = (ConnectivityManager) add.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, pressing voice input only shows a toast and starts no activity.
		shadowOf(cm).setActiveNetworkInfo(null);
		press(page(add, 0), R.id.voice_input);
		assertEquals("语音识别需要连网，请先连接互联网", latestToast());
		assertNull(shadowOf(add).getNextStartedActivity());
	}
}
