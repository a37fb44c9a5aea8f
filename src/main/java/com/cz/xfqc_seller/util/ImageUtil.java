/*
 * Shows a network image in a SimpleDraweeView through Universal Image Loader, with one placeholder
 * resource used for the loading, empty and failed states.
 */
package com.cz.xfqc_seller.util;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片显示
 */
public class ImageUtil {

	/**
	 * Shows the placeholder, then loads url into the view when there is one. A failed load leaves
	 * the placeholder.
	 */
	public static void show(SimpleDraweeView view, String url, int placeholderResId) {
		// The placeholder is set before the url check, so a reused view never keeps an old
		// picture, even when url is empty.
		view.setImageResource(placeholderResId);
		// StringUtil treats the text "null" as empty too, so such a url only shows the
		// placeholder.
		if (StringUtil.isNullOrEmpty(url)) {
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholderResId)
				.showImageForEmptyUri(placeholderResId)
				.showImageOnFail(placeholderResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoader.getInstance().displayImage(url, view, options);
	}
}
