/*
 * Gesture listener that maps double taps, flings, long presses, scrolls and single taps onto an
 * ImageViewTouch, sharing its currentScaleFactor and scaleStarted state with the pinch listener.
 */
package com.mivorio.dev3.app1625;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageTouchGestureListener extends GestureDetector.SimpleOnGestureListener {
   final ImageViewTouch touchView;

   ImageTouchGestureListener(final ImageViewTouch touchView) {
      super();
      this.touchView = touchView;
   }

   @Override
   public final boolean onDoubleTap(final MotionEvent e) {
      final float scale = this.touchView.getScale();
      // The next scale comes from computeDoubleTapScale and is clamped between 0.9 and the maximum
      // zoom; if the maximum is below 0.9 the maximum wins.
      final float nextScale = this.touchView.computeDoubleTapScale(scale, this.touchView.getMaxZoom());
      final float targetScale = Math.min(this.touchView.getMaxZoom(), Math.max(nextScale, 0.9f));
      // Stored so a following pinch scales from the new zoom rather than the old one.
      this.touchView.currentScaleFactor = targetScale;
      // The zoom animates over 200 ms about the tap point.
      this.touchView.animateZoomTo(targetScale, e.getX(), e.getY(), 200.0f);
      this.touchView.invalidate();
      return super.onDoubleTap(e);
   }

   @Override
   public final boolean onFling(final MotionEvent e1, final MotionEvent e2,
         final float velocityX, final float velocityY) {
      // Ignore flings without a first event, multi-finger flings and flings during a pinch, so
      // scaling never also throws the image.
      if (e1 == null || e1.getPointerCount() > 1 || e2.getPointerCount() > 1
            || this.touchView.scaleDetector.isInProgress()) {
         return false;
      }
      // flingBy receives a third of each velocity, so 900 becomes 300.
      this.touchView.flingBy(velocityX / 3.0f, velocityY / 3.0f);
      this.touchView.invalidate();
      return super.onFling(e1, e2, velocityX, velocityY);
   }

   @Override
   public final void onLongPress(final MotionEvent m) {
      super.onLongPress(m);
      // A long press performs the view's long click only if no pinch has set scaleStarted.
      if (!this.touchView.scaleStarted) {
         this.touchView.performLongClick();
         ImageViewTouch.onLongPressPerformed();
      }
   }

   @Override
   public final boolean onScroll(final MotionEvent e1, final MotionEvent e2,
         final float distanceX, final float distanceY) {
      if (e1 == null || e2 == null) {
         return false;
      }
      if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1
            || this.touchView.scaleDetector.isInProgress()) {
         return false;
      }
      // At a scale of exactly 1 no panning happens and the scroll is not consumed.
      if (this.touchView.getScale()==1f) {
         return false;
      }
      // GestureDetector reports distance as previous minus current position, so negating it moves
      // the image with the finger.
      this.touchView.panBy(-distanceX, -distanceY);
      this.touchView.invalidate();
      return super.onScroll(e1, e2, distanceX, distanceY);
   }

   @Override
   public final boolean onSingleTapConfirmed(final MotionEvent e) {
      // A tap handled by the view's click listener is consumed here.
      if (this.touchView.performClick()) {
         return true;
      }
      return super.onSingleTapConfirmed(e);
   }
}
