package com.zalvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetix.basic.ApplicationContext;
import com.zalvetix.dao.BaseDao;
import com.zalvetix.dao.CategoryDao;
import com.zalvetix.dao.MemberDao;
import com.zalvetix.dao.PlaceDao;
import com.zalvetix.dao.TransViewDao;
import com.zalvetix.dao.TransactionDao;
import com.zalvetix.event.EventManager;
import com.zalvetix.vo.TransactionVo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared set-up of the app tests: Robolectric makes a new Application, with a new database, for
 * each test, while the DAOs and EventManager keep statics from the test before; these are reset
 * here.
 */
public abstract class AppTestCase {

	@Before
	public void resetStatics() throws Exception {
		setStatic(BaseDao.class, "db", null);
		for (Class<?> dao : Arrays.asList(CategoryDao.class, MemberDao.class, PlaceDao.class,
				TransactionDao.class, TransViewDao.class)) {
			setStatic(dao, "instance", null);
		}
		Field subjects = EventManager.class.getDeclaredField("EVENT_SUBJECT_MAP");
		subjects.setAccessible(true);
		((Map<?, ?>) subjects.get(null)).clear();
	}

	@After
	public void closeDatabase() {
		ApplicationContext.closeDB();
	}

	private static void setStatic(Class<?> clazz, String name, Object value) throws Exception {
		Field field = clazz.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	protected static final long DAY_MILLIS = 24L * 3600 * 1000;

	/** Stores an entry at place 2 through the app's DAO and returns its id. */
	protected static long addEntry(long memberId, int type, long categoryId, double amount, long time) {
		TransactionVo vo = new TransactionVo();
		vo.setMemberID(memberId);
		vo.setCategoryID(categoryId);
		vo.setPlaceID(2);
		vo.setType(type);
		vo.setAmount(amount);
		vo.setTradeTime(time);
		return TransactionDao.getInstance().add(vo);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> clazz, Intent intent) {
		T activity = Robolectric.buildActivity(clazz, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the activity that `from` asked for last, checking that it is of the given class. */
	protected static <T extends Activity> T next(Activity from, Class<T> clazz) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(clazz.getName(), intent.getComponent().getClassName());
		return start(clazz, intent);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** The view of the pager's page at that position. */
	protected static View page(Activity activity, int position) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			if (child.getLeft() == position * pager.getWidth()) {
				return child;
			}
		}
		throw new AssertionError("no page " + position);
	}

	protected static void type(View page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void select(View page, int id, int position) {
		((Spinner) page.findViewById(id)).setSelection(position);
	}

	protected static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	protected static void press(View page, int id) {
		page.findViewById(id).performClick();
		idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null
				: ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
	}

	/** Draws the activity's screen into target/NAME.png. */
	protected static File screenshot(Activity activity, String name) throws IOException {
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return png;
	}

	/** The row's view, scrolled into sight first when it is off the screen. */
	protected static View row(ListView list, int position) {
		if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			list.setSelection(position);
			idle();
		}
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Long-presses a list row and picks the context menu item with that title. */
	protected static void contextMenu(ListView list, int position, String title) {
		row(list, position).performLongClick();
		idle();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		ListAdapter items = menu.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			if (title.equals(items.getItem(i).toString())) {
				shadowOf(menu).clickOnItem(i);
				idle();
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	/** Clicks the row's own view, as a tap on it does. */
	protected static void tapRow(ListView list, int position) {
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
		idle();
	}

	/** Picks the date in the date-time dialog shown last and confirms it. */
	protected static void pickDate(int year, int month, int day) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
}
