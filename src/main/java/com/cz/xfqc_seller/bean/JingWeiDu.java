/*
 * Holds a position as the doubles weidu and jingdu, with a date and type kept as strings. No range
 * checks are made, so any double is accepted.
 */
package com.cz.xfqc_seller.bean;

public class JingWeiDu extends BaseBean {

	private static final long serialVersionUID = 1L;

	private double weidu;
	private double jingdu;
	private String date;
	private String type;

	public double getWeidu() {
		return weidu;
	}

	public void setWeidu(double weidu) {
		this.weidu = weidu;
	}

	public double getJingdu() {
		return jingdu;
	}

	public void setJingdu(double jingdu) {
		this.jingdu = jingdu;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
