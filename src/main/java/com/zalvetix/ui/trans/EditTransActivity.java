/*
 * Loads one stored transaction by id, shows it in an editable form and writes the changes back
 * through TransactionDao. onCreate reads the id from the launching intent, then runs findView,
 * setListener and initWidget in that order. initWidget fetches the record into mTransVo and
 * preselects each spinner whose id matches it. The category, member and place lists stay in fields
 * so that saveTrans can turn spinner positions back into ids, while the date-time dialog and voice
 * input update mTransVo and the memo field in place. A successful save notifies TRANSACTION_UPDATE
 * and closes the screen.
 */
package com.zalvetix.ui.trans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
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
import com.zalvetix.ui.BaseActivity;
import com.zalvetix.util.DateUtil;
import com.zalvetix.util.NetworkUtil;
import com.zalvetix.util.ToastUtil;
import com.zalvetix.vo.CategoryVo;
import com.zalvetix.vo.MemberVo;
import com.zalvetix.vo.PlaceVo;
import com.zalvetix.vo.TransactionVo;
import com.zalvetix.widget.DateTimePickDialog;

import java.util.List;

public class EditTransActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Intent extra holding the id of the transaction to edit. When it is absent, the id stays -1.
     */
    public static final String EXTRA_TRANSACTION_ID = "transactionId";
    
    private static final int REQUEST_CODE_VOICE_INPUT = 1;

    /**
     * Holds the loaded record. Edits from the form and the time dialog are written onto it, and it
     * is passed as is to updateTransaction.
     */
    private TransactionVo mTransVo;

    private TextView mTitleTv;
    private Button mBackBtn;
    private Button mRightBtn;
    private EditText mAmountEt;
    private Spinner mCategorySp;
    private Spinner mMemberSp;
    private Spinner mPlaceSp;
    private TextView mTimeTv;
    private EditText mMemoEt;
    private Button mSaveBtn;
    private View mVoiceInput;
    
    /**
     * Each list is in the same order as its spinner's entries, so a selected position indexes
     * straight into it.
     */
    List<CategoryVo> mCategoryList;
    List<MemberVo> mMemberList;
    List<PlaceVo> mPlaceList;
    
    private long mTransactionId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires window features to be requested before setContentView. The
        // layout's title_tv, back_btn and right_btn take the place of the window title.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_trans_activity);
        
        Intent intent = getIntent();
        if (intent != null) {
            mTransactionId = intent.getLongExtra(EXTRA_TRANSACTION_ID, -1);
        }
        
        findView();
        setListener();
        // setListener and initWidget use the views found by findView, and initWidget needs
        // mTransactionId, so this order must hold.
        initWidget();
    }

    private void findView() {
        mBackBtn = (Button) findViewById(R.id.back_btn);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightBtn = (Button) findViewById(R.id.right_btn);
        mAmountEt = (EditText) findViewById(R.id.amount_et);
        mCategorySp = (Spinner) findViewById(R.id.category_sp);
        mMemberSp = (Spinner) findViewById(R.id.member_sp);
        mPlaceSp = (Spinner) findViewById(R.id.place_sp);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mMemoEt = (EditText) findViewById(R.id.memo_et);
        mSaveBtn = (Button) findViewById(R.id.save_btn);
        mVoiceInput = findViewById(R.id.voice_input);
    }

    private void setListener() {
        mBackBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mTimeTv.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mVoiceInput.setOnClickListener(this);
    }

    private void initWidget() {
        mTitleTv.setText("修改流水");

        mTransVo = TransactionDao.getInstance().getTransactionById(mTransactionId);
        // When no record comes back, a blank entry at the current time is shown instead. Its type,
        // ids and amount keep whatever defaults TransactionVo has.
        if (mTransVo == null) {
            mTransVo = new TransactionVo();
            mTransVo.setTradeTime(System.currentTimeMillis());
        }
        
        int checkedPos = -1;
        // The record's type selects payout categories and colours only when it equals
        // TransactionVo.PAYOUT. Every other type is treated as income.
        if (mTransVo.getType() == TransactionVo.PAYOUT) {
            mCategoryList = CategoryDao.getInstance().getPayoutCategorys();
        } else {
            mCategoryList = CategoryDao.getInstance().getIncomeCategorys();
        }
        String[] categoryNames = new String[mCategoryList.size()];
        for (int i = 0; i < mCategoryList.size(); i++) {
            categoryNames[i] = mCategoryList.get(i).getName();
            // The category whose id matches the record's is preselected. With no match the spinner
            // keeps its first item, and saving then stores that item's id.
            if (mCategoryList.get(i).getId() == mTransVo.getCategoryID()) {
                checkedPos = i;
            }
        }
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(mContext, 
                android.R.layout.simple_spinner_item, categoryNames);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCategorySp.setAdapter(categoryAdapter);
        if (checkedPos >= 0) {
            mCategorySp.setSelection(checkedPos);
        }

        // Reset so that a match found in the category loop cannot preselect a member.
        checkedPos = -1;
        mMemberList = MemberDao.getInstance().getAllMember();
        String[] memberNames = new String[mMemberList.size()];
        for (int i = 0; i < mMemberList.size(); i++) {
            memberNames[i] = mMemberList.get(i).getName();
            if (mMemberList.get(i).getId() == mTransVo.getMemberID()) {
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

        checkedPos = -1;
        mPlaceList = PlaceDao.getInstance().getAllPlace();
        String[] placeNames = new String[mPlaceList.size()];
        for (int i = 0; i < mPlaceList.size(); i++) {
            placeNames[i] = mPlaceList.get(i).getName();
            if (mPlaceList.get(i).getId() == mTransVo.getPlaceID()) {
                checkedPos = i;
            }
        }
        ArrayAdapter<String> placeAdapter = new ArrayAdapter<String>(mContext, 
                android.R.layout.simple_spinner_item, placeNames);
        placeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mPlaceSp.setAdapter(placeAdapter);
        if (checkedPos >= 0) {
            mPlaceSp.setSelection(checkedPos);
        }

        mTimeTv.setText(DateUtil.convertToDateTime(mTransVo.getTradeTime()));
        int color;
        if (mTransVo.getType() == TransactionVo.PAYOUT) {
            color = getResources().getColor(R.color.payout);
        } else {
            color = getResources().getColor(R.color.income);
        }
        mAmountEt.setTextColor(color);
        mAmountEt.setHintTextColor(color);
        // String.valueOf writes the double in Java form, so 12.5 becomes "12.5" and 12 becomes
        // "12.0". Double.parseDouble in saveTrans reads either back unchanged.
        mAmountEt.setText(String.valueOf(mTransVo.getAmount()));
        // A null or empty memo leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(mTransVo.getMemo())) {
            mMemoEt.setText(mTransVo.getMemo());
        }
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
                            // Non-positive times from the dialog are ignored, leaving the stored
                            // time and the label as they were.
                            if (time > 0) {
                                mTransVo.setTradeTime(time);
                                mTimeTv.setText(DateUtil.convertToDateTime(time));
                            }
                        }
            });
            dateTimePickDlg.showDialog(mTransVo.getTradeTime());
            break;
        case R.id.voice_input:
            // Voice recognition starts only when a network is available. Otherwise a short tip
            // asks the user to connect.
            if (NetworkUtil.isAvailable()) {
                super.startActivityForResult(RecognizerActivity.class, REQUEST_CODE_VOICE_INPUT);
            } else {
                ToastUtil.shortTips("语音识别需要连网，请先连接互联网");
            }
            break;
        case R.id.save_btn:
        // right_btn and save_btn share this branch, and the screen closes only after a successful
        // save.
        case R.id.right_btn:
            if (this.saveTrans()) {
                mContext.finish();
            }
            break;
        case R.id.back_btn:
            // Leaves without saving. Edits made so far exist only on mTransVo and are dropped with
            // the activity.
            this.finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results with the voice request code are handled, and others are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case REQUEST_CODE_VOICE_INPUT:
                String voiceText = data.getStringExtra("data");
                if (!TextUtils.isEmpty(voiceText)) {
                    // Inserts at the start of the cursor, or appends when the index is negative or
                    // at or past the end. For example, memo "ab" with the cursor at 1 and result
                    // "X" becomes "aXb".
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
     * Validates the form, copies it onto the loaded record and updates it through TransactionDao.
     * Returns true only when the DAO returns a positive count without throwing. Every failure
     * shows a short tip and returns false.
     */
    private boolean saveTrans() {
        boolean success = true;
        String amountStr = mAmountEt.getText().toString();
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtil.shortTips("请输入金额");
            success = false;
        } else {
            try {
                // Text that Double.parseDouble rejects, such as "12a", returns false at once. An
                // accepted value is set on mTransVo before the list checks.
                double amount = Double.parseDouble(amountStr);
                mTransVo.setAmount(amount);
            } catch (NumberFormatException e) {
                ToastUtil.shortTips("请输入正确的金额");
                return false;
            }
        
            // Lists are checked in the order category, member, place, and the first null or empty
            // one is reported. Fields copied before a later failure stay set on mTransVo.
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
                        // The type is not set here, so the record keeps the type it was loaded
                        // with, and with it the category list that type chose.
                        mTransVo.setMemo(memo);
        
                        try {
                            // A positive result counts as success and notifies TRANSACTION_UPDATE.
                            // Zero or less shows a generic failure tip.
                            if (TransactionDao.getInstance().updateTransaction(mTransVo) > 0) {
                                ToastUtil.shortTips("修改成功");
                                EventManager.notify(Event.TRANSACTION_UPDATE);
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
