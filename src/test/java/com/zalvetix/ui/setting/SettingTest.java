/*
 * Exercises the settings screen, its three list managers (members, categories and places) and
 * their add and edit forms under Robolectric. openSettings starts home with default member 0 and
 * keeps it in a field, so tests can later check that home's own list follows a save. openManager
 * continues from settings into one manager. act clicks a control inside a given row and then
 * idles, so the caller reads the list and the DAO after the click has been handled. The assertions
 * depend on the starting data: seven members, seven payout and four income categories, and five
 * places.
 */
package com.zalvetix.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvetix.AppTestCase;
import com.zalvetix.R;
import com.zalvetix.dao.CategoryDao;
import com.zalvetix.dao.MemberDao;
import com.zalvetix.dao.PlaceDao;
import com.zalvetix.ui.MainActivity;
import com.zalvetix.util.PreferenceUtil;
import com.zalvetix.vo.CategoryVo;
import com.zalvetix.vo.MemberVo;
import com.zalvetix.vo.PlaceVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Settings (job 11) and the management of members, categories and places (jobs 12-17). */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTestCase {

	/**
	 * Kept so a test can check home's member list after a form saves.
	 */
	private MainActivity home;

	private Activity openSettings() {
		PreferenceUtil.setDefaultMemberId(0);
		home = start(MainActivity.class, new Intent());
		click(home, R.id.setting_btn);
		return next(home, SettingActivity.class);
	}

	/**
	 * Generic so the caller gets the manager back already typed as the expected activity.
	 */
	private <T extends Activity> T openManager(int row, Class<T> clazz) {
		Activity settings = openSettings();
		click(settings, row);
		return next(settings, clazz);
	}

	private static ListView list(Activity activity) {
		// The member and place managers show manager_lv directly. The category manager has one
		// list per page, which tests reach through page instead.
		return (ListView) activity.findViewById(R.id.manager_lv);
	}

	private static String title(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.item_title_tv)).getText().toString();
	}

	private static void act(ListView list, int position, int action) {
		// The action view is looked up inside the row's own view, so the click goes to that row's
		// button and not to the first match in the list.
		row(list, position).findViewById(action).performClick();
		idle();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void settingsOpenTheThreeManagersAndBackCloses() {
		Activity settings = openSettings();
		assertEquals("设置", text(settings, R.id.title_tv));
		// The same settings screen is clicked three times, once for each manager, and each click
		// must start its own activity.
		click(settings, R.id.manager_member_fl);
		next(settings, ManagerMemberActivity.class);
		click(settings, R.id.manager_category_fl);
		next(settings, ManagerCategoryActivity.class);
		click(settings, R.id.manager_place_fl);
		next(settings, ManagerPlaceActivity.class);
		Button back = (Button) settings.findViewById(R.id.back_btn);
		// The back button's left drawable must be at full opacity, 255.
		assertEquals(255, back.getCompoundDrawables()[0].getCurrent().getAlpha());
		click(settings, R.id.back_btn);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void managingMembersMovesModifiesDeletesAndAdds() {
		Activity manager = openManager(R.id.manager_member_fl, ManagerMemberActivity.class);
		assertEquals("管理成员", text(manager, R.id.title_tv));
		ListView list = list(manager);
		// Seven members to start.
		assertEquals(7, list.getCount());
		// Moving the first row up or the last row down changes nothing and only shows a toast.
		act(list, 0, R.id.move_up_tv);
		assertEquals("已经是最靠前", latestToast());
		act(list, 6, R.id.move_down_tv);
		assertEquals("已经是最靠后", latestToast());
		// Moving row 0 down swaps it with row 1, so 爸爸 and 妈妈 trade places.
		act(list, 0, R.id.move_down_tv);
		assertEquals("妈妈", title(list, 0));
		assertEquals("爸爸", title(list, 1));
		// Moving row 2 up puts 爷爷 above 爸爸. The DAO returns the same order, so a move is stored
		// and not only shown.
		act(list, 2, R.id.move_up_tv);
		assertEquals("爷爷", title(list, 1));
		assertEquals("爸爸", title(list, 2));
		assertEquals("爷爷", MemberDao.getInstance().getAllMember().get(1).getName());

		act(list, 1, R.id.modify_tv);
		// The modify intent carries the row's member id, and 爷爷 is id 3.
		assertEquals(3, next(manager, AddOrEditMemberActivity.class).getIntent().getLongExtra("memberId", -1));
		// Deleting row 1 removes id 3. The list shrinks to six rows and 爸爸 moves back to row 1.
		act(list, 1, R.id.delete_tv);
		assertNull(MemberDao.getInstance().getMemberById(3));
		assertEquals(6, list.getCount());
		assertEquals("爸爸", title(list, 1));
		click(manager, R.id.right_btn);
		// Adding opens the same form as modifying but without a memberId extra.
		assertFalse(next(manager, AddOrEditMemberActivity.class).getIntent().hasExtra("memberId"));
	}

	@Test
	public void memberFormRequiresANameThenAddsAndEditsAndListsFollow() {
		Activity manager = openManager(R.id.manager_member_fl, ManagerMemberActivity.class);
		click(manager, R.id.right_btn);
		Activity add = next(manager, AddOrEditMemberActivity.class);
		assertEquals("添加成员", text(add, R.id.title_tv));
		// Saving with an empty name shows a toast and keeps the form open.
		click(add, R.id.save_btn);
		assertEquals("请填写姓名", latestToast());
		assertFalse(add.isFinishing());
		type(add, R.id.member_name_et, "舅舅");
		type(add, R.id.member_contact_et, "13800000000");
		click(add, R.id.member_birthday_tv);
		// With month 0 as January, the field shows the pick as 1950年01月15日.
		pickDate(1950, 0, 15);
		assertEquals("1950年01月15日", text(add, R.id.member_birthday_tv));
		// The title's right button saves just as save_btn does.
		click(add, R.id.right_btn);
		assertEquals("保存成功", latestToast());
		assertTrue(add.isFinishing());
		// The new member is appended after the seven starting ones, at index 7.
		MemberVo added = MemberDao.getInstance().getAllMember().get(7);
		assertEquals("舅舅", added.getName());
		assertEquals("13800000000", added.getContact());
		assertEquals("舅舅", title(list(manager), 7));
		// Home's member list now shows nine rows for eight members, one row more than there are
		// members.
		assertEquals(9, ((ListView) home.findViewById(R.id.family_member_lv)).getCount());

		// The edit form is filled from the stored member, and a save updates both the DAO and the
		// manager row in place.
		act(list(manager), 7, R.id.modify_tv);
		Activity edit = next(manager, AddOrEditMemberActivity.class);
		assertEquals("修改成员", text(edit, R.id.title_tv));
		assertEquals("舅舅", text(edit, R.id.member_name_et));
		assertEquals("13800000000", text(edit, R.id.member_contact_et));
		assertEquals("1950年01月15日", text(edit, R.id.member_birthday_tv));
		type(edit, R.id.member_name_et, "小舅");
		click(edit, R.id.save_btn);
		assertEquals("修改成功", latestToast());
		assertEquals("小舅", MemberDao.getInstance().getMemberById(added.getId()).getName());
		assertEquals("小舅", title(list(manager), 7));
	}

	/**
	 * ListView reuses row views as it scrolls, so this checks that a row brought into sight acts
	 * on the item it now shows. The form's id extra must equal getItemIdAtPosition for that row.
	 * The form class and extra name differ for each manager.
	 */
	private static void modifyLastRowAfterScrolling(Activity manager, ListView list,
			Class<? extends Activity> form, String extra) {
		// Scrolling by half the list's height changes which row is the last visible one.
		list.scrollListBy(list.getHeight() / 2);
		int last = list.getLastVisiblePosition();
		act(list, last, R.id.modify_tv);
		assertEquals(list.getItemIdAtPosition(last), next(manager, form).getIntent().getLongExtra(extra, -1));
	}

	@Test
	public void aRowScrolledIntoSightActsOnItsOwnItem() {
		Activity members = openManager(R.id.manager_member_fl, ManagerMemberActivity.class);
		modifyLastRowAfterScrolling(members, list(members), AddOrEditMemberActivity.class, "memberId");
		Activity categories = openManager(R.id.manager_category_fl, ManagerCategoryActivity.class);
		modifyLastRowAfterScrolling(categories, (ListView) page(categories, 0).findViewById(R.id.manager_lv),
				AddOrEditCategoryActivity.class, "categoryID");
		// Three more places are stored before the place manager opens, so they appear in its list.
		for (String name : new String[] { "公园", "医院", "学校" }) {
			PlaceVo place = new PlaceVo();
			place.setName(name);
			PlaceDao.getInstance().add(place);
		}
		Activity places = openManager(R.id.manager_place_fl, ManagerPlaceActivity.class);
		modifyLastRowAfterScrolling(places, list(places), AddOrEditPlaceActivity.class, "placeID");
	}

	@Test
	public void formsOfAnItemThatIsGoneSayTheSaveFailed() {
		// Each entry names a form class, its id extra and its name field. Id 99 is given to every
		// form, and the save must fail for it.
		Object[][] forms = {
				{ AddOrEditCategoryActivity.class, AddOrEditCategoryActivity.EXTRA_CATEGORY_ID, R.id.category_name_et },
				{ AddOrEditMemberActivity.class, AddOrEditMemberActivity.EXTRA_MEMBER_ID, R.id.member_name_et },
				{ AddOrEditPlaceActivity.class, AddOrEditPlaceActivity.EXTRA_PLACE_ID, R.id.place_name_et } };
		for (Object[] form : forms) {
			@SuppressWarnings("unchecked")
			Activity edit = start((Class<? extends Activity>) form[0], new Intent().putExtra((String) form[1], 99L));
			if (form[0] == AddOrEditMemberActivity.class) {
				click(edit, R.id.member_birthday_tv);
				pickDate(1990, 0, 1);
				// After a date is picked, the field still shows 生日 for this missing member.
				assertEquals("生日", text(edit, R.id.member_birthday_tv));
			}
			type(edit, (Integer) form[2], "新名");
			click(edit, R.id.save_btn);
			// The failed save reports itself with a toast and still closes the form.
			assertEquals("未知原因无法保存，请稍后重试.", latestToast());
			assertTrue(edit.isFinishing());
		}
	}

	@Test
	public void managingCategoriesWorksPerPage() {
		Activity manager = openManager(R.id.manager_category_fl, ManagerCategoryActivity.class);
		assertEquals("管理分类", text(manager, R.id.title_tv));
		ListView payout = (ListView) page(manager, 0).findViewById(R.id.manager_lv);
		ListView income = (ListView) page(manager, 1).findViewById(R.id.manager_lv);
		// Page 0 holds seven payout categories, and page 1 holds income categories starting with
		// 工资.
		assertEquals(7, payout.getCount());
		assertEquals("工资", title(income, 0));
		// A move stays within one type: the income rows reorder and payout's first row is
		// unchanged.
		act(income, 0, R.id.move_down_tv);
		assertEquals("奖金", title(income, 0));
		assertEquals("工资", title(income, 1));
		assertEquals("吃饭", title(payout, 0));
		// Row 3 is the last income row, so moving it down only shows a toast.
		act(income, 3, R.id.move_down_tv);
		assertEquals("已经是最靠后", latestToast());
		act(payout, 1, R.id.modify_tv);
		// Payout row 1 is category id 2.
		assertEquals(2, next(manager, AddOrEditCategoryActivity.class).getIntent().getLongExtra("categoryID", -1));
		// Deleting the last payout row drops both the list and the DAO to six.
		act(payout, 6, R.id.delete_tv);
		assertEquals(6, payout.getCount());
		assertEquals(6, CategoryDao.getInstance().getPayoutCategorys().size());

		// The add button passes the type of the page shown: 0 on the payout page, then 1 after
		// switching to income.
		click(manager, R.id.right_btn);
		assertEquals(0, next(manager, AddOrEditCategoryActivity.class).getIntent()
				.getIntExtra(AddOrEditCategoryActivity.EXTRA_CATEGORY_TYPE, -1));
		click(manager, R.id.income_tv);
		click(manager, R.id.right_btn);
		assertEquals(1, next(manager, AddOrEditCategoryActivity.class).getIntent()
				.getIntExtra(AddOrEditCategoryActivity.EXTRA_CATEGORY_TYPE, -1));
	}

	@Test
	public void categoryFormTakesTheTypeFromTheRadioAndListsFollow() {
		Activity manager = openManager(R.id.manager_category_fl, ManagerCategoryActivity.class);
		click(manager, R.id.income_tv);
		click(manager, R.id.right_btn);
		Activity add = next(manager, AddOrEditCategoryActivity.class);
		assertEquals("添加分类", text(add, R.id.title_tv));
		// Opened from the income page, the form preselects income.
		assertTrue(((RadioButton) add.findViewById(R.id.income_rb)).isChecked());
		click(add, R.id.save_btn);
		assertEquals("请填写分类名称", latestToast());
		type(add, R.id.category_name_et, "红包");
		click(add, R.id.save_btn);
		assertTrue(add.isFinishing());
		// The new income category is appended at index 4.
		assertEquals("红包", CategoryDao.getInstance().getIncomeCategorys().get(4).getName());
		ListView income = (ListView) page(manager, 1).findViewById(R.id.manager_lv);
		assertEquals("红包", title(income, 4));

		act(income, 1, R.id.modify_tv);
		Activity edit = next(manager, AddOrEditCategoryActivity.class);
		assertEquals("修改分类", text(edit, R.id.title_tv));
		assertEquals("奖金", text(edit, R.id.category_name_et));
		assertTrue(((RadioButton) edit.findViewById(R.id.income_rb)).isChecked());
		// Changing the type on edit moves the category: it leaves the income list, which goes back
		// to four rows, and is appended to payout at index 7 with type 0.
		click(edit, R.id.payout_rb);
		click(edit, R.id.right_btn);
		assertEquals("修改成功", latestToast());
		CategoryVo moved = CategoryDao.getInstance().getPayoutCategorys().get(7);
		assertEquals("奖金", moved.getName());
		assertEquals(0, moved.getType());
		assertEquals(4, income.getCount());
		assertEquals("奖金", title((ListView) page(manager, 0).findViewById(R.id.manager_lv), 7));
	}

	@Test
	public void managingPlacesMovesDeletesAndAdds() {
		Activity manager = openManager(R.id.manager_place_fl, ManagerPlaceActivity.class);
		assertEquals("管理地点", text(manager, R.id.title_tv));
		ListView list = list(manager);
		// 超市 starts first.
		assertEquals("超市", title(list, 0));
		// Moving row 4 up puts 其他 at index 3 and 饭堂 at index 4, and the DAO matches.
		act(list, 4, R.id.move_up_tv);
		assertEquals("其他", title(list, 3));
		assertEquals("饭堂", PlaceDao.getInstance().getAllPlace().get(4).getName());
		act(list, 0, R.id.move_up_tv);
		assertEquals("已经是最靠前", latestToast());
		act(list, 1, R.id.modify_tv);
		// Row 1 is place id 2.
		assertEquals(2, next(manager, AddOrEditPlaceActivity.class).getIntent().getLongExtra("placeID", -1));
		// Deleting row 0 removes id 1, and 银行 becomes the first row.
		act(list, 0, R.id.delete_tv);
		assertEquals("银行", title(list, 0));
		assertNull(PlaceDao.getInstance().getPlaceById(1));
		click(manager, R.id.right_btn);
		assertFalse(next(manager, AddOrEditPlaceActivity.class).getIntent().hasExtra("placeID"));
	}

	@Test
	public void placeFormRequiresANameAndKeepsTheAddress() {
		Activity manager = openManager(R.id.manager_place_fl, ManagerPlaceActivity.class);
		click(manager, R.id.right_btn);
		Activity add = next(manager, AddOrEditPlaceActivity.class);
		assertEquals("添加地点", text(add, R.id.title_tv));
		// An address alone is not enough, because the name is required.
		type(add, R.id.addr_et, "人民路1号");
		click(add, R.id.save_btn);
		assertEquals("请填写地点名称", latestToast());
		type(add, R.id.place_name_et, "菜市场");
		click(add, R.id.save_btn);
		assertEquals("保存成功", latestToast());
		// The new place is appended at index 5.
		assertEquals("菜市场", title(list(manager), 5));

		act(list(manager), 5, R.id.modify_tv);
		Activity edit = next(manager, AddOrEditPlaceActivity.class);
		assertEquals("修改地点", text(edit, R.id.title_tv));
		// The edit form shows the stored address.
		assertEquals("人民路1号", text(edit, R.id.addr_et));
		type(edit, R.id.place_name_et, "农贸市场");
		click(edit, R.id.save_btn);
		// Renaming the place leaves its stored address unchanged.
		PlaceVo place = PlaceDao.getInstance().getAllPlace().get(5);
		assertEquals("农贸市场", place.getName());
		assertEquals("人民路1号", place.getAddr());
		assertEquals("农贸市场", title(list(manager), 5));
	}
}
