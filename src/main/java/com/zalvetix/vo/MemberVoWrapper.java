/*
 * Adds list-selection state, a checked flag and an all flag, to a MemberVo. Member getters and
 * setters read and write the wrapped object's fields directly, so edits made here show up in the
 * MemberVo passed to the constructor.
 */
package com.zalvetix.vo;

public class MemberVoWrapper {
	
	/**
	 * Held by reference, not copied; a null argument makes every member accessor throw
	 * NullPointerException.
	 */
	MemberVo mMemberVo;
	private boolean isChecked;
	/**
	 * Stored separately and never derived from the wrapped member's id.
	 */
	private boolean isAll;
	
	public MemberVoWrapper(MemberVo memberVo){

		mMemberVo = memberVo;
	}

	public long getId() {
		return mMemberVo.id;
	}
	public void setId(long id) {
		mMemberVo.id = id;
	}
	public String getName() {
		return mMemberVo.name;
	}
	public void setName(String name) {
		mMemberVo.name = name;
	}
	public String getHeadPhotoName() {
		return mMemberVo.headPhotoName;
	}
	public void setHeadPhotoName(String headPhotoName) {
		mMemberVo.headPhotoName = headPhotoName;
	}
	public String getContact() {
		return mMemberVo.contact;
	}
	public void setContact(String contact) {
		mMemberVo.contact = contact;
	}
	public long getBirthday() {
		return mMemberVo.birthday;
	}
	public void setBirthday(long birthday) {
		mMemberVo.birthday = birthday;
	}
	public int getDisplayOrder() {
		return mMemberVo.displayOrder;
	}
	public void setDisplayOrder(int displayOrder) {
		mMemberVo.displayOrder = displayOrder;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public boolean isAll() {
		return isAll;
	}

	public void setAll(boolean isAll) {
		this.isAll = isAll;
	}
	
}
