/*
 * Lets the user pick one job category, or "all", save it in Session and set the matching Firebase
 * Cloud Messaging topic subscriptions. onCreate restores the saved choice into the radio buttons
 * and the selected list. OnRadioButtonChanged keeps that list at one entry, and the save button
 * writes it to Session and updates the topics. When no choice was stored before, a hint is shown
 * and saving moves on to JobsList; Back always opens a fresh JobsList.
 */
package com.cysanix.jobsinethiopia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Iterator;

public class SelectCustomJob extends AppCompatActivity {

    private Button save;
    private RadioButton all, it, engineering, finance_bank,
            office_admin, healthcare, agriculture, security,
            sales_marketing, others;
    /**
     * Holds the chosen category string. Every path that adds to it either clears it first or
     * starts from the empty list created in onCreate, so it holds at most one entry.
     */
    private ArrayList selected;
    private TextView info_text;
    Session session;
    /**
     * True only when Session had no stored category, which marks the first run of this choice; it
     * decides where saving leads.
     */
    Boolean firstLoad = false;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_custom_job);
        selected = new ArrayList();
        //hooks
        save = findViewById(R.id.save);
        info_text = findViewById(R.id.info_text);
        info_text.setVisibility(View.GONE);
        all = findViewById(R.id.all);
        it = findViewById(R.id.it);
        engineering = findViewById(R.id.engineering);
        finance_bank = findViewById(R.id.finance_bank);
        office_admin = findViewById(R.id.office_admin);
        healthcare = findViewById(R.id.healthcare);
        agriculture = findViewById(R.id.agriculture);
        security = findViewById(R.id.security);
        sales_marketing = findViewById(R.id.sales_marketing);
        others = findViewById(R.id.others);

        session = new Session(SelectCustomJob.this);
        String customized_job = session.getCustomizedJob();
        // Each known stored value checks its button and seeds selected, so saving without touching
        // the buttons keeps the same choice. A value that is neither known nor empty leaves
        // nothing checked, selected empty and firstLoad false.
        if (customized_job.equals("all")) {
            selected.add("all");
            all.setChecked(true);
        } else if (customized_job.equals("it")) {
            selected.add("it");
            it.setChecked(true);
        } else if (customized_job.equals("engineering")) {
            selected.add("engineering");
            engineering.setChecked(true);
        } else if (customized_job.equals("finance_bank")) {
            selected.add("finance_bank");
            finance_bank.setChecked(true);
        } else if (customized_job.equals("office_admin")) {
            selected.add("office_admin");
            office_admin.setChecked(true);
        } else if (customized_job.equals("healthcare")) {
            selected.add("healthcare");
            healthcare.setChecked(true);
        } else if (customized_job.equals("agriculture")) {
            selected.add("agriculture");
            agriculture.setChecked(true);
        } else if (customized_job.equals("security")) {
            selected.add("security");
            security.setChecked(true);
        } else if (customized_job.equals("sales_marketing")) {
            selected.add("sales_marketing");
            sales_marketing.setChecked(true);
        } else if (customized_job.equals("others")) {
            selected.add("others");
            others.setChecked(true);
        } else if (customized_job.isEmpty()) {
            firstLoad = true;
            info_text.setVisibility(View.VISIBLE);
        }

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selected is empty only when no stored value was restored and no button has been
                // checked yet.
                if (selected.isEmpty()) {
                    Toast.makeText(SelectCustomJob.this, "Please select at least one", Toast.LENGTH_SHORT).show();
                } else {
                    // selected holds exactly one entry here, so this loop runs once.
                    Iterator iterator = selected.iterator();
                    while (iterator.hasNext()) {
                        Session session = new Session(SelectCustomJob.this);
                        String cust_job = String.valueOf(iterator.next());
                        session.setCustomizedJob(cust_job); //save into session for later access
                        //subscribe to all notification topics for "all", else unsubscribe from them first
                        for (String topic : new String[]{"it", "engineering", "finance_bank", "office_admin", "sales_marketing", "healthcare", "agriculture", "security", "others"}) {
                            // Worked cases: "it" unsubscribes from all nine topics, including
                            // "it", then subscribes to "it" below, leaving one subscription. "all"
                            // subscribes to all nine and then also to a topic named "all".
                            if (cust_job.equals("all"))
                                FirebaseMessaging.getInstance().subscribeToTopic(topic);
                            else
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
                        }
                        //then subscribe to the selected one
                        FirebaseMessaging.getInstance().subscribeToTopic(cust_job);
                    }
                    // On first load the screen is finished after starting JobsList, so Back from
                    // the list does not return here. Later saves only show a toast and stay on
                    // this screen.
                    if (firstLoad) {
                        Intent intent = new Intent(SelectCustomJob.this, JobsList.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(SelectCustomJob.this, "Saved", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }

    /**
     * Its public void signature taking a View is the form an android:onClick attribute in a layout
     * calls. Only a newly checked button counts: selected is cleared and set to that button's
     * category, while an unchecked event changes nothing.
     */
    public void OnRadioButtonChanged(View v) {
        Boolean checked = ((RadioButton) v).isChecked();
        switch (v.getId()) {
            case R.id.all:
                if (checked) {
                    selected.clear();
                    selected.add("all");
                }
                break;
            case R.id.it:
                if (checked) {
                    selected.clear();
                    selected.add("it");
                }
                break;
            case R.id.engineering:
                if (checked) {
                    selected.clear();
                    selected.add("engineering");
                }
                break;
            case R.id.finance_bank:
                if (checked) {
                    selected.clear();
                    selected.add("finance_bank");
                }
                break;
            case R.id.office_admin:
                if (checked) {
                    selected.clear();
                    selected.add("office_admin");
                }
                break;
            case R.id.healthcare:
                if (checked) {
                    selected.clear();
                    selected.add("healthcare");
                }
                break;
            case R.id.agriculture:
                if (checked) {
                    selected.clear();
                    selected.add("agriculture");
                }
                break;
            case R.id.security:
                if (checked) {
                    selected.clear();
                    selected.add("security");
                }
                break;
            case R.id.sales_marketing:
                if (checked) {
                    selected.clear();
                    selected.add("sales_marketing");
                }
                break;
            case R.id.others:
                if (checked) {
                    selected.clear();
                    selected.add("others");
                }
                break;
        }
    }

    /**
     * super finishes this screen, and a new JobsList is started whether or not anything was saved.
     * Leaving by Back therefore always lands on a rebuilt list that reads the category from
     * Session again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(SelectCustomJob.this, JobsList.class);
        startActivity(intent);
        finish();
    }
}
