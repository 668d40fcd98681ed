package com.mivorio.dev3.app1625;

/**
 * Easing curve for the fling animation.
 */
final class Easing {
	private Easing() {
	}

	/** Cubic ease-out: the share of target reached after elapsed of duration, fast at first. */
	static float easeOut(final float elapsed, final float target, final float duration) {
		// t runs from -1 to 0. For example, elapsed 1 of duration 2 gives target × 0.875.
		final float t = elapsed / duration - 1f;
		return target * (t * t * t + 1f);
	}
}
