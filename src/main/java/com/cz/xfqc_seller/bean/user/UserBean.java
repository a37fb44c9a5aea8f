/*
 * Holds the signed-in user both as read from the server and as one ORMLite row. id is the table
 * key, so there is at most one stored row per user id. Every annotated field is a column, while
 * the nested shop object stays in memory only.
 */
package com.cz.xfqc_seller.bean.user;

import com.cz.xfqc_seller.bean.BaseBean;
import com.cz.xfqc_seller.bean.FoodShop;
import com.j256.ormlite.field.DatabaseField;

/** The signed-in user, as the server sends it and as stored in the local table (food_shop_bean is not stored). */
public class UserBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private int type;
	/**
	 * type and audit_status are plain ints, and this class defines no values for them.
	 */
	@DatabaseField
	private int audit_status;
	@DatabaseField
	private int shop_id;
	@DatabaseField
	private String phone;
	@DatabaseField
	private String user_name;
	/**
	 * password has a setter only, so code using this class can write it but not read it.
	 * pay_password is the reverse, with a getter only.
	 */
	@DatabaseField
	private String password;
	@DatabaseField
	private String name;
	@DatabaseField
	private String image;
	@DatabaseField
	private String pay_password;
	@DatabaseField
	private String city_id;
	/**
	 * login_state is a stored column, so the flag is kept in the row with the other columns.
	 */
	@DatabaseField
	private boolean login_state;
	private FoodShop food_shop_bean;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getAudit_status() {
		return audit_status;
	}

	public void setAudit_status(int audit_status) {
		this.audit_status = audit_status;
	}

	public int getShop_id() {
		return shop_id;
	}

	public void setShop_id(int shop_id) {
		this.shop_id = shop_id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getPay_password() {
		return pay_password;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public boolean isLogin_state() {
		return login_state;
	}

	public void setLogin_state(boolean login_state) {
		this.login_state = login_state;
	}

	public FoodShop getFood_shop_bean() {
		return food_shop_bean;
	}

}
