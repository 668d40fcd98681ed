/*
 * Receives feed service broadcasts for one list activity and acts only when the broadcast's URL
 * matches RSSActivityBase.feedUrl. A STARTING extra shows progress. Completion hides progress,
 * reloads the entries cursor into the adapter, and unregisters this receiver. It then writes the
 * current date to the channel's last_update, which refresh later reads to skip fetches younger
 * than five minutes.
 */
package com.mivorio.dev3.app1625;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

public class RSSResponseReceiver extends BroadcastReceiver {
    final RSSActivityBase activity;
    
    public RSSResponseReceiver(RSSActivityBase base) {
        activity = base;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("URL");
        boolean starting = intent.getBooleanExtra("STARTING", false);
        final String action = intent.getAction();
        // The feed-starting action shows progress whatever its URL.
        if (action.equals("com.mivorio.dev3.app1625.intent.action.FEED_STARTING")) {
            activity.showProgress();
        } else if (url != null && url.equals(RSSActivityBase.feedUrl)) {
            if (starting) {             
                activity.showProgress();
            } else {
                activity.hideProgress();
                // Reload the cursor and notify the list adapter
                activity.reloadCursor();
                EntryCursorAdapter adapter = activity.getAdapter();
                if (adapter != null) {
                    adapter.changeCursor(activity.cursor);
                    // Everything has changed
                    adapter.notifyDataSetChanged();
                }
                // Unregistering lets the next refresh start another fetch.
                activity.unregisterResponseReceiver();
                
                // We've updated the entries table, let's record that we've completed the update
                String updateDate = DateFormatter.currentDate();
                ContentResolver contentResolver = activity.getContentResolver();
                ContentValues values = new ContentValues();
                values.put("last_update", updateDate);
                contentResolver.update(ChannelColumns.CONTENT_URI, values, "_id=?", new String[] {"" + activity.channelId});
            }
        }
    }
}
