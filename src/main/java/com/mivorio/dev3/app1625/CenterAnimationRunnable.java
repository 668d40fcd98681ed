/*
 * Runnable that animates an ImageViewTouchBase translation over 500 ms, reposting itself to the
 * base's handler each frame, then pans by the rect from getCenterOffset once the time is up.
 */
package com.mivorio.dev3.app1625;

import android.graphics.RectF;

final class CenterAnimationRunnable implements Runnable {
   final ImageViewTouchBase base;
   final float durationMs;
   final long startTime;
   final float targetX;
   final float targetY;
   float currentX;
   float currentY;

   /**
    * The duration is fixed at 500 ms; the offset eases from 0 to targetX and targetY.
    */
   CenterAnimationRunnable(final ImageViewTouchBase base, long startTime, float targetX,
         float targetY) {
      this.base = base;
      this.durationMs = 500.0f;
      this.startTime = startTime;
      this.targetX = targetX;
      this.targetY = targetY;
      this.currentX = 0.0f;
      this.currentY = 0.0f;
   }

   public final void run() {
      final long now = System.currentTimeMillis();
      // Elapsed time is capped at the duration, so the last frame evaluates the easing at its end
      // point and the reposting stops.
      final float elapsed = Math.min(this.durationMs, now - this.startTime);
      final float newX = Easing.easeOut(elapsed, this.targetX, this.durationMs);
      final float newY = Easing.easeOut(elapsed, this.targetY, this.durationMs);
      // Only the change since the previous frame is applied, so the summed translations equal the
      // most recent eased values.
      base.translateBy(newX - this.currentX, newY - this.currentY);
      this.currentX = newX;
      this.currentY = newY;
      if (elapsed < this.durationMs) {
         base.handler.post(this);
      } else {
         final RectF shape = base.getCenterOffset();
         // The final pan is skipped when the offset rect's left and top are both zero.
         if (shape.left != 0.0 || shape.top != 0.0) {
            base.panBy(shape.left, shape.top);
         }
      }
   }
}
