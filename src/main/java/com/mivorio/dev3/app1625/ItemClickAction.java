package com.mivorio.dev3.app1625;

/**
 * RssItemActionSwitchMap keys its table by these ordinals.
 */
public enum ItemClickAction {
	// Display the article content
	SHOW_RSS_CONTENT,
	// Open article in built-in browser
	OPEN_LINK_IN_APP,
	// Open article in device's default browser app
	OPEN_LINK_IN_BROWSER;
}
