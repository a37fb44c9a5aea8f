/*
 * Keeps the reply envelope as three raw strings. Nothing here compares code to "1" or runs
 * Des3.decode on data, so each caller must do both.
 */
package com.cz.xfqc_seller.bean;

/** Reply envelope: code ("1" = success), desc (message text) and data (JSON text, Des3-encoded on ConsoleApi requests). */
public class ResultBaseBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String code;
	private String desc;
	private String data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// data is printed in full, so a long or encoded payload appears whole wherever this string
		// is logged.
		return "ResultBaseBean [code=" + code + ", desc=" + desc + ", data=" + data + "]";
	}

}
