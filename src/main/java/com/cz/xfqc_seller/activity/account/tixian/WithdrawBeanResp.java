package com.cz.xfqc_seller.activity.account.tixian;

import com.cz.xfqc_seller.bean.BaseBean;
import java.util.List;

/** One page of WithdrawBean: {"data":[...], "total_count":n, "total_page_count":m}. */
public class WithdrawBeanResp extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<WithdrawBean> data;
	private int total_count;
	private int total_page_count;

	public List<WithdrawBean> getData() {
		return data;
	}

	public void setData(List<WithdrawBean> data) {
		this.data = data;
	}

	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

	public int getTotal_page_count() {
		return total_page_count;
	}

	public void setTotal_page_count(int total_page_count) {
		this.total_page_count = total_page_count;
	}

}
