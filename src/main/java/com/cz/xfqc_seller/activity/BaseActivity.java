/*
 * Collects the services every screen shares. A main-looper handler routes messages to handleMsg,
 * so replies from any thread reach subclasses on the UI thread. Photos flow from startCaptureNew
 * or startAlbumNew through onActivityResult, which decodes, downsamples and crops them using
 * mHorizontalPadding and scale, then passes them to saveFile. Location fixes are kept in
 * process-wide static fields by startBaiduLocation and setLocation, and getBaiduLocationResult
 * copies them into locationInfo_. Payment needs setpaymentAli_ before checkPay.
 */
package com.cz.xfqc_seller.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cz.xfqc_seller.Contents;
import com.cz.xfqc_seller.alipay.AliaPayBean;
import com.cz.xfqc_seller.util.LogUtil;
import com.cz.xfqc_seller.util.UIUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 所有页面的基类: handler → handleMsg, toasts, one progress dialog, page jumps, the photo
 * pipeline (camera / album → saveFile), the device location and the Alipay hand-over.
 * Subclasses call findViews() and setListeners() themselves after setContentView.
 */
public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Request codes for the two photo sources; onActivityResult ignores results with any other
	 * code after passing them to super.
	 */
	private static final int REQUEST_CAPTURE = 0x3A01;
	private static final int REQUEST_ALBUM = 0x3A02;
	/** The longer side a captured or picked photo is decoded down to. */
	private static final int MAX_PHOTO_SIDE = 1024;
	/**
	 * Milliseconds allowed between the two back presses of exitBy2Click.
	 */
	private static final long EXIT_INTERVAL = 2000;

	/** Runs on the main looper and hands every message to handleMsg. */
	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handleMsg(msg);
		}
	};

	/** Crop window: horizontal padding in px and height/width ratio (0 or less: no crop). */
	protected int mHorizontalPadding;
	/**
	 * Defaults to 0, which turns cropping off until a subclass sets it.
	 */
	protected float scale;

	/** Filled by getBaiduLocationResult(); null while no fix is known. */
	protected LocationInfo locationInfo_;

	private ProgressDialog progressDialog_;
	/**
	 * Starts at 0, so the first back press always only warns.
	 */
	private long lastBackTime_;
	/**
	 * Set just before the camera starts and read when it returns; it is not kept in saved state,
	 * and when it is null the result falls back to the thumbnail in the intent extras.
	 */
	private String captureFile_;
	private AliaPayBean paymentAli_;

	/** The latest device fix, shared by every screen of the process. */
	private static volatile Location lastLocation_;
	/**
	 * The address text for lastLocation_; cleared on each new fix and filled later by the geocoder
	 * thread.
	 */
	private static volatile String lastDescribe_;

	protected abstract void findViews();

	protected abstract void setListeners();

	protected abstract void handleMsg(Message msg);

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super so its window is not left attached to a destroyed
		// activity.
		dismissProgressDialog();
		super.onDestroy();
	}

	// ------------------------------------------------------------------ toasts and dialog

	public void showToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastMsgLong(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	public void showProgressDialog() {
		showProgressDialog("加载中...", null);
	}

	/** Shows the screen's one progress dialog with message; cancelable when a listener is given. */
	public void showProgressDialog(String message, DialogInterface.OnCancelListener cancelListener) {
		// No dialog is shown for a screen that is already finishing.
		if (isFinishing()) {
			return;
		}
		// One dialog per screen is reused; later calls only change its message and cancel
		// behaviour, and show is skipped while it is already up.
		if (progressDialog_ == null) {
			progressDialog_ = new ProgressDialog(this);
			progressDialog_.setIndeterminate(true);
		}
		progressDialog_.setMessage(message);
		progressDialog_.setCancelable(cancelListener != null);
		progressDialog_.setCanceledOnTouchOutside(false);
		progressDialog_.setOnCancelListener(cancelListener);
		if (!progressDialog_.isShowing()) {
			progressDialog_.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog_ != null && progressDialog_.isShowing()) {
			try {
				progressDialog_.dismiss();
			} catch (IllegalArgumentException e) {
				// the window is already gone
			}
		}
	}

	// ------------------------------------------------------------------ navigation

	public void jumpToPage(Class<?> cls) {
		jumpToPage(cls, null, false);
	}

	/** Starts cls with extras (may be null); finishThis also closes the current screen. */
	public void jumpToPage(Class<?> cls, Bundle extras, boolean finishThis) {
		Intent intent = new Intent(this, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
		if (finishThis) {
			finish();
		}
	}

	/** Back on a root screen: the first press warns, a second one within 2 s closes it. */
	public void exitBy2Click() {
		long now = System.currentTimeMillis();
		// E.g. a press at time T warns, a press at T+1500 ms finishes, but a press at T+2500 ms
		// only warns again and restarts the window.
		if (now - lastBackTime_ > EXIT_INTERVAL) {
			lastBackTime_ = now;
			showToastMsg("再按一次退出程序");
		} else {
			finish();
		}
	}

	public static int dip2px(Context context, float dpValue) {
		return UIUtil.dip2px(context, dpValue);
	}

	// ------------------------------------------------------------------ photos

	/** Opens the camera; the photo is written to a file under Contents.TEMP_PIC_PATH. */
	public void startCaptureNew() {
		File dir = new File(Contents.TEMP_PIC_PATH);
		// The result of mkdirs is not checked; if the folder can't be made the camera simply gets
		// a path it can't write.
		dir.mkdirs();
		File file = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
		captureFile_ = file.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		try {
			// Catches, for example, a device without any camera app, which would otherwise crash
			// the screen.
			startActivityForResult(intent, REQUEST_CAPTURE);
		} catch (Exception e) {
			showToastMsg("无法打开相机");
		}
	}

	/** Opens the gallery to pick one picture. */
	public void startAlbumNew() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		try {
			startActivityForResult(intent, REQUEST_ALBUM);
		} catch (Exception e) {
			showToastMsg("无法打开相册");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_ALBUM) {
			return;
		}
		// A cancelled pick or capture returns silently, without the toast below.
		if (resultCode != RESULT_OK) {
			return;
		}
		Bitmap bm = null;
		try {
			if (requestCode == REQUEST_CAPTURE) {
				// The full-size file is preferred when the camera wrote it; otherwise the small
				// bitmap in the "data" extra is used.
				if (captureFile_ != null && new File(captureFile_).length() > 0) {
					bm = decodeSampled(Uri.fromFile(new File(captureFile_)));
				} else if (data != null && data.getExtras() != null
						&& data.getExtras().get("data") instanceof Bitmap) {
					bm = (Bitmap) data.getExtras().get("data");
				}
			} else if (data != null && data.getData() != null) {
				bm = decodeSampled(data.getData());
			}
		} catch (IOException e) {
			LogUtil.showPrint("decode photo:" + e);
		}
		if (bm == null) {
			showToastMsg("未获取到图片");
			return;
		}
		// Cropping runs before saving, so saveFile always receives the final picture.
		bm = crop(bm);
		// Each saved picture gets a new name from the current time, so earlier pictures are not
		// overwritten.
		String fileName = new File(Contents.TEMP_PIC_PATH, "photo_" + System.currentTimeMillis() + ".jpg")
				.getAbsolutePath();
		try {
			saveFile(bm, fileName);
		} catch (IOException e) {
			LogUtil.showPrint("saveFile:" + e);
			showToastMsg("图片保存失败");
		}
	}

	/** Writes bm to fileName as a JPEG. Subclasses override it to use the ready picture. */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		File file = new File(fileName);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} finally {
			// The stream is closed in finally even when compress or flush throws.
			out.close();
		}
	}

	/** The picture in fileName scaled to width × height, or null when it can't be read. */
	public Bitmap getImageBitmap(int width, int height, String fileName) {
		// Scales to exactly width × height without keeping the aspect ratio; a width or height of
		// 0 or less returns the picture unscaled.
		Bitmap src = BitmapFactory.decodeFile(fileName);
		if (src == null || width <= 0 || height <= 0) {
			return src;
		}
		return Bitmap.createScaledBitmap(src, width, height, true);
	}

	/** The whole bitmap as JPEG in Base64 text without line breaks. */
	public String bitmapToString(Bitmap bm) {
		if (bm == null) {
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
		// NO_WRAP keeps the Base64 text on a single line.
		return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * Decodes in two passes: the first reads only the size, and the stream is opened again because
	 * that pass consumed it.
	 */
	private Bitmap decodeSampled(Uri uri) throws IOException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		InputStream in = getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(in, null, opts);
		} finally {
			in.close();
		}
		int sample = 1;
		// Doubles the sample until the longer side fits, e.g. 4000 × 3000 gives 4000 → 2000 →
		// 1000, so sample 4 and a 1000 × 750 bitmap.
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_PHOTO_SIDE) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		in = getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			in.close();
		}
	}

	/** Centre crop to a window mHorizontalPadding px in from each side with height = width × scale. */
	private Bitmap crop(Bitmap bm) {
		if (scale <= 0) {
			return bm;
		}
		int w = bm.getWidth(), h = bm.getHeight();
		// E.g. 1000 × 750 with padding 50 and scale 1: cropW 900, cropH 900 exceeds 750, so cropH
		// 750 and cropW 750, cut from x 125, y 0; a padding of half the width or more leaves width
		// 1.
		int cropW = Math.max(1, w - 2 * Math.max(0, mHorizontalPadding));
		int cropH = Math.round(cropW * scale);
		if (cropH > h) {
			cropH = h;
			cropW = Math.max(1, Math.min(cropW, Math.round(h / scale)));
		}
		// When no cut is needed the same bitmap is returned, not a copy.
		if (cropW == w && cropH == h) {
			return bm;
		}
		return Bitmap.createBitmap(bm, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
	}

	// ------------------------------------------------------------------ location

	/** Asks the device for a fix (last known at once, then one fresh update per provider). */
	public void startBaiduLocation() {
		// Uses the application context, and a missing location service ends the call quietly.
		LocationManager lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return;
		}
		final Context appContext = getApplicationContext();
		LocationListener listener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				setLocation(appContext, location);
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		for (String provider : providers) {
			try {
				Location last = lm.getLastKnownLocation(provider);
				// A last known fix replaces the shared one only if it is newer, so with both
				// providers the newest of them wins.
				if (last != null && (lastLocation_ == null || last.getTime() > lastLocation_.getTime())) {
					setLocation(appContext, last);
				}
				if (lm.isProviderEnabled(provider)) {
					// One fresh update is asked for per enabled provider; when it arrives it
					// replaces the shared fix without any time check.
					lm.requestSingleUpdate(provider, listener, Looper.getMainLooper());
				}
			} catch (SecurityException e) {
				LogUtil.showPrint("location permission:" + e);
			} catch (IllegalArgumentException e) {
				LogUtil.showPrint("location provider:" + e);
			}
		}
	}

	/** Fills locationInfo_ from the latest fix of the process (stays null while there is none). */
	public void getBaiduLocationResult() {
		// The shared fix is read once into a local, so both coordinates come from the same fix;
		// with none, locationInfo_ keeps its earlier value.
		Location location = lastLocation_;
		if (location != null) {
			locationInfo_ = new LocationInfo(String.valueOf(location.getLongitude()),
					String.valueOf(location.getLatitude()), lastDescribe_);
		}
	}

	/**
	 * Locked on BaseActivity.class, the same lock the geocoder thread takes before writing
	 * lastDescribe_.
	 */
	private static synchronized void setLocation(final Context context, final Location location) {
		lastLocation_ = location;
		// Cleared so an old address is never paired with the new coordinates.
		lastDescribe_ = null;
		if (!Geocoder.isPresent()) {
			return;
		}
		// The address lookup may block, so it runs off the main thread.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<Address> list = new Geocoder(context, Locale.getDefault())
							.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					if (list != null && list.size() > 0) {
						Address a = list.get(0);
						StringBuilder sb = new StringBuilder();
						// Address lines are joined with no separator; an address with no lines
						// leaves sb empty, so nothing is stored.
						for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
							if (a.getAddressLine(i) != null) {
								sb.append(a.getAddressLine(i));
							}
						}
						synchronized (BaseActivity.class) {
							// The identity check drops an address whose lookup finished after a
							// newer fix arrived.
							if (lastLocation_ == location && sb.length() > 0) {
								lastDescribe_ = sb.toString();
							}
						}
					}
				} catch (Exception e) {
					LogUtil.showPrint("geocoder:" + e);
				}
			}
		}, "Geocoder");
		// Daemon, so a slow lookup does not keep the process from ending.
		t.setDaemon(true);
		t.start();
	}

	/** One location result: coordinates as text and the address (null when unknown). */
	public static class LocationInfo {
		private final String longitude;
		private final String latitude;
		private final String describe;

		public LocationInfo(String longitude, String latitude, String describe) {
			this.longitude = longitude;
			this.latitude = latitude;
			this.describe = describe;
		}

		public String getLongitude() {
			return longitude;
		}

		public String getLatitude() {
			return latitude;
		}

		public String getDescribe() {
			return describe;
		}
	}

	// ------------------------------------------------------------------ Alipay

	public void setpaymentAli_(AliaPayBean bean) {
		this.paymentAli_ = bean;
	}

	/** Checks for an Alipay account, then pays the order set by setpaymentAli_. */
	public void checkPay() {
		// The field is copied once, so a later setpaymentAli_ does not change the order already
		// being paid; with none set, nothing happens.
		final AliaPayBean bean = paymentAli_;
		if (bean == null) {
			return;
		}
		// The account check and payment run on a background thread; the outcome toast is posted to
		// the main-looper handler.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(BaseActivity.this);
				// result is null only when no account is found, in which case pay is never called.
				final String result = payTask.checkAccountIfExist() ? payTask.pay(orderInfo(bean), true) : null;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result == null) {
							showToastMsg("未检测到支付宝账户");
						} else if (result.contains("resultStatus={9000}")) {
							showToastMsg("支付成功");
						} else {
							showToastMsg("支付未完成");
						}
					}
				});
			}
		}, "PayTask");
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Builds key="value" pairs joined by &, e.g. out_tra_no 123, sub x, body y, price 9.9, type 1
	 * gives out_trade_no="123"&subject="x"&body="y"&total_fee="9.9"&passback_params="1"; with no
	 * data map the three map values become the text null.
	 */
	private static String orderInfo(AliaPayBean bean) {
		HashMap<String, String> data = bean.getAlipayData_();
		if (data == null) {
			data = new HashMap<String, String>();
		}
		return "out_trade_no=\"" + bean.getOut_tra_no() + "\"&subject=\"" + data.get("sub") + "\"&body=\""
				+ data.get("body") + "\"&total_fee=\"" + data.get("price") + "\"&passback_params=\""
				+ bean.getType() + "\"";
	}
}
