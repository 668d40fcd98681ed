/*
 * Shows a pager with one feed entry per page for the channel named in the launch extras. onCreate
 * reads the extras that RSSActivityBase.openItem writes, queries that channel's entries into a
 * managed cursor, and passes it to the pager adapter a subclass builds, opening at the chosen
 * position. A share action provider follows the current entry: onPageSelected rebuilds its intent
 * on each page change, and onCreateOptionsMenu sets it once the menu exists. Home launches the up
 * intent when one was passed.
 */
package com.mivorio.dev3.app1625;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public abstract class RSSContentActivity extends SherlockFragmentActivity implements ViewPager.OnPageChangeListener {
	/** The pager adapter, which provides the pages to the view pager widget. */
	protected ContentPagerAdapter pagerAdapter;
	/** The pager widget, which allows swiping horizontally between the entries. */
	protected ViewPager viewPager;
	/**
	 * Title of the list screen, shown as this screen's title; never null after onCreate.
	 */
	String feedTitle = "";
	/**
	 * Read by subclasses, e.g. RSSClassicContentActivity uses it to choose which menu to inflate.
	 */
	boolean openLinkInApp = false;
	int selectedIndex = -1;
	/**
	 * Channel whose entries are paged; -1 when the extras lack CHANNELID.
	 */
	private long channelId = 0;
	/**
	 * Page opened first: 0 when the extras exist without POSITION, and left at -1 when there are
	 * no extras.
	 */
	private int startPosition = -1;
	/**
	 * Taken from UP_INTENT and launched by the home button.
	 */
	private Intent upIntent;
	/**
	 * suppressAds skips the banner set-up in onCreate, and suppressAdmob is passed into it.
	 */
	private boolean suppressAdmob;
	private boolean suppressAds;
	protected Cursor cursor = null;

	/**
	 * Returns the first non-empty value among content, description and summary at the cursor's
	 * current row, e.g. empty content with description "x" gives "x"; when all three are empty or
	 * null it returns "".
	 */
	protected static String getItemContent(final Cursor cursor) {
		int columnIndex = cursor.getColumnIndexOrThrow("content");
		String content = cursor.getString(columnIndex);
		if (content == null || content.equals("")) {
			columnIndex = cursor.getColumnIndexOrThrow("description");
			content = cursor.getString(columnIndex);
		}
		if (content == null || content.equals("")) {
			columnIndex = cursor.getColumnIndexOrThrow("summary");
			content = cursor.getString(columnIndex);
			if (content == null) {
				content = "";
			}
		}
		return content;
	}

	private Intent buildShareIntent(final int position) {
		Intent intent = null;

		if (position >= 0 && cursor != null && cursor.getCount() > 0) {
			cursor.moveToPosition(position);

			int titleColumn = cursor.getColumnIndexOrThrow("title");
			String title = cursor.getString(titleColumn);

			int linkColumn = cursor.getColumnIndexOrThrow("link");		
			String url = cursor.getString(linkColumn);

			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");

			String content = "" + title;

			if (content != null && !content.equals("")) {
				content += ": ";
			}
			content += url;
			intent.putExtra(Intent.EXTRA_TEXT, content);
		}
		return intent;
	}

	protected abstract ContentPagerAdapter createPagerAdapter();

	/**
	 * shareProvider is null until the menu is created, so the call made from onCreate does not
	 * change the share intent.
	 */
	@Override
	public void onPageSelected(int selected) {
		if (shareProvider != null) {
			shareProvider.setShareIntent(buildShareIntent(selected));
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	protected abstract void handleExtras(Bundle extras);
	protected abstract ViewPager findPager();

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	protected abstract int getLayoutResource();
	protected abstract int getMenuResource();
	
	@Override
	public void onBackPressed() {
		WebActivityHelper.onBackPressed(this);
		super.onBackPressed();
	}

	public void onClick(final View pV) {
	}

	@Override
	public void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(getLayoutResource());

		AnalyticsHelper.init(this);

		final ActionBar bar = getSupportActionBar();
		if (bar != null) {
			ActionBarHelper.setUpNavigation(bar, true, true);
		}

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			startPosition = extras.getInt("POSITION", 0);
			channelId = extras.getLong("CHANNELID", -1);
			feedTitle = extras.getString("FEED_LIST_ACTIVITY_TITLE");
			openLinkInApp = extras.getBoolean("OPEN_LINK_IN_APP", false);
			suppressAdmob = extras.getBoolean("SUPPRESS_ADMOB", false);
			suppressAds = extras.getBoolean("SUPPRESS_ADS", false);
			upIntent = extras.getParcelable("UP_INTENT");
			// Subclasses read their own extras after the shared ones have been set.
			handleExtras(extras);
		}      

		if (feedTitle == null) {
			feedTitle = "";
		}

		if (bar != null) {
			ActionBarHelper.setTitle(bar, feedTitle);
		}

		// Get the cursor for the current channel
		ContentResolver contentResolver = getContentResolver();
		String[] projection = new String[] {"_id", "title",
				"summary", "description", "content", "link", 
				"media_link", "pubdate",
				"_data", "thumb" };

		// Prepare selection information
		String selection = "channel_id = " + Long.toString(channelId);

		if (cursor != null) {
			stopManagingCursor(cursor);
			cursor.deactivate();
			cursor = null;
		}
		// Queried before createPagerAdapter is called, so implementations can build from the
		// cursor field.
		cursor = contentResolver.query(EntryColumns.CONTENT_URI, projection, selection, null, null);
		startManagingCursor(cursor);

		viewPager = findPager();
		// Keeps two pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(2);

		pagerAdapter = createPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// The explicit onPageSelected call covers the start page, which the listener may not
		// report by itself.
		viewPager.setCurrentItem(startPosition);
		onPageSelected(startPosition);

		if (!suppressAds) {
			final LinearLayout adHolder = (LinearLayout)findViewById(R.id.pagerAdHolder);
			WebActivityHelper.setUpBannerAds(this, adHolder, BannerPosition.NONE, suppressAdmob);
		}
	}

	@Override
	protected Dialog onCreateDialog(final int pId) {
		Dialog dialog;
		
		switch(pId) {
		case 0:
			dialog = DialogFactory.createDialog(this);
			break;		
		default:
			dialog = super.onCreateDialog(pId);
			break;
		} 
		return dialog;
	}

	/**
	 * Assigned in onCreateOptionsMenu; null until then, or when the menu has no share item.
	 */
	private ShareActionProvider shareProvider = null;

	@Override
	public boolean onCreateOptionsMenu(final Menu pMenu) {
		final MenuInflater inflater = this.getSupportMenuInflater();
		// The subclass menu is inflated first, then the common items.
		inflater.inflate(getMenuResource(), pMenu);
		ActionBarHelper.inflateCommonMenu(inflater, pMenu);
		
		MenuItem menuItem = pMenu.findItem(R.id.share);
		if (menuItem != null) {
			shareProvider = (ShareActionProvider) menuItem.getActionProvider();
			if (shareProvider != null) {
				shareProvider.setShareHistoryFileName("share_history.xml");
				// Points the provider at the page that is current when the menu is built.
				shareProvider.setShareIntent(buildShareIntent(viewPager.getCurrentItem()));
			}
		}

		return super.onCreateOptionsMenu(pMenu);
	}

	@Override
	public void onDestroy() {
		WebActivityHelper.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem pItem) {
		boolean handled = true;
		
		switch (pItem.getItemId()) {
		// Without an up intent, home goes on to the default handling.
		case android.R.id.home:

			// Without an up intent, home goes on to the default handling: the home grid.
			if (upIntent != null) {
				ActivityLauncher.launchIntent(this, upIntent);
				break;
			}
			handled = ActionBarHelper.handleMenuItem(this, pItem);
			break;
		case R.id.share:
			// buildShareIntent returns null when the channel has no entries: then nothing starts.
			final Intent shareIntent = buildShareIntent(viewPager.getCurrentItem());
			if (shareIntent != null) {
				startActivity(shareIntent);
			}
			break;
		default:
			if (!ActionBarHelper.handleMenuItem(this, pItem)) {
				handled = super.onOptionsItemSelected(pItem);
			}
		}
		return handled;
	}

	@Override
	protected void onPause() {
		WebActivityHelper.onPause(this);		
		super.onPause();
	}

	@Override
	protected void onPrepareDialog(int pId, Dialog pDialog) {
		super.onPrepareDialog(pId, pDialog);
		
		switch (pId) {
		case 0:
			DialogFactory.prepareDialog(pDialog);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		WebActivityHelper.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		WebActivityHelper.onStart(this);
		AnalyticsHelper.trackScreen(this, "RSS Content");
	}

	@Override
	protected void onStop() {
		super.onStop();
		WebActivityHelper.onStop(this);
		AnalyticsHelper.endSession(this);
	}
}
