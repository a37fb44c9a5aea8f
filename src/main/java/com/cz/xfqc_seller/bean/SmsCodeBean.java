/*
 * Holds a single code string; its shape matches RandomBean.
 */
package com.cz.xfqc_seller.bean;

public class SmsCodeBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
