/*
 * Lists the jobs of one category, chosen by the Category extra, reading them live from the
 * Firebase Realtime Database under the Jobs node. On every update a value listener rebuilds the
 * list, sorts it by deadline and sets a new JobAdapter. onDestroy detaches that listener. Without
 * extras the screen only shows a toast and stays empty, and no query is made.
 */
package com.cysanix.jobsinethiopia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilteredJobs extends AppCompatActivity {

    private DatabaseReference databaseReference;
    /**
     * Kept together with listener so that onDestroy can remove exactly this registration; it stays
     * null when no extras arrive.
     */
    private Query query;
    private ValueEventListener listener;
    private List<Jobs> filteredJobs;
    private RecyclerView recyclerView;
    private TextView filter_title;
    //side drawer
    private DrawerMain drawer;
    private ImageButton menu_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Session session_dark_mode = new Session(FilteredJobs.this);
        if (!session_dark_mode.getDarkModeState())
            setTheme(R.style.LightTheme);
        else
            setTheme(R.style.DarkTheme);

        setContentView(R.layout.activity_filtered_jobs);

        //side drawer
        menu_btn = findViewById(R.id.menuBtn);
        drawer = new DrawerMain(this);
        menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer();
            }
        });

        filter_title = findViewById(R.id.filter_title);
        //JOB TITLES
        Bundle bundle = getIntent().getExtras();
        filteredJobs = new ArrayList<>();
        // The bundle is null when the activity is started without extras.
        if (bundle != null) {
            String title = bundle.getString("Category");
            String categoryName = bundle.getString("CategoryName");
            //set title
            filter_title.setText(categoryName + " Jobs");
            databaseReference = FirebaseDatabase.getInstance().getReference().child("Jobs");
            // addValueEventListener keeps firing for every later change under the query, not just
            // once, until onDestroy removes it.
            query = databaseReference.orderByChild("Category").equalTo(title);
            listener = query.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // each update delivers the full result set
                    filteredJobs.clear();
                    for (DataSnapshot rows : snapshot.getChildren()) {
                        String key = rows.getKey();
                        // getValue maps the child's fields onto Jobs, but the node key is not one
                        // of them, so it is copied in from the snapshot for use by favourites and
                        // details.
                        Jobs jobs = rows.getValue(Jobs.class);
                        jobs.setKey(key);
                        filteredJobs.add(jobs);
                    }
                    //sort by deadline//
                    Collections.sort(filteredJobs, new Comparator<Jobs>() {
                        @Override
                        public int compare(Jobs jobs, Jobs t1) {
                            // This is a plain string comparison, which orders yyyy-MM-dd deadlines
                            // by date because the year comes first and every part is zero-padded;
                            // deadlines in any other form sort as text.
                            return jobs.getDeadline().compareTo(t1.getDeadline());
                        }
                    });
                    // A new adapter is set on each update, so every row is bound again from
                    // scratch whenever the data changes.
                    JobAdapter adapter = new JobAdapter(FilteredJobs.this, filteredJobs);
                    recyclerView.setAdapter(adapter);
                }

                // Errors are ignored and the previously shown list stays as it was.
                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });

            // onDataChange runs later on the main thread, after onCreate has returned, so
            // recyclerView is set by the time the listener uses it.
            recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(true);
            // use a linear layout manager
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            Toast.makeText(FilteredJobs.this, "Empty Title", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // query stays null when no extras arrived, and in that case no listener was added.
        if (query != null)
            query.removeEventListener(listener);
    }
}
