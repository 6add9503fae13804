package com.obvelia.medical.obvelia.DatabaseOperations;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvelia.medical.obvelia.model.User;

/** The stored signed-in user: one row in the user table. */
public class DataHandlerUser {

    public void insertUser(User user) {
        SQLiteDatabase db = new DataProvider().getDataBaseManager();
        db.delete("user", null, null);
        ContentValues values = new ContentValues();
        values.put("id", user.getId());
        values.put("name", user.getName());
        values.put("email", user.getEmail());
        values.put("phone", user.getPhone());
        values.put("courseId", user.getCourseId());
        db.insert("user", null, values);
    }

    /** The stored user, or null when nobody is signed in. */
    public User getUser() {
        try (Cursor cursor = new DataProvider().getDataBaseManager()
                .rawQuery("select id, name, email, phone, courseId from user limit 1", null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            User user = new User();
            user.setId(cursor.getInt(0));
            user.setName(cursor.getString(1));
            user.setEmail(cursor.getString(2));
            user.setPhone(cursor.getString(3));
            user.setCourseId(cursor.getInt(4));
            return user;
        }
    }

    /** The same stored user, for callers that hold the dashboard database and the AES key. */
    public User getUser(DatabaseHandler db, String aes) {
        return getUser();
    }
}
