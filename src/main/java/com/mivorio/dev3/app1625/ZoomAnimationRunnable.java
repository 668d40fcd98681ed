package com.mivorio.dev3.app1625;

/**
 * Zooms linearly from startScale toward a focus point over durationMs.
 */
final class ZoomAnimationRunnable implements Runnable {
   final ImageViewTouchBase base;
   final float durationMs;
   final long startTime;
   final float startScale;
   final float scaleStep;
   final float targetX;
   final float targetY;

   ZoomAnimationRunnable(final ImageViewTouchBase t, final float d, final long n,
         final float s, final float v, final float x, final float y) {
      this.base = t;
      this.durationMs = d;
      this.startTime = n;
      this.startScale = s;
      this.scaleStep = v;
      this.targetX = x;
      this.targetY = y;
   }

   @Override
   public final void run() {
      final long now = System.currentTimeMillis();
      // Capped, so the final frame lands exactly on the end scale.
      final float elapsed = Math.min(this.durationMs, now - this.startTime);
      // scaleStep is the scale change per millisecond. For example, start 1.0 and step 0.005 reach
      // 2.0 after 200 ms.
      final float targetZoom = this.startScale + this.scaleStep * elapsed;
      base.zoomTo(targetZoom, this.targetX, this.targetY);
      if (elapsed < this.durationMs) {
         base.handler.post(this);
      }
   }
}
