/*
 * Shows the bank names fetched from the server and saves the tapped name under the preference key
 * "bankname", then closes. Each onResume sends request 101. A 10001 reply with that code rebuilds
 * the name list and adapter, and 90002 shows the error text. The choice is passed back only
 * through preferences; no activity result is set.
 */
package com.cz.xfqc_seller.activity.account.tixian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cz.xfqc_seller.PreferencesManager;
import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.widget.MyTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行列表
 *
 */
public class BankListActivity extends BaseActivity {

    private ListView lv_bank;
    private MyTitleView mMyTitleView;
    /**
     * Backs the adapter and is also the lookup for clicks, so row positions and list indexes must
     * stay aligned.
     */
    private List<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tx_activity_bank_listview);
        list = new ArrayList<String>();
        intent = getIntent();
        findViews();
        setListeners();
    }

    Intent intent;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches on every resume, not just on creation.
        getdata();
    }

    private void getdata() {
        ConsoleApi.consoleProt(handler, this, 101, null, null, URLS.GET_BANK_LIST);
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setTitle("银行列表");
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
            @Override
            public void onLeftBtnClick() {
                finish();
            }
        });
        lv_bank = (ListView) findViewById(R.id.lv_name);
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 10001:
                if (msg.arg1 == 101) {
                    ResultBaseBean result = (ResultBaseBean) msg.obj;
                    List<BankBean> resp = GsonUtil.getBankBeanList(result.getData());
                    // A null or empty result returns early, leaving any list already shown
                    // unchanged.
                    if (resp == null || resp.size() == 0) {
                        return;
                    } else {
                        // Cleared before refilling so a second reply does not append duplicates.
                        list.clear();
                        for (int i = 0; i < resp.size(); i++) {
                            // A null name becomes "" instead of being skipped, so the nth row
                            // still matches the nth bank.
                            list.add(resp.get(i).getName() != null ? resp.get(i).getName() : "");
                            System.out.println("--------->" + resp.get(i).getName());
                        }
                        // A new adapter is set on every reply, wrapping the same list instance.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, list);
                        lv_bank.setAdapter(adapter);
                    }

                }
                break;
            case 90002:
                showToastMsgLong(msg.obj.toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListeners() {
        lv_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The position indexes list directly, and the name is the only value saved.
                PreferencesManager.getInstance().putString("bankname", list.get(arg2));
                finish();
            }
        });
    }
}
