/*
 * Account endpoints of the stub server: register binds request paths, two for several actions, to
 * handlers that read fields through Req, often under alternative names, read or change JSON rows
 * held by StubServer (users, shops, areas, categories, messages, feedbacks) and answer with ok or
 * fail. Users are matched on user_name or phone, and passwords, pay passwords and security answers
 * are compared as plain strings. Register and password reset each need an sms code that StubServer
 * accepts through useSmsCode. Every user returned goes through userView, which drops password and
 * answer, masks a set pay password and, for type 1, copies in the user's shop.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.num;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.s;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/** Login, sms codes, register, passwords, pay password, user and shop profile, params, areas, messages, feedback. */
class AccountEndpoints {
	private static final String[][] QUESTION = { { "security_question", "securityQuestion" }, { "answer", "answer" } };
	private final StubServer srv;

	AccountEndpoints(StubServer srv) {
		this.srv = srv;
	}

	void register(Map<String, StubServer.Endpoint> m) {
		m.put("admin_login", this::login);
		m.put("user/user_login", this::login);
		m.put("admin_getCode", this::getCode);
		m.put("sms_get", this::getCode);
		m.put("admin_register", this::register);
		m.put("user/user_register", this::register);
		m.put("admin_findPwd", this::findPwd);
		m.put("user/user_findpassword", this::findPwd);
		m.put("admin_changePwd", this::changePwd);
		m.put("user/user_changePassword", this::changePwd);
		m.put("admin_getShopInfo", this::getShopInfo);
		m.put("admin_changeShopManageMess", this::changeUser);
		m.put("admin_submit", this::submit);
		m.put("admin_verifyPayPwd", this::verifyPayPwd);
		m.put("admin_setPayPassword", this::setPayPassword);
		m.put("admin_setNewPayPassword", this::setPayPassword);
		m.put("admin_updateNewPayPassword", this::updatePayPassword);
		m.put("admin_answer", this::answer);
		m.put("param_getParam", r -> ok("获取成功", srv.state().has("params") ? srv.state().get("params") : new JsonObject()));
		m.put("city_getArea", this::areas);
		m.put("foodShop_getCategory", this::shopCategories);
		m.put("user_getUserMessage", this::messages);
		m.put("feedBack_save", this::feedback);
	}

	JsonObject userByPhone(String phone) {
		if (phone == null || phone.isEmpty())
			return null;
		return srv.first("users", u -> phone.equals(s(u, "user_name")) || phone.equals(s(u, "phone")));
	}

	/** The user as the app's UserBean reads it: no password, pay password masked, shop inside for type 1. */
	JsonObject userView(JsonObject u) {
		JsonObject v = u.deepCopy();
		v.remove("password");
		v.remove("answer");
		v.addProperty("pay_password", s(u, "pay_password").isEmpty() ? "" : "******");
		if (num(u, "type") == 1) {
			JsonObject shop = srv.find("shops", s(u, "shop_id"));
			if (shop != null)
				v.add("food_shop_bean", shop.deepCopy());
		}
		return v;
	}

	private StubServer.Reply login(Req r) {
		JsonObject u = userByPhone(r.str("userName", "phone"));
		if (u == null)
			return fail("该账号不存在");
		if (!s(u, "password").equals(r.opt("password")))
			return fail("密码错误");
		return ok("登录成功", userView(u));
	}

	private StubServer.Reply getCode(Req r) {
		String phone = r.opt("phone");
		if (!phone.matches("1\\d{10}"))
			return fail("请输入正确的手机号");
		String kind = r.opt("sendeType", "type");
		boolean known = userByPhone(phone) != null;
		if (kind.equals("10") && known)
			return fail("该手机号已注册");
		if (kind.equals("11") && !known)
			return fail("该手机号尚未注册");
		srv.newSmsCode(phone);
		JsonObject o = new JsonObject();
		o.addProperty("phone", phone);
		return ok("验证码已发送", o);
	}

	private StubServer.Reply register(Req r) {
		String phone = r.opt("phone");
		if (userByPhone(phone) != null)
			return fail("该手机号已注册");
		if (r.opt("password").isEmpty())
			return fail("请输入密码");
		if (!srv.useSmsCode(phone, r.str("smsCode", "content")))
			return fail("验证码错误");
		JsonObject u = new JsonObject();
		u.addProperty("id", srv.nextId("users"));
		u.addProperty("user_name", phone);
		u.addProperty("phone", phone);
		u.addProperty("password", r.opt("password"));
		u.addProperty("pay_password", "");
		u.addProperty("type", r.intv(1, "type", "registerType"));
		u.addProperty("audit_status", 0);
		u.addProperty("shop_id", 0);
		u.addProperty("name", "");
		u.addProperty("image", "");
		u.addProperty("create_time", StubServer.now());
		srv.arr("users").add(u);
		return ok("注册成功", userView(u));
	}

	private StubServer.Reply findPwd(Req r) {
		String phone = r.opt("phone");
		JsonObject u = userByPhone(phone);
		if (u == null)
			return fail("该手机号尚未注册");
		String pwd = r.opt("newPwd", "password");
		if (pwd.isEmpty())
			return fail("请输入新密码");
		if (!srv.useSmsCode(phone, r.str("smsCode", "content")))
			return fail("验证码错误");
		u.addProperty("password", pwd);
		return ok("密码重置成功", null);
	}

	private StubServer.Reply changePwd(Req r) {
		JsonObject u = r.has("phone") ? userByPhone(r.str("phone")) : srv.find("users", r.str("id"));
		if (u == null)
			return fail("该账号不存在");
		if (!s(u, "password").equals(r.opt("password")))
			return fail("原密码错误");
		String pwd = r.opt("newPwd", "newPassword");
		if (pwd.isEmpty())
			return fail("请输入新密码");
		u.addProperty("password", pwd);
		return ok("密码修改成功", null);
	}

	private StubServer.Reply getShopInfo(Req r) {
		JsonObject u = srv.find("users", r.str("id"));
		return u == null ? fail("该账号不存在") : ok("获取成功", userView(u));
	}

	private StubServer.Reply changeUser(Req r) {
		JsonObject u = srv.find("users", r.str("id"));
		if (u == null)
			return fail("该账号不存在");
		if (r.has("image"))
			u.addProperty("image", srv.image(r.str("image")));
		if (r.has("name"))
			u.addProperty("name", r.str("name"));
		r.copyTo(u, false, QUESTION);
		return ok("修改成功", null);
	}

	/** Creates or updates the owner's takeout shop, puts the owner under review (audit_status 1) and answers the shop (licence URLs joined with ';'). */
	private StubServer.Reply submit(Req r) {
		JsonObject u = srv.find("users", r.str("adminId"));
		if (u == null)
			return fail("该账号不存在");
		if (r.opt("name").isEmpty())
			return fail("请输入店铺名称");
		JsonObject shop = srv.find("shops", r.has("id") ? r.str("id") : s(u, "shop_id"));
		if (shop == null) {
			shop = new JsonObject();
			shop.addProperty("id", String.valueOf(srv.nextId("shops")));
			shop.addProperty("admin_id", s(u, "id"));
			shop.addProperty("balance", 0.0);
			shop.addProperty("frozen_money", 0.0);
			shop.addProperty("is_open", 0);
			for (String k : new String[] { "limit", "cut", "limit1", "cut1", "limit2", "cut2", "box_fee" })
				shop.addProperty(k, 0.0);
			srv.arr("shops").add(shop);
		}
		String[][] text = { { "city_id", "cityId" }, { "city_name", "cityName" }, { "area_id", "areaId" },
				{ "area_name", "areaName" }, { "province_id", "provinceId" }, { "province_name", "provinceName" },
				{ "latitude", "latitude" }, { "longitude", "longitude" }, { "address", "address" },
				{ "phone", "phone" }, { "telephone", "telephone" }, { "name", "name" },
				{ "fetch_location", "fetchLocation" }, { "shop_start_time", "shopStartTime" },
				{ "shop_end_time", "shopEndTime" }, { "is_pei", "isPei" }, { "is_fu", "isFu" },
				{ "is_zheng", "isZheng" }, { "is_piao", "isPiao" },
				{ "shop_category_father_id", "shopCategoryFatherId" },
				{ "shop_category_son_id", "shopCategorySonId" }, { "ps", "ps" },
				{ "average_duration", "averageDuration" } };
		r.copyTo(shop, false, text);
		String[][] nums = { { "start_ship_limit", "startShipLimit" }, { "ship_fee", "shipFee" }, { "send_scope", "sendScope" } };
		r.copyTo(shop, true, nums);
		if (r.has("logo"))
			shop.addProperty("logo", srv.image(r.str("logo")));
		if (r.has("lincenses")) {
			StringBuilder sb = new StringBuilder();
			for (String one : r.str("lincenses").split("[|;]"))
				if (!one.isEmpty())
					sb.append(sb.length() > 0 ? ";" : "").append(srv.image(one));
			shop.addProperty("lincenses", sb.toString());
		}
		u.addProperty("shop_id", (int) num(shop, "id"));
		u.addProperty("audit_status", 1);
		return ok("资料提交成功", shop.deepCopy());
	}

	private StubServer.Reply verifyPayPwd(Req r) {
		JsonObject u = srv.find("users", r.str("id"));
		if (u == null)
			return fail("该账号不存在");
		if (s(u, "pay_password").isEmpty())
			return fail("尚未设置提现密码");
		return s(u, "pay_password").equals(r.opt("payPassword")) ? ok("验证成功", null) : fail("提现密码错误");
	}

	private StubServer.Reply setPayPassword(Req r) {
		JsonObject u = srv.find("users", r.str("id"));
		if (u == null)
			return fail("该账号不存在");
		String pwd = r.opt("payPassword", "newPassword", "payNewPassword");
		if (pwd.isEmpty())
			return fail("请输入提现密码");
		u.addProperty("pay_password", pwd);
		r.copyTo(u, false, QUESTION);
		return ok("提现密码设置成功", null);
	}

	private StubServer.Reply updatePayPassword(Req r) {
		JsonObject u = srv.find("users", r.str("id"));
		if (u == null)
			return fail("该账号不存在");
		if (s(u, "pay_password").isEmpty() || !s(u, "pay_password").equals(r.opt("payPassword")))
			return fail("原提现密码错误");
		if (r.opt("payNewPassword").isEmpty())
			return fail("请输入新提现密码");
		u.addProperty("pay_password", r.str("payNewPassword"));
		return ok("提现密码修改成功", null);
	}

	private StubServer.Reply answer(Req r) {
		JsonObject u = srv.find("users", r.str("id"));
		if (u == null)
			return fail("该账号不存在");
		return !s(u, "answer").isEmpty() && s(u, "answer").equals(r.opt("answer")) ? ok("验证成功", null) : fail("密保答案错误");
	}

	/** Provinces (father "0") or the cities of one province, as RegionBean rows. */
	private StubServer.Reply areas(Req r) {
		String father = r.has("fatherId", "parentId", "m_id") ? r.str("fatherId", "parentId", "m_id") : "0";
		return ok("获取成功", StubServer.array(srv.where("areas", a -> father.equals(s(a, "m_id")))));
	}

	private StubServer.Reply shopCategories(Req r) {
		String father = r.has("fatherId") ? r.str("fatherId") : "0";
		return ok("获取成功", StubServer.array(srv.where("foodShopCategories", c -> father.equals(s(c, "father_id")))));
	}

	/** type 3 shop / 2 resident, messageType 1 platform / 2 system; user_id 0 = for everyone. */
	private StubServer.Reply messages(Req r) {
		String type = r.opt("type"), kind = r.opt("messageType"), user = r.opt("userId", "id");
		List<JsonObject> l = srv.where("messages", m -> (type.isEmpty() || type.equals(s(m, "type")))
				&& (kind.isEmpty() || kind.equals(s(m, "message_type")))
				&& (num(m, "user_id") == 0 || user.equals(s(m, "user_id"))));
		return ok("获取成功", StubServer.page(l, r));
	}

	private StubServer.Reply feedback(Req r) {
		String content = r.opt("content", "feedbackBean.content");
		if (content.trim().isEmpty())
			return fail("请输入反馈内容");
		JsonObject f = new JsonObject();
		f.addProperty("id", srv.nextId("feedbacks"));
		f.addProperty("user_id", r.opt("userId", "feedbackBean.userId"));
		f.addProperty("type", r.opt("type"));
		f.addProperty("content", content);
		f.addProperty("name", r.opt("name"));
		f.addProperty("phone", r.opt("phone", "feedbackBean.contactNumber"));
		f.addProperty("create_time", StubServer.now());
		srv.arr("feedbacks").add(f);
		return ok("感谢您的反馈", null);
	}
}
