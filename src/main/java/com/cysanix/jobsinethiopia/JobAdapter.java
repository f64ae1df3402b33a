/*
 * Binds job records to list rows and keeps each row's favourite icon in step with the local
 * favourites table. Every bind asks DatabaseHandler whether the row's key is saved, shows the add
 * icon or the saved icon, and attaches the matching add or remove action. After an add or a direct
 * remove, notifyItemChanged binds the row again with the other action. Tapping a row opens
 * JobDetails with the job's fields in the extras. In the mode set by turnoffavbtn, which the
 * favourites screen uses, both icons are hidden and a delete icon removes the row after a confirm
 * dialog.
 */
package com.cysanix.jobsinethiopia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class JobAdapter extends RecyclerView.Adapter<JobAdapter.JobViewHolder> {

    /**
     * Holds the result of the latest lookup in onBindViewHolder; it is overwritten for each row
     * and carries nothing between binds.
     */
    private boolean checkFavoriteAdded;
    /**
     * False by default, and once turnoffavbtn sets it, this adapter has no way to switch back.
     */
    private boolean favbtnoff = false;
    /**
     * This is the caller's list itself, not a copy, so a confirmed delete here also removes the
     * job from the list the activity holds.
     */
    private List<Jobs> jobsList;
    private Context mContext;
    /**
     * One helper is reused for the lookup, add and remove calls made from bind and from the icon
     * listeners.
     */
    private DatabaseHandler db;

    public JobAdapter(Context context, List<Jobs> list) {
        this.mContext = context;
        this.jobsList = list;
        db = new DatabaseHandler(mContext);
    }

    public void turnoffavbtn() {
        this.favbtnoff = true;
    }

    @NonNull
    @Override
    public JobViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jobs_row, viewGroup, false);
        return new JobViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JobViewHolder holder, int position) {
        // Captured as final so the click listeners below can later read region, category and the
        // raw deadline.
        final Jobs j = jobsList.get(position);

        // Key, salary, description and FavID have no TextView in the row, so they are kept on the
        // holder for the listeners to use.
        holder.FavID = j.getFavID();
        holder.key = j.getKey();
        holder.title.setText(j.getTitle());
        holder.salary = j.getSalary();
        holder.company.setText(j.getCompany());

        //fetch deadline
        String deadline_d = j.getDeadline();
        holder.location.setText(j.getLocation());
        holder.desc = j.getDescription();

        //fetch experience and application link
        final String experience = j.getExperience();
        final String applicationLink = j.getApplicationLink();

        //change date format
        // Deadline is expected as yyyy-MM-dd and shown as "MMM dd, yyyy", using the default
        // locale's month names. Other text, such as the deadline that JobDetails saves with a
        // favourite, is shown as it is.
        SimpleDateFormat raw_formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // parse reads only a leading yyyy-MM-dd, so text that begins that way still parses.
            // Anything else goes to the catch and is shown raw, without the Deadline: prefix.
            Date date = raw_formatter.parse(deadline_d);
            SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
            String date2 = formatter.format(date);
            holder.deadline.setText("Deadline: " + date2);
        } catch (ParseException e) {
            holder.deadline.setText(deadline_d);
        }


        //onclick event for each item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("Key_id", holder.key);
                bundle.putString("Title", holder.title.getText().toString());
                bundle.putString("Salary", holder.salary);
                bundle.putString("Location", holder.location.getText().toString());
                bundle.putString("Description", holder.desc);
                bundle.putString("Company", holder.company.getText().toString());
                // This is the displayed text, so a formatted deadline reaches JobDetails with the
                // Deadline: prefix and the month-name form, not as yyyy-MM-dd.
                bundle.putString("Deadline", holder.deadline.getText().toString());
                bundle.putString("Experience", experience);
                bundle.putString("ApplicationLink", applicationLink);
                bundle.putString("Region", j.getRegion());
                bundle.putString("Category", j.getCategory());

                Intent intent = new Intent(mContext, JobDetails.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        // Each bind makes one database query, and its result decides which icon is shown and which
        // listener is attached.
        checkFavoriteAdded = db.checkFavoriteAdded(holder.key);
        if (!checkFavoriteAdded) {
            holder.favorite.setVisibility(View.VISIBLE);
            holder.favorite_added.setVisibility(View.GONE);
            //ADD FAVORITES TO DATABASE
            holder.favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String key = holder.key;
                    // Title, location and company are read back from the row's TextViews, while
                    // the deadline comes from the job itself, so the raw deadline string is what
                    // gets saved.
                    String title = holder.title.getText().toString();
                    String salary = holder.salary;
                    String location = holder.location.getText().toString();
                    String region = j.getRegion();
                    String description = holder.desc;
                    String company = holder.company.getText().toString();
                    String deadline = j.getDeadline();
                    String category = j.getCategory();
                    String applicationLink = j.getApplicationLink();

                    db.addFavorites(mContext, key, title, salary, location, region, description, company, deadline, category, applicationLink);
                    // Icons swap at once, and the row is bound again, which attaches the remove
                    // listener to favorite_added.
                    holder.favorite.setVisibility(View.GONE);
                    holder.favorite_added.setVisibility(View.VISIBLE);
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
        } else {
            holder.favorite.setVisibility(View.GONE);
            holder.favorite_added.setVisibility(View.VISIBLE);
            //DELETE FAVORITE FROM DATABASE, if the item is already added to favorites
            holder.favorite_added.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean directDelete = true;
                    // With direct set to true the record is deleted at once, without a dialog, and
                    // the row stays, switching back to the add icon.
                    holder.deleteFavorite(mContext, jobsList, holder.key, position, directDelete, holder.favorite, holder.favorite_added);
                }
            });
        }

        //only the filter parameter is true from favorites activity, should the favorite button be deactivate
        if (favbtnoff) {
            // In delete mode both favourite icons are hidden whatever the lookup found, so the
            // lookup only decides which hidden icon gets a listener.
            holder.favorite.setVisibility(View.GONE);
            holder.favorite_added.setVisibility(View.GONE);
            //turn on delete button
            holder.favDelete.setVisibility(View.VISIBLE);
            holder.favDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean directDelete = false;
                    // With direct set to false a confirmation is asked for first, and Yes also
                    // removes the row from the list.
                    holder.deleteFavorite(mContext, jobsList, holder.key, position, directDelete, holder.favorite, holder.favorite_added);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list's current size, so every removal from jobsList
        // has to be paired with a notify call.
        return jobsList.size();
    }

    /**
     * Holds one row's views plus the strings that have no view, and runs the delete flow itself
     * because that flow needs getAdapterPosition.
     */
    public class JobViewHolder extends RecyclerView.ViewHolder {

        public TextView title, location, company, deadline, no_records_txt;
        public ImageView favorite, favorite_added, favDelete;

        public String key, salary, desc, FavID;

        public JobViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.Jtitle);
            location = itemView.findViewById(R.id.JLocation);
            company = itemView.findViewById(R.id.company);
            deadline = itemView.findViewById(R.id.JDeadline);
            favorite = itemView.findViewById(R.id.favorite);
            favorite_added = itemView.findViewById(R.id.favoriteAdded);
            favDelete = itemView.findViewById(R.id.deleteFav);
            no_records_txt = itemView.findViewById(R.id.no_records_txt);
        }

        //delete favorite
        public void deleteFavorite(Context ctx, List<Jobs> list, final String key, final int position, Boolean direct, final ImageView favorite, ImageView favorite_added) {
            // In the direct path the saved record is removed and the icons flip while the row
            // stays in place; in the other path a dialog asks first, and Yes deletes both the
            // record and the row.
            if (direct) {
                //delete item directly from the activity
                DatabaseHandler db = new DatabaseHandler(ctx);
                db.deleteFavorite(key);
                favorite_added.setVisibility(View.GONE);
                favorite.setVisibility(View.VISIBLE);
                // bound again, which attaches the add listener to favorite
                notifyItemChanged(getAdapterPosition());
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setTitle("Confirm delete Favorite!");
                builder.setMessage("You are about to delete a saved job. Do you want to proceed ?");
                // Not cancelable, so pressing back or tapping outside the dialog does not close
                // it.
                builder.setCancelable(false);

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatabaseHandler db = new DatabaseHandler(ctx);
                        // Deletion goes by key, so every saved row for this job is removed.
                        db.deleteFavorite(key);
                        // the bound position goes stale once earlier rows are removed
                        int current = getAdapterPosition();
                        // NO_POSITION means the row is no longer in the adapter, so nothing is
                        // removed from the list.
                        if (current != RecyclerView.NO_POSITION) {
                            // For example, with rows A, B and C, removing A moves C from bound
                            // position 2 to 1. getAdapterPosition then returns 1 for C, so the
                            // right item is removed.
                            list.remove(current);
                            notifyItemRemoved(current);
                        }
                    }
                });
                builder.show();
            }
        }
    }
}
