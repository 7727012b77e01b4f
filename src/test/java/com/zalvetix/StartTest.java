/*
 * Checks that exactly one launcher activity is declared and starts it through its launcher intent.
 * It then checks the seeded row counts, the all-members label and the zeroed totals, and saves a
 * screenshot.
 */
package com.zalvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;


import com.zalvetix.basic.ApplicationContext;
import com.zalvetix.dao.CategoryDao;
import com.zalvetix.dao.MemberDao;
import com.zalvetix.dao.PlaceDao;
import com.zalvetix.util.PreferenceUtil;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does (job 1) and leaves a picture of its home screen in
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestCase {

	@Test
	public void launcherStartsHomeScreenWithSeedData() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationContext);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.zalvetix");
		List<ResolveInfo> found = ApplicationContext.context.getPackageManager().queryIntentActivities(launcher, 0);
		assertEquals(1, found.size());
		// The stored default member is set to 0 before start; with it, the home screen shows the
		// all-members label checked below.
		PreferenceUtil.setDefaultMemberId(0);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
		Activity home = start(main, launcher.setClassName("com.zalvetix", found.get(0).activityInfo.name));

		// The counts match the seed lists: seven payout and four income categories, five places
		// and seven members.
		assertEquals(7, CategoryDao.getInstance().getPayoutCategorys().size());
		assertEquals(4, CategoryDao.getInstance().getIncomeCategorys().size());
		assertEquals(5, PlaceDao.getInstance().getAllPlace().size());
		assertEquals(7, MemberDao.getInstance().getAllMember().size());
		assertEquals("所有成员", text(home, R.id.owner_btn));
		for (int id : new int[] { R.id.day_payout_tv, R.id.day_income_tv, R.id.month_payout_tv,
				R.id.month_income_tv, R.id.total_payout_tv, R.id.total_income_tv }) {
			// Every total is ￥0.00 because the fresh database has seed rows but no entries.
			assertEquals("￥0.00", text(home, id));
		}

		File png = screenshot(home, "start");
		// Only a non-empty PNG is required; its pixels are not compared.
		assertTrue(png.length() > 0);
	}
}
