// Plain stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView (Fresco's native image
// pipeline does not run here). A plain ImageView; the project loads its images into it through
// Universal Image Loader (util.ImageUtil). Only the members the project calls.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {

	public SimpleDraweeView(Context context) {
		super(context);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
