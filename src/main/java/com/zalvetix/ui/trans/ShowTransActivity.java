/*
 * Lists transactions filtered by a member and a time range taken from the launching intent, and
 * lets the user edit or delete them. loadTransaction fetches the list from TransViewDao and
 * replaces the adapter's contents. It runs once at creation, again after each successful delete,
 * and whenever a transaction increase, decrease or update event reaches update through the
 * observer base class. Tapping a row, or choosing the modify entry in its long-press menu, opens
 * EditTransActivity with the row id, which TransactionAdapter supplies as the transaction id.
 */
package com.zalvetix.ui.trans;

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
import android.widget.ListView;
import android.widget.TextView;

import com.zalvetix.R;
import com.zalvetix.dao.TransViewDao;
import com.zalvetix.dao.TransactionDao;
import com.zalvetix.event.Event;
import com.zalvetix.event.EventManager;
import com.zalvetix.event.ObserverActivity;
import com.zalvetix.vo.TransactionVoWrapper;

import java.util.List;

/**
 * 流水列表界面
 * @see ShowTransActivity#EXTRA_MEMBER_ID 流水所属成员
 * @see ShowTransActivity#EXTRA_BEGIN_TIME 查询开始时间
 * @see ShowTransActivity#EXTRA_END_TIME 查询结束时间
 */

public class ShowTransActivity extends ObserverActivity implements View.OnClickListener {
	/**
	 * Intent extra keys; a missing extra leaves the matching filter at -1.
	 */
	public static final String EXTRA_MEMBER_ID = "memberId";
	public static final String EXTRA_BEGIN_TIME = "beginTime";
	public static final String EXTRA_END_TIME = "endTime";
	
	/**
	 * Context menu item ids, which onContextItemSelected switches on.
	 */
	public static final int ITEM_MODIFY = 2;
	public static final int ITEM_DELETE = 3;
	
	private ListView mTransactionLv;
	private TransactionAdapter mAdapter;
	
	private Button mBackBtn;
	private TextView mTitleTv;
	private Button mRightBtn;
	
	/**
	 * -1 is both the initial value and the default when the intent lacks the extra, and it is
	 * passed to the DAO unchanged.
	 */
	private long mMemberId = -1;
	private long mBeginTime = -1;
	private long mEndTime = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_trans_activity);
		
		Intent intent = getIntent();
		if (intent != null){
			mMemberId = intent.getLongExtra(EXTRA_MEMBER_ID, -1);
			mBeginTime = intent.getLongExtra(EXTRA_BEGIN_TIME, -1);
			mEndTime = intent.getLongExtra(EXTRA_END_TIME, -1);
		}
		
		// Views must be found before listeners and the adapter are attached to them.
		findView();
		setListener();
		initWidget();
	}
	
	private void findView(){
		mBackBtn = (Button)findViewById(R.id.back_btn);
		mTitleTv = (TextView)findViewById(R.id.title_tv);
		mRightBtn = (Button)findViewById(R.id.right_btn);
		
		mTransactionLv = (ListView)findViewById(R.id.transaction_lv);
		mAdapter = new TransactionAdapter(mContext, R.layout.transaction_item);
	}
	
	private void setListener(){
		mBackBtn.setOnClickListener(this);
		mTransactionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, EditTransActivity.class);
				// id is the transaction id returned by TransactionAdapter.getItemId, not the row
				// position.
				intent.putExtra("transactionId", id);
				mContext.startActivity(intent);
			}
		});
	}
	
	private void initWidget(){
		// Loading before setAdapter works because findView already created the adapter.
		loadTransaction();

		mTitleTv.setText("流水列表");
		mRightBtn.setVisibility(View.GONE);
		mTransactionLv.setAdapter(mAdapter);
		
		// Enables the long-press menu built in onCreateContextMenu.
		registerForContextMenu(mTransactionLv);
	}
	
	private void loadTransaction(){
		List<TransactionVoWrapper> transWrapperList = TransViewDao.getInstance().getTransactionList(mMemberId, mBeginTime, mEndTime);
		// Clearing first makes each reload replace the list rather than append to it.
		mAdapter.clear();
		mAdapter.addAll(transWrapperList);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("操作");
		menu.add(Menu.NONE, ITEM_MODIFY, Menu.NONE, "修改");
		menu.add(Menu.NONE, ITEM_DELETE, Menu.NONE, "删除");
	}

	/* 
	 * 返回true表示完整处理长按事件，否则会触发其它事件
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		// menuInfo.id also comes from TransactionAdapter.getItemId, so it is a transaction id.
		long id = menuInfo.id;
		int result = 0;
		switch (item.getItemId()) {
		case ITEM_MODIFY:
			Intent intent = new Intent(this, EditTransActivity.class);
			intent.putExtra("transactionId", id);
			startActivity(intent);
			break;
			
		case ITEM_DELETE:
			
			result = TransactionDao.getInstance().deleteTransactionById(id);
			// Only a positive deleted-row count broadcasts the decrease and refreshes the list; a
			// count of zero leaves both untouched.
			if (result > 0) {
				EventManager.notify(Event.TRANSACTION_DECREASE);
				loadTransaction();
			}
			break;
			
		default:
			// Unrecognized items go to the superclass, whose return value decides further
			// handling.
			return super.onContextItemSelected(item);
		}
		return true;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_btn:
			finish();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected Event[] listConcernEvents() {
		// These three events are the only ones that update reacts to.
		Event[] events = { 
				Event.TRANSACTION_INCREASE,
				Event.TRANSACTION_DECREASE,
				Event.TRANSACTION_UPDATE
				};
		return events;
	}
	
	@Override
	protected void update(Event event, Bundle data) {
		switch (event) {
		case TRANSACTION_INCREASE:
		case TRANSACTION_DECREASE:
		case TRANSACTION_UPDATE:
			// Every listed event reloads the whole list from the DAO instead of patching single
			// rows.
			loadTransaction();
			break;

		default:
			break;
		}
		Log.d(TAG, "==== " + event);
	}
}
