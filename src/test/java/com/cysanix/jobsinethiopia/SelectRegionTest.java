/*
 * Tests the region map. Taps are sent to the map image at points on a 400 by 200 image grid,
 * scaled to the view's size. Native graphics mode is on, so the map's pixels can be sampled. The
 * tests also check that a colour lookup before layout gives 0, that the all-jobs button lists
 * every job, and the per-channel tolerance of ColorTool.
 */
package com.cysanix.jobsinethiopia;

import static com.cysanix.jobsinethiopia.Screens.next;
import static com.cysanix.jobsinethiopia.Screens.start;
import static com.cysanix.jobsinethiopia.Screens.text;
import static com.cysanix.jobsinethiopia.Screens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectRegionTest {

    /** A finger's tap at a point of the 400 x 200 map image, scaled to the view. */
    private static void tap(SelectRegion screen, int imageX, int imageY) {
        ImageView map = screen.findViewById(R.id.ethiopia);
        // A point is scaled by the view's size over 400 and 200; in a view 800 wide, image x 150
        // lands at view x 300.
        float x = imageX * map.getWidth() / 400f, y = imageY * map.getHeight() / 200f;
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later make one tap; idling afterwards runs whatever the up
        // posted.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.idle();
    }

    @Test
    public void tapOnARegionOpensItsJobsAndTheGroundOpensNothing() throws Exception {
        SelectRegion screen = start(SelectRegion.class);
        // Point (100, 60) is ground outside any region, so no screen opens.
        tap(screen, 100, 60);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Point (150, 60) lies in Amhara, which opens JobsList titled and filtered for that
        // region.
        tap(screen, 150, 60);
        Activity list = next(screen);
        assertEquals("Jobs in Amhara", text(list.getWindow().getDecorView(), R.id.jobListTitle));
        assertEquals(Arrays.asList("IT Support Technician", "Civil Engineer"), titles(list));
    }

    @Test
    public void aTapBeforeTheMapIsLaidOutFindsNoColour() {
        SelectRegion screen = Robolectric.buildActivity(SelectRegion.class).create().get();
        // Created but never laid out, the map gives colour 0 for this point.
        assertEquals(0, screen.getHotspotColor(R.id.ethiopia, 10, 10));
    }

    @Test
    public void allJobsButtonOpensEveryJob() throws Exception {
        SelectRegion screen = start(SelectRegion.class);
        screen.findViewById(R.id.all_jobs_btn).performClick();
        // Six is the whole sample data set, the same six jobs the launcher lists.
        assertEquals(6, titles(next(screen)).size());
    }

    @Test
    public void colorsMatchWithinTheToleranceOnEachChannelAndIgnoreAlpha() {
        ColorTool tool = new ColorTool();
        int color = Color.rgb(100, 100, 100);
        // Each channel may differ by up to 25 either way, so 125 and 75 pass against 100; alpha 0
        // is ignored.
        assertTrue(tool.closeMatch(color, Color.argb(0, 125, 75, 125), 25));
        // One step past the tolerance on any single channel, whether red, green or blue, fails the
        // match.
        assertFalse(tool.closeMatch(color, Color.rgb(126, 100, 100), 25));
        assertFalse(tool.closeMatch(color, Color.rgb(100, 74, 100), 25));
        assertFalse(tool.closeMatch(color, Color.rgb(100, 100, 126), 25));
    }
}
