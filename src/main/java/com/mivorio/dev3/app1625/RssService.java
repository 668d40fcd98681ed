package com.mivorio.dev3.app1625;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import org.jsoup.Jsoup;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Fetches one feed: announces it (FEED_STARTING), downloads and parses it through ThumbOwner,
 * stores the entries not seen before (and, for media feeds, their thumbnails in the cache folder)
 * and announces the end (FEED_PROCESSED), also when the feed could not be read.
 */
public class RssService extends IntentService {
	public RssService() {
		super("RssService");
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		final String url = intent.getStringExtra("URL");
		// Sent before the download starts, so screens show progress for the whole fetch.
		broadcast("com.mivorio.dev3.app1625.intent.action.FEED_STARTING", url);
		try {
			// The stream is closed in the inner finally, whether parsing succeeds or throws.
			final InputStream in = new URL(url).openStream();
			try {
				new ThumbOwner(this).parse(in, new FeedEntry(getContentResolver(), intent.getLongExtra("CHANNEL_ID", -1), true,
						intent.getBooleanExtra("MEDIA_SUPPORT", false)));
			} finally {
				in.close();
			}
		} catch (IOException | XmlPullParserException e) {
			// onHandleIntent runs on a worker thread, so the toast is posted to the main looper.
			new Handler(Looper.getMainLooper()).post(new ToastRunnable(this, getString(R.string.feed_error)));
		}
		// Sent after an IO or parse failure too, so receivers always hide progress and reload.
		broadcast("com.mivorio.dev3.app1625.intent.action.FEED_PROCESSED", url);
	}

	private void broadcast(final String action, final String url) {
		final Intent intent = new Intent(action);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("URL", url);
		sendBroadcast(intent);
	}

	/** Stores a parsed entry unless the channel has it already (same guid, else same link). */
	final void store(final FeedEntry entry) {
		final ContentResolver resolver = entry.resolver;
		// An entry with an empty guid is matched by its link instead; either way the match is
		// limited to its channel.
		final boolean byLink = entry.guid.equals("");
		final Cursor known = resolver.query(EntryColumns.CONTENT_URI, new String[] {EntryColumns._ID},
				EntryColumns.CHANNEL_ID + "=? AND " + (byLink ? EntryColumns.LINK : EntryColumns.GUID) + "=?",
				new String[] {"" + entry.feedId, byLink ? entry.link : entry.guid}, null);
		final boolean seen = known.moveToFirst();
		known.close();
		if (seen) {
			return;
		}
		// Content comes from the first non-empty of encoded, content and description.
		final String content = !entry.encoded.equals("") ? entry.encoded : !entry.content.equals("") ? entry.content : entry.description;
		// The thumbnail is looked for in the content and the description together.
		entry.findThumb(content + entry.description);
		final ContentValues values = new ContentValues();
		values.put(EntryColumns.CHANNEL_ID, entry.feedId);
		values.put(EntryColumns.TITLE, entry.title);
		values.put(EntryColumns.DESCRIPTION, entry.description);
		// The summary is plain text: tags are stripped from the description, or from the content
		// when the description is empty.
		values.put(EntryColumns.SUMMARY, Jsoup.parse(entry.description.equals("") ? content : entry.description).text());
		values.put(EntryColumns.CONTENT, content);
		values.put(EntryColumns.LINK, entry.link);
		values.put(EntryColumns.MEDIA_LINK, entry.mediaLink);
		values.put(EntryColumns.GUID, entry.guid);
		// An Atom entry with only an updated date is listed under it
		values.put(EntryColumns.PUBDATE, entry.pubDate.equals(entry.fetchedDate) && !entry.updated.equals("") ? entry.updated : entry.pubDate);
		values.put(EntryColumns.UPDATED, entry.updated);
		values.put(EntryColumns.THUMB, entry.thumb);
		values.put(EntryColumns.LAST_UPDATE, entry.fetchedDate);
		final Uri uri = resolver.insert(EntryColumns.CONTENT_URI, values);
		// A thumbnail is fetched only for an entry that has one, when images are wanted, and after
		// the row was actually inserted.
		if (entry.fetchImages && !entry.thumb.equals("") && uri != null) {
			saveThumb(resolver, uri, entry.thumb);
		}
	}

	/** Downloads a thumbnail into the cache folder DatabaseHelper empties and records it in _data. */
	private static void saveThumb(final ContentResolver resolver, final Uri uri, final String thumbUrl) {
		final File cache = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.mivorio.dev3.app1625/cache");
		// The file is named after the row id (entries/42 gives thumb42), so every entry has its
		// own file, and openFile finds it through _data.
		final File file = new File(cache, "thumb" + ContentUris.parseId(uri));
		try {
			cache.mkdirs();
			final InputStream in = new URL(thumbUrl).openStream();
			final OutputStream out = new FileOutputStream(file);
			final byte[] buffer = new byte[4096];
			// Copies in 4 KB chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			// Only a download that finished reaches this, so _data names a path only when the copy
			// completed.
			final ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, file.getPath());
			resolver.update(uri, values, null, null);
		} catch (IOException e) {
			// The row keeps no file; its thumbnail shows as the default icon
		}
	}
}
