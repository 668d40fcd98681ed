/*
 * Names the content URI and column keys for feed channel rows; the rssfeed_channel table is built
 * from these names plus _ID from BaseColumns.
 */
package com.mivorio.dev3.app1625;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelColumns implements BaseColumns {
	public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev3.app1625.provider.RSSFeed/channels");

	public static final String TITLE = "title";

	public static final String LINK = "link";

	public static final String LAST_UPDATE = "last_update";
}
