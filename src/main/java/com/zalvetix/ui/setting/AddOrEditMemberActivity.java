/*
 * Lets the user create a member or edit an existing member's name, contact and birthday. onCreate
 * picks add mode when the member id extra is absent and edit mode otherwise. It then runs
 * findView, setListener and initWidget in that order, so the views exist before they are filled.
 * mMemberVo is state shared across the screen: initWidget creates or loads it, the birthday picker
 * callback writes into it, and saveMemberVo copies the name and contact into it before writing it
 * through MemberDao. A successful add sends the saved member, with its new id, in the
 * MEMBER_INCREASE event.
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
import com.zalvetix.dao.MemberDao;
import com.zalvetix.event.Event;
import com.zalvetix.event.EventManager;
import com.zalvetix.ui.BaseActivity;
import com.zalvetix.util.DateUtil;
import com.zalvetix.util.ToastUtil;
import com.zalvetix.vo.MemberVo;
import com.zalvetix.widget.DateTimePickDialog;

public class AddOrEditMemberActivity extends BaseActivity implements
		OnClickListener {

	public static final String EXTRA_MEMBER_ID = "memberId";
	/**
	 * Bundle key under which the newly added member is parcelled into the MEMBER_INCREASE event.
	 */
	public static final String EXTRA_MEMBER_VO = "memberVo";

	private OperationMode mMode;

	private Button mBackBtn;
	private TextView mTitleTv;
	private Button mRightBtn;
	private EditText mMemberNameEt;
	private EditText mMemberContactEt;
	private TextView mMemberBirthdayTv;
	private Button mSaveBtn;

	private MemberVo mMemberVo;

	private long mMemberId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_or_edit_member_activity);
		mMemberId = getIntent().getLongExtra(EXTRA_MEMBER_ID, MemberVo.INVALID_ID);
		if (mMemberId == MemberVo.INVALID_ID) {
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

		mMemberNameEt = (EditText) findViewById(R.id.member_name_et);
		mMemberContactEt = (EditText) findViewById(R.id.member_contact_et);
		mMemberBirthdayTv = (TextView) findViewById(R.id.member_birthday_tv);
		mSaveBtn = (Button) findViewById(R.id.save_btn);
	}

	private void setListener() {
		mMemberBirthdayTv.setOnClickListener(this);
		mSaveBtn.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);
	}

	private void initWidget() {
		if (mMode == OperationMode.ADD) {
			mTitleTv.setText("添加成员");
			mMemberVo = new MemberVo();
		} else {
			mTitleTv.setText("修改成员");
			// Returns null when no row matches. The fields then stay blank, and save later shows
			// the failure tip.
			mMemberVo = MemberDao.getInstance().getMemberById(mMemberId);

			if (mMemberVo != null) {
				mMemberNameEt.setText(mMemberVo.getName());
				if (!TextUtils.isEmpty(mMemberVo.getContact())) {
					mMemberContactEt.setText(mMemberVo.getContact());
				}

				long birthday = mMemberVo.getBirthday();
				// A birthday of 0 is treated as unset, so the label keeps its layout text. A
				// stored value is formatted through DateUtil.convertToDate.
				if (birthday != 0) {

					mMemberBirthdayTv.setText(DateUtil.convertToDate(birthday));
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
			saveMemberVo();
			break;
		case R.id.member_birthday_tv:

			// A new dialog in date mode is built on each tap of the label. Its callback changes
			// mMemberVo only in memory, so a picked birthday reaches the database only when the
			// user saves.
			DateTimePickDialog dateTimePickDlg = new DateTimePickDialog(this,
					DateTimePickDialog.Type.DATE,
					new DateTimePickDialog.EditFinishListener() {

						@Override
						public void onEditFinish(long date) {

							// The picker reports 0 for cancel, which leaves both the birthday and
							// the label unchanged. Any other time, before 1970 too, is stored on a
							// member that was found.
							if (date != 0 && mMemberVo != null) {

								mMemberVo.setBirthday(date);
								mMemberBirthdayTv.setText(DateUtil
										.convertToDate(date));
							}
						}
					});
			// The picker opens at the birthday currently held on mMemberVo, or at today when the
			// member was not found.
			dateTimePickDlg.showDialog(mMemberVo != null ? mMemberVo.getBirthday() : 0);
			break;
		case R.id.back_btn:
			finish();
			break;
		}
	}

	private void saveMemberVo() {

		String memberName = mMemberNameEt.getText().toString();
		if (!TextUtils.isEmpty(memberName)) {

			if (mMemberVo != null) {

				mMemberVo.setName(memberName);
				String contact = mMemberContactEt.getText().toString();
				// An emptied contact field does not clear a stored contact. setContact runs only
				// for non-empty text, so in edit mode the old value is kept.
				if (!TextUtils.isEmpty(contact)) {

					mMemberVo.setContact(contact);
				}
				if (mMode == OperationMode.ADD) {

					// 添加
					long id = MemberDao.getInstance().add(mMemberVo);
					if (id != -1) {

						// 添加成功
						ToastUtil.shortTips("保存成功");
						Bundle args = new Bundle();
						// The id returned by add is set before parcelling, so the event carries a
						// member with its database id. For example, an insert returning 7 sends a
						// member with id 7; the failure value -1 never reaches this line.
						mMemberVo.setId(id);
						args.putParcelable(EXTRA_MEMBER_VO, mMemberVo);
						EventManager.notify(Event.MEMBER_INCREASE, args);
					} else {

						// 添加失败
						ToastUtil.shortTips("未知原因无法保存，请稍后重试.");
					}
				} else {

					// 修改
					int row = MemberDao.getInstance().updateMember(mMemberVo);
					// row is the number of updated rows, so 0 means no row matched the member's
					// id.
					if (row > 0) {

						EventManager.notify(Event.MEMBER_UPDATE);
						ToastUtil.shortTips("修改成功");
					} else {

						ToastUtil.shortTips("未知原因无法保存，请稍后重试.");
					}
				}
			} else {

				ToastUtil.shortTips("未知原因无法保存，请稍后重试.");
			}
			// Every attempt that has a name closes the screen, on success or failure. Only an
			// empty name keeps the user here.
			finish();
		} else {

			ToastUtil.shortTips("请填写姓名");
		}
	}
}
