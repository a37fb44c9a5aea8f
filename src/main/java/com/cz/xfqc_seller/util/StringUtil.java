/*
 * String checks used across the app: blankness (counting the literal "null") and two phone-number
 * patterns, one loose and one strict, both applied to trimmed input.
 */
package com.cz.xfqc_seller.util;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {
	/** Any 11-digit number starting with 1 (the login account). */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	/** A mainland mobile number: 11 digits, 13x/14x/15x/17x/18x. */
	private static final Pattern MOBILE = Pattern.compile("^1[34578]\\d{9}$");

	/** True for null, blank text and the literal "null" (as made by value + ""). */
	public static boolean isNullOrEmpty(String str) {
		// Example: "  null " trims to "null" and counts as empty; "nulls" does not.
		return str == null || str.trim().length() == 0 || "null".equals(str.trim());
	}

	public static boolean isPhoneNum(String str) {
		// Trimming lets " 13800000000 " match. "12345678901" passes this check but fails
		// isMobiPhoneNum, whose second digit must be 3, 4, 5, 7 or 8.
		return str != null && PHONE.matcher(str.trim()).matches();
	}

	public static boolean isMobiPhoneNum(String str) {
		return str != null && MOBILE.matcher(str.trim()).matches();
	}
}
