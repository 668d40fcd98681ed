/*
 * Sets up the shared feed list for the news feed: plain entry rows, no media, and entries that
 * open in the classic article pager with no extra intent data.
 */
package com.mivorio.dev3.app1625;

import android.content.Intent;

/**
 * The news feed screen; its entries open in the article pager.
 */
public class Rss31264 extends FeedListActivity {
	@Override
	protected String getFeedUrl() {
		return getString(R.string.Rss31264_feed_url);
	}

	@Override
	protected ItemClickAction getDisplayMode() {
		// The resource integer is taken as an ItemClickAction ordinal: 0 selects the first
		// constant, and a value past the last constant throws.
		return ItemClickAction.values()[getResources().getInteger(R.integer.Rss31264_display_mode)];
	}

	@Override
	protected int getItemLayout() {
		return R.layout.rss_entry_row;
	}

	@Override
	protected boolean isMediaSupported() {
		return false;
	}

	@Override
	protected Class<?> getDetailActivityClass() {
		return RSSClassicContentActivity.class;
	}

	@Override
	protected void prepareIntent(final Intent intent) {
	}

	@Override
	protected void onHideProgress() {
		super.onHideProgress();
		new FinishAfterLoadA(this).execute();
	}

	@Override
	protected String getScreenName() {
		return "Rss31264";
	}
}
