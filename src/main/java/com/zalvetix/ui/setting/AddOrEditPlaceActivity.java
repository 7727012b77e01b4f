/*
 * Creates a place, or edits the name and address of an existing one. onCreate selects add mode
 * when the place id extra is missing and edit mode otherwise. findView, setListener and initWidget
 * then run in that order. initWidget builds or loads mPlaceVo through PlaceDao and fills the
 * fields. savePlaceVo writes the name and address back, inserts or updates the place, posts
 * PLACE_INCREASE or PLACE_UPDATE on success, and closes the screen.
 */
package com.zalvetix.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvetix.R;
import com.zalvetix.dao.PlaceDao;
import com.zalvetix.event.Event;
import com.zalvetix.event.EventManager;
import com.zalvetix.ui.BaseActivity;
import com.zalvetix.util.ToastUtil;
import com.zalvetix.vo.PlaceVo;

public class AddOrEditPlaceActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Long id of the place to edit. When it is absent, getLongExtra returns PlaceVo.INVALID_ID,
	 * which means add mode.
	 */
	public static final String EXTRA_PLACE_ID = "placeID";

	private OperationMode mMode;

	private Button mBackBtn;
	private TextView mTitleTv;
	private Button mRightBtn;
	private EditText mPlaceNameEt;
	private EditText mAddrEt;
	private Button mSaveBtn;

	private PlaceVo mPlaceVo;

	private long mPlaceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_or_edit_place_activity);
		mPlaceId = getIntent().getLongExtra(EXTRA_PLACE_ID, PlaceVo.INVALID_ID);
		if (mPlaceId == PlaceVo.INVALID_ID) {
			mMode = OperationMode.ADD;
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

		mPlaceNameEt = (EditText) findViewById(R.id.place_name_et);
		mAddrEt = (EditText) findViewById(R.id.addr_et);
		mSaveBtn = (Button) findViewById(R.id.save_btn);
	}

	private void setListener() {

		mSaveBtn.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);
	}

	private void initWidget() {

		if (mMode == OperationMode.ADD) {

			mTitleTv.setText("添加地点");
			mPlaceVo = new PlaceVo();
		} else {

			mTitleTv.setText("修改地点");
			// Null when no row matches. The fields stay blank, and save reports the failure tip.
			mPlaceVo = PlaceDao.getInstance().getPlaceById(mPlaceId);
			if (mPlaceVo != null) {

				mPlaceNameEt.setText(mPlaceVo.getName());
				if (!TextUtils.isEmpty(mPlaceVo.getAddr())) {

					mAddrEt.setText(mPlaceVo.getAddr());
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.save_btn:
		case R.id.right_btn:

			savePlaceVo();
			break;
		case R.id.back_btn:

			finish();
			break;
		}
	}

	private void savePlaceVo() {

		String placeName = mPlaceNameEt.getText().toString();
		if (!TextUtils.isEmpty(placeName)) {

			if (mPlaceVo != null) {

				mPlaceVo.setName(placeName);
				String addr = mAddrEt.getText().toString();
				// Only a non-empty address is written, so clearing the field while editing keeps
				// the address already stored.
				if (!TextUtils.isEmpty(addr)) {

					mPlaceVo.setAddr(addr);
				}
				if (mMode == OperationMode.ADD) {

					// 添加
					if (PlaceDao.getInstance().add(mPlaceVo) != -1) {

						// 添加成功
						ToastUtil.shortTips("保存成功");
						// The insert result is only compared with -1. The new id is not kept, and
						// the event carries no payload.
						EventManager.notify(Event.PLACE_INCREASE);
					} else {

						// 添加失败
						ToastUtil.shortTips("未知原因无法保存，请稍后重试.");
					}
				} else {

					// 修改
					int row = PlaceDao.getInstance().updatePlace(mPlaceVo);
					// row is the number of updated rows, so 0 means no row matched the place's id.
					if (row > 0) {

						EventManager.notify(Event.PLACE_UPDATE);
						ToastUtil.shortTips("修改成功");
					} else {

						ToastUtil.shortTips("未知原因无法保存，请稍后重试.");
					}
				}
			} else {

				ToastUtil.shortTips("未知原因无法保存，请稍后重试.");
			}
			// The screen closes after any attempt that has a name, whatever the outcome.
			finish();
		} else {

			ToastUtil.shortTips("请填写地点名称");
		}
	}
}
