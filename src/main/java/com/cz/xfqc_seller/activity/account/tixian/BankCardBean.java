/*
 * Plain bean describing one saved bank card and its holder. Every field except the numeric id is
 * text, and open_branch can only be read here.
 */
package com.cz.xfqc_seller.activity.account.tixian;

import com.cz.xfqc_seller.bean.BaseBean;

public class BankCardBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String phone;
	private String bank_name;
	/**
	 * Held as a String rather than a number, so long card numbers keep every digit, leading zeros
	 * included.
	 */
	private String card_id;
	private String open_branch;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getOpen_branch() {
		return open_branch;
	}

}
