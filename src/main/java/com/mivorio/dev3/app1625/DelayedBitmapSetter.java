/*
 * Runnable that defers ImageViewTouchBase.applyBitmap; the item's bitmap and rotation are read
 * when run executes, not at construction, so changes made in between are used.
 */
package com.mivorio.dev3.app1625;

final class DelayedBitmapSetter implements Runnable {
   final ImageViewTouchBase base;
   final ImageRotation item;
   final boolean animate;

   DelayedBitmapSetter(final ImageViewTouchBase base, final ImageRotation item,
         final boolean animate) {
      super();
      this.base = base;
      this.item = item;
      this.animate = animate;
   }

   @Override
   public final void run() {
      this.base.applyBitmap(this.item.bitmap, this.item.getRotation(), this.animate);
   }
}
