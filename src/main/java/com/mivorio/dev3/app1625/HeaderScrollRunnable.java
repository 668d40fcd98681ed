/*
 * Runnable that scrolls a PullToRefreshBase header from one Y value to another over 190 ms with
 * accelerate-decelerate easing, reposting itself every 16 ms until it reaches the target or stop
 * is called.
 */
package com.mivorio.dev3.app1625;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScrollRunnable implements Runnable {
   final PullToRefreshBase base;
   private boolean running;
   private long startTime;
   private int lastScroll;
   private final Handler handler;
   private final int startValue;
   private final int endValue;
   private final Interpolator interpolator;

   public HeaderScrollRunnable(final PullToRefreshBase base,
         final Handler handler, final int fromY, final int toY) {
      super();
      this.base = base;
      this.running = true;
      this.startTime = -1L;
      this.lastScroll = -1;
      this.handler = handler;
      this.startValue = fromY;
      this.endValue = toY;
      this.interpolator = new AccelerateDecelerateInterpolator();
   }

   /**
    * Clearing the flag also keeps a run already executing from reposting itself.
    */
   public final void stop() {
      this.running = false;
      this.handler.removeCallbacks(this);
   }

   public final void run() {
      // The first run only records the start time; movement begins on the next frame.
      if (this.startTime == -1) {
         this.startTime = System.currentTimeMillis();
      } else {
         // progress in thousandths over a 190 ms animation
         long normalizedTime = 1000L * (System.currentTimeMillis() - this.startTime) / 190L;
         normalizedTime = Math.max(Math.min(normalizedTime, 1000L), 0L);
         final float range = this.startValue - this.endValue;
         // Example: from 0 to -100 at 95 ms gives 500 thousandths, interpolation 0.5, deltaY 50
         // and a scroll of -50.
         final int deltaY = Math.round(range
               * this.interpolator.getInterpolation(normalizedTime / 1000.0f));
         this.lastScroll = this.startValue - deltaY;
         this.base.setHeaderScroll(this.lastScroll);
      }
      // Reposting ends once the last scroll equals the target, which happens when progress reaches
      // 1000, or after stop clears the flag.
      if ((this.running) && (this.endValue != this.lastScroll)) {
         this.handler.postDelayed(this, 16L);
      }
   }
}
