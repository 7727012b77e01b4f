/*
 * Shows all members in a list under a title bar with a back button and an add button. Each row's
 * move, edit and delete presses become MemberDao calls. A successful swap announces MEMBER_UPDATE,
 * and the activity listens for that and for MEMBER_INCREASE, reloading the whole list when either
 * arrives. A successful delete removes the row from the adapter itself and announces
 * MEMBER_DECREASE. Add and edit both open AddOrEditMemberActivity, and only the edit path passes a
 * member id.
 */
package com.zalvetix.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvetix.R;
import com.zalvetix.dao.MemberDao;
import com.zalvetix.event.Event;
import com.zalvetix.event.EventManager;
import com.zalvetix.event.ObserverActivity;
import com.zalvetix.util.ToastUtil;
import com.zalvetix.vo.MemberVo;

import java.util.List;

/**
 * 成员管理界面
 *
 */
public class ManagerMemberActivity extends ObserverActivity implements View.OnClickListener {
    
    private Button mBackBtn;
    private TextView mTitleTv;
    private Button mRightBtn;
    private ListView mManagerMemberLv;
    
    private ManagerMemberAdapter mAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.manager_activity);
        
        // findView creates the adapter that setListener attaches to, so these three calls must
        // keep this order.
        findView();
        setListener();
        initWidget();
    }
    
    private void findView() {
        mBackBtn = (Button) findViewById(R.id.back_btn);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightBtn = (Button) findViewById(R.id.right_btn);
        mManagerMemberLv = (ListView) findViewById(R.id.manager_lv);
        mAdapter = new ManagerMemberAdapter(this, R.layout.manager_item);
    }
    
    private void setListener() {
        mBackBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mAdapter.setClickListener(new BaseManagerAdapter.ClickListener() {
            
            @Override
            public void onClickWidget(int position, BaseManagerAdapter.Operation operation) {
                switch (operation) {
                case MOVE_UP:
                    // Row 0 cannot move up and only shows a tip; any other row swaps with the row
                    // just above it.
                    if (position > 0) {
                        int replacePos = position - 1;
                        swapOrder(position, replacePos);
                    } else {
                        ToastUtil.shortTips("已经是最靠前");
                    }
                    break;
                case MOVE_DOWN:
                    int count = mAdapter.getCount();
                    // For example, with 4 members, positions 0 to 2 can move down and position 3
                    // gets the tip.
                    if (position < (count-1)) {
                        int replacePos = position + 1;
                        swapOrder(position, replacePos);
                    } else {
                        ToastUtil.shortTips("已经是最靠后");
                    }
                    break;
                case MODIFY:
                    Intent intent = new Intent(mContext, AddOrEditMemberActivity.class);
                    // getItemId returns the member's id, so the extra is a long record id, not a
                    // list position.
                    intent.putExtra("memberId", mAdapter.getItemId(position));
                    startActivity(intent);
                    break;
                case DELETE:
                    MemberVo memberVo = mAdapter.getItem(position);
                    // The row is removed from the adapter only if the DAO reports at least one
                    // deleted record.
                    if (MemberDao.getInstance().deleteMemberById(memberVo.getId()) > 0) {
                        mAdapter.remove(memberVo);
                        EventManager.notify(Event.MEMBER_DECREASE);
                    } else {
                        ToastUtil.shortTips("删除失败");
                    }
                    break;
                default:
                    break;
                }
            }
        });
    }
    
    private void initWidget() {
        loadMemberData();
        mTitleTv.setText("管理成员");
        mRightBtn.setText("添加");
        mManagerMemberLv.setAdapter(mAdapter);
    }
    
    /**
     * 加载成员数据
     */
    private void loadMemberData() {
        // Members have no payout or income split; every member is loaded in the order the DAO
        // returns.
        List<MemberVo> memberList = MemberDao.getInstance().getAllMember();
        // Clearing before adding keeps a reload from stacking a second copy of the list.
        mAdapter.clear();
        mAdapter.addAll(memberList);
    }
    
    /**
     * 交换两个item顺序号
     */
    private void swapOrder(int srcPos, int destPos) {
        MemberVo srcMember = mAdapter.getItem(srcPos);
        MemberVo dstMember = mAdapter.getItem(destPos);
        // The list is not reordered here; it changes only when MEMBER_UPDATE comes back through
        // update(), which reloads from the DAO.
        boolean flag = MemberDao.getInstance().swapOrder(srcMember, dstMember);
        if (flag) {
            EventManager.notify(Event.MEMBER_UPDATE);
        } else {
            ToastUtil.shortTips("无法更换顺序");
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.back_btn:
            finish();
            break;
        case R.id.right_btn:
            // No member id is passed, unlike the edit path from a row.
            startActivity(AddOrEditMemberActivity.class);
            break;
        default:
            break;
        }
    }
    @Override
    protected Event[] listConcernEvents() {
        // MEMBER_DECREASE is left out because a deletion already removes its row from the adapter
        // directly.
        return new Event[] {Event.MEMBER_INCREASE, Event.MEMBER_UPDATE};
    }
    @Override
    protected void update(final Event event, Bundle bundle) {
        switch (event) {
        case MEMBER_INCREASE:
        case MEMBER_UPDATE:
            loadMemberData();
            break;
        default:
            break;
        }
        // Every delivered event is logged, even ones the switch ignores.
        Log.d(TAG, "==== " + event);
    }

}
