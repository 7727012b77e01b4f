/*
 * Adapts a list of MemberVo records for a ListView. It inflates the manager_item layout for each
 * new row and shows the member's name. It reports the member's id as the item id, which the
 * managing screen puts into the edit intent.
 */
package com.zalvetix.ui.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvetix.R;
import com.zalvetix.vo.MemberVo;

/**
 * 成员管理适配器
 *
 */
public class ManagerMemberAdapter extends BaseManagerAdapter<MemberVo> {

    public ManagerMemberAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }
    
    @Override
    public long getItemId(int position) {
        // Returns the member's database id rather than the position, so the id stays with the
        // record after swaps or deletions.
        return getItem(position).getId();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberVo vo = getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.manager_item, null);
            constructConvertView(convertView, holder);
        } else {
            // A recycled row is taken to carry its ViewHolder as its tag; the name and the
            // listeners are rebound for the new position.
            holder = (ViewHolder) convertView.getTag();
        }
        setOperationListener(holder, position);
        holder.itemTitleTv.setText(vo.getName());
        return convertView;
    }

}
