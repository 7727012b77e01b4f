/*
 * Collects a new payout or income entry and inserts it through TransactionDao. onActivityCreated
 * reads the entry kind and an optional member id from the arguments, then looks up the views,
 * attaches click handling and fills three spinners from the category, member and place DAOs. The
 * loaded lists stay in fields so that saveTrans can map each spinner position back to an id on the
 * shared mTransVo, which also carries the time picked in the date-time dialog. Voice text from
 * RecognizerActivity comes back through onActivityResult and goes into the memo field.
 */
package com.zalvetix.ui.trans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvetix.R;
import com.zalvetix.dao.CategoryDao;
import com.zalvetix.dao.MemberDao;
import com.zalvetix.dao.PlaceDao;
import com.zalvetix.dao.TransactionDao;
import com.zalvetix.event.Event;
import com.zalvetix.event.EventManager;
import com.zalvetix.ui.BaseFragment;
import com.zalvetix.util.DateUtil;
import com.zalvetix.util.NetworkUtil;
import com.zalvetix.util.ToastUtil;
import com.zalvetix.vo.CategoryVo;
import com.zalvetix.vo.MemberVo;
import com.zalvetix.vo.PlaceVo;
import com.zalvetix.vo.TransactionVo;
import com.zalvetix.widget.DateTimePickDialog;

import java.util.List;

public class AddTransFragment extends BaseFragment implements View.OnClickListener {
    
    /**
     * Argument key for the entry kind. A value of 0 loads payout categories and colours, and any
     * other value loads income ones. The same value is stored as the transaction type on save.
     */
    public static final String EXTRA_CATEGORY_TYPE = "categoryType";
    
    /**
     * Request code used to start RecognizerActivity. onActivityResult only handles results that
     * carry this code.
     */
    private static final int REQUEST_CODE_VOICE_INPUT = 1;
    
    /**
     * Built once in initWidget and reused for every save from this fragment, so values set for one
     * entry carry into the next after add-again.
     */
    private TransactionVo mTransVo;

    private EditText mAmountEt;
    private Spinner mCategorySp;
    private Spinner mMemberSp;
    private Spinner mPlaceSp;
    private TextView mTimeTv;
    private EditText mMemoEt;
    private Button mAddAgainBtn;
    private Button mSaveBtn;
    private View mVoiceInput;
    
    /**
     * Defaults to 0, which is payout, when there are no arguments or the key is absent.
     */
    private int mCategoryType = 0;
    /**
     * Member to preselect. The default -1 preselects nothing unless some member has that id, and
     * otherwise the spinner keeps its first item.
     */
    private long mMemberId = -1;
    
    /**
     * Each list is in the same order as its spinner's entries, so a selected position indexes
     * straight into it in saveTrans.
     */
    List<CategoryVo> mCategoryList;
    List<MemberVo> mMemberList;
    List<PlaceVo> mPlaceList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_trans_fragment, container, false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCategoryType = bundle.getInt(EXTRA_CATEGORY_TYPE, 0);
            mMemberId = bundle.getLong("memberId", -1);
        }
        // The order matters: setListener and initWidget both use the views that findView looks up,
        // and initWidget also needs mCategoryType and mMemberId, which are read just above.
        findView();
        setListener();
        initWidget();
    }

    private void findView() {
        mAmountEt = (EditText) findViewById(R.id.amount_et);
        mCategorySp = (Spinner) findViewById(R.id.category_sp);
        mMemberSp = (Spinner) findViewById(R.id.member_sp);
        mPlaceSp = (Spinner) findViewById(R.id.place_sp);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mMemoEt = (EditText) findViewById(R.id.memo_et);
        mAddAgainBtn = (Button) findViewById(R.id.add_again_btn);
        mSaveBtn = (Button) findViewById(R.id.save_btn);
        mVoiceInput = findViewById(R.id.voice_input);
    }

    private void setListener() {
        mTimeTv.setOnClickListener(this);
        mAddAgainBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mVoiceInput.setOnClickListener(this);
    }
    
    private void initWidget() {
        mTransVo = new TransactionVo();
        // A new entry starts at the current time, and the time dialog can replace it later.
        mTransVo.setTradeTime(System.currentTimeMillis());

        if (mCategoryType == 0) {
            mCategoryList = CategoryDao.getInstance().getPayoutCategorys();
        } else {
            mCategoryList = CategoryDao.getInstance().getIncomeCategorys();
        }
        String[] categoryNames = new String[mCategoryList.size()];
        for (int i = 0; i<mCategoryList.size(); i++) {
            categoryNames[i] = mCategoryList.get(i).getName();
        }
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(mContext,   
                android.R.layout.simple_spinner_item, categoryNames);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCategorySp.setAdapter(categoryAdapter);

        // Stays -1 when no member id equals mMemberId, and then setSelection is skipped.
        int checkedPos = -1;
        mMemberList = MemberDao.getInstance().getAllMember();
        String[] memberNames = new String[mMemberList.size()];
        for (int i = 0; i<mMemberList.size(); i++) {
            memberNames[i] = mMemberList.get(i).getName();
            if (mMemberList.get(i).getId() == mMemberId) {
                checkedPos = i;
            }
        }
        ArrayAdapter<String> memberAdapter = new ArrayAdapter<String>(mContext, 
                android.R.layout.simple_spinner_item, memberNames);
        memberAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mMemberSp.setAdapter(memberAdapter);
        if (checkedPos >= 0) {
            mMemberSp.setSelection(checkedPos);
        }

        mPlaceList = PlaceDao.getInstance().getAllPlace();
        String[] placeNames = new String[mPlaceList.size()];
        for (int i = 0; i<mPlaceList.size(); i++) {
            placeNames[i] = mPlaceList.get(i).getName();
        }
        ArrayAdapter<String> placeAdapter = new ArrayAdapter<String>(mContext, 
                android.R.layout.simple_spinner_item, placeNames);
        placeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mPlaceSp.setAdapter(placeAdapter);

        mTimeTv.setText(DateUtil.convertToDateTime(mTransVo.getTradeTime()));
        int color;
        // The amount text and hint take the payout colour when mCategoryType is 0 and the income
        // colour otherwise.
        if (mCategoryType == 0) {
            color = getResources().getColor(R.color.payout);
        } else {
            color = getResources().getColor(R.color.income);
        }
        mAmountEt.setTextColor(color);
        mAmountEt.setHintTextColor(color);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.time_tv:
            // 弹出日期时间选择对话框
            DateTimePickDialog dateTimePickDlg = new DateTimePickDialog(mContext, DateTimePickDialog.Type.DATE_TIME, 
                    new DateTimePickDialog.EditFinishListener() {
                        @Override
                        public void onEditFinish(long time) {
                            // A non-positive time leaves the stored trade time and the label
                            // unchanged.
                            if (time > 0) {
                                mTransVo.setTradeTime(time);
                                mTimeTv.setText(DateUtil.convertToDateTime(time));
                            }
                        }
            });
            dateTimePickDlg.showDialog(mTransVo.getTradeTime());
            break;
        case R.id.voice_input:
            // Recognition starts only when a network is available. Otherwise a short tip asks the
            // user to connect.
            if (NetworkUtil.isAvailable()) {
                super.startActivityForResult(RecognizerActivity.class, REQUEST_CODE_VOICE_INPUT);
            } else {
                ToastUtil.shortTips("语音识别需要连网，请先连接互联网");
            }
            break;
        case R.id.save_btn:
            // The screen closes only when saveTrans reports success, so a validation or DAO
            // failure keeps the form open with its input.
            if (this.saveTrans()) {
                mContext.finish();
            }
            break;
        case R.id.add_again_btn:
            // After a successful save only the amount is cleared. Category, member, place, time
            // and memo stay as they were for the next entry.
            if (this.saveTrans()) {
                mTransVo.setAmount(0);
                mAmountEt.setText("");
            }
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled recognition, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case REQUEST_CODE_VOICE_INPUT:
                String voiceText = data.getStringExtra("data");
                if (!TextUtils.isEmpty(voiceText)) {
                    // Text goes in at the start of the cursor. An index that is negative, or at or
                    // past the end, appends instead. For example, memo "abc" with the cursor at 1
                    // and result "X" gives "aXbc", and with the cursor at 3 it gives "abcX".
                    int index = mMemoEt.getSelectionStart();
                    Editable edit = mMemoEt.getEditableText();
                    if (index < 0 || index >= edit.length() ) {
                        edit.append(voiceText);
                    } else {
                        edit.insert(index, voiceText);
                    }
                }
                break;
            }
        }
    }
    
    /**
     * Validates the form, copies it into mTransVo and inserts it through TransactionDao. Returns
     * true only when the DAO returns a positive value without throwing. Each failure shows a short
     * tip and returns false.
     */
    public boolean saveTrans() {
        boolean success = true;
        String amountStr = mAmountEt.getText().toString();
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtil.shortTips("请输入金额");
            success = false;
        } else {
            try {
                // Double.parseDouble accepts input such as "12.5" or "-3". Text it rejects ends
                // the method at once with a tip.
                double amount = Double.parseDouble(amountStr);
                // The amount is set before the list checks, so it stays on mTransVo even if a
                // later check fails.
                mTransVo.setAmount(amount);
            } catch (NumberFormatException e) {
                ToastUtil.shortTips("请输入正确的金额");
                return false;
            }
        
            // Category, member and place lists are checked in that order. The first one that is
            // null or empty, so that its spinner has no selection, is reported and the rest are
            // skipped.
            if (mCategoryList != null && !mCategoryList.isEmpty()) {
                int pos = mCategorySp.getSelectedItemPosition();
                long categoryID = mCategoryList.get(pos).getId();
                mTransVo.setCategoryID(categoryID);
        
                if (mMemberList != null && !mMemberList.isEmpty()) {
                    pos = mMemberSp.getSelectedItemPosition();
                    long memberID = mMemberList.get(pos).getId();
                    mTransVo.setMemberID(memberID);
        
                    if (mPlaceList != null && !mPlaceList.isEmpty()) {
                        pos = mPlaceSp.getSelectedItemPosition();
                        long placeID = mPlaceList.get(pos).getId();
                        mTransVo.setPlaceID(placeID);
        
                        String memo = mMemoEt.getText().toString();
                        mTransVo.setMemo(memo);
                        // The entry kind comes from the fragment argument, not from the chosen
                        // category.
                        mTransVo.setType(mCategoryType);
        
                        try {
                            // A positive return counts as success and notifies listeners of
                            // TRANSACTION_INCREASE. Zero or a negative value shows a generic
                            // failure tip.
                            if (TransactionDao.getInstance().add(mTransVo) > 0) {
                                ToastUtil.shortTips("保存成功");
                                EventManager.notify(Event.TRANSACTION_INCREASE);
                            } else {
                                ToastUtil.shortTips("未知原因， 保存失败");
                                success = false;
                            }
                        } catch (Exception e) {
                            ToastUtil.shortTips("保存失败,失败原因: " + e.getMessage());
                            success = false;
                        }
                    } else {
                        ToastUtil.shortTips("地点列表尚未加载完成，请稍候重试.");
                        success = false;
                    }
                } else {
                    ToastUtil.shortTips("成员列表尚未加载完成，请稍候重试.");
                    success = false;
                }
            } else {
                ToastUtil.shortTips("分类列表尚未加载完成，请稍候重试.");
                success = false;
            }
        }
        return success;
    }
}
