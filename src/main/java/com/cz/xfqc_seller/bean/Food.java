/*
 * Carries one food out to the server in camelCase form, with its standards as a list of
 * GoodsStandardValue. Unlike FoodBean, the id and category id are strings here. Several fields can
 * be set but not read back from this object.
 */
package com.cz.xfqc_seller.bean;

import java.util.List;

/** A food as sent to the server when it is added or changed (the field names are the JSON keys). */
public class Food extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private int shopId;
	private String categoryId;
	private String name;
	private String descr;
	private double price;
	private double boxFee;
	/**
	 * shopId, categoryId, boxFee and this list have setters only. Code holding a Food can fill
	 * them but cannot read them back from the object.
	 */
	private List<GoodsStandardValue> foodStandardBeans;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setBoxFee(double boxFee) {
		this.boxFee = boxFee;
	}

	public void setFoodStandardBeans(List<GoodsStandardValue> foodStandardBeans) {
		this.foodStandardBeans = foodStandardBeans;
	}

}
