/*
 * Holds one order as plain mutable state: identifiers, status codes, payment and delivery details,
 * times kept as strings, money as floats, and the list of goods. Each field is read and written
 * only through its own getter and setter. None of them checks, converts or derives anything, so
 * any relation such as the total against fees and balance used is set by whoever fills the bean.
 * toString joins the fields into one line for logs.
 */
package com.cz.xfqc_seller.bean;

import java.util.List;

public class OrderBean extends BaseBean{
	/**
	 * Same value as ReturnOrderBean's; when instances are serialized, Java compares this number on
	 * reading, and data written under a different value is rejected.
	 */
	private static final long serialVersionUID = 1898524L;
	private String id;
	private int user_id;
	private String order_number;      //单号
	/**
	 * Nothing here limits status to the listed codes, so any int is stored; a new bean reads 0,
	 * which is the cancelled code, until setStatus runs.
	 */
	private int  status;  //状态    0     已取消        1   未付款      2  已付款  3   待收货     4   分享佣金     5   已退货
	private int good_num;
	private String pay_method;
	private String pay_number;                    //支付单号(微信或支付宝)
	private String pay_time;
	private String confirm_time;
	private String cancel_time;
	/**
	 * Defaults to 0, the never-returned code, until a setter runs.
	 */
	private int is_return;                    //订单一共退过多少件货物  0 未退过     1 有过    2  全部退过
	private String avtive_content;         //活动信息	第二行以下的内容    比如:买 xx 送 xxxx
	private String descr;
	/**
	 * Money fields are float, so amounts like 0.1 are held approximately; sum, pay_money,
	 * money_used and wuliu_fee are independent and never recomputed from each other.
	 */
	private float pay_money;
	private int jf;                        //积分
	private float money_used;               //余额抵消
	private float wuliu_fee;                      //总运费
	private String reciver_name;                  //收货信息
	private String reciver_phone;               //收货信息
	private String reciver_addr;                      //收货信息
	private String send_time;                        //希望面对面发货时间    未来时间
	private int sender_id;                                    //配送员id
	private String sender_name;                                          //配送员name
	private String sender_phone;                                          //配送员电话
	private float sum;                                             //总价
	private int city_id;             //市id
	/**
	 * Left at 0 (not arrived) by default; the bean does not check that the order was shipped by
	 * the seller before this is set.
	 */
	private int is_arrived;                     //商家是否已到货  只有在卖家发货的订单才有效   0未到   1 到了 2 已确认
	private String arrived_time;          //到货时间
	private String create_time;             //创建时间	以后发货时间  或者  预约上门时间
	/**
	 * Held as a String, so the codes 1 and 2 are matched as the text "1" or "2", not as ints.
	 */
	private String delivery_time;    //配送时间  1  平台配送   2  卖家配送
	/**
	 * The only field with a non-default initial value: a new bean reports "1" here even if the
	 * source data never sets it.
	 */
	private String order_type="1"; 				//订单的类型   是否是代采购
	/**
	 * A separate int from the String order_type; the two are set independently.
	 */
	private int type;								//1:正常签收2:售后取消3:售前取消

	/**
	 * Stored and returned by reference: setGoods keeps the caller's list and getGoods hands the
	 * same list back, so edits through either side change this order's goods. Null until set.
	 */
	private List<GoodsBean> good_order_good_bean;		//订单中的商品

	
	public int getIs_arrived() {
		return is_arrived;
	}
	public void setIs_arrived(int is_arrived) {
		this.is_arrived = is_arrived;
	}
	public String getArrived_time() {
		return arrived_time;
	}
	public void setArrived_time(String arrived_time) {
		this.arrived_time = arrived_time;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getOrder_number() {
		return order_number;
	}
	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getGood_num() {
		return good_num;
	}
	public void setGood_num(int good_num) {
		this.good_num = good_num;
	}
	public String getSender_name() {
		return sender_name;
	}
	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}
	public String getPay_method() {
		return pay_method;
	}
	public void setPay_method(String pay_method) {
		this.pay_method = pay_method;
	}
	public String getPay_number() {
		return pay_number;
	}
	public void setPay_number(String pay_number) {
		this.pay_number = pay_number;
	}
	public String getPay_time() {
		return pay_time;
	}
	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}
	public String getConfirm_time() {
		return confirm_time;
	}
	public void setConfirm_time(String confirm_time) {
		this.confirm_time = confirm_time;
	}
	public String getCancel_time() {
		return cancel_time;
	}
	public void setCancel_time(String cancel_time) {
		this.cancel_time = cancel_time;
	}
	public int getIs_return() {
		return is_return;
	}
	public void setIs_return(int is_return) {
		this.is_return = is_return;
	}
	public String getAvtive_content() {
		return avtive_content;
	}
	public void setAvtive_content(String avtive_content) {
		this.avtive_content = avtive_content;
	}
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public float getPay_money() {
		return pay_money;
	}
	public void setPay_money(float pay_money) {
		this.pay_money = pay_money;
	}
	public int getJf() {
		return jf;
	}
	public void setJf(int jf) {
		this.jf = jf;
	}
	public float getMoney_used() {
		return money_used;
	}
	public void setMoney_used(float money_used) {
		this.money_used = money_used;
	}
	public float getWuliu_fee() {
		return wuliu_fee;
	}
	public void setWuliu_fee(float wuliu_fee) {
		this.wuliu_fee = wuliu_fee;
	}
	public String getReciver_name() {
		return reciver_name;
	}
	public void setReciver_name(String reciver_name) {
		this.reciver_name = reciver_name;
	}
	public String getReciver_phone() {
		return reciver_phone;
	}
	public void setReciver_phone(String reciver_phone) {
		this.reciver_phone = reciver_phone;
	}
	public String getReciver_addr() {
		return reciver_addr;
	}
	public void setReciver_addr(String reciver_addr) {
		this.reciver_addr = reciver_addr;
	}
	public String getSend_time() {
		return send_time;
	}
	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}
	public int getSender_id() {
		return sender_id;
	}
	public void setSender_id(int sender_id) {
		this.sender_id = sender_id;
	}
	public float getSum() {
		return sum;
	}
	public void setSum(float sum) {
		this.sum = sum;
	}
	public int getCity_id() {
		return city_id;
	}
	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}
	/**
	 * The accessor pair is named goods while the field is good_order_good_bean, so tools that read
	 * properties through getters see goods, whereas toString labels it good_order_good_bean.
	 */
	public List<GoodsBean> getGoods() {
		return good_order_good_bean;
	}
	public void setGoods(List<GoodsBean> goods) {
		this.good_order_good_bean = goods;
	}
	public String getSender_phone() {
		return sender_phone;
	}
	public void setSender_phone(String sender_phone) {
		this.sender_phone = sender_phone;
	}
	
	/**
	 * Static accessor for the serialization constant; it does not depend on any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getDelivery_time() {
		return delivery_time;
	}
	public void setDelivery_time(String delivery_time) {
		this.delivery_time = delivery_time;
	}
	public String getOrder_type() {
		return order_type;
	}
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	@Override
	public String toString() {
		// Builds one line by string concatenation: null fields print as null, floats print in
		// Java's default form such as 12.5, and the goods list prints through its own toString.
		// is_arrived and arrived_time are not part of the output.
		return "OrderBean [id=" + id + ", user_id=" + user_id + ", order_number=" + order_number + ", status=" + status
				+ ", good_num=" + good_num + ", pay_method=" + pay_method + ", pay_number=" + pay_number + ", pay_time="
				+ pay_time + ", confirm_time=" + confirm_time + ", cancel_time=" + cancel_time + ", is_return="
				+ is_return + ", avtive_content=" + avtive_content + ", descr=" + descr + ", pay_money=" + pay_money
				+ ", jf=" + jf + ", money_used=" + money_used + ", wuliu_fee=" + wuliu_fee + ", reciver_name="
				+ reciver_name + ", reciver_phone=" + reciver_phone + ", reciver_addr=" + reciver_addr + ", send_time="
				+ send_time + ", sender_id=" + sender_id + ", sender_name=" + sender_name + ", sender_phone="
				+ sender_phone + ", sum=" + sum + ", city_id=" + city_id + ", create_time=" + create_time
				+ ", delivery_time=" + delivery_time + ", good_order_good_bean=" + good_order_good_bean + ", type=" + type + ", order_type=" + order_type + "]";
	}
	
}
