/*
 * Opens the rssfeed.db SQLite store at schema version 4, creating the channel and entry tables or
 * migrating older ones. Each construction also trims every channel that holds more than 200
 * entries down to its newest 100, and deletes the local file named in _data for each dropped
 * entry. Upgrades from versions 1 to 3 add missing columns in place. Any other version drops both
 * tables, empties the external cache directory and recreates the schema.
 */
package com.mivorio.dev3.app1625;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

final class DatabaseHelper extends SQLiteOpenHelper {
	
	DatabaseHelper(Context context) {
		super(context, "rssfeed.db", null, 4);
		// Runs on every construction. The getWritableDatabase call inside it triggers onCreate or
		// onUpgrade first, so the tables exist before the cleanup queries run.
		cleanupOldEntries();
	}

	private static void deleteCachedFiles() {
		// Only the directory's direct entries are deleted; File.delete returns false, without
		// throwing, for a non-empty subdirectory.
		File cache = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.mivorio.dev3.app1625/cache");
		if (cache.isDirectory()) {
			String[] names = cache.list();
			for (int i = 0; i < names.length; i++) {
				new File(cache, names[i]).delete();
			}
		}
		
	}

	private void cleanupOldEntries() {
		Cursor channelsCursor = null;
		Cursor entriesCursor = null;
		SQLiteDatabase db = getWritableDatabase();
		channelsCursor = db.rawQuery("SELECT * FROM rssfeed_channel", null);
		if ((channelsCursor != null) && (channelsCursor.moveToFirst())) {
			do {
				// Column 0 is _id, the first column declared in onCreate.
				long channelId = channelsCursor.getLong(0);//_ID
				SQLiteStatement countStatement = db.compileStatement("SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id=" + channelId);
				long count = countStatement.simpleQueryForLong();
				countStatement.close();
				boolean isTooMuch;
				// Trimming starts only above 200 rows but cuts back to 100. For example, a channel
				// with 250 entries loses its 150 oldest, while one with exactly 200 keeps them
				// all.
				if (count > 200) {
					isTooMuch = true;
				} else {
					isTooMuch = false;
				}
				if (isTooMuch) {
					// LIMIT -1 OFFSET 100 selects every row after the newest 100 by pubdate. The
					// same subquery drives the DELETE below, so files are removed for exactly the
					// rows that get deleted.
					entriesCursor = db.rawQuery("SELECT * FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id=" + channelId +" ORDER BY pubdate DESC LIMIT -1 OFFSET "  + 100 + ")", null);
					if (entriesCursor.moveToFirst()) {
						do {
							// A missing _data column gives -1 and a null path is skipped, so rows
							// without a local file just lose their row.
							int columnIndex = entriesCursor.getColumnIndex("_data");
							if (columnIndex != -1) {
								String filepath = entriesCursor.getString(columnIndex);
								if (filepath != null) {
									File entryFile = new File(filepath);
									if (entryFile.exists()) {
										entryFile.delete();
									}
								}
							}
						} while (entriesCursor.moveToNext());
					}
					entriesCursor.close();
					// Runs after the file loop because the paths must be read before their rows
					// are gone.
					db.execSQL("DELETE FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id=" + channelId +" ORDER BY pubdate DESC LIMIT -1 OFFSET "  + 100 + ")");
				}
			} while (channelsCursor.moveToNext());
		}
		if (channelsCursor != null) {
			channelsCursor.close();
		}
	}
	
	@Override
	public final void onCreate(final SQLiteDatabase db) {
		db.execSQL("CREATE TABLE rssfeed_channel (" + ChannelColumns._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + ChannelColumns.TITLE
				+ " TEXT UNIQUE," + ChannelColumns.LINK
				+ " TEXT UNIQUE," + ChannelColumns.LAST_UPDATE
				+ " TEXT);");
		// The last column comes from MediaStore.MediaColumns.DATA and holds the entry's local file
		// path, which cleanupOldEntries reads.
		db.execSQL("CREATE TABLE rssfeed_entry (" + EntryColumns._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + EntryColumns.CHANNEL_ID
				+ " INTEGER," + EntryColumns.TITLE
				+ " TEXT," + EntryColumns.DESCRIPTION
				+ " TEXT," + EntryColumns.SUMMARY
				+ " TEXT," + EntryColumns.CONTENT
				+ " TEXT," + EntryColumns.LINK
				+ " TEXT," + EntryColumns.PUBDATE
				+ " TEXT," + EntryColumns.UPDATED
				+ " TEXT," + EntryColumns.AUTHOR
				+ " TEXT," + EntryColumns.THUMB
				+ " TEXT," + EntryColumns.HAS_BEEN_READ
				+ " boolean," + EntryColumns.MEDIA_LINK
				+ " TEXT," + EntryColumns.GUID
				+ " TEXT," + EntryColumns.LAST_UPDATE
				+ " TEXT," + MediaStore.MediaColumns.DATA
				+ " TEXT);");
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		assert newVersion == 4;
		// Versions 1 to 3 fall through the switch cases below, so version 1 gets all three
		// columns, version 2 gets guid and last_update, and version 3 gets only last_update. An
		// oldVersion of 4 matches no case and changes nothing.
		if (newVersion == 4 && oldVersion > 0 && oldVersion <= 4) { 
			switch (oldVersion) {
			case 1:
				try {
					db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN media_link TEXT");
				} catch (final SQLException ex1) {
					//can't execute if exists
				}
			case 2:
				try {
					db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN guid TEXT");
				} catch (final SQLException ex1) {
					//can't execute if exists
				}
			case 3:
				try {
					db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN last_update TEXT");
				} catch (final SQLException ex1) {
					//can't execute if exists
				}
			}
		} else {
			// Any other old version, or a newVersion other than 4 when assertions are off,
			// discards all rows and cached files before rebuilding the schema.
			db.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
			db.execSQL("DROP TABLE IF EXISTS rssfeed_entry");
			deleteCachedFiles();
			onCreate(db);
		}
	}
}
