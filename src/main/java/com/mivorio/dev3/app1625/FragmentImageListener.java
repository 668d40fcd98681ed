package com.mivorio.dev3.app1625;

import android.graphics.Bitmap;

/**
 * Feeds a loaded bitmap into WallpaperTask; load errors are ignored.
 */
final class FragmentImageListener implements com.android.volley.toolbox.t {
	final RSSPhotoContentFragment fragment;
	
	FragmentImageListener(final RSSPhotoContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void a(final com.android.volley.aa error) {
	}

	@Override
	public final void a(final com.android.volley.toolbox.s response, boolean isImmediate) {
		if (response != null && response.a != null && fragment != null)
			new WallpaperTask(fragment.getActivity(), fragment).execute(new Bitmap[]{response.a});
	}
}
