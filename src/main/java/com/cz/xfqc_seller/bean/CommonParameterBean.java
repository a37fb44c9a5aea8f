/*
 * Holds a set of shared string parameters, with app, version, protocol and content texts for
 * several clients, along with an int id. ORMLite stores only the fields marked @DatabaseField, in
 * a row keyed by id. The unmarked fields live only on the object, so they are null on an instance
 * loaded from the database until something sets them. Every accessor below is a plain get or set
 * with no checks, and each setter accepts null.
 */
package com.cz.xfqc_seller.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Serializable through BaseBean, and no field is transient, so the stored and unstored fields are
 * all written when an instance is serialized.
 */
public class CommonParameterBean extends BaseBean {

	/**
	 * 公共参数
	 */
	private static final long serialVersionUID = 111211L;
	
	/**
	 * Primary key of the stored row; a new object holds 0 until setId is called, so all unset
	 * instances share the same key.
	 */
	@DatabaseField(id = true)
    private int id;
	@DatabaseField
	private String and_url;
	@DatabaseField
	private String apk_url;
	@DatabaseField
	private String apk_img;
	@DatabaseField
	private String apk_content;
	@DatabaseField
	private String and_version;
	@DatabaseField
	private String app_download;
	/**
	 * Not a column; this one is kept only in memory.
	 */
	private String and_app;
	@DatabaseField
	private String and_version_desc;
	/**
	 * Neither this field nor the next is a column.
	 */
	private String yyy_yontent;
	private String long_nan_yin_xiang;
	@DatabaseField
	private String app_version_number;
	@DatabaseField
	private String app_explain;
	/**
	 * None of the four ios fields is a column, so they are never persisted.
	 */
	private String ios_app;
	private String ios_url;
	private String ios_version;
	private String ios_versionDesc;
	@DatabaseField
	private String user_register_protocol;
	@DatabaseField
	private String sender_url;
	@DatabaseField
	private String sender_version;
	@DatabaseField
	private String sender_version_desc;
	@DatabaseField
	private String sender_register_protocol;
	/**
	 * sender_app and shop_app are not stored, unlike the other sender and shop fields around them.
	 */
	private String sender_app;
	private String shop_app;
	@DatabaseField
	private String shop_register_protocol;
	@DatabaseField
	private String shop_url;
	@DatabaseField
	private String shop_version;
	@DatabaseField
	private String shop_version_desc;
	/**
	 * This field and the next three are in-memory only.
	 */
	private String active_content;
	private String balance_descr;
	private String buy_play;
	private String friend_content;
	@DatabaseField
	private String help_content;
	@DatabaseField
	private String jf_descr;
	/**
	 * kefuphone, the two post addresses and present_descr are not stored. kefu_number below is
	 * stored.
	 */
	private String kefuphone;
	private String post_img_address;
	private String post_video_address;
	private String present_descr;
	@DatabaseField
	private String kefu_number;
	/**
	 * Not a column, so a bean read back from the database returns null from getPeisong_fee.
	 */
	private String peisong_fee;
	
	/**
	 * Returns 0 for an instance whose id was never set.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getApk_content() {
		return apk_content;
	}
	public void setApk_content(String apk_content) {
		this.apk_content = apk_content;
	}
	public String getApk_img() {
		return apk_img;
	}
	public void setApk_img(String apk_img) {
		this.apk_img = apk_img;
	}
	public String getApk_url() {
		return apk_url;
	}
	public void setApk_url(String apk_url) {
		this.apk_url = apk_url;
	}
	public String getKefu_number() {
		return kefu_number;
	}
	public void setKefu_number(String kefu_number) {
		this.kefu_number = kefu_number;
	}
	/**
	 * Only set in memory; it does not survive a database round trip.
	 */
	public String getPeisong_fee() {
		return peisong_fee;
	}
	public void setPeisong_fee(String peisong_fee) {
		this.peisong_fee = peisong_fee;
	}
	public String getApp_download() {
		return app_download;
	}
	public void setApp_download(String app_download) {
		this.app_download = app_download;
	}
	public String getApp_version_number() {
		return app_version_number;
	}
	public void setApp_version_number(String app_version_number) {
		this.app_version_number = app_version_number;
	}
	public String getApp_explain() {
		return app_explain;
	}
	public void setApp_explain(String app_explain) {
		this.app_explain = app_explain;
	}
	public String getYyy_yontent() {
		return yyy_yontent;
	}
	public void setYyy_yontent(String yyy_yontent) {
		this.yyy_yontent = yyy_yontent;
	}
	public String getLong_nan_yin_xiang() {
		return long_nan_yin_xiang;
	}
	public void setLong_nan_yin_xiang(String long_nan_yin_xiang) {
		this.long_nan_yin_xiang = long_nan_yin_xiang;
	}
	/**
	 * Backed by an unstored field, like the ios, sender_app and shop_app accessors further down.
	 */
	public String getAnd_app() {
		return and_app;
	}
	public void setAnd_app(String and_app) {
		this.and_app = and_app;
	}
	public String getAnd_url() {
		return and_url;
	}
	public void setAnd_url(String and_url) {
		this.and_url = and_url;
	}
	public String getAnd_version() {
		return and_version;
	}
	public void setAnd_version(String and_version) {
		this.and_version = and_version;
	}
	public String getAnd_version_desc() {
		return and_version_desc;
	}
	public void setAnd_version_desc(String and_version_desc) {
		this.and_version_desc = and_version_desc;
	}
	public String getIos_app() {
		return ios_app;
	}
	public void setIos_app(String ios_app) {
		this.ios_app = ios_app;
	}
	public String getIos_url() {
		return ios_url;
	}
	public void setIos_url(String ios_url) {
		this.ios_url = ios_url;
	}
	public String getIos_version() {
		return ios_version;
	}
	public void setIos_version(String ios_version) {
		this.ios_version = ios_version;
	}
	public String getIos_versionDesc() {
		return ios_versionDesc;
	}
	public void setIos_versionDesc(String ios_versionDesc) {
		this.ios_versionDesc = ios_versionDesc;
	}
	/**
	 * Backed by a stored column, as are the sender and shop protocol fields.
	 */
	public String getUser_register_protocol() {
		return user_register_protocol;
	}
	public void setUser_register_protocol(String user_register_protocol) {
		this.user_register_protocol = user_register_protocol;
	}
	public String getSender_app() {
		return sender_app;
	}
	public void setSender_app(String sender_app) {
		this.sender_app = sender_app;
	}
	public String getSender_url() {
		return sender_url;
	}
	public void setSender_url(String sender_url) {
		this.sender_url = sender_url;
	}
	public String getSender_version() {
		return sender_version;
	}
	public void setSender_version(String sender_version) {
		this.sender_version = sender_version;
	}
	public String getSender_version_desc() {
		return sender_version_desc;
	}
	public void setSender_version_desc(String sender_version_desc) {
		this.sender_version_desc = sender_version_desc;
	}
	public String getSender_register_protocol() {
		return sender_register_protocol;
	}
	public void setSender_register_protocol(String sender_register_protocol) {
		this.sender_register_protocol = sender_register_protocol;
	}
	public String getShop_app() {
		return shop_app;
	}
	public void setShop_app(String shop_app) {
		this.shop_app = shop_app;
	}
	public String getShop_register_protocol() {
		return shop_register_protocol;
	}
	public void setShop_register_protocol(String shop_register_protocol) {
		this.shop_register_protocol = shop_register_protocol;
	}
	public String getShop_url() {
		return shop_url;
	}
	public void setShop_url(String shop_url) {
		this.shop_url = shop_url;
	}
	public String getShop_version() {
		return shop_version;
	}
	public void setShop_version(String shop_version) {
		this.shop_version = shop_version;
	}
	public String getShop_version_desc() {
		return shop_version_desc;
	}
	public void setShop_version_desc(String shop_version_desc) {
		this.shop_version_desc = shop_version_desc;
	}
	/**
	 * This accessor and the other descriptive-text ones below read unstored fields, except
	 * help_content and jf_descr.
	 */
	public String getActive_content() {
		return active_content;
	}
	public void setActive_content(String active_content) {
		this.active_content = active_content;
	}
	public String getBalance_descr() {
		return balance_descr;
	}
	public void setBalance_descr(String balance_descr) {
		this.balance_descr = balance_descr;
	}
	public String getBuy_play() {
		return buy_play;
	}
	public void setBuy_play(String buy_play) {
		this.buy_play = buy_play;
	}
	public String getFriend_content() {
		return friend_content;
	}
	public void setFriend_content(String friend_content) {
		this.friend_content = friend_content;
	}
	public String getHelp_content() {
		return help_content;
	}
	public void setHelp_content(String help_content) {
		this.help_content = help_content;
	}
	public String getJf_descr() {
		return jf_descr;
	}
	public void setJf_descr(String jf_descr) {
		this.jf_descr = jf_descr;
	}
	/**
	 * Reads the unstored kefuphone, which is separate from the stored kefu_number.
	 */
	public String getKefuphone() {
		return kefuphone;
	}
	public void setKefuphone(String kefuphone) {
		this.kefuphone = kefuphone;
	}
	public String getPost_img_address() {
		return post_img_address;
	}
	public void setPost_img_address(String post_img_address) {
		this.post_img_address = post_img_address;
	}
	public String getPost_video_address() {
		return post_video_address;
	}
	public void setPost_video_address(String post_video_address) {
		this.post_video_address = post_video_address;
	}
	public String getPresent_descr() {
		return present_descr;
	}
	/**
	 * A plain assignment, like every setter here; no value is checked or trimmed.
	 */
	public void setPresent_descr(String present_descr) {
		this.present_descr = present_descr;
	}
	
}
