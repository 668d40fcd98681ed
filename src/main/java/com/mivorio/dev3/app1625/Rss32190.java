/*
 * Sets up the shared feed list for the photo feed: photo rows, media support on, and entries that
 * open in the photo pager.
 */
package com.mivorio.dev3.app1625;

import android.content.Intent;

/**
 * The photo feed screen: rows show thumbnails, and entries open in the photo pager.
 */
public class Rss32190 extends FeedListActivity {
	@Override
	protected String getFeedUrl() {
		return getString(R.string.Rss32190_feed_url);
	}

	@Override
	protected ItemClickAction getDisplayMode() {
		// As on the news screen, the integer is taken as an ItemClickAction ordinal.
		return ItemClickAction.values()[getResources().getInteger(R.integer.Rss32190_display_mode)];
	}

	@Override
	protected int getItemLayout() {
		return R.layout.rss_photo_row;
	}

	@Override
	protected boolean isMediaSupported() {
		return true;
	}

	@Override
	protected Class<?> getDetailActivityClass() {
		return RSSPhotoContentActivity.class;
	}

	@Override
	protected void prepareIntent(final Intent intent) {
		// RSSPhotoContentActivity.handleExtras reads these back and falls back to 0 when either
		// one is missing.
		intent.putExtra("PHOTO_STYLE", getResources().getInteger(R.integer.Rss32190_photo_style));
		intent.putExtra("PHOTO_OPTIONS", getResources().getInteger(R.integer.Rss32190_photo_options));
	}

	@Override
	protected void onHideProgress() {
		super.onHideProgress();
		new FinishAfterLoadB(this).execute();
	}

	@Override
	protected String getScreenName() {
		return "Rss32190";
	}
}
