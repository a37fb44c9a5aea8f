/*
 * Converts density-independent pixels to screen pixels using the display density.
 */
package com.cz.xfqc_seller.util;

import android.content.Context;

/**
 * 界面工具
 */
public class UIUtil {

	/** dp → px, rounded. */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
		// + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}
}
