/*
 * Base list adapter for manager screens. Each row there has a title and four controls: move up,
 * move down, modify and delete. constructConvertView looks up a row's views into a ViewHolder and
 * tags the row with the holder. setOperationListener binds the four controls to the row's
 * position. Every click then goes through onClickWidget to the one ClickListener given to
 * setClickListener.
 */
package com.zalvetix.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvetix.R;
import com.zalvetix.vo.BaseVo;

public class BaseManagerAdapter<T extends BaseVo> extends ArrayAdapter<T> {

	public static enum Operation {

		MOVE_UP,
		
		MOVE_DOWN,
		
		MODIFY,
		
		DELETE
	}
	
	/**
	 * Null until setClickListener is called. While it is null, row clicks are silently dropped.
	 */
	protected ClickListener mClickListener;
	
	public void setClickListener(ClickListener listener) {
		mClickListener = listener;
	}
	
	protected void onClickWidget(int pos, Operation operation) {
		
		if (mClickListener != null) {
			mClickListener.onClickWidget(pos, operation);
		}
	}

	public BaseManagerAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	protected class ViewHolder {

		TextView moveUpTv;
		TextView moveDownTv;
		TextView modifyTv;
		TextView deleteTv;
		TextView itemTitleTv;
	}
	
	protected void constructConvertView(View convertView, ViewHolder holder) {
		
		holder.moveUpTv = (TextView) convertView.findViewById(R.id.move_up_tv);
		holder.moveDownTv = (TextView) convertView
				.findViewById(R.id.move_down_tv);
		holder.modifyTv = (TextView) convertView.findViewById(R.id.modify_tv);
		holder.deleteTv = (TextView) convertView.findViewById(R.id.delete_tv);
		holder.itemTitleTv = (TextView) convertView
				.findViewById(R.id.item_title_tv);
		// The tag lets a reused row return its holder without repeating the findViewById lookups.
		convertView.setTag(holder);
	}
	
	/**
	 * Each new listener captures pos. This must therefore run again whenever a reused row is bound
	 * to a different position, or clicks will report the old position.
	 */
	protected void setOperationListener(ViewHolder holder, final int pos) {

		holder.moveUpTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				onClickWidget(pos, Operation.MOVE_UP);
			}
		});

		holder.moveDownTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				onClickWidget(pos, Operation.MOVE_DOWN);
			}
		});
		holder.modifyTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				onClickWidget(pos, Operation.MODIFY);
			}
		});
		holder.deleteTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickWidget(pos, Operation.DELETE);
			}
		});
	}
	
	public static interface ClickListener {
		
		public void onClickWidget(int pos, Operation operation);
	}
}
