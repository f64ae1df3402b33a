/*
 * Shows one job's details from the values passed in the launching intent's extras, and lets the
 * user save it as a favorite through the local DatabaseHandler. The theme is chosen from Session
 * before the layout is inflated. The favorite state is looked up by the job key, and the favorite
 * and favorite_added icons swap visibility to show it. Nothing is fetched from Firebase here;
 * every shown value comes from the extras.
 */
package com.cysanix.jobsinethiopia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class JobDetails extends AppCompatActivity {

    private TextView Job_title, Job_desc, job_location, company, salaryTV, deadlineday, exprience, application;
    private ImageView favorite, favorite_added;
    private DatabaseHandler db;
    private boolean checkFavoriteAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme has to run before setContentView, because the theme is applied when the layout
        // is inflated.
        Session session = new Session(this);
        if (session.getDarkModeState() == false){
            setTheme(R.style.LightTheme);
        }else {
            setTheme(R.style.DarkTheme);
        }
        setContentView(R.layout.activity_job_details);

        //Hooks
        Job_title = findViewById(R.id.job_title);
        Job_desc = findViewById(R.id.job_desc);
        salaryTV = findViewById(R.id.salary);
        company = findViewById(R.id.company);
        deadlineday = findViewById(R.id.deadlineday);
        job_location = findViewById(R.id.location);
        favorite = findViewById(R.id.favBtn);
        favorite_added = findViewById(R.id.favBtnAdded);
        exprience = findViewById(R.id.experience);
        application = findViewById(R.id.application_link);

        // Each value is read by the exact extra key the launching activity used, so a renamed key
        // on either side leaves that value null.
        Bundle extras = getIntent().getExtras();
        String key_id = extras.getString("Key_id");
        String title = extras.getString("Title");
        String region = extras.getString("Region");
        String desc =  extras.getString("Description");
        String location = extras.getString("Location");
        String salary = extras.getString("Salary");
        String cpny = extras.getString("Company");
        String deadline = extras.getString("Deadline");
        String experience = extras.getString("Experience");
        String category = extras.getString("Category");
        String applicationLink = extras.getString("ApplicationLink");

        //database
        db = new DatabaseHandler(this);
        // The click listener is attached only when the key is not already saved. For a saved job
        // both icons start in the added state and the heart gets no handler, so the job cannot be
        // added twice from this screen.
        checkFavoriteAdded = db.checkFavoriteAdded(key_id);
        if(checkFavoriteAdded != true){
            favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After storing, the icons swap at once so the screen shows the saved state
                    // without reopening it.
                    db.addFavorites(JobDetails.this, key_id, title, salary, location, region,
                            desc, cpny, deadline, category, applicationLink);
                    favorite.setVisibility(View.GONE);
                    favorite_added.setVisibility(View.VISIBLE);
                }
            });
        }else {
            favorite.setVisibility(View.GONE);
            favorite_added.setVisibility(View.VISIBLE);
        }
        Job_title.setText(title);
        Job_desc.setText(desc);
        salaryTV.setText(salary);
        company.setText(cpny);
        deadlineday.setText(deadline);
        job_location.setText(location);
        exprience.setText(experience+" yr experience");

        // The link is appended after the view's existing label text with a space between them. The
        // view is made visible only for a non-empty link; otherwise it keeps its visibility from
        // the layout.
        if(!applicationLink.isEmpty()){
            application.setText(application.getText().toString() +" "+applicationLink);
            application.setVisibility(View.VISIBLE);
        }
    }
}
