// A plain stand-in for the JPush push service SDK (cn.jpush.android.api.JPushInterface), which
// needs native code and its own servers. Only the members the project calls; they do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static void init(Context context) {
	}

	public static void setAlias(Context context, int sequence, String alias) {
	}

	public static void deleteAlias(Context context, int sequence) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
