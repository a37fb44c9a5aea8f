/*
 * Shows withdrawal records, each row giving date, channel, account, account name and status.
 * withdraw_type 1 is shown as Alipay with the Alipay number and name; any other type is shown as
 * UnionPay with the card number and bank name. The status label depends only on the first
 * character of the status string.
 */
package com.cz.xfqc_seller.activity.account.tixian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class Tx_WithdrawListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater li;
	private List<WithdrawBean> data;
	public Tx_WithdrawListAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<WithdrawBean>();
	}
	/**
	 * A null list keeps the current data; a non-null list is held by reference and shows only
	 * after notifyDataSetChanged.
	 */
	public void setData(List<WithdrawBean> data){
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
		if(convertView==null){
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.tx_item_account_withdraw_list, null);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_bank = (TextView) convertView.findViewById(R.id.tv_bank);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		WithdrawBean tag = data.get(position);
		// Any value but 1 takes the bank branch. For example, 0 and 2 both show 银联 with the card
		// id and the bank name.
		if(tag.getWithdraw_type()==1){
			holder.tv_type.setText("支付宝");
			holder.tv_code.setText(tag.getAlipay_num()!=null?tag.getAlipay_num():"");
			holder.tv_bank.setText(tag.getAlipay_name()!=null?tag.getAlipay_name():"");
		}else{
			holder.tv_type.setText("银联");
			holder.tv_code.setText(tag.getCard_id()!=null?tag.getCard_id():"");
			holder.tv_bank.setText(tag.getBank_name()!=null?tag.getBank_name():"");
		}
		// Keeps the first ten characters, so a value shaped like yyyy-MM-dd HH:mm:ss shows as
		// yyyy-MM-dd. A non-null time shorter than ten characters throws
		// StringIndexOutOfBoundsException.
		holder.tv_time.setText(tag.getCreate_time()!=null?tag.getCreate_time().substring(0, 10):"");
		// Only the first character of status picks the label, so "2" and "21" both show 提现成功. Any
		// other first character, or no status, leaves the label empty.
		holder.tv_status.setText("");
		// The reset just above matters because convertView may be recycled from another row, whose
		// old status label would otherwise stay visible.
		if(!StringUtil.isNullOrEmpty(tag.getStatus())){
			switch (tag.getStatus().charAt(0)) {
			case '1':
				holder.tv_status.setText("申请中");
				break;
			case '2':
				holder.tv_status.setText("提现成功");
				break;
			case '3':
				holder.tv_status.setText("提现失败");
				break;
			default:
				break;
			}
		}

		return convertView;
	}
	class ViewHolder{
		TextView tv_time;
		TextView tv_bank;
		TextView tv_type;
		TextView tv_code;
		TextView tv_status;
	}
}
