/*
 * Robolectric tests for the category tiles and the filtered jobs screen they open. One test clicks
 * every tile on FilterJobs and reads the intent each one starts. Another follows the IT tile into
 * FilteredJobs and checks the title and the order of the listed jobs. The last two check two
 * cases: a FilteredJobs torn down before its data loads leaves the list without an adapter, and
 * one started without extras shows a toast and no rows.
 */
package com.cysanix.jobsinethiopia;

import static com.cysanix.jobsinethiopia.Screens.next;
import static com.cysanix.jobsinethiopia.Screens.start;
import static com.cysanix.jobsinethiopia.Screens.text;
import static com.cysanix.jobsinethiopia.Screens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Test
    public void eachTileSendsItsCategoryKeyAndName() {
        FilterJobs tiles = start(FilterJobs.class);
        // Each row holds the tile's view id, the Category key it must send and the CategoryName
        // label it must send; the media tile sends media_journalism, not the name of its id.
        Object[][] expected = {{R.id.it, "it", "Information Technology"}, {R.id.engineering, "engineering", "Engineering"},
                {R.id.finance_bank, "finance_bank", "Finance & Bank"}, {R.id.office_admin, "office_admin", "Office & Admin"},
                {R.id.sales_marketing, "sales_marketing", "Sales & Marketing"}, {R.id.healthcare, "healthcare", "Healthcare"},
                {R.id.agriculture, "agriculture", "Agriculture"}, {R.id.security, "security", "Security"},
                {R.id.education, "education", "Education"}, {R.id.law_legal, "law_legal", "Law & Legal"},
                {R.id.media, "media_journalism", "Media & Journalism"}, {R.id.others, "others", "Other"}};
        for (Object[] tile : expected) {
            tiles.findViewById((Integer) tile[0]).performClick();
            // getNextStartedActivity pops the recorded intent, so each pass reads only the intent
            // of the tile just clicked.
            Intent intent = shadowOf(tiles).getNextStartedActivity();
            assertEquals(FilteredJobs.class.getName(), intent.getComponent().getClassName());
            assertEquals(tile[1], intent.getStringExtra("Category"));
            assertEquals(tile[2], intent.getStringExtra("CategoryName"));
        }
    }

    @Test
    public void filteredJobsListsTheCategoryByDeadline() throws Exception {
        FilterJobs tiles = start(FilterJobs.class);
        tiles.findViewById(R.id.it).performClick();
        Activity filtered = next(tiles);
        // The heading is the category name followed by Jobs, here Information Technology Jobs.
        assertEquals("Information Technology Jobs", text(filtered.getWindow().getDecorView(), R.id.filter_title));
        assertEquals(Arrays.asList("IT Support Technician", "Software Developer"), titles(filtered));
    }

    @Test
    public void filteredJobsLeftBeforeItsDataArrivesIsNotUpdated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilteredJobs.class).putExtra("Category", "it");
        // The screen is destroyed before the main looper runs, so any queued data callback arrives
        // after destroy; the null adapter shows the list was never filled.
        ActivityController<FilteredJobs> screen = Robolectric.buildActivity(FilteredJobs.class, intent).create().start().resume();
        screen.pause().stop().destroy();
        Screens.idle();
        assertNull(((RecyclerView) screen.get().findViewById(R.id.recycler_view)).getAdapter());
    }

    @Test
    public void filteredJobsWithoutExtrasListsNothing() {
        FilteredJobs filtered = start(FilteredJobs.class);
        // With no Category extra, the screen toasts Empty Title and binds no rows.
        assertEquals("Empty Title", ShadowToast.getTextOfLatestToast());
        assertTrue(titles(filtered).isEmpty());
    }
}
