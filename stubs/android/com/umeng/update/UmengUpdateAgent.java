// A plain stand-in for the (discontinued) Umeng update SDK, com.umeng.update.UmengUpdateAgent.
// Only the members the project calls; it never checks for or offers an update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
	}

	public static void update(Context context) {
	}
}
