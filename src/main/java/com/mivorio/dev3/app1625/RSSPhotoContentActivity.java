package com.mivorio.dev3.app1625;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

/**
 * Pager screen that shows a photo feed's entries, one photo per page.
 */
public class RSSPhotoContentActivity extends RSSContentActivity {
	int photoStyle;
	int photoOptions;

	@Override
	protected ContentPagerAdapter createPagerAdapter() {
		return null;
	}

	@Override
	protected void handleExtras(Bundle extras) {
		photoStyle = extras.getInt("PHOTO_STYLE", 0);
		photoOptions = extras.getInt("PHOTO_OPTIONS", 0);
	}

	@Override
	protected ViewPager findPager() {
		return null;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.rss_content_pager;
	}

	@Override
	protected int getMenuResource() {
		return R.menu.rss_content_options_menu_no_refresh;
	}
}
