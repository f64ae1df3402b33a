/*
 * Tests the favourites store in DatabaseHandler against the Robolectric application context. A key
 * starts absent and the list starts empty. Rows come back with all ten fields intact. Deleting by
 * key removes every row stored under that key.
 */
package com.cysanix.jobsinethiopia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void addListCheckAndDeleteByKey() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHandler db = new DatabaseHandler(context);
        assertFalse(db.checkFavoriteAdded("job1"));
        assertTrue(db.allFavorites().isEmpty());

        db.addFavorites(context, "job1", "Title", "Salary", "Location", "Region", "Description", "Company", "2027-01-05", "it", "Link");
        // The same key is added twice on purpose; both rows are kept, which is why three inserts
        // give three rows.
        db.addFavorites(context, "job1", "Title", "Salary", "Location", "Region", "Description", "Company", "2027-01-05", "it", "Link");
        db.addFavorites(context, "job2", "Other", "", "", "", "", "", "", "", "");
        List<Jobs> rows = db.allFavorites();
        Jobs first = rows.get(0);
        // The favourite id of the first insert is 1.
        assertEquals("1", first.getFavID());
        String[] read = {first.getKey(), first.getTitle(), first.getSalary(), first.getLocation(), first.getRegion(),
                first.getDescription(), first.getCompany(), first.getDeadline(), first.getCategory(), first.getApplicationLink()};
        assertEquals("[job1, Title, Salary, Location, Region, Description, Company, 2027-01-05, it, Link]", java.util.Arrays.toString(read));
        assertEquals(3, rows.size());
        assertTrue(db.checkFavoriteAdded("job1"));

        // Deleting job1 removes both of its duplicate rows, so only job2 is left.
        db.deleteFavorite("job1");
        assertFalse(db.checkFavoriteAdded("job1"));
        assertEquals(1, db.allFavorites().size());
        assertEquals("job2", db.allFavorites().get(0).getKey());
    }
}
