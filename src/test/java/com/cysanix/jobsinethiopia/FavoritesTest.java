/*
 * Robolectric tests that follow a job from a list row into its details screen, save it there and
 * find it on the Favorites screen. They also cover the favourite icons on list rows and deletes
 * that need confirming. Each test checks both what the screens show and what DatabaseHandler holds
 * afterwards, including the swap between the add icon and the added icon.
 */
package com.cysanix.jobsinethiopia;

import static com.cysanix.jobsinethiopia.Screens.next;
import static com.cysanix.jobsinethiopia.Screens.rows;
import static com.cysanix.jobsinethiopia.Screens.start;
import static com.cysanix.jobsinethiopia.Screens.text;
import static com.cysanix.jobsinethiopia.Screens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Job details, favourites on rows and the Favorites screen. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Opened on the same application context that the activities use, so rows a test adds here are
     * the rows the screens read.
     */
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void tappingARowOpensItsDetailsWhoseButtonSavesIt() throws Exception {
        // Filtered to Oromia, the list's first row is Sales Engineer, stored under key job6.
        View row = rows(start(JobsList.class, new Intent().putExtra("Region", "Oromia"))).get(0);
        row.performClick();
        // The row's context is the JobsList activity, whose recorded intent opens the details.
        Activity details = next((Activity) row.getContext());
        View screen = details.getWindow().getDecorView();
        assertEquals("Sales Engineer", text(screen, R.id.job_title));
        assertEquals("Sell and demonstrate coffee processing machines.", text(screen, R.id.job_desc));
        assertEquals("20,000 ETB", text(screen, R.id.salary));
        assertEquals("Jimma Coffee Machines", text(screen, R.id.company));
        // Deadlines are shown as month, day and year after a Deadline: prefix.
        assertEquals("Deadline: Feb 28, 2027", text(screen, R.id.deadlineday));
        assertEquals("Jimma", text(screen, R.id.location));
        assertEquals("4 yr experience", text(screen, R.id.experience));
        assertEquals("Apply at: https://example.com/apply/sales-engineer", text(screen, R.id.application_link));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.application_link).getVisibility());

        // Saving swaps the add button for the added marker at once and writes a row that keeps the
        // job's region and category.
        details.findViewById(R.id.favBtn).performClick();
        assertEquals(View.GONE, details.findViewById(R.id.favBtn).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.favBtnAdded).getVisibility());
        Jobs saved = db.allFavorites().get(0);
        assertEquals("job6", saved.getKey());
        assertEquals("Oromia", saved.getRegion());
        assertEquals("sales_marketing", saved.getCategory());

        // Reopening with the same intent must read the saved state back from the database, since
        // this is a new activity.
        Activity again = start(JobDetails.class, details.getIntent());
        assertEquals(View.GONE, again.findViewById(R.id.favBtn).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.favBtnAdded).getVisibility());
        View savedRow = rows(start(Favorites.class)).get(0);
        assertEquals("Sales Engineer", text(savedRow, R.id.Jtitle));
        assertEquals("Deadline: Feb 28, 2027", text(savedRow, R.id.JDeadline));
    }

    @Test
    public void detailsHideAnEmptyApplicationLink() {
        // An empty ApplicationLink extra hides the link line entirely.
        Activity details = start(JobDetails.class, new Intent().putExtra("Key_id", "job1").putExtra("ApplicationLink", ""));
        assertEquals(View.GONE, details.findViewById(R.id.application_link).getVisibility());
    }

    @Test
    public void rowIconSavesAJobAndOnASavedJobRemovesIt() {
        // Unfiltered, the first row is job4, whose deadline is 2027-01-05.
        View row = rows(start(JobsList.class)).get(0);
        row.findViewById(R.id.favorite).performClick();
        assertTrue(db.checkFavoriteAdded("job4"));
        assertEquals("2027-01-05", db.allFavorites().get(0).getDeadline());
        assertEquals(View.GONE, row.findViewById(R.id.favorite).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.favoriteAdded).getVisibility());

        // A new JobsList binds the row from the database, so the added icon is already visible
        // without a click.
        View savedRow = rows(start(JobsList.class)).get(0);
        assertEquals(View.VISIBLE, savedRow.findViewById(R.id.favoriteAdded).getVisibility());
        // Clicking the added icon deletes the favourite and swaps the icons back on the same row.
        savedRow.findViewById(R.id.favoriteAdded).performClick();
        assertFalse(db.checkFavoriteAdded("job4"));
        assertEquals(View.VISIBLE, savedRow.findViewById(R.id.favorite).getVisibility());
        assertEquals(View.GONE, savedRow.findViewById(R.id.favoriteAdded).getVisibility());
    }

    @Test
    public void aReusedRowOfASavedJobShowsTheAddIconForAJobNotSaved() {
        // Only job4 is saved, so row 0 binds as saved, while position 1 holds a job that is not
        // saved.
        db.addFavorites(RuntimeEnvironment.getApplication(), "job4", "IT Support Technician", "1", "Gondar", "Amhara", "d", "c",
                "2027-01-05", "it", "");
        RecyclerView list = start(JobsList.class).findViewById(R.id.recycler_view);
        JobAdapter.JobViewHolder holder = (JobAdapter.JobViewHolder) list.getChildViewHolder(list.getChildAt(0));
        assertEquals(View.VISIBLE, holder.favorite_added.getVisibility());
        ((JobAdapter) list.getAdapter()).onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.favorite.getVisibility());
        assertEquals(View.GONE, holder.favorite_added.getVisibility());
    }

    @Test
    public void favoritesScreenShowsNoRecordsWhenEmpty() {
        Favorites favorites = start(Favorites.class);
        // An empty table shows the no-records text and a toast.
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.no_records_txt).getVisibility());
        assertEquals("No records found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoritesScreenDeletesOnlyAfterYes() {
        for (String key : new String[]{"job2", "job3"}) {
            // The digit at index 3 of each key sets the day, so job2 is due 2027-01-02 and job3 is
            // due 2027-01-03.
            db.addFavorites(RuntimeEnvironment.getApplication(), key, key + " title", "1", "Here", "Amhara", "d", "c",
                    "2027-01-0" + key.charAt(3), "it", "");
        }
        Favorites favorites = start(Favorites.class);
        assertEquals(View.GONE, favorites.findViewById(R.id.no_records_txt).getVisibility());
        List<View> rows = rows(favorites);
        // Row 1 holds job3, which was added second and is due later; Favorites rows hide the add
        // icon.
        assertEquals("Deadline: Jan 03, 2027", text(rows.get(1), R.id.JDeadline));
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.favorite).getVisibility());

        // Tapping delete only shows a confirm dialog; the count stays at 2 until the positive
        // button is pressed.
        rows.get(0).findViewById(R.id.deleteFav).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(2, db.allFavorites().size());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the screen reload after the delete, before the titles are read.
        Screens.idle();
        assertEquals(1, db.allFavorites().size());
        assertEquals("job3", db.allFavorites().get(0).getKey());
        assertEquals(Arrays.asList("job3 title"), titles(favorites));
    }
}
