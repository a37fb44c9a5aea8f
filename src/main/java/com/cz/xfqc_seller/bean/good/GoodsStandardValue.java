/*
 * Holds one selectable value of a goods standard: its id, its text and a checked flag, with
 * getters, setters and a toString of all three.
 */
package com.cz.xfqc_seller.bean.good;

import com.cz.xfqc_seller.bean.BaseBean;

public class GoodsStandardValue extends BaseBean {
	private static final long serialVersionUID = 34531L;
	private String id;
	private String standard_value;
	/**
	 * Starts false for each new instance; only setCheched changes it.
	 */
	private boolean isCheched;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getStandard_value() {
		return standard_value;
	}
	public void setStandard_value(String standard_value) {
		this.standard_value = standard_value;
	}
	
	public boolean isCheched() {
		return isCheched;
	}
	public void setCheched(boolean isCheched) {
		this.isCheched = isCheched;
	}
	@Override
	public String toString() {
		return "GoodsStandardValue [id=" + id + ", standard_value="
				+ standard_value + ", isCheched=" + isCheched + "]";
	}
	

}
