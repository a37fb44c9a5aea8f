/*
 * Checks the number and shows a confirm dialog with confirmText. On OK it starts ACTION_DIAL with
 * a tel: URI; Cancel just closes the dialog.
 */
package com.cz.xfqc_seller.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 拨打电话: asks for confirmation, then opens the dialer with the number.
 */
public class DialPhoneUtil {

	public static void dial(final Context context, final String phone, String confirmText) {
		if (StringUtil.isNullOrEmpty(phone)) {
			Toast.makeText(context, "暂无联系电话", Toast.LENGTH_SHORT).show();
			return;
		}
		// The dialog needs an Activity context, because an application context cannot show it.
		new AlertDialog.Builder(context)
				.setMessage(confirmText)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// ACTION_DIAL only fills in the dialer and does not place the call. trim
						// drops surrounding spaces, so " 123 " becomes tel:123.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
						context.startActivity(intent);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
