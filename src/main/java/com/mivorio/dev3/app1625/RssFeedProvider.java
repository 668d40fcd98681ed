/*
 * Serves channel and entry rows from the DatabaseHelper database through content URIs. Each URI is
 * matched to a code, the code picks the table, and for single-row URIs the id is folded into the
 * selection. Reads default to newest-first order for entries and watch their URI, and writes that
 * change rows notify observers. Inserting a channel whose link already exists returns that row
 * instead of adding one. openFile serves an entry's stored file.
 */
package com.mivorio.dev3.app1625;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The feed store over DatabaseHelper: channels (insert is get-or-create on the link) and their
 * entries, newest first; entries/&lt;id&gt; opens the entry's downloaded thumbnail file.
 */
public final class RssFeedProvider extends ContentProvider {
	private static final String AUTHORITY = "com.mivorio.dev3.app1625.provider.RSSFeed";
	private static final String CHANNELS = "rssfeed_channel";
	private static final String ENTRIES = "rssfeed_entry";
	/** Newest first; entries of one date keep the feed's order. */
	static final String DEFAULT_ENTRY_ORDER = EntryColumns.PUBDATE + " DESC, " + EntryColumns._ID + " ASC";
	private static final int CHANNEL_LIST = 1;
	private static final int CHANNEL_ID = 2;
	private static final int ENTRY_LIST = 3;
	private static final int ENTRY_ID = 4;
	/**
	 * An unmatched URI yields NO_MATCH, which table() rejects, so query, insert, update and delete
	 * throw on it.
	 */
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		MATCHER.addURI(AUTHORITY, "channels", CHANNEL_LIST);
		MATCHER.addURI(AUTHORITY, "channels/#", CHANNEL_ID);
		MATCHER.addURI(AUTHORITY, "entries", ENTRY_LIST);
		// An alias: entrieslist behaves exactly like entries.
		MATCHER.addURI(AUTHORITY, "entrieslist", ENTRY_LIST);
		MATCHER.addURI(AUTHORITY, "entries/#", ENTRY_ID);
	}

	private DatabaseHelper helper;

	@Override
	public boolean onCreate() {
		helper = new DatabaseHelper(getContext());
		return true;
	}

	private static String table(int match) {
		switch (match) {
		case CHANNEL_LIST:
		case CHANNEL_ID:
			return CHANNELS;
		case ENTRY_LIST:
		case ENTRY_ID:
			return ENTRIES;
		default:
			throw new IllegalArgumentException("Unknown URI");
		}
	}

	/** The selection, narrowed to the row a channels/&lt;id&gt; or entries/&lt;id&gt; URI names. */
	private static String where(int match, Uri uri, String selection) {
		if (match != CHANNEL_ID && match != ENTRY_ID) {
			return selection;
		}
		// Example: channels/7 with the selection title=? becomes _id=7 AND (title=?); the
		// parentheses keep an OR in the caller's selection from escaping the id test.
		String byId = "_id=" + ContentUris.parseId(uri);
		return selection == null ? byId : byId + " AND (" + selection + ")";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = MATCHER.match(uri);
		// A caller's own order wins, and channels get no default order.
		if (sortOrder == null && (match == ENTRY_LIST || match == ENTRY_ID)) {
			sortOrder = DEFAULT_ENTRY_ORDER;
		}
		Cursor cursor = helper.getReadableDatabase().query(table(match), projection,
				where(match, uri, selection), selectionArgs, null, null, sortOrder);
		// The returned cursor is told of notifyChange calls on this URI, so its users can re-query
		// after writes.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = MATCHER.match(uri);
		SQLiteDatabase db = helper.getWritableDatabase();
		long id = -1;
		if (match == CHANNEL_LIST) {
			// Get-or-create: an existing channel with the same link is returned as it is, with no
			// insert and no change notification.
			Cursor existing = db.query(CHANNELS, new String[] {ChannelColumns._ID}, ChannelColumns.LINK + "=?",
					new String[] {values.getAsString(ChannelColumns.LINK)}, null, null, null);
			if (existing.moveToFirst()) {
				id = existing.getLong(0);
			}
			existing.close();
		}
		if (id == -1) {
			id = db.insert(table(match), null, values);
			// SQLiteDatabase.insert reports failure as -1, and the caller then gets null.
			if (id == -1) {
				return null;
			}
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return ContentUris.withAppendedId(match == CHANNEL_LIST ? ChannelColumns.CONTENT_URI : EntryColumns.CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int match = MATCHER.match(uri);
		int count = helper.getWritableDatabase().update(table(match), values, where(match, uri, selection), selectionArgs);
		notifyChange(match, count);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = MATCHER.match(uri);
		int count = helper.getWritableDatabase().delete(table(match), where(match, uri, selection), selectionArgs);
		notifyChange(match, count);
		return count;
	}

	private void notifyChange(int match, int count) {
		// Nothing is notified when no row matched.
		if (count > 0) {
			Uri base = (match == CHANNEL_LIST || match == CHANNEL_ID) ? ChannelColumns.CONTENT_URI : EntryColumns.CONTENT_URI;
			getContext().getContentResolver().notifyChange(base, null);
		}
	}

	@Override
	public String getType(Uri uri) {
		switch (MATCHER.match(uri)) {
		case CHANNEL_LIST:
			return "vnd.android.cursor.dir/vnd.rssfeed.channel";
		case CHANNEL_ID:
			return "vnd.android.cursor.item/vnd.rssfeed.channel";
		case ENTRY_LIST:
			return "vnd.android.cursor.dir/vnd.rssfeed.entry";
		case ENTRY_ID:
			return "vnd.android.cursor.item/vnd.rssfeed.entry";
		default:
			return null;
		}
	}

	/** An entry's downloaded file, named in its _data column. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Only single entries have files. The file name comes from the entry's _data column, read
		// through this provider's own query.
		if (MATCHER.match(uri) != ENTRY_ID) {
			throw new FileNotFoundException(uri.toString());
		}
		String path = null;
		Cursor cursor = query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
		if (cursor.moveToFirst()) {
			path = cursor.getString(0);
		}
		cursor.close();
		// A missing row, a null path and an empty path all end in FileNotFoundException. The file
		// is opened read-only whatever mode was asked for.
		if (path == null || path.equals("")) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
	}
}
