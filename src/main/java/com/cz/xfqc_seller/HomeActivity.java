/*
 * Builds the seller's home screen as a grid of menu tiles. onCreate reads the stored user, picks
 * status "1" or "2", and takes parallel arrays of tile names and picture ids from SellersTypeEnums
 * for that status. MenuAdapter draws one tile per name. A tap maps the tile's name back to its
 * enum code and opens the matching screen. The title's right button opens the messages screen, and
 * back only closes the screen on a second press.
 */
package com.cz.xfqc_seller;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.activity.account.tixian.AccountWithdrawActivity;
import com.cz.xfqc_seller.activity.goods.order.GroupOrderActivity;
import com.cz.xfqc_seller.activity.goods.order.OrderActivity;
import com.cz.xfqc_seller.activity.goods.order.OrderReturnActivity;
import com.cz.xfqc_seller.activity.mess.MessageActivity;
import com.cz.xfqc_seller.activity.takeout.dianpu.TakeoutSellerManaActivity;
import com.cz.xfqc_seller.activity.takeout.mygoods.TakeoutAddOrUpdateFoodActivity;
import com.cz.xfqc_seller.activity.takeout.mygoods.TakeoutMyGoodsActivity;
import com.cz.xfqc_seller.activity.takeout.neworder.TakeoutNewOrderActivity;
import com.cz.xfqc_seller.activity.takeout.order.TakeoutOrderActivity;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.enums.SellersTypeEnums;
import com.cz.xfqc_seller.widget.MyTitleView;

/**
 * 首页
 * 
 * The menu grid comes from SellersTypeEnums: a type 1 user (takeout shop) gets the status "1"
 * tiles, any other user the status "2" tiles.
 */
public class HomeActivity extends BaseActivity {

	private Context context;

	private MyTitleView mMyTitleView;
	private GridView grid_view;

	private UserBean userBean;
	/**
	 * "1" only for a stored user of type 1; "2" for any other type and also when no user is
	 * stored.
	 */
	private String status;
	/**
	 * names and images are read by grid position, so the tile at position i shows names[i] with
	 * images[i], and images must be at least as long as names.
	 */
	private String[] names;
	private Integer[] images;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		context = HomeActivity.this;

		// The new instance is not kept; it is built before the static getDbUserData call reads the
		// user.
		new UserDBUtils(this);
		userBean = UserDBUtils.getDbUserData();
		if (userBean != null && userBean.getType() == 1) {
			status = "1";
		} else {
			status = "2";
		}
		// Both arrays must be filled before findViews, because the adapter set there reads these
		// fields.
		names = SellersTypeEnums.getArrayOfName(status);
		images = SellersTypeEnums.getArrayOfImagaID(status);

		findViews();
		setListeners();
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("首页");
		// A tab root: no back button.
		mMyTitleView.setLeftButtonVisibility(View.GONE);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.more);
		mMyTitleView.setRightText("消息");

		grid_view = (GridView) findViewById(R.id.grid_view);
		grid_view.setAdapter(new MenuAdapter());
	}

	@Override
	protected void setListeners() {
		mMyTitleView.setRightBtnListener(new MyTitleView.RightBtnListener() {

			@Override
			public void onRightBtnClick() {
				jumpToPage(MessageActivity.class);
			}
		});
		grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The code is looked up by the tile's name, not its position, so tile order does
				// not matter; codes not listed below fall to default and do nothing.
				String code = SellersTypeEnums.getCodeByNameType(names[position]);
				switch (Integer.parseInt(code)) {
				case 0:// 商品订单
					jumpToPage(OrderActivity.class);
					break;
				case 1:// 团购订单
					jumpToPage(GroupOrderActivity.class);
					break;
				case 2:// 退款订单
					jumpToPage(OrderReturnActivity.class);
					break;
				case 11:// 新订单
					jumpToPage(TakeoutNewOrderActivity.class);
					break;
				case 12:// 我的订单
					jumpToPage(TakeoutOrderActivity.class);
					break;
				case 13:// 我的商品
					jumpToPage(TakeoutMyGoodsActivity.class);
					break;
				case 14:// 店铺管理
					jumpToPage(TakeoutSellerManaActivity.class);
					break;
				case 15:// 账户提现
					jumpToPage(AccountWithdrawActivity.class);
					break;
				case 16:// 商品发布
					// type 0 opens the food screen in add mode; false keeps the home screen open
					// underneath.
					Bundle bundle = new Bundle();
					bundle.putInt("type", 0);// 0 添加
					jumpToPage(TakeoutAddOrUpdateFoodActivity.class, bundle, false);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	/**
	 * This is a root screen, so back goes to exitBy2Click instead of the default finish.
	 */
	@Override
	public void onBackPressed() {
		exitBy2Click();
	}

	/**
	 * One tile per name: the enum's picture above its name.
	 */
	private class MenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null names array gives an empty grid instead of a crash.
			return names == null ? 0 : names.length;
		}

		@Override
		public Object getItem(int position) {
			return names[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call builds a fresh tile and ignores convertView; sizes are in dp, e.g. at
			// density 2 the icon is 96 px square and the vertical padding 32 px.
			float density = context.getResources().getDisplayMetrics().density;
			LinearLayout item = new LinearLayout(context);
			item.setOrientation(LinearLayout.VERTICAL);
			item.setGravity(Gravity.CENTER);
			int padding = (int) (16 * density);
			item.setPadding(0, padding, 0, padding);

			ImageView iv = new ImageView(context);
			int size = (int) (48 * density);
			iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			iv.setImageResource(images[position]);
			item.addView(iv);

			TextView tv = new TextView(context);
			tv.setText(names[position]);
			tv.setTextSize(14);
			tv.setTextColor(0xff333333);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(0, (int) (8 * density), 0, 0);
			item.addView(tv);
			return item;
		}
	}
}
