/*
 * Keeps one row for each downloaded video in VIDEO_TABLE, with its name, status, progress text,
 * resolution, date, time and flags. Writes replace on conflict, so a new status overwrites the
 * older row. Reads return the newest rows first, and a video with no row reads as status 0. The
 * methods reach the database either through a given Context or through the application instance;
 * both lead to the same shared helper.
 */
package com.obvelia.medical.obvelia.DatabaseOperations;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvelia.medical.obvelia.model.VideoDownload;

import java.util.ArrayList;

/** The downloaded videos: one row a video in DatabaseOperationsMain.VIDEO_TABLE, with its state. */
public class DatabaseHandlerVideo {

    /** Stores the download's state over any earlier row of the same video. */
    public void updateVideoDownload(VideoDownload videoDownload, Context context) {
        // Each column of the model is written, so leaving a field unset in the model stores its
        // default over the earlier value.
        ContentValues values = new ContentValues();
        values.put("uniqueId", videoDownload.getUniqueId());
        values.put("name", videoDownload.getName());
        values.put("downloadStatus", videoDownload.getDownloadStatus());
        values.put("downloadPerce", videoDownload.getDownloadPerce());
        values.put("resolution", videoDownload.getResolution());
        values.put("date", videoDownload.getDate());
        values.put("fromPaper", videoDownload.getFromPaper());
        values.put("time", videoDownload.getTime());
        values.put("aws", videoDownload.getAws());
        // With CONFLICT_REPLACE, SQLite deletes the row that collides on a unique key and inserts
        // this one with a new rowid. An updated video therefore moves to the top of
        // getAllVideoDownloads.
        DataProvider.helper(context).getWritableDatabase().insertWithOnConflict(DatabaseOperationsMain.VIDEO_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Every stored download, the newest first. */
    public ArrayList<VideoDownload> getAllVideoDownloads() {
        ArrayList<VideoDownload> videoDownloads = new ArrayList<>();
        try (Cursor cursor = new DataProvider().getDataBaseManager().rawQuery("select uniqueId, name, downloadStatus, downloadPerce,"
                + " resolution, date, fromPaper, time, aws from " + DatabaseOperationsMain.VIDEO_TABLE + " order by rowid desc", null)) {
            while (cursor.moveToNext()) {
                VideoDownload videoDownload = new VideoDownload();
                videoDownload.setUniqueId(cursor.getString(0));
                videoDownload.setName(cursor.getString(1));
                videoDownload.setDownloadStatus(cursor.getInt(2));
                // The percentage is kept as text, not a number.
                videoDownload.setDownloadPerce(cursor.getString(3));
                videoDownload.setResolution(cursor.getInt(4));
                videoDownload.setDate(cursor.getString(5));
                videoDownload.setFromPaper(cursor.getInt(6));
                videoDownload.setTime(cursor.getString(7));
                videoDownload.setAws(cursor.getInt(8));
                videoDownloads.add(videoDownload);
            }
        }
        return videoDownloads;
    }

    /** The stored download status of the video (0 when it has none). */
    public int getDownloadStatus(String uniqueId) {
        try (Cursor cursor = new DataProvider().getDataBaseManager().rawQuery("select downloadStatus from "
                + DatabaseOperationsMain.VIDEO_TABLE + " where uniqueId = ?", new String[]{uniqueId})) {
            // No row gives 0, which cannot be told apart from a stored status of 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public void deleteVideoDownload(String uniqueId) {
        // Removes only the table row; any downloaded media has to be removed separately, as
        // Download_Video_Activity does through the download service.
        new DataProvider().getDataBaseManager().delete(DatabaseOperationsMain.VIDEO_TABLE, "uniqueId = ?", new String[]{uniqueId});
    }
}
