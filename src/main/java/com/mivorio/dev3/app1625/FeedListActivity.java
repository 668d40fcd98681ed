package com.mivorio.dev3.app1625;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;

/**
 * What the feed screens share: a pull-to-refresh list of the feed's entries (a tap opens one, a
 * long press shares it), the refresh menu item, and an empty view that says loading until the
 * first load ends.
 */
public abstract class FeedListActivity extends RSSActivityBase implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private PullToRefreshListView pullToRefreshView;
	private ListView listView;
	private TextView emptyView;
	private EntryCursorAdapter adapter;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// RSSActivityBase.onCreate already refreshes and fills the list, so the views come first
		setContentView(R.layout.rss_feed);
		pullToRefreshView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
		listView = pullToRefreshView.getRefreshableView();
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		emptyView = (TextView) findViewById(R.id.empty);
		// The list stays hidden and this view shows while the adapter is empty or not yet set.
		listView.setEmptyView(emptyView);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getSupportMenuInflater().inflate(R.menu.rss_feed_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		openItem(position);
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		shareItem(position);
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

	/** Once the first load has ended the empty view says there are no entries. */
	public final void markLoaded(final boolean loaded) {
		emptyView.setText(loaded ? R.string.feed_empty : R.string.feed_loading);
	}

	@Override
	protected EntryCursorAdapter createAdapter(final Cursor c) {
		return null;
	}

	@Override
	protected void setAdapter(final EntryCursorAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
	}

	@Override
	protected EntryCursorAdapter getAdapter() {
		return adapter;
	}

	@Override
	protected ListView getListView() {
		return listView;
	}

	@Override
	protected void onBeforeRefresh() {
		// Shows the header before the load starts. onHideProgress scrolls it away again.
		pullToRefreshView.setRefreshing();
	}

	@Override
	protected void onHideProgress() {
		pullToRefreshView.onRefreshComplete();
	}

	/** The pager's home item comes back here. */
	@Override
	protected Intent getUpIntent() {
		// CLEAR_TOP drops the screens above the existing feed screen instead of stacking a second
		// copy on top.
		return new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Override
	protected boolean showUpNavigation() {
		return true;
	}

	@Override
	protected boolean isYouTubeFeed() {
		// A plain substring test, so the text may appear anywhere in the URL. A null feed URL
		// throws here.
		return getFeedUrl().contains("youtube.com/");
	}
}
