/*
 * Shows the main list of jobs from the Firebase "Jobs" node, narrowed by the category saved in
 * Session and by an optional region passed in the intent. onCreate applies the theme, subscribes
 * to every category topic when no single category is saved, and wires the drawer, search, filter
 * and theme switch. It then picks one Firebase query and attaches a value listener. Each update
 * rebuilds jobsList, drops jobs outside the region when both a category and a region are set,
 * sorts by deadline in the narrowed cases, and sets a new JobAdapter. onDestroy removes the
 * listener from the same query.
 */
package com.cysanix.jobsinethiopia;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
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
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class JobsList extends AppCompatActivity {

    //variables
    private ImageButton menu_btn, search_btn;
    private EditText search_text;
    private Switch toggleTheme;
    private DrawerMain drawer;
    private RelativeLayout filter;
    private RecyclerView recyclerView;
    JobAdapter adapter;
    private List<Jobs> jobsList;
    private DatabaseReference databaseReference;
    private Query query;
    private ValueEventListener listener;
    private String customizedJob;
    private String region_selected;

    private static int TIMEOUT = 3000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Session session = new Session(this);
        if (session.getDarkModeState() == false) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        setContentView(R.layout.activity_jobs_list);

        customizedJob = session.getCustomizedJob();
        // An empty value or "all" means no single category is chosen, and only then are all nine
        // category topics subscribed here. A single category's subscriptions are set by
        // SelectCustomJob.
        if (customizedJob.isEmpty() || customizedJob.equals("all")) {
            for (String topic : new String[]{"it", "engineering", "finance_bank", "office_admin", "sales_marketing", "healthcare", "agriculture", "security", "others"}) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
            }
        }

        //region selected from the previous activity
        Bundle extras = getIntent().getExtras();
        // Extras are null when this screen is started without any, as the theme switch restart
        // does. region_selected then stays null, which means no region filter.
        if (extras != null) {
            region_selected = extras.getString("Region");
        }

        //Hooks
        toggleTheme = findViewById(R.id.toggleTheme);
        // The checked state is restored before the listener is attached, so restoring it does not
        // fire onCheckedChanged and restart the screen again and again.
        if (session.getDarkModeState() == true) {
            toggleTheme.setChecked(true);
        } else {
            toggleTheme.setChecked(false);
        }
        toggleTheme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    session.setDarkMode(true);
                } else {
                    session.setDarkMode(false);
                }
                // The theme can only be set in onCreate before inflation, so the screen is
                // finished and started again to apply the new mode. The new intent has no extras,
                // so a selected region is not carried over.
                finish();
                startActivity(new Intent(JobsList.this, JobsList.this.getClass()));
            }
        });

        drawer = new DrawerMain(JobsList.this);
        menu_btn = findViewById(R.id.menuBtn);
        menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer();
            }
        });

        search_text = findViewById(R.id.search_text);
        //If enter key is pressed after typing the search
        search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search_query = search_text.getText().toString();
                    performSearch(search_query);
                    return true;
                }
                return false;
            }
        });

        search_btn = findViewById(R.id.search_btn);
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String search_query = search_text.getText().toString();
                performSearch(search_query);
            }
        });

        //filter
        filter = findViewById(R.id.filter_container);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JobsList.this, FilterJobs.class);
                startActivity(intent);
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        jobsList = new ArrayList<>();

        //firebase database
        databaseReference = FirebaseDatabase.getInstance().getReference().child("Jobs");
        // keepSynced keeps the local copy of "Jobs" current even while no listener is attached. It
        // works together with the disk persistence turned on in JobsInEthiopia.
        databaseReference.keepSynced(true);

        // With no region and no single category, the whole node is ordered by Deadline. A region
        // alone queries Region equal to it; for example, region R with category "all" takes this
        // else branch.
        if (region_selected == null && (customizedJob.isEmpty() || customizedJob.equals("all"))){
            query = databaseReference.orderByChild("Deadline");
        }else {
            query = databaseReference.orderByChild("Region").equalTo(region_selected);
        }

        // A single category replaces whichever query was chosen above, because Firebase allows
        // only one orderByChild per query. The region, if any, is then checked in onDataChange
        // instead.
        if(!(customizedJob.isEmpty() || customizedJob.equals("all"))){
            query = databaseReference.orderByChild("Category").equalTo(customizedJob);
        }

        // Fires once with the current data and again on every change under the query, until
        // onDestroy removes it.
        listener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                //rebuild the list on every data change
                jobsList.clear();
                for (DataSnapshot jobs : snapshot.getChildren()) {
                    String key = jobs.getKey();
                    //the deadline is parsed but not used for filtering
                    String deadline_mine = jobs.child("Deadline").getValue(String.class);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        simpleDateFormat.parse(deadline_mine);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // getValue maps the child's values onto Jobs through its no-argument
                    // constructor. The key is set separately because it is the node name, not a
                    // stored field.
                    Jobs job = jobs.getValue(Jobs.class);
                    job.setKey(key);
                    // When both filters are set, the query has already matched the category, so
                    // the region check does the real narrowing. With category "it" and region R, a
                    // job in category "it" with any other region is skipped.
                    if (!(customizedJob.isEmpty() || customizedJob.equals("all")) && region_selected != null)
                    {
                        String category = jobs.child("Category").getValue(String.class);
                        String region = jobs.child("Region").getValue(String.class);
                        if (category.equals(customizedJob) && region.equals(region_selected)){
                            jobsList.add(job);
                        }
                    }else {
                        jobsList.add(job);
                    }
                }
                // Shown when nothing matched, hidden again when a later update has jobs.
                if (jobsList.isEmpty()) {
                    LinearLayout linearLayout = findViewById(R.id.no_jobs_found);
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.no_jobs_found).setVisibility(View.GONE);
                }
                // The heading changes only for a region; otherwise it keeps the text from the
                // layout.
                if (region_selected != null) {
                    TextView jobListTitle = findViewById(R.id.jobListTitle);
                    jobListTitle.setText("Jobs in " + region_selected);
                }

                // In the unnarrowed case the list already arrives ordered by Deadline, since
                // getChildren follows the query order. The other queries order by Region or
                // Category, so the list is sorted here by comparing Deadline strings. Zero-padded
                // strings in the yyyy-MM-dd form the parse above expects compare in calendar
                // order.
                if (region_selected != null || (!customizedJob.isEmpty() && !customizedJob.equals("all"))){
                    Collections.sort(jobsList, new Comparator<Jobs>() {
                        @Override
                        public int compare(Jobs o1, Jobs o2) {
                            return o1.getDeadline().compareTo(o2.getDeadline());
                        }
                    });
                }
                // A new adapter is created on every update rather than notifying the old one. It
                // receives the same jobsList instance, which is cleared and refilled on each
                // change.
                adapter = new JobAdapter(JobsList.this, jobsList);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // query holds the last query built in onCreate, the one the listener was added to. The
        // same reference is needed here to remove the listener and stop updates once the screen is
        // gone.
        query.removeEventListener(listener);
    }

    private void performSearch(String query) {

        // An empty query keeps focus in the search box and shows a toast. Any other text opens
        // SearchResults with the text under the extra "search_query", which that screen reads.
        if(query.isEmpty()) {
            search_text.requestFocus();
            Toast.makeText(JobsList.this, "Search query must be at least 3 letters", Toast.LENGTH_LONG).show();
        }
        else{
            Intent intent = new Intent(JobsList.this, SearchResults.class);
            intent.putExtra("search_query", query);
            startActivity(intent);
        }

    }
}
