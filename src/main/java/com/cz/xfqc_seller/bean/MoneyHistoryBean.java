/*
 * Holds one money history entry: an integer id, the amount as a double, an integer type, a
 * description and the creation time as text.
 */
package com.cz.xfqc_seller.bean;

public class MoneyHistoryBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * A double amount means sums over many entries can drift by binary rounding in the last
	 * digits.
	 */
	private double money;
	private int type;
	private String descr;
	private String create_time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

}
