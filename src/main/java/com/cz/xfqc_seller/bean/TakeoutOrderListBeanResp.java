package com.cz.xfqc_seller.bean;

import java.util.List;

/** One page of TakeoutOrderListBean: {"data":[...], "total_count":n, "total_page_count":m}. */
public class TakeoutOrderListBeanResp extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<TakeoutOrderListBean> data;
	private int total_count;
	private int total_page_count;

	public List<TakeoutOrderListBean> getData() {
		return data;
	}

	public void setData(List<TakeoutOrderListBean> data) {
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
