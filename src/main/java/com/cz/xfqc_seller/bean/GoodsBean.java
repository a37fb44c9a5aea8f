/*
 * Holds one product's data in memory as plain fields, with getter and setter pairs that read or
 * write them directly and never compute, validate or convert. Several fields are reachable under
 * two accessor names, so a value set through one name is read back through the other. Prices mix
 * types: now_price, old_price and jf_price are strings while good_price is a float. Any arithmetic
 * on prices therefore happens in callers after parsing.
 */
package com.cz.xfqc_seller.bean;

import java.util.List;

public class GoodsBean extends BaseBean {

    private static final long serialVersionUID = 34531L;
    /**
     * The string id and the int goodId are separate fields with separate accessors. Setting one
     * never changes the other, so code must pick one consistently.
     */
    private String id;
    private String good_name;
    private String descr;
    /**
     * Prices are text, so comparing now_price with old_price or summing them needs parsing first.
     * A null or non-numeric value is held unchanged.
     */
    private String now_price;
    private String old_price;
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    private String icon;
    private String create_time;
    /**
     * Ids and counts typed int read as 0 when never set, and callers cannot tell that apart from a
     * real zero.
     */
    private int menu_id;//菜单id
    private int city_id;//城市代号
    private int tag;//标签
    /**
     * getSale_num/setSale_num and getSell_number/setSell_number all use this one field, so the two
     * names always return the same value.
     */
    private int sell_number;//销量
    private String template;//模板id
    private String good_code;//商家编码
    private int is_sale;
    private String jf_price;//积分价格
    /**
     * good_number and goods_number are distinct ints with their own accessors, getGood_number and
     * getGoods_number. Writing one leaves the other at its old value, or 0 if it was never set.
     */
    private int good_number;//数量
    /**
     * Reached through getCart_id/setCart_id as well as getCar_id/setCar_id; both pairs read and
     * write this same field.
     */
    private int car_id;//购物车对应id

    private String commit_number;//评论个数

    private String big_category_id;//大类别id
    private String father_category_id;//父类别id
    private String category_id;//类别id

    private String group_code;
    private String group_type;
    private String menu_content;
    private String standard;//商品规格
    /**
     * Also reached through getGood_standards/setGood_standards, which share this field with
     * getGood_standard/setGood_standard. The fields standard and stander are separate, each with
     * its own accessors.
     */
    private String good_standard;

    private String product_param;//商品参数
    private String good_service;//商品服务
    private String number;
    private int persion;//拼团人数
    private int type;
    private int person;
    private String good_standard_id;
    /**
     * A float, so values such as 0.1 are not held exactly. Repeated additions drift, and results
     * meant for display need rounding.
     */
    private float good_price;
    private String stander;
    private String end_time;


    //限购
    private int limit_num;//限购数量

    /**
     * Nothing here checks limit_num against goods_number, good_number or store_num. Any purchase
     * limit or stock rule has to be applied by callers.
     */
    private int goods_number;
    private int store_num;

    /**
     * A primitive boolean, so it starts false. It is exposed as isChecked/setChecked, the
     * bean-style names for a boolean property.
     */
    private boolean isChecked;

    /**
     * Exposed as getGood_person_beans/setGood_person_beans. The getter hands back the stored list
     * itself, so adding to it changes this bean, and it is null until set.
     */
    private List<GoodPersonBean> person_beans;

    private int goodId;

    /**
     * getName/setName and getDesc/setDesc below are alternate names for good_name and descr,
     * shared with getGood_name and getDescr, so either pair reaches the same value.
     */
    public String getId(){
        return id;
    }
    public void setId(String id){
        this.id=id;
    }
    public String getName(){
        return good_name;
    }
    public void setName(String name){
        this.good_name=name;
    }
    public String getDesc(){
        return descr;
    }
    public void setDesc(String desc){
        this.descr=desc;
    }
    public String getNow_price(){
        return now_price;
    }
    public void setNow_price(String now_price){
        this.now_price=now_price;
    }
    public String getOld_price(){
        return old_price;
    }
    public void setOld_price(String old_price){
        this.old_price=old_price;
    }
    public String getImage1(){
        return image1;
    }
    public void setImage1(String image1){
        this.image1=image1;
    }
    public String getImage2(){
        return image2;
    }
    public void setImage2(String image2){
        this.image2=image2;
    }
    public String getImage3(){
        return image3;
    }
    public void setImage3(String image3){
        this.image3=image3;
    }
    public String getImage4(){
        return image4;
    }
    public void setImage4(String image4){
        this.image4=image4;
    }
    public String getImage5(){
        return image5;
    }
    public void setImage5(String image5){
        this.image5=image5;
    }
    public String getIcon(){
        return icon;
    }
    public void setIcon(String icon){
        this.icon=icon;
    }
    public String getCreate_time(){
        return create_time;
    }
    public void setCreate_time(String create_time){
        this.create_time=create_time;
    }
    public int getMenu_id(){
        return menu_id;
    }
    public void setMenu_id(int menu_id){
        this.menu_id=menu_id;
    }
    public int getCity_id(){
        return city_id;
    }
    public void setCity_id(int city_id){
        this.city_id=city_id;
    }
    public int getTag(){
        return tag;
    }
    public void setTag(int tag){
        this.tag=tag;
    }
    public int getSale_num(){
        return sell_number;
    }
    public void setSale_num(int sale_num){
        this.sell_number=sale_num;
    }


    public String getTemplate(){
        return template;
    }
    public void setTemplate(String template){
        this.template=template;
    }
    public String getGood_code(){
        return good_code;
    }
    public void setGood_code(String good_code){
        this.good_code=good_code;
    }

    public int getIs_sale(){
        return is_sale;
    }
    public void setIs_sale(int is_sale){
        this.is_sale=is_sale;
    }
    public String getJf_price() {
        return jf_price;
    }
    public void setJf_price(String jf_price){
        this.jf_price=jf_price;
    }
    public int getGood_number(){
        return good_number;
    }
    public void setGood_number(int good_number){
        this.good_number=good_number;
    }
    public int getCart_id(){
        return car_id;
    }
    public void setCart_id(int cart_id){
        this.car_id=cart_id;
    }
    public String getMenu_content() {
        return menu_content;
    }

    public void setMenu_content(String menu_content) {
        this.menu_content = menu_content;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }
    public String getGood_standards() {
        return good_standard;
    }

    public void setGood_standards(String good_standards) {
        this.good_standard = good_standards;
    }
    public String getCommit_number() {
        return commit_number;
    }

    public void setCommit_number(String commit_number) {
        this.commit_number = commit_number;
    }
    public String getProduct_param() {
        return product_param;
    }

    public void setProduct_param(String product_param) {
        this.product_param = product_param;
    }
    public String getGood_service() {
        return good_service;
    }

    public void setGood_service(String good_service) {
        this.good_service = good_service;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }
    public String getBig_category_id() {
        return big_category_id;
    }

    public void setBig_category_id(String big_category_id) {
        this.big_category_id = big_category_id;
    }
    public String getFather_category_id() {
        return father_category_id;
    }

    public void setFather_category_id(String father_category_id) {
        this.father_category_id = father_category_id;
    }
    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    public int getSell_number() {
        return sell_number;
    }

    public void setSell_number(int sell_number) {
        this.sell_number = sell_number;
    }
    public String getGood_standard() {
        return good_standard;
    }

    public void setGood_standard(String good_standard) {
        this.good_standard = good_standard;
    }
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
    public int getPersion() {
        return persion;
    }

    public void setPersion(int persion) {
        this.persion = persion;
    }
    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(int limit_num) {
        this.limit_num = limit_num;
    }

    public String getStander() {
        return stander;
    }

    public void setStander(String stander) {
        this.stander = stander;
    }

    public int getStore_num() {
        return store_num;
    }

    public void setStore_num(int store_num) {
        this.store_num = store_num;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    public float getGood_price() {
        return good_price;
    }

    public void setGood_price(float good_price) {
        this.good_price = good_price;
    }

    public int getPerson() {
        return persion;
    }

    public void setPerson(int person) {
        this.persion = person;
    }

    public String getGood_standard_id() {
        return good_standard_id;
    }

    public void setGood_standard_id(String good_standard_id) {
        this.good_standard_id = good_standard_id;
    }
    public String getGroup_code() {
        return group_code;
    }

    public void setGroup_code(String group_code) {
        this.group_code = group_code;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public List<GoodPersonBean> getGood_person_beans() {
        return person_beans;
    }

    public void setGood_person_beans(List<GoodPersonBean> good_person_beans) {
        this.person_beans = good_person_beans;
    }

}
