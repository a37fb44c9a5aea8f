package stubserver;

import static stubserver.StubServer.array;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.num;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * The takeout shop: open/close, shop settings, foods and their categories, orders, couriers.
 * Order status: 2 new, 3 waiting for a courier to grab it, 4 courier assigned, 5 delivering,
 * 6 completed, 7 refused by the shop, 8 cancelled. List tabs: "0" new {2}, "1" confirmed {3,4},
 * "2" completed {5,6}, "3" invalid {7,8}.
 */
class TakeoutEndpoints {
	private static final Map<String, List<Integer>> TABS = Map.of("0", List.of(2), "1", List.of(3, 4),
			"2", List.of(5, 6), "3", List.of(7, 8));
	private final StubServer srv;

	TakeoutEndpoints(StubServer srv) {
		this.srv = srv;
	}

	void register(Map<String, StubServer.Endpoint> m) {
		m.put("foodShop_open", this::open);
		m.put("foodShop_modifiedInfo", this::modifiedInfo);
		m.put("foodCategory_getCategory", r -> ok("获取成功",
				array(srv.where("foodCategories", c -> r.opt("shopId").equals(s(c, "shop_id"))))));
		m.put("food_getList", this::foods);
		m.put("food_save", this::saveFood);
		m.put("food_delete", this::deleteFood);
		m.put("food_deleteStandard", this::deleteStandard);
		m.put("foodOrder_getOrderList", this::orders);
		m.put("foodOrder_get", this::order);
		m.put("foodOrder_operate", this::operate);
		m.put("foodOrder_setSender", this::setSender);
		m.put("sender_shopList", r -> ok("获取成功",
				array(srv.where("senders", c -> r.opt("shopId").equals(s(c, "shop_id"))))));
	}

	private StubServer.Reply open(Req r) {
		JsonObject shop = srv.find("shops", r.str("id"));
		if (shop == null)
			return fail("店铺不存在");
		String type = r.opt("type");
		if (!type.equals("1") && !type.equals("2"))
			return fail("操作类型有误");
		shop.addProperty("is_open", type.equals("1") ? 1 : 0);
		return ok(type.equals("1") ? "店铺已开始营业" : "店铺已打烊", null);
	}

	private StubServer.Reply modifiedInfo(Req r) {
		JsonObject shop = srv.find("shops", r.str("id", "sessionid"));
		if (shop == null)
			return fail("店铺不存在");
		String[][] text = { { "fetch_location", "fetchLocation", "fetch_location" },
				{ "shop_start_time", "shopStartTime" }, { "shop_end_time", "shopEndTime" }, { "name", "name" },
				{ "is_pei", "isPei" }, { "is_piao", "isPiao", "is_piao" }, { "is_fu", "isFu", "is_fu" },
				{ "ps", "ps" }, { "average_duration", "averageDuration", "average_duration" } };
		r.copyTo(shop, false, text);
		String[][] nums = { { "start_ship_limit", "startShipLimit" }, { "ship_fee", "shipFee" },
				{ "send_scope", "sendScope" }, { "box_fee", "box_fee" }, { "limit", "limit" }, { "cut", "cut" },
				{ "limit1", "limit1" }, { "cut1", "cut1" }, { "limit2", "limit2" }, { "cut2", "cut2" } };
		r.copyTo(shop, true, nums);
		if (r.has("logo"))
			shop.addProperty("logo", srv.image(r.str("logo")));
		return ok("店铺信息修改成功", null);
	}

	/** The shop's food categories, each with its foods (an array, maybe empty). */
	private StubServer.Reply foods(Req r) {
		String shop = r.opt("shopId");
		JsonArray out = new JsonArray();
		for (JsonObject c : srv.where("foodCategories", c -> shop.equals(s(c, "shop_id")))) {
			JsonObject o = c.deepCopy();
			o.add("foods", array(srv.where("foods", f -> shop.equals(s(f, "shop_id")) && s(c, "id").equals(s(f, "category_id")))));
			out.add(o);
		}
		return ok("获取成功", out);
	}

	/** Creates (no id) or updates a food; keys may come camelCase or snake_case. */
	private StubServer.Reply saveFood(Req r) {
		String shopId = r.opt("shopId", "shop_id");
		if (srv.find("shops", shopId) == null)
			return fail("店铺不存在");
		if (r.opt("name").trim().isEmpty())
			return fail("请输入商品名称");
		String cat = r.opt("categoryId", "category_id");
		if (srv.where("foodCategories", c -> cat.equals(s(c, "id")) && shopId.equals(s(c, "shop_id"))).isEmpty())
			return fail("请选择商品分类");
		JsonObject food;
		String id = r.opt("id");
		if (!id.isEmpty() && !id.equals("0")) {
			food = srv.find("foods", id);
			if (food == null || !shopId.equals(s(food, "shop_id")))
				return fail("商品不存在");
		} else {
			food = new JsonObject();
			food.addProperty("id", srv.nextId("foods"));
			food.addProperty("shop_id", Integer.parseInt(shopId));
			food.addProperty("sell_number", 0);
			food.addProperty("icon", "");
			srv.arr("foods").add(food);
		}
		food.addProperty("name", r.str("name"));
		food.addProperty("category_id", Integer.parseInt(cat));
		food.addProperty("descr", r.opt("descr"));
		food.addProperty("box_fee", r.dbl(0, "boxFee", "box_fee"));
		if (r.has("icon"))
			food.addProperty("icon", srv.image(r.str("icon")));
		JsonArray given = r.array("foodStandardBeans", "food_standard_beans");
		JsonArray standards = new JsonArray();
		int next = nextStandardId();
		if (given != null)
			for (JsonElement e : given) {
				JsonObject st = e.getAsJsonObject().deepCopy();
				if (num(st, "id") == 0)
					st.addProperty("id", next++);
				standards.add(st);
			}
		food.add("food_standard_beans", standards);
		food.addProperty("is_standard", standards.size() > 0 ? 1 : 0);
		food.addProperty("price", standards.size() > 0 ? num(standards.get(0).getAsJsonObject(), "price") : r.dbl(0, "price"));
		return ok("商品保存成功", null);
	}

	private int nextStandardId() {
		int max = 0;
		for (JsonObject f : srv.where("foods", f -> true))
			for (JsonObject st : standards(f))
				max = Math.max(max, (int) num(st, "id"));
		return max + 1;
	}

	private static List<JsonObject> standards(JsonObject food) {
		JsonElement e = food.get("food_standard_beans");
		List<JsonObject> out = new java.util.ArrayList<>();
		if (e != null && e.isJsonArray())
			e.getAsJsonArray().forEach(x -> out.add(x.getAsJsonObject()));
		return out;
	}

	private StubServer.Reply deleteFood(Req r) {
		JsonObject food = srv.find("foods", r.str("id"));
		if (food == null || !r.opt("shopId").equals(s(food, "shop_id")))
			return fail("商品不存在");
		srv.remove("foods", food);
		return ok("商品已删除", null);
	}

	private StubServer.Reply deleteStandard(Req r) {
		String id = r.opt("id");
		for (JsonObject f : srv.where("foods", f -> true))
			for (JsonObject st : standards(f))
				if (id.equals(s(st, "id"))) {
					f.getAsJsonArray("food_standard_beans").remove(st);
					if (f.getAsJsonArray("food_standard_beans").size() == 0)
						f.addProperty("is_standard", 0);
					return ok("规格已删除", null);
				}
		return fail("规格不存在");
	}

	private StubServer.Reply orders(Req r) {
		List<Integer> wanted = TABS.get(r.opt("status"));
		if (wanted == null)
			return fail("订单状态有误");
		String shop = r.opt("shopId");
		return ok("获取成功", StubServer.page(srv.where("foodOrders",
				o -> shop.equals(s(o, "shop_id")) && wanted.contains((int) num(o, "status"))), r));
	}

	private StubServer.Reply order(Req r) {
		JsonObject o = srv.find("foodOrders", r.str("id"));
		return o == null ? fail("订单不存在") : ok("获取成功", o);
	}

	/** type 6: new order to "waiting for a courier" (3); 5: refuse a new order (7, reason kept); 2: received (6). */
	private StubServer.Reply operate(Req r) {
		JsonObject o = srv.find("foodOrders", r.str("id", "orderId"));
		if (o == null)
			return fail("订单不存在");
		int status = (int) num(o, "status");
		switch (r.opt("type")) {
		case "6":
			if (status != 2)
				return fail("订单状态已变化，无法操作");
			o.addProperty("status", 3);
			o.addProperty("shop_confirm_time", StubServer.now());
			return ok("订单已发布抢单", null);
		case "5":
			if (status != 2)
				return fail("订单状态已变化，无法操作");
			if (r.opt("reason").trim().isEmpty())
				return fail("请输入拒绝原因");
			o.addProperty("status", 7);
			o.addProperty("reject_reason", r.str("reason"));
			o.addProperty("shop_cancel_time", StubServer.now());
			return ok("已拒绝接单", null);
		case "2":
			if (status != 4 && status != 5)
				return fail("订单状态已变化，无法操作");
			o.addProperty("status", 6);
			o.addProperty("receiver_time", StubServer.now());
			return ok("已确认收货", null);
		default:
			return fail("操作类型有误");
		}
	}

	private StubServer.Reply setSender(Req r) {
		JsonObject o = srv.find("foodOrders", r.str("id"));
		if (o == null)
			return fail("订单不存在");
		int status = (int) num(o, "status");
		if (status != 2 && status != 3)
			return fail("订单状态已变化，无法指派");
		JsonObject sender = srv.find("senders", r.str("senderId"));
		if (sender == null || !s(sender, "shop_id").equals(s(o, "shop_id")))
			return fail("快递员不存在");
		o.addProperty("sender_id", s(sender, "id"));
		o.addProperty("sender_name", s(sender, "name"));
		o.addProperty("sender_phone", s(sender, "phone"));
		o.addProperty("sender_star", num(sender, "star"));
		o.addProperty("deliever_time", StubServer.now());
		o.addProperty("status", 4);
		return ok("指派成功", null);
	}
}
