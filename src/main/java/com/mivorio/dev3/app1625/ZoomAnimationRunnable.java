/*
 * Runnable that steps an ImageViewTouchBase's zoom in a straight line, reposting itself to the
 * base's handler until the duration has passed.
 */
package com.mivorio.dev3.app1625;

/**
 * Zooms linearly from startScale about (centerX, centerY) over durationMs.
 */
final class ZoomAnimationRunnable implements Runnable {
   final ImageViewTouchBase base;
   final float durationMs;
   final long startTime;
   final float startScale;
   final float scaleStep;
   final float centerX;
   final float centerY;

   ZoomAnimationRunnable(final ImageViewTouchBase base, final float durationMs, final long startTime,
         final float startScale, final float scaleStep, final float centerX, final float centerY) {
      this.base = base;
      this.durationMs = durationMs;
      this.startTime = startTime;
      this.startScale = startScale;
      this.scaleStep = scaleStep;
      this.centerX = centerX;
      this.centerY = centerY;
   }

   @Override
   public final void run() {
      final long now = System.currentTimeMillis();
      // Capping elapsed at the duration makes the final frame land exactly on the end zoom and
      // stops the reposting.
      final float elapsed = Math.min(this.durationMs, now - this.startTime);
      // scaleStep is per millisecond: start 1, step 0.005 and 200 ms end at zoom 2.
      final float targetZoom = this.startScale + this.scaleStep * elapsed;
      base.zoomTo(targetZoom, this.centerX, this.centerY);
      if (elapsed < this.durationMs) {
         base.handler.post(this);
      }
   }
}
