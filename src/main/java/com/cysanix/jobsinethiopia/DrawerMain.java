/*
 * Builds the side navigation drawer for the activity passed in and sends taps on its items to the
 * app's screens. Each screen that shows a drawer creates its own DrawerMain in onCreate and calls
 * openDrawer from its menu button. The context must be an Activity, because it is cast for the
 * builder and is also used to start every Intent. The drawer is built with no item preselected
 * (selected item -1) and is drawn below the status bar.
 */
package com.cysanix.jobsinethiopia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class DrawerMain {

    /**
     * Set at the end of the constructor; openDrawer and closeDrawer both act on it.
     */
    private Drawer result;
    private Context mContext;

    public DrawerMain(final Context context) {
        mContext = context;
        new DrawerBuilder().withActivity((Activity) mContext).build();

        // Identifiers are set on each item, but the click handler below switches on position, not
        // on these identifiers.
        PrimaryDrawerItem appName = new PrimaryDrawerItem().withIdentifier(0).withName(R.string.appName);
        SecondaryDrawerItem all_jobs = new SecondaryDrawerItem().withIdentifier(1).withName(R.string.all_jobs);
        SecondaryDrawerItem category = new SecondaryDrawerItem().withIdentifier(2).withName(R.string.category);
        SecondaryDrawerItem region = new SecondaryDrawerItem().withIdentifier(3).withName(R.string.region);
        SecondaryDrawerItem favorites = new SecondaryDrawerItem().withIdentifier(4).withName(R.string.favorites);
        SecondaryDrawerItem Customize = new SecondaryDrawerItem().withIdentifier(5).withName(R.string.customize);
        SecondaryDrawerItem about = new SecondaryDrawerItem().withIdentifier(6).withName(R.string.about);
        SecondaryDrawerItem settings = new SecondaryDrawerItem().withIdentifier(7).withName(R.string.settings);

        //create the drawer and remember the `Drawer` result object
        result = new DrawerBuilder()
                .withActivity((Activity) mContext)
                .withSelectedItem(-1)
                .withDisplayBelowStatusBar(true)
                .withDrawerLayout(R.layout.material_drawer_fits_not)
                .addDrawerItems(
                        appName,
                        new DividerDrawerItem(),
                        all_jobs,
                        category,
                        region,
                        favorites,
                        Customize,
                        about,
                        settings
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        Intent intent = null;
                        // Position follows the order the items are added: appName is 0, the
                        // divider 1, all_jobs 2 and so on up to settings at 8. Inserting or
                        // reordering an item therefore shifts every case after it. Positions 0 and
                        // 1 match no case, so tapping them does nothing.
                        switch (position) {
                            case 2:
                                // The drawer is closed on the current screen before the next
                                // activity is started on top of it.
                                closeDrawer();
                                intent = new Intent(mContext, JobsList.class);
                                mContext.startActivity(intent);
                                break;
                            // The category item opens FilterJobs, the category picker, rather than
                            // a job list.
                            case 3:
                                closeDrawer();
                                intent = new Intent(mContext, FilterJobs.class);
                                mContext.startActivity(intent);
                                break;
                            // The region item opens SelectRegion, one position after category.
                            case 4:
                                closeDrawer();
                                intent = new Intent(mContext, SelectRegion.class);
                                mContext.startActivity(intent);
                                break;
                            case 5:
                                closeDrawer();
                                intent = new Intent(mContext, Favorites.class);
                                mContext.startActivity(intent);
                                break;
                            // The customize item opens SelectCustomJob.
                            case 6:
                                closeDrawer();
                                intent = new Intent(mContext, SelectCustomJob.class);
                                mContext.startActivity(intent);
                                break;
                            case 7:
                                closeDrawer();
                                intent = new Intent(mContext, About.class);
                                mContext.startActivity(intent);
                                break;
                            case 8:
                                closeDrawer();
                                intent = new Intent(mContext, Settings.class);
                                mContext.startActivity(intent);
                                break;
                        }
                        // True is returned for every position, including those with no case, so
                        // the click is reported as handled.
                        return true;
                    }
                })
                .build();
    }

    /**
     * Needs the constructor to have finished, since result is only set there.
     */
    public void openDrawer() {
        result.openDrawer();
    }

    public void closeDrawer() {
        result.closeDrawer();
    }

}
