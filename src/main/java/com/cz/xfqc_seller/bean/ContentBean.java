/*
 * Holds an apk URL, image and content text under an int id, and all four fields are ORMLite
 * columns. It mirrors the apk fields of CommonParameterBean. It declares no serialVersionUID of
 * its own, so Java computes one for this class.
 */
package com.cz.xfqc_seller.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * 公共参数内容
 */
public class ContentBean extends BaseBean {

	/**
	 * Primary key; a new object holds 0 until setId is called.
	 */
	@DatabaseField(id = true)
    private int id;
	@DatabaseField
	private String apk_url;
	@DatabaseField
	private String apk_img;
	@DatabaseField
	private String apk_content;
	public String getApk_url() {
		return apk_url;
	}
	public void setApk_url(String apk_url) {
		this.apk_url = apk_url;
	}
	public String getApk_img() {
		return apk_img;
	}
	public void setApk_img(String apk_img) {
		this.apk_img = apk_img;
	}
	public String getApk_content() {
		return apk_content;
	}
	public void setApk_content(String apk_content) {
		this.apk_content = apk_content;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
}
