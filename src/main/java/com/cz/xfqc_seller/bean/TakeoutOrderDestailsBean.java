/*
 * Holds the full detail of one takeout order as the field names give it. That covers the shop, the
 * status, the money amounts, the buyer's contact and address, the send time and note, the pay
 * type, the is_piao flag with piao_title, and the sender's name and phone. It also holds the food
 * lines as FoodBean and the buyer's comment. Nothing here computes or checks a total; the amounts
 * are stored side by side as received.
 */
package com.cz.xfqc_seller.bean;

import java.util.List;

public class TakeoutOrderDestailsBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private int shop_id;
	private String shop_name;
	private String status;
	/**
	 * All money values are floats, which hold about seven significant digits. A value such as
	 * 12345.67 is already at that limit, so adding several amounts can show rounding in the last
	 * cent.
	 */
	private float sum;
	private float cut_fee;
	private float cut;
	/**
	 * card_price has a getter but no setter. Only code that writes the field directly can give it
	 * a value; otherwise it reads 0.
	 */
	private float card_price;
	private float box_fee;
	private float ship_fee;
	private String name;
	private String phone;
	private String address;
	private String send_time;
	private String descr;
	/**
	 * pay_type and is_piao are plain ints, and this class gives their values no meaning and no
	 * range.
	 */
	private int pay_type;
	private int is_piao;
	private String piao_title;
	private String sender_name;
	private String sender_phone;
	/**
	 * The food lines and the comment have getters only. Either is null when not filled, so callers
	 * must check before iterating the list or reading the comment.
	 */
	private List<FoodBean> food_order_food_beans;
	private FoodShopComment food_shop_comment_bean;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getShop_id() {
		return shop_id;
	}

	public void setShop_id(int shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public float getSum() {
		return sum;
	}

	public void setSum(float sum) {
		this.sum = sum;
	}

	public float getCut_fee() {
		return cut_fee;
	}

	public void setCut_fee(float cut_fee) {
		this.cut_fee = cut_fee;
	}

	public float getCut() {
		return cut;
	}

	public void setCut(float cut) {
		this.cut = cut;
	}

	public float getCard_price() {
		return card_price;
	}

	public float getBox_fee() {
		return box_fee;
	}

	public void setBox_fee(float box_fee) {
		this.box_fee = box_fee;
	}

	public float getShip_fee() {
		return ship_fee;
	}

	public void setShip_fee(float ship_fee) {
		this.ship_fee = ship_fee;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public int getIs_piao() {
		return is_piao;
	}

	public void setIs_piao(int is_piao) {
		this.is_piao = is_piao;
	}

	public String getPiao_title() {
		return piao_title;
	}

	public void setPiao_title(String piao_title) {
		this.piao_title = piao_title;
	}

	public String getSender_name() {
		return sender_name;
	}

	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}

	public String getSender_phone() {
		return sender_phone;
	}

	public void setSender_phone(String sender_phone) {
		this.sender_phone = sender_phone;
	}

	public List<FoodBean> getFood_order_food_beans() {
		return food_order_food_beans;
	}

	public FoodShopComment getFood_shop_comment_bean() {
		return food_shop_comment_bean;
	}

	/** The user's comment on the order. */
	public static class FoodShopComment extends BaseBean {

		private static final long serialVersionUID = 1L;

		private String content;
		private String images;
		/**
		 * quality_star is a float with no range check here; unset, it reads 0.
		 */
		private float quality_star;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getImages() {
			return images;
		}

		public void setImages(String images) {
			this.images = images;
		}

		public float getQuality_star() {
			return quality_star;
		}

		public void setQuality_star(float quality_star) {
			this.quality_star = quality_star;
		}
	}

}
