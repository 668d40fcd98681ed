/*
 * Builds one RSSPhotoContentFragment per entry row for a photo pager, reading image URL, title,
 * link, summary and formatted date from the cursor's current row. Screen size comes from the
 * context's display metrics, defaulting to 1024 by 1024 without a context. Every fragment also
 * gets the activity's photo style and options and the shared Volley ImageLoader.
 */
package com.mivorio.dev3.app1625;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;

import com.android.volley.toolbox.ImageLoader;

import java.util.Date;

public final class PhotoPagerAdapter extends ContentPagerAdapter {
	final RSSPhotoContentActivity activity;
	private ImageLoader imageLoader = null;
	private int screenWidth  = 1024;
	private int screenHeight = 1024;

	public PhotoPagerAdapter(final RSSPhotoContentActivity activity, final Context context, final FragmentManager fragmentManager, final Cursor cursor, final ImageLoader imageLoader) {
		super(context, fragmentManager, cursor);
		this.activity = activity;
		this.imageLoader = imageLoader;
		if (context != null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        	screenWidth = metrics.widthPixels;
        	screenHeight = metrics.heightPixels;
		}
	}

	@Override
	public final Fragment getItemFragment(final Cursor cursor) {
		RSSPhotoContentFragment rssContentFragment = null;
		try {
			String title = cursor.getString(cursor.getColumnIndexOrThrow(EntryColumns.TITLE));
			String link = cursor.getString(cursor.getColumnIndexOrThrow(EntryColumns.LINK));
			// The media link is preferred as the photo URL; a null or empty one falls back to the
			// thumb column.
			String thumb = cursor.getString(cursor.getColumnIndexOrThrow(EntryColumns.MEDIA_LINK));
			if (thumb == null || thumb.equals("")) {
				thumb = cursor.getString(cursor.getColumnIndexOrThrow(EntryColumns.THUMB));
			}
			
			String description = cursor.getString(cursor.getColumnIndexOrThrow(EntryColumns.SUMMARY));
			if (description == null) {
				description = "";
			}
			
			String date = "";
			String pubdateString = cursor.getString(cursor.getColumnIndexOrThrow(EntryColumns.PUBDATE));
			// A missing, empty or unparseable pubdate leaves date as the empty string.
			if (pubdateString != null && !pubdateString.equals("")) {
				final Date pubDate = DateFormatter.parse(pubdateString);
				final Date now = new Date();
			    if (pubDate != null) {
					date = DateFormatter.formatDate(pubDate, now);
				} else
					date = "";
			}
			
			rssContentFragment = RSSPhotoContentFragment.newInstance(thumb, title, link, description, date, activity.photoStyle, activity.photoOptions, screenWidth, screenHeight, imageLoader); 
		} catch (CursorIndexOutOfBoundsException e) {	}
		// Returns null when the cursor is not on a valid row, because
		// CursorIndexOutOfBoundsException is swallowed; a missing column still throws.
		return rssContentFragment;
	}
}
