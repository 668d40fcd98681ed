package com.mivorio.dev3.app1625;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for the photo pages.
 */
final class ImageUtils {
	/** Longest side a bitmap may have to be displayed. */
	private static final int MAX_SIZE = 2047;

	private ImageUtils() {
	}

	/** A copy scaled so that its longer side is MAX_SIZE, keeping the aspect ratio. */
	static Bitmap scaleDown(final Bitmap bitmap) {
		// For example, 4000×3000 gives scale 0.512 and a 2047×1535 copy. A smaller bitmap is
		// scaled up. A very thin side keeps at least one pixel.
		final float scale = (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}
}
