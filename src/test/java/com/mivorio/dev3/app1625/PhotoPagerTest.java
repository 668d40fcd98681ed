/*
 * Tests the photo pager against a fixture server that serves a generated 40 by 30 PNG. @Before
 * creates a channel with two entries, one whose media link is missing on the server and one that
 * has only a thumb pointing at the PNG, and opens the pager on position 1. Helpers reach pages
 * through the activity's pagerAdapter, and waitFor polls while advancing the main looper because
 * images arrive off the main thread. The tests cover the shown photo and error view, setting the
 * wallpaper, saving through DownloadManager, a caption toggle that survives recreation, and
 * scaling down of large photos.
 */
package com.mivorio.dev3.app1625;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {
	private FeedFixture fixture;
	private String base;
	private ActivityController<RSSPhotoContentActivity> controller;

	@Before
	public void serveAndStart() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The widths asserted as 40 come from this bitmap.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		fixture = new FeedFixture(0);
		fixture.files.put("/b.png", png.toByteArray());
		base = fixture.url("/");

		long channelId = channel();
		// Dated a day after Bridge, this entry is page 0 and Bridge page 1.
		entry(channelId, "Missing", base + "missing.png", null, "2024-05-02 10:00:00");
		// Bridge has no media link, only a thumb, yet page 1 shows b.png, so the thumb is what
		// gets loaded.
		entry(channelId, "Bridge", null, base + "b.png", "2024-05-01 10:00:00");
		start(channelId, 1);
	}

	private static long channel() {
		ContentValues channel = new ContentValues();
		channel.put(ChannelColumns.TITLE, "Photos");
		channel.put(ChannelColumns.LINK, "http://h/feed");
		// insert returns the new row's URI, whose last segment is its id.
		return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
				.insert(ChannelColumns.CONTENT_URI, channel).getLastPathSegment());
	}

	private void start(long channelId, int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSSPhotoContentActivity.class)
				.putExtra("POSITION", position).putExtra("CHANNELID", channelId)
				.putExtra("FEED_LIST_ACTIVITY_TITLE", "Photos").putExtra("UP_INTENT", new Intent())
				.putExtra("PHOTO_STYLE", 1).putExtra("PHOTO_OPTIONS", 2);
		controller = Robolectric.buildActivity(RSSPhotoContentActivity.class, intent).setup();
	}

	@After
	public void stop() {
		fixture.server.stop(0);
	}

	private static void entry(long channelId, String title, String mediaLink, String thumb, String pubdate) {
		ContentValues values = new ContentValues();
		values.put(EntryColumns.CHANNEL_ID, channelId);
		values.put(EntryColumns.TITLE, title);
		values.put(EntryColumns.SUMMARY, "<b>" + title + "</b> at dusk");
		values.put(EntryColumns.MEDIA_LINK, mediaLink);
		values.put(EntryColumns.THUMB, thumb);
		values.put(EntryColumns.PUBDATE, pubdate);
		RuntimeEnvironment.getApplication().getContentResolver().insert(EntryColumns.CONTENT_URI, values);
	}

	/**
	 * Up to 200 rounds of a 20 ms sleep plus 100 ms of looper time; the final check makes a
	 * timeout fail instead of passing silently.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.call());
	}

	private Fragment page(int position) {
		RSSPhotoContentActivity activity = controller.get();
		return (Fragment) activity.pagerAdapter.instantiateItem(activity.viewPager, position);
	}

	private View view(int position, int id) {
		return page(position).getView().findViewById(id);
	}

	private void photoShown() throws Exception {
		waitFor(() -> ((ImageViewTouchViewPager) view(1, R.id.photo)).getDrawable() != null);
	}

	private void select(int id) {
		// Builds a menu item carrying only the given id and hands it to the activity as if it had
		// been chosen.
		controller.get().onOptionsItemSelected(new ActionMenuItem(controller.get(), 0, id, 0, 0, ""));
	}

	@Test
	public void opensOnTheGivenEntryShowsItsPhotoAndAnErrorWhereThereIsNone() throws Exception {
		assertEquals(1, controller.get().viewPager.getCurrentItem());
		assertEquals(2, controller.get().pagerAdapter.getCount());
		photoShown();
		Bitmap shown = ((BitmapDrawable) ((ImageViewTouchViewPager) view(1, R.id.photo)).getDrawable()).getBitmap();
		assertEquals(40, shown.getWidth());
		// Once the photo is shown the progress view is gone.
		assertEquals(View.GONE, view(1, R.id.progress).getVisibility());
		assertEquals("Bridge", ((TextView) view(1, R.id.photoTitle)).getText().toString());
		// The summary <b>Bridge</b> at dusk is shown with the tag removed.
		assertEquals("Bridge at dusk", ((TextView) view(1, R.id.photoDescription)).getText().toString());

		controller.get().viewPager.setCurrentItem(0);
		// missing.png gets a 404, so page 0 must show its error view and hide progress.
		waitFor(() -> view(0, R.id.photoError).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, view(0, R.id.progress).getVisibility());
	}

	@Test
	public void setAsWallpaperSetsThePhotoAndTellsTheUser() throws Exception {
		photoShown();
		select(R.id.setWallpaper);
		// The toast is awaited rather than read at once, since it may arrive only after more
		// looper work.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(controller.get())).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(40, wallpaper.getWidth());
	}

	@Test
	public void saveDownloadsThePhotoAndOffersTheSavedFile() throws Exception {
		select(R.id.savePhoto);
		// Saving leaves the download id on the page's fragment, and the test uses it to find the
		// request.
		long id = ((RSSPhotoContentFragment) page(1)).downloadId;
		DownloadManager.Request request = shadowOf((DownloadManager) controller.get().getSystemService("download")).getRequest(id);
		assertEquals(base + "b.png", shadowOf(request).getUri().toString());
		// Marking the request successful makes the receiver see a finished download.
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);

		// Delivered as a device does, with the registering screen as context (Robolectric passes its base context).
		Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
		for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done)) {
			receiver.onReceive(controller.get(), done);
		}
		Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
		Intent offer = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, offer.getAction());
		// The offered ATTACH_DATA intent carries the request's destination as its data.
		assertEquals(shadowOf(request).getDestination(), offer.getData());
	}

	@Test
	public void aTapTogglesTheCaptionWhoseStateSurvivesRecreation() throws Exception {
		photoShown();
		View photo = view(1, R.id.photo);
		// A down and an up at the same point 50 ms apart make a tap; advancing the looper a second
		// runs any delayed handling of it.
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, view(1, R.id.caption).getVisibility());

		// After recreation the caption is still gone, so its hidden state was restored.
		controller.recreate();
		photoShown();
		assertEquals(View.GONE, view(1, R.id.caption).getVisibility());
		view(1, R.id.photo).performClick();
		assertEquals(View.VISIBLE, view(1, R.id.caption).getVisibility());

		// Writes the panel's saved state to a parcel and reads it back through CREATOR; a new
		// panel set to GONE then turns VISIBLE, so visibility is part of that state.
		Parcel parcel = Parcel.obtain();
		((SlidingPanel) view(1, R.id.caption)).onSaveInstanceState().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		SlidingPanel panel = new SlidingPanel(controller.get(), null);
		panel.setVisibility(View.GONE);
		panel.onRestoreInstanceState((Parcelable) SlidingPanel.SavedState.CREATOR.createFromParcel(parcel));
		assertEquals(View.VISIBLE, panel.getVisibility());
	}

	@Test
	@Config(qualifiers = "w2560dp-h1600dp-mdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPhotoOf2048PxOrMoreIsScaledDownBeforeItShowsAlsoWhenSwipedBackTo() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// 2400 by 1100 is past the 2048 limit; it is expected at 2047 wide and 1100 × 2047 / 2400
		// ≈ 938 high.
		Bitmap.createBitmap(2400, 1100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		fixture.files.put("/big.png", png.toByteArray());
		long channelId = channel();
		entry(channelId, "Big", base + "big.png", null, "2024-05-09 10:00:00");
		// Four older entries dated 1 to 4 May follow Big from 9 May, so Big is page 0 and the
		// missing photos fill pages 1 to 4.
		for (int i = 1; i <= 4; i++) {
			entry(channelId, "Missing", base + "missing.png", null, "2024-05-0" + i + " 10:00:00");
		}
		start(channelId, 0);
		// Three pages on, the pager drops the first page; back on it, the page is built again
		for (int item : new int[] {0, 3, 0}) {
			// Passing false switches pages without scrolling, and idling lets the pager add and
			// drop pages before the check.
			controller.get().viewPager.setCurrentItem(item, false);
			shadowOf(Looper.getMainLooper()).idle();
			if (item == 0) {
				waitFor(() -> ((ImageViewTouchViewPager) view(0, R.id.photo)).getDrawable() != null);
				Bitmap shown = ((BitmapDrawable) ((ImageViewTouchViewPager) view(0, R.id.photo)).getDrawable()).getBitmap();
				assertEquals(2047, shown.getWidth());
				assertEquals(938, shown.getHeight());
				// The rebuilt page must show a bitmap that has not been recycled.
				assertFalse(shown.isRecycled());
			}
		}
	}
}
