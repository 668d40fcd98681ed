/*
 * Reacts to the download manager's completion broadcast by looking up the photo fragment's own
 * download. If that download succeeded, it opens a chooser that offers to attach the saved file as
 * image data.
 */
package com.mivorio.dev3.app1625;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

final class DownloadCompleteReceiver extends BroadcastReceiver {
	final RSSPhotoContentFragment fragment;

	DownloadCompleteReceiver(RSSPhotoContentFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null && context != null) {
	        String action = intent.getAction();
	        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
	        // Broadcasts with any other action are ignored.
	        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
	            DownloadManager.Query query = new DownloadManager.Query();
	            // Looks up the fragment's own download id; the id in the broadcast is not compared.
	            query.setFilterById(fragment.downloadId);
	            Cursor c = downloadManager.query(query);
	            if (c != null && c.moveToFirst()) {
	                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
	                // A failed or pending download produces nothing; the cursor is still closed
	                // below.
	                if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
	                    String uriString = c
	                       .getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
	                    Uri uri = Uri.parse(uriString);
						Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						attachIntent.setDataAndType(uri, "image/*");
						attachIntent.putExtra("mimeType", "image/*");
						// Lets the app chosen from the chooser read the downloaded file's URI.
						attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						context.startActivity(Intent.createChooser(attachIntent, "Neither do I"));
	                }
	            }
	            if (c != null) {
	                c.close();
	            }
	        }
		}
	}
}
