package com.mivorio.dev3.app1625;

/**
 * Receives a pinch step of ImageViewTouch: the factor since the last step and its focus point.
 */
interface ImageScaleListener2 {
	/**
	 * A scaleFactor of 1.1 means ten percent larger than at the last step.
	 */
	boolean onScale(float scaleFactor, float focusX, float focusY);
}
