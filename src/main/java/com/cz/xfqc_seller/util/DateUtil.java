/*
 * Works out month lengths with java.util.Calendar.
 */
package com.cz.xfqc_seller.util;

import java.util.Calendar;

/**
 * 日期工具
 */
public class DateUtil {

	/** Days in the given month; month is 1-based (1 = January). */
	public static int getDaysByYearMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DATE, 1);
		// For month 2 in a leap year, MONTH is set to 1 and the result is 29. Calendar is lenient
		// by default, so month 13 rolls into the next January and gives 31.
		return calendar.getActualMaximum(Calendar.DATE);
	}
}
