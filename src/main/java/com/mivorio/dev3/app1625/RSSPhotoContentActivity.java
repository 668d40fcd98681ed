package com.mivorio.dev3.app1625;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.view.MenuItem;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Pager screen that shows a photo feed's entries, one photo per page.
 */
public class RSSPhotoContentActivity extends RSSContentActivity {
	/**
	 * These come from the launching intent's extras (see handleExtras).
	 */
	int photoStyle;
	int photoOptions;
	/** Loads the pages' photos, keeping the last few in memory. */
	ImageLoader imageLoader;
	private RequestQueue requestQueue;

	@Override
	protected ContentPagerAdapter createPagerAdapter() {
		// Created here and stopped in onDestroy, so both belong to this screen's lifetime.
		requestQueue = Volley.newRequestQueue(this);
		// sizeOf is not overridden, so the limit counts entries rather than bytes: at most six
		// bitmaps, whatever their size.
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(6);
		imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(final String url) {
				// A large photo is recycled once its page scales it down: load it again
				final Bitmap bitmap = cache.get(url);
				return bitmap == null || bitmap.isRecycled() ? null : bitmap;
			}

			@Override
			public void putBitmap(final String url, final Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
		return new PhotoPagerAdapter(this, this, getSupportFragmentManager(), cursor, imageLoader);
	}

	@Override
	protected void handleExtras(Bundle extras) {
		// These default to 0 when the intent lacks them. The keys must match the ones
		// Rss32190.prepareIntent puts.
		photoStyle = extras.getInt("PHOTO_STYLE", 0);
		photoOptions = extras.getInt("PHOTO_OPTIONS", 0);
	}

	@Override
	protected ViewPager findPager() {
		return (ViewPager) findViewById(R.id.pager);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.rss_photo_content_pager;
	}

	@Override
	protected int getMenuResource() {
		return R.menu.rss_photo_content_menu;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// An empty channel has no page to act on.
		switch (item.getItemId()) {
		case R.id.setWallpaper:
			if (pagerAdapter.getCount() > 0) {
				currentPage().setAsWallpaper();
			}
			return true;
		case R.id.savePhoto:
			if (pagerAdapter.getCount() > 0) {
				currentPage().savePhoto();
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/** The page on screen (the pager already holds it). */
	private RSSPhotoContentFragment currentPage() {
		return (RSSPhotoContentFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
	}

	@Override
	public void onDestroy() {
		// Stops the queue's dispatchers before the screen goes, so they do not outlive it.
		requestQueue.stop();
		super.onDestroy();
	}
}
