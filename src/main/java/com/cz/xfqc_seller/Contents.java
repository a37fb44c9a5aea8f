/*
 * Builds the app's folder paths once, all under an xfqc_seller folder at the root of external
 * storage.
 */
package com.cz.xfqc_seller;

import android.os.Environment;

import java.io.File;

/**
 * 常量: the app's cache folders on external storage.
 */
public class Contents {
	/**
	 * Evaluated when the class first loads, so every path below follows the storage root at that
	 * moment.
	 */
	private static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "xfqc_seller";
	/** Cached files. */
	public static final String TEMP_FILE_PATH = ROOT_PATH + File.separator + "temp";
	/** Captured, picked and cropped photos. */
	public static final String TEMP_PIC_PATH = ROOT_PATH + File.separator + "pic";
}
