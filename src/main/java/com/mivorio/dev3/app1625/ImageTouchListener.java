/*
 * Touch listener for TouchImageView that drags the image by moving the shared matrix. Every event
 * goes to the view's gesture detector first. ACTION_DOWN records the start point and enters mode
 * 1, and moves in mode 1 translate by the finger delta. Up and pointer-up return to mode 0. After
 * each event the matrix is written back to the view and the view is redrawn.
 */
package com.mivorio.dev3.app1625;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

final class ImageTouchListener implements View.OnTouchListener
{

    ImageTouchListener(TouchImageView imageview)
    {
        super();
        imageView = imageview;
    }

    // Drags the image while keeping it inside the view bounds; a tap with little movement counts as a click.
    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        imageView.gestureDetector.onTouchEvent(event);
        imageView.matrix.getValues(imageView.matrixValues);
        float x = imageView.matrixValues[2];
        float y = imageView.matrixValues[5];
        PointF curr = new PointF(event.getX(), event.getY());
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	// last is the previous point used to compute move deltas; start keeps the down point
        	// for the tap test.
        	imageView.last.set(event.getX(), event.getY());
        	imageView.start.set(imageView.last);
        	imageView.mode = 1;
            break;

        case MotionEvent.ACTION_UP:
            imageView.mode = 0;
            int xDiff = (int) Math.abs(curr.x - imageView.start.x);
            int yDiff = (int) Math.abs(curr.y - imageView.start.y);
            // Less than 3 pixels of travel on both axes counts as a tap: down at (100,100) and up
            // at (102,101) clicks.
            if(xDiff < 3 && yDiff < 3)
                imageView.performClick();
            break;

        case MotionEvent.ACTION_MOVE:
            if(imageView.mode == 1)
            {
                float deltaX = curr.x - imageView.last.x;
                float deltaY = curr.y - imageView.last.y;
                // Scaled sizes are rounded before being compared with the view size.
                float scaleWidth = Math.round(imageView.origWidth * imageView.currentScale);
                float scaleHeight = Math.round(imageView.origHeight * imageView.currentScale);
                // If the image is narrower than the view, horizontal motion is dropped and y is
                // clamped; if it is shorter, the reverse happens; otherwise both axes are clamped.
                if(scaleWidth < imageView.viewWidth)
                {
                    deltaX = 0.0F;
                    // Example: with y = -50 and deltaY = +80, the result would be +30, which is
                    // past 0, so deltaY becomes 50 and the top edge stops at 0.
                    if(y + deltaY > 0.0F)
                        deltaY = -y;
                    else
                    if(y + deltaY < -imageView.maxTransY)
                        deltaY = -(imageView.maxTransY + y);
                } else
                if(scaleHeight < imageView.viewHeight)
                {
                    deltaY = 0.0F;
                    if(x + deltaX > 0.0F)
                        deltaX = -x;
                    else
                    if(x + deltaX < -imageView.maxTransX)
                        deltaX = -(imageView.maxTransX + x);
                } else
                {
                    if(x + deltaX > 0.0F)
                        deltaX = -x;
                    else
                    if(x + deltaX < -imageView.maxTransX)
                        deltaX = -(imageView.maxTransX + x);
                    if(y + deltaY > 0.0F)
                        deltaY = -y;
                    else
                    if(y + deltaY < -imageView.maxTransY)
                        deltaY = -(imageView.maxTransY + y);
                }
                imageView.matrix.postTranslate(deltaX, deltaY);
                // last advances only while panning, so the next delta is measured from this point.
                imageView.last.set(curr.x, curr.y);
            }
            break;

        case MotionEvent.ACTION_POINTER_UP:
            imageView.mode = 0;
            break;

        }
        // The matrix is applied on every action, so changes made during this event are drawn.
        imageView.setImageMatrix(imageView.matrix);
        imageView.invalidate();
        return true;
    }

    final TouchImageView imageView;
}
