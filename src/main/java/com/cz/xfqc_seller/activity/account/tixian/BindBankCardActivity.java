/*
 * Lists the shop's bound bank cards ten per page in a pull-to-refresh list, with a button to add a
 * card. onRefresh resets to page 1 and onLoadMore moves to the next page. Both send request 103
 * through getData, and the 10001 reply replaces page 1 or appends later pages. Message 8002
 * carrying a BankCardBean sends a delete request (code 109), and a successful delete reloads from
 * page 1. choose_type, the start Intent and the handler are all handed to the list adapter.
 */
package com.cz.xfqc_seller.activity.account.tixian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.cz.xfqc_seller.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindBankCardActivity extends BaseActivity implements XListView.IXListViewListener {

    private Button btn_newBankCard;
    private MyTitleView mMyTitleView;
    private XListView listview;
    private View list_no_data_lay;
    private ImageView list_no_data_imv;
    private TextView list_no_data_tv;
    private List<BankCardBean> list;
    /**
     * 1-based page of the last request. It moves up before a load-more request and back down if
     * that page fails.
     */
    private int cureentPage_ = 1;
    /**
     * Taken from the last list reply. It decides whether load-more stays on.
     */
    private int totalPageCount_;
    UserBean user;
    private String totalCount_ = "";
    private Tx_BankCardListSwipeAdapter adapter;
    private int choose_type;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tx_activity_bind_bank_card);
        intent = getIntent();
        // Defaults to 0 when the caller passes nothing. ApplyForWithdrawActivity passes 1.
        choose_type = intent.getIntExtra("choose_type", 0);
        UserDBUtils dbUtils = new UserDBUtils(this);
        user = dbUtils.getDbUserData();
        findViews();
        setListeners();
        list = new ArrayList<>();
        // The adapter shares this activity's handler, so messages it posts (such as 8002) reach
        // handleMsg below.
        adapter = new Tx_BankCardListSwipeAdapter(this, choose_type, intent, handler);
        listview.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, for example after returning from adding a card.
        onRefresh();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", user.getShop_id() + "");
        params.put("pageNo", cureentPage_ + "");
        params.put("pageSize", "10");
        // Fixed page size and type. The 10001 reply handling assumes these same values for each
        // page.
        params.put("type", "2");
        ConsoleApi.consoleProt(handler, this, 103, params, null, URLS.GET_BANK_CARD_LIST);
    }

    @Override
    protected void setListeners() {
        listview.setPullRefreshEnable(true);
        // Off until a reply shows that more pages remain.
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {

            }
        });
        list_no_data_imv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-state image retries the first page.
                onRefresh();
            }
        });
        btn_newBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到添加
                jumpToPage(NewBindBankCardActivity.class);
            }
        });
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setTitle("卡号绑定");
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
            @Override
            public void onLeftBtnClick() {
                finish();
            }
        });
        btn_newBankCard = (Button) findViewById(R.id.btn_newBankCard);
        listview = (XListView) findViewById(R.id.xListView);
        list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
        list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
        list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
    }

    @Override
    public void onRefresh() {
        cureentPage_ = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request, and the 90002 branch takes it back down on
        // failure.
        cureentPage_++;
        getData();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 8002:
                // 删除银行卡
                BankCardBean bankCardBean = (BankCardBean) msg.obj;
                if (msg.obj != null) {
                    showProgressDialog();
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("userId", user.getShop_id() + "");
                    params.put("id", bankCardBean.getId() + "");
                    ConsoleApi.consoleProt(handler, this, 109, params, null, URLS.DETELE_MY_BANK_CARD);
                }
                break;
            case 10001:
                // Runs for every 10001 reply, including list loads that never showed a progress
                // dialog.
                dismissProgressDialog();
                if (msg.arg1 ==103) {
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    ResultBaseBean result = (ResultBaseBean) msg.obj;
                    BankCardBeanResp resp = (BankCardBeanResp) GsonUtil.getObject(result.getData(),
                            BankCardBeanResp.class);
                    // An empty later page changes nothing. An empty first page hides the list but
                    // does not clear it.
                    if (resp.getData() == null || resp.getData().size() == 0) {
                        if (cureentPage_ == 1) {
                            listview.setVisibility(View.GONE);
                            list_no_data_lay.setVisibility(View.VISIBLE);
                            list_no_data_tv.setText("尚无绑定银行卡，请去绑定");
                        }
                    } else {
                        // Page 1 replaces the old contents, while later pages append to them.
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
                    // E.g. with 3 total pages, page 2 leaves load-more on and page 3 turns it off.
                    if (cureentPage_ >= totalPageCount_) {
                        listview.setPullLoadEnable(false);
                    } else {
                        listview.setPullLoadEnable(true);
                    }
                } else if (msg.arg1 ==109) {
                    if (msg.obj != null) {
                        showToastMsg("删除成功！");
                    }
                    // After a delete, the list reloads from page 1 whether or not the reply
                    // carried data.
                    onRefresh();
                }
                break;
            case 90002:
                dismissProgressDialog();
                if (msg.arg1 ==103) {
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    // A failed first page clears the list and shows the empty view. A failed later
                    // page keeps what is already loaded, and the next load-more asks for it again.
                    if (cureentPage_ == 1) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                        listview.setVisibility(View.GONE);
                        list_no_data_lay.setVisibility(View.VISIBLE);
                        list_no_data_tv.setText("尚无绑定银行卡，请去绑定");
                    } else {
                        cureentPage_--;
                    }
                } else if (msg.arg1 ==109) {
                    if (msg.obj != null) {
                        showToastMsg(msg.obj.toString());
                    }
                }
                break;
            default:
                break;
        }
    }
}
