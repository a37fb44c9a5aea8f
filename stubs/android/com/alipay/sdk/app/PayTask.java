// A plain stand-in for the Alipay payment SDK's com.alipay.sdk.app.PayTask (a billing service that
// can't be had). Only the members the project calls. It always answers unpaid: no Alipay account
// is found and every payment ends as cancelled (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public boolean checkAccountIfExist() {
		return false;
	}

	/**
	 * Returns at once; Alipay's pay blocks until the user finishes, so it must run off the main
	 * thread.
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
