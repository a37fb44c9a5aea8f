/*
 * Shows a paged, pull-to-refresh list of messages of one messageType for the stored user. onResume
 * reloads the user and refreshes from page 1. getData sends a request tagged 500 only when a user
 * is present. handleMsg acts on replies with what 10001 (success) or 90002 (failure) only when
 * arg1 carries that tag. The page counter cureentPage_ is shared by refresh, load-more and the
 * reply handling, and the reply is read against it.
 */
package com.cz.xfqc_seller.activity.mess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseFragment;
import com.cz.xfqc_seller.adapter.MessageListAdapter;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.message.MessageBean;
import com.cz.xfqc_seller.bean.message.MessageResp;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class MessageListFragment extends BaseFragment implements XListView.IXListViewListener{
	/**
	 * Sent as "messageType"; MessageActivity creates one fragment with 1 and, for owners, one with
	 * 2.
	 */
	private int type_;//消息类型
	private Activity context;
	private LayoutInflater li;
	private Intent intent;
	private Bundle bundle;
	private int displayWidth;
	ImageView iv_pic;
	private Display currDisplay;
	
	private XListView listview;
	
	public int getType_() {
		return type_;
	}
	public void setType_(int type_) {
		this.type_ = type_;
	}
	
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private View list_no_data_lay;
	private List<MessageBean> list;
	private MessageListAdapter adapter;
	
	
	/**创建一个新的Fragment的实例*/
	public static MessageListFragment newInstance(int type) {
		MessageListFragment fragment = new MessageListFragment();
        fragment.setType_(type);
        return fragment;
    }
	
	
	/** 当前页 */
    private int cureentPage_ = 1;
    @SuppressWarnings("unused")
	private int totalPageCount_;
    @SuppressWarnings("unused")
	private String totalCount_ = "";
    private UserBean user;
	private String cityId="1";
	private int jump_type;//跳转类型
	View layoutView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		li = LayoutInflater.from(context);
		// 关联布局文件
		layoutView = inflater.inflate(R.layout.fragment_xlistview,
				container, false);
		
		findViews(layoutView);
		setListeners();
		list=new ArrayList<MessageBean>();
		adapter = new MessageListAdapter(context,handler);
		listview.setAdapter(adapter);
		// The user field is still null on first creation, so this call sends nothing and the first
		// request comes from onResume.
		getData();
		return layoutView;
	}
	
	@Override
    public void onResume() {
    	super.onResume();
    	// The user is read again on every resume, so the request uses the currently stored
    	// account.
    	new UserDBUtils(context);
		user = UserDBUtils.getDbUserData();
		onRefresh();
    }
	/**
     * 从网络获取数据
     */
    private void getData() {
    	// Without a stored user no request is sent, and no spinner is shown.
    	if (user != null) {
    		showProgressDialog();
    		Map<String, String> map = new HashMap<String, String>();
    		// The request "type" is 3 for a user of type 1 and 2 for every other user type.
    		if(user.getType()==1){//店主
    			//3 店铺消息
    			map.put("type", "3");
    		}else {
    			//2 住户消息
    			map.put("type", "2");
			}
    		map.put("userId", user.getId()+"");
    		map.put("messageType", type_+"");
    		 // Pages are requested 10 messages at a time.
    		 map.put("pageSize", "10");
    		map.put("pageNo", cureentPage_+"");
    		// The 500 passed here comes back as arg1 and lets handleMsg pick out replies to this
    		// request.
    		ConsoleApi.consoleProt(handler, context, 500, map, null,
    				URLS.GET_MESSAGE_LIST);
		}
    }
   protected void setListeners() {
    	listview.setPullRefreshEnable(true);
        // Load-more starts off and is turned on only once a reply reports more pages.
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);

        list_no_data_imv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

   	protected void findViews(View v) {
   		listview = (XListView) v.findViewById(R.id.xlistview);
   		list_no_data_lay = (RelativeLayout) v.findViewById(R.id.list_no_withdraw_lay);
        list_no_data_imv=(ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
        list_no_data_tv=(TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
   	}
    
	@Override
	public void onRefresh() {
		cureentPage_ = 1;
        getData();
	}

	@Override
	public void onLoadMore() {
		cureentPage_ += 1;
        getData();
	}
	 protected void handleMsg(Message msg) {
        switch (msg.what) {
        case 10001:
        	// The spinner is closed for any 10001 message. The list is updated only when arg1 is
        	// 500.
        	dismissProgressDialog();
            if (msg.arg1 == 500) {
                listview.stopRefresh();
                listview.stopLoadMore();
                ResultBaseBean result = (ResultBaseBean) msg.obj;
                MessageResp resp = (MessageResp) GsonUtil.getObject(result.getData(),
                		MessageResp.class);
                // A null reply or an empty page 1 clears the rows and shows the placeholder. An
                // empty later page leaves the shown rows alone.
                if (resp == null
                        || resp.getData() == null
                        || resp.getData().size() <= 0) {
					if (cureentPage_ == 1) {
						list.clear();
		                adapter.setData(list);
		                adapter.notifyDataSetChanged();
						listview.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_tv.setText("尚无该类型的消息");
					}
				} else {
					// Page 1 replaces the rows and later pages append. For example, three pages of
					// 10 give 30 rows.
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
                // Page limits change only for a parsed reply. Example: total_page_count 2 turns
                // load-more off on page 2 and keeps it on for page 1.
                if (resp != null) {
                    totalCount_ = resp.getTotal_count() + "";
                    totalPageCount_ = resp.getTotal_page_count();
                    if (cureentPage_ >= totalPageCount_) {
                        listview.setPullLoadEnable(false);
                    } else {
                        listview.setPullLoadEnable(true);
                    }
                }

            }
            break;
            
        case 90002:
        	// The spinner is closed for any 90002 message, but the list is touched only for the
        	// 500 request.
        	dismissProgressDialog();
            if (msg.arg1 == 500) {
                listview.stopRefresh();
                listview.stopLoadMore();
                // If a later page fails, the rows already shown are kept, and the next load-more
                // asks for that page again.
                if (cureentPage_ == 1) {//如果是第一页
                	list.clear();
	                adapter.setData(list);
	                adapter.notifyDataSetChanged();
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("尚无该类型的消息");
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
