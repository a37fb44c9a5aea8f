/*
 * Image helpers for the Universal Image Loader display options and for cropping a bitmap to a
 * circle. The options path crops at display time through the loader, while toRoundBitmap draws the
 * circle itself onto a new bitmap.
 */
package com.cz.xfqc_seller.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * 图片工具
 */
public class ImageTools {

	/** Image Loader options that show the picture as a circle. */
	public static DisplayImageOptions getDefaultOptionsCircle() {
		// RGB_565 uses two bytes per pixel against four for ARGB_8888, which halves cache memory;
		// the circle shape comes from CircleBitmapDisplayer rather than from the decoded bitmap.
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new CircleBitmapDisplayer())
				.build();
	}

	/** A circular crop of the centre of the bitmap, as wide as its shorter side. */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size = Math.min(width, height);
		// The output needs ARGB_8888 so the corners outside the circle stay transparent.
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		// CLAMP repeats edge pixels if the shader is sampled outside the source; the translation
		// below keeps the circle inside it.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		android.graphics.Matrix matrix = new android.graphics.Matrix();
		// Moves the source so its centre square lands on the output. For a 200x100 bitmap, size is
		// 100 and the shift is (-50, 0), so source columns 50 to 149 fill the output.
		matrix.setTranslate(-(width - size) / 2f, -(height - size) / 2f);
		shader.setLocalMatrix(matrix);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		float r = size / 2f;
		// The circle's centre and radius are both size/2, so it touches all four edges of the
		// square output.
		canvas.drawCircle(r, r, r, paint);
		return output;
	}
}
