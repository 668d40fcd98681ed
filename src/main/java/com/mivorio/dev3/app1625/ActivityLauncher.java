/*
 * Starts activities for the app, either from a ready Intent or from a class name resolved against
 * the app's package name. Both launch paths call ActivityStarter.prepareLaunch first and then hand
 * the Intent, wrapped in a LaunchTask, to ActivityStarter.launch. A named class that is not an
 * Activity is instead instantiated, and each of its declared methods named runIntent is invoked
 * with the activity.
 */
package com.mivorio.dev3.app1625;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ActivityLauncher {
	public static void launchIntent(Activity activity, Intent intent) {
		ActivityStarter.prepareLaunch();
		LaunchTask task = new LaunchTask(activity, intent);
		ActivityStarter.launch(activity, task);
	}

	public static void launchActivityByName(Activity activity, String className, String name) {
		Object runnerObj;
		Intent intent;
		Method[] methods;
		String packageName;
		String fullPath;
		Class<?> c;

		packageName = activity.getPackageName();
		// The class name is relative to the package, so package "a.b" and class "Settings" give
		// "a.b.Settings".
		fullPath = packageName + "." + className;
		try {
			c = Class.forName(fullPath);

			if (Activity.class.isAssignableFrom(c)) {
				intent = new Intent(activity, c);
				// CLEAR_TOP makes Android finish the activities above an existing instance of the
				// target in the task, instead of stacking a second copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				ActivityStarter.prepareLaunch();
				LaunchTask task = new LaunchTask(activity, intent);
				ActivityStarter.launch(activity, task);
				// The dimension is tracked only after launch returns; a failed class lookup tracks
				// nothing.
				AnalyticsHelper.trackCustomDimension(name);

			} else {

				// Needs an accessible no-argument constructor; otherwise the exception is dropped
				// below and nothing runs.
				runnerObj = c.newInstance();

				methods = c.getDeclaredMethods();
				for (Method m : methods) {
					// Matching is by name only, so every declared method named runIntent is
					// invoked with the activity, and each success is tracked on its own.
					if (m.getName().equals("runIntent")) {
						try {
							m.invoke(runnerObj, activity);

							AnalyticsHelper.trackCustomDimension(name);
						} catch (InvocationTargetException ignore) {

						}
					}
				}
			}
		} catch (ClassNotFoundException ignore) {
		} catch (InstantiationException | IllegalAccessException ignore) {
		}
	}
}
