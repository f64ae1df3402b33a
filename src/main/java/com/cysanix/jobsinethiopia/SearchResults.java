/*
 * Lists jobs whose titles contain any word of the text passed under the "search_query" extra. The
 * query is split into words once in onCreate. A value listener on the whole "Jobs" node filters
 * each child's Title through containWords, and each update replaces the adapter with the matching
 * jobs. A new search from this screen starts another SearchResults with the new text, and
 * onDestroy detaches the listener from ref.
 */
package com.cysanix.jobsinethiopia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class SearchResults extends AppCompatActivity {

    //variables
    private ImageButton search_btn;
    private EditText search_text;
    private RecyclerView recyclerView;
    private JobAdapter adapter;
    private ArrayList<Jobs> jobsList;
    private DatabaseReference ref;
    private ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        jobsList = new ArrayList<>();

        search_text = findViewById(R.id.search_text);
        search_btn = findViewById(R.id.search_btn);

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String search_query = search_text.getText().toString();
                // An empty box shows a toast. Otherwise a new instance of this activity is started
                // with the text, so each search stacks another results screen and Back returns to
                // the previous results.
                if (search_query.isEmpty()) {
                    Toast.makeText(SearchResults.this, "Please enter search", Toast.LENGTH_SHORT).show();
                    search_text.requestFocus();
                } else {
                    Intent intent = new Intent(SearchResults.this, SearchResults.class);
                    intent.putExtra("search_query", search_query);
                    startActivity(intent);
                }
            }
        });

        Bundle extras = getIntent().getExtras();
        String search_query = extras.getString("search_query");
        // Split on single spaces; two spaces in a row give an empty word, which containWords
        // skips.
        String[] words = search_query.split(" ");

        ref = FirebaseDatabase.getInstance().getReference("Jobs");

        // Rebuilt from the full node on every change, so results follow live edits, until
        // onDestroy removes the listener.
        listener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                //rebuild the list on every data change
                jobsList.clear();
                for (DataSnapshot data : snapshot.getChildren()) {
                    String key = data.getKey();
                    String title = data.child("Title").getValue(String.class);
                    // For the query "sales manager", words is {"sales", "manager"}, and the title
                    // "Senior Sales Officer" matches because "sales" is found ignoring case.
                    if (containWords(title, words)) {
                        Jobs job = data.getValue(Jobs.class);
                        job.setKey(key);
                        jobsList.add(job);
                    }
                }
                adapter = new JobAdapter(SearchResults.this, jobsList);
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
        ref.removeEventListener(listener);
    }

    /**
     * Returns true when at least one non-empty word is a substring of inputString, with both sides
     * lowercased. Matching is by substring, so "it" also matches inside a longer word. A query
     * made only of spaces splits to an empty array, so nothing matches. The loop keeps going after
     * a hit, which does not change the result.
     */
    private boolean containWords(String inputString, String[] words) {
        Boolean found = false;
        for (String word : words) {
            if (!word.isEmpty() && inputString.toLowerCase().contains(word.toLowerCase())) {
                found = true;
            }
        }
        return found;
    }
}
