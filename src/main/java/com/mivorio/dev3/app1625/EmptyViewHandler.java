package com.mivorio.dev3.app1625;

import android.view.View;

/**
 * A list that takes its empty view from its pull-to-refresh owner.
 */
interface EmptyViewHandler {
	/**
	 * Called by the owner to pass its empty view down to the list.
	 */
	void setEmptyViewInternal(View emptyView);
}
