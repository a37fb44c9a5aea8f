/*
 * Holds one shop record as plain fields that ORMLite maps to table columns through @DatabaseField,
 * with id as the identity column used for id-based reads, updates and deletes. Fields without the
 * annotation exist only on the in-memory object and come back at their defaults after a row is
 * read: the category bean, is_business, is_open, page_no, order_type and keyword. Every accessor
 * reads or writes its field directly, with no checks or derived values. Any parsing of the
 * string-typed ratings, times and coordinates therefore happens in callers.
 */
package com.cz.xfqc_seller.bean;

import com.j256.ormlite.field.DatabaseField;

public class FoodShop{

    private static final long serialVersionUID = 111111L;

    /**
     * Three cut and limit pairs, each stored as two separate double columns. Nothing in this class
     * links a cut to the limit with the same suffix or checks the order of the limits. A pair left
     * unset reads as 0.0 because primitive doubles default to zero.
     */
    @DatabaseField
	private double cut;
	@DatabaseField
    private double limit;
	@DatabaseField
	private double cut1;
	@DatabaseField
    private double limit1;
	@DatabaseField
	private double cut2;
	@DatabaseField
    private double limit2;
	@DatabaseField
    private double frozen_money;

	@DatabaseField
	private String shop_category_father_id;
	@DatabaseField
	private String shop_category_son_id;
	@DatabaseField
	private double box_fee;
	@DatabaseField
	private double send_scope;

    /**
     * Not annotated, so ORMLite neither stores nor fills it. A shop read back from the table has a
     * null category until setCategory is called, and changing the category bean never updates any
     * column.
     */
    private FoodShopCategoryBean category;

	@DatabaseField
	private String fetch_location;
	@DatabaseField
	private String address;
	@DatabaseField
	private String telephone;
	/**
	 * The identity column: ORMLite finds rows by this value for id-based reads, updates and
	 * deletes, so it must be set before saving. Two shops with the same id string cannot be kept
	 * as separate rows.
	 */
	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String is_zheng;
	@DatabaseField
	private String is_fu;
	@DatabaseField
	private String is_piao;

	/**
	 * Ratings here and in total_star, ship_star and quality_star are strings, so sorting or
	 * comparing shops by rating needs parsing first. A null or non-numeric value passes through
	 * unchanged.
	 */
	@DatabaseField
	private String star;
	/**
	 * Minimum order and fees are primitive doubles, so a stored 0.0 cannot be told apart from a
	 * value that was never supplied.
	 */
	@DatabaseField
	private double start_ship_limit;
	@DatabaseField
	private double ship_fee;
	@DatabaseField
	private int sell_number;
	@DatabaseField
	private String average_duration;

	@DatabaseField
	private String logo;
	/**
	 * Coordinates are kept as text, so any distance calculation must parse longitude and latitude
	 * first. Whatever value is set is stored as given.
	 */
	@DatabaseField
	private String longitude;
	@DatabaseField
	private String latitude;
	@DatabaseField
	private String phone;

	@DatabaseField
	private String total_star;
	@DatabaseField
	private String ship_star;
	@DatabaseField
	private String quality_star;

	@DatabaseField
	private String kdy_fee;

	@DatabaseField
	private String ps;
	@DatabaseField
	private String scenery_image;
	@DatabaseField
	private String province_id;
	@DatabaseField
	private String city_id;
	@DatabaseField
	private String area_id;
	@DatabaseField
	private String province_name;
	@DatabaseField
	private String city_name;
	@DatabaseField
	private String area_name;
    @DatabaseField
	private String is_pei;
	/**
	 * Opening hours are free-form strings with no parsing or range check here. Comparing them with
	 * the current time, or checking that end follows start, is left to the caller.
	 */
	@DatabaseField
	private String shop_end_time;
	@DatabaseField
	private String shop_start_time;
	@DatabaseField
	private int comment_number;
	@DatabaseField
	private double share_percent;
	@DatabaseField
	private double balance;
	@DatabaseField
	private String is_limit_cut;
	/**
	 * ORMLite takes each column name from the field name as spelled. Renaming this or any other
	 * annotated field changes the column it reads and writes, and rows saved under the old name no
	 * longer fill the field.
	 */
	@DatabaseField
	private String lincenses;
	@DatabaseField
    private String shop_category_id;
	/**
	 * These five fields carry no annotation, so they are never saved. On any shop loaded from the
	 * table they read as 0 or null.
	 */
	private int is_business;
	private int is_open;
	private int page_no;
	private String order_type;
	private String keyword;

    /**
     * Accessors from here down copy values in and out as given, so negatives, nulls and repeated
     * values are accepted without complaint.
     */
    public int getIs_business(){
        return is_business;
    }
    public void setIs_business(int is_business){
        this.is_business=is_business;
    }
	public int getIs_open(){
		return is_open;
	}
	public void setIs_open(int is_open){
		this.is_open=is_open;
	}
	public String getShop_start_time(){
		return shop_start_time;
	}
	public void setShop_start_time(String shop_start_time){
		this.shop_start_time=shop_start_time;
	}
	public String getShop_end_time(){
		return shop_end_time;
	}
	public void setShop_end_time(String shop_end_time){
		this.shop_end_time=shop_end_time;
	}
	public int getComment_number(){
		return comment_number;
	}
	public void setComment_number(int comment_number){
		this.comment_number=comment_number;
	}
	public double getShare_percent(){
		return share_percent;
	}
	public void setShare_percent(double share_percent){
		this.share_percent=share_percent;
	}
	public int getPage_no(){
		return page_no;
	}
	public void setPage_no(int page_no){
		this.page_no=page_no;
	}
	public String getOrder_type(){
		return order_type;
	}
	public void setOrder_type(String order_type){
		this.order_type=order_type;
	}
	public String getKeyword(){
		return keyword;
	}
	public void setKeyword(String keyword){
		this.keyword=keyword;
	}


	public double getLimit(){
		return limit;
	}
	public void setLimit(double limit){
		this.limit=limit;
	}
	public double getCut(){
		return cut;
	}
	public void setCut(double cut){
		this.cut=cut;
	}
	public double getLimit1(){
		return limit1;
	}
	public void setLimit1(double limit1){
		this.limit1=limit1;
	}
	public double getCut1(){
		return cut1;
	}
	public void setCut1(double cut1){
		this.cut1=cut1;
	}
	public double getLimit2(){
		return limit2;
	}
	public void setLimit2(double limit2){
		this.limit2=limit2;
	}
	public double getCut2(){
		return cut2;
	}
	public void setCut2(double cut2){
		this.cut2=cut2;
	}
	public double getFrozen_money(){
		return frozen_money;
	}
	public void setFrozen_money(double frozen_money){
		this.frozen_money=frozen_money;
	}
	public String getShop_category_father_id(){
		return shop_category_father_id;
	}
	public void setShop_category_father_id(String shop_category_father_id){
		this.shop_category_father_id=shop_category_father_id;
	}
	public String getShop_category_son_id(){
		return shop_category_son_id;
	}
	public void setShop_category_son_id(String shop_category_son_id){
		this.shop_category_son_id=shop_category_son_id;
	}
	public double getBox_fee(){
		return box_fee;
	}
	public void setBox_fee(double box_fee){
		this.box_fee=box_fee;
	}
	public double getSend_scope(){
		return send_scope;
	}
	public void setSend_scope(double send_scope){
		this.send_scope=send_scope;
	}
	/**
	 * Returns the held reference, not a copy, so edits a caller makes to the returned bean show up
	 * on this shop too.
	 */
	public FoodShopCategoryBean getCategory(){
		return category;
	}
	public void setCategory(FoodShopCategoryBean category){
		this.category=category;
	}
	public String getFetch_location(){
		return fetch_location;
	}
	public void setFetch_location(String fetch_location){
		this.fetch_location=fetch_location;
	}

	public String getAddress(){
		return address;
	}
	public void setAddress(String address){
		this.address=address;
	}

	public String getTelephone(){
		return telephone;
	}
	public void setTelephone(String telephone){
		this.telephone=telephone;
	}

	public String getId(){
		return id;
	}

	public void setId(String id){
		this.id=id;
	}

	public String getName(){
		return name;
	}
	public void setName(String name){
		this.name=name;
	}
	public String getIs_zheng(){
		return is_zheng;
	}
	public void setIs_zheng(String is_zheng){
		this.is_zheng=is_zheng;
	}
	public String getIs_fu(){
		return is_fu;
	}
	public void setIs_fu(String is_fu){
		this.is_fu=is_fu;
	}
	public String getIs_piao(){
		return is_piao;
	}
	public void setIs_piao(String is_piao){
		this.is_piao=is_piao;
	}
	public String getIs_pei(){
		return is_pei;
	}
	public void setIs_pei(String is_pei){
		this.is_pei=is_pei;
	}
	public String getStar(){
		return star;
	}
	public void setStar(String star){
		this.star=star;
	}
	public double getStart_ship_limit(){
		return start_ship_limit;
	}
	public void setStart_ship_limit(double start_ship_limit){
		this.start_ship_limit=start_ship_limit;
	}
	public double getShip_fee(){
		return ship_fee;
	}
	public void setShip_fee(double ship_fee){
		this.ship_fee=ship_fee;
	}
	public int getSell_number(){
		return sell_number;
	}
	public void setSell_number(int sell_number){
		this.sell_number=sell_number;
	}
	public String getAverage_duration(){
		return average_duration;
	}
	public void setAverage_duration(String average_duration){
		this.average_duration=average_duration;
	}
	public String getShop_category_id(){
		return shop_category_id;
	}
	public void setShop_category_id(String shop_category_id){
		this.shop_category_id=shop_category_id;
	}
	public String getLogo(){
		return logo;
	}
	public void setLogo(String logo){
		this.logo=logo;
	}
	public String getLongitude(){
		return longitude;
	}
	public void setLongitude(String longitude){
		this.longitude=longitude;
	}
	public String getLatitude(){
		return latitude;
	}
	public void setLatitude(String latitude){
		this.latitude=latitude;
	}
	public String getPhone(){
		return phone;
	}
	public void setPhone(String phone){
		this.phone=phone;
	}
	public String getIs_limit_cut(){
		return is_limit_cut;
	}
	public void setIs_limit_cut(String is_limit_cut){
		this.is_limit_cut=is_limit_cut;
	}
	public String getTotal_star(){
		return total_star;
	}
	public void setTotal_star(String total_star){
		this.total_star=total_star;
	}
	public String getShip_star(){
		return ship_star;
	}
	public void setShip_star(String ship_star){
		this.ship_star=ship_star;
	}
	public String getQuality_star(){
		return quality_star;
	}
	public void setQuality_star(String quality_star){
		this.quality_star=quality_star;
	}
	public String getKdy_fee(){
		return kdy_fee;
	}
	public void setKdy_fee(String kdy_fee){
		this.kdy_fee=kdy_fee;
	}
	public double getBalance(){
		return balance;
	}
	public void setBalance(double balance){
		this.balance=balance;
	}
	public String getLincenses(){
		return lincenses;
	}
	public void setLincenses(String lincenses){
		this.lincenses=lincenses;
	}
	public String getPs(){
		return ps;
	}
	public void setPs(String ps){
		this.ps=ps;
	}
	public String getScenery_image(){
		return scenery_image;
	}
	public void setScenery_image(String scenery_image){
		this.scenery_image=scenery_image;
	}
	public String getProvince_id(){
		return province_id;
	}
	public void setProvince_id(String province_id){
		this.province_id=province_id;
	}
	public String getCity_id(){
		return city_id;
	}
	public void setCity_id(String city_id){
		this.city_id=city_id;
	}
	public String getArea_id(){
		return area_id;
	}
	public void setArea_id(String area_id){
		this.area_id=area_id;
	}
	public String getProvince_name(){
		return province_name;
	}
	public void setProvince_name(String province_name){
		this.province_name=province_name;
	}
	public String getCity_name(){
		return city_name;
	}
	public void setCity_name(String city_name){
		this.city_name=city_name;
	}
	public String getArea_name(){
		return area_name;
	}
	public void setArea_name(String area_name){
		this.area_name=area_name;
	}
}
