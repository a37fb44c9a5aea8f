package com.cz.xfqc_seller.util;

import java.util.Calendar;

/**
 * 日期工具
 */
public class DateUtil {

	/** Days in the given month; month is 1-based (1 = January). */
	public static int getDaysByYearMonth(int year, int month) {
		Calendar a = Calendar.getInstance();
		a.clear();
		a.set(Calendar.YEAR, year);
		a.set(Calendar.MONTH, month - 1);
		a.set(Calendar.DATE, 1);
		return a.getActualMaximum(Calendar.DATE);
	}
}
