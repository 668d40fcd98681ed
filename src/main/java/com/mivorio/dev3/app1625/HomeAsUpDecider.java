/*
 * Decides once whether home-as-up should be used and caches the answer.
 */
package com.mivorio.dev3.app1625;

import android.app.Activity;

public final class HomeAsUpDecider {
	private boolean useHomeAsUp;
	private boolean initialized;

	public final boolean shouldUseHomeAsUp(
			final Activity activity, final String preference) {
		// Later calls return the cached value and ignore their arguments; a null preference counts
		// as not "none", giving true.
		if (!this.initialized) {
			this.useHomeAsUp = (!"none".equals(preference)) || ActionBarHelper.getUpIntent(activity) != null;
			this.initialized = true;
		}
		return this.useHomeAsUp;
	}
}
