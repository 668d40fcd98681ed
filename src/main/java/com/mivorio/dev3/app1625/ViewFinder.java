package com.mivorio.dev3.app1625;

import android.view.View;

/**
 * Finds a network's ad view under a screen's root view; null when the layout lacks it.
 */
public final class ViewFinder {
	private ViewFinder() {
	}

	/**
	 * No cast or check here: callers handle null and the view's type.
	 */
	static View findView(View root, int id) {
		return root.findViewById(id);
	}
}
