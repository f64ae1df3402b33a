/*
 * Stores favourite jobs in a local SQLite table named favorites, in a database of the same name.
 * Each public method opens the database, runs one statement and closes it again, so no connection
 * is held between calls. The app finds rows by Key_id, the job's key, while id is a local
 * autoincrement number. allFavorites turns every row back into a Jobs object.
 */
package com.cysanix.jobsinethiopia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run on existing installs, which drops the table and
     * every saved favourite with it.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "favorites";
    public static final String TABLE_NAME = "favorites";
    private Context ctx;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.ctx = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters because allFavorites reads columns by index, from 0 for id up to 10
        // for ApplicationLink, so adding or moving a column here means changing those indexes too.
        // Key_id has no unique constraint.
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT, Key_id TEXT, Title TEXT, Salary TEXT, Location TEXT, Region TEXT, Description TEXT, Company TEXT, Deadline TEXT, Category TEXT, ApplicationLink TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // There is no migration: the old table and its rows are discarded before onCreate builds
        // an empty one.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Inserts one row without checking for an existing row with the same Key, so callers use
     * checkFavoriteAdded first to avoid saving a job twice.
     */
    public void addFavorites(Context cc, String Key, String Title, String Salary, String Location, String Region, String Description, String Company, String Deadline, String Category, String ApplicationLink) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("Key_id", Key);
        values.put("Title", Title);
        values.put("Salary", Salary);
        values.put("Location", Location);
        values.put("Region", Region);
        values.put("Description", Description);
        values.put("Company", Company);
        values.put("Deadline", Deadline);
        values.put("Category", Category);
        values.put("ApplicationLink", ApplicationLink);

        sqLiteDatabase.insert(TABLE_NAME, null, values);
        sqLiteDatabase.close();
    }

    public List<Jobs> allFavorites() {
        List<Jobs> rows = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String fetchRecords = "SELECT * FROM favorites";
        Cursor cursor = sqLiteDatabase.rawQuery(fetchRecords, null);
        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                Jobs job = new Jobs();
                // Column 0 is the local autoincrement id, read here as text.
                job.setFavID(cursor.getString(0));
                job.setKey(cursor.getString(1));
                job.setTitle(cursor.getString(2));
                job.setSalary(cursor.getString(3));
                job.setLocation(cursor.getString(4));
                job.setRegion(cursor.getString(5));
                job.setDescription(cursor.getString(6));
                job.setCompany(cursor.getString(7));
                job.setDeadline(cursor.getString(8));
                job.setCategory(cursor.getString(9));
                job.setApplicationLink(cursor.getString(10));
                rows.add(job);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return rows;
    }

    public boolean checkFavoriteAdded(String key) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String query = "SELECT * FROM favorites WHERE Key_id = ?";
        Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{key});
        // True when one or more rows share the key, so a duplicate still counts as saved.
        boolean added = cursor.getCount() > 0;
        cursor.close();
        sqLiteDatabase.close();
        return added;
    }

    public void deleteFavorite(String key) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Removes every row whose Key_id matches, duplicates included.
        sqLiteDatabase.delete(TABLE_NAME, "Key_id=?", new String[]{key});
        sqLiteDatabase.close();
    }

}
