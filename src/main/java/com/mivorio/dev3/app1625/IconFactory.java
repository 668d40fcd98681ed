package com.mivorio.dev3.app1625;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Finds an app drawable by its resource name; null when there is none.
 */
public final class IconFactory {
	Drawable getIcon(Context context, String name) {
		// getIdentifier returns 0 when this package has no drawable of that name.
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return id == 0 ? null : context.getResources().getDrawable(id);
	}
}
