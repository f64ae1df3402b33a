/*
 * Finds the launcher activity through the package manager instead of naming a class, starts it
 * with the launch intent, and checks the list it shows and the topics it subscribes to. Each row's
 * four texts are printed to standard output as they are read.
 */
package com.cysanix.jobsinethiopia;

import static com.cysanix.jobsinethiopia.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start: the launcher that the manifest names, run as the app joins it, on data/jobs.json. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherListsTheJobsByDeadlineAndSubscribesEveryAlertTopic() throws Exception {
        // Clears the topic set, so the count at the end only counts subscriptions made by this
        // launch.
        FirebaseMessaging.getInstance().getSubscribedTopics().clear();
        Application app = RuntimeEnvironment.getApplication();
        // The running application must be the app's own Application subclass.
        assertTrue(app instanceof JobsInEthiopia);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        // Built from the launch intent and idled the way Screens.start does it, so the list is
        // filled before it is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Screens.idle();

        List<String> titles = new ArrayList<>();
        for (View row : Screens.rows(activity)) {
            String[] shown = {text(row, R.id.Jtitle), text(row, R.id.company), text(row, R.id.JLocation), text(row, R.id.JDeadline)};
            System.out.println(String.join(" | ", shown));
            titles.add(shown[0]);
        }
        // All six jobs are listed in deadline order, earliest first, not grouped by region or
        // category.
        assertEquals(Arrays.asList("IT Support Technician", "Civil Engineer", "Accountant", "Sales Engineer",
                "Software Developer", "Nurse"), titles);
        // A fresh launch subscribes to nine topics.
        assertEquals(9, FirebaseMessaging.getInstance().getSubscribedTopics().size());
    }
}
