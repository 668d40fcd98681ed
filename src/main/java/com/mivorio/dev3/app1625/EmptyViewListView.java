/*
 * ListView whose public setEmptyView is forwarded to the owning PullToRefreshListView, while
 * setEmptyViewInternal reaches ListView's own implementation.
 */
package com.mivorio.dev3.app1625;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class EmptyViewListView extends ListView implements EmptyViewHandler {
   final PullToRefreshListView owner;

   public EmptyViewListView(final PullToRefreshListView owner, final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
		this.owner = owner;
	}

	/**
	 * Overriding with a plain call to super widens getContextMenuInfo from protected to public.
	 */
	@Override
	public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}

	@Override
	public final void setEmptyView(final View emptyView) {
		this.owner.setEmptyView(emptyView);
	}

	@Override
	public final void setEmptyViewInternal(final View emptyView) {
		super.setEmptyView(emptyView);
	}
}
