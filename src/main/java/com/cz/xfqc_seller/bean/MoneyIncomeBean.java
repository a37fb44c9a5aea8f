/*
 * Pairs a date string with a money amount as a double. The date is not parsed or checked here.
 */
package com.cz.xfqc_seller.bean;

public class MoneyIncomeBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String date;
	private double money;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

}
