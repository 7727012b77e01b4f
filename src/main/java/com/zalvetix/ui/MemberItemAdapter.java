/*
 * Turns MemberVoWrapper items into rows of the given layout, reusing recycled row views, showing
 * each name and tinting checked rows orange; item ids are member ids, not positions.
 */
package com.zalvetix.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvetix.R;
import com.zalvetix.vo.MemberVoWrapper;

/**
 * 侧边栏成员列表适配器
 */
public class MemberItemAdapter extends ArrayAdapter<MemberVoWrapper> {

	private int mResource;

	public MemberItemAdapter(Context context, int resource) {
		super(context, resource);
		mResource = resource;
	}

	/**
	 * Returns the member's own id, so the "所有成员" row reports -2.
	 */
	@Override
	public long getItemId(int position) {
		// A click listener can read the member straight from the item-click id: in the seeded
		// list, row 2 gives id 2.
		return getItem(position).getId();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(mResource, null);
		}
		MemberVoWrapper wrapper = getItem(position);
		((TextView) convertView.findViewById(R.id.name_tv)).setText(wrapper.getName());
		// Both branches set a background, so a recycled row that was checked loses its highlight.
		convertView.findViewById(R.id.member_item_ll).setBackgroundResource(
				wrapper.isChecked() ? R.color.orange_color_sel : R.color.transparent);
		return convertView;
	}
}
