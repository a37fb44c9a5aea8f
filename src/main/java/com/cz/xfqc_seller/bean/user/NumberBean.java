/*
 * Carries three int counts, complaint, rent_sell and repair, each starting at 0 and read or
 * written only through its getter and setter.
 */
package com.cz.xfqc_seller.bean.user;

import com.cz.xfqc_seller.bean.BaseBean;

public class NumberBean extends BaseBean{

	private int complaint;
	private int rent_sell;
	private int repair;
	public int getComplaint() {
		return complaint;
	}
	public void setComplaint(int complaint) {
		this.complaint = complaint;
	}
	public int getRent_sell() {
		return rent_sell;
	}
	public void setRent_sell(int rent_sell) {
		this.rent_sell = rent_sell;
	}
	public int getRepair() {
		return repair;
	}
	public void setRepair(int repair) {
		this.repair = repair;
	}
	
}
