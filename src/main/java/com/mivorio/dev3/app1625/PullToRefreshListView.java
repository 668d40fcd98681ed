/*
 * Puts an EmptyViewListView inside the pull-to-refresh container and tells the base when a pull
 * may begin: only while the list sits at its very top.
 */
package com.mivorio.dev3.app1625;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Pull-to-refresh over an EmptyViewListView; the list's empty view is handed to it from here.
 */
public final class PullToRefreshListView extends PullToRefreshBase {
	private final EmptyViewListView list;

	public PullToRefreshListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		list = new EmptyViewListView(this, context, attrs);
		list.setId(View.NO_ID);
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	final ListView getRefreshableView() {
		return list;
	}

	@Override
	protected boolean isReadyForPull() {
		// True for an empty list, or when row 0 is shown with its top not above the list's top; a
		// first row scrolled to a top of -12 gives false.
		return list.getFirstVisiblePosition() == 0
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
	}

	public void setEmptyView(final View emptyView) {
		list.setEmptyViewInternal(emptyView);
	}
}
