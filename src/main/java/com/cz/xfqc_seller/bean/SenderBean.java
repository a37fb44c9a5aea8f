/*
 * Holds one sender: a String id, a name, a float star rating, a header string and an is_check
 * flag.
 */
package com.cz.xfqc_seller.bean;

public class SenderBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private float star;
	private String header;
	/**
	 * is_check starts false and only setIs_check changes it. The star rating is not range-checked.
	 */
	private boolean is_check;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public boolean getIs_check() {
		return is_check;
	}

	public void setIs_check(boolean is_check) {
		this.is_check = is_check;
	}

}
