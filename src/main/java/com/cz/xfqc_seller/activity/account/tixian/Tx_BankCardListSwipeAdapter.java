/*
 * Shows bank cards in swipeable rows built on the daimajia swipe library. generateView inflates a
 * row and wires its revealed menu, and fillValues binds a position's card into it. Tapping the
 * menu sends message 8002 to the supplied handler with that row's card as obj, then closes the
 * swipe. When choose_type is 1, tapping the row stores the card's id and number in preferences and
 * finishes the host activity; no result intent is set.
 */
package com.cz.xfqc_seller.activity.account.tixian;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cz.xfqc_seller.PreferencesManager;
import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public class Tx_BankCardListSwipeAdapter extends BaseSwipeAdapter{
	private Activity context;
	private LayoutInflater li;
    /**
     * Target of the 8002 messages sent from the row menu; it must be non-null before any menu is
     * tapped.
     */
    Handler handler_;

	private List<BankCardBean> data;
	private int choose_type;
	private Intent intent;
	public Tx_BankCardListSwipeAdapter(Activity context, int choose_type, Intent intent, Handler handler) {
		this.context = context;
		this.choose_type = choose_type;
		this.intent = intent;
		this.handler_ = handler;
		li = LayoutInflater.from(context);
		data = new ArrayList<BankCardBean>();
	}
	/**
	 * Unlike the plain list adapter, a null list here resets to an empty one, so getCount becomes
	 * 0.
	 */
	public void setData(List<BankCardBean> data){
		if(data != null){
			this.data = data;
		}else{
			this.data = new ArrayList<BankCardBean>();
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
	    public int getSwipeLayoutResourceId(int position) {
	        // Every position uses the same swipe layout id, which generateView also uses to find
	        // the SwipeLayout in a new row.
	        return R.id.swipe;
	    }

	    @Override
	    public View generateView(final int position, ViewGroup parent) {
	        View v = li.inflate(R.layout.tx_item_bank_card_sw_list, null);
	        // Kept so the menu click can close this particular row after sending its message.
	        final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
	        // This listener is set only once per generated view, but it reads the view's tag when
	        // tapped. A recycled view therefore reports whatever card fillValues last bound to it.
	        v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message msg = handler_.obtainMessage(8002);
			        msg.obj = v.getTag();// 由fillValues绑定当前行的卡
			        msg.sendToTarget();
                    swipeLayout.close();
				}
			});
	        return v;
	    }

	    /**
	     * This runs for every bound row, so the holder is rebuilt each time. The click listener and
	     * the delete menu's card are also rebound to match the current position.
	     */
	    @Override
	    public void fillValues(int position, View convertView) {
	    	ViewHolder holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_bank = (TextView) convertView.findViewById(R.id.tv_bank);
			holder.tv_bank_card_code = (TextView) convertView.findViewById(R.id.tv_bank_card_code);
			holder.tv_opening_bang = (TextView) convertView.findViewById(R.id.tv_opening_bang);
			convertView.setTag(holder);
			final BankCardBean tag = data.get(position);
			convertView.findViewById(R.id.ll_menu).setTag(tag);
			holder.tv_name.setText(tag.getName()!=null?tag.getName():"");
			holder.tv_bank.setText(tag.getBank_name()!=null?tag.getBank_name():"");
			holder.tv_bank_card_code.setText(tag.getCard_id()!=null?tag.getCard_id():"");
			holder.tv_opening_bang.setText(tag.getOpen_branch()!=null?tag.getOpen_branch():"");
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(choose_type==1){
						// The id is turned into a string for storage. The selected card leaves
						// this screen only through the "bank_card_id" and "bank_card_code"
						// preference keys.
						PreferencesManager.getInstance().putString("bank_card_id", tag.getId()+"");
						PreferencesManager.getInstance().putString("bank_card_code", tag.getCard_id());
						((BaseActivity)context).finish();
					}
				}
			});
	    }

	class ViewHolder{
		TextView tv_name;
		TextView tv_bank;
		TextView tv_bank_card_code;
		TextView tv_opening_bang;
	}
	
}
