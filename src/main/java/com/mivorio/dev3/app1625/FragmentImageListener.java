/*
 * Sends a successfully loaded Volley image to a WallpaperTask for the fragment's activity; errors
 * and empty responses are ignored.
 */
package com.mivorio.dev3.app1625;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class FragmentImageListener implements ImageLoader.ImageListener {
	final RSSPhotoContentFragment fragment;
	
	FragmentImageListener(final RSSPhotoContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(final VolleyError error) {
	}

	@Override
	public final void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
		// Volley's immediate callback carries a null bitmap when the image is not cached, so only
		// the call that carries a bitmap starts the task.
		if (response != null && response.getBitmap() != null && fragment != null)
			new WallpaperTask(fragment.getActivity(), fragment).execute(new Bitmap[]{response.getBitmap()});
	}
}
