package com.mivorio.dev3.app1625;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;

/**
 * The share item's action provider: its submenu lists the apps that take the share intent.
 */
public class ShareActionProvider extends ActionProvider {
	final Context context;
	String historyName;
	ShareEnabledCheck shareEnabledCheck;
	Intent shareIntent;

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
}
