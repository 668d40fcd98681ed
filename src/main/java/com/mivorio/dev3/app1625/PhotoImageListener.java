/*
 * Shows a Volley-loaded photo in the fragment's image view, shrinking oversized bitmaps first, and
 * reports progress or errors back to the fragment.
 */
package com.mivorio.dev3.app1625;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class PhotoImageListener implements ImageLoader.ImageListener {

final ImageView imageView;
final int placeholderResId;
final RSSPhotoContentFragment fragment;

PhotoImageListener(final RSSPhotoContentFragment fragment, final ImageView imageView) {
	this.fragment = fragment;
	this.imageView = imageView;
	// Fixed at zero, so onResponse never uses the placeholder branch.
	this.placeholderResId = 0;
}

@Override
public final void onErrorResponse(final VolleyError error) {
	RSSPhotoContentFragment.showError(fragment);
}

@Override
public final void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
	Bitmap bitmap = response.getBitmap();
	if (bitmap != null) {
		// scale down bitmaps that are too large to display
		if (bitmap.getHeight() >= 2048 || bitmap.getWidth() >= 2048) {
			// A width or height of 2048 or more triggers scaling, and the source bitmap is
			// recycled once the scaled copy replaces it.
			Bitmap tmp = ImageUtils.scaleDown(bitmap);
			bitmap.recycle();
			bitmap = tmp;
		}

		if (imageView instanceof ImageViewTouchViewPager) {
			((ImageViewTouchViewPager) imageView).setImageBitmapReset(bitmap);
		} else {
			imageView.setImageBitmap(bitmap);
		}

		RSSPhotoContentFragment.showProgress(fragment, false);
	} else if (placeholderResId != 0) {
		imageView.setImageResource(placeholderResId);
	} else if (!isImmediate) {
		RSSPhotoContentFragment.showError(fragment);
	}
}
}
