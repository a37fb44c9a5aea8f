/*
 * Holds the fields of one payment request: price and order_number as strings, detail, sub and an
 * integer type_.
 */
package com.cz.xfqc_seller.bean;

public class WeiXinPayBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * price is a String, so its format, decimal places included, is whatever the caller put in.
	 */
	private String price;
	private String order_number;
	/**
	 * detail has a setter only, so it can be filled but not read back from this object.
	 */
	private String detail;
	private String sub;
	private int type_;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOrder_number() {
		return order_number;
	}

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getSub() {
		return sub;
	}

	public void setSub(String sub) {
		this.sub = sub;
	}

	public int getType_() {
		return type_;
	}

	public void setType_(int type_) {
		this.type_ = type_;
	}

}
