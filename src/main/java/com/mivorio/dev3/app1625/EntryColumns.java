/*
 * Names the content URIs and column keys for feed entry rows, matching the rssfeed_entry columns
 * that DatabaseHelper creates. CONTENT_URI with an entry _id appended addresses one entry, and
 * EntryCursorAdapter uses that as both thumbnail source and cache key. ENTRIES_LIST_URI is a
 * second path under the same authority.
 */
package com.mivorio.dev3.app1625;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntryColumns implements BaseColumns {
	public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev3.app1625.provider.RSSFeed/entries");

	public static final Uri ENTRIES_LIST_URI = Uri.parse("content://com.mivorio.dev3.app1625.provider.RSSFeed/entrieslist");

	public static final String CHANNEL_ID = "channel_id";

	public static final String TITLE = "title";

	public static final String DESCRIPTION = "description";

	public static final String SUMMARY = "summary";

	public static final String CONTENT = "content";

	public static final String LINK = "link";

	public static final String PUBDATE = "pubdate";

	public static final String UPDATED = "updated";

	public static final String AUTHOR = "author";

	public static final String THUMB = "thumb";

	public static final String HAS_BEEN_READ = "has_been_read";

	public static final String MEDIA_LINK = "media_link";
	
	public static final String GUID = "guid";
	
	public static final String LAST_UPDATE = "last_update";
}
