/*
 * Shows a paged, pull-to-refresh list of refund orders for one order status type (type_), fetched
 * from the server through ConsoleApi. onCreateView builds the views and adapter and asks for page
 * 1. onRefresh and onLoadMore move cureentPage_ and call getData. handleMsg then fills or extends
 * the list from the reply (what 7111), or handles a failed request (what 7112), and these are the
 * same numbers getData sends as succ_code and fail_code. Tapping a row, or a 9000 message, only
 * opens a popup saying refunds are handled in the back office.
 */
package com.cz.xfqc_seller.activity.goods.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseFragment;
import com.cz.xfqc_seller.adapter.ReturnOrderAdapter;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.OrderBean;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.ReturnOrderBean;
import com.cz.xfqc_seller.bean.ReturnOrderBeanListResp;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.popwin.GetBalancePayPwdPop;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReturnOrderFragment extends BaseFragment implements XListView.IXListViewListener{
	private GetBalancePayPwdPop pop;
	private OrderBean temOrder;
	/**
	 * Sent as the "type" request parameter. It is set through newInstance before the view exists,
	 * so the first request already filters by it.
	 */
	private int type_;//订单状态类型
	private Context context;
    private static Map<String, String> mapData;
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
	private List<ReturnOrderBean> list;
	private ReturnOrderAdapter adapter;
	/**创建一个新的Fragment的实例*/
	public static ReturnOrderFragment newInstance(int type,Map<String, String> data) {
		ReturnOrderFragment fragment = new ReturnOrderFragment();
        fragment.setType_(type);
        return fragment;
    }
	/**当前页数 */
    private int cureentPage_ = 1;
    /**
     * Taken from the last successful reply. It decides whether pull-to-load stays enabled.
     */
    private int totalPageCount_;
    private String totalCount_ = "";
    private UserBean user;
	private View layoutView;
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    };
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		layoutView = inflater.inflate(R.layout.good_fragment_order_list, container, false);// 关联布局文件
		// The spinner is closed only when handleMsg gets a 7111 or 7112 reply.
		showProgressDialog();
		new UserDBUtils(context);
		user = UserDBUtils.getDbUserData();
		findViews(layoutView);
		setListeners();
		list=new ArrayList<ReturnOrderBean>();
		// The adapter gets this fragment's handler, so it can post messages back to handleMsg.
		adapter = new ReturnOrderAdapter(getActivity(),handler);
		listview.setAdapter(adapter);
		getData();
		return layoutView;
	}
	
	@Override
    public void onResume() {
    	super.onResume();
    	// onResume also runs after onCreateView, so on first display this request follows the one
    	// made there. It starts again from page 1, so a return does not append a page twice.
    	onRefresh();
    }
	/**
     * 从网络获取数据
     */
    private void getData() {
    	 new UserDBUtils(getActivity());
         UserDBUtils.getDbUserData();
    	
    	Map<String, Object> map = new HashMap<String, Object>();
    	// pageNo goes out as a string and type as an int.
    	map.put("pageNo", cureentPage_ + "");
        map.put("type", type_);
        // The success and failure codes travel with the request and match the message codes
        // handleMsg switches on.
        map.put("succ_code", 7111);
        map.put("fail_code", 7112);
        ConsoleApi.consoleProt(handler, context, 0, map, null,
                URLS.GET_REFUND_GOODS_ORDER_LIST);
    }
    
  private void setListeners() {
    	
	  listview.setPullRefreshEnable(true);
      // Load-more starts off and is turned on only after a reply reports more pages than the
      // current one.
      listview.setPullLoadEnable(false);
      listview.setXListViewListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Any row tap only shows the notice; no detail screen is opened.
				showTishi();
			}

			
		});

      list_no_data_imv.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              onRefresh();
          }
      });
    }

    protected void findViews(View view) {
    	listview = (XListView) view.findViewById(R.id.lv_myposts);
    	list_no_data_lay = (RelativeLayout) view.findViewById(R.id.list_no_data_lay);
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
        
        case 9000:
            // The notice appears only when both arguments are 1; any other combination is ignored.
            if(msg.arg1==1&&msg.arg2==1){
            	showTishi();
            }
            break;
        case 7111://处理网络返回的数据
            dismissProgressDialog();
            listview.stopRefresh();
            listview.stopLoadMore();
            ResultBaseBean result = (ResultBaseBean) msg.obj;
            ReturnOrderBeanListResp resp = (ReturnOrderBeanListResp) GsonUtil.getObject(result.getData(),
            		ReturnOrderBeanListResp.class);
            // An empty first page hides the list and shows the placeholder. An empty later page
            // changes nothing, so earlier rows stay visible.
            if (resp.getData() == null || resp.getData().size() == 0) {//如果返回空数据
            	if (cureentPage_ == 1) {//如果是第一页
            		 listview.setVisibility(View.GONE);
                     list_no_data_lay.setVisibility(View.VISIBLE);
                     list_no_data_tv.setText("尚无该类型的订单");
				}
			}else{//返回的数据不为空
            // Page 1 replaces all rows and later pages append. For example, 10 rows on page 1 plus
            // 10 on page 2 give 20 rows.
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
            // Example: with total_page_count 3, page 2 keeps load-more on and page 3 turns it off.
            // A reported total of 0 also turns it off on page 1.
            if (cureentPage_ >= totalPageCount_) {
                listview.setPullLoadEnable(false);
            } else {
                listview.setPullLoadEnable(true);
            }
            
            break;
                
        case 7112:
            dismissProgressDialog();
            listview.stopRefresh();
            listview.stopLoadMore();
            // If a later page fails, the rows already shown are kept, and the next load-more asks
            // for that page again.
            if (cureentPage_ == 1) {//如果是第一页
            	// The adapter gets the cleared list, so no stale rows remain behind the
            	// placeholder.
            	list.clear();
                adapter.setData(list);
                adapter.notifyDataSetChanged();
           	 listview.setVisibility(View.GONE);
             list_no_data_lay.setVisibility(View.VISIBLE);
             list_no_data_tv.setText("尚无该类型的订单");
			} else {
				cureentPage_--;
			}
            break;
            
           
        default:
            break;
        }
    }
	 /**
	  * Builds a new popup on each call and centres it over the list view.
	  */
	 private void showTishi() {
	        pop = new GetBalancePayPwdPop(context,"请登录后台处理退款订单！");
	        pop.showAtLocation(listview, Gravity.CENTER, 0, 0);
	    }
}
