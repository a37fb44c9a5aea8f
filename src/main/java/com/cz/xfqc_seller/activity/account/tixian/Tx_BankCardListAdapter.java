/*
 * Shows a list of bank cards, each row giving holder name, bank, card number and opening branch.
 * When choose_type is 1, tapping a row puts that card into the supplied intent as "bank_card",
 * sets result code 666 on the host activity and finishes it. With any other choose_type, row taps
 * do nothing.
 */
package com.cz.xfqc_seller.activity.account.tixian;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Tx_BankCardListAdapter extends BaseAdapter{
	private Activity context;
	private LayoutInflater li;
	private List<BankCardBean> data;
	private int choose_type;
	/**
	 * A single Intent is shared by every row and is only filled when a row is tapped.
	 */
	private Intent intent;
	public Tx_BankCardListAdapter(Activity context, int choose_type, Intent intent) {
		this.context = context;
		this.choose_type = choose_type;
		this.intent = intent;
		li = LayoutInflater.from(context);
		data = new ArrayList<BankCardBean>();
	}
	/**
	 * A null list keeps the current data. A non-null list is held by reference, not copied, and it
	 * shows on screen only after notifyDataSetChanged.
	 */
	public void setData(List<BankCardBean> data){
		if(data != null){
			this.data = data;
		}
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public Object getItem(int position) {
		return data.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for new rows; recycled rows reuse the holder
		// stored in their tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.tx_item_bank_card, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_bank = (TextView) convertView.findViewById(R.id.tv_bank);
			holder.tv_bank_card_code = (TextView) convertView.findViewById(R.id.tv_bank_card_code);
			holder.tv_opening_bang = (TextView) convertView.findViewById(R.id.tv_opening_bang);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final BankCardBean tag = data.get(position);
		// Null bean fields are shown as empty strings so a recycled row never keeps another card's
		// text.
		holder.tv_name.setText(tag.getName()!=null?tag.getName():"");
		holder.tv_bank.setText(tag.getBank_name()!=null?tag.getBank_name():"");
		holder.tv_bank_card_code.setText(tag.getCard_id()!=null?tag.getCard_id():"");
		holder.tv_opening_bang.setText(tag.getOpen_branch()!=null?tag.getOpen_branch():"");
		// The listener is replaced on each bind so that it captures the card at this position, not
		// one from the row the view last showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The host must be a BaseActivity, or the cast in this branch throws
				// ClassCastException.
				if(choose_type==1){
					intent.putExtra("bank_card",tag);
					context.setResult(666, intent);
					((BaseActivity)context).finish();
				}
			}
		});
		return convertView;
	}
	class ViewHolder{
		TextView tv_name;
		TextView tv_bank;
		TextView tv_bank_card_code;
		TextView tv_opening_bang;
	}
}
