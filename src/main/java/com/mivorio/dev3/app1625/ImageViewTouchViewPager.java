package com.mivorio.dev3.app1625;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * ImageViewTouch for a page of a ViewPager: while zoomed it scrolls itself until its edge shows, and
 * only then lets the pager turn the page.
 */
public class ImageViewTouchViewPager extends ImageViewTouch {
	public ImageViewTouchViewPager(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the bitmap at the fitted size. */
	void setImageBitmapReset(final Bitmap bitmap) {
		applyBitmap(bitmap, 0, true);
	}

	@Override
	public boolean canScrollHorizontally(final int direction) {
		final RectF rect = getBitmapRect();
		// A negative direction asks about the left edge. The half-pixel slack lets the pager turn
		// the page despite float rounding at an edge.
		return direction < 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
	}
}
