/*
 * Runnable that shows the stored message as a short toast, using the RssService as its context.
 */
package com.mivorio.dev3.app1625;

import android.widget.Toast;

final class ToastRunnable
        implements Runnable {
    String message;
    final RssService service;

    public ToastRunnable(RssService service, String message) {
        super();
        this.service = service;
        this.message = message;
    }

    /**
     * Post it to a thread with a Looper, such as the main thread, because Toast needs one.
     */
    @Override
    public final void run() {
        Toast.makeText(service, message, Toast.LENGTH_SHORT).show();
    }
}
