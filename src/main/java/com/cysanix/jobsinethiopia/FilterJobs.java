/*
 * Shows one tappable tile per job category and opens FilteredJobs for the chosen one. Each tile
 * gets its own btnClick listener, which holds a category key and a display name. A tap puts both
 * into the Intent extras. FilteredJobs uses the key to query jobs and the name for its heading.
 */
package com.cysanix.jobsinethiopia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class FilterJobs extends Activity {

    private LinearLayout it;
    private LinearLayout engineering;
    private LinearLayout finance_bank;
    private LinearLayout office_admin;
    private LinearLayout sales_marketing;
    private LinearLayout healthcare;
    private LinearLayout agriculture;
    private LinearLayout security;
    private LinearLayout education;
    private LinearLayout law_legal;
    private LinearLayout media;
    private LinearLayout others;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Session session_dark_mode = new Session(FilterJobs.this);
        // The theme is chosen before setContentView so the layout inflates with it.
        if (!session_dark_mode.getDarkModeState())
            setTheme(R.style.LightTheme);
        else
            setTheme(R.style.DarkTheme);

        setContentView(R.layout.activity_filter_jobs);

        it = findViewById(R.id.it);
        engineering = findViewById(R.id.engineering);
        finance_bank = findViewById(R.id.finance_bank);
        office_admin = findViewById(R.id.office_admin);
        sales_marketing = findViewById(R.id.sales_marketing);
        healthcare = findViewById(R.id.healthcare);
        agriculture = findViewById(R.id.agriculture);
        security = findViewById(R.id.security);
        education = findViewById(R.id.education);
        law_legal = findViewById(R.id.law_legal);
        media = findViewById(R.id.media);
        others = findViewById(R.id.others);

        //ALL BUTTONS ON OCLICK EVENTS
        it.setOnClickListener(new btnClick(FilterJobs.this, "it", "Information Technology"));
        // The second argument must equal the Category value stored on the jobs, because
        // FilteredJobs matches it exactly; the third argument is only shown as the list's title.
        engineering.setOnClickListener(new btnClick(FilterJobs.this, "engineering", "Engineering"));
        finance_bank.setOnClickListener(new btnClick(FilterJobs.this, "finance_bank", "Finance & Bank"));
        office_admin.setOnClickListener(new btnClick(FilterJobs.this, "office_admin", "Office & Admin"));
        sales_marketing.setOnClickListener(new btnClick(FilterJobs.this, "sales_marketing", "Sales & Marketing"));
        healthcare.setOnClickListener(new btnClick(FilterJobs.this, "healthcare", "Healthcare"));
        agriculture.setOnClickListener(new btnClick(FilterJobs.this, "agriculture", "Agriculture"));
        security.setOnClickListener(new btnClick(FilterJobs.this, "security", "Security"));
        education.setOnClickListener(new btnClick(FilterJobs.this, "education", "Education"));
        law_legal.setOnClickListener(new btnClick(FilterJobs.this, "law_legal", "Law & Legal"));
        // The key here is media_journalism, which differs from the view id media.
        media.setOnClickListener(new btnClick(FilterJobs.this, "media_journalism", "Media & Journalism"));
        others.setOnClickListener(new btnClick(FilterJobs.this, "others", "Other"));

    }

    /**
     * Each tile gets its own instance, and its values are fixed at construction.
     */
    public class btnClick implements View.OnClickListener {
        private String jCategory;
        private String jCategoryName;
        private Context mContext;

        public btnClick(Context context, String category, String categoryName) {
            this.jCategory = category;
            this.jCategoryName = categoryName;
            this.mContext = context;
        }

        @Override
        public void onClick(View v) {
            // Category and CategoryName are the extra keys that FilteredJobs reads back from its
            // bundle.
            Intent intent = new Intent(mContext, FilteredJobs.class);
            Bundle bundle = new Bundle();
            bundle.putString("Category", jCategory);
            bundle.putString("CategoryName", jCategoryName);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

}
