package com.mivorio.dev3.app1625;

import android.content.ComponentName;

/**
 * One record of the share history: the app picked and the weight the pick adds to its rank.
 */
public final class ResultItem {
	/**
	 * Both fields are final, so a record is fixed once made.
	 */
	final ComponentName component;
	final float weight;

	ResultItem(final ComponentName component, final float weight) {
		this.component = component;
		this.weight = weight;
	}
}
