package com.mivorio.dev3.app1625;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its bitmap through a matrix: a base matrix fits the (rotated) bitmap to the
 * view, and a second matrix holds the user's zoom and pan on top of it. Scale 1 is the fitted size.
 */
public class ImageViewTouchBase extends ImageView {
	/** Runs the zoom and fling animation frames. */
	final Handler handler = new Handler();
	/**
	 * baseMatrix fits the bitmap to the view. suppMatrix holds the zoom and pan. displayMatrix is
	 * their product, reused for each draw.
	 */
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] values = new float[9];
	private ImageRotation bitmapDisplayed = new ImageRotation(null, 0);
	/** A bitmap given before the first layout, applied once the view has a size. */
	private Runnable pendingBitmap;

	public ImageViewTouchBase(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// MATRIX makes the view draw through setImageMatrix. Other scale types ignore the image
		// matrix.
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Cleared before running, so a new pending bitmap set during the run is not lost.
		final Runnable pending = pendingBitmap;
		if (pending != null) {
			pendingBitmap = null;
			pending.run();
		} else if (changed && bitmapDisplayed.bitmap != null) {
			fitBaseMatrix();
			setImageMatrix(getImageViewMatrix());
		}
	}

	/** Shows the bitmap turned by rotation degrees; reset drops the current zoom and pan. */
	void applyBitmap(final Bitmap bitmap, final int rotation, final boolean reset) {
		final ImageRotation item = new ImageRotation(bitmap, rotation);
		// Before the first layout the width is 0 and the fit would give scale 0, so the bitmap
		// waits for onLayout. Only the last bitmap given early is applied.
		if (getWidth() <= 0) {
			pendingBitmap = new DelayedBitmapSetter(this, item, reset);
			return;
		}
		bitmapDisplayed = item;
		setImageBitmap(bitmap);
		fitBaseMatrix();
		if (reset) {
			suppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
	}

	private void fitBaseMatrix() {
		final ImageRotation item = bitmapDisplayed;
		// Fit inside by taking the smaller ratio. For example, a 1000×500 bitmap in a 500×500 view
		// gives min(0.5, 1) = 0.5 and is drawn 500×250.
		final float scale = Math.min((float) getWidth() / item.scaledWidth, (float) getHeight() / item.scaledHeight);
		baseMatrix.reset();
		// The order matters: centre the bitmap on the origin, rotate it about that point, scale
		// it, then move it to the view centre.
		baseMatrix.postTranslate(-item.width / 2f, -item.height / 2f);
		baseMatrix.postRotate(item.getRotation());
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
	}

	private Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		// postConcat applies suppMatrix after the fit, so zoom and pan are measured in view
		// pixels.
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/** Where the bitmap is drawn, in view coordinates. */
	RectF getBitmapRect() {
		final RectF rect = new RectF(0, 0, bitmapDisplayed.width, bitmapDisplayed.height);
		getImageViewMatrix().mapRect(rect);
		return rect;
	}

	/** The zoom over the fitted size. */
	float getScale() {
		suppMatrix.getValues(values);
		// suppMatrix only ever gets equal X and Y scales and moves, so MSCALE_X is the zoom.
		return values[Matrix.MSCALE_X];
	}

	float getMaxZoom() {
		return 3f;
	}

	/** Zooms to scale (at most the maximum) about (centerX, centerY), then keeps the bitmap in view. */
	void zoomTo(float scale, final float centerX, final float centerY) {
		// Only the top is capped, so a scale below 1 is allowed.
		scale = Math.min(scale, getMaxZoom());
		// postScale multiplies the current zoom, so the change is relative. For example, going
		// from 2 to 3 posts 1.5.
		final float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		// A zero pan applies the bounds after the zoom.
		panBy(0f, 0f);
	}

	/** Moves the bitmap, then pulls it back so it fills the view or sits centred in it. */
	void panBy(final float dx, final float dy) {
		// Two moves: first the pan, then a correction measured after it.
		translateBy(dx, dy);
		final RectF offset = getCenterOffset();
		translateBy(offset.left, offset.top);
	}

	/** Moves the bitmap without any bounds. */
	void translateBy(final float dx, final float dy) {
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * The move (left, top) that centres the bitmap on an axis where it is smaller than the view, and
	 * closes any gap at an edge where it is larger.
	 */
	RectF getCenterOffset() {
		final RectF rect = getBitmapRect();
		return new RectF(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()), 0f, 0f);
	}

	private static float offset(final float start, final float end, final float size) {
		if (end - start < size) {
			// For example, a bitmap spanning 100 to 300 in a 500 view moves by (500 − 200) / 2 −
			// 100 = 50, to span 150 to 350.
			return (size - (end - start)) / 2f - start;
		}
		// Larger than the view: a gap at the start pulls it back by start, a gap at the end pushes
		// it by size − end, and with no gap it does not move.
		return start > 0f ? -start : end < size ? size - end : 0f;
	}
}
