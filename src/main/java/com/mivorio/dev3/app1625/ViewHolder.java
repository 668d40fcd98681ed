/*
 * Per-row holder of a list item's child views and the entry id last bound to it, filled by
 * EntryCursorAdapter.
 */
package com.mivorio.dev3.app1625;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	TextView titleView = null;
	TextView descriptionView = null;
	TextView dateView = null;
	ImageView thumbnailView = null;
	int entryId = 0;

	protected ViewHolder() {
	}
}
