/*
 * Shows the shop's name, balance, frozen money and logo above a paged list of withdrawal records,
 * with links to bank-card binding and to applying for a withdrawal. Each onResume sends request 8
 * to refresh the user and request 100 for page 1 of the records. handleMsg tells the replies apart
 * by arg1: request 8 stores the refreshed user and shop through UserDBUtils and redraws the header
 * through setData. cureentPage_ is shared by onRefresh, onLoadMore, getData and handleMsg. It
 * picks the page to ask for and decides whether a reply replaces or extends list.
 */
package com.cz.xfqc_seller.activity.account.tixian;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.FoodShop;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.util.ImageUtil;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.cz.xfqc_seller.widget.XListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountWithdrawActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private MyTitleView mMyTitleView;
	private TextView tv_name,tv_no_search_desc;
	private TextView tv_balance;
	private TextView tv_frozen_money;
	private SimpleDraweeView iv_my_touxiang;
	private RelativeLayout lay_bank_bind;// 银行绑定
	private RelativeLayout lay_apply_for_withdraw;// 申请提现
	private LinearLayout lay_no_search;
	/**
	 * Inflated in findViews and added as the list header, so the name, balance, links and
	 * empty-history note scroll together with the records.
	 */
	View headerView;
	private LayoutInflater li;
	private Context mContext;
	UserBean user;
	/**
	 * Shop cached in the local database. It is replaced only when a refresh returns a type-1 user
	 * that carries a shop.
	 */
	private FoodShop food_shop;
	private XListView listview;
	private Tx_WithdrawListAdapter adapter;
	private List<WithdrawBean> list;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	/**
	 * One-based number of the last requested page. onRefresh resets it to 1, onLoadMore raises it,
	 * and a failed later page lowers it again.
	 */
	private int cureentPage_ = 1;
	/**
	 * Taken from each list reply. Once cureentPage_ reaches this count, load-more is switched off.
	 */
	private int totalPageCount_;
	private String totalCount_ = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tx_activity_account_withdraw);
		mContext = this;
		li = LayoutInflater.from(this);
		new UserDBUtils(this);
		user = UserDBUtils.getDbUserData();
		new UserDBUtils(this);
		food_shop = UserDBUtils.getFoodShopData();

		findViews();
		setListeners();
		list = new ArrayList<WithdrawBean>();
		adapter = new Tx_WithdrawListAdapter(this);
		listview.setAdapter(adapter);
		// Fills the header from the cached user and shop before any network reply arrives, so the
		// stored values show first.
		setData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests are sent on every resume, including the first one after onCreate.
		// Returning from the bank-binding or withdrawal pages therefore reloads the balance and
		// the records.
		getUserInfo();
		onRefresh();
	}

	private void getUserInfo() {
		if (user != null) {
			Map<String, String> mParams = new HashMap<String, String>();
			mParams.put("id", user.getId() + "");
			// 8: 刷新用户信息
			ConsoleApi.consoleProt(handler, mContext,
					8, mParams, null,
					URLS.REFRESH_USER);
		}

	}
	
	private void getData(){
		if (user != null) {
			Map<String, String> mParams = new HashMap<String, String>();
			// Records are queried by the shop id sent under the userId key, ten per page, with
			// type 2.
			mParams.put("userId",user.getShop_id() + "");
			mParams.put("pageNo", cureentPage_ + "");
			mParams.put("pageSize", "10");
			mParams.put("type", "2");
			// 100: 提现记录列表
			ConsoleApi.consoleProt(handler, mContext, 100,
					mParams, null, URLS.GET_WITHDRAW_LIST);
			}
	}

	public void setData() {

		// The header is filled only when a user exists, its audit_status is 2 and a shop is
		// stored. Otherwise the views keep whatever they already show.
		if (user != null) {
			if (user.getAudit_status() == 2) {
				if (food_shop != null) {
							tv_name.setText(food_shop.getName()!=null?food_shop.getName():"示例商家");
							tv_balance.setText(food_shop.getBalance()+"");
							tv_frozen_money.setText(food_shop.getFrozen_money()+"");
							// A shop without a logo falls back to the default head image.
							if (!StringUtil.isNullOrEmpty(food_shop.getLogo())) {
								ImageUtil.show(iv_my_touxiang, food_shop.getLogo(), R.drawable.default_head_img);
							} else {
								iv_my_touxiang.setImageResource(R.drawable.default_head_img);
							}
				}
			}
		}

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				AccountWithdrawActivity.this.finish();
			}
		});
		mMyTitleView.setTitle("账户提现");

		listview = (XListView) findViewById(R.id.lv_my_withdraw);

		// This no-data layout sits outside the list and is shown only after a failed first page.
		// Tapping its image retries through onRefresh.
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_withdraw_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);

		headerView = li.inflate(R.layout.tx_item_account_withdraw_header, null);
		listview.addHeaderView(headerView);
		tv_name = (TextView) headerView.findViewById(R.id.tv_name);
		tv_balance = (TextView) headerView.findViewById(R.id.tv_balance);
		tv_frozen_money = (TextView) headerView.findViewById(R.id.tv_frozen_money);
		iv_my_touxiang = (SimpleDraweeView) headerView
				.findViewById(R.id.iv_my_touxiang);
		lay_bank_bind = (RelativeLayout) headerView
				.findViewById(R.id.lay_bank_bind);
		lay_apply_for_withdraw = (RelativeLayout) headerView
				.findViewById(R.id.lay_apply_for_withdraw);
		
		lay_no_search = (LinearLayout) headerView
				.findViewById(R.id.lay_no_search);
		// The header's own empty note stays hidden until a successful first page comes back with
		// no records.
		lay_no_search.setVisibility(View.GONE);
		tv_no_search_desc = (TextView) headerView.findViewById(R.id.tv_no_search_desc);
	}

	@Override
	protected void setListeners() {
		lay_bank_bind.setOnClickListener(this);
		lay_apply_for_withdraw.setOnClickListener(this);

		listview.setPullRefreshEnable(true);
		// Load-more starts disabled, and handleMsg turns it on only when more pages remain.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
			}
		});
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_bank_bind:// 绑定银行卡
			jumpToPage(BindBankCardActivity.class);
			break;
		case R.id.lay_apply_for_withdraw:// 申请提现
			jumpToPage(ApplyForWithdrawActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Restarting at page 1 makes the next reply replace list instead of appending to it.
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page number is raised before the request because getData reads it. A failed
		// load-more lowers it again in handleMsg.
		cureentPage_ = cureentPage_ + 1;
		getData();
	}

	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10001:// 请求成功
			dismissProgressDialog();
			if (msg.arg1 == 8) {
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				user = (UserBean) GsonUtil.getObject(result.getData(),
						UserBean.class);
				// If parsing yields no user, the header stays as it was. The user field itself is
				// still overwritten with null.
				if (user != null) {
					UserDBUtils dbUser = new UserDBUtils(mContext);
					dbUser.userCreateUpdate(true, user, true);
					// Only a type-1 user with a shop replaces food_shop, both in memory and in the
					// database.
					if (user.getType() == 1 //店铺
							&& user.getFood_shop_bean() != null) {
						food_shop = user.getFood_shop_bean();
						UserDBUtils	db = new UserDBUtils(mContext);
						db.foodShopCreateUpdate(true,
								user.getFood_shop_bean());
					}
					setData();
				}
			} else if(msg.arg1 == 100){
				// Both spinners are stopped, whichever kind of pull started the request.
				listview.stopRefresh();
				listview.stopLoadMore();
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				WithdrawBeanResp resp = (WithdrawBeanResp) GsonUtil.getObject(
						result.getData(), WithdrawBeanResp.class);
				// An empty page after page 1 leaves the rows unchanged. An empty page 1 clears
				// them and shows the header note.
				if (resp.getData() == null || resp.getData().size() == 0) {
					if (cureentPage_ == 1) {
						list.clear();
						adapter.setData(list);
						adapter.notifyDataSetChanged();
						
						lay_no_search.setVisibility(View.VISIBLE);
						tv_no_search_desc.setText("尚无历史提现记录!");
					}
				} else {
					lay_no_search.setVisibility(View.GONE);
					// Page 1 replaces the rows and later pages append to them, so a refresh does
					// not duplicate records.
					if (cureentPage_ == 1 && resp.getData().size() > 0) {
						list.clear();
						list.addAll(resp.getData());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
					if (cureentPage_ > 1 && resp.getData().size() > 0) {
						list.addAll(resp.getData());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
					listview.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);
				}
				totalCount_ = resp.getTotal_count() + "";
				totalPageCount_ = resp.getTotal_page_count();
				// Example: with total_page_count 3, pages 1 and 2 leave load-more on and page 3
				// turns it off. A count of 0 turns it off already at page 1.
				if (cureentPage_ >= totalPageCount_) {
					listview.setPullLoadEnable(false);
				} else {
					listview.setPullLoadEnable(true);
				}
			}
			break;
		case 90002:// 请求失败
			dismissProgressDialog();
			if (msg.arg1 == 100) {
				listview.stopRefresh();
				listview.stopLoadMore();
				// A failed page-1 request clears the rows and shows the separate no-data layout,
				// not the header block. A failed later page keeps the rows already shown, and the
				// next load-more asks for that page again.
				if (cureentPage_ == 1) {
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("尚无提现记录");
				} else {
					cureentPage_--;
				}
			}
			break;
		default:
			break;
		}
	}
}
