/*
 * Holds a single code string, with nothing that checks or formats it.
 */
package com.cz.xfqc_seller.bean;

public class RandomBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
