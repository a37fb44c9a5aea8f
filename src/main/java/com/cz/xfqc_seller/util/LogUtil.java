/*
 * Thin wrappers over Android's info-level log: one shared tag, a caller-chosen tag, or the simple
 * name of a class.
 */
package com.cz.xfqc_seller.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
	private static final String TAG = "xfqc_seller";

	public static void showPrint(String msg) {
		// String.valueOf stops a null message from reaching Log.i and logs the word "null"
		// instead.
		Log.i(TAG, String.valueOf(msg));
	}

	public static void showLog(String tag, String msg) {
		Log.i(String.valueOf(tag), String.valueOf(msg));
	}

	public static void showLog(Class<?> cls, String msg) {
		// A null class falls back to the shared TAG.
		Log.i(cls == null ? TAG : cls.getSimpleName(), String.valueOf(msg));
	}
}
