/*
 * Shows the list activity's refresh progress when a broadcast carries the URL held in
 * RSSActivityBase.feedUrl; broadcasts for other feeds are ignored.
 */
package com.mivorio.dev3.app1625;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RSSStartReceiver extends BroadcastReceiver {
    final RSSActivityBase activity;
    
    public RSSStartReceiver(RSSActivityBase base) {
        activity = base;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("URL");
        if (url != null && url.equals(RSSActivityBase.feedUrl)) {                       
            activity.showProgress();
        }
    }
}
