package com.cz.xfqc_seller;

/**
 * 服务器地址
 *
 * @ClassName: URLS
 * @Description: URL地址
 */
public class URLS {
	 public static String HOST = System.getProperty("xfqc.host", "203.0.113.10");

	public static final String PORT = "";
	/**
	 * Context path placed between the host and every endpoint path below; changing it moves all
	 * HOST-based addresses together.
	 */
	public static final String SERVICENAME = "xfqc_v2";
	/**
	 * Fixed address for WeChat Pay result notifications. Unlike the other addresses it follows
	 * neither HOST nor SERVICENAME, so pointing the app at another server with xfqc.host leaves it
	 * unchanged.
	 */
	public static final String WEIXIN_NOTIFY_URL = "http://pay-callback.example/paishenghuo/phone/wx_getwx.action"; // 微信支付回调地址
	/**
	 * Alipay counterpart of the WeChat callback above, equally fixed and independent of HOST.
	 */
	public static final String PAY_ZHIFUBAO_URL = "http://pay-callback.example/paishenghuo/phone/aliPay_getzfb.action";

	public static final String GET_PARAM = "http://" + HOST + "/"+SERVICENAME+"/phone/param_getParam.action";

	/**
	 * Paths under /phone/user/ here and in the next few fields form one login and registration
	 * group. A separate admin_ group further down (USER_LOGIN, USER_REGISTER, GET_RANDOM_CODE,
	 * USER_FIND_PWD_BY_PHONE) reaches different actions, so check which group a screen uses before
	 * changing either.
	 */
	public static final String URL_LOGIN = "http://" + HOST + "/"+SERVICENAME+"/phone/user/user_login.action";

	public static final String UPDATA_USER = "http://"+ HOST + "/"+SERVICENAME+"/phone/user/user_update.action";

	public static final String REGISTER_VERTIFY = "http://" + HOST + "/"+SERVICENAME+"/phone/user/user_verifyPhone.action";

	public static final String REGISTER = "http://" + HOST + "/"+SERVICENAME+"/phone/user/user_register.action";

	/**
	 * Goes to sms_get.action, while GET_RANDOM_CODE further down goes to admin_getCode.action; the
	 * two are distinct endpoints despite the similar names.
	 */
	public static final String URL_GETRANDOM = "http://" + HOST + "/"+SERVICENAME+"/phone/sms_get.action";

	public static final String FIND_PASSWORD = "http://" + HOST+"/"+SERVICENAME+"/phone/user/user_findpassword.action";

	public static final String GETALL_OPENCITY_LIST = "http://" + HOST+ "/"+SERVICENAME+"/phone/city_open_list.action";
																
	public static final String GET_COMMUNITY_LIST = "http://" + HOST+"/"+SERVICENAME+"/phone/community_list.action";

	public static final String SAVE_ADDRESS = "http://" + HOST+"/"+SERVICENAME+"/phone/userResident_save.action";

	public static final String GET_USER_RESIDENT = "http://" + HOST + "/"+SERVICENAME+"/phone/user/user_homeList.action";

	public static final String SET_USER_RESIDENT_LIST = "http://" + HOST+ "/"+SERVICENAME+"/phone/resident_list.action";

	public static final String DEL_USER_RESIDENT_LIST = "http://" + HOST+ "/"+SERVICENAME+"/phone/userResident_delete.action";

	public static final String GET_LUNBO = "http://" + HOST + "/"+SERVICENAME+"/phone/lunboPic_list.action";

	public static final String GET_MY_INFO_NUMBER = "http://" + HOST + "/"+SERVICENAME+"/phone/user/user_number.action";

	/**
	 * Unlike the neighbouring user actions, this path has no /user/ segment: it resolves to
	 * /phone/user_bindPhone.action directly under the service path.
	 */
	public static final String BIND_PHONE = "http://"+ HOST + "/"+SERVICENAME+"/phone/user_bindPhone.action";

	public static final String SEND_CHAT = "http://" + HOST+ "/"+SERVICENAME+"/phone/consult_save.action";

	/**
	 * FEED_BACK and USER_FEEDBACK further down build the identical string, so either name reaches
	 * feedBack_save.action.
	 */
	public static final String FEED_BACK = "http://" + HOST+ "/"+SERVICENAME+"/phone/feedBack_save.action";

	public static final String UPDATE_PWD = "http://" + HOST+ "/"+SERVICENAME+"/phone/user/user_changePassword.action";

	public static final String GET_MESSAGE_DETAIL = "http://" + HOST+ "/"+SERVICENAME+"/phone/message_get.action";

	public static final String GET_CHAT_LIST = "http://" + HOST+ "/"+SERVICENAME+"/phone/consult_get.action";

	public static final String UP_LOAD_FILE = "http://" + HOST+ "/"+SERVICENAME+"/uploadFile";

	public static final String GET_AREA = "http://" + HOST + "/"+SERVICENAME+"/phone/city_getArea.action";

	public static final String GET_BANK_CARD_LIST = "http://" + HOST + "/"+SERVICENAME+"/phone/bankCard_list.action";

	public static final String GET_BANK_CARD_DETAILS = "http://" + HOST+"/"+SERVICENAME+"/phone/bankCard_get.action";

	public static final String GET_BANK_LIST = "http://" + HOST + "/"+SERVICENAME+"/phone/bank_list.action";

	public static final String SAVE_BANK_CARD_DETAILS = "http://" + HOST+ "/"+SERVICENAME+"/phone/bankCard_save.action";

	public static final String GET_WITHDRAW_LIST = "http://" + HOST + "/"+SERVICENAME+"/phone/withdraw_list.action";

	public static final String APPLY_FOR_WITHDRAW = "http://" + HOST+"/"+SERVICENAME+"/phone/withdraw_save.action";

	public static final String DETELE_MY_BANK_CARD = "http://" + HOST+ "/"+SERVICENAME+"/phone/bankCard_delete.action";

	// 请求路径
	public static final String GET_FOOD_SHOP_CATEGORY = "http://" + HOST+ "/"+SERVICENAME+"/phone/foodShop_getCategory.action";

	/**
	 * Lives under /phone/merchant/, one of several prefixes mixed in this class (/phone/,
	 * /phone/user/, /phone/merchant/). The prefix is written into each literal rather than
	 * derived, so copy it exactly when adding a neighbouring endpoint.
	 */
	public static final String SAVA_LIVE_PHOTO = "http://" + HOST+ "/"+SERVICENAME+"/phone/merchant/merchant_updateScenery.action";

	public static final String SET_FOOD_SHOP_INFO = "http://" + HOST+ "/"+SERVICENAME+"/phone/foodShop_modifiedInfo.action";

	/**
	 * Although it sits among the food shop fields, this points at admin_submit.action rather than
	 * a foodShop_ action.
	 */
	public static final String SUMIIT_FOOD_SHOP_INFO = "http://" + HOST+ "/"+SERVICENAME+"/phone/admin_submit.action";

	public static final String FOOD_SHOP_FOODS_LIST = "http://" + HOST + "/"+SERVICENAME+"/phone/food_getList.action";

	public static final String FOOD_SHOP_ORDER_LIST = "http://" + HOST+ "/"+SERVICENAME+"/phone/foodOrder_getOrderList.action";

	/**
	 * One address serves both accepting and refusing a food order, so which outcome is meant
	 * cannot come from the URL itself.
	 */
	public static final String FOOD_SHOP_ORDER_AGREE_OR_REFUSE = "http://" + HOST+"/"+SERVICENAME+"/phone/foodOrder_operate.action";

	public static final String FOOD_SHOP_ORDER_SET_SENDER = "http://" + HOST+"/"+SERVICENAME+"/phone/foodOrder_setSender.action";

	public static final String GET_FOOD_ORDER_DETAIL = "http://" + HOST+ "/"+SERVICENAME+"/phone/foodOrder_get.action";

	public static final String DETELE_SHOP_FOOD = "http://" + HOST+ "/"+SERVICENAME+"/phone/food_delete.action";

	public static final String GET_SHOP_FOOD_CATEGORY = "http://" + HOST+ "/"+SERVICENAME+"/phone/foodCategory_getCategory.action";

	public static final String ADD_SHOP_FOOD = "http://" + HOST + "/"+SERVICENAME+"/phone/food_save.action";

	public static final String DELETE_FOOD_STANDARD = "http://" + HOST+ "/"+SERVICENAME+"/phone/food_deleteStandard.action";

	public static final String GET_SHOP_SENDER_LIST = "http://" + HOST+ "/"+SERVICENAME+"/phone/sender_shopList.action";

	// 发布查看获取商品接口
	public static final String URL_GET_GOODS_INFO = "http://" + HOST + "/"+SERVICENAME+"/phone/user/good_get.action";

	// 发布查看评价相关
	public static final String GET_GOODS_COMMENT_LIST = "http://" + HOST+ "/"+SERVICENAME+"/phone/user/goodcomment_list.action";

	// 下架商品
	public static final String SOLD_OUT_GOODS = "http://" + HOST + "/"+SERVICENAME+"/phone/user/good_change.action";

	//删除商品
	public static final String DELETE_GOODS = "http://" + HOST + "/"+SERVICENAME+"/phone/user/good_delete.action";

	// 根据订单号获取订单所有评论
	public static final String GET_ORDER_COMMENT = "http://" + HOST+ "/"+SERVICENAME+"/phone/merchant/goodOrder_getOrderComment.action";
	// 商家
	// 订单详情获取
	public static final String GET_GOODS_ORDER_DETAILS = "http://" + HOST+ "/"+SERVICENAME+"/phone/goodOrder_getOrderInfo.action";

	// 订单操作
	public static final String ORDER_OPR = "http://" + HOST+ "/"+SERVICENAME+"/phone/goodOrder_operToOrder.action";

	// 开始本地快递
	public static final String START_LOCAL_EXPRESS = "http://" + HOST+"/"+SERVICENAME+"/phone/merchant/goodOrder_confirmOrder.action";

	//获取所有订单列表
	public static final String GET_GOODS_ORDER_LIST = "http://" + HOST+ "/"+SERVICENAME+"/phone/goodOrder_getOrderList.action";
	
	//获取某张退货订单详情
	public static final String  GET_REFUND_GOODS_ORDER_DESTAILS = "http://" + HOST+ "/"+SERVICENAME+"/phone/user/goodorder_returnget.action";
	
	//获取退货订单列表
	public static final String GET_REFUND_GOODS_ORDER_LIST = "http://" + HOST+ "/"+SERVICENAME+"/phone/returnGood_list.action";
	
	//商家接受或者拒绝退货申请
	public static final String GOOD_SHOP_REFUND_AGGRESS_OR_REFUSE = "http://" + HOST+ "/"+SERVICENAME+"/phone/merchant/returnGood_confirmReturn.action";
	
	
	//获取赚到铜板，金板，消费流水等信息
	public static final String GET_USER_BEAN = "http://" + HOST + "/"+SERVICENAME+"/phone/merchant/merchant_get.action";
	
	//获取随机验证码
	public static final String GET_RANDOM_CODE = "http://" + HOST + "/"+SERVICENAME+"/phone/admin_getCode.action";
	
	//用户注册
	public static final String USER_REGISTER = "http://" + HOST+ "/"+SERVICENAME+"/phone/admin_register.action";
	
	//用户登录
	public static final String USER_LOGIN = "http://" + HOST + "/"+SERVICENAME+"/phone/admin_login.action";
	
	//通过手机找回密码
	public static final String USER_FIND_PWD_BY_PHONE = "http://" + HOST+"/"+SERVICENAME+"/phone/admin_findPwd.action";
	
	//用户登录状态下更改密码
	public static final String USER_ALTER_PWD ="http://" + HOST + "/"+SERVICENAME+"/phone/admin_changePwd.action";
	
	//保存用户营业时间配送距离
	public static final String UPDATE_USER_INFO = "http://" + HOST+ "/"+SERVICENAME+"/phone/admin_changeShopManageMess.action";
	
	//刷新用户信息
	public static final String REFRESH_USER = "http://" + HOST+ "/"+SERVICENAME+"/phone/admin_getShopInfo.action";
	
	//检测店铺开店状态
	public static final String CHECK_SHOP_OPEN = "http://" + HOST+ "/"+SERVICENAME+"/phone/foodShop_open.action";
	
	// 获取轮播消息
	public static final String GET_LUNBO_LIST = "http://" + HOST+ "/"+SERVICENAME+"/phone/message_lunboList.action";
	//铜板金板历史流水
	public static final String MONEY_HISTORY_LIST = "http://" + HOST+ "/"+SERVICENAME+"/phone/shopMoneyLog_list.action";
	
	//用户反馈
	public static final String USER_FEEDBACK = "http://" + HOST + "/"+SERVICENAME+"/phone/feedBack_save.action";
	
	// 获取消息列表
	public static final String GET_MESSAGE_LIST = "http://" + HOST+ "/"+SERVICENAME+"/phone/user_getUserMessage.action";
	
	// 设置支付密码
	public static final String SET_USER_PAY_PWD = "http://" + HOST+ "/"+SERVICENAME+"/phone/admin_setPayPassword.action";
		
	// 更新支付密码
	public static final String UPDATE_USER_PAY_PWD = "http://" + HOST+"/"+SERVICENAME+"/phone/admin_updateNewPayPassword.action";
		
	//验证用户注册时的答案
	public static final String VERIFY_USER_PAY_PWD_ANSWER = "http://" + HOST+"/"+SERVICENAME+"/phone/admin_answer.action";
	
	// 验证用户答案后更新密码
	public static final String VERIFY_USER_ANSWER_UPDATE_PAY_PWD = "http://" + HOST+"/"+SERVICENAME+"/phone/admin_setNewPayPassword.action";
		
	//检测支付密码是否正确
	public static final String VERIFY_PAY_PWD = "http://" + HOST+ "/"+SERVICENAME+"/phone/admin_verifyPayPwd.action";
}
