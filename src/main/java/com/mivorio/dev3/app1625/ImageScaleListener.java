/*
 * Pinch-zoom listener for TouchImageView. Each scale step multiplies currentScale, recomputes
 * maxTransX and maxTransY, and post-scales the view's shared matrix in place. ImageTouchListener
 * reads these same fields to limit drags. onScaleBegin sets mode 2, which pauses the listener's
 * panning because panning only happens in mode 1.
 */
package com.mivorio.dev3.app1625;

import android.view.ScaleGestureDetector;

final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        final TouchImageView imageView;

        ImageScaleListener(TouchImageView imageview)
        {
            super();
            this.imageView = imageview;
        }

        // Clamps the scale to [minScale, maxScale] and pulls the image back inside the view when zooming out.
        @Override
        public final boolean onScale(ScaleGestureDetector scaleGestureDetector)
        {
            float scaleFactor = scaleGestureDetector.getScaleFactor();
            float lastScale = imageView.currentScale;
            imageView.currentScale *= scaleFactor;
            if(imageView.currentScale > imageView.maxScale)
            {
                imageView.currentScale = imageView.maxScale;
                // The factor is recomputed so the matrix lands exactly on the limit. Example: with
                // current scale 2.5, max 3 and a pinch of 1.5, the result would be 3.75, so the
                // factor becomes 3/2.5 = 1.2.
                scaleFactor = imageView.maxScale / lastScale;
            } else
            if(imageView.currentScale < imageView.minScale)
            {
                imageView.currentScale = imageView.minScale;
                scaleFactor = imageView.minScale / lastScale;
            }
            // This is how far the image may shift left, so x must stay in [-maxTransX, 0].
            // Example: with view width 400, scale 2 and padding 10, the limit is 800 - 400 - 40 =
            // 360.
            imageView.maxTransX = imageView.viewWidth * imageView.currentScale - imageView.viewWidth - 2.0F * imageView.paddingX * imageView.currentScale;
            imageView.maxTransY = imageView.viewHeight * imageView.currentScale - imageView.viewHeight - 2.0F * imageView.paddingY * imageView.currentScale;
            // If the scaled image fits inside the view on either axis, the zoom is centred on the
            // view rather than on the fingers.
            if(imageView.origWidth * imageView.currentScale <= imageView.viewWidth || imageView.origHeight * imageView.currentScale <= imageView.viewHeight)
            {
                imageView.matrix.postScale(scaleFactor, scaleFactor, imageView.viewWidth / 2.0F, imageView.viewHeight / 2.0F);
                if(scaleFactor < 1.0F)
                {
                    imageView.matrix.getValues(imageView.matrixValues);
                    // Indices 2 and 5 of the matrix values hold the x and y translation.
                    float x = imageView.matrixValues[2];
                    float y = imageView.matrixValues[5];
                    if(scaleFactor < 1.0F)
                    {
                        // When the image is narrower than the view, only y is pulled back into
                        // range; otherwise only x is.
                        if(Math.round(imageView.origWidth * imageView.currentScale) < imageView.viewWidth)
                        {
                            if(y < -imageView.maxTransY)
                                imageView.matrix.postTranslate(0.0F, -(imageView.maxTransY + y));
                            else
                            if(y > 0.0F)
                                imageView.matrix.postTranslate(0.0F, -y);
                        } else
                        if(x < -imageView.maxTransX)
                            imageView.matrix.postTranslate(-(x + imageView.maxTransX), 0.0F);
                        else
                        if(x > 0.0F)
                            imageView.matrix.postTranslate(-x, 0.0F);
                    }
                }
            } else
            {
                // When the image is larger than the view on both axes, the zoom follows the pinch
                // focus, and on zoom-out both x and y are clamped into [-maxTrans, 0].
                imageView.matrix.postScale(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                imageView.matrix.getValues(imageView.matrixValues);
                float x = imageView.matrixValues[2];
                float y = imageView.matrixValues[5];
                if(scaleFactor < 1.0F)
                    if(x < -imageView.maxTransX)
                        imageView.matrix.postTranslate(-(x + imageView.maxTransX), 0.0F);
                    else
                    if(x > 0.0F)
                        imageView.matrix.postTranslate(-x, 0.0F);
                    if(scaleFactor < 1.0F)
                        if(y < -imageView.maxTransY)
                            imageView.matrix.postTranslate(0.0F, -(y + imageView.maxTransY));
                        else
                        if(y > 0.0F)
                            imageView.matrix.postTranslate(0.0F, -y);
                }
                // Returning true marks the step as handled, so the detector's next scale factor is
                // measured from this event.
                return true;
        }

        @Override
        public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector)
        {
            // Mode 2 stops ImageTouchListener from panning during the pinch.
            imageView.mode = 2;
            return true;
        }
    }
