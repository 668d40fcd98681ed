package com.mivorio.dev3.app1625;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Builds dialog 0, the web-message dialog: it shows the last message handed to showMessage.
 */
public final class DialogFactory {
	/**
	 * Static, so every activity shares one message, and only the last showMessage counts.
	 */
	static String message = "";

	private DialogFactory() {
	}

	/** Shows text (a page's JavaScript alert) in the activity's dialog 0. */
	static void showMessage(Activity activity, String text) {
		message = text == null ? "" : text;
		activity.showDialog(0);
	}

	static Dialog createDialog(Activity activity) {
		return new AlertDialog.Builder(activity)
				.setTitle(activity.getTitle())
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}

	/**
	 * showDialog reuses the dialog it built first, so the message is set again here each time the
	 * dialog opens.
	 */
	static void prepareDialog(Dialog dialog) {
		if (dialog instanceof AlertDialog) {
			((AlertDialog) dialog).setMessage(message);
		}
	}
}
