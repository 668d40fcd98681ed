package com.mivorio.dev3.app1625;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The apps that take a share intent, ranked by how often each was picked; one per history file,
 * which holds one line per pick ("package/class weight") in the app's files folder.
 */
public final class ShareIntentFactory implements ResultListener {
	/**
	 * One factory per history file path, shared by every caller; the map is read and filled only
	 * under its own lock.
	 */
	private static final Map<String, ShareIntentFactory> FACTORIES = new HashMap<String, ShareIntentFactory>();
	final Context context;
	final File historyFile;
	final List<ResolveWeight> apps = new ArrayList<ResolveWeight>();
	Intent intent;

	private ShareIntentFactory(final Context context, final File historyFile) {
		this.context = context;
		this.historyFile = historyFile;
	}

	static ShareIntentFactory create(final Context context, final String historyFileName) {
		final File file = new File(context.getFilesDir(), historyFileName);
		synchronized (FACTORIES) {
			ShareIntentFactory factory = FACTORIES.get(file.getPath());
			if (factory == null) {
				// The application context is kept, so a factory held in the static map keeps no
				// activity alive.
				factory = new ShareIntentFactory(context.getApplicationContext(), file);
				FACTORIES.put(file.getPath(), factory);
			}
			return factory;
		}
	}

	/** Sets the intent to share and ranks the apps that take it. */
	void setIntent(final Intent intent) {
		this.intent = intent;
		// Weights start over from the history on every call, and apps resolved for a previous
		// intent are dropped.
		apps.clear();
		// With a null intent no apps are listed, so intentFor then returns null for every index.
		if (intent != null) {
			for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
				apps.add(new ResolveWeight(this, info));
			}
		}
		onResults(apps, readHistory());
	}

	/** Adds each record's weight to its app and sorts the apps, heaviest first. */
	@Override
	public void onResults(final List<ResolveWeight> apps, final List<ResultItem> items) {
		for (ResolveWeight app : apps) {
			for (ResultItem item : items) {
				// An app gains the weight of every record naming its exact package and class;
				// records for apps that no longer resolve add to nothing.
				if (item.component.equals(componentOf(app))) {
					app.weight += item.weight;
				}
			}
		}
		Collections.sort(apps);
	}

	/** The share intent aimed at the app ranked at index; the pick is recorded. */
	Intent intentFor(final int index) {
		if (index < 0 || index >= apps.size()) {
			return null;
		}
		final ComponentName component = componentOf(apps.get(index));
		// A copy, so the stored intent never gets a component and can be aimed at another app
		// later.
		final Intent chosen = new Intent(intent);
		chosen.setComponent(component);
		try {
			// Append mode: each pick adds one line of weight 1, so an app picked three times
			// scores 3 on the next setIntent.
			final FileWriter writer = new FileWriter(historyFile, true);
			writer.write(component.flattenToString() + " 1\n");
			writer.close();
		} catch (IOException e) {
			// the pick is still shared, only not remembered
		}
		return chosen;
	}

	private List<ResultItem> readHistory() {
		final List<ResultItem> items = new ArrayList<ResultItem>();
		try {
			final BufferedReader reader = new BufferedReader(new FileReader(historyFile));
			String line;
			while ((line = reader.readLine()) != null) {
				final String[] parts = line.split(" ");
				// Each line splits on single spaces: the flattened component first, then its
				// weight.
				items.add(new ResultItem(ComponentName.unflattenFromString(parts[0]), Float.parseFloat(parts[1])));
			}
			reader.close();
		} catch (IOException e) {
			// no history yet
		}
		return items;
	}

	private static ComponentName componentOf(final ResolveWeight app) {
		final ActivityInfo info = app.resolveInfo.activityInfo;
		return new ComponentName(info.packageName, info.name);
	}
}
