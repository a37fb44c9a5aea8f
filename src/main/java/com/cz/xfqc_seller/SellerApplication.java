/*
 * Runs once per process before any screen: hands the application context to PreferencesManager,
 * then sets up the shared ImageLoader with default settings unless it is already initialised.
 */
package com.cz.xfqc_seller;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口: gives PreferencesManager its context and sets up the image loader.
 */
public class SellerApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		PreferencesManager.init(this);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
	}
}
