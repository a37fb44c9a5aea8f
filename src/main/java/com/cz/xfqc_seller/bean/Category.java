/*
 * Holds a category as an integer id and a name, with nothing but plain accessors around them.
 */
package com.cz.xfqc_seller.bean;

public class Category extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;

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

}
