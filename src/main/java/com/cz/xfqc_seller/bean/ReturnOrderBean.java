/*
 * Holds one return or refund request as mutable state: the order it refers to, a status code,
 * refund amounts, the refund number, a failure reason and the returned goods. Every field passes
 * through a plain getter and setter with no checks or computed values, and toString lists all
 * fields for logs.
 */
package com.cz.xfqc_seller.bean;

import java.util.List;

public class ReturnOrderBean extends BaseBean{
	private static final long serialVersionUID = 1898524L;
	private String id;
	private int user_id;
	/**
	 * An int, whereas OrderBean keeps its id as a String, so linking a return to its order needs a
	 * conversion by the caller.
	 */
	private int orderId;
	/**
	 * Any int is accepted; a new bean reads 0, the refunded code, before setStatus is called.
	 */
	private int  status;      //  状态    0  已退款    1  退货退款审核中
	                           //2  退货退款待退货     3  退货待收货     4拒绝退货退款               5   货物寄回成功    6   用户取消退款审核
	
	private String pay_number;
	/**
	 * Refund amounts are floats stored as given; pay_money, user_money, sum and wuliu_fee are
	 * never checked against each other.
	 */
	private float pay_money;                        //退款总额
	private float user_money;                        //退款余额
	/**
	 * An int here, while OrderBean holds pay_method as a String.
	 */
	private int  pay_method;                       //退款方式
	private String create_time;      
	private String return_number;    //退单单号
	private String failure_reason;           //失败原因
	/**
	 * Reached through getGood_beans and setGood_beans, so the property is named good_beans; the
	 * same list reference is stored and returned, not copied.
	 */
	private List<GoodsBean> good_order_good_bean;
	private int good_num;   //退货总数
	private float sum;      //退款总价
	private float wuliu_fee;//退款运费
	

	public float getWuliu_fee() {
		return wuliu_fee;
	}
	public void setWuliu_fee(float wuliu_fee) {
		this.wuliu_fee = wuliu_fee;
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
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getPay_number() {
		return pay_number;
	}
	public void setPay_number(String pay_number) {
		this.pay_number = pay_number;
	}
	
	public float getPay_money() {
		return pay_money;
	}
	public void setPay_money(float pay_money) {
		this.pay_money = pay_money;
	}
	public float getUser_money() {
		return user_money;
	}
	public void setUser_money(float user_money) {
		this.user_money = user_money;
	}
	public int getPay_method() {
		return pay_method;
	}
	public void setPay_method(int pay_method) {
		this.pay_method = pay_method;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	
	public List<GoodsBean> getGood_beans() {
		return good_order_good_bean;
	}
	public void setGood_beans(List<GoodsBean> good_beans) {
		this.good_order_good_bean = good_beans;
	}
	
	public String getReturn_number() {
		return return_number;
	}
	public void setReturn_number(String return_number) {
		this.return_number = return_number;
	}
	public String getFailure_reason() {
		return failure_reason;
	}
	public void setFailure_reason(String failure_reason) {
		this.failure_reason = failure_reason;
	}
	
	public int getGood_num() {
		return good_num;
	}
	public void setGood_num(int good_num) {
		this.good_num = good_num;
	}

	public float getSum() {
		return sum;
	}
	public void setSum(float sum) {
		this.sum = sum;
	}
	
	@Override
	public String toString() {
		// Prints every field, naming the goods list good_beans to match its accessors.
		return "ReturnOrderBean [id=" + id + ", user_id=" + user_id + ", orderId=" + orderId + ", status=" + status
				+ ", pay_number=" + pay_number + ", pay_money=" + pay_money + ", user_money=" + user_money
				+ ", pay_method=" + pay_method + ", create_time=" + create_time + ", return_number=" + return_number
				+ ", failure_reason=" + failure_reason + ", good_beans=" + good_order_good_bean + ", good_num=" + good_num
				+ ", sum=" + sum + ", wuliu_fee=" + wuliu_fee + "]";
	}
	
}
