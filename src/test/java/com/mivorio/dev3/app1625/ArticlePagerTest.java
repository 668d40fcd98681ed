/*
 * Robolectric tests for the article pager screen. They insert channels and entries through the
 * content resolver and start RSSClassicContentActivity with the extras the feed list passes. They
 * then check the paging order, the content fallback, link mode with its progress view and refresh
 * item, routing of links to other apps or the browser, and the home and share items. channel and
 * entry fill the provider, start builds the screen, and page reads the WebView of the page now
 * shown.
 */
package com.mivorio.dev3.app1625;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.RuntimeEnvironment;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ArticlePagerTest {
	/**
	 * Title and link are both the given string; the new row's id is parsed from the last segment
	 * of the URI the insert returns, so a URI ending in 5 gives 5.
	 */
	static long channel(String link) {
		ContentValues values = new ContentValues();
		values.put(ChannelColumns.TITLE, link);
		values.put(ChannelColumns.LINK, link);
		Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(ChannelColumns.CONTENT_URI, values);
		return Long.parseLong(uri.getLastPathSegment());
	}

	/**
	 * Each link is a fixed base plus the title, so a page can be checked by its base URL. day must
	 * be a single digit, since it is appended to a fixed year-month prefix; tests use it to order
	 * entries.
	 */
	static void entry(long channel, String title, String day, String content, String description, String summary) {
		ContentValues values = new ContentValues();
		values.put(EntryColumns.CHANNEL_ID, channel);
		values.put(EntryColumns.TITLE, title);
		values.put(EntryColumns.LINK, "http://127.0.0.1/" + title);
		values.put(EntryColumns.PUBDATE, "2024-01-0" + day + " 10:00:00");
		values.put(EntryColumns.CONTENT, content);
		values.put(EntryColumns.DESCRIPTION, description);
		values.put(EntryColumns.SUMMARY, summary);
		RuntimeEnvironment.getApplication().getContentResolver().insert(EntryColumns.CONTENT_URI, values);
	}

	/** The pager screen as the feed list's openItem starts it. */
	static RSSClassicContentActivity start(long channel, int position, boolean openLinkInApp, Intent up) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSSClassicContentActivity.class);
		intent.putExtra("POSITION", position).putExtra("CHANNELID", channel).putExtra("FEED_LIST_ACTIVITY_TITLE", "News")
				.putExtra("OPEN_LINK_IN_APP", openLinkInApp).putExtra("UP_INTENT", up);
		// setup drives the activity through create, start and resume, so the pager and its current
		// page exist before a test reads them.
		return Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
	}

	static WebView page(RSSContentActivity activity) {
		int current = activity.viewPager.getCurrentItem();
		// Gets the fragment for the current position through the adapter; its view must already be
		// created, since getView is read directly.
		RSSContentFragment fragment = (RSSContentFragment) activity.pagerAdapter.instantiateItem(activity.viewPager, current);
		return (WebView) fragment.getView().findViewById(R.id.webview);
	}

	@Test
	public void opensAtTheGivenEntryAndSwipesThroughTheChannelNewestFirst() {
		long channel = channel("http://127.0.0.1/news");
		entry(channel, "Old", "1", "<p>old body</p>", null, null);
		entry(channel, "New", "3", "<p>new body</p>", null, null);
		entry(channel, "Mid", "2", "<p>mid body</p>", null, null);
		// Inserted as Old (day 1), New (day 3) and Mid (day 2). Newest first, that gives New at 0,
		// Mid at 1 and Old at 2, so position 1 must show Mid and there are 3 pages.
		RSSClassicContentActivity activity = start(channel, 1, false, null);
		assertEquals(3, activity.pagerAdapter.getCount());
		assertEquals(1, activity.viewPager.getCurrentItem());
		ShadowWebView.LoadDataWithBaseURL shown = shadowOf(page(activity)).getLastLoadDataWithBaseURL();
		// The page HTML starts with the title as an h2, then the formatted date, then the content.
		assertTrue(shown.data, shown.data.startsWith("<h2>Mid</h2><p>January 2, 2024</p><p>mid body</p>"));

		// Position 2 is the oldest entry, and its link becomes the page's base URL.
		activity.viewPager.setCurrentItem(2);
		shown = shadowOf(page(activity)).getLastLoadDataWithBaseURL();
		assertTrue(shown.data, shown.data.contains("<h2>Old</h2>") && shown.data.contains("old body"));
		assertEquals("http://127.0.0.1/Old", shown.baseUrl);
	}

	@Test
	public void contentFallsBackToDescriptionThenSummary() {
		long channel = channel("http://127.0.0.1/fallback");
		// A has content. B's content is empty, so description wins. C has null content and an
		// empty description, so summary wins. D has all three null and yields an empty string.
		entry(channel, "A", "3", "content", "description", "summary");
		entry(channel, "B", "2", "", "description", "summary");
		entry(channel, "C", "1", null, "", "summary");
		entry(channel, "D", "0", null, null, null);
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(EntryColumns.CONTENT_URI,
				null, "channel_id = ?", new String[] {"" + channel}, null);
		String[] expected = {"content", "description", "summary", ""};
		// Rows are matched to expected in insertion order A to D, which the test relies on the
		// unsorted query to return.
		for (String content : expected) {
			cursor.moveToNext();
			assertEquals(content, RSSContentActivity.getItemContent(cursor));
		}
		cursor.close();
	}

	@Test
	public void linkModeLoadsTheLinkShowsProgressAndRefreshReloadsIt() {
		long channel = channel("http://127.0.0.1/links");
		entry(channel, "Linked", "1", "body", null, null);
		// With OPEN_LINK_IN_APP true, the page loads the entry's link instead of its HTML.
		RSSClassicContentActivity activity = start(channel, 0, true, null);
		WebView web = page(activity);
		assertEquals("http://127.0.0.1/Linked", shadowOf(web).getLastLoadedUrl());

		View progress = ((View) web.getParent()).findViewById(R.id.progress);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The client callbacks are called directly to drive the progress view, which sits in the
		// same parent as the WebView: shown on start, gone on finish.
		client.onPageStarted(web, "http://127.0.0.1/Linked", null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		client.onPageFinished(web, "http://127.0.0.1/Linked");
		assertEquals(View.GONE, progress.getVisibility());

		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		// In link mode the refresh item exists, is handled, and reloads the WebView exactly once.
		assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.refresh)));
		assertEquals(1, shadowOf(web).getReloadInvocations());

		// Without link mode the menu has no refresh item.
		RSSClassicContentActivity pageMode = start(channel, 0, false, null);
		MenuBuilder pageMenu = new MenuBuilder(pageMode);
		pageMode.onCreateOptionsMenu(pageMenu);
		assertNull(pageMenu.findItem(R.id.refresh));

		// an entry stored without a link gets the menu without refresh
		ContentValues unlinked = new ContentValues();
		// This entry is stored with only a channel id, so it has no link; that id is read back
		// from the values to start its channel in link mode.
		unlinked.put(EntryColumns.CHANNEL_ID, channel("http://127.0.0.1/unlinked"));
		RuntimeEnvironment.getApplication().getContentResolver().insert(EntryColumns.CONTENT_URI, unlinked);
		RSSClassicContentActivity noLink = start(unlinked.getAsLong(EntryColumns.CHANNEL_ID), 0, true, null);
		MenuBuilder noLinkMenu = new MenuBuilder(noLink);
		noLink.onCreateOptionsMenu(noLinkMenu);
		assertNull(noLinkMenu.findItem(R.id.refresh));
	}

	@Test
	public void specialSchemesGoToOtherAppsAndTappedLinksToTheBrowser() {
		long channel = channel("http://127.0.0.1/schemes");
		entry(channel, "Page", "1", "body", null, null);
		RSSClassicContentActivity activity = start(channel, 0, false, null);
		WebView web = page(activity);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// tel: maps to the dial action; mailto:, geo: and market: map to the view action. Each
		// call returns true and passes the URL unchanged as the intent's data.
		String[][] cases = {{"tel:123", Intent.ACTION_DIAL}, {"mailto:a@b.c", Intent.ACTION_VIEW},
				{"geo:1,2", Intent.ACTION_VIEW}, {"market://details?id=x", Intent.ACTION_VIEW}};
		for (String[] c : cases) {
			assertTrue(client.shouldOverrideUrlLoading(web, c[0]));
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(c[1], started.getAction());
			assertEquals(c[0], started.getDataString());
		}

		// a tapped link opens in the browser; a load that no tap made stays in the page
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "x"));
		// An anchor hit test marks the load as a tap, so an activity is started with the URL as
		// its data.
		client.shouldOverrideUrlLoading(web, "http://127.0.0.1/other");
		assertEquals("http://127.0.0.1/other", shadowOf(activity).getNextStartedActivity().getDataString());
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
		// With an unknown hit test, no activity starts and the WebView loads the URL itself.
		client.shouldOverrideUrlLoading(web, "http://127.0.0.1/redirect");
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("http://127.0.0.1/redirect", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void homeGoesUpOrToTheHomeGridAndShareOnAnEmptyChannelStartsNothing() {
		long channel = channel("http://127.0.0.1/home");
		entry(channel, "Entry", "1", "body", null, null);
		Intent up = new Intent(RuntimeEnvironment.getApplication(), HomeGridActivity.class).setAction("feed");
		// With an up intent, home starts exactly that intent, recognised here by its feed action.
		RSSClassicContentActivity withUp = start(channel, 0, false, up);
		MenuBuilder menu = new MenuBuilder(withUp);
		withUp.onOptionsItemSelected(menu.add(0, android.R.id.home, 0, "Home"));
		assertEquals("feed", shadowOf(withUp).getNextStartedActivity().getAction());

		RSSClassicContentActivity noUp = start(channel, 0, false, null);
		// Without one, home returns true and starts the home grid; the null on the second poll
		// shows that only one activity was started.
		assertTrue(noUp.onOptionsItemSelected(menu.add(0, android.R.id.home, 0, "Home")));
		Intent started = shadowOf(noUp).getNextStartedActivity();
		assertEquals(HomeGridActivity.class.getName(), started.getComponent().getClassName());
		assertNull(shadowOf(noUp).getNextStartedActivity());

		// A channel with no entries gives zero pages, and share then starts no activity.
		RSSClassicContentActivity empty = start(channel("http://127.0.0.1/empty"), 0, false, null);
		assertEquals(0, empty.pagerAdapter.getCount());
		empty.onOptionsItemSelected(menu.add(0, R.id.share, 0, "Share"));
		assertNull(shadowOf(empty).getNextStartedActivity());
	}
}
