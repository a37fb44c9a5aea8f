/*
 * Holds an integer id and a name, plus a checked_ flag. The flag starts false, lives only on this
 * object, and changes only through setChecked_.
 */
package com.cz.xfqc_seller.bean;

public class StyBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private boolean checked_;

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

	public boolean isChecked_() {
		return checked_;
	}

	public void setChecked_(boolean checked_) {
		this.checked_ = checked_;
	}

}
