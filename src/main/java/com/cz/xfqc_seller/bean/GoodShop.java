/*
 * Holds a shop id and name that ORMLite can store as a table row.
 */
package com.cz.xfqc_seller.bean;

import com.j256.ormlite.field.DatabaseField;

public class GoodShop extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * id = true makes id the table key, so there is at most one row per id.
	 */
	@DatabaseField(id = true)
	private int id;
	@DatabaseField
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

	/**
	 * ORMLite builds objects through this no-argument constructor when it reads rows.
	 */
	public GoodShop() {
	}

}
