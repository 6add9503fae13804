/*
 * Holds More's single stored profile and the list of notifications, and clears stored rows on
 * logout. Both insert methods delete the old rows first, so each call replaces everything. The two
 * clear methods share deleteTables: it lists every user table in the schema, then deletes the rows
 * of each, optionally sparing one. The tables stay in place, so the database can be reused without
 * being created again.
 */
package com.obvelia.medical.obvelia.DatabaseOperations;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvelia.medical.obvelia.model.MyUserProfileMore;
import com.obvelia.medical.obvelia.model.Notification;

import java.util.ArrayList;
import java.util.List;

/** More's profile and the notifications; clears stored content on logout. */
public class DatabaseOperationsMain {
    /** The downloaded videos' table, kept by deleteContentWithoutVideos. */
    public static final String VIDEO_TABLE = "videoDownload";

    /** Deletes every stored row except the downloaded videos. */
    public void deleteContentWithoutVideos() {
        // Keeps the downloaded-video rows, so downloads that are already on the device stay
        // listed.
        deleteTables(new DataProvider().getDataBaseManager(), VIDEO_TABLE);
    }

    /** Deletes every stored row. */
    public void deleteAllContent(Context context) {
        // A null keep spares no table, because table.equals(null) is always false.
        deleteTables(DataProvider.helper(context).getWritableDatabase(), null);
    }

    /** Replaces the stored profile. */
    public void insertMyUserProfile(MyUserProfileMore profile, Context context) {
        SQLiteDatabase db = DataProvider.helper(context).getWritableDatabase();
        // Only one profile row is ever stored; the three fields are kept as the given strings.
        db.delete("myUserProfile", null, null);
        ContentValues values = new ContentValues();
        values.put("myUserProfileData", profile.getMyUserProfileData());
        values.put("myTabs", profile.getMyTabs());
        values.put("myList", profile.getMyList());
        db.insert("myUserProfile", null, values);
    }

    /** The stored profile, or null when none is stored. */
    public MyUserProfileMore getMyUserProfile() {
        try (Cursor cursor = new DataProvider().getDataBaseManager()
                .rawQuery("select myUserProfileData, myTabs, myList from myUserProfile limit 1", null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            MyUserProfileMore profile = new MyUserProfileMore();
            profile.setMyUserProfileData(cursor.getString(0));
            profile.setMyTabs(cursor.getString(1));
            profile.setMyList(cursor.getString(2));
            return profile;
        }
    }

    /** Replaces the stored notifications. */
    public void insertNotification(ArrayList<Notification> notifications) {
        SQLiteDatabase db = new DataProvider().getDataBaseManager();
        // An empty list leaves no notifications stored.
        db.delete("notification", null, null);
        for (Notification notification : notifications) {
            ContentValues values = new ContentValues();
            values.put("title", notification.getTitle());
            values.put("message", notification.getMessage());
            values.put("screen", notification.getScreen());
            // The model's values go into the screenValues column and are read back from it below.
            values.put("screenValues", notification.getValues());
            db.insert("notification", null, values);
        }
    }

    /** The stored notifications, in the order they came (empty when there are none). */
    public ArrayList<Notification> getNotifications() {
        ArrayList<Notification> notifications = new ArrayList<>();
        try (Cursor cursor = new DataProvider().getDataBaseManager()
                .rawQuery("select title, message, screen, screenValues from notification order by rowid", null)) {
            while (cursor.moveToNext()) {
                Notification notification = new Notification();
                notification.setTitle(cursor.getString(0));
                notification.setMessage(cursor.getString(1));
                notification.setScreen(cursor.getString(2));
                notification.setValues(cursor.getString(3));
                notifications.add(notification);
            }
        }
        return notifications;
    }

    private void deleteTables(SQLiteDatabase db, String keep) {
        List<String> tables = new ArrayList<>();
        // Leaves out SQLite's internal tables and Android's locale table, so only the app's own
        // tables are emptied.
        try (Cursor cursor = db.rawQuery("select name from sqlite_master where type = 'table'"
                + " and name not like 'sqlite_%' and name <> 'android_metadata'", null)) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        // The names are gathered and the cursor is closed before any delete runs. Rows are
        // deleted, but no table is dropped.
        for (String table : tables) {
            if (!table.equals(keep)) {
                db.delete(table, null, null);
            }
        }
    }
}
