/*
 * Base activity for a list of feed entries. It resolves the feed URL, keeps a channel row and a
 * managed cursor over that channel's entries, and opens or shares entries on request. refresh
 * reads the channel's last_update to decide whether to fetch; if so, it registers an
 * RSSResponseReceiver and starts RssService, and that receiver reloads the cursor and stamps
 * last_update when the fetch completes. onCreate resolves the theme and URL, calls refresh(false),
 * then builds the adapter. onResume repeats the refresh check, and onPause unregisters both
 * receivers and stops the service.
 */
package com.mivorio.dev3.app1625;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class RSSActivityBase extends SherlockActivity {
	/**
	 * Static, so every instance and both receivers read one value; set in onCreate and compared
	 * with the URL extra of service broadcasts so other feeds are ignored.
	 */
	static String feedUrl;
	/**
	 * Set when showProgress runs before the options menu exists; onCreateOptionsMenu then shows
	 * progress once refreshMenuItem has been found.
	 */
	private boolean refreshPending;
	
	/**
	 * Non-null only while a fetch started by refresh is outstanding; refresh does nothing while it
	 * is set, so one activity starts at most one fetch at a time.
	 */
	private RSSResponseReceiver responseReceiver;
	/**
	 * Registered in onCreate and onResume and removed in onPause; registerStartReceiver skips
	 * registration when this is already set.
	 */
	private RSSStartReceiver startReceiver;
	/**
	 * The theme ID of the app
	 */
	int themeId = -1;
	/** The cursor we use for accessing the feed entries. */
	Cursor cursor = null;
	/** The refresh menu item */
	private MenuItem refreshMenuItem;
	/** The channelId of the current feed. */
	long channelId = -1L;
	/**
	 * Chooses how openItem opens an entry of a feed that is not a YouTube feed.
	 */
	protected abstract ItemClickAction getDisplayMode();
	/**
	 * May return null, in which case onCreate builds a default EntryCursorAdapter over the entries
	 * cursor.
	 */
	protected abstract EntryCursorAdapter createAdapter(Cursor c);
	/**
	 * Called when a fetch completes, when refresh decides not to fetch, and in onPause; nulling
	 * the field lets the next refresh register a receiver again.
	 */
	protected final void unregisterResponseReceiver() {
		if (responseReceiver != null) {
			unregisterReceiver(responseReceiver);
			responseReceiver = null;
		}
	}
	private void registerStartReceiver() {
		if (this.startReceiver == null) {
			IntentFilter startReceiverFilter = new IntentFilter("com.mivorio.dev3.app1625.intent.action.FEED_STARTING");
			startReceiverFilter.addCategory(Intent.CATEGORY_DEFAULT);
			startReceiver = new RSSStartReceiver(this);
			registerReceiver(startReceiver, startReceiverFilter);
		}		
	}

	/**
	 * Position is a row of the entries cursor, which must already be loaded; negative positions
	 * are ignored.
	 */
	public final void openItem(final int position) {
		if (position >= 0) {
			cursor.moveToPosition(position);
			int linkColumn = cursor.getColumnIndexOrThrow("link");
            String link = cursor.getString(linkColumn);
            Intent newIntent = null;
            
			// For YouTube feeds the link's v query parameter is tried first as a video id, e.g. a
			// link ending watch?v=abc gives the URI vnd.youtube:abc.
			if (isYouTubeFeed()) {
				int sourceUrlColumn = cursor.getColumnIndexOrThrow("media_link");
				String sourceUrl = cursor.getString(sourceUrlColumn);
				if (sourceUrl == null || sourceUrl.equals("")) {
					sourceUrl = link;
				}
				
				// See if we can find the video id (probably not)
				Uri linkUri = Uri.parse(link);
				String videoId = linkUri.getQueryParameter("v");
				if (videoId != null) {
					// Let's see if we can start Youtube
	            	newIntent = new Intent(Intent.ACTION_VIEW, 
	            			       Uri.parse( "vnd.youtube:" + videoId ));
	            	newIntent.putExtra("VIDEO_ID", videoId); 
					
	            	// Check to see if this actually exists
	            	List<ResolveInfo> list = getPackageManager().queryIntentActivities(newIntent,
	            		PackageManager.MATCH_DEFAULT_ONLY);
	            	// No installed activity resolves the vnd.youtube URI, so the plain entry link
	            	// is opened instead.
	            	if (list.size() == 0) {
	            		// OK, the Youtube app is not available, let's use the browser instead
		            	newIntent = new Intent(Intent.ACTION_VIEW, 
		            			Uri.parse(link));
	            	}
				} else {
					// Without a video id, media_link is opened, falling back to link when
					// media_link is null or empty.
					newIntent = new Intent(Intent.ACTION_VIEW, 
					Uri.parse(sourceUrl));
				}
			} else {
				// Both in-app modes start the detail activity with the same extras, which
				// RSSContentActivity.onCreate reads back; only the OPEN_LINK_IN_APP value differs.
				switch (getDisplayMode()) {
				case SHOW_RSS_CONTENT:
					newIntent = new Intent(this, getDetailActivityClass());
					newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					newIntent.putExtra("OPEN_LINK_IN_APP", false);
					newIntent.putExtra("POSITION", position);
					newIntent.putExtra("CHANNELID", channelId);
					newIntent.putExtra("FEED_LIST_ACTIVITY_TITLE", ActionBarHelper.getActivityTitle(this, themeId));
					newIntent.putExtra("SUPPRESS_ADMOB", false);
					newIntent.putExtra("SUPPRESS_ADS", false);
					newIntent.putExtra("UP_INTENT", getUpIntent());
					break;
				case OPEN_LINK_IN_APP:
					newIntent = new Intent(this, getDetailActivityClass());
					newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					newIntent.putExtra("OPEN_LINK_IN_APP", true);
					newIntent.putExtra("POSITION", position);
					newIntent.putExtra("CHANNELID", channelId);
					newIntent.putExtra("FEED_LIST_ACTIVITY_TITLE", ActionBarHelper.getActivityTitle(this, themeId));
					newIntent.putExtra("SUPPRESS_ADMOB", false);
					newIntent.putExtra("SUPPRESS_ADS", false);
					newIntent.putExtra("UP_INTENT", getUpIntent());
					break;
				// Opens the link directly and leaves newIntent null, so nothing is launched below;
				// when no activity can show the link a toast is shown.
				case OPEN_LINK_IN_BROWSER:
					try {
						BrowserLauncher.openUrl(this, link);
					} catch (ActivityNotFoundException e) {
                        Toast.makeText(this, R.string.error_loading_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
			if (newIntent != null) {
				// Lets subclasses add extras or flags to every intent before it is launched.
				prepareIntent(newIntent);

				try {
					ActivityLauncher.launchIntent(this, newIntent);
				} catch (ActivityNotFoundException e) {
					// For YouTube feeds a failed launch is retried with the plain entry link; for
					// other feeds the failure is dropped without a message.
					if (isYouTubeFeed()) {
		            	// The method has failed
		            	newIntent = new Intent(Intent.ACTION_VIEW, 
		            			Uri.parse(link));
		            	try {
							this.startActivity(newIntent);
						} catch (ActivityNotFoundException ex) {
							// Do nothing.
						} catch (Exception ex) {
							ex.getStackTrace();
						}
					}
				}
			}
		}
	}
	
	protected abstract void prepareIntent(Intent intent);
	protected abstract void setAdapter(EntryCursorAdapter adapter);
	/**
	 * userRequested forces a fetch; otherwise one runs only when last_update is empty or
	 * unparseable, or when it is more than five minutes old.
	 */
	public final void refresh(boolean userRequested) {
		if (responseReceiver == null) {
			if (feedUrl != null && !feedUrl.equals("")) {
				// We only start processing if the user has requested
				// or we haven't got a recent version of the feed
				
				// Before we hit the Internet, check the date of the last update
				final ContentResolver contentResolver = getContentResolver();
				ContentValues values = new ContentValues();
				values.put("title", feedUrl);
				values.put("link", feedUrl);
				// The channel row is written with the feed URL as title and link; the URI returned
				// here is queried for the row, and its id becomes channelId.
				Uri channelUri = contentResolver.insert(ChannelColumns.CONTENT_URI, values);
				boolean doProcess = true;
				
				String currentDate = DateFormatter.currentDate();
				
				// Let's get the time of the last update and then get the cursor
		    	Cursor dateCursor = contentResolver.query(channelUri, null, null, null, null);
		    	if (dateCursor != null && dateCursor.moveToFirst()) {
		    		channelId = ContentUris.parseId(channelUri);
		    		// A user request needs no date check.
		    		doProcess = userRequested;
					if (!doProcess) {
						int lastUpdateColumn = dateCursor.getColumnIndexOrThrow("last_update");				
						String oldString = dateCursor.getString(lastUpdateColumn);
						// An empty last_update means no completed fetch is recorded, for example
						// one that was interrupted, so refresh again.
						if (oldString == null || oldString.equals("")) {
							doProcess = true;
						} else {
							Date oldDate = DateFormatter.parse(oldString);
							if (oldDate != null) {
								// add 5 minutes and compare with the current time
								// If the old time is over 5 minutes older then this we should refresh
								Calendar calendar = Calendar.getInstance();
								calendar.setTime(oldDate);
								// E.g. a last_update of 10:00 becomes 10:05; at 10:03 compareTo is
								// positive and no fetch runs, at 10:07 it is negative and a fetch
								// runs. If the current date fails to parse, result stays -1 and a
								// fetch runs.
								calendar.add(Calendar.MINUTE, 5);
								oldDate = calendar.getTime();
								
								Date now = DateFormatter.parse(currentDate);
								int result = -1;
								if (oldDate != null && now != null) {
									result = oldDate.compareTo(now);
								}
								
								if (result < 0) {
									doProcess = true;
								}
							} else {
								doProcess = true;
							}
						}
					}
				} else {
					// No channel row was found, so there is no channelId to fetch for.
					doProcess = false;
				}
		    	if (dateCursor != null) {
		    		dateCursor.close();
		    	}
		    	
				if (!doProcess) {
					unregisterResponseReceiver();
				} else {
					// Automatic refreshes notify the subclass first; user-requested ones skip this
					// call.
					if (!userRequested) {
						onBeforeRefresh();
					}
					
					final IntentFilter responseReceiverFilter = new IntentFilter("com.mivorio.dev3.app1625.intent.action.FEED_PROCESSED");
					responseReceiverFilter.addCategory(Intent.CATEGORY_DEFAULT);
					// Registered before the service starts, so a FEED_PROCESSED broadcast for this
					// fetch has a listener.
					responseReceiver = new RSSResponseReceiver(this);
					registerReceiver(responseReceiver, responseReceiverFilter);
					
					ContentValues dateValues = new ContentValues();
					// Clearing last_update marks the fetch as unfinished, and RSSResponseReceiver
					// writes the date only on completion. A fetch cut off by onPause therefore
					// leaves it empty, and the next refresh(false) starts it again.
					dateValues.put("last_update", "");
					contentResolver.update(ChannelColumns.CONTENT_URI, dateValues, "_id=?",
							new String[] {"" + channelId});
					
					// The service gets the URL, the channel id and the feed's media and YouTube
					// flags, and is told to keep items that are no longer in the feed.
					Intent serviceIntent = new Intent(this, RssService.class);
					serviceIntent.putExtra("URL", feedUrl);
					serviceIntent.putExtra("CHANNEL_ID", channelId);
					serviceIntent.putExtra("MEDIA_SUPPORT", isMediaSupported());
					serviceIntent.putExtra("YOU_TUBE_FEED", isYouTubeFeed());
					serviceIntent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", false);
											
					startService(serviceIntent);

				}
			}
		}
	}
	/**
	 * Offers the entry's link through a chooser: an empty or null link gives empty text, otherwise
	 * the text is the link followed by a colon and a space.
	 */
	public final void shareItem(final int position) {
		if (position >= 0) {
			cursor.moveToPosition(position);
		
			final Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
		
			int linkColumn = cursor.getColumnIndexOrThrow("link");
			String link = cursor.getString(linkColumn);
			
			shareIntent.putExtra(Intent.EXTRA_TEXT, (link == null || link.equals("") ? "" : link + ": "));
		
			startActivity(Intent.createChooser(shareIntent, getString(R.string.share_using)));
		}
	}
	protected abstract Intent getUpIntent();
	
	protected abstract String getFeedUrl();
	protected abstract int getItemLayout();
	protected abstract ListView getListView();
	protected abstract String getScreenName();
	protected abstract boolean showUpNavigation();
	protected abstract boolean isMediaSupported();
	protected abstract boolean isYouTubeFeed();
	protected abstract EntryCursorAdapter getAdapter();
	protected abstract void onHideProgress();
	protected abstract void onBeforeRefresh();
	protected abstract Class<?> getDetailActivityClass();
	@Override
	public void onBackPressed() {
		WebActivityHelper.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		AnalyticsHelper.init(this);
		// Set before refresh and before the receivers exist, since all of them compare against it;
		// for YouTube feeds it is rewritten below to request v=2.
		feedUrl = getFeedUrl();

		// Let's deal with YouTube feeds
		if (isYouTubeFeed() && feedUrl != null && !feedUrl.equals("")) {
			Uri feedUri = Uri.parse(feedUrl);
			// If the URL asks for a version other than 2 we replace it with version 2
			if (feedUri != null) {
				String version = feedUri.getQueryParameter("v");
				if (version != null) {
					if (!version.equals("2")) {
						// E.g. ...?v=1&alt=rss becomes ...?v=2&alt=rss; the second pattern covers
						// a v parameter that follows another parameter.
						feedUrl = feedUrl.replaceAll("\\?v=[^\\&]*", "?v=2");
					    feedUrl = feedUrl.replaceAll("&v=[^\\&]*", "&v=2");
					}
				} else {
					// Let's append v=2 to the URL
					Uri.Builder builder = feedUri.buildUpon();
					if (builder != null) {
						builder.appendQueryParameter("v", "2");
						Uri newUri = builder.build();
						if (newUri != null) {
							String newUrl = newUri.toString();
							if (newUrl != null && !newUrl.equals("")) {
								feedUrl = newUrl; 
							}
						}
					}
				}
			}
		}

		// -1 means that no theme has been resolved yet.
		if (themeId == -1) {
			themeId = ActionBarHelper.getThemeId(this);
		}

        final ActionBar bar = getSupportActionBar();
        if (bar != null) {
        	ActionBarHelper.setUpNavigation(bar, false, showUpNavigation());
        	ActionBarHelper.applyTheme(this, bar, themeId);
        }
		
		registerStartReceiver();
		
		// Start the refresh process if necessary
		refresh(false);
		
		// refresh(false) above sets channelId when the channel row exists, and reloadCursor
		// selects entries by that id, so the cursor must be loaded after the refresh call.
		if (feedUrl != null && !feedUrl.equals("")) {
			reloadCursor();

			EntryCursorAdapter adapter = createAdapter(cursor);
			if (adapter == null) {
		        // Media and YouTube lists use the constructor that takes the extra byte argument.
		        if (isMediaSupported() || isYouTubeFeed()) {		
			        adapter = new EntryCursorAdapter(this, cursor, getListView(), getItemLayout(), (byte)0);
		        } else {
			        adapter = new EntryCursorAdapter(this, cursor, getListView(), getItemLayout());
		        }
			}
	        setAdapter(adapter);
		}

		LinearLayout layout = (LinearLayout)findViewById(R.id.contentLayout);
		WebActivityHelper.setUpAds(this, layout);

		SessionHelper.register(this);
	}

	/**
	 * Replaces the entries cursor for channelId; the old cursor is released from activity
	 * management before it is deactivated. Called from onCreate and by RSSResponseReceiver after a
	 * fetch completes.
	 */
	final void reloadCursor() {
		// Get the cursor for the current channel
		ContentResolver contentResolver = getContentResolver();
		String[] projection = new String[] {"_id", "title",
				"summary", "description", "content", "link", 
				"media_link", "pubdate", "_data", "thumb" };

		// Prepare selection information
		String[] selectionArgs = new String[] {
				Long.toString(channelId)
		};

		if (cursor != null) {
			stopManagingCursor(cursor);
			cursor.deactivate();
			cursor = null;
		}
		// Note: cursor will be closed in Activity.onDestroy
		cursor = contentResolver.query(EntryColumns.CONTENT_URI, projection, "channel_id = ?", selectionArgs, null);
		startManagingCursor(cursor);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		
		// Dialog id 0 is built by DialogFactory; any other id goes to the default handling.
		switch(id) {
		case 0:
			dialog = DialogFactory.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	@Override
	public boolean onCreateOptionsMenu(final Menu pMenu) {
		MenuInflater inflater = this.getSupportMenuInflater();
		ActionBarHelper.inflateCommonMenu(inflater, pMenu);

		refreshMenuItem = pMenu.findItem(R.id.refresh);

		// Replays a progress request made before the refresh item existed.
		if (refreshPending) {
			showProgress();
		}
		return super.onCreateOptionsMenu(pMenu);
	}

	@Override
	protected void onDestroy() {
		WebActivityHelper.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem pItem) {
		boolean handled = true;
		switch (pItem.getItemId()) {       
		// Forces a fetch; while one is already running, refresh does nothing.
		case R.id.refresh:
			refresh(true);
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
        // Unregister our receivers
		if (startReceiver != null) {
			unregisterReceiver(startReceiver);
			startReceiver = null;
		}
		unregisterResponseReceiver();
        hideProgress();

		Intent serviceIntent = new Intent(this, RssService.class);
		stopService(serviceIntent);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		
		switch (id) {
		case 0:
			DialogFactory.prepareDialog(dialog);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		WebActivityHelper.onResume(this);
		registerStartReceiver();
		refresh(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		WebActivityHelper.onStart(this);
		ActionBarHelper.applyActionBarTheme(this.getSupportActionBar(), themeId);
		AnalyticsHelper.trackScreen(this, getScreenName());
	}

	@Override
	protected void onStop() {
		super.onStop();
		WebActivityHelper.onStop(this);
		AnalyticsHelper.endSession(this);
	}
	
	/**
	 * Puts an indeterminate spinner in place of the refresh item, or records the request until the
	 * menu is created.
	 */
	protected final void showProgress() {
		if (refreshMenuItem != null) {
			refreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
			refreshPending = false;
		} else {
			refreshPending = true;
		}
	}

	/**
	 * onHideProgress lets subclasses hide their own indicators; the pending flag is cleared so a
	 * menu created later shows no spinner.
	 */
	protected final void hideProgress() {
		if (refreshMenuItem != null) {
			refreshMenuItem.setActionView(null);
		} 
		onHideProgress();
		refreshPending = false;
	}
}
