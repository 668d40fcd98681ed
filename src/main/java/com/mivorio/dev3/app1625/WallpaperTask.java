/*
 * Sets a bitmap as the device wallpaper on a background thread and reports success to a callback.
 * The context and callback are held weakly, so the task does not keep them alive. If the context
 * is gone the result is false, and if the callback is gone nothing is reported. Cancelling drops
 * the callback reference.
 */
package com.mivorio.dev3.app1625;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

public final class WallpaperTask extends AsyncTask<Bitmap, Void, Boolean> {
    private WeakReference<Context> contextRef;
    private WeakReference<WallpaperCallback> callbackRef;

    public WallpaperTask(Context c, WallpaperCallback cb) {
        super();
        contextRef = new WeakReference<>(c);
        callbackRef = new WeakReference<>(cb);
    }

    private boolean setWallpaper(Bitmap b) {
        Context context = null;
        if (contextRef != null) {
            context = contextRef.get();
        }
        // A null bitmap or a collected context gives false without touching the wallpaper.
        if (b != null) {
            if (context != null) {
                WallpaperManager mgr = WallpaperManager.getInstance(context);
                if (mgr != null) {
                    try {
                        mgr.setBitmap(b);
                        return true;
                    } catch(IOException e) {}
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override

    protected final Boolean doInBackground(Bitmap... arg) {
        if (arg == null) {
            return false;
        }
        // Only the first bitmap is used; any others are ignored.
        return setWallpaper(arg[0]);
    }

    @Override

    protected final void onCancelled() {
        callbackRef = null;
    }

    @Override

    protected final void onPostExecute(Boolean result) {
        // Runs on the main thread after doInBackground; the reference is null after cancellation,
        // so no report is made then.
        if (callbackRef != null) {
            WallpaperCallback cb = callbackRef.get();
            if (cb != null) {
                cb.onResult(result);
            }
        }
    }
}
