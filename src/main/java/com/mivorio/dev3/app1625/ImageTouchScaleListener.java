/*
 * Pinch-zoom listener that multiplies the view's stored scale by the gesture's factor, clamps it
 * to between 0.9 and the maximum zoom, and zooms about the focus point.
 */
package com.mivorio.dev3.app1625;

final class ImageTouchScaleListener implements ImageScaleListener2 {
   final ImageViewTouch touchView;

   ImageTouchScaleListener(final ImageViewTouch touchView) {
      super();
      this.touchView = touchView;
   }

   @Override
   public final boolean onScale(final float scaleFactor, final float focusX,
         final float focusY) {
      // Setting scaleStarted keeps the gesture listener's long press from firing as a long click.
      this.touchView.scaleStarted = true;
      final float scaledZoom = this.touchView.currentScaleFactor * scaleFactor;
      // Example: stored scale 2, factor 1.5 and maximum zoom 2.5 give 3, clamped to 2.5.
      final float newZoom = Math.min(this.touchView.getMaxZoom(),
            Math.max(scaledZoom, 0.9f));
      this.touchView.zoomTo(newZoom, focusX, focusY);
      this.touchView.currentScaleFactor = Math.min(this.touchView.getMaxZoom(),
            Math.max(newZoom, 0.9f));
      this.touchView.scaleMode = 1;
      this.touchView.invalidate();
      return true;
   }
}
