/*
 * Runs the DAOs against each test's freshly seeded database. It covers seed names and orders, sums
 * filtered by type, member and time, the orders given to added rows, swapping two members, and
 * per-category sums.
 */
package com.zalvetix.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetix.AppTestCase;
import com.zalvetix.ui.chart.SumByCategory;
import com.zalvetix.util.DateUtil;
import com.zalvetix.vo.CategoryVo;
import com.zalvetix.vo.MemberVo;
import com.zalvetix.vo.PlaceVo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the data layer that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest extends AppTestCase {

	@Test
	public void seedRowsAreNamedAndOrderedPerType() {
		List<CategoryVo> payout = CategoryDao.getInstance().getPayoutCategorys();
		assertEquals("吃饭", payout.get(0).getName());
		assertEquals("其他", payout.get(6).getName());
		assertEquals(7, payout.get(6).getDisplayOrder());
		List<CategoryVo> income = CategoryDao.getInstance().getIncomeCategorys();
		assertEquals("工资", income.get(0).getName());
		assertEquals(1, income.get(0).getDisplayOrder());
		assertEquals(1, income.get(0).getType());
		assertEquals("超市", PlaceDao.getInstance().getAllPlace().get(0).getName());
		List<MemberVo> members = MemberDao.getInstance().getAllMember();
		assertEquals("爸爸", members.get(0).getName());
		assertEquals("其他", members.get(6).getName());
	}

	@Test
	public void sumsFilterByTypeMemberAndTime() {
		// One second past today's start keeps an entry inside today, and subtracting DAY_MILLIS
		// moves the second entry to yesterday.
		long today = DateUtil.getBeginTimeOfDay() + 1000;
		addEntry(1, 0, 1, 10, today);
		addEntry(2, 0, 2, 5, today - DAY_MILLIS);
		addEntry(1, 1, 8, 7, today);
		TransactionDao dao = TransactionDao.getInstance();
		// Payout sums skip the income entry, giving 10 + 5 = 15, and member -2 gives the same sum
		// as no member.
		assertEquals(15, dao.getPayoutAmount(), 0);
		assertEquals(15, dao.getPayoutAmount(-2), 0);
		assertEquals(10, dao.getPayoutAmount(1), 0);
		assertEquals(7, dao.getIncomeAmount(1), 0);
		assertEquals(0, dao.getIncomeAmount(2), 0);
		long begin = DateUtil.getBeginTimeOfDay(), end = DateUtil.getEndTimeOfDay();
		// Today's window holds only member 1's 10; member 2's 5 was yesterday, hence the 0 below.
		assertEquals(10, dao.getPayoutAmount(-2, begin, end), 0);
		assertEquals(0, dao.getPayoutAmount(2, begin, end), 0);
		// With -1 as member and start and an end one millisecond before today, only yesterday's 5
		// is summed.
		assertEquals(5, dao.getPayoutAmount(-1, -1, begin - 1), 0);
	}

	@Test
	public void addAppendsAfterTheLastOrderAndSwapOrderExchanges() {
		MemberVo member = new MemberVo();
		member.setName("舅舅");
		long id = MemberDao.getInstance().add(member);
		// The seven seeded members hold orders 1 to 7, so the new member gets 8.
		assertEquals(8, MemberDao.getInstance().getMemberById(id).getDisplayOrder());

		PlaceVo a = new PlaceVo(), b = new PlaceVo();
		a.setName("学校");
		b.setName("医院");
		// Two places added together get orders 6 and 7, in list order.
		PlaceDao.getInstance().add(Arrays.asList(a, b));
		List<PlaceVo> places = PlaceDao.getInstance().getAllPlace();
		assertEquals("学校", places.get(5).getName());
		assertEquals(7, places.get(6).getDisplayOrder());

		CategoryVo category = new CategoryVo();
		category.setName("房租");
		CategoryDao.getInstance().add(category);
		// The new category keeps type 0, so it follows the seven payout orders with 8.
		assertEquals(8, CategoryDao.getInstance().getPayoutCategorys().get(7).getDisplayOrder());

		List<MemberVo> members = MemberDao.getInstance().getAllMember();
		// The swap exchanges the two displayOrder values, so the first two members trade places in
		// the ordered list.
		assertTrue(MemberDao.getInstance().swapOrder(members.get(0), members.get(1)));
		members = MemberDao.getInstance().getAllMember();
		assertEquals("妈妈", members.get(0).getName());
		assertEquals(1, members.get(0).getDisplayOrder());
		assertEquals("爸爸", members.get(1).getName());
		assertEquals(2, members.get(1).getDisplayOrder());
	}

	@Test
	public void sumsByCategoryFilterByTypeMemberAndRange() {
		long today = DateUtil.getBeginTimeOfDay() + 1000;
		addEntry(1, 0, 1, 10, today);
		addEntry(2, 0, 1, 5, today);
		addEntry(2, 0, 4, 8, today - DAY_MILLIS);
		addEntry(2, 1, 8, 100, today);
		TransViewDao dao = TransViewDao.getInstance();
		// All payout over all time gives two groups: 交通费用 with 8 and 吃饭 with 10 + 5 = 15. The 100
		// income is left out.
		List<SumByCategory> all = dao.getSumByCategoryList(0, -1, -1, -1);
		assertEquals(2, all.size());
		assertEquals("交通费用", all.get(0).categoryName);
		assertEquals(8, all.get(0).amount, 0);
		assertEquals("吃饭", all.get(1).categoryName);
		assertEquals(15, all.get(1).amount, 0);
		// Member 1 has only its 10. Member 2 today has only its 5, because its 8 was yesterday.
		List<SumByCategory> member = dao.getSumByCategoryList(0, 1, -1, -1);
		assertEquals(1, member.size());
		assertEquals(10, member.get(0).amount, 0);
		List<SumByCategory> memberToday = dao.getSumByCategoryList(0, 2, DateUtil.getBeginTimeOfDay(), DateUtil.getEndTimeOfDay());
		assertEquals(1, memberToday.size());
		assertEquals(5, memberToday.get(0).amount, 0);
		// Type 1 reaches the one income entry, under category 8, which is 工资, the first income
		// category seeded after the seven payout ones.
		List<SumByCategory> income = dao.getSumByCategoryList(1, -2, -1, -1);
		assertEquals("工资", income.get(0).categoryName);
		assertEquals(100, income.get(0).amount, 0);
	}
}
