/*
 * Pager adapter that builds one RSSContentFragment per cursor row from its title, link, content
 * and a formatted publication date, passing along the owning activity's openLinkInApp setting.
 */
package com.mivorio.dev3.app1625;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class ClassicPagerAdapter extends ContentPagerAdapter {
	final RSSClassicContentActivity activity;

	public ClassicPagerAdapter(final RSSClassicContentActivity activity,
			final Context context, final FragmentManager fm, final Cursor cursor) {
		super(context, fm, cursor);
		this.activity = activity;
	}

	@Override
	public final Fragment getItemFragment(final Cursor cursor) {
		// getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the named
		// column.
		final String title = cursor.getString(cursor
				.getColumnIndexOrThrow("title"));
		final String url = cursor.getString(cursor
				.getColumnIndexOrThrow("link"));
		final String content = RSSClassicContentActivity.getItemContent(cursor);
		String date;
		final String dateString = cursor.getString(cursor
				.getColumnIndexOrThrow("pubdate"));
		// A missing or empty pubdate, or one DateFormatter.parse turns into null, yields an empty
		// date string.
		if (dateString == null || dateString.equals("")) {
			date = "";
		} else {
			final Date d = DateFormatter.parse(dateString);
			// The date is formatted against the current time, read once for each fragment built.
			final Date currentDate = new Date();
			date = ((d != null) ? DateFormatter.formatDate(d, currentDate) : "");
		}
		return RSSContentFragment.newInstance(title, url, content, date,
				this.activity.openLinkInApp);
	}
}
