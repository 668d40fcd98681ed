/*
 * Runs RssService on intents built by FeedFixture.feed, each fetching from a fixture server, and
 * checks what ends up in the entry table: repeated entries, failed fetches, and how Atom and RSS
 * dates, links, guids, thumbnails and media links are stored. Two tests skip the service and work
 * on the database: one upgrades files of older schema versions through DatabaseHelper, the other
 * checks that a channel of over 200 entries is cut to its newest 100 along with their files. Each
 * test gets a new server in @Before and stops it in @After.
 */
package com.mivorio.dev3.app1625;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedServiceTest {
	private FeedFixture fixture;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port; url() reads the chosen one back.
		fixture = new FeedFixture(0);
	}

	@After
	public void stop() {
		fixture.server.stop(0);
	}

	/**
	 * Serves the body at the path, creates a channel for that URL, runs the service once and
	 * returns the intent, so a test can run it again or read CHANNEL_ID.
	 */
	private Intent run(final String path, final String body, final boolean media) throws Exception {
		fixture.files.put(path, body.getBytes("UTF-8"));
		final Intent intent = FeedFixture.feed(fixture.url(path), media);
		FeedFixture.runService(intent);
		return intent;
	}

	@Test
	public void anEntrySeenBeforeIsNotStoredAgain() throws Exception {
		final String first = FeedFixture.item("A", "g1", "http://h/a", "", 3, "");
		final String noGuid = FeedFixture.item("B", "", "http://h/b", "", 2, "");
		final Intent intent = run("/f.xml", FeedFixture.rss(first, noGuid), false);
		// The second fetch adds C, serves A again under the same guid g1 with a new title, and
		// serves B again with no guid.
		fixture.files.put("/f.xml", FeedFixture.rss(FeedFixture.item("C", "g3", "http://h/c", "", 1, ""),
				first.replace(">A<", ">A again<"), noGuid).getBytes("UTF-8"));
		FeedFixture.runService(intent);
		// Newest first: C is 1 hour old, B 2 and A 3; A keeps its first title and B appears once.
		assertEquals(Arrays.asList("C", "B", "A"), FeedFixture.column(intent.getLongExtra("CHANNEL_ID", 0), "title"));
	}

	@Test
	public void aFeedThatCannotBeFetchedOrParsedIsReportedAndStoredEntriesStay() throws Exception {
		final Intent intent = run("/f.xml", FeedFixture.rss(FeedFixture.item("A", "g1", "http://h/a", "", 1, "")), false);
		// Attempt 0 gets an HTML page, attempt 1 a 404 once the files are cleared, and attempt 2 a
		// refused connection once the server stops.
		fixture.files.put("/f.xml", "<html><p>not a feed</html>".getBytes("UTF-8"));
		for (int attempt = 0; attempt < 3; attempt++) {
			if (attempt == 1) {
				fixture.files.clear();
			} else if (attempt == 2) {
				fixture.server.stop(0);
			}
			ShadowToast.reset();
			// Counting FEED_PROCESSED first lets each attempt check that exactly one more
			// broadcast was sent, failure or not.
			final int processed = FeedFixture.processed();
			FeedFixture.runService(intent);
			assertEquals(processed + 1, FeedFixture.processed());
			assertEquals("The feed could not be loaded", ShadowToast.getTextOfLatestToast());
			assertEquals(Arrays.asList("A"), FeedFixture.column(intent.getLongExtra("CHANNEL_ID", 0), "title"));
		}
	}

	@Test
	public void atomAndRssDatesAndLinksAreStoredAlike() throws Exception {
		final Intent atom = run("/atom.xml", "<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:media=\"http://search.yahoo.com/mrss/\" xml:base=\"http://h/blog/index.xml\">"
				+ "<entry xml:base=\"posts/\"><title>A</title><id>a</id><link href=\"/a.html\"/><link rel=\"enclosure\" href=\"x.mp3\"/><media:content url=\"https://h/a.jpg\"/>"
				+ "<published>2024-01-02T03:04:05Z</published><updated>2024-02-01T00:00:00Z</updated></entry>"
				+ "<entry><title>B</title><id>b</id><link href=\"http://h/b.html\"/><updated>2024-01-03T00:00:00+01:00</updated></entry>"
				+ "<entry><title>G</title><id>g</id><link rel=\"replies\" type=\"application/atom+xml\" href=\"http://h/gamma/comments.xml\"/>"
				+ "<link rel=\"alternate\" type=\"text/html\" href=\"http://h/gamma.html\"/><updated>2024-01-01T00:00:00Z</updated>"
				+ "<media:group><media:thumbnail url=\"http://h/g.png\"/></media:group></entry>"
				+ "<entry xml:base=\"https://s/posts/\"><title>D</title><id>d</id><link href=\"https://s/d.html\"/><media:content url=\"d.jpg\"/>"
				+ "<updated>2023-12-31T00:00:00Z</updated></entry></feed>", false);
		final long atomChannel = atom.getLongExtra("CHANNEL_ID", 0);
		// Sorted by pubdate, newest first: B at 23:00 on 2 January, then A at 03:04:05, then G and
		// D.
		assertEquals(Arrays.asList("2024-01-02 23:00:00", "2024-01-02 03:04:05", "2024-01-01 00:00:00", "2023-12-31 00:00:00"),
				FeedFixture.column(atomChannel, "pubdate"));
		assertEquals(Arrays.asList("http://h/b.html", "http://h/blog/posts/a.html", "http://h/gamma.html", "https://s/d.html"),
				FeedFixture.column(atomChannel, "link"));
		assertEquals(Arrays.asList("b", "a", "g", "d"), FeedFixture.column(atomChannel, "guid"));
		assertEquals("http://h/g.png", FeedFixture.column(atomChannel, "thumb").get(2));
		// B and G have no media:content and store an empty media link.
		assertEquals(Arrays.asList("", "https://h/a.jpg", "", "https://s/posts/d.jpg"), FeedFixture.column(atomChannel, "media_link"));

		final Intent rss = run("/rss.xml", "<rss><channel><item xml:base=\"http://h/news/\"><title>C</title><link>/c.html</link>"
				+ "<pubDate>Tue, 02 Jan 2024 03:04:05 +0100</pubDate></item></channel></rss>", false);
		final long rssChannel = rss.getLongExtra("CHANNEL_ID", 0);
		assertEquals(Arrays.asList("2024-01-02 02:04:05"), FeedFixture.column(rssChannel, "pubdate"));
		assertEquals(Arrays.asList("http://h/news/c.html"), FeedFixture.column(rssChannel, "link"));
	}

	/**
	 * Builds both tables in an older shape; columns goes before _data, so version 1 has neither
	 * media_link nor guid, version 2 adds media_link and version 3 adds guid as well.
	 */
	private static void createEntries(final SQLiteDatabase db, final String columns) {
		db.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE, link TEXT UNIQUE, last_update TEXT)");
		db.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, title TEXT, description TEXT,"
				+ " summary TEXT, content TEXT, link TEXT, pubdate TEXT, updated TEXT, author TEXT, thumb TEXT, has_been_read boolean"
				+ columns + ", _data TEXT)");
	}

	@Test
	public void anOldDatabaseIsUpgradedKeepingItsRows() {
		final String[] columns = {"", ", media_link TEXT", ", media_link TEXT, guid TEXT"};
		for (int version = 1; version <= 3; version++) {
			final File file = RuntimeEnvironment.getApplication().getDatabasePath("rssfeed.db");
			// Deleting the file first makes each round start from the schema of that version only.
			file.delete();
			final SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
			createEntries(old, columns[version - 1]);
			old.execSQL("INSERT INTO rssfeed_entry (channel_id, title) VALUES (1, 'kept')");
			// The stored version tells DatabaseHelper to upgrade from it to version 4.
			old.setVersion(version);
			old.close();
			final SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
			assertEquals(4, db.getVersion());
			// The query names media_link, guid and last_update on rssfeed_entry, so it fails
			// unless the upgrade added each missing column, and moveToFirst proves the kept row
			// survived.
			assertTrue(db.rawQuery("SELECT title, media_link, guid, last_update FROM rssfeed_entry", null).moveToFirst());
		}
	}

	@Test
	public void aChannelOfOver200EntriesKeepsItsNewest100AndTheirFiles() throws Exception {
		// Only a channel is created here; no feed is served and the service never runs.
		final Intent intent = FeedFixture.feed("http://h/big.xml", false);
		final File dir = RuntimeEnvironment.getApplication().getCacheDir();
		for (int i = 0; i < 201; i++) {
			final File file = new File(dir, "e" + i);
			file.createNewFile();
			final ContentValues values = new ContentValues();
			values.put("channel_id", intent.getLongExtra("CHANNEL_ID", 0));
			// Dates are one second apart, i / 60 minutes and i % 60 seconds, so entry 0 is
			// 00:00:00 and entry 200 is 00:03:20.
			values.put("pubdate", String.format("2024-01-01 00:%02d:%02d", i / 60, i % 60));
			values.put("_data", file.getPath());
			RuntimeEnvironment.getApplication().getContentResolver().insert(EntryColumns.CONTENT_URI, values);
		}
		// Nothing runs between the inserts and the query except constructing this DatabaseHelper,
		// so that is what must trim the table.
		new DatabaseHelper(RuntimeEnvironment.getApplication());
		final List<String> kept = FeedFixture.column(intent.getLongExtra("CHANNEL_ID", 0), "pubdate");
		assertEquals(100, kept.size());
		// The newest 100 are entries 101 to 200; the oldest kept, last in newest-first order, is
		// entry 101 at 00:01:41.
		assertEquals("2024-01-01 00:01:41", kept.get(99));
		// The file of entry 100, whose row was dropped, must be deleted, while entry 101's file
		// stays.
		assertFalse(new File(dir, "e100").exists());
		assertTrue(new File(dir, "e101").exists());
	}
}
