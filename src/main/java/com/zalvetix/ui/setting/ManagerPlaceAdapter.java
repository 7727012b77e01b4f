/*
 * Binds each place to a manager_item row that shows its name, reusing recycled rows and their
 * holders. The row id it reports is the place's database id, which callers use to look the place
 * up.
 */
package com.zalvetix.ui.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvetix.R;
import com.zalvetix.vo.PlaceVo;

/**
 * ListView adapter for the manager place object
 *
 */
public class ManagerPlaceAdapter extends BaseManagerAdapter<PlaceVo> {

    public ManagerPlaceAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public long getItemId(int position) {
        // Returns the place's own id rather than the position, so an id stays tied to its stored
        // record after reordering.
        return getItem(position).getId();
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        final PlaceVo vo = getItem(position);

        ViewHolder holder;
        // A new row is inflated and given a holder; a recycled row brings its holder back from its
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.manager_item, null);
            constructConvertView(convertView, holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebound on every call because a recycled row may now sit at a different position.
        setOperationListener(holder, position);

        holder.itemTitleTv.setText(vo.getName());

        return convertView;
    }

}
