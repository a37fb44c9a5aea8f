/*
 * Groups a named list of FoodBean with a checked flag. The flag starts false and changes only
 * through setChecked.
 */
package com.cz.xfqc_seller.bean;

import java.util.List;

public class FoodCategory extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<FoodBean> data;
	private boolean checked;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<FoodBean> getData() {
		return data;
	}

	public void setData(List<FoodBean> data) {
		this.data = data;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
