/*
 * Checks what a tap or a long press on a row of a feed list screen starts. Each test builds a
 * screen with Robolectric, inserts entries straight into that screen's channel through the content
 * provider, reloads the cursor, then calls the list's listener itself and reads the next activity
 * the shadow recorded. The nested screens override getDisplayMode or getFeedUrl, so one base
 * screen can be tried in each link mode and with a YouTube feed address. The position assertions
 * rely on rows showing in the order the entries were inserted.
 */
package com.mivorio.dev3.app1625;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedOpenShareTest {
	/**
	 * Its getDisplayMode returns OPEN_LINK_IN_APP, so a tap still opens the pager, but with that
	 * extra set to true.
	 */
	public static class InApp extends Rss31264 {
		@Override
		protected ItemClickAction getDisplayMode() {
			return ItemClickAction.OPEN_LINK_IN_APP;
		}
	}

	/**
	 * Drives the branch of the click handler that hands the link to another app instead of the
	 * pager.
	 */
	public static class InBrowser extends Rss31264 {
		@Override
		protected ItemClickAction getDisplayMode() {
			return ItemClickAction.OPEN_LINK_IN_BROWSER;
		}
	}

	/**
	 * Asks for version 1 of the feed; the test expects the started service to get the same address
	 * with v=2.
	 */
	public static class YouTube extends Rss31264 {
		@Override
		protected String getFeedUrl() {
			return "http://gdata.youtube.com/feeds/api/users/u/uploads?v=1&alt=rss";
		}
	}

	/** A started screen whose channel holds entries of these links and media links, in this order. */
	private static <T extends FeedListActivity> T screen(final Class<T> type, final String... links) {
		// setup() runs the screen through create, start and resume, so channelId is set and the
		// list exists before rows are inserted.
		final T screen = Robolectric.buildActivity(type).setup().get();
		// The varargs come in pairs, link then media link, hence the step of two; an odd count
		// would read past the end of the array.
		for (int i = 0; i < links.length; i += 2) {
			final ContentValues values = new ContentValues();
			values.put("channel_id", screen.channelId);
			values.put("link", links[i]);
			values.put("media_link", links[i + 1]);
			screen.getContentResolver().insert(EntryColumns.CONTENT_URI, values);
		}
		// The rows were inserted after setup, so the cursor is reloaded for the list to see them.
		screen.reloadCursor();
		return screen;
	}

	private static Intent tap(final FeedListActivity screen, final int position) {
		final ListView list = screen.getListView();
		// The view argument is null, so the click handler has to work from the position alone.
		list.getOnItemClickListener().onItemClick(list, null, position, 0);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void aTapOpensTheEntryInThePagerOfItsScreen() {
		Intent opened = tap(screen(Rss31264.class, "http://h/0", "", "http://h/1", ""), 1);
		assertEquals(RSSClassicContentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra("POSITION", -1));
		// With the default display mode the pager gets OPEN_LINK_IN_APP as false.
		assertFalse(opened.getBooleanExtra("OPEN_LINK_IN_APP", true));
		assertEquals("News", opened.getStringExtra("FEED_LIST_ACTIVITY_TITLE"));
		// UP_INTENT names the class of the screen that was tapped, here Rss31264.
		assertEquals(Rss31264.class.getName(), ((Intent) opened.getParcelableExtra("UP_INTENT")).getComponent().getClassName());

		Rss32190 photos = screen(Rss32190.class, "http://h/0", "");
		opened = tap(photos, 0);
		// Rss32190 opens the photo pager instead, passing its channel id with PHOTO_STYLE 1 and
		// PHOTO_OPTIONS 0.
		assertEquals(RSSPhotoContentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(photos.channelId, opened.getLongExtra("CHANNELID", -1));
		assertEquals(1, opened.getIntExtra("PHOTO_STYLE", -1));
		assertEquals(0, opened.getIntExtra("PHOTO_OPTIONS", -1));

		opened = tap(screen(InApp.class, "http://h/0", ""), 0);
		assertEquals(RSSClassicContentActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getBooleanExtra("OPEN_LINK_IN_APP", false));
	}

	@Test
	public void browserModeHandsTheLinkToTheBrowserOrSaysNoAppCanOpenIt() {
		InBrowser screen = screen(InBrowser.class, "http://h/0", "");
		// By default the shadow records a started activity even when nothing resolves it, so the
		// first tap yields the view intent for the link.
		assertEquals(Uri.parse("http://h/0"), tap(screen, 0).getData());
		// With activity checks on, starting an intent that no activity resolves throws
		// ActivityNotFoundException; nothing is registered for the link, so the second tap must
		// show the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(screen, 0);
		assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aYouTubeEntryOpensInTheYouTubeAppElseItsLinkOrMediaLink() {
		// Three entries: a watch link with a media link, a plain link with a media link, and a
		// plain link whose media link is empty.
		YouTube screen = screen(YouTube.class, "http://h/watch?v=abc", "http://h/m0", "http://h/1", "http://h/m1", "http://h/2", "");
		// The started service was given the feed URL with v=1 changed to v=2.
		assertEquals("http://gdata.youtube.com/feeds/api/users/u/uploads?v=2&alt=rss",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("URL"));
		// With no app for vnd.youtube, entry 0 opens its own watch link and not m0, entry 1 opens
		// its media link m1, and entry 2 falls back to its link because its media link is empty.
		assertEquals(Uri.parse("http://h/watch?v=abc"), tap(screen, 0).getData());
		assertEquals(Uri.parse("http://h/m1"), tap(screen, 1).getData());
		assertEquals(Uri.parse("http://h/2"), tap(screen, 2).getData());

		final ResolveInfo youTubeApp = new ResolveInfo();
		youTubeApp.activityInfo = new ActivityInfo();
		youTubeApp.activityInfo.packageName = "youtube";
		youTubeApp.activityInfo.name = "Player";
		// Registering an activity for vnd.youtube:abc lets that intent resolve, so the same tap
		// now opens the id taken from watch?v=abc under that scheme.
		shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:abc")), youTubeApp);
		assertEquals(Uri.parse("vnd.youtube:abc"), tap(screen, 0).getData());
	}

	@Test
	public void aLongPressSharesTheLinkThroughTheChooser() {
		Activity screen = screen(Rss31264.class, "http://h/0", "");
		ListView list = ((Rss31264) screen).getListView();
		// The listener returns true to mark the long press as handled.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The shared text is the link, then ": ", then the title; the title is empty here because
		// the entries were inserted without one.
		assertEquals("http://h/0: ", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}
}
