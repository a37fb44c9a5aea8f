/*
 * Sends form POST requests through FinalHttp and turns each reply into a Message for the caller's
 * Handler. Both methods fill AjaxParams with a "sign" field holding Des3-encoded text, any extra
 * plain fields, and osType. consoleProt encodes the map as JSON for the sign, while postOrder
 * encodes a JSON string the caller built. In both, the reply is parsed into ResultBaseBean. Code
 * "1" produces a message whose what is succ_code and whose obj is the bean with its data decoded;
 * every other outcome produces fail_code with a text. arg1 always carries the caller's type.
 */
package com.cz.xfqc_seller.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.util.Des3;
import com.cz.xfqc_seller.util.FinalHttp;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.util.LogUtil;

import java.util.Iterator;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsoleApi {
	/**
	 * Shared by every callback of both methods; each callback assigns it and sends it within the
	 * same call.
	 */
	static Message msg_ = null;

	/**
	 * 数据请求专用
	 * 
	 * @param handler
	 * @param context
	 * @param type
	 * @param map
	 * @param mapOthers
	 * @param URL
	 */
	public static void consoleProt(final Handler handler,
			final Context context, final int type, final Map map,
			Map mapOthers, final String URL) {
		final FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Collects only the non-null map values, each as its string form: {id=5, x=null} gives
		// {"id":"5"}.
		JSONObject json = new JSONObject();

		// Only used for the log line below, never sent.
		String str = "";
		if (map != null) {
			Iterator iterator = map.entrySet().iterator(); // 迭代输出
			Map.Entry entry = null;
			String key, keyvalue;
			Object value;
			while (iterator.hasNext()) {
				entry = (Map.Entry) iterator.next();
				key = entry.getKey().toString();
				value = entry.getValue();
				// A null value is left out of the JSON but still shows in the log as "=null".
				if (null != value) {
					try {
						json.put(key, value.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// An entry id→5 appends "&id=5" to the log string.
				keyvalue = "&" + key + "=" + value;
				str += keyvalue;
			}

			// The sign is added only when map is non-null; if encoding throws, the request is sent
			// without a sign.
			try {
				params.put("sign",Des3.encode(json.toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// These entries are sent as plain form fields, not encoded. Keys and values are cast to
		// String, so any other type throws ClassCastException before the request is made.
		if (mapOthers != null) {
			Iterator iterator = mapOthers.entrySet().iterator(); // 迭代输出
			Map.Entry entry = null;
			String key, value, keyvalue;
			while (iterator.hasNext()) {
				entry = (Map.Entry) iterator.next();
				key = (String) entry.getKey();
				value = (String) entry.getValue();
				params.put(key, value);
				keyvalue = "&" + key + "=" + value;
				str += keyvalue;
			}
		}

		params.put("osType", "android");

		LogUtil.showPrint("--url-->" + URL);
		LogUtil.showPrint("--params-->" + str);
		final int succ_code, fail_code;
		// The Integer cast fails on any other type. Because the loop above copies every non-null
		// entry, succ_code and fail_code also end up inside the signed JSON.
		if (map != null && map.containsKey("succ_code")) {
			succ_code = (Integer) map.get("succ_code");
		} else {
			succ_code = 10001;
		}

		if (map != null && map.containsKey("fail_code")) {
			fail_code = (Integer) map.get("fail_code");
		} else {
			fail_code = 90002;
		}
		
		// Encodes the same JSON a second time only to log a query-string form of the request; this
		// string is not sent.
		try {
			String code = Des3.encode(json.toString());
			LogUtil.showPrint(URL + "?" + "osType=android" + "&sign="+ code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// Runs asynchronously; the handler, type and both codes are captured as finals for the
		// callbacks.
		finalHttp.post(URL, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil
							.getObject(t, ResultBaseBean.class);
					if (result != null) {
						// Only the exact string "1" counts as success. A null code throws, which
						// the catch below turns into fail_code.
						if (result.getCode().equals("1")) {
							if (result.getData() != null) {
								// The receiver gets the decoded text in data, not the encoded form
								// from the wire.
								result.setData(Des3.decode(result.getData()));
								LogUtil.showPrint("result:" + result.toString());
							}
							// Message fields: what=succ_code, arg1=type, arg2=0, obj=the bean.
							msg_ = handler.obtainMessage(succ_code, type, 0,
									result);
						} else {
							// On this branch obj is the server's desc string rather than a bean,
							// so receivers must check what before casting obj.
							msg_ = handler.obtainMessage(fail_code, type, 0,
									result.getDesc());
						}

					} else {
						// Reached when the body cannot be turned into a bean.
						msg_ = handler.obtainMessage(fail_code, type, 0,
								"暂无数据，请检查网络或稍候再试");
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(fail_code, type, 0, "抱歉，加载失败，我们仍需努力。");
				}

				msg_.sendToTarget();
			};

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// errorNo and strMsg are not passed on; the receiver always gets the same fixed
				// text.
				msg_ = handler.obtainMessage(fail_code, type, 0, "网络异常，请检查您的网络！");
				msg_.sendToTarget();
			}

		});
	}

	/**
	 * 提交专用
	 * 
	 * @param handler
	 * @param context
	 * @param type
	 * @param map
	 * @param jsonStr
	 * @param mapOthers
	 * @param URL
	 */
	public static void postOrder(final Handler handler, final Context context,
			final int type, final Map map, String jsonStr, Map mapOthers,
			final String URL) {
		// Unlike consoleProt, the sign comes from jsonStr as given, map only matters for the
		// codes, and nothing about the request is logged.
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		JSONObject json = new JSONObject();

		String str = "";
		if (map != null) {
			Iterator iterator = map.entrySet().iterator(); // 迭代输出
			Map.Entry entry = null;
			String key, keyvalue;
			Object value;

			while (iterator.hasNext()) {
				entry = (Map.Entry) iterator.next();
				key = entry.getKey().toString();
				value = entry.getValue();
				if (null != value) {
					try {
						json.put(key, value.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				keyvalue = "&" + key + "=" + value;
				str += keyvalue;

			}
		}

		try {

			// Set even when map is null; if encoding throws, the request goes out without a sign.
			params.put("sign", Des3.encode(jsonStr));

		} catch (Exception e) {
			e.printStackTrace();
		}

		// As in consoleProt, these are plain String fields, and any other type fails the cast.
		if (mapOthers != null) {
			Iterator iterator = mapOthers.entrySet().iterator(); // 迭代输出
			Map.Entry entry = null;
			String key, value, keyvalue;
			while (iterator.hasNext()) {
				entry = (Map.Entry) iterator.next();
				key = (String) entry.getKey();
				value = (String) entry.getValue();
				params.put(key, value);
				keyvalue = "&" + key + "=" + value;
				str += keyvalue;
			}
		}

		params.put("osType", "android");

		final int succ_code, fail_code;

		// Same defaults as consoleProt: 10001 and 90002 when the map has no entries for them.
		if (map != null && map.containsKey("succ_code")) {
			succ_code = (Integer) map.get("succ_code");
		} else {
			succ_code = 10001;
		}

		if (map != null && map.containsKey("fail_code")) {
			fail_code = (Integer) map.get("fail_code");
		} else {
			fail_code = 90002;
		}

		// Reply handling matches consoleProt: code "1" gives succ_code with the decoded bean, and
		// every other outcome gives fail_code with a string.
		finalHttp.post(URL, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil
							.getObject(t, ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("1")) {
							if (result.getData() != null) {
								result.setData(Des3.decode(result.getData()));
								LogUtil.showPrint("result:" + result.toString());
							}
							msg_ = handler.obtainMessage(succ_code, type, 0,
									result);
						} else {
							msg_ = handler.obtainMessage(fail_code, type, 0,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(fail_code, type, 0,
								"暂无数据，请检查网络或稍候再试");
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(fail_code, type, 0, "抱歉，加载失败，我们仍需努力。");
				}

				msg_.sendToTarget();
			};

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				msg_ = handler.obtainMessage(fail_code, type, 0, "网络异常，请检查您的网络！");
				msg_.sendToTarget();
			}
		});
	}
}
