/*
 * Checks that the home grid lists its 16 sections and that a tap starts the section's screen and
 * queues an entry whose &cd value is the section's title, and that launching an unknown class name
 * starts nothing.
 */
package com.mivorio.dev3.app1625;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.analytics.tracking.android.w;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeGridActivityTest {
    @Test
    public void gridListsTheSectionsAndATapOpensOne() {
        ActivityController<HomeGridActivity> controller = Robolectric.buildActivity(HomeGridActivity.class).setup();
        HomeGridActivity home = controller.get();
        GridView grid = (GridView) home.findViewById(R.id.grid);
        assertEquals(16, grid.getAdapter().getCount());
        assertEquals("News", grid.getAdapter().getItem(0));
        // Populating lays out the grid's children so getChildAt returns real row views.
        shadowOf(grid).populateItems();
        assertEquals("Website 766", ((TextView) grid.getChildAt(2)).getText().toString());

        // Emptying the queue first means the last item checked below was queued by this tap.
        w.a().queue.clear();
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Website766.class.getName(), started.getComponent().getClassName());
        assertEquals("Website 766", w.a().queue.get(w.a().queue.size() - 1).get("&cd"));
    }

    @Test
    public void anUnknownClassNameOpensNothing() {
        HomeGridActivity home = Robolectric.buildActivity(HomeGridActivity.class).setup().get();
        // No class of this name exists, so no activity may be started.
        ActivityLauncher.launchActivityByName(home, "NoSuchScreen", "Nothing");
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
