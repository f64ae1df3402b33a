/*
 * Shows the saved favourite jobs from the local database in a list, with the side drawer opened
 * from the menu button. The list is read once in onCreate, so it reflects the favourites as they
 * were when the screen opened. The adapter is put in its delete mode, so each row offers removal
 * with a confirm step instead of the add or saved icons.
 */
package com.cysanix.jobsinethiopia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class Favorites extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ImageButton menu_btn;
    private DrawerMain drawer;
    private TextView no_records_txt;

    private JobAdapter adapter;
    private DatabaseHandler db;
    private List<Jobs> favoriteJobs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Session session_dark_mode = new Session(Favorites.this);
        // The theme must be set before setContentView so the inflated views pick it up.
        if (!session_dark_mode.getDarkModeState())
            setTheme(R.style.LightTheme);
        else
            setTheme(R.style.DarkTheme);

        setContentView(R.layout.activity_favorites);

        //side drawer
        drawer = new DrawerMain(this);
        menu_btn = findViewById(R.id.menuBtn);
        menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        db = new DatabaseHandler(Favorites.this);
        favoriteJobs = db.allFavorites();

        //display text if there are not records
        no_records_txt = findViewById(R.id.no_records_txt);
        // An empty table shows the placeholder text and a toast, and the empty list is still
        // handed to the adapter.
        if (favoriteJobs.size() == 0) {
            no_records_txt.setVisibility(View.VISIBLE);
            Toast.makeText(Favorites.this, "No records found", Toast.LENGTH_SHORT).show();
        }

        adapter = new JobAdapter(Favorites.this, favoriteJobs);
        // Must run before any row is bound, because onBindViewHolder reads the flag each time a
        // row is drawn.
        adapter.turnoffavbtn();
        recyclerView.setAdapter(adapter);

    }
}
