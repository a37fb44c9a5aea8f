// A small working replacement for afinal 0.5.x's net.tsz.afinal.http.AjaxParams (afinal is not
// served by Maven): string form fields only, encoded without org.apache.http.
package net.tsz.afinal.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AjaxParams {
	private static final String ENCODING = "UTF-8";

	protected ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<String, String>();

	/** Like afinal, a null key or value is silently dropped. */
	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	/** The fields as an application/x-www-form-urlencoded UTF-8 string. */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : urlParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), ENCODING));
				sb.append('=');
				sb.append(URLEncoder.encode(entry.getValue(), ENCODING));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
