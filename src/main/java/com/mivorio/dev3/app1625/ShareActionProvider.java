/*
 * Fills the share submenu each time it opens. It uses the ShareIntentFactory tied to the history
 * file name, which ranks the apps that accept the set intent.
 */
package com.mivorio.dev3.app1625;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

import java.util.List;

/**
 * The share item's action provider: its submenu lists the apps that take the share intent, the
 * most picked first; nothing is offered without a share intent.
 */
public class ShareActionProvider extends ActionProvider {
	final Context context;
	String historyName;
	ShareEnabledCheck shareEnabledCheck = new ShareEnabledCheck() {
		// By default, sharing counts as possible once setShareIntent has been given a non-null
		// intent.
		@Override
		public boolean canShare() {
			return shareIntent != null;
		}
	};
	Intent shareIntent;
	private final ShareMenuCallback shareCallback = new ShareCheckListener(this);

	public ShareActionProvider(Context context) {
		super(context);
		this.context = context;
	}

	public void setShareHistoryFileName(String name) {
		historyName = name;
	}

	public void setShareIntent(Intent intent) {
		shareIntent = intent;
	}

	@Override
	public View onCreateActionView() {
		return null;
	}

	@Override
	public boolean hasSubMenu() {
		return true;
	}

	@Override
	public void onPrepareSubMenu(SubMenu subMenu) {
		// The submenu is cleared first so items from an earlier opening do not pile up. When the
		// callback reports no handler, it stays empty.
		subMenu.clear();
		if (!shareCallback.hasShareHandler()) {
			return;
		}
		final ShareIntentFactory factory = ShareIntentFactory.create(context, historyName);
		factory.setIntent(shareIntent);
		final PackageManager packageManager = context.getPackageManager();
		final List<ResolveWeight> apps = factory.apps;
		// Each item's id and order are the app's index in the factory's ranked list, so the
		// submenu keeps the ranking, most picked first.
		for (int i = 0; i < apps.size(); i++) {
			final ResolveInfo info = apps.get(i).resolveInfo;
			subMenu.add(0, i, i, info.loadLabel(packageManager)).setIcon(info.loadIcon(packageManager))
					.setOnMenuItemClickListener(new ShareItemClickListener(this));
		}
	}
}
