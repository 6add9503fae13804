package com.obvelia.medical.obvelia.DatabaseOperations;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Home's stored dashboard: courses, titles, values and recordings. */
public class DatabaseHandler {
    private final Context context;

    public DatabaseHandler(Context context) {
        this.context = context;
    }

    SQLiteDatabase database() {
        return DataProvider.helper(context).getWritableDatabase();
    }
}
