/*
 * Holds a bitmap with a rotation in degrees and caches the size of its rotated bounding box,
 * recomputed whenever a non-null bitmap is set.
 */
package com.mivorio.dev3.app1625;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class ImageRotation {
    Bitmap bitmap;
    int scaledWidth;
    int scaledHeight;
    int rotation;
    int width;
    int height;

    public ImageRotation(Bitmap source, int rotation) {
        super();
        // Java's % keeps the sign, so 450 becomes 90 but -90 stays -90.
        this.rotation = rotation % 360;
        setBitmap(source);
    }

    public final int getRotation() {
        return rotation % 360;
    }

    public final void setBitmap(Bitmap source) {
        bitmap = source;
        // With a null bitmap, width, height and the scaled sizes keep their earlier values.
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            computeBounds();
        }
    }

    // Size of the bitmap's bounding box once rotated about its centre.
    final void computeBounds() {
        Matrix m = new Matrix();
        float px = (width / 2);
        float py = (height / 2);
        m.preTranslate(-px, -py);
        m.postRotate(rotation);
        m.postTranslate(px, px);
        RectF bounds = new RectF(0, 0, width, height);
        m.mapRect(bounds);
        // Example: a 100x50 bitmap at 90 degrees gives 50x100; at 45 degrees both sides are about
        // 106, truncated toward zero.
        scaledWidth = (int) bounds.width();
        scaledHeight = (int) bounds.height();
    }
}
