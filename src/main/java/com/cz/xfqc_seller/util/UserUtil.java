/*
 * Account helpers built on the local user record. isLogin reads the stored user, and initJPush
 * relies on it to bind or clear the push alias. The rest opens the login screen and reads the
 * app's version from the package manager.
 */
package com.cz.xfqc_seller.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cz.xfqc_seller.activity.account.registerorlogin.LoginActivity;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * 用户工具
 */
public class UserUtil {
	/**
	 * The same sequence number is passed to both setAlias and deleteAlias.
	 */
	private static final int ALIAS_SEQUENCE = 1;

	/** A user is stored and its login flag is set. */
	public static boolean isLogin(Context context) {
		// A UserDBUtils is built from context before getDbUserData is called statically.
		new UserDBUtils(context);
		UserBean user = UserDBUtils.getDbUserData();
		return user != null && user.isLogin_state();
	}

	/** Binds the push alias to the logged-in user's id, or clears it when nobody is logged in. */
	public static void initJPush(Context context) {
		// The application context is passed so that no Activity is held by the push SDK.
		JPushInterface.init(context.getApplicationContext());
		if (isLogin(context)) {
			UserBean user = UserDBUtils.getDbUserData();
			// The id is turned into a string by concatenation; isLogin has already made sure user
			// is not null.
			JPushInterface.setAlias(context.getApplicationContext(), ALIAS_SEQUENCE, user.getId() + "");
		} else {
			JPushInterface.deleteAlias(context.getApplicationContext(), ALIAS_SEQUENCE);
		}
	}

	public static void jumpToLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		if (!(context instanceof Activity)) {
			// Starting an Activity from a non-Activity context such as a service requires
			// FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static int getAppVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// 0 and "" below are the fallbacks when the package lookup fails.
		return info == null ? 0 : info.versionCode;
	}

	public static String getAppVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 asks for the basic package info, which already includes versionCode and
			// versionName.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
