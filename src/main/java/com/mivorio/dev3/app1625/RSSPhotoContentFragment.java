package com.mivorio.dev3.app1625;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;

/**
 * One page of the photo pager: the entry's photo, zoomable, with progress until it arrives or an
 * error when it cannot be had, and a caption (title, date, description) that a tap on the photo
 * shows or hides. The photo can be set as wallpaper or saved.
 */
public class RSSPhotoContentFragment extends Fragment implements WallpaperCallback {
	/** The DownloadManager id of the last save. */
	long downloadId;
	/**
	 * Set by newInstance and not kept in the arguments. A page the pager recreates starts with it
	 * null (see onCreateView).
	 */
	private ImageLoader imageLoader;
	private DownloadCompleteReceiver downloadReceiver;
	private View progress;
	private View error;

	/**
	 * A page for the photo at thumb (the entry's media link, else its thumb), loaded at most
	 * screenWidth by screenHeight. The page shows neither link (sharing reads it from the cursor) nor
	 * the feed screen's photoStyle and photoOptions.
	 */
	static RSSPhotoContentFragment newInstance(final String thumb, final String title, final String link,
			final String description, final String date, final int photoStyle, final int photoOptions,
			final int screenWidth, final int screenHeight, final ImageLoader imageLoader) {
		final RSSPhotoContentFragment fragment = new RSSPhotoContentFragment();
		final Bundle args = new Bundle();
		args.putString("thumb", thumb);
		args.putString("title", title);
		args.putString("description", description);
		args.putString("date", date);
		args.putInt("screenWidth", screenWidth);
		args.putInt("screenHeight", screenHeight);
		fragment.setArguments(args);
		fragment.imageLoader = imageLoader;
		return fragment;
	}

	/**
	 * Static helpers that touch views set in onCreateView. They must only run once the page's view
	 * exists.
	 */
	static void showProgress(final RSSPhotoContentFragment fragment, final boolean show) {
		fragment.progress.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	static void showError(final RSSPhotoContentFragment fragment) {
		// Progress is hidden first, so progress and error never show together.
		showProgress(fragment, false);
		fragment.error.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.rss_photo_content_fragment, container, false);
		final Bundle args = getArguments();
		((TextView) view.findViewById(R.id.photoTitle)).setText(args.getString("title"));
		((TextView) view.findViewById(R.id.photoDate)).setText(args.getString("date"));
		((TextView) view.findViewById(R.id.photoDescription)).setText(Html.fromHtml(args.getString("description")));
		final SlidingPanel caption = (SlidingPanel) view.findViewById(R.id.caption);
		final ImageViewTouchViewPager photo = (ImageViewTouchViewPager) view.findViewById(R.id.photo);
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				caption.toggle();
			}
		});
		progress = view.findViewById(R.id.progress);
		error = view.findViewById(R.id.photoError);
		if (imageLoader == null) {
			// Recreated by the pager after a configuration change: the screen has the loader.
			imageLoader = ((RSSPhotoContentActivity) getActivity()).imageLoader;
		}
		// The size limits make the loader decode a scaled-down bitmap. Volley keys its cache by
		// URL and size, so this and the full-size wallpaper load are separate entries.
		imageLoader.get(args.getString("thumb"), new PhotoImageListener(this, photo), args.getInt("screenWidth"),
				args.getInt("screenHeight"));
		return view;
	}

	/** Loads the photo at full size and sets it as wallpaper; onResult tells the user. */
	void setAsWallpaper() {
		// No size limit here, so the photo is loaded at full size.
		imageLoader.get(getArguments().getString("thumb"), new FragmentImageListener(this));
	}

	@Override
	public void onResult(final boolean wallpaperSet) {
		// The result can arrive after the page has left its activity. There is no context for a
		// toast then, and it is dropped.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), wallpaperSet ? R.string.wallpaper_set : R.string.wallpaper_not_set, Toast.LENGTH_SHORT).show();
		}
	}

	/** Hands the photo to the DownloadManager; when it is saved, the user is offered to set it as. */
	void savePhoto() {
		final Uri uri = Uri.parse(getArguments().getString("thumb"));
		final DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle(getArguments().getString("title"));
		// The saved file takes the last segment of the photo URL as its name.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, uri.getLastPathSegment());
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// One receiver serves every save from this page. It is registered with the activity on the
		// first save and unregistered in onDestroy.
		if (downloadReceiver == null) {
			downloadReceiver = new DownloadCompleteReceiver(this);
			getActivity().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
		// Only the latest save's id is kept, so an earlier save still running is no longer the one
		// recorded here.
		downloadId = ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}

	@Override
	public void onDestroy() {
		if (downloadReceiver != null) {
			// Unregistered from the same activity it was registered with; the fragment is still
			// attached during onDestroy.
			getActivity().unregisterReceiver(downloadReceiver);
		}
		super.onDestroy();
	}
}
