package com.mivorio.dev3.app1625;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image to the view and lets it be dragged (ImageTouchListener) and pinched
 * (ImageScaleListener) between the fitted size and three times that, never past its edges.
 */
public class TouchImageView extends ImageView {
	final Matrix matrix = new Matrix();
	/**
	 * Scratch buffer for the matrix's nine values.
	 */
	final float[] matrixValues = new float[9];
	final PointF last = new PointF();
	final PointF start = new PointF();
	final ScaleGestureDetector gestureDetector;
	/** 0 none, 1 dragging, 2 pinching. */
	int mode;
	float currentScale = 1f;
	float minScale = 1f;
	float maxScale = 3f;
	float maxTransX;
	float maxTransY;
	float viewWidth;
	float viewHeight;
	/** Size of the image at the fitted scale. */
	float origWidth;
	float origHeight;
	/** Space left beside and above the fitted image. */
	float paddingX;
	float paddingY;

	public TouchImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		gestureDetector = new ScaleGestureDetector(context, new ImageScaleListener(this));
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(new ImageTouchListener(this));
	}

	/** Fits the image to the view, centred, while it is not zoomed. */
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		final Drawable drawable = getDrawable();
		// Refits only while unzoomed, so a zoomed image keeps its matrix through remeasures; an
		// image without a size is left as it is.
		if (currentScale != 1f || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		// Fits the whole image: a 540x1440 image in a 1080x1920 view gets min(2, 1.33) = 1.33, so
		// it is 720x1920 with 180 of padding on each side.
		final float scale = Math.min(viewWidth / drawable.getIntrinsicWidth(), viewHeight / drawable.getIntrinsicHeight());
		origWidth = scale * drawable.getIntrinsicWidth();
		origHeight = scale * drawable.getIntrinsicHeight();
		paddingX = (viewWidth - origWidth) / 2f;
		paddingY = (viewHeight - origHeight) / 2f;
		maxTransX = viewWidth * currentScale - viewWidth - 2f * paddingX * currentScale;
		maxTransY = viewHeight * currentScale - viewHeight - 2f * paddingY * currentScale;
		matrix.setScale(scale, scale);
		matrix.postTranslate(paddingX, paddingY);
		setImageMatrix(matrix);
	}
}
