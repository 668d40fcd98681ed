/*
 * Maps each ItemClickAction ordinal to case numbers 1 to 3, in declaration order.
 */
package com.mivorio.dev3.app1625;

final class RssItemActionSwitchMap {
	static final int[] CASE_NUMBERS = new int[ItemClickAction.values().length];

	static {
		// A constant missing at run time throws NoSuchFieldError, which is caught, leaving its
		// entry 0.
		try {
			CASE_NUMBERS[ItemClickAction.SHOW_RSS_CONTENT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			CASE_NUMBERS[ItemClickAction.OPEN_LINK_IN_APP.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			CASE_NUMBERS[ItemClickAction.OPEN_LINK_IN_BROWSER.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}
}
