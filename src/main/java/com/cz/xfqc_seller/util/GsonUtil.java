/*
 * Turns server JSON into beans and lists of beans, and turns objects back into JSON, all through
 * one shared Gson instance. Every list getter hands its element type to the private fromJson,
 * which screens out blank input and turns any parse failure into a null result plus a log line.
 */
package com.cz.xfqc_seller.util;

import com.cz.xfqc_seller.activity.account.tixian.BankBean;
import com.cz.xfqc_seller.bean.Category;
import com.cz.xfqc_seller.bean.FoodShopCategoryBean;
import com.cz.xfqc_seller.bean.FoodcategoryBean;
import com.cz.xfqc_seller.bean.MoneyIncomeBean;
import com.cz.xfqc_seller.bean.SenderBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON 解析工具。Every getter answers null for null, empty or unparseable text.
 */
public class GsonUtil {
	/**
	 * One Gson built once and reused by every call, since it keeps no per-call state.
	 */
	private static final Gson gson = new Gson();

	public static Object getObject(String json, Class<?> cls) {
		// The result is typed Object, so callers must cast it to cls themselves.
		return fromJson(json, cls);
	}

	public static String getJson(Object obj) {
		// Gson writes a null obj as the text "null", not as a null reference.
		return gson.toJson(obj);
	}

	public static List<SenderBean> getSenderBeanList(String json) {
		// The anonymous TypeToken subclass keeps the generic List<SenderBean> type at run time,
		// which a plain List.class could not give Gson; the other list getters follow the same
		// pattern.
		return fromJson(json, new TypeToken<List<SenderBean>>() {}.getType());
	}

	public static List<FoodShopCategoryBean> getFoodShopCategoryBeanList(String json) {
		return fromJson(json, new TypeToken<List<FoodShopCategoryBean>>() {}.getType());
	}

	public static List<FoodcategoryBean> getFoodcategoryBeanList(String json) {
		return fromJson(json, new TypeToken<List<FoodcategoryBean>>() {}.getType());
	}

	public static List<BankBean> getBankBeanList(String json) {
		return fromJson(json, new TypeToken<List<BankBean>>() {}.getType());
	}

	public static List<Category> getCategoryList(String json) {
		return fromJson(json, new TypeToken<List<Category>>() {}.getType());
	}

	public static List<MoneyIncomeBean> getMoneyList(String json) {
		return fromJson(json, new TypeToken<List<MoneyIncomeBean>>() {}.getType());
	}

	private static <T> T fromJson(String json, Type type) {
		// Blank text such as "   " is caught here and never reaches Gson.
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			// Malformed JSON or a shape that does not match type throws here; the catch below
			// turns it into null.
			return gson.fromJson(json, type);
		} catch (Exception e) {
			// The failure is only logged, so callers cannot tell bad JSON from blank input: both
			// give null.
			LogUtil.showPrint("GsonUtil.fromJson:" + e);
			return null;
		}
	}
}
