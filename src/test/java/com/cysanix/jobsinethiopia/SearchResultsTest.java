/*
 * Tests the search results screen, started with a search_query extra, and its own search box.
 * Matching is checked for letter case, for a query of several words and for a word that matches
 * nothing. The box test checks the empty-query toast and that a new query reopens SearchResults
 * with that query.
 */
package com.cysanix.jobsinethiopia;

import static com.cysanix.jobsinethiopia.Screens.start;
import static com.cysanix.jobsinethiopia.Screens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

    private static SearchResults search(String query) {
        return start(SearchResults.class, new Intent(RuntimeEnvironment.getApplication(), SearchResults.class)
                .putExtra("search_query", query));
    }

    @Test
    public void listsTitlesContainingAnyWordIgnoringCase() {
        // Upper-case ENGINEER still matches titles that contain Engineer.
        assertEquals(Arrays.asList("Civil Engineer", "Sales Engineer"), titles(search("ENGINEER")));
        // Each word is matched on its own, and results keep the list's order, not the order of the
        // words: Accountant comes before Nurse.
        assertEquals(Arrays.asList("Accountant", "Nurse"), titles(search("nurse accountant")));
        assertEquals(0, titles(search("pilot")).size());
    }

    @Test
    public void ownBoxSearchesAgainAndRefusesAnEmptyOne() {
        SearchResults results = search("nurse");
        // The box starts empty even though the screen was opened for nurse, so the click toasts
        // and starts nothing.
        results.findViewById(R.id.search_btn).performClick();
        assertEquals("Please enter search", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(results).getNextStartedActivity());

        ((EditText) results.findViewById(R.id.search_text)).setText("developer");
        results.findViewById(R.id.search_btn).performClick();
        Intent again = shadowOf(results).getNextStartedActivity();
        assertEquals(SearchResults.class.getName(), again.getComponent().getClassName());
        assertEquals(Arrays.asList("Software Developer"), titles(start(SearchResults.class, again)));
    }
}
