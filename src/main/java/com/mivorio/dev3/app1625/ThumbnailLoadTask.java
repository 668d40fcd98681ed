/*
 * Decodes an entry's thumbnail off the UI thread by opening its content URI through the adapter's
 * content resolver, then caches the bitmap and shows it. The view is held weakly, and the result
 * is applied only while the view's tag still points at this task.
 */
package com.mivorio.dev3.app1625;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/*
 * Async loader, we have to provide separate loader to be sure that we are not loading images into views that are already recycled
 */
final class ThumbnailLoadTask extends AsyncTask<Uri, Void, Bitmap> {
	final EntryCursorAdapter adapter;
	/**
	 * Set in the background call and read in onPostExecute, so the cache key is the same URI that
	 * was decoded.
	 */
	private Uri uri;
	private final WeakReference<ImageView> imageViewRef;

	public ThumbnailLoadTask(final EntryCursorAdapter owner, final ImageView imageView) {
		this.adapter = owner;
		this.imageViewRef = new WeakReference<ImageView>(imageView);
	}

	private Bitmap loadBitmap(final Uri... uris) {
		uri = uris[0];
		Bitmap bitmap = null;
		try {
			// Any exception leaves bitmap null, which makes onPostExecute show the default
			// drawable.
			InputStream in = adapter.context.getContentResolver().openInputStream(uri);
			BufferedInputStream bin = new BufferedInputStream(in, 4096);

			bitmap = BitmapFactory.decodeStream(bin);
			bin.close();
			in.close();

		} catch (Exception e) {
		}
		return bitmap;
	}

	@Override
	protected final Bitmap doInBackground(Uri... params) {
		return loadBitmap(params);
	}
	
	@Override
	protected final void onPostExecute(final Bitmap bitmap) {
		if (bitmap != null) {
			// Cached even if the view has since been recycled, so a later bind finds it.
			EntryCursorAdapter.bitmapCache.put(uri.toString(), new SoftReference<Bitmap>(bitmap));
		}
		if (imageViewRef != null) {
			final ImageView imageView = imageViewRef.get(); 
			if (imageView != null) {
				final ThumbnailLoadTask thumbLoader = (ThumbnailLoadTask) imageView.getTag();
				// Only the task most recently tagged by loadThumbnail may touch the view, and it
				// clears the tag afterwards.
				if (this == thumbLoader) {
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else {
						imageView.setImageResource(R.drawable.rss_feed_default);
					}
					imageView.setTag(null);
				}
			}
		}
	}
}
