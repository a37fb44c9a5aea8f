/*
 * Lists a shop's money records for one calendar month, page by page, with the month's total in a
 * list header. The month comes from a YearMonthView in the header, which starts on the current
 * month. setDate turns that month into the start and end date strings that getData sends with the
 * page number. Every reload (onResume, a month change, a tap on the empty-state image) goes
 * through onRefresh at page 1, and pull-to-load-more asks for the next page. handleMsg replaces or
 * appends rows according to the page just asked for, and turns load-more on only while pages
 * remain.
 */
package com.cz.xfqc_seller.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.adapter.AccountBalanceListAdapter;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.MoneyHistoryBean;
import com.cz.xfqc_seller.bean.MoneyHistoryBeanResp;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.DateUtil;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.cz.xfqc_seller.widget.XListView;
import com.cz.xfqc_seller.widget.YearMonthView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帐户余额列表
 * 
 * @ClassName: AccountBalanceListActivity
 * 
 * 
 */
public class AccountBalanceListActivity extends BaseActivity implements XListView.IXListViewListener, YearMonthView.OnMonthChangeListener{
	private MyTitleView mMyTitleView;
	private XListView listview;
	// 帐号明细实体类
	private List<MoneyHistoryBean> list;
	private AccountBalanceListAdapter adapter;
	/**
	 * Page last requested, starting at 1; onLoadMore raises it before the request and a failed
	 * load-more lowers it again.
	 */
	private int cureentPage_ = 1;
	private int totalPageCount_;
	private String totalCount_ = "";
	private Context context;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private YearMonthView ym_date;
	private TextView tv_money;
	
	private String start_time;
	private String end_time;
	
	/**
	 * Logged-in user read from the local database in onCreate; without it getData sends no
	 * request.
	 */
	UserBean user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acount_balance_list);
		context = AccountBalanceListActivity.this;

		UserDBUtils userdb = new UserDBUtils(this);
		user = userdb.getDbUserData();
		
		findViews();
		setListeners();
		list = new ArrayList<MoneyHistoryBean>();
		adapter = new AccountBalanceListAdapter(context);
		listview.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 each time the screen returns to the foreground, so the list is fetched
		// here rather than in onCreate.
		onRefresh();
	}
	
	private void getData() {
        showProgressDialog();
        if (user != null) {
        	Map<String, Object> params = new HashMap<String, Object>();
			// The filter is the shop id plus the first and last day of the month built by setDate;
			// pages hold 10 rows.
			params.put("shopId", user.getShop_id() + "");
			params.put("startTime", start_time);
			params.put("endTime", end_time);
			params.put("pageNo", cureentPage_ + "");
			params.put("pageSize", "10");
			// handleMsg only acts on replies whose arg1 is 13, the id passed here.
			ConsoleApi.consoleProt(handler, context, 13, params, null, URLS.MONEY_HISTORY_LIST);
		}
    }

	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setTitle("资金记录");
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		listview = (XListView) findViewById(R.id.lv_myposts);
		View lay_header = LayoutInflater.from(context).inflate(R.layout.item_account_balance_list_header, null);
		ym_date = (YearMonthView)lay_header.findViewById(R.id.ym_date);
		tv_money = (TextView)lay_header.findViewById(R.id.tv_money);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
		
		// The header with the month picker and the total scrolls with the list as its first row.
		listview.addHeaderView(lay_header);
		
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar months run 0 to 11, so one is added to get the 1 to 12 month that the picker
		// and setDate use.
		int month = c.get(Calendar.MONTH);//0 - 11
		ym_date.setOnMonthChangeListener(this);
		ym_date.setDate(year, month + 1);
		
		setDate(year, month + 1);
	}
	
	/**
	 * Builds yyyy-MM-dd strings for the month's first and last day; for year 2023 and month 3 the
	 * padding gives 2023-03-01, and 2023-03- followed by the day count from DateUtil.
	 */
	private void setDate(int year,int month){
		//根据年 月 获取月份天数
		int day_count = DateUtil.getDaysByYearMonth(year, month);
		
		String m = "";
		if (month >= 0 && month <= 9) {
			m = "0" + month;
		} else {
			m = month + "";
		}
		start_time = year + "-" + m + "-01";
		end_time = year + "-" + m + "-" + day_count;
	}

	public void onRefresh() {
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		cureentPage_++;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
			case 10001: {
				dismissProgressDialog();
				if (msg.arg1 == 13) {
					
					listview.stopRefresh();
					listview.stopLoadMore();
					
					ResultBaseBean result = (ResultBaseBean) msg.obj;
					MoneyHistoryBeanResp resp = (MoneyHistoryBeanResp)GsonUtil.getObject(result.getData(), MoneyHistoryBeanResp.class);
					// A non-empty page updates the header total from the reply's desc field, not
					// from the rows themselves.
					if (resp.getData() != null && resp.getData().size() != 0) {
						tv_money.setText(result.getDesc() + "");
						// Page 1 replaces the rows, so a refresh or month change drops the old
						// month's records; later pages append.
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
						
						list_no_data_lay.setVisibility(View.GONE);
					} else {
						tv_money.setText("0.0");
						if (cureentPage_ == 1) {
							list.clear();
							adapter.setData(list);
							adapter.notifyDataSetChanged();
							
							list_no_data_lay.setVisibility(View.VISIBLE);
							list_no_data_tv.setText("本月尚无资金记录");
						}
					}
					
					totalCount_ = resp.getTotal_count() + "";
					totalPageCount_ = resp.getTotal_page_count();
					
					// With 3 total pages, load-more stays on after pages 1 and 2 and turns off
					// once page 3 arrives; a total of 0 also turns it off.
					if (cureentPage_ >= totalPageCount_) {
						listview.setPullLoadEnable(false);
					} else {
						listview.setPullLoadEnable(true);
					}
				}
				break;
			}
			// On failure the total shows 0.0. Only a page-1 failure empties the list; earlier rows
			// survive a failed load-more, and the next load-more asks for that page again.
			case 90002: {
				if(msg.arg1 == 13) {
					tv_money.setText("0.0");
					dismissProgressDialog();
					listview.stopRefresh();
					listview.stopLoadMore();
					if (cureentPage_ == 1) {
						list.clear();
						adapter.setData(list);
						adapter.notifyDataSetChanged();

						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_tv.setText("本月尚无资金记录");
					} else {
						cureentPage_--;
					}
				}
				break;
			}
		}
	}

	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more starts off, and handleMsg turns it on only when the reply reports more pages.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					final int position, long id) {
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
	public void returnDate() {
		setDate(ym_date.getYear(), ym_date.getMonth());
		onRefresh();
	}
}
