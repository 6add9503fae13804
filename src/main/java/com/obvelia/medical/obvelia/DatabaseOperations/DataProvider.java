/*
 * Keeps a single SQLiteOpenHelper for the app's "obvelia.db" file, in a static field shared by
 * every handler, and hands out its writable database. getDataBaseManager finds the context through
 * ApplicationController.getInstance(), so it needs the application's onCreate to have run; the
 * handlers that take a Context reach the same helper through helper(). The first open creates the
 * tables by running res/raw/schema.sql statement by statement.
 */
package com.obvelia.medical.obvelia.DatabaseOperations;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obvelia.medical.obvelia.ApplicationController;
import com.obvelia.medical.obvelia.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The app's one SQLite database, opened on the running application. Its tables are created from
 * res/raw/schema.sql.
 */
public class DataProvider {
    /**
     * Shared by all instances, so `new DataProvider()` costs nothing and every caller gets the
     * same helper.
     */
    private static OpenHelper openHelper;

    public SQLiteDatabase getDataBaseManager() {
        return helper(ApplicationController.getInstance()).getWritableDatabase();
    }

    /**
     * Synchronized so two threads can't each build a helper. A new one is made only when the
     * stored helper belongs to a different application context.
     */
    static synchronized SQLiteOpenHelper helper(Context context) {
        // Reducing to the application context means an activity passed in is never kept, and
        // callers that pass different activities share one helper.
        Context application = context.getApplicationContext();
        if (openHelper == null || openHelper.context != application) {
            openHelper = new OpenHelper(application);
        }
        return openHelper;
    }

    private static class OpenHelper extends SQLiteOpenHelper {
        final Context context;

        OpenHelper(Context context) {
            // Version 1; onUpgrade has no statements.
            super(context, "obvelia.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Splits the script on ';', so a semicolon inside a string literal or trigger body
            // would break the statement. The text left over after the last ';' is blank and is
            // skipped by the isEmpty check.
            try (InputStream in = context.getResources().openRawResource(R.raw.schema);
                 Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter(";")) {
                while (scanner.hasNext()) {
                    String statement = scanner.next().trim();
                    if (!statement.isEmpty()) {
                        db.execSQL(statement);
                    }
                }
            } catch (java.io.IOException e) {
                // An IOException, including one from closing the stream, becomes unchecked, so the
                // database open fails instead of going on with a partly built schema.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
