/*
 * Binds entry rows from a cursor into ListView item views, keeping a ViewHolder per inflated view
 * with its child views and bound entry id. newView inflates the layout and fills the holder;
 * bindView then sets the HTML title, summary, relative date and, when enabled, a thumbnail.
 * Thumbnails come from a static soft-reference cache keyed by the entry's content URI. On a miss
 * they load through a ThumbnailLoadTask tagged on the image view. When the cursor content changes,
 * the adapter keeps the same entry at the top of the list by finding its id in the new cursor.
 */
package com.mivorio.dev3.app1625;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class EntryCursorAdapter extends CursorAdapter {
	/**
	 * Shared with BlankImageGetter, so image tags in titles render as transparent placeholders.
	 */
	protected static ColorDrawable placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);
	/**
	 * Keyed by the entry content URI string, with 15 as only the initial capacity. Soft references
	 * let the runtime reclaim bitmaps under memory pressure, and loadThumbnail drops keys whose
	 * bitmap is gone.
	 */
	protected static final ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(15);
	static Html.ImageGetter imageGetter = new BlankImageGetter();
	protected final LayoutInflater inflater;
	protected int layoutId;
	/**
	 * Column indexes are resolved once in the constructor, so every cursor this adapter sees must
	 * have the same column layout.
	 */
	protected int idColumn;
	protected int titleColumn;
	protected int summaryColumn;
	protected int contentColumn;
	protected int linkColumn;
	protected int pubdateColumn;
	protected int mediaLinkColumn;
	protected int thumbColumn;
	protected int titleViewId;
	protected int descriptionViewId;
	protected int dateViewId;
	protected int thumbnailViewId;
	protected ListView listView;
	protected Context context;
	protected boolean hasHeader;
	protected boolean hideDate;
	protected boolean useMediaLink = false;
	protected boolean showThumbnails = false;
	/**
	 * Zero in either dimension leaves the layout's own thumbnail size in place.
	 */
	protected int thumbWidth = 0;
	protected int thumbHeight = 0;
	protected int thumbGravity = Gravity.CENTER;
	
	/**
	 * The byte argument only selects this overload, which turns thumbnails on and sets the
	 * thumbnail view id. The other constructor leaves showThumbnails false. getColumnIndexOrThrow
	 * makes construction fail if any needed column is absent. Passing true enables auto-requery,
	 * which routes content changes to onContentChanged.
	 */
	public EntryCursorAdapter(Context context, Cursor cursor, ListView listView, int layoutId, byte b) {
		super(context, cursor, true);

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		this.idColumn = cursor.getColumnIndexOrThrow(EntryColumns._ID);
		this.titleColumn = cursor.getColumnIndexOrThrow(EntryColumns.TITLE);
		this.summaryColumn = cursor.getColumnIndexOrThrow(EntryColumns.SUMMARY);
		this.linkColumn = cursor.getColumnIndexOrThrow(EntryColumns.LINK);
		this.contentColumn = cursor.getColumnIndexOrThrow(EntryColumns.CONTENT);
		this.pubdateColumn = cursor.getColumnIndexOrThrow(EntryColumns.PUBDATE);
		this.thumbColumn = cursor.getColumnIndexOrThrow(EntryColumns.THUMB);
		this.mediaLinkColumn = cursor.getColumnIndexOrThrow(EntryColumns.MEDIA_LINK);
		this.titleViewId = R.id.entry_title;
		this.descriptionViewId = R.id.entry_description;
		this.dateViewId = R.id.entry_date;
		this.thumbnailViewId = R.id.thumbnail;
		
		this.showThumbnails = true;

		this.listView = listView;
		hasHeader = false;
		hideDate = false;
	}
	
	/**
	 * No thumbnail view id is set here, so rows show no thumbnails.
	 */
	public EntryCursorAdapter(Context context, Cursor cursor, ListView listView, int layoutId) {
		super(context, cursor, true);

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		this.idColumn = cursor.getColumnIndexOrThrow(EntryColumns._ID);
		this.titleColumn = cursor.getColumnIndexOrThrow(EntryColumns.TITLE);
		this.summaryColumn = cursor.getColumnIndexOrThrow(EntryColumns.SUMMARY);
		this.linkColumn = cursor.getColumnIndexOrThrow(EntryColumns.LINK);
		this.contentColumn = cursor.getColumnIndexOrThrow(EntryColumns.CONTENT);
		this.pubdateColumn = cursor.getColumnIndexOrThrow(EntryColumns.PUBDATE);
		this.thumbColumn = cursor.getColumnIndexOrThrow(EntryColumns.THUMB);
		this.mediaLinkColumn = cursor.getColumnIndexOrThrow(EntryColumns.MEDIA_LINK);
		this.titleViewId = R.id.entry_title;
		this.descriptionViewId = R.id.entry_description;
		this.dateViewId = R.id.entry_date;

		this.listView = listView;
		hasHeader = false;
		hideDate = false;
	}
	
	/**
	 * Call this before views are created; newView applies the size only to views it inflates
	 * afterwards.
	 */
	public final void setThumbSize(final int width, final int height) {
		this.thumbWidth = width;
		this.thumbHeight = height;
	}

	protected void loadThumbnail(final ImageView thumbnailView, final Cursor cursor) {
		try {
			if (thumbnailView != null && cursor != null) {
				// Clearing the tag first detaches any earlier load task, so that task can no
				// longer write into this view.
				thumbnailView.setTag(null);
				// The entry's own content URI is both the cache key and the stream the task
				// decodes. The thumb and media link columns only decide whether a load is tried.
				final Uri uri = ContentUris.withAppendedId(EntryColumns.CONTENT_URI, cursor.getInt(idColumn));
				if (uri != null) {
					final String url = uri.toString();
					SoftReference<Bitmap> thumbRef = bitmapCache.get(url);
					Bitmap thumb = null;
					if (thumbRef != null) {
						thumb = thumbRef.get();
						// A cleared soft reference is removed so the map holds no dead keys.
						if (thumb == null) {
							bitmapCache.remove(url);
							thumb = null;
						}
					} else {
						thumb = null;
					}
					if (thumb != null) { // if thumb found in cache show
						thumbnailView.setImageBitmap(thumb);
						thumbnailView.setTag(null);
					} else {
						String thumbUrl;
						// With useMediaLink, an empty media link falls back to the thumb column.
						// For example, media_link "" with thumb set still starts a load.
						if (useMediaLink) {
							thumbUrl = cursor.getString(mediaLinkColumn);
							if (thumbUrl == null || thumbUrl.equals(""))
								thumbUrl = cursor.getString(thumbColumn);
						} else
							thumbUrl = cursor.getString(thumbColumn);
						if (thumbUrl == null || thumbUrl.equals("")) {
							thumbnailView.setImageResource(R.drawable.rss_feed_default);
						} else {
							// Blanks the view so a recycled row does not show the previous entry's
							// image while loading.
							thumbnailView.setImageBitmap(null);
							ThumbnailLoadTask thumbLoader = new ThumbnailLoadTask(this, thumbnailView);
							thumbnailView.setTag(thumbLoader);
							thumbLoader.execute(new Uri[]{uri});
						}
					}
				}
			}
		} catch (Exception e) {	}
	}
	
	@Override
	public void bindView(final View view, final Context context, final Cursor cursor) {
		if (view != null && cursor != null) {
			final ViewHolder holder = (ViewHolder) view.getTag();
			if (holder != null) {
				// Recorded so onContentChanged can tell which entry sits at the top of the list.
				holder.entryId = cursor.getInt(idColumn);

				if (showThumbnails && holder.thumbnailView != null) {
					loadThumbnail(holder.thumbnailView, cursor);
				}

				if (holder.titleView != null) {
					String title = cursor.getString(titleColumn);
					if (title != null) {
						// Titles may contain HTML; any images inside resolve to the transparent
						// placeholder.
						holder.titleView.setText(Html.fromHtml(title, imageGetter, null));
					} else
						holder.titleView.setText("");
				}

				if (holder.descriptionView != null) {
					String summary = cursor.getString(summaryColumn);
					if (summary != null) {
						// The summary is hidden when empty or identical to the title. Otherwise
						// its leading whitespace is stripped before display.
						if (!summary.equals(cursor.getString(titleColumn)) && !summary.equals("")) {
							holder.descriptionView.setText(summary.replaceAll("^\\s+", ""));
							if (holder.descriptionView.getVisibility() != View.VISIBLE)
								holder.descriptionView.setVisibility(View.VISIBLE);
						} else
							holder.descriptionView.setVisibility(View.GONE);
					} else
						holder.descriptionView.setVisibility(View.GONE);
				}
				
				if (holder.dateView != null) {
					String pubdateString = cursor.getString(pubdateColumn);
					if (pubdateString != null && !pubdateString.equals("")) {
						final Date date = DateFormatter.parse(pubdateString);
						final Date now = new Date();
					    // An unparseable date clears the text but leaves the view's visibility as
					    // it was.
					    if (date != null) {
							holder.dateView.setText(DateFormatter.formatDate(date, now));
							if (holder.dateView.getVisibility() != View.VISIBLE)
								holder.dateView.setVisibility(View.VISIBLE);
						} else {
							holder.dateView.setText("");
						}
					} else {
						holder.dateView.setText("");
					}

				}
			}
			
		}
	}

	@Override
	public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
		final View createdView = inflater.inflate(layoutId, parent, false);
		if (createdView == null) return null;

		final ViewHolder holder = new ViewHolder();
		holder.titleView = (TextView) createdView.findViewById(titleViewId);
		holder.descriptionView = (TextView) createdView.findViewById(descriptionViewId);
		holder.dateView = (TextView) createdView.findViewById(dateViewId);
		// The hidden date view is dropped from the holder so bindView skips it.
		if (hideDate) {
			if (holder.dateView != null)
				holder.dateView.setVisibility(View.GONE);
			holder.dateView = null;
		}
		if (showThumbnails) {
			holder.thumbnailView = (ImageView) createdView.findViewById(thumbnailViewId);
		} else
			holder.thumbnailView = null;

		// Both the thumbnail and its selector overlay get the same fixed, centred size by
		// replacing their layout params with FrameLayout ones.
		if (thumbWidth != 0 && thumbHeight != 0) {
			if (holder.thumbnailView != null) {
				holder.thumbnailView.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER));
				ImageView selectorView = (ImageView) createdView.findViewById(R.id.thumbnail_selector);
				if (selectorView != null)
					selectorView.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER));
			}
		}

		createdView.setTag(holder);

		return createdView;
	}

	@Override
	protected void onContentChanged() {
		// -1 means no top entry was recorded, which skips the restore step.
		int currentItemId = -1;
		int newItemPosition = 0;

		View firstChild = null;

		//store currently top visible item
		if (listView != null) {
			final int currentPos = listView.getFirstVisiblePosition();
			// With a header row, list positions run one ahead of cursor positions. First position
			// 0 is then the header, and the resulting -1 skips recording.
			if (hasHeader) {
				newItemPosition = currentPos - 1;
			} else {
				newItemPosition = currentPos;
			}
							
			if (newItemPosition >= 0) {
				// Child 0 is the top visible row, whose holder carries the bound entry id.
				firstChild = listView.getChildAt(0);
				if (firstChild != null) {
					final ViewHolder holder = (ViewHolder) firstChild.getTag();
					if (holder != null) {
						currentItemId = holder.entryId;
					}
				}
			}
		}
						
		//update views
		super.onContentChanged();

		//find top visible item in listview
		if (currentItemId != -1 && listView != null) {
			boolean found = false;
			Cursor cursor = getCursor();
			// Walks the new cursor to find the recorded id; i ends at its cursor position.
			if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
				int i = 0;
				while (true) {
					if (cursor.getInt(idColumn) == currentItemId) {
						found = true;
						break;
					} else {
						if (cursor.moveToNext()) {
							i = i + 1;
							continue;
						} else {
							found = false;
							break;
						}
					}
				}
				//found top element in new array - scroll to it
				if (found) {
					int pos;
					// Example with no header: the top entry was at cursor position 3 and is now at
					// 5, with first visible position 3. Then pos = 5 - 3 + 3 = 5, and the first
					// child's current top offset keeps the pixel position.
					if (i != newItemPosition) {
						pos = i - newItemPosition + listView.getFirstVisiblePosition();
						firstChild = listView.getChildAt(0);
						int top = (firstChild == null) ? 0 : firstChild.getTop();
						listView.setSelectionFromTop(pos, top);
					}
				}
			}
		}
	}
}
