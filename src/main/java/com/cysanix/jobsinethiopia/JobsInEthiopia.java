/*
 * Runs once per process before any activity and turns on Realtime Database disk persistence, which
 * must be set before any other database use.
 */
package com.cysanix.jobsinethiopia;

import android.app.Application;

import com.google.firebase.database.FirebaseDatabase;

public class JobsInEthiopia extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        //enable offline persistence for the database
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
    }
}
