/*
 * Binds TransactionVoWrapper items to rows of the transaction_item layout, showing category,
 * formatted amount, simple date and member name. The amount is colored as payout or income. Item
 * ids come from the wrapped transaction, so the list's click and context menu handlers receive
 * transaction ids. Row views are reused through a ViewHolder kept in each view's tag.
 */
package com.zalvetix.ui.trans;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvetix.R;
import com.zalvetix.util.DateUtil;
import com.zalvetix.util.FormatUtil;
import com.zalvetix.vo.TransactionVo;
import com.zalvetix.vo.TransactionVoWrapper;

public class TransactionAdapter extends ArrayAdapter<TransactionVoWrapper> {

	public TransactionAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	@Override
	public long getItemId(int position) {
		// Returns the transaction id instead of the position, and the list passes this id to click
		// and context menu callbacks.
		return getItem(position).getId();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransactionVoWrapper transWrapper = getItem(position);
		
		ViewHolder viewHolder = null;
		// A fresh row is inflated and its TextViews looked up once; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null){
			viewHolder = new ViewHolder();
			
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.transaction_item, null);
			viewHolder.categoryTv = (TextView)convertView.findViewById(R.id.category_tv);
			viewHolder.amountTv = (TextView)convertView.findViewById(R.id.amount_tv);
			viewHolder.timeTv = (TextView)convertView.findViewById(R.id.time_tv);
			viewHolder.memberTv = (TextView)convertView.findViewById(R.id.member_tv);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		viewHolder.categoryTv.setText(transWrapper.getCategoryName());
		viewHolder.amountTv.setText(FormatUtil.formatMoney(transWrapper.getAmount()));
		viewHolder.timeTv.setText(DateUtil.convertToSimpleDate(transWrapper.getTradeTime()));
		viewHolder.memberTv.setText(transWrapper.getMemberName());
		Resources res = getContext().getResources();
		// Any type other than PAYOUT gets the income color; the color is set on every bind so a
		// recycled row never keeps its previous color.
		if (transWrapper.getType() == TransactionVo.PAYOUT){
			viewHolder.amountTv.setTextColor(res.getColor(R.color.payout));
		}
		else{
			viewHolder.amountTv.setTextColor(res.getColor(R.color.income));
		}
		
		return convertView;
	}
	
	private class ViewHolder{
		TextView categoryTv;
		TextView memberTv;
		TextView amountTv;
		TextView timeTv;
	}
}
