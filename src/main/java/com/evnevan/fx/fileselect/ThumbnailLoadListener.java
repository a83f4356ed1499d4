/*
 * Image loader callback that, once a thumbnail has loaded, sizes the captured ImageView to the
 * given width and height and then sets the bitmap on it.
 */
package com.evnevan.fx.fileselect;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ThumbnailLoadListener extends SimpleImageLoadingListener {

    final VideoFileFragment fragment;
    final ImageView imageView;
    final int width;
    final int height;

    ThumbnailLoadListener(VideoFileFragment fragment, ImageView imageView, int width, int height) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The cast requires the ImageView's parent to be a RelativeLayout, whose layout params
        // carry the fixed size.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        rlp.width = width;
        rlp.height = height;
        imageView.setLayoutParams(rlp);
        imageView.setImageBitmap(loadedImage);
    }
}
