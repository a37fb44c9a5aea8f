package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.s;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Paths only api.UserApi calls: phone check, the user's counts, phone binding, profile, chat, the
 * user by sessionid. UserApi's sessionid is a user id; on the shop paths it shares with ConsoleApi
 * (whose userId / id name the shop) it is turned into that user's shop id before the shared
 * handler runs, so this class registers after the others.
 */
class UserApiEndpoints {
	private final StubServer srv;
	private final AccountEndpoints account;

	UserApiEndpoints(StubServer srv) {
		this.srv = srv;
		account = new AccountEndpoints(srv);
	}

	void register(Map<String, StubServer.Endpoint> m) {
		m.put("user/user_verifyPhone", this::verifyPhone);
		m.put("user/user_number", this::numbers);
		m.put("user_bindPhone", this::bindPhone);
		m.put("user/user_update", this::update);
		m.put("consult_save", this::chat);
		m.put("merchant/merchant_get", r -> {
			JsonObject u = srv.find("users", r.str("sessionid"));
			return u == null ? fail("该账号不存在") : ok("获取成功", account.userView(u));
		});
		for (String name : new String[] { "bankCard_list", "bankCard_save", "withdraw_save", "foodShop_modifiedInfo" }) {
			StubServer.Endpoint shared = m.get(name);
			m.put(name, r -> shared.handle(shopOfSession(r)));
		}
	}

	private Req shopOfSession(Req r) {
		if (r.has("sessionid")) {
			JsonObject u = srv.find("users", r.str("sessionid"));
			r.p.addProperty("sessionid", u == null ? "" : s(u, "shop_id"));
		}
		return r;
	}

	private StubServer.Reply verifyPhone(Req r) {
		if (!r.opt("phone").matches("1\\d{10}"))
			return fail("请输入正确的手机号");
		return account.userByPhone(r.str("phone")) != null ? fail("该手机号已注册") : ok("该手机号可以注册", null);
	}

	/** The user's complaint, rent/sell and repair records counted. */
	private StubServer.Reply numbers(Req r) {
		String id = r.opt("id");
		if (srv.find("users", id) == null)
			return fail("该账号不存在");
		JsonObject o = new JsonObject();
		o.addProperty("complaint", srv.where("complaints", c -> id.equals(s(c, "user_id"))).size());
		o.addProperty("rent_sell", srv.where("rentSells", c -> id.equals(s(c, "user_id"))).size());
		o.addProperty("repair", srv.where("repairs", c -> id.equals(s(c, "user_id"))).size());
		return ok("获取成功", o);
	}

	private StubServer.Reply bindPhone(Req r) {
		JsonObject u = srv.find("users", r.str("id"));
		String phone = r.opt("phone");
		if (u == null)
			return fail("该账号不存在");
		if (!s(u, "password").equals(r.opt("password")))
			return fail("密码错误");
		JsonObject other = account.userByPhone(phone);
		if (other != null && other != u)
			return fail("该手机号已被绑定");
		if (!srv.useSmsCode(phone, r.str("content")))
			return fail("验证码错误");
		u.addProperty("phone", phone);
		return ok("手机号绑定成功", null);
	}

	private StubServer.Reply update(Req r) {
		JsonObject u = srv.find("users", r.str("id"));
		if (u == null)
			return fail("该账号不存在");
		if (r.has("logo"))
			u.addProperty("image", srv.image(r.str("logo")));
		if (r.has("nickName"))
			u.addProperty("name", r.str("nickName"));
		if (r.has("sex"))
			u.addProperty("sex", r.str("sex"));
		if (r.has("wxCode"))
			u.addProperty("wx_code", r.str("wxCode"));
		return ok("资料修改成功", null);
	}

	private StubServer.Reply chat(Req r) {
		if (srv.find("users", r.str("userId")) == null)
			return fail("该账号不存在");
		if (r.opt("content").trim().isEmpty())
			return fail("请输入内容");
		JsonObject c = new JsonObject();
		c.addProperty("id", srv.nextId("consults"));
		c.addProperty("user_id", r.str("userId"));
		c.addProperty("content", r.str("content"));
		c.addProperty("create_time", StubServer.now());
		srv.arr("consults").add(c);
		return ok("发送成功", null);
	}
}
