package com.mivorio.dev3.app1625;

import android.graphics.Bitmap;

/**
 * Feeds a loaded bitmap into WallpaperTask; load errors are ignored.
 */
final class FragmentImageListener implements com.android.volley.toolbox.ImageLoader.ImageListener {
	final RSSPhotoContentFragment fragment;
	
	FragmentImageListener(final RSSPhotoContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(final com.android.volley.VolleyError error) {
	}

	@Override
	public final void onResponse(final com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
		if (response != null && response.getBitmap() != null && fragment != null)
			new WallpaperTask(fragment.getActivity(), fragment).execute(new Bitmap[]{response.getBitmap()});
	}
}
