/*
 * Lists every place the DAO returns and lets the user reorder, edit, delete or add places. The
 * list is filled from PlaceDao on creation, and again whenever the observer base delivers one of
 * the two events named in listConcernEvents. A reorder only writes to the DAO and raises
 * PLACE_UPDATE, so the new order shows up through that reload. A delete instead drops the row from
 * the adapter directly and raises PLACE_DECREASE, which is not in the listened set. Editing and
 * adding hand off to AddOrEditPlaceActivity.
 */
package com.zalvetix.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvetix.R;
import com.zalvetix.dao.PlaceDao;
import com.zalvetix.event.Event;
import com.zalvetix.event.EventManager;
import com.zalvetix.event.ObserverActivity;
import com.zalvetix.ui.setting.BaseManagerAdapter.ClickListener;
import com.zalvetix.ui.setting.BaseManagerAdapter.Operation;
import com.zalvetix.util.ToastUtil;
import com.zalvetix.vo.PlaceVo;

import java.util.List;

/**
 * 地点管理界面
 *
 */
public class ManagerPlaceActivity extends ObserverActivity implements OnClickListener {

    private Button mBackBtn;
    private TextView mTitleTv;
    private Button mRightBtn;

    private ListView mManagerPlaceLv;
    private ManagerPlaceAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.manager_activity);

        // The three setup steps run in this order because setListener and initWidget use the views
        // and adapter that findView creates.
        findView();
        setListener();
        initWidget();
    }

    private void findView() {
        mBackBtn = (Button) findViewById(R.id.back_btn);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightBtn = (Button) findViewById(R.id.right_btn);

        mManagerPlaceLv = (ListView) findViewById(R.id.manager_lv);
        // The adapter is built here, before setListener attaches its row click handler and before
        // initWidget loads data into it.
        mAdapter = new ManagerPlaceAdapter(this, R.layout.manager_item);
    }

    private void setListener() {
        mBackBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);

        mAdapter.setClickListener(new ClickListener() {

            @Override
            public void onClickWidget(int position, Operation operation) {

                // Row buttons report their position and the requested operation; a move at either
                // end of the list is refused with a tip rather than swapped.
                switch (operation) {
                    case MOVE_UP:
                        if (position > 0) {
                            final int replacePos = position - 1;
                            swapOrder(position, replacePos);
                        } else {
                            ToastUtil.shortTips("已经是最靠前");
                        }
                        break;
                    case MOVE_DOWN:
                        // With 3 places, moving down from position 2 is refused because 2 < 2 is
                        // false, while position 1 swaps with position 2.
                        final int count = mAdapter.getCount();
                        if (position < count - 1) {
                            final int replacePos = position + 1;
                            swapOrder(position, replacePos);
                        } else {
                            ToastUtil.shortTips("已经是最靠后");
                        }
                        break;
                    case MODIFY:
                        Intent intent = new Intent(mContext, AddOrEditPlaceActivity.class);
                        // The adapter's item id is the place's database id, so the edit screen
                        // receives which place to load.
                        intent.putExtra("placeID", mAdapter.getItemId(position));
                        startActivity(intent);
                        break;
                    case DELETE:
                        PlaceVo placeVo = mAdapter.getItem(position);

                        // A positive return count is taken as success; only then is the row
                        // removed locally, so the list matches storage.
                        int ret = PlaceDao.getInstance().deletePlaceById(placeVo.getId());
                        if (ret > 0) {
                            mAdapter.remove(placeVo);
                            EventManager.notify(Event.PLACE_DECREASE);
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
        // Data is loaded into the adapter before the adapter is attached to the ListView.
        loadPlaceData();

        mTitleTv.setText("管理地点");
        mRightBtn.setText("添加");

        mManagerPlaceLv.setAdapter(mAdapter);
    }

    private void loadPlaceData() {
        List<PlaceVo> placeList = PlaceDao.getInstance().getAllPlace();
        // Clearing first means a reload replaces the rows instead of appending duplicates.
        mAdapter.clear();
        mAdapter.addAll(placeList);
    }

    /**
     * Swaps the stored order of two neighbouring places without touching the adapter; the new
     * order appears when update reloads on PLACE_UPDATE.
     */
    private void swapOrder(int currentPos, int replacePos) {
        PlaceVo currentVo = mAdapter.getItem(currentPos);
        PlaceVo replaceVo = mAdapter.getItem(replacePos);

        boolean ret = PlaceDao.getInstance().swapOrder(currentVo, replaceVo);
        if (ret) {
            EventManager.notify(Event.PLACE_UPDATE);
        } else {
            ToastUtil.shortTips("无法更换顺序");
        }
    }

    @Override
    protected void update(Event event, Bundle receivedBundle) {
        switch (event) {
            // A new place or a changed order both rebuild the whole list from storage.
            case PLACE_INCREASE:
            case PLACE_UPDATE:
                loadPlaceData();
                break;
            default:
                break;
        }

        Log.d(TAG, "==== " + event);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.right_btn:
                // The add button passes no placeID extra to the add/edit screen.
                startActivity(AddOrEditPlaceActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected Event[] listConcernEvents() {
        // Only these two events reach update; PLACE_DECREASE from a delete is handled locally
        // instead.
        return new Event[]{ Event.PLACE_INCREASE, Event.PLACE_UPDATE };
    }

}
