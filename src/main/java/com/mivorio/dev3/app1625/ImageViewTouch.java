package com.mivorio.dev3.app1625;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Zoomable image: pinch zooms (ImageTouchScaleListener), double tap zooms in steps, a drag pans and
 * a fling throws a zoomed image (ImageTouchGestureListener); a single tap is a click.
 */
public class ImageViewTouch extends ImageViewTouchBase {
	/** The zoom the next pinch step multiplies. */
	float currentScaleFactor = 1f;
	/** Set once a pinch has begun in the current gesture. */
	boolean scaleStarted;
	int scaleMode;
	final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public ImageViewTouch(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// Passes on the detector's callback as plain numbers to ImageScaleListener2.
		final ImageScaleListener2 scaleListener = new ImageTouchScaleListener(this);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(final ScaleGestureDetector detector) {
				return scaleListener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
			}
		});
		gestureDetector = new GestureDetector(context, new ImageTouchGestureListener(this));
	}

	/** Called after a long press has been handed to the long-click listener; nothing more to do. */
	static void onLongPressPerformed() {
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// A new finger-down starts a new gesture, so a pinch from the last gesture no longer
			// counts.
			scaleStarted = false;
		}
		scaleDetector.onTouchEvent(event);
		// While a pinch is in progress, taps, drags and flings are not seen, so a two-finger
		// gesture never pans.
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// Always true, so that this view receives the rest of each gesture after ACTION_DOWN.
		return true;
	}

	/** The next double-tap zoom: one step up, and back to the fitted size from the maximum. */
	float computeDoubleTapScale(final float scale, final float maxZoom) {
		// With a maximum of 3, taps go 1 → 2 → 3 → 1, and 2.5 goes to 3. The 0.01 of slack counts
		// a zoom such as 2.995 as the maximum.
		return scale >= maxZoom - 0.01f ? 1f : Math.min(scale + 1f, maxZoom);
	}

	/** Zooms to scale about (centerX, centerY) over durationMs, in frames on the handler. */
	void animateZoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
		final float startScale = getScale();
		// Passes the scale change per millisecond. For example, going from 1 to 3 over 300 ms is
		// about 0.0067 per ms.
		handler.post(new ZoomAnimationRunnable(this, durationMs, System.currentTimeMillis(), startScale,
				(scale - startScale) / durationMs, centerX, centerY));
	}

	/** Throws the image by (dx, dy), slowing down, and settles it back in view. */
	void flingBy(final float dx, final float dy) {
		handler.post(new CenterAnimationRunnable(this, System.currentTimeMillis(), dx, dy));
	}
}
