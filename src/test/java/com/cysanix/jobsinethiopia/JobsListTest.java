/*
 * Tests the main jobs list: how a row shows a job, how the Region extra and the category saved in
 * Session narrow the list, the theme switch and the search box. The theme test restarts JobsList
 * through its recorded intent, then opens the other screens to confirm they use the theme that was
 * kept. The search tests check that both the button and the keyboard's search action start
 * SearchResults with the typed query.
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
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class JobsListTest {

    /**
     * Builds a JobsList intent that carries a Region extra.
     */
    private static Intent region(String region) {
        return new Intent(RuntimeEnvironment.getApplication(), JobsList.class).putExtra("Region", region);
    }

    @Test
    public void rowShowsTitleCompanyLocationAndFormattedDeadline() {
        View row = Screens.rows(start(JobsList.class)).get(0);
        assertEquals("IT Support Technician", text(row, R.id.Jtitle));
        assertEquals("Gondar University", text(row, R.id.company));
        assertEquals("Gondar", text(row, R.id.JLocation));
        assertEquals("Deadline: Jan 05, 2027", text(row, R.id.JDeadline));
    }

    @Test
    public void filtersBySavedCategoryRegionOrBoth() {
        JobsList byRegion = start(JobsList.class, region("Amhara"));
        assertEquals(Arrays.asList("IT Support Technician", "Civil Engineer"), titles(byRegion));
        assertEquals("Jobs in Amhara", text(byRegion.getWindow().getDecorView(), R.id.jobListTitle));

        // A saved category applies on top of the region: with it set, Amhara keeps only the IT
        // job.
        new Session(RuntimeEnvironment.getApplication()).setCustomizedJob("it");
        assertEquals(Arrays.asList("IT Support Technician", "Software Developer"), titles(start(JobsList.class)));
        assertEquals(Collections.singletonList("IT Support Technician"), titles(start(JobsList.class, region("Amhara"))));

        // A region with no jobs shows the no-jobs text, which stays hidden on a list that has
        // rows.
        JobsList none = start(JobsList.class, region("Tigray"));
        assertTrue(titles(none).isEmpty());
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_jobs_found).getVisibility());
        assertEquals(View.GONE, byRegion.findViewById(R.id.no_jobs_found).getVisibility());
    }

    /**
     * Reads the theme's isLightTheme attribute; a missing attribute or a zero value counts as
     * dark.
     */
    private static boolean light(Activity activity) {
        TypedValue value = new TypedValue();
        return activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true) && value.data != 0;
    }

    @Test
    public void themeSwitchRestartsInTheKeptThemeThatTheOtherScreensFollow() throws Exception {
        // With nothing saved the list starts dark, and the switch is checked while dark is on.
        JobsList dark = start(JobsList.class);
        assertFalse(light(dark));
        Switch toggle = dark.findViewById(R.id.toggleTheme);
        assertTrue(toggle.isChecked());

        // Flipping the switch stores light mode in Session and finishes the activity, which asks
        // for a fresh JobsList.
        toggle.performClick();
        assertFalse(new Session(dark).getDarkModeState());
        assertTrue(dark.isFinishing());
        Activity restarted = next(dark);
        assertTrue(restarted instanceof JobsList);
        assertTrue(light(restarted));
        assertFalse(((Switch) restarted.findViewById(R.id.toggleTheme)).isChecked());

        // JobDetails gets a key and an empty link; the other screens start with no extras.
        Intent job = new Intent().putExtra("Key_id", "job1").putExtra("ApplicationLink", "");
        for (Activity screen : new Activity[]{start(JobDetails.class, job), start(Favorites.class),
                start(FilterJobs.class), start(FilteredJobs.class), start(SelectRegion.class)}) {
            assertTrue(screen.getClass().getSimpleName(), light(screen));
        }
    }

    @Test
    public void searchButtonAndKeyboardOpenResultsButNotForAnEmptyQuery() {
        JobsList list = start(JobsList.class);
        EditText box = list.findViewById(R.id.search_text);

        // The box is still empty, so the three-letter toast appears and no activity starts.
        list.findViewById(R.id.search_btn).performClick();
        assertEquals("Search query must be at least 3 letters", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        box.setText("engineer");
        list.findViewById(R.id.search_btn).performClick();
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchResults.class.getName(), search.getComponent().getClassName());
        assertEquals("engineer", search.getStringExtra("search_query"));

        box.setText("nurse");
        // The keyboard's search action must start a search just as the button does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("nurse", shadowOf(list).getNextStartedActivity().getStringExtra("search_query"));
    }
}
