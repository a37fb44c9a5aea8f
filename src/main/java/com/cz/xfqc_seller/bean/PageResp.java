/*
 * Holds one page of items together with the total item and page counts. Subclasses fix T to their
 * element type.
 */
package com.cz.xfqc_seller.bean;

import java.util.List;

/** One page of a list: {"data":[...], "total_count":n, "total_page_count":m}. */
public class PageResp<T> extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * There is no setter, so data stays null until code writes the field directly.
	 */
	private List<T> data;
	private int total_count;
	private int total_page_count;

	public List<T> getData() {
		return data;
	}

	public int getTotal_count() {
		return total_count;
	}

	public int getTotal_page_count() {
		return total_page_count;
	}

}
