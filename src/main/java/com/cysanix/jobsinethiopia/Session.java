/*
 * Wraps the app's default SharedPreferences to store a five-minute expiry timestamp, the dark-mode
 * flag and a customized job string, each under its own fixed key.
 */
package com.cysanix.jobsinethiopia;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Session {

    private SharedPreferences prefs;

    public Session(Context cntx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(cntx);
    }

    public void setExpireDate(){
        // 300000 ms is five minutes from now; commit writes synchronously, unlike the apply used
        // for customized_job.
        prefs.edit().putLong("expireDate", System.currentTimeMillis() + 300000).commit();
    }

    public Boolean checkExpired() {

        // A missing key reads as -1, which is before any current time, so no stored date counts as
        // expired.
        if (prefs.getLong("expireDate", -1) < System.currentTimeMillis()) {

            return true;

        } else {

            return false;

        }

    }

    public Long getExpireDate() {

        return prefs.getLong("expireDate", -1);

    }

    public void deleteExpireDate() {

        prefs.edit().remove("expireDate").commit();

    }

    public void setDarkMode(Boolean darkMode){
        prefs.edit().putBoolean("enabled", darkMode).commit();
    }

    public Boolean getDarkModeState() {

        return prefs.getBoolean("enabled", true);

    }

    public void setCustomizedJob(String customized_job) {

        prefs.edit().putString("customized_job", customized_job).apply();

    }

    public String getCustomizedJob() {

        return prefs.getString("customized_job", "");

    }

}
