package stubserver;

import com.cz.xfqc_seller.util.Des3;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * In-memory replacement of the app's backend (see /work/shared/notes/server-spec.md). Answers
 * POST /xfqc_v2/phone/&lt;name&gt;.action on 127.0.0.1 with {"code","desc","data"}; data is Des3 text
 * for requests carrying osType and plain JSON text otherwise. Images sent as Base64 are kept and
 * served under /xfqc_v2/img/&lt;n&gt;.jpg. The seed may use ${thisMonth}, ${lastMonth} (yyyy-MM) and
 * ${today} (yyyy-MM-dd), replaced when loaded.
 */
public class StubServer {

	interface Endpoint {
		Reply handle(Req r) throws Exception;
	}

	static class Reply {
		final String code, desc;
		final JsonElement data;

		Reply(String code, String desc, JsonElement data) {
			this.code = code;
			this.desc = desc;
			this.data = data;
		}
	}

	static Reply ok(String desc, JsonElement data) {
		return new Reply("1", desc, data);
	}

	static Reply fail(String desc) {
		return new Reply("0", desc, null);
	}

	private final JsonObject state;
	private final HttpServer http;
	private final Map<String, Endpoint> endpoints = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final List<byte[]> images = new ArrayList<>();
	private final Random random = new Random();
	private final AtomicInteger handled = new AtomicInteger(), inFlight = new AtomicInteger();

	public StubServer(int port, String seedJsonText) {
		Calendar c = Calendar.getInstance();
		String thisMonth = new SimpleDateFormat("yyyy-MM").format(c.getTime());
		String today = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		c.add(Calendar.MONTH, -1);
		String lastMonth = new SimpleDateFormat("yyyy-MM").format(c.getTime());
		state = JsonParser.parseString(seedJsonText.replace("${thisMonth}", thisMonth)
				.replace("${lastMonth}", lastMonth).replace("${today}", today)).getAsJsonObject();
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		http.createContext("/xfqc_v2/phone/", this::onAction);
		http.createContext("/xfqc_v2/img/", this::onImage);
		new AccountEndpoints(this).register(endpoints);
		new TakeoutEndpoints(this).register(endpoints);
		new GoodsEndpoints(this).register(endpoints);
		new WithdrawEndpoints(this).register(endpoints);
		new UserApiEndpoints(this).register(endpoints);
	}

	public void start() {
		http.start();
		log("listening on 127.0.0.1:" + port());
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	public JsonObject state() {
		return state;
	}

	/** Requests answered so far. */
	public int handled() {
		return handled.get();
	}

	/** Requests being answered right now. */
	public int inFlight() {
		return inFlight.get();
	}

	// ---- HTTP ----

	private void onAction(HttpExchange ex) throws IOException {
		inFlight.incrementAndGet();
		try {
			answer(ex);
		} finally {
			handled.incrementAndGet();
			inFlight.decrementAndGet();
		}
	}

	private void answer(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.substring("/xfqc_v2/phone/".length());
		if (name.endsWith(".action"))
			name = name.substring(0, name.length() - ".action".length());
		JsonObject out = new JsonObject();
		Reply reply;
		boolean plain = true;
		try {
			Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (ex.getRequestURI().getRawQuery() != null)
				parseForm(ex.getRequestURI().getRawQuery()).forEach(form::putIfAbsent);
			plain = !form.containsKey("osType");
			JsonObject p = new JsonObject();
			String sign = form.remove("sign");
			if (sign != null && !sign.isEmpty())
				p = JsonParser.parseString(Des3.decode(base64Text(sign))).getAsJsonObject();
			for (Map.Entry<String, String> e : form.entrySet())
				p.addProperty(e.getKey(), e.getValue());
			Endpoint ep = endpoints.get(name);
			synchronized (this) {
				reply = ep == null ? fail("未知接口: " + name) : ep.handle(new Req(this, p));
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = fail("服务器错误: " + e);
		}
		log(name + " -> " + reply.code + " " + reply.desc);
		out.addProperty("code", reply.code);
		out.addProperty("desc", reply.desc);
		if (reply.data != null) {
			try {
				out.addProperty("data", plain ? reply.data.toString() : Des3.encode(reply.data.toString()));
			} catch (Exception e) {
				throw new IOException(e);
			}
		}
		send(ex, 200, "application/json;charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void onImage(HttpExchange ex) throws IOException {
		String file = ex.getRequestURI().getPath().substring("/xfqc_v2/img/".length());
		byte[] bytes = null;
		try {
			int n = Integer.parseInt(file.replace(".jpg", ""));
			synchronized (this) {
				bytes = n >= 0 && n < images.size() ? images.get(n) : null;
			}
		} catch (NumberFormatException ignored) {
		}
		if (bytes == null)
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		else
			send(ex, 200, "image/jpeg", bytes);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> m = new HashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return m;
	}

	static void log(String s) {
		System.out.println("[stubserver] " + s);
	}

	// ---- helpers for the endpoint classes ----

	/** Makes and keeps a 6-digit code for the phone (an sms gateway stands here: it is logged). */
	String newSmsCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		log("sms code for " + phone + ": " + code);
		return code;
	}

	/** True when code is the one made for phone; a matching code is used up. */
	boolean useSmsCode(String phone, String code) {
		if (code == null || !code.equals(smsCodes.get(phone)))
			return false;
		smsCodes.remove(phone);
		return true;
	}

	/** Keeps a Base64 picture and answers its URL; an http URL or empty text comes back unchanged. */
	String image(String value) {
		if (value == null || value.isEmpty() || value.startsWith("http"))
			return value;
		try {
			images.add(Base64.getMimeDecoder().decode(base64Text(value)));
		} catch (IllegalArgumentException e) {
			return value;
		}
		return "http://127.0.0.1:" + port() + "/xfqc_v2/img/" + (images.size() - 1) + ".jpg";
	}

	/** Base64 text as sent: line breaks dropped, a '+' that arrived as a space put back. */
	private static String base64Text(String s) {
		return s.replace(' ', '+').replaceAll("\\s", "");
	}

	JsonArray arr(String name) {
		if (!state.has(name) || !state.get(name).isJsonArray())
			state.add(name, new JsonArray());
		return state.getAsJsonArray(name);
	}

	List<JsonObject> where(String name, Predicate<JsonObject> test) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : arr(name))
			if (test.test(e.getAsJsonObject()))
				out.add(e.getAsJsonObject());
		return out;
	}

	JsonObject first(String name, Predicate<JsonObject> test) {
		List<JsonObject> l = where(name, test);
		return l.isEmpty() ? null : l.get(0);
	}

	JsonObject find(String name, String id) {
		return id == null ? null : first(name, o -> id.equals(s(o, "id")));
	}

	boolean remove(String name, JsonObject o) {
		return arr(name).remove(o);
	}

	int nextId(String name) {
		int max = 0;
		for (JsonElement e : arr(name))
			max = Math.max(max, (int) num(e.getAsJsonObject(), "id"));
		return max + 1;
	}

	/** A page of items as {data, total_count, total_page_count}; pageNo is 1-based, pageSize 10 by default. */
	static JsonObject page(List<JsonObject> items, Req r) {
		int no = Math.max(1, r.intv(1, "pageNo", "page_no"));
		int size = Math.max(1, r.intv(10, "pageSize", "page_size"));
		JsonArray data = new JsonArray();
		for (int i = (no - 1) * size; i < Math.min(items.size(), no * size); i++)
			data.add(items.get(i));
		JsonObject o = new JsonObject();
		o.add("data", data);
		o.addProperty("total_count", items.size());
		o.addProperty("total_page_count", (items.size() + size - 1) / size);
		return o;
	}

	static JsonArray array(List<JsonObject> items) {
		JsonArray a = new JsonArray();
		items.forEach(a::add);
		return a;
	}

	/** A field's text, "" when absent or null. */
	static String s(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static double num(JsonObject o, String key) {
		try {
			return Double.parseDouble(s(o, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double money(double d) {
		return Math.round(d * 100) / 100.0;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
