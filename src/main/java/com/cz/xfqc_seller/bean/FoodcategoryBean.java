/*
 * Holds a name and a list of FoodBean under the key foods. The list has a getter but no setter.
 */
package com.cz.xfqc_seller.bean;

import java.util.List;

public class FoodcategoryBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<FoodBean> foods;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<FoodBean> getFoods() {
		return foods;
	}

}
