/*
 * Holds one takeout order as the seller sees it: amounts, fees and discounts, invoice fields,
 * shop, customer and courier details, and a string timestamp for each stage from payment to
 * cancellation. Fields sit next to, or far from, their accessors in no fixed order. Every accessor
 * reads or writes its field directly, with no validation or derived values, and the class has no
 * toString.
 */
package com.cz.xfqc_seller.bean;

public class TakeoutOrderListBean extends BaseBean{
	/**
	 * Its getter sits beside it and its setter near the end; any int is stored and a new bean
	 * reads 0.
	 */
	private int status;
	public int getStatus() {
		return status;
	}
	/**
	 * Only one code is named; any other int is stored unchanged.
	 */
	private int pay_type;					//支付类型 1:微信支付宝支付
	public int getPay_type() {
		return pay_type;
	}
	private float total_money;				//商品总价
	public float getTotal_money() {
		return total_money;
	}
	private float ship_fee;					//配送费
	public float getShip_fee() {
		return ship_fee;
	}
	
	/**
	 * Never computed here: setSum stores whatever is passed, so with total_money 20.0 and ship_fee
	 * 5.0 the stated sum of 25.0 holds only if the caller also calls setSum(25.0f); box_fee and
	 * cut_fee are not part of the stated sum.
	 */
	private float sum;							//付给平台的订单总额= ship_fee+total_money
	public float getSum() {
		return sum;
	}
	private float box_fee;					//盒费
	public float getBox_fee() {
		return box_fee;
	}
	private String create_time;			//创建时间
	private String cancel_reason;		//取消原因
	private String reject_reason;		//拒绝订单原因
	private String return_money_reason;//退货退款原因
	private String descr;						//用户留言
	private int shop_id;						//商家id
	private String shop_name;				//商家名称
	private String shop_icon;			
	private String shop_phone;			//商家电话
	private String icon;					//头像
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	private float cut_fee;				//优惠
	public float getCut_fee() {
		return cut_fee;
	}
	public void setCut_fee(float cut_fee) {
		this.cut_fee = cut_fee;
	}
	private float sender_star;			//配送员星级
	public float getSender_star() {
		return sender_star;
	}
	public void setSender_star(float sender_star) {
		this.sender_star = sender_star;
	}
	private String localcode;
	public String getLocalcode() {
		return localcode;
	}
	public void setLocalcode(String localcode) {
		this.localcode = localcode;
	}
	/**
	 * Stored as an int flag; values other than 1 and 0 are kept as given.
	 */
	private int is_piao;			//是否需要发票1:需要发票,0:不需要发票
	public int getIs_piao() {
		return is_piao;
	}
	public void setIs_piao(int is_piao) {
		this.is_piao = is_piao;
	}
	/**
	 * Read together with is_piao; the bean does not clear it when is_piao is 0.
	 */
	private String piao_title;	//发票抬头
	public String getPiao_title() {
		return piao_title;
	}
	public void setPiao_title(String piao_title) {
		this.piao_title = piao_title;
	}
	private int user_id;			//用户id
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	private String trade_no;		//用户微信支付编号
	public String getTrade_no() {
		return trade_no;
	}
	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}
	private String wxcode;		//商家微信编号
	public String getWxcode() {
		return wxcode;
	}
	public void setWxcode(String wxcode) {
		this.wxcode = wxcode;
	}
	/**
	 * cut and cut_fee are separate floats, each set on its own; neither is applied to sum or
	 * pay_money by this class.
	 */
	private float cut;			//直减
	public float getCut() {
		return cut;
	}
	public void setCut(float cut) {
		this.cut = cut;
	}
	private float use_integral;//使用积分抵消的金额
	public float getUse_integral() {
		return use_integral;
	}
	public void setUse_integral(float use_integral) {
		this.use_integral = use_integral;
	}
	private int admin_id;		//关联的客戶经理id
	public int getAdmin_id() {
		return admin_id;
	}
	public void setAdmin_id(int admin_id) {
		this.admin_id = admin_id;
	}
	/**
	 * A count here, unlike OrderBean's is_return codes; it starts at 0 until set.
	 */
	private int is_return;		//退货货品数量
	public int getIs_return() {
		return is_return;
	}
	public void setIs_return(int is_return) {
		this.is_return = is_return;
	}
	/**
	 * All stage times are plain strings with no parsing or ordering checks, so an order can carry
	 * a cancel time and a receive time together if both are set.
	 */
	private String pay_time;					//支付时间
	private String shop_confirm_time;		//商家接单时间
	private String deliever_time;			//配送单分配时间
	private String receiver_time;			//收货时间
	private String comment_time;			//评价时间
	private String shop_cancel_time;		//商家取消订单时间
	private String user_cancel;				//用户取消订单时间
	private String no_pay_cancel_time;		//订单未付款现金时间
	private String sys_auto_cancel_time;	//系统自动取消时间
	private String expected_delivery_time;	//预计送达时间
	/**
	 * One string carrying several courier facts; this class does not split or parse it.
	 */
	private String sender_info;				//配送员信息(空或者一个,身份证/性别/积分/平均配送时间/累计配送次数)
	private String name;						//收货人姓名
	private String phone;						//收货人电话
	private String address;						//收货地址
	private String sender_name;					//配送员名称
	private String sender_phone;				//配送员电话
	/**
	 * A String here, while OrderBean holds sender_id as an int.
	 */
	private String sender_id;					//配送员id
	private String send_time;					//配送时间
	
	public String getExpected_delivery_time() {
		return expected_delivery_time;
	}
	public void setExpected_delivery_time(String expected_delivery_time) {
		this.expected_delivery_time = expected_delivery_time;
	}
	public void setSum(float sum) {
		this.sum = sum;
	}
	/**
	 * Both setId(int) and setId(Integer) write here; Java picks the int one for a literal like
	 * setId(7) and the Integer one for a boxed argument.
	 */
	private int id;          //订单id
	private String code;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getCancel_reason() {
		return cancel_reason;
	}
	public void setCancel_reason(String cancel_reason) {
		this.cancel_reason = cancel_reason;
	}
	public String getReject_reason() {
		return reject_reason;
	}
	public void setReject_reason(String reject_reason) {
		this.reject_reason = reject_reason;
	}
	public String getReturn_money_reason() {
		return return_money_reason;
	}
	public void setReturn_money_reason(String return_money_reason) {
		this.return_money_reason = return_money_reason;
	}
	private int area_id;
	
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getShop_icon() {
		return shop_icon;
	}
	public void setShop_icon(String shop_icon) {
		this.shop_icon = shop_icon;
	}
	public String getShop_phone() {
		return shop_phone;
	}
	public void setShop_phone(String shop_phone) {
		this.shop_phone = shop_phone;
	}
	public int getShop_id() {
		return shop_id;
	}
	public void setShop_id(int shop_id) {
		this.shop_id = shop_id;
	}
	public int getArea_id() {
		return area_id;
	}
	public void setArea_id(int area_id) {
		this.area_id = area_id;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}
	public void setTotal_money(float total_money) {
		this.total_money = total_money;
	}
	public void setPay_money(float pay_money) {
		this.pay_money = pay_money;
	}
	public void setShip_fee(float ship_fee) {
		this.ship_fee = ship_fee;
	}
	public void setBox_fee(float box_fee) {
		this.box_fee = box_fee;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * Set only through setPay_money above; nothing here derives it from sum or the deductions.
	 */
	private float pay_money;//实付金额等于sum-金币
	
	/**
	 * Returns double while the field is float, so the value widens: a stored 0.1f reads back as
	 * 0.10000000149011612.
	 */
	public double getPay_money() {
		return pay_money;
	}
	public String getSender_info() {
		return sender_info;
	}
	public void setSender_info(String sender_info) {
		this.sender_info = sender_info;
	}
	/**
	 * Returns Integer by autoboxing the int field, so it is never null; an unset id reads as 0.
	 */
	public Integer getId() {
		return id;
	}
	/**
	 * Overload of setId(int): a null Integer argument, including setId(null), throws
	 * NullPointerException when unboxed into the int field.
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	public String getSender_name() {
		return sender_name;
	}
	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}
	public String getSender_id() {
		return sender_id;
	}
	public void setSender_id(String sender_id) {
		this.sender_id = sender_id;
	}
	public String getSender_phone() {
		return sender_phone;
	}
	public void setSender_phone(String sender_phone) {
		this.sender_phone = sender_phone;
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
	public String getPay_time() {
		return pay_time;
	}
	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}
	public String getShop_confirm_time() {
		return shop_confirm_time;
	}
	public void setShop_confirm_time(String shop_confirm_time) {
		this.shop_confirm_time = shop_confirm_time;
	}
	public String getDeliever_time() {
		return deliever_time;
	}
	public void setDeliever_time(String deliever_time) {
		this.deliever_time = deliever_time;
	}
	public String getReceiver_time() {
		return receiver_time;
	}
	public void setReceiver_time(String receiver_time) {
		this.receiver_time = receiver_time;
	}
	public String getComment_time() {
		return comment_time;
	}
	public void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}
	public String getShop_cancel_time() {
		return shop_cancel_time;
	}
	public void setShop_cancel_time(String shop_cancel_time) {
		this.shop_cancel_time = shop_cancel_time;
	}
	public String getUser_cancel() {
		return user_cancel;
	}
	public void setUser_cancel(String user_cancel) {
		this.user_cancel = user_cancel;
	}
	public String getNo_pay_cancel_time() {
		return no_pay_cancel_time;
	}
	public void setNo_pay_cancel_time(String no_pay_cancel_time) {
		this.no_pay_cancel_time = no_pay_cancel_time;
	}
	public String getSys_auto_cancel_time() {
		return sys_auto_cancel_time;
	}
	public void setSys_auto_cancel_time(String sys_auto_cancel_time) {
		this.sys_auto_cancel_time = sys_auto_cancel_time;
	}
	/**
	 * A String, so the no-fixed-time code is matched as the text "1"; it is null until set, not
	 * "1".
	 */
	private String receiver_type;		//是否规定收货时间 1:不规定
	public String getReceiver_type() {
		return receiver_type;
	}
	public void setReceiver_type(String receiver_type) {
		this.receiver_type = receiver_type;
	}
}
