/*
 * Lists either payout or income categories, chosen by an int argument, and turns each row's move,
 * edit and delete presses into CategoryDao calls. Move up and move down ask the DAO to swap two
 * adjacent categories, then announce CATEGORY_UPDATE. This fragment listens for that event and for
 * CATEGORY_INCREASE, and answers either one by reloading the whole list. Delete removes the row
 * from the adapter directly on success and announces CATEGORY_DECREASE. Edit opens
 * AddOrEditCategoryActivity with the category id.
 */
package com.zalvetix.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalvetix.R;
import com.zalvetix.dao.CategoryDao;
import com.zalvetix.event.Event;
import com.zalvetix.event.EventManager;
import com.zalvetix.event.ObserverFragment;
import com.zalvetix.util.ToastUtil;
import com.zalvetix.vo.CategoryVo;

import java.util.List;

/**
 * 类别管理
 *
 */
public class ManagerCategoryFragment extends ObserverFragment {
    
    public static final String EXTRA_CATEGORY_TYPE = "categoryType";
    
    private ListView mManagerCategoryLv;
    private int mCategoryType = 0; // 0支出类别，1收入类别
    
    private ManagerCategoryAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.manager_category_fragment, container, false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created with an arguments Bundle, or getArguments() returns null
        // and this throws; a missing key falls back to 0, the payout list.
        mCategoryType = getArguments().getInt(EXTRA_CATEGORY_TYPE, 0);
        // findView must run before setListener because it creates the adapter that receives the
        // click listener; initWidget then loads the data and attaches the adapter.
        findView();
        setListener();
        initWidget();
    }
    
    private void findView() {
        mManagerCategoryLv = (ListView) findViewById(R.id.manager_lv);
        mAdapter = new ManagerCategoryAdapter(mContext, R.layout.manager_item);
    }
    
    private void setListener() {
        mAdapter.setClickListener(new BaseManagerAdapter.ClickListener() {
            
            @Override
            public void onClickWidget(int position, BaseManagerAdapter.Operation operation) {
                switch (operation) {
                case MOVE_UP:
                    // Row 0 has nothing above it and only shows a tip; row 3, for example, swaps
                    // with row 2.
                    if (position > 0) {
                        int replacePos = position - 1;
                        swapOrder(position, replacePos);
                    } else {
                        ToastUtil.shortTips("已经是最靠前");
                    }
                    break;
                case MOVE_DOWN:
                    int count = mAdapter.getCount();
                    // With 5 rows the last index is 4, so only positions 0 to 3 can move down.
                    if (position < (count-1)) {
                        int replacePos = position + 1;
                        swapOrder(position, replacePos);
                    } else {
                        ToastUtil.shortTips("已经是最靠后");
                    }
                    break;
                case MODIFY:
                    Intent intent = new Intent(mContext, AddOrEditCategoryActivity.class);
                    // The extra is a long holding the category id, because getItemId returns the
                    // id rather than the position.
                    intent.putExtra("categoryID", mAdapter.getItemId(position));
                    startActivity(intent);
                    break;
                case DELETE:
                    CategoryVo categoryVo = mAdapter.getItem(position);
                    // The row leaves the adapter only when the DAO reports at least one deleted
                    // record; otherwise the list is left as it is.
                    if (CategoryDao.getInstance().deleteCategoryById(categoryVo.getId()) > 0) {
                        mAdapter.remove(categoryVo);
                        EventManager.notify(Event.CATEGORY_DECREASE);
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
        loadCategoryData();
        mManagerCategoryLv.setAdapter(mAdapter);
    }
    
    /**
     * 加载类别数据
     */
    private void loadCategoryData() {
        List<CategoryVo> categoryList;
        // Any type other than 0 loads the income categories.
        if (mCategoryType == 0) {
            categoryList = CategoryDao.getInstance().getPayoutCategorys();
        } else {
            categoryList = CategoryDao.getInstance().getIncomeCategorys();
        }
        // Clearing first makes a reload replace the rows instead of appending duplicates after the
        // old ones.
        mAdapter.clear();
        mAdapter.addAll(categoryList);
    }
    
    /**
     * 交换两个item顺序号
     */
    private void swapOrder(int srcPos, int destPos) {
        CategoryVo srcCategory = mAdapter.getItem(srcPos);
        CategoryVo dstCategory = mAdapter.getItem(destPos);
        // The adapter is not reordered here; the visible order changes only when CATEGORY_UPDATE
        // reaches update() below, which reloads from the DAO.
        boolean flag = CategoryDao.getInstance().swapOrder(srcCategory, dstCategory);
        if (flag) {
            EventManager.notify(Event.CATEGORY_UPDATE);
        } else {
            ToastUtil.shortTips("无法更换顺序");
        }
    }
    @Override
    protected Event[] listConcernEvents() {
        // CATEGORY_DECREASE is not listed; a deletion already removes its row from the adapter
        // directly.
        return new Event[] {Event.CATEGORY_INCREASE, Event.CATEGORY_UPDATE};
    }
    @Override
    protected void update(final Event event, Bundle bundle) {
        switch (event) {
        case CATEGORY_INCREASE:
        case CATEGORY_UPDATE:
            loadCategoryData();
            break;
        default:
            break;
        }
        // Every delivered event is logged, including any the switch ignores.
        Log.d(TAG, "==== " + event);
    }

}
