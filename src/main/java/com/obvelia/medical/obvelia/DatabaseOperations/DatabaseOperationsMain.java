package com.obvelia.medical.obvelia.DatabaseOperations;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** Clears stored content on logout. */
public class DatabaseOperationsMain {
    /** The downloaded videos' table, kept by deleteContentWithoutVideos. */
    public static final String VIDEO_TABLE = "videoDownload";

    /** Deletes every stored row except the downloaded videos. */
    public void deleteContentWithoutVideos() {
        deleteTables(new DataProvider().getDataBaseManager(), VIDEO_TABLE);
    }

    /** Deletes every stored row. */
    public void deleteAllContent(Context context) {
        deleteTables(DataProvider.helper(context).getWritableDatabase(), null);
    }

    private void deleteTables(SQLiteDatabase db, String keep) {
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("select name from sqlite_master where type = 'table'"
                + " and name not like 'sqlite_%' and name <> 'android_metadata'", null)) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        for (String table : tables) {
            if (!table.equals(keep)) {
                db.delete(table, null, null);
            }
        }
    }
}
