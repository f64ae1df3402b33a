/*
 * Static helpers that the tests share to launch activities through a full Robolectric lifecycle
 * and to read the rows and texts they show. start runs an activity up to resumed, then drains the
 * main looper so that posted loads finish. next replays the last intent an activity started. rows,
 * titles and text read the recycler view's children and their TextViews.
 */
package com.cysanix.jobsinethiopia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts screens as the app does and reads what they show. */
final class Screens {

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible; idle
        // then runs anything posted, so lists are filled before the caller reads them.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Starts the screen that the activity asked for last. */
    static Activity next(Activity from) throws ClassNotFoundException {
        // The recorded intent is popped, so a second call for one startActivity gets null and
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only children the recycler view has laid out are returned, so rows out of view are missing.
     */
    static List<View> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(activity)) {
            titles.add(text(row, R.id.Jtitle));
        }
        return titles;
    }

    /**
     * Throws if the id is missing or does not name a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
