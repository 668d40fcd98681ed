/*
 * Drives two zoomable image views with made-up touch events: multi-pointer events, pinches and
 * drags whose centre stays at x 100, and double taps. settle() then advances Robolectric's clock
 * and drains the main looper until zoom and fling animations finish. ImageViewTouchViewPager is
 * checked for fitting the image, double-tap steps, fling limits and pinch limits. TouchImageView
 * is checked through its matrix for pan limits and scale limits.
 */
package com.mivorio.dev3.app1625;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ZoomViewsTest {
	/**
	 * Builds one pointer per x value, all at y 50, with pointer ids equal to their index. down is
	 * the gesture's start time and time is this event's own time.
	 */
	private static MotionEvent event(long down, long time, int action, float... xs) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 50;
		}
		// The trailing arguments set meta state 0, button state 0, x and y precision 1, and
		// device, edge flags, source and flags 0.
		return MotionEvent.obtain(down, time, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** One finger down, then two spanning each given width in turn about x 100, then both up. */
	private static void pinch(View view, float... spans) {
		long t = SystemClock.uptimeMillis();
		// The first finger lands where the left finger of the first span will be; for a span of
		// 200 that is x 0.
		view.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 100 - spans[0] / 2));
		// Encodes pointer index 1 in the action, so the second finger goes down as pointer 1.
		int action = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		for (float span : spans) {
			// Each event is 10 ms after the last. For span 1300 the fingers sit at -550 and 750,
			// so the ratio between spans sets the zoom: 1300/200 = 6.5.
			view.dispatchTouchEvent(event(t, t += 10, action, 100 - span / 2, 100 + span / 2));
			action = MotionEvent.ACTION_MOVE;
		}
		float last = spans[spans.length - 1];
		// The second finger lifts first, then the first finger ends the gesture.
		view.dispatchTouchEvent(event(t, t += 10, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100 - last / 2, 100 + last / 2));
		view.dispatchTouchEvent(event(t, t + 10, MotionEvent.ACTION_UP, 100 - last / 2));
	}

	private static void drag(View view, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		// A one-finger move of (dx, dy) starting at (100, 50).
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100 + dx, 50 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100 + dx, 50 + dy, 0));
	}

	/** Double tap at (50, 50), then lets the zoom animation play out. */
	private static float doubleTap(ImageViewTouch view) {
		long t = SystemClock.uptimeMillis();
		// The two taps are 150 ms apart, within the system's double-tap timeout, so the detector
		// reads them as a double tap.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 50, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 50, 50, 0));
		settle();
		return view.getScale();
	}

	/** Runs the main looper until the animation's frames stop (they read the clock), for 2 s at most. */
	private static void settle() {
		// The loop always runs at least once, then stops when the looper is idle or after 200
		// passes. Each pass moves the fake clock on 50 ms.
		for (int i = 0; i < 200 && (i == 0 || !shadowOf(Looper.getMainLooper()).isIdle()); i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(50));
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt is turned into a test failure rather than being swallowed.
				throw new AssertionError(e);
			}
		}
	}

	@Test
	public void doubleTapStepsUpToTheMaximumAndPinchZoomsBetween09AndIt() {
		ImageViewTouchViewPager view = new ImageViewTouchViewPager(RuntimeEnvironment.getApplication(), null);
		// A 100×50 image in a 200×200 view is scaled to fit by width: 200×100, centred vertically
		// from y 50 to 150.
		view.setImageBitmapReset(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		view.layout(0, 0, 200, 200);
		assertEquals(new RectF(0, 50, 200, 150), view.getBitmapRect());
		// At fit size the image is no wider than the view, so there is nothing to scroll.
		assertEquals(false, view.canScrollHorizontally(-1));

		// Double taps step the scale from 1 to 2, then to 3.
		assertEquals(2f, doubleTap(view), 0.001f);
		assertEquals(true, view.canScrollHorizontally(-1));
		assertEquals(3f, doubleTap(view), 0.001f);
		// A hard fling left throws the photo past its edge; it settles with its right edge at the view's.
		new ImageTouchGestureListener(view).onFling(event(0, 0, MotionEvent.ACTION_DOWN, 50), event(0, 10, MotionEvent.ACTION_MOVE, 40), -30000, 0);
		// Lets the fling animation run to its end, before the right edge is read.
		settle();
		assertEquals(200f, view.getBitmapRect().right, 0.01f);
		// A fling whose down event never arrived has no first event; it is ignored.
		assertEquals(false, new ImageTouchGestureListener(view).onFling(null, event(0, 10, MotionEvent.ACTION_MOVE, 40), 30000, 0));
		settle();
		assertEquals(200f, view.getBitmapRect().right, 0.01f);
		// A double tap at the maximum goes back to 1.
		assertEquals(1f, doubleTap(view), 0.001f);

		// 1300/200 = 6.5 would overshoot, so the scale stops at the maximum of 3.
		pinch(view, 200, 260, 1300);
		assertEquals(3f, view.getScale(), 0.001f);
		// Starting from 3, 300/1000 gives 3 × 0.3 = 0.9.
		pinch(view, 1000, 1060, 300);
		assertEquals(0.9f, view.getScale(), 0.001f);
		RectF shown = view.getBitmapRect();
		// At 0.9 the image is smaller than the view and is centred at (100, 100).
		assertEquals(100f, shown.centerX(), 0.01f);
		assertEquals(100f, shown.centerY(), 0.01f);
	}

	@Test
	public void touchImageViewPansAndZoomsWithinItsBounds() {
		TouchImageView view = new TouchImageView(RuntimeEnvironment.getApplication(), null);
		view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		// Only measured, not laid out: the 100×100 image sits in a 200×100 view.
		view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		drag(view, 30, 30);
		// At scale 1 the image fits, so the drag does not move it: it stays centred with x (200 −
		// 100) / 2 = 50.
		assertMatrix(view, 1f, 50f, 0f);

		pinch(view, 200, 260, 1300);
		assertEquals(3f, view.currentScale, 0f);
		drag(view, 1000, 1000);
		// At scale 3 the image is 300×300. A drag right and down is stopped at offset (0, 0).
		assertMatrix(view, 3f, 0f, 0f);
		drag(view, -1000, -1000);
		// A drag the other way is stopped at 200 − 300 = -100 in x and 100 − 300 = -200 in y.
		assertMatrix(view, 3f, -100f, -200f);

		pinch(view, 1000, 1060, 200);
		// 3 × 200/1000 = 0.6 is below the minimum, so the scale stops at 1. Shrinking about (100,
		// 50) gives x 100 + (-100 − 100) / 3 = 100/3 and y 50 + (-200 − 50) / 3 = -250/3 + 50,
		// about -33; that y is then pulled back to 0.
		assertEquals(1f, view.currentScale, 0f);
		// Shrunk about the view's centre, then pulled back to the top edge.
		assertMatrix(view, 1f, 100f / 3, 0f);
	}

	private static void assertMatrix(TouchImageView view, float scale, float x, float y) {
		float[] values = new float[9];
		// Reads the view's own matrix: its x scale and its x and y translation.
		view.matrix.getValues(values);
		assertEquals(scale, values[Matrix.MSCALE_X], 0.001f);
		assertEquals(x, values[Matrix.MTRANS_X], 0.01f);
		assertEquals(y, values[Matrix.MTRANS_Y], 0.01f);
	}
}
