/*
 * Shows one screen that either creates an income or payout category or renames and retypes an
 * existing one. onCreate reads the category id extra: a missing id selects add mode and takes the
 * type from the type extra, and any other id selects edit mode. findView, setListener and
 * initWidget must then run in that order, because initWidget writes into views that findView looks
 * up. initWidget creates mCategoryVo or loads it through CategoryDao. saveCategoryVo copies the
 * name and the checked type back into it, inserts or updates it, posts a category event on success
 * and closes the screen.
 */
package com.zalvetix.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvetix.R;
import com.zalvetix.dao.CategoryDao;
import com.zalvetix.event.Event;
import com.zalvetix.event.EventManager;
import com.zalvetix.ui.BaseActivity;
import com.zalvetix.util.ToastUtil;
import com.zalvetix.vo.CategoryVo;

public class AddOrEditCategoryActivity extends BaseActivity implements
		OnClickListener {

	// 表示添加分类
	public static final String EXTRA_CATEGORY_TYPE = "categoryType";

	/**
	 * Long id of the category to edit. When the extra is absent, getLongExtra returns
	 * CategoryVo.INVALID_ID and the screen opens in add mode.
	 */
	public static final String EXTRA_CATEGORY_ID = "categoryID";

	private OperationMode mMode;

	private Button mBackBtn;
	private TextView mTitleTv;
	private Button mRightBtn;
	private EditText mCategoryNameEt;
	private RadioGroup mCategoryTypeRg;
	private RadioButton mPayoutRb;
	private RadioButton mIncomeRb;
	private Button mSaveBtn;

	/**
	 * Starting type for add mode, 0 when the extra is missing. In edit mode it stays 0, and the
	 * type comes from the loaded category instead.
	 */
	private int mCategoryType = 0;

	/**
	 * Category being created or edited. It is null in edit mode when the DAO finds no row, and
	 * save then shows the failure tip.
	 */
	private CategoryVo mCategoryVo;
	private long mCategoryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_or_edit_category_activity);
		mCategoryId = getIntent().getLongExtra(EXTRA_CATEGORY_ID, CategoryVo.INVALID_ID);
		if (mCategoryId == CategoryVo.INVALID_ID) {
			mMode = OperationMode.ADD;
			mCategoryType = getIntent().getIntExtra(EXTRA_CATEGORY_TYPE, 0);
		} else {
			mMode = OperationMode.EDIT;
		}
		findView();
		setListener();
		initWidget();
	}

	private void findView() {
		mBackBtn = (Button) findViewById(R.id.back_btn);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mRightBtn = (Button) findViewById(R.id.right_btn);

		mCategoryNameEt = (EditText) findViewById(R.id.category_name_et);
		mCategoryTypeRg = (RadioGroup) findViewById(R.id.category_type_rg);
		mPayoutRb = (RadioButton) findViewById(R.id.payout_rb);
		mIncomeRb = (RadioButton) findViewById(R.id.income_rb);
		mSaveBtn = (Button) findViewById(R.id.save_btn);
	}

	private void setListener() {

		mSaveBtn.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);
	}

	private void initWidget() {

		if (mMode == OperationMode.ADD) {

			mTitleTv.setText("添加分类");
			mCategoryVo = new CategoryVo();
			mCategoryVo.setType(mCategoryType);
		} else {

			mTitleTv.setText("修改分类");
			// May return null when no row has this id. The name field then stays empty.
			mCategoryVo = CategoryDao.getInstance().getCategoryById(
					mCategoryId);
			if (mCategoryVo != null) {

				mCategoryNameEt.setText(mCategoryVo.getName());
			}
		}

		// 0 表示支出，其余为收入; a category that is no longer found shows payout
		int type = mCategoryVo != null ? mCategoryVo.getType() : 0;
		if (type == 0) {

			mPayoutRb.setChecked(true);
		} else {

			mIncomeRb.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.save_btn:
		case R.id.right_btn:

			saveCategoryVo();
			break;
		case R.id.back_btn:

			finish();
			break;
		}
	}

	private void saveCategoryVo() {

		String category = mCategoryNameEt.getText().toString();
		if (!TextUtils.isEmpty(category)) {

			if (mCategoryVo != null) {

				mCategoryVo.setName(category);
				// The type is read from the radio group, not from mCategoryType, so a switch
				// between payout and income made on this screen is saved. Payout checked gives 0;
				// anything else gives 1.
				if (mCategoryTypeRg.getCheckedRadioButtonId() == R.id.payout_rb) {
					mCategoryVo.setType(0);
				} else {
					mCategoryVo.setType(1);
				}
				if (mMode == OperationMode.ADD) {

					// 添加
					if (CategoryDao.getInstance().add(mCategoryVo) != -1) {

						// 添加成功
						ToastUtil.shortTips("保存成功");
						// Listeners of CATEGORY_INCREASE are notified with no payload. The row id
						// returned by add is only compared with -1 and is not stored on
						// mCategoryVo.
						EventManager.notify(Event.CATEGORY_INCREASE);
					} else {

						// 添加失败
						ToastUtil.shortTips("未知原因无法保存，请稍后重试.");
					}
				} else {

					// 修改
					int row = CategoryDao.getInstance().updateCategory(
							mCategoryVo);
					// row is the number of updated rows, so 0 means no row matched the category's
					// id.
					if (row > 0) {

						EventManager.notify(Event.CATEGORY_UPDATE);
						ToastUtil.shortTips("修改成功");
					} else {

						ToastUtil.shortTips("未知原因无法保存，请稍后重试.");
					}
				}
			} else {

				ToastUtil.shortTips("未知原因无法保存，请稍后重试.");
			}
			// The screen closes after every save attempt that has a name, whether it succeeded or
			// failed. Only an empty name keeps it open.
			finish();
		} else {

			ToastUtil.shortTips("请填写分类名称");
		}
	}
}
