package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.num;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.s;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Goods and group-buy orders (order_type "1" / "2") and their refunds. Status: 1 unpaid, 2 group
 * forming, 3 waiting for shipping, 4 waiting for a courier, 5 on the way, 6 to review, 7 done,
 * 8 cancelled. The list filter "0" is every status.
 */
class GoodsEndpoints {
	private final StubServer srv;

	GoodsEndpoints(StubServer srv) {
		this.srv = srv;
	}

	void register(Map<String, StubServer.Endpoint> m) {
		m.put("goodOrder_getOrderList", this::orders);
		m.put("goodOrder_getOrderInfo", this::order);
		m.put("goodOrder_operToOrder", this::operate);
		m.put("returnGood_list", r -> ok("获取成功",
				page(srv.where("returnGoods", o -> r.opt("type").equals(s(o, "order_type"))), r)));
	}

	private StubServer.Reply orders(Req r) {
		String type = r.opt("type"), status = r.opt("status");
		int city = r.intv(0, "cityId");
		return ok("获取成功", page(srv.where("goodOrders", o -> type.equals(s(o, "order_type"))
				&& (status.equals("0") || status.equals(s(o, "status")))
				&& (city <= 0 || num(o, "city_id") == city)), r));
	}

	private StubServer.Reply order(Req r) {
		JsonObject o = srv.find("goodOrders", r.str("id"));
		return o == null ? fail("订单不存在") : ok("获取成功", o);
	}

	/** type 5: free grab, from waiting for shipping (3) to waiting for a courier (4). */
	private StubServer.Reply operate(Req r) {
		JsonObject o = srv.find("goodOrders", r.str("id"));
		if (o == null)
			return fail("订单不存在");
		if (!r.opt("type").equals("5"))
			return fail("操作类型有误");
		if (num(o, "status") != 3)
			return fail("只有待发货的订单可以发布抢单");
		o.addProperty("status", 4);
		return ok("已发布抢单", null);
	}
}
