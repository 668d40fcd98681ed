package com.mivorio.dev3.app1625;

import android.support.v4.app.Fragment;

/**
 * Outline only, so that RSSClassicContentActivity (which the news feed screen opens) compiles on the
 * feeds branch; the article pager's own RSSContentFragment replaces it.
 */
public class RSSContentFragment extends Fragment {
	static RSSContentFragment newInstance(final String title, final String link, final String content,
			final String date, final boolean openLinkInApp) {
		return new RSSContentFragment();
	}
}
