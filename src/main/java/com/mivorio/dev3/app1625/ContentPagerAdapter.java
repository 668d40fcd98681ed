package com.mivorio.dev3.app1625;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * One page per row of a channel's entry cursor, in the cursor's order; subclasses build each page's
 * fragment from the row.
 */
public abstract class ContentPagerAdapter extends FragmentStatePagerAdapter {
	protected final Context context;
	protected final Cursor cursor;

	public ContentPagerAdapter(Context context, FragmentManager fm, Cursor cursor) {
		super(fm);
		this.context = context;
		this.cursor = cursor;
	}

	/** The page for the row the cursor is on. */
	public abstract Fragment getItemFragment(Cursor cursor);

	@Override
	public Fragment getItem(int position) {
		// All pages share one cursor, so getItemFragment must read its row now rather than keep
		// the cursor.
		cursor.moveToPosition(position);
		return getItemFragment(cursor);
	}

	@Override
	public int getCount() {
		// A null or closed cursor gives no pages, so the pager can be set before the data arrives.
		return (cursor == null || cursor.isClosed()) ? 0 : cursor.getCount();
	}
}
