/*
 * Checks the article screen's share action against fake apps that Robolectric's package manager
 * reports for plain-text sends. shareMenu builds the options menu and asks the share item's action
 * provider to fill a fresh submenu, so each call shows the ranking as it stands. Picking an entry
 * starts that app with a "title: URL" text for the page currently shown. ShareIntentFactory is
 * also driven directly, to check that apps are ordered by how often each was picked and that ties
 * keep the package manager's order.
 */
package com.mivorio.dev3.app1625;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.internal.view.menu.MenuItemImpl;
import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareProviderTest {
	/** A fake app that takes text shares. */
	private static void app(String name) {
		ResolveInfo info = new ResolveInfo();
		info.nonLocalizedLabel = name;
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "org.example." + name;
		info.activityInfo.name = "org.example.Share";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
		// The intent matches what the share code queries. Resolve infos come back in the order
		// they were added, which the tests rely on when no app has been picked yet.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	private static SubMenu shareMenu(RSSClassicContentActivity activity) {
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		ActionProvider provider = menu.findItem(R.id.share).getActionProvider();
		assertTrue(provider.hasSubMenu());
		// The submenu only serves as a container; the provider fills it with one entry per app.
		SubMenu sub = menu.addSubMenu("share");
		provider.onPrepareSubMenu(sub);
		return sub;
	}

	@Test
	public void aPickSharesThePageShownWithThatAppAndRanksItFirstNextTime() {
		app("mail");
		app("chat");
		long channel = ArticlePagerTest.channel("http://127.0.0.1/share");
		ArticlePagerTest.entry(channel, "First", "2", "a", null, null);
		ArticlePagerTest.entry(channel, "Second", "1", "b", null, null);
		// The screen opens at position 0, the "First" entry.
		RSSClassicContentActivity activity = ArticlePagerTest.start(channel, 0, false, null);
		SubMenu sub = shareMenu(activity);
		// Nothing has been picked yet, so the apps keep their registration order.
		assertEquals(2, sub.size());
		assertEquals("mail", sub.getItem(0).getTitle());
		assertEquals("chat", sub.getItem(1).getTitle());
		((MenuItemImpl) sub.getItem(1)).invoke();
		Intent shared = shadowOf(activity).getNextStartedActivity();
		assertEquals("org.example.chat", shared.getComponent().getPackageName());
		assertEquals("First: http://127.0.0.1/First", shared.getStringExtra(Intent.EXTRA_TEXT));

		// The share text follows the page on screen when the app is picked, so it must not be
		// fixed when the menu is built.
		activity.viewPager.setCurrentItem(1);
		sub = shareMenu(activity);
		// Picking chat once moved it ahead of mail.
		assertEquals("chat", sub.getItem(0).getTitle());
		((MenuItemImpl) sub.getItem(0)).invoke();
		assertEquals("Second: http://127.0.0.1/Second", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void appsRankByHowOftenEachWasPickedTiesKeepTheirOrder() {
		app("a");
		app("b");
		app("c");
		// The factory keeps its pick counts under the name "ranking.xml", so each test that uses
		// one name shares one history.
		ShareIntentFactory factory = ShareIntentFactory.create(RuntimeEnvironment.getApplication(), "ranking.xml");
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		factory.setIntent(send);
		// intentFor takes an index into the current list, here [a, b, c].
		factory.intentFor(2); // c
		factory.intentFor(1); // b
		// Index 3 is past the end of the three apps, so no intent is made.
		assertNull(factory.intentFor(3));
		// Setting the intent again re-reads the apps and re-sorts them by their counts.
		factory.setIntent(send);
		assertEquals("[b, c, a]", order(factory)); // picked once each, in the apps' order; never picked last
		factory.intentFor(1); // c
		factory.setIntent(send);
		assertEquals("[c, b, a]", order(factory));
		// c has now been picked twice, so its weight is 2.
		assertEquals(2f, factory.apps.get(0).weight, 0f);
	}

	private static String order(ShareIntentFactory factory) {
		List<String> names = new ArrayList<String>();
		for (ResolveWeight app : factory.apps) {
			// substring(12) drops the "org.example." prefix (12 characters), leaving "a", "b" or
			// "c".
			names.add(app.resolveInfo.activityInfo.packageName.substring(12));
		}
		return names.toString();
	}

	@Test
	public void anEmptyChannelOffersNoApps() {
		app("mail");
		RSSClassicContentActivity activity = ArticlePagerTest.start(ArticlePagerTest.channel("http://127.0.0.1/none"), 0, false, null);
		// A channel with no entries gives nothing to share, so no app is offered even though one
		// is installed.
		assertEquals(0, shareMenu(activity).size());
	}
}
