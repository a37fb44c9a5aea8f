/*
 * Holds a person's integer id, nickname and header string, each with only a plain getter and
 * setter.
 */
package com.cz.xfqc_seller.bean;

public class GoodPersonBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private String nickname;
	private String header;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

}
