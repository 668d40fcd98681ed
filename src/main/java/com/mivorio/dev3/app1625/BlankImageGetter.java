/*
 * Answers every image request from Html.fromHtml with the adapter's shared transparent
 * placeholder, so no image is ever fetched.
 */
package com.mivorio.dev3.app1625;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class BlankImageGetter implements Html.ImageGetter {

	@Override
	public final Drawable getDrawable(final String source) {
        return EntryCursorAdapter.placeholderDrawable;
	}

}
