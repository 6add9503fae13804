/*
 * Stores what Home's dashboard shows: recording packages, titles grouped by an int type, and
 * values grouped by their title's id. Every insert method first deletes the rows of its group and
 * then inserts the list, so each call replaces that group. getCourseTitle returns titles in rowid
 * order, which is the order the last insert received them.
 */
package com.obvelia.medical.obvelia.DatabaseOperations;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvelia.medical.obvelia.model.DashBoardValues;
import com.obvelia.medical.obvelia.model.RecordingPlayer;
import com.obvelia.medical.obvelia.model.dashBoardCourseTitle;

import java.util.ArrayList;

/** Home's stored dashboard: courses, titles, values and recordings. */
public class DatabaseHandler {
    /**
     * Only used to reach the shared helper, which keeps the application context, so an activity
     * may be passed here.
     */
    private final Context context;

    public DatabaseHandler(Context context) {
        this.context = context;
    }

    /**
     * The same database as DataProvider.getDataBaseManager, reached through the given context
     * rather than the global application instance.
     */
    SQLiteDatabase database() {
        return DataProvider.helper(context).getWritableDatabase();
    }

    /** Replaces the stored recording packages. */
    public void insertCourse(ArrayList<RecordingPlayer> recordings) {
        SQLiteDatabase db = database();
        // Deletes every recording package, so an empty list leaves the table empty.
        db.delete("recordingPackages", null, null);
        for (RecordingPlayer recording : recordings) {
            ContentValues values = new ContentValues();
            values.put("id", recording.getId());
            values.put("name", recording.getName());
            db.insert("recordingPackages", null, values);
        }
    }

    /** Replaces the stored titles of one type. */
    public void insertDatabaseTitle(ArrayList<dashBoardCourseTitle> titles, int type) {
        SQLiteDatabase db = database();
        // Only the titles of this type are removed. For example, storing type 2 leaves the rows of
        // type 1 as they were.
        db.delete("dashboardTitle", "type = ?", new String[]{String.valueOf(type)});
        for (dashBoardCourseTitle title : titles) {
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("id", title.getId());
            values.put("name", title.getName());
            db.insert("dashboardTitle", null, values);
        }
    }

    /** Replaces the stored values under one title. */
    public void insertDatabaseValues(ArrayList<DashBoardValues> dashBoardValues, int titleId) {
        SQLiteDatabase db = database();
        // Replaces only the values under titleId; values of other titles stay.
        db.delete("dashboardValues", "titleId = ?", new String[]{String.valueOf(titleId)});
        for (DashBoardValues value : dashBoardValues) {
            ContentValues values = new ContentValues();
            values.put("titleId", titleId);
            values.put("id", value.getId());
            values.put("name", value.getName());
            db.insert("dashboardValues", null, values);
        }
    }

    /** The stored titles of one type, in the order they came. */
    public ArrayList<dashBoardCourseTitle> getCourseTitle(int type, String aes) {
        ArrayList<dashBoardCourseTitle> titles = new ArrayList<>();
        // Ordering by rowid gives back the titles in the order insertDatabaseTitle stored them,
        // because it deletes the type's rows before inserting in list order.
        try (Cursor cursor = database().rawQuery("select id, name from dashboardTitle where type = ? order by rowid",
                new String[]{String.valueOf(type)})) {
            while (cursor.moveToNext()) {
                dashBoardCourseTitle title = new dashBoardCourseTitle();
                title.setId(cursor.getInt(0));
                title.setName(cursor.getString(1));
                titles.add(title);
            }
        }
        return titles;
    }
}
