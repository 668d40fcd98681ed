/*
 * Drives the news and photo list screens end to end against FeedFixture's loopback server. A
 * screen's setup starts a fetch; the test takes the started service intent, runs RssService on it
 * with runService, and then reads the rows through the list adapter. The server binds the fixed
 * port 18325 because the started URL must match fixture.url, and @After stops it so the next test
 * can bind the same port. The last test serves nothing and checks how last_update on the channel
 * decides whether a new screen fetches again.
 */
package com.mivorio.dev3.app1625;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowApplication;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class FeedScreenTest {
	/**
	 * Stays null in tests that serve nothing, which is why stop() checks it.
	 */
	private FeedFixture fixture;

	@After
	public void stop() {
		if (fixture != null) {
			fixture.server.stop(0);
		}
	}

	private static String text(final View row, final int id) {
		TextView view = (TextView) row.findViewById(id);
		// A hidden view gives null, so assertNull on a row means that field is not shown.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	@Test
	public void newsScreenFetchesStoresAndListsTheFeedNewestFirst() throws Exception {
		fixture = new FeedFixture(18325);
		// The items are served out of date order, 49, 1 and 5 hours old, so the list must sort
		// them newest first.
		fixture.files.put("/news.xml", FeedFixture.rss(
				FeedFixture.item("Older", "g1", "http://127.0.0.1/1", "Older <b>story</b>", 49, ""),
				FeedFixture.item("Newest", "g2", "http://127.0.0.1/2", "Newest", 1, ""),
				FeedFixture.item("Middle", "g3", "http://127.0.0.1/3", "Middle story", 5, "")).getBytes("UTF-8"));
		Rss31264 screen = Robolectric.buildActivity(Rss31264.class).setup().get();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(fixture.url("/news.xml"), started.getStringExtra("URL"));
		TextView empty = (TextView) screen.findViewById(R.id.empty);
		// Before the service has run the empty view reads Loading…; once FEED_PROCESSED has been
		// handled it reads No entries.
		assertEquals("Loading…", empty.getText().toString());

		FeedFixture.runService(started);

		assertEquals("No entries", empty.getText().toString());
		ListView list = screen.getListView();
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Newest", text(row, R.id.entry_title));
		// This item's description equals its title, and the row hides it.
		assertNull(text(row, R.id.entry_description));
		// An item 1 hour old shows as 1 hr. ago; one 49 hours old shows below as 2 days ago.
		assertEquals("1 hr. ago", text(row, R.id.entry_date));
		row = list.getAdapter().getView(2, null, list);
		assertEquals("Older", text(row, R.id.entry_title));
		// The stored description was Older <b>story</b>; the row shows it with the tag removed.
		assertEquals("Older story", text(row, R.id.entry_description));
		assertEquals("2 days ago", text(row, R.id.entry_date));

		// Within five minutes of that fetch a new screen does not fetch; pulling its list does
		Rss31264 again = Robolectric.buildActivity(Rss31264.class).setup().get();
		// The first fetch completed moments ago, so this second screen starts no service.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		View pull = again.findViewById(R.id.pull_to_refresh_list);
		// Down at y 10, moves to 60 and 400, and up at 400: a downward drag of 390 pixels on the
		// pull-to-refresh list, which must start a fetch.
		for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
				{MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
			// The arguments are down time, event time, action, x, y and meta state.
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 50, touch[1], 0));
		}
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void photoRowsShowTheFeedsThumbnailOrTheFirstImageOfTheEntryOrTheDefault() throws Exception {
		fixture = new FeedFixture(18325);
		// The served thumbnail is an app drawable 48 pixels wide, which the width assertions below
		// tell apart from the default icon.
		fixture.files.put("/t.png", Files.readAllBytes(Paths.get("src/main/res/drawable/button_grid.png")));
		// Four items, four image sources: a media:thumbnail, an img tag in the description, no
		// image at all, and a media:group holding both content and a thumbnail.
		fixture.files.put("/photos.xml", FeedFixture.rss(
				FeedFixture.item("Thumb", "g1", "http://h/1", "", 1, "<media:thumbnail url=\"" + fixture.url("/t.png") + "\"/>"),
				FeedFixture.item("Html", "g2", "http://h/2", "<p><img src=\"" + fixture.url("/t.png") + "\"/></p>", 2, ""),
				FeedFixture.item("None", "g3", "http://h/3", "text", 3, ""),
				FeedFixture.item("Group", "g4", "http://h/4", "", 4, "<media:group><media:content url=\"" + fixture.url("/t.png")
						+ "\"/><media:thumbnail url=\"" + fixture.url("/t.png") + "\"/></media:group>")).getBytes("UTF-8"));
		Rss32190 screen = Robolectric.buildActivity(Rss32190.class).setup().get();
		FeedFixture.runService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		ListView list = screen.getListView();
		ImageView[] thumbs = new ImageView[4];
		for (int i = 0; i < 4; i++) {
			// Each row is built with a null convertView, so each gets its own ImageView; the
			// images load in the background and appear only after settle.
			thumbs[i] = (ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.thumbnail);
		}
		FeedFixture.settle();
		// The served image is 48 pixels wide, the default icon 64
		assertEquals(48, ((BitmapDrawable) thumbs[0].getDrawable()).getBitmap().getWidth());
		assertEquals(48, ((BitmapDrawable) thumbs[1].getDrawable()).getBitmap().getWidth());
		// The entry with no image shows the rss_feed_default drawable.
		assertEquals(R.drawable.rss_feed_default, shadowOf(thumbs[2].getDrawable()).getCreatedFromResId());
		assertEquals(48, ((BitmapDrawable) thumbs[3].getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void aFetchThatNeverCompletedOrIsOverFiveMinutesOldRunsAgain() {
		// No server runs and no service is run, so the first fetch never completes and a second
		// screen starts another.
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Robolectric.buildActivity(Rss31264.class).setup();
		assertNotNull(app.getNextStartedService());
		Robolectric.buildActivity(Rss31264.class).setup();
		assertNotNull(app.getNextStartedService());
		// last_update is written with the STORED pattern, in UTC.
		SimpleDateFormat stored = new SimpleDateFormat(DateFormatter.STORED);
		stored.setTimeZone(TimeZone.getTimeZone("UTC"));
		Rss31264 screen = null;
		// 6 minutes old is past the five-minute limit and must start a fetch; 4 minutes old must
		// not.
		for (int minutes : new int[] {6, 4}) {
			ContentValues values = new ContentValues();
			values.put("last_update", stored.format(new Date(System.currentTimeMillis() - minutes * 60000L)));
			// A null selection updates every channel row.
			RuntimeEnvironment.getApplication().getContentResolver().update(ChannelColumns.CONTENT_URI, values, null, null);
			screen = Robolectric.buildActivity(Rss31264.class).setup().get();
			assertEquals(minutes > 5, app.getNextStartedService() != null);
		}
		// The refresh item fetches at once
		RoboMenu menu = new RoboMenu(screen);
		// The menu is inflated first so findItem can find the refresh item.
		screen.onCreateOptionsMenu(menu);
		assertTrue(screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.refresh)));
		assertNotNull(app.getNextStartedService());
	}
}
