package com.mivorio.dev3.app1625;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Files served on a loopback port, and RssService run as a screen starts it. */
final class FeedFixture {
	/**
	 * Keyed by the request path without its query; a path not in the map gets a 404 with no body.
	 * Tests change entries between fetches to serve a different feed.
	 */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final HttpServer server;

	FeedFixture(final int port) throws IOException {
		// Port 0 lets the system pick a free port, and url() reads back the bound one. A backlog
		// of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			byte[] body = files.get(exchange.getRequestURI().getPath());
			// A length of -1 sends no body at all; otherwise the body goes out with a fixed
			// Content-Length.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			// Closing ends the exchange; until then the client keeps waiting for the response to
			// finish.
			exchange.close();
		});
		server.start();
	}

	String url(final String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** An RSS item; an empty value leaves its element out. */
	static String item(final String title, final String guid, final String link, final String description,
			final long hoursAgo, final String extra) {
		// Only the guid is dropped when empty. An empty description still gives an empty CDATA
		// element. Values are inserted unescaped, so callers pass markup as they want it to
		// appear.
		return "<item><title>" + title + "</title>" + (guid.isEmpty() ? "" : "<guid>" + guid + "</guid>")
				+ "<link>" + link + "</link><description><![CDATA[" + description + "]]></description><pubDate>"
				+ rfc822(hoursAgo) + "</pubDate>" + extra + "</item>";
	}

	static String rss(final String... items) {
		// The media namespace is declared so an item's extra markup can use media:thumbnail,
		// media:content and media:group.
		return "<?xml version=\"1.0\"?><rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>T</title>"
				+ String.join("", items) + "</channel></rss>";
	}

	static String rfc822(final long hoursAgo) {
		// Locale.US keeps day and month names in English whatever the default locale is. For
		// example, 49 hours ago is 176,400,000 ms before now.
		return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US)
				.format(new Date(System.currentTimeMillis() - hoursAgo * 3600000L));
	}

	/** The service intent for a feed stored in its own channel. */
	static Intent feed(final String url, final boolean media) {
		final ContentValues values = new ContentValues();
		values.put("title", url);
		values.put("link", url);
		// Each call inserts a new channel whose title and link are the URL. parseId takes the row
		// id from the end of the returned URI.
		final Uri channel = RuntimeEnvironment.getApplication().getContentResolver().insert(ChannelColumns.CONTENT_URI, values);
		return new Intent().putExtra("URL", url).putExtra("CHANNEL_ID", ContentUris.parseId(channel)).putExtra("MEDIA_SUPPORT", media);
	}

	/** A column of a channel's entries, newest first. */
	static List<String> column(final long channelId, final String column) {
		final List<String> values = new ArrayList<String>();
		// No sort order is passed, so "newest first" rests on the provider's default order.
		final Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(EntryColumns.CONTENT_URI,
				new String[] {column}, "channel_id=?", new String[] {"" + channelId}, null);
		while (cursor.moveToNext()) {
			values.add(cursor.getString(0));
		}
		cursor.close();
		return values;
	}

	/** Runs the service on the intent a screen started, waits for FEED_PROCESSED and lets the screen see it. */
	static void runService(final Intent intent) throws InterruptedException {
		// The count is taken before starting, so only a broadcast from this run ends the wait.
		final int sent = processed();
		Robolectric.buildService(RssService.class, intent).create().startCommand(0, 1);
		// The wait is at most 400 × 25 ms, about 10 s. After that it carries on without failing,
		// and the caller's assertions decide.
		for (int i = 0; i < 400 && processed() == sent; i++) {
			Thread.sleep(25);
		}
		// Idling the main looper delivers the broadcast to receivers the screen registered.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int processed() {
		int count = 0;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			// Matched by suffix, so any prefix on the action name counts.
			if (sent.getAction().endsWith("FEED_PROCESSED")) {
				count++;
			}
		}
		return count;
	}

	/** Waits for background work (thumbnail loads) and runs what it posted to the main thread. */
	static void settle() throws InterruptedException {
		// This is a fixed pause, not a wait on a condition. Slower background work can still be
		// running afterwards.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
