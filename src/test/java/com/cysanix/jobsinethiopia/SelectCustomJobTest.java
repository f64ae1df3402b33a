/*
 * Tests the screen where the user picks the job category for alerts. Saving with nothing chosen
 * toasts and stays put. A first choice is stored in Session, becomes the only subscribed messaging
 * topic and reopens JobsList filtered to it. A later save of a choice already kept just toasts
 * Saved. Pressing back opens JobsList and finishes the screen.
 */
package com.cysanix.jobsinethiopia;

import static com.cysanix.jobsinethiopia.Screens.next;
import static com.cysanix.jobsinethiopia.Screens.start;
import static com.cysanix.jobsinethiopia.Screens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SelectCustomJobTest {

    @Test
    public void firstChoiceIsSavedSubscribedAndListed() throws Exception {
        // The topic set is cleared so that the check after saving sees only what happens in this
        // test.
        FirebaseMessaging.getInstance().getSubscribedTopics().clear();
        // JobsList runs first, yet after saving the topic set must hold healthcare alone.
        start(JobsList.class);
        SelectCustomJob screen = start(SelectCustomJob.class);
        // The info text is visible before any choice is saved and gone once one is.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.info_text).getVisibility());

        screen.findViewById(R.id.save).performClick();
        assertEquals("Please select at least one", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Clicking the radio button picks the choice; the key it saves is healthcare.
        screen.findViewById(R.id.healthcare).performClick();
        screen.findViewById(R.id.save).performClick();
        assertEquals("healthcare", new Session(screen).getCustomizedJob());
        assertEquals(Collections.singleton("healthcare"), FirebaseMessaging.getInstance().getSubscribedTopics());
        assertTrue(screen.isFinishing());
        Activity list = next(screen);
        assertTrue(list instanceof JobsList);
        // The reopened list holds just Nurse, the only healthcare job.
        assertEquals(Collections.singletonList("Nurse"), titles(list));
    }

    @Test
    public void savedChoiceOpensCheckedAndSaveSaysSaved() {
        SelectCustomJob first = start(SelectCustomJob.class);
        first.findViewById(R.id.others).performClick();
        first.findViewById(R.id.save).performClick();

        SelectCustomJob screen = start(SelectCustomJob.class);
        // A saved choice hides the info text and opens with its radio button checked.
        assertEquals(View.GONE, screen.findViewById(R.id.info_text).getVisibility());
        assertTrue(((RadioButton) screen.findViewById(R.id.others)).isChecked());
        screen.findViewById(R.id.save).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Saving again leaves the screen open instead of finishing it.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backOpensJobsList() {
        SelectCustomJob screen = start(SelectCustomJob.class);
        screen.onBackPressed();
        assertEquals(JobsList.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
