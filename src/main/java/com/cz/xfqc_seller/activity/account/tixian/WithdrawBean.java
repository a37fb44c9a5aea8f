/*
 * Plain bean for one withdrawal record: the amount, the channel code, the Alipay or bank target,
 * the creation time and the status. Several fields have getters only.
 */
package com.cz.xfqc_seller.activity.account.tixian;

import com.cz.xfqc_seller.bean.BaseBean;

public class WithdrawBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * A double, so amounts are binary floating point; the adapters here show money with
	 * DecimalFormat 0.00 for two decimals.
	 */
	private double money;
	private int withdraw_type;
	private String alipay_num;
	private String alipay_name;
	private String card_id;
	private String bank_name;
	/**
	 * create_time and status are kept as the server's text; nothing in this class parses them.
	 */
	private String create_time;
	private String status;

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

	public int getWithdraw_type() {
		return withdraw_type;
	}

	public String getAlipay_num() {
		return alipay_num;
	}

	public String getAlipay_name() {
		return alipay_name;
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
