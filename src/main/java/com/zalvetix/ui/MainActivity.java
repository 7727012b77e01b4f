/*
 * Main screen: a member list in a sliding menu plus the day, month and all-time payout and income
 * of the selected member. The selection, mCurrMemberID, starts from the stored default, changes on
 * a list click, and is sent as an extra to the add, list and chart screens. refreshMembers
 * rebuilds the list with a synthetic "all members" entry first and may reset the selection, so it
 * runs before refreshTrans wherever both are called; member events trigger both, transaction
 * events only the totals.
 */
package com.zalvetix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvetix.R;
import com.zalvetix.dao.MemberDao;
import com.zalvetix.dao.TransactionDao;
import com.zalvetix.event.Event;
import com.zalvetix.event.ObserverActivity;
import com.zalvetix.ui.chart.ChartActivity;
import com.zalvetix.ui.setting.AddOrEditMemberActivity;
import com.zalvetix.ui.setting.SettingActivity;
import com.zalvetix.ui.trans.AddTransActivity;
import com.zalvetix.ui.trans.ShowTransActivity;
import com.zalvetix.util.DateUtil;
import com.zalvetix.util.FormatUtil;
import com.zalvetix.util.PreferenceUtil;
import com.zalvetix.util.ToastUtil;
import com.zalvetix.vo.MemberVo;
import com.zalvetix.vo.MemberVoWrapper;
import com.zalvetix.widget.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 主Activity
 */
public class MainActivity extends ObserverActivity implements View.OnClickListener {
	private ListView mFamilyMemberLv;
	private SlidingMenu mMenu;
	private Button mOwnerBtn, mSettingBtn;
	private Button mAddTransBtn;
	private LinearLayout mMonthTransItemLl;
	private TextView mMonthPayoutTv, mMonthIncomeTv;
	private LinearLayout mDayTransItemLl;
	private TextView mDayPayoutTv, mDayIncomeTv;
	private TextView mTotalPayoutTv, mTotalIncomeTv; // 总支出，总收入
	private TextView mTransTabTv, mReportTabTv;

	private MemberItemAdapter mAdapter;

	/** 当前的用户id */
	private long mCurrMemberID = -1;

	/** 成员上下文菜单项 */
	public static final int ITEM_DELETE = Menu.FIRST + 2; // 删除
	
	/**
	 * The three menu ids are Menu.FIRST, +1 and +2, distinct so onContextItemSelected can tell
	 * them apart.
	 */
	public static final int ITEM_MODIFY = Menu.FIRST + 1; // 修改
	
	public static final int ITEM_ADD = Menu.FIRST; // 添加

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; the platform rejects a feature
		// request after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_activity);

		// Order matters: findView looks up the views and creates the adapter that setListener and
		// initWidget use.
		findView();
		setListener();
		initWidget();
	}

	private void findView() {
		mMenu = (SlidingMenu) findViewById(R.id.id_menu);
		mFamilyMemberLv = (ListView) findViewById(R.id.family_member_lv);
		mOwnerBtn = (Button) findViewById(R.id.owner_btn);
		mSettingBtn = (Button) findViewById(R.id.setting_btn);
		mAddTransBtn = (Button) findViewById(R.id.add_trans_btn);

		mTotalPayoutTv = (TextView) findViewById(R.id.total_payout_tv);
		mTotalIncomeTv = (TextView) findViewById(R.id.total_income_tv);

		mMonthTransItemLl = (LinearLayout) findViewById(R.id.month_trans_item_ll);
		mMonthPayoutTv = (TextView) findViewById(R.id.month_payout_tv);
		mMonthIncomeTv = (TextView) findViewById(R.id.month_income_tv);

		mDayTransItemLl = (LinearLayout) findViewById(R.id.day_trans_item_ll);
		mDayPayoutTv = (TextView) findViewById(R.id.day_payout_tv);
		mDayIncomeTv = (TextView) findViewById(R.id.day_income_tv);
		
		mTransTabTv = (TextView) findViewById(R.id.trans_tab_tv);
		mReportTabTv = (TextView) findViewById(R.id.report_tab_tv);

		mAdapter = new MemberItemAdapter(this, R.layout.family_member_item);
	}

	private void setListener() {
		mSettingBtn.setOnClickListener(this);
		mAddTransBtn.setOnClickListener(this);
		mMonthTransItemLl.setOnClickListener(this);
		mDayTransItemLl.setOnClickListener(this);
		mOwnerBtn.setOnClickListener(this);
		mTransTabTv.setOnClickListener(this);
		mReportTabTv.setOnClickListener(this);
		
		mFamilyMemberLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long memberId) {
				// The row's item id is taken as the member id, so the adapter must report member
				// ids as item ids; the choice is stored as the default that initWidget reads back.
				PreferenceUtil.setDefaultMemberId(memberId);
				mCurrMemberID = memberId;
				refreshMembers();
				refreshTrans();
			}
		});
	}

	private void initWidget() {
		// Restores the last chosen member; refreshMembers replaces it with the first entry if that
		// id is not in the list.
		mCurrMemberID = PreferenceUtil.getDefaultMemberId();
		refreshMembers();
		refreshTrans();
		
		mFamilyMemberLv.setAdapter(mAdapter);

		// 给该ListView添加上下文菜单
		registerForContextMenu(mFamilyMemberLv);
	}

	/**
	 * 刷新收支的一些情况
	 */
	private void refreshTrans() {
		TransactionDao dao = TransactionDao.getInstance();
		// Today's window; the same DAO calls are reused with the month window, and the overloads
		// without times give all-time totals.
		long start = DateUtil.getBeginTimeOfDay();
		long end = DateUtil.getEndTimeOfDay();
		// 获取今天的支出和收入
		double dayPayout = dao.getPayoutAmount(mCurrMemberID, start, end);
		double dayIncome = dao.getIncomeAmount(mCurrMemberID, start, end);

		start = DateUtil.getBeginTimeOfMonth();
		end = DateUtil.getEndTimeOfMonth();
		// 获取这个月的支出和收入
		double monthPayout = dao.getPayoutAmount(mCurrMemberID, start, end);
		double monthIncome = dao.getIncomeAmount(mCurrMemberID, start, end);

		// 总的收入和支出
		double totalPayout = dao.getPayoutAmount(mCurrMemberID);
		double totalIncome = dao.getIncomeAmount(mCurrMemberID);

		// 更新UI
		mDayPayoutTv.setText(FormatUtil.formatMoney(dayPayout));
		mDayIncomeTv.setText(FormatUtil.formatMoney(dayIncome));

		mMonthPayoutTv.setText(FormatUtil.formatMoney(monthPayout));
		mMonthIncomeTv.setText(FormatUtil.formatMoney(monthIncome));

		mTotalPayoutTv.setText(FormatUtil.formatMoney(totalPayout));
		mTotalIncomeTv.setText(FormatUtil.formatMoney(totalIncome));
	}

	/**
	 * Rebuilds the list from the database with an "all members" entry at position 0, marks the
	 * entry whose id equals mCurrMemberID and makes its id the current one.
	 */
	private void refreshMembers() {
		// 清空一下
		mAdapter.clear();

		List<MemberVo> initList = MemberDao.getInstance().getAllMember();
		List<MemberVoWrapper> wrapperList = new ArrayList<MemberVoWrapper>();

		// Stays 0 unless an id matches; e.g. stored id 7 with members 3 and 5 keeps 0, so
		// mCurrMemberID becomes ALL_MEMBER_ID.
		int checkedMemberPos = 0;
		// 将“所有成员”添加到第一个
		MemberVo vo = new MemberVo();
		vo.setId(MemberVo.ALL_MEMBER_ID);
		vo.setName("所有成员");
		// Inserted at index 0 so the aggregate entry is always first and is the fallback choice.
		initList.add(0, vo);

		// 对所有成员进行更改标志位
		for (int i = 0; i < initList.size(); i++) {
			vo = initList.get(i);
			MemberVoWrapper voWrapper = new MemberVoWrapper(vo);
			wrapperList.add(voWrapper);
			
			if (vo.getId() == mCurrMemberID) {
				checkedMemberPos = i;
				voWrapper.setChecked(true);
			} else {
				voWrapper.setChecked(false);
			}
		}

		// 最后获取到了设置默认用户
		if (initList.size() > 0) {
			// Writes the resolved id back, so a stale or deleted id is replaced before
			// refreshTrans reads it.
			mCurrMemberID = initList.get(checkedMemberPos).getId();
			wrapperList.get(checkedMemberPos).setChecked(true);
			mOwnerBtn.setText(wrapperList.get(checkedMemberPos).getName());
		} else {
			mOwnerBtn.setText("切换菜单");
			mCurrMemberID = -1;
		}

		mAdapter.addAll(wrapperList);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.setting_btn:
			// 设置功能
			startActivity(SettingActivity.class);
			break;

		case R.id.owner_btn:
			mMenu.toggle();
			break;

		case R.id.add_trans_btn:
			Intent intent = new Intent(mContext, AddTransActivity.class);
			// The add screen receives the current member id, which may be the all-members id.
			intent.putExtra(ExtraKey.MEMBER_ID, mCurrMemberID);
			startActivity(intent);
			break;

		case R.id.day_trans_item_ll:
			gotoShowTransActivity(DateUtil.getBeginTimeOfDay(), DateUtil.getEndTimeOfDay());
			break;

		case R.id.month_trans_item_ll:
			gotoShowTransActivity(DateUtil.getBeginTimeOfMonth(), DateUtil.getEndTimeOfMonth());
			break;

		case R.id.trans_tab_tv:
			// Passes -1 for both bounds to list every transaction of the current member.
			gotoShowTransActivity(-1, -1);
			break;

		case R.id.report_tab_tv:
			intent = new Intent(mContext, ChartActivity.class);
			intent.putExtra(ExtraKey.MEMBER_ID, mCurrMemberID);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * 跳转到收支列表，时间为-1时不限时间
	 */
	private void gotoShowTransActivity(long beginTime, long endTime) {
		Intent intent;
		intent = new Intent(mContext, ShowTransActivity.class);
		intent.putExtra(ExtraKey.MEMBER_ID, mCurrMemberID);
		// These keys are plain literals, not ExtraKey constants, so ShowTransActivity must read
		// the same strings.
		intent.putExtra("beginTime", beginTime);
		intent.putExtra("endTime", endTime);
		startActivity(intent);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("操作");

		// Every row gets the same three items, including the all-members row, which
		// onContextItemSelected then guards.
		menu.add(0, ITEM_ADD, 0, "添加");
		menu.add(0, ITEM_MODIFY, 0, "修改");
		menu.add(0, ITEM_DELETE, 0, "删除");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The cast holds because only the ListView is registered for a context menu; info.id is
		// the row's item id, used as the member id.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		long id = info.id;

		switch (item.getItemId()) {
		case ITEM_ADD:
			startActivity(AddOrEditMemberActivity.class);
			break;

		case ITEM_MODIFY:
			// The aggregate row cannot be edited or deleted; break leaves the switch and the
			// method still returns true, marking the item handled.
			if (id == MemberVo.ALL_MEMBER_ID) {
				ToastUtil.shortTips("'所有成员'不允许修改");
				break;
			}

			// 修改
			Intent intent = new Intent(this, AddOrEditMemberActivity.class);
			intent.putExtra(ExtraKey.MEMBER_ID, id);
			startActivity(intent);
			break;

		case ITEM_DELETE:
			if (id == MemberVo.ALL_MEMBER_ID) {
				ToastUtil.shortTips("'所有成员'不允删除");
				break;
			}

			// 删除
			MemberDao.getInstance().deleteMemberById(id);
			// Resets mCurrMemberID to -2 if the deleted member was the current one, so the totals
			// are refreshed after it.
			refreshMembers();
			// Runs after refreshMembers: if the deleted member was selected, its id is no longer
			// found and the selection falls back to the all-members entry, so the totals shown are
			// for that entry.
			refreshTrans();
			break;

		default:
			return super.onContextItemSelected(item);
		}

		return true;
	}

	@Override
	protected Event[] listConcernEvents() {
		// Category and place events are not listed, so they are never delivered to this screen.
		return new Event[] {Event.MEMBER_INCREASE, Event.MEMBER_UPDATE,
				Event.MEMBER_DECREASE, Event.TRANSACTION_INCREASE,
				Event.TRANSACTION_DECREASE,  Event.TRANSACTION_UPDATE};
	}

	@Override
	protected void update(Event event, Bundle args) {
		// Runs on the main thread through Observer.postEvent, so views can be updated directly.
		switch (event) {
		case MEMBER_INCREASE:
		case MEMBER_DECREASE:
		case MEMBER_UPDATE:
			refreshMembers();
			refreshTrans();
			break;
			
		case TRANSACTION_INCREASE:
		case TRANSACTION_DECREASE:
		case TRANSACTION_UPDATE:
			refreshTrans();
			break;

		default:
			break;
		}

		Log.d(TAG, "==== " + event);
	}

	@Override
	protected void startActivity(Class<?> clazz) {
		// Covers launches by class; the Intent overload below repeats the check, so every screen
		// started from here passes through it.
		if (!mMenu.isOpen()) {
			// 当侧边栏是关闭的
			mMenu.setCloseTrue();
		}
		super.startActivity(clazz);
	}

	@Override
	public void startActivity(Intent intent) {
		if (!mMenu.isOpen()) {
			// 当侧边栏是关闭的
			mMenu.setCloseTrue();
		}
		super.startActivity(intent);
	}
}
