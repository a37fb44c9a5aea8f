/*
 * Holds one food in the snake_case shape its field names follow. It has shop and category ids,
 * price and box fee as doubles, a list of GoodsStandardValue standards, a sales count, and the
 * extra number, type and tittle values. FoodCategory and FoodcategoryBean use it as their list
 * element, and TakeoutOrderDetailsBean uses it for its order lines.
 */
package com.cz.xfqc_seller.bean;

import java.util.List;

public class FoodBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private int shop_id;
	private String category_id;
	private String name;
	private String icon;
	private String descr;
	/**
	 * price and box_fee are doubles, so a value such as 0.1 is held only as a binary
	 * approximation, and adding several prices can show stray trailing digits when printed.
	 */
	private double price;
	private double box_fee;
	/**
	 * is_standard is a plain int with a getter and no setter, and this class gives its values no
	 * meaning. Like food_standard_beans, it can only be filled by code that writes the field
	 * directly; otherwise it reads 0.
	 */
	private int is_standard;
	/**
	 * When not filled, this list is null rather than empty, so callers must check before iterating
	 * it.
	 */
	private List<GoodsStandardValue> food_standard_beans;
	private int sell_number;
	private String standard;
	private int number;
	private int type;
	private String tittle;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getShop_id() {
		return shop_id;
	}

	public void setShop_id(int shop_id) {
		this.shop_id = shop_id;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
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

	public double getBox_fee() {
		return box_fee;
	}

	public void setBox_fee(double box_fee) {
		this.box_fee = box_fee;
	}

	public int getIs_standard() {
		return is_standard;
	}

	public List<GoodsStandardValue> getFood_standard_beans() {
		return food_standard_beans;
	}

	public int getSell_number() {
		return sell_number;
	}

	public void setSell_number(int sell_number) {
		this.sell_number = sell_number;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTittle() {
		return tittle;
	}

	public void setTittle(String tittle) {
		this.tittle = tittle;
	}

}
