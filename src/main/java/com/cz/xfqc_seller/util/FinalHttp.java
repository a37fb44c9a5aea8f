/*
 * Sends one form POST per call. post queues onStart on the main looper, then a new daemon thread
 * writes the parameters, reads the status and body, and posts exactly one of onSuccess or
 * onFailure back. Both go through the same main-thread queue, and onStart is queued before the
 * worker starts, so onStart always runs first.
 */
package com.cz.xfqc_seller.util;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP 请求: form POSTs over HttpURLConnection on a worker thread. As in afinal, the callbacks
 * run on the main thread, one after another.
 */
public class FinalHttp {
	/**
	 * Connect and read each get 10,000 ms, applied separately.
	 */
	private static final int TIMEOUT = 10 * 1000;

	public void post(final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					// Null params send an empty body. The bytes are built before connecting so
					// that their exact length is known.
					byte[] body = (params == null ? "" : params.getParamString()).getBytes(StandardCharsets.UTF_8);
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					// Fixed-length mode sends Content-Length without buffering the body. Writing
					// more or fewer bytes than body.length would throw.
					conn.setFixedLengthStreamingMode(body.length);
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
					final int status = conn.getResponseCode();
					// Any status of 300 or more is a failure, and the error body is not read. For
					// example, 404 gives errorNo 404 and the message "response status error
					// code:404".
					if (status >= 300) {
						final String errorMsg = "response status error code:" + status;
						deliverFailure(mainHandler, callBack, new IOException(errorMsg), status, errorMsg);
						return;
					}
					final String result = readAll(conn.getInputStream());
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(result);
						}
					});
				} catch (Exception e) {
					// Connection, write and read errors report errorNo 0 with the exception's
					// message, which may be null.
					deliverFailure(mainHandler, callBack, e, 0, e.getMessage());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}, "FinalHttp");
		// A daemon thread never keeps the process from exiting while a request is pending.
		worker.setDaemon(true);
		worker.start();
	}

	private static void deliverFailure(Handler mainHandler, final AjaxCallBack<String> callBack, final Throwable t,
			final int errorNo, final String strMsg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(t, errorNo, strMsg);
			}
		});
	}

	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			// The body is decoded as UTF-8 whatever charset the server declares.
			return new String(bos.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}
}
