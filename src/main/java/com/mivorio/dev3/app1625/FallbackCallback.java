package com.mivorio.dev3.app1625;

import android.app.Activity;
import android.view.View;

/**
 * Told by a fallback network that failed, so the chain can try the next one.
 */
public interface FallbackCallback {
	/**
	 * Starts the chain over from its first fallback network.
	 */
	void resetFallbackIndex();

	void tryNextFallback(Activity activity, View view);
}
