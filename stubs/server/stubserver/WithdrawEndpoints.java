package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.money;
import static stubserver.StubServer.num;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.s;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Bank cards, withdrawals and the shop's money log. Cards and withdrawals belong to a shop
 * (user_id = shop id, type "2"). Withdraw status: "1" applied, "2" paid, "3" failed.
 */
class WithdrawEndpoints {
	private final StubServer srv;

	WithdrawEndpoints(StubServer srv) {
		this.srv = srv;
	}

	void register(Map<String, StubServer.Endpoint> m) {
		m.put("bank_list", this::banks);
		m.put("bankCard_list", r -> ok("获取成功", page(mine(r, "bankCards"), r)));
		m.put("bankCard_delete", this::deleteCard);
		m.put("bankCard_save", this::saveCard);
		m.put("withdraw_list", r -> ok("获取成功", page(mine(r, "withdraws"), r)));
		m.put("withdraw_save", this::withdraw);
		m.put("shopMoneyLog_list", this::moneyLog);
	}

	private static String owner(Req r) {
		return r.opt("userId", "sessionid");
	}

	private List<JsonObject> mine(Req r, String name) {
		String user = owner(r), type = r.opt("type");
		List<JsonObject> l = srv.where(name, o -> user.equals(s(o, "user_id")) && (type.isEmpty() || type.equals(s(o, "type"))));
		l.sort((a, b) -> s(b, "create_time").compareTo(s(a, "create_time")));
		return l;
	}

	/** ConsoleApi reads a bare array of banks; the plain (UserApi) caller reads {data:[...]}. */
	private StubServer.Reply banks(Req r) {
		if (r.has("osType"))
			return ok("获取成功", srv.arr("banks"));
		JsonObject o = new JsonObject();
		o.add("data", srv.arr("banks"));
		return ok("获取成功", o);
	}

	private StubServer.Reply deleteCard(Req r) {
		JsonObject card = srv.find("bankCards", r.str("id"));
		if (card == null || !owner(r).equals(s(card, "user_id")))
			return fail("银行卡不存在");
		srv.remove("bankCards", card);
		return ok("银行卡已删除", null);
	}

	private StubServer.Reply saveCard(Req r) {
		String cardId = r.opt("cardId", "card_id").replace(" ", "");
		if (owner(r).isEmpty() || owner(r).equals("0"))
			return fail("账户不存在");
		if (!cardId.matches("\\d{12,19}"))
			return fail("请输入正确的银行卡号");
		if (r.opt("bankName", "bank_name").isEmpty() || r.opt("name").isEmpty())
			return fail("请填写完整的银行卡信息");
		JsonObject c = new JsonObject();
		c.addProperty("id", srv.nextId("bankCards"));
		c.addProperty("user_id", owner(r));
		c.addProperty("type", r.opt("type"));
		c.addProperty("name", r.str("name"));
		c.addProperty("bank_name", r.str("bankName", "bank_name"));
		c.addProperty("open_branch", r.opt("openBranch", "open_branch"));
		c.addProperty("card_id", cardId);
		c.addProperty("phone", r.opt("phone"));
		srv.arr("bankCards").add(c);
		return ok("银行卡绑定成功", null);
	}

	/** Moves the amount from the shop's balance to frozen_money and records an application. */
	private StubServer.Reply withdraw(Req r) {
		JsonObject shop = srv.find("shops", owner(r));
		if (shop == null)
			return fail("店铺不存在");
		double amount = r.dbl(-1, "money");
		if (amount <= 0 || money(amount) != amount)
			return fail("提现金额有误");
		if (amount > num(shop, "balance"))
			return fail("余额不足");
		JsonObject w = new JsonObject();
		String kind = r.has("withdrawType") ? r.str("withdrawType") : "0";
		if (kind.equals("1")) {
			if (r.opt("alipayNum").isEmpty() || r.opt("alipayName").isEmpty())
				return fail("请填写支付宝账号和姓名");
			w.addProperty("alipay_num", r.str("alipayNum"));
			w.addProperty("alipay_name", r.str("alipayName"));
			w.addProperty("phone", r.opt("phone"));
		} else {
			JsonObject card = srv.find("bankCards", r.str("bankCardId", "bank_card_id"));
			if (card == null || !owner(r).equals(s(card, "user_id")))
				return fail("请选择银行卡");
			w.addProperty("bank_card_id", s(card, "id"));
			w.addProperty("card_id", s(card, "card_id"));
			w.addProperty("bank_name", s(card, "bank_name"));
			w.addProperty("name", s(card, "name"));
		}
		w.addProperty("id", srv.nextId("withdraws"));
		w.addProperty("user_id", owner(r));
		w.addProperty("type", r.opt("type"));
		w.addProperty("withdraw_type", Integer.parseInt(kind));
		w.addProperty("money", amount);
		w.addProperty("status", "1");
		w.addProperty("create_time", StubServer.now());
		srv.arr("withdraws").add(w);
		shop.addProperty("balance", money(num(shop, "balance") - amount));
		shop.addProperty("frozen_money", money(num(shop, "frozen_money") + amount));
		JsonObject log = new JsonObject();
		log.addProperty("id", srv.nextId("moneyLogs"));
		log.addProperty("shop_id", s(shop, "id"));
		log.addProperty("money", -amount);
		log.addProperty("type", 2);
		log.addProperty("descr", "提现申请");
		log.addProperty("create_time", w.get("create_time").getAsString());
		srv.arr("moneyLogs").add(log);
		return ok("提现申请已提交", null);
	}

	/** Logs of the shop dated startTime..endTime (inclusive days); desc is the period's total. */
	private StubServer.Reply moneyLog(Req r) {
		String shop = r.opt("shopId"), from = r.opt("startTime"), to = r.opt("endTime");
		List<JsonObject> l = srv.where("moneyLogs", o -> {
			String day = s(o, "create_time").length() >= 10 ? s(o, "create_time").substring(0, 10) : "";
			return shop.equals(s(o, "shop_id")) && day.compareTo(from) >= 0 && (to.isEmpty() || day.compareTo(to) <= 0);
		});
		l.sort((a, b) -> s(b, "create_time").compareTo(s(a, "create_time")));
		double total = 0;
		for (JsonObject o : l)
			total += num(o, "money");
		return ok(String.format("%.2f", total), page(l, r));
	}
}
