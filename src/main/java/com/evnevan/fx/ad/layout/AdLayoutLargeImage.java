/*
 * A RelativeLayout that inflates the large-image ad layout as its child whatever constructor runs.
 * It also carries public fields for the shared image loader, a dialog flag and a cover view, which
 * ForegroundCoverToggler creates and re-adds on top.
 */
package com.evnevan.fx.ad.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evnevan.fx.R;

/**
 * Large image ad layout.
 */
public class AdLayoutLargeImage extends RelativeLayout {
	public ImageLoader imageLoader;
	public boolean showDialog;
	public View foregroundCover;

	public AdLayoutLargeImage(Context context) {
		super(context);
		// getInstance returns the shared loader, which FxApplication initializes at start-up.
		imageLoader = ImageLoader.getInstance();
		inflateContent();
	}

	public AdLayoutLargeImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageLoader = ImageLoader.getInstance();
		inflateContent();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public AdLayoutLargeImage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		imageLoader = ImageLoader.getInstance();
		inflateContent();
	}

	private void inflateContent() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The content is inflated with no parent, so its XML root layout params are dropped, and
		// addView then gives it RelativeLayout's default wrap-content params.
		View content = inflater.inflate(R.layout.ad_layout_large_image, null, false);
		this.addView(content);
	}

	public void setIsShowDialog(boolean flag) {
		this.showDialog = flag;
	}
}
