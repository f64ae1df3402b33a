/*
 * Checks the side drawer that the main screens wrap around their content, and the Settings and
 * About layouts. The helpers find the DrawerLayout as the first child of the content frame. They
 * open it by clicking the menu button and drawing frames until it reports open, and they search
 * the view tree for an entry by its text. The main test opens the drawer on JobsList, clicks each
 * entry and checks which activity it starts. It then confirms that the drawer also opens on
 * Favorites and FilteredJobs.
 */
package com.cysanix.jobsinethiopia;

import static com.cysanix.jobsinethiopia.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /** The drawer that DrawerMain keeps wraps the screen's content. */
    private static DrawerLayout drawer(Activity activity) {
        return (DrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps the menu button; the drawer slides open only while it is drawn. */
    private static DrawerLayout open(Activity activity) {
        DrawerLayout drawer = drawer(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        activity.findViewById(R.id.menuBtn).performClick();
        View decor = activity.getWindow().getDecorView();
        // An offscreen bitmap the size of the decor view serves as the canvas that each frame is
        // drawn into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // At most 100 frames of 16 ms each, about 1.6 s of animation, are advanced; the loop stops
        // early once the drawer reports open.
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        return drawer;
    }

    /**
     * Depth-first search for a TextView with the given text; it returns the group holding the
     * match rather than the TextView itself, and null when nothing matches.
     */
    private static View item(ViewGroup group, String name) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && name.equals(((TextView) child).getText().toString())) {
                return group;
            }
            View found = child instanceof ViewGroup ? item((ViewGroup) child, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void menuButtonOpensTheDrawerWhoseItemsOpenEachScreen() {
        Activity list = start(JobsList.class);
        // Child 1 of the drawer is the sliding panel that holds the entries; child 0 is the
        // screen's content.
        ViewGroup slider = (ViewGroup) open(list).getChildAt(1);
        Object[][] items = {{"All jobs", JobsList.class}, {"Category", FilterJobs.class}, {"Region", SelectRegion.class},
                {"Favorites", Favorites.class}, {"Customize", SelectCustomJob.class}, {"About", About.class},
                {"Settings", Settings.class}};
        for (Object[] entry : items) {
            item(slider, (String) entry[0]).performClick();
            Intent next = shadowOf(list).getNextStartedActivity();
            // The entry's label is also the assertion message, so a failure names the entry that
            // opened the wrong screen.
            assertEquals((String) entry[0], ((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
        }

        // Favorites and FilteredJobs must open their drawers too; FilteredJobs is given the
        // Category and CategoryName extras a tile would send.
        open(start(Favorites.class));
        open(start(FilteredJobs.class, new Intent().putExtra("Category", "it").putExtra("CategoryName", "IT")));
    }

    @Test
    public void settingsAndAboutShowTheirLayouts() {
        // Each layout is checked by finding one text it shows anywhere under the content frame.
        assertTrue(item(start(Settings.class).findViewById(android.R.id.content),
                "The theme switch is on the jobs list; job alerts are chosen under Customize.") != null);
        assertTrue(item(start(About.class).findViewById(android.R.id.content), "Jobs in Ethiopia") != null);
    }
}
