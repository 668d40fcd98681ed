/*
 * Robolectric tests of analytics and the home grid's menu. A visit to the home grid sends two
 * hits; the settings checkbox turns them off and on, and they stay off when the stored preference
 * already says so. The tests also launch a class by name through its runIntent method and check
 * the settings and home items. Hits are read from the shared list in hits, which is cleared before
 * each count.
 */
package com.mivorio.dev3.app1625;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.google.analytics.tracking.android.ap;
import com.google.analytics.tracking.android.w;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsSettingsTest {
    /**
     * Each element is one sent hit, a map from parameter keys such as &t, &cd and &sc to values;
     * the list outlives each test, so every count starts by clearing it.
     */
    private final List<Map<String, String>> hits = w.a().queue;

    @Before
    public void freshProcess() {
        ap.a(RuntimeEnvironment.getApplication()).b(false);
        // Runs before each test so no hit from an earlier test is counted.
        hits.clear();
    }

    /** Opens the home grid, shows it and closes it; returns the hits that sent. */
    private int hitsOfOneVisit() {
        hits.clear();
        // One visit is setup (create through resume) followed by stop; with analytics on, this
        // sends an appview hit and an end hit.
        Robolectric.buildActivity(HomeGridActivity.class).setup().stop();
        return hits.size();
    }

    private void tapAnalyticsCheckbox() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = settings.getListView();
        // Without populating, the list has no child rows and getChildAt(0) would give nothing to
        // click; the test relies on the analytics checkbox being row 0.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
    }

    @Test
    public void uncheckingAnalyticsInSettingsStopsHitsUntilCheckedAgain() {
        // Worked case: hit 0 has type appview and the home grid's class name as its screen, and
        // hit 1 carries the end marker.
        assertEquals(2, hitsOfOneVisit());
        assertEquals("appview", hits.get(0).get("&t"));
        assertEquals(HomeGridActivity.class.getName(), hits.get(0).get("&cd"));
        assertEquals("end", hits.get(1).get("&sc"));

        // The first tap unchecks the box, so the next visit sends 0 hits; the second tap checks it
        // again and the count is back to 2.
        tapAnalyticsCheckbox();
        assertFalse(AnalyticsHelper.isAnalyticsEnabled(RuntimeEnvironment.getApplication()));
        assertEquals(0, hitsOfOneVisit());

        tapAnalyticsCheckbox();
        assertTrue(AnalyticsHelper.isAnalyticsEnabled(RuntimeEnvironment.getApplication()));
        assertEquals(2, hitsOfOneVisit());
    }

    @Test
    public void theOptOutHoldsAfterARestart() {
        // Written straight to preferences before any screen runs, as a value left by an earlier
        // run would be; the settings screen must then show the box unchecked.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("enable_analytics", false).commit();
        assertEquals(0, hitsOfOneVisit());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((CheckBoxPreference) settings.findPreference("enable_analytics")).isChecked());
    }

    /**
     * Public and static with a public runIntent(Activity), so the launcher can find it by name and
     * call it; ranWith records the activity it was given.
     */
    public static class Runner {
        static Activity ranWith;

        public void runIntent(Activity activity) {
            ranWith = activity;
        }
    }

    @Test
    public void aClassWithRunIntentIsRunAndItsSectionRecorded() {
        HomeGridActivity home = Robolectric.buildActivity(HomeGridActivity.class).setup().get();
        hits.clear();
        // The test expects this package-less nested name to resolve, runIntent to get the home
        // activity, a hit with the section title as its screen, and no activity started.
        ActivityLauncher.launchActivityByName(home, "AnalyticsSettingsTest$Runner", "Runner section");
        assertEquals(home, Runner.ranWith);
        assertEquals("Runner section", hits.get(0).get("&cd"));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void settingsAndHomeItemsOpenSettingsAndTheGrid() {
        HomeGridActivity home = Robolectric.buildActivity(HomeGridActivity.class).setup().get();
        // Both items return true; settings starts SettingsActivity, and home starts the grid with
        // FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(R.id.settings)));
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent up = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeGridActivity.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
