/*
 * Runs ExoPlayer downloads as a foreground service and mirrors each download's state into the
 * video download table, shared preferences and notifications. Every request carries its metadata
 * in its data bytes, split by a separator pattern: display name at index 1, unique id at 2,
 * resolution at 3, date at 4, fromPaper at 5, time at 6 and an optional aws flag at 7.
 * getForegroundNotification tracks one download's progress and caches its name. onDownloadChanged
 * clears that cache, rewrites the stored record and posts a completed, paused or failed notice.
 * Both methods share the static AsyncTask.currentUniqueId and AsyncTask.progressSh.
 */
package com.obvelia.medical.obvelia.video.adapter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.util.NotificationUtil;
import com.google.android.exoplayer2.util.Util;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandlerVideo;
import com.obvelia.medical.obvelia.Download_Video_Activity;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.model.VideoDownload;

import java.util.ArrayList;
import java.util.List;

public class DemoDownloadService extends DownloadService {

    private static final String CHANNEL_ID = "download_channel";
    private static final int JOB_ID = 1;
    private static final int FOREGROUND_NOTIFICATION_ID = 1;
    /**
     * This is the id for state-change notices. Nothing here moves it past
     * FOREGROUND_NOTIFICATION_ID + 1, so each new notice replaces the last one under id 2.
     */
    private static int nextNotificationId = FOREGROUND_NOTIFICATION_ID + 1;

    private DownloadHelper notificationHelper;
    /**
     * A nonzero value suppresses the paused notice in onDownloadChanged. Only the DOWNLOADING
     * branch there resets it to 0.
     */
    public static int noNotif = 0;
    /**
     * Counts consecutive foreground updates, capped at 5, whose percentage equals
     * perceentageCheck, the last percentage seen.
     */
    int no_of_checks = 0;
    float perceentageCheck = 0;
    String downloadName = "";
    String uniqueID;

    /**
     * Position in the download list of the download shown in the foreground notification. It
     * persists between calls and returns to 0 when that position no longer holds an active
     * download, or on any state change.
     */
    int downloadIndex;
    DatabaseHandlerVideo databaseHandlerVideo;



    public DemoDownloadService() {
        super(
                FOREGROUND_NOTIFICATION_ID,
                DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
                CHANNEL_ID,
                R.string.exo_download_notification_channel_name);
        // The static is reset each time an instance is built, so it starts at 2 for every service
        // instance.
        nextNotificationId = FOREGROUND_NOTIFICATION_ID + 1;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationHelper = new DownloadHelper(this, CHANNEL_ID);
    }

    @Override
    protected DownloadManager getDownloadManager() {
        DemoApplication application = (DemoApplication) getApplication();
        return application.getDownloadManager();
    }

    @Override
    protected PlatformScheduler getScheduler() {
        // PlatformScheduler needs API 21. Below that, null is returned and no scheduler is used.
        return Util.SDK_INT >= 21 ? new PlatformScheduler(this, JOB_ID) : null;
    }

    @Override
    protected Notification getForegroundNotification(List<Download> downloads) {
        Notification notification = null;
        // With more than one download, index 0 is replaced by the first DOWNLOADING entry; for
        // example, states [QUEUED, DOWNLOADING] give index 1. A nonzero index from an earlier call
        // is kept without a new scan.
        if (downloadIndex == 0 && downloads != null && downloads.size() > 1) {
            for (int i = 0; i < downloads.size(); i++) {
                if (downloads.get(i).state == Download.STATE_DOWNLOADING) {
                    downloadIndex = i;
                    break;
                }
            }
        }
        // A stale index, whether past the list end or on an entry no longer downloading, falls to
        // the else branch.
        if (downloads != null && downloads.size() > downloadIndex && downloads.get(downloadIndex).state == Download.STATE_DOWNLOADING) {

            Download download = downloads.get(downloadIndex);

            // The name and unique id are read once, then cached until onDownloadChanged resets
            // downloadName to "".
            if(downloadName.equals("")) {
                // Fewer than three separated parts throws here. Index 1 is the name and index 2
                // the unique id.
                downloadName = new String(download.request.data).split(".::.")[1];
                uniqueID = new String(download.request.data).split(".::.")[2];
            }
            // The shared current id is claimed only when empty, so an id already set by
            // onDownloadChanged is not overwritten.
            if (AsyncTask.currentUniqueId.equals("") && download.state == Download.STATE_DOWNLOADING) {
                AsyncTask.currentUniqueId = new String(download.request.data).split(".::.")[2];
            }
            // The cast truncates, so 45.68 percent is published as 45.
            AsyncTask.progressSh = (int) download.getPercentDownloaded();

            Intent intent = new Intent(getApplicationContext(), Download_Video_Activity.class);

            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Count consecutive updates without progress to detect a stalled connection
            if (perceentageCheck == download.getPercentDownloaded()) {
                // The cap holds the counter at 5 while progress stays flat, so the waiting text
                // remains until the percentage moves and the counter resets to 0. Since
                // perceentageCheck starts at 0, a download still at 0 percent also counts toward
                // the stall.
                if (no_of_checks < 5) {
                    no_of_checks++;
                }
            } else {
                perceentageCheck = download.getPercentDownloaded();
                no_of_checks = 0;
            }

            if (no_of_checks == 5) {
                notification =
                        notificationHelper.buildProgressNotification(
                                R.drawable.notify_icon,
                                pendingIntent,
                                "Waiting for Internet",
                                downloads,
                                "Downloading  " + downloadName,
                                uniqueID);
            } else {
                // The percentage is rounded to two decimals: 45.678 becomes Math.round(4567.8) /
                // 100.0 = 45.68.
                notification =
                        notificationHelper.buildProgressNotification(
                                R.drawable.notify_icon,
                                pendingIntent,
                                "Percentage: " + Math.round((double) download.getPercentDownloaded() * 100.0) / 100.0 + " % ",
                                downloads,
                                "Downloading  " + downloadName,
                                uniqueID);
            }
            return notification;
        } else {

            // With no active download to show, the notification has no intent, id or percentage,
            // and the index restarts at 0.
            downloadIndex = 0;
            notification =
                    notificationHelper.buildProgressNotification(
                            R.drawable.notify_icon,
                            null,
                            "",
                            downloads,
                            "Downloading ", null);
            return notification;
        }
    }

    @Override
    protected void onDownloadChanged(Download download) {
        Notification notification;
        Log.e("downloadd","" + download.state);
        // Failure flags and the cached name, id and index are cleared on every state change. The
        // next foreground notification then re-reads the name and picks its download again.
        Constant.downloadFailed = 0;
        Constant.downloadFailedVideo = 0;
        downloadIndex = 0;
        downloadName = "";
        uniqueID = "";

        if(databaseHandlerVideo==null){
            databaseHandlerVideo = new DatabaseHandlerVideo();
        }

        // Each branch below reads indexes 1 to 6 unconditionally, so fewer than seven parts
        // throws. parseInt at indexes 3, 5 and 7 throws NumberFormatException on non-numeric text.
        String[] downloadInfo = new String(download.request.data).split(".::.");

        // All of the app's notifications are cleared before the new state is shown. A
        // SecurityException from this call is ignored.
        try {
            ((NotificationManager) getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }catch(SecurityException e){

        }
        // Every state except COMPLETED stores the raw request data followed by the state number
        // under downloadChanges. commit writes synchronously.
        if (download.state != Download.STATE_COMPLETED) {
            SharedPreferences shared = getSharedPreferences("surgery", MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("downloadChanges", new String(download.request.data) + download.state + "");
            editor.commit();
        }
        if (download.state == Download.STATE_DOWNLOADING) {

            noNotif = 0;
            AsyncTask.currentUniqueId = downloadInfo[2];
            VideoDownload videoDownload = new VideoDownload();
            videoDownload.setUniqueId(downloadInfo[2]);
            // Status codes written here are 2 while downloading or stopped, 1 when completed and 3
            // when failed.
            videoDownload.setDownloadStatus(2);
            videoDownload.setDownloadPerce("" + download.getPercentDownloaded());
            videoDownload.setResolution(Integer.parseInt(downloadInfo[3]));
            videoDownload.setDate(downloadInfo[4]);
            videoDownload.setFromPaper(Integer.parseInt(downloadInfo[5]));
            videoDownload.setName(downloadInfo[1]);
            videoDownload.setTime(downloadInfo[6]);
            // The aws flag is set only when an eighth part exists.
            if (downloadInfo.length > 7) {
                videoDownload.setAws(Integer.parseInt(downloadInfo[7]));
            }
            databaseHandlerVideo.updateVideoDownload(videoDownload, getApplicationContext());
        }
        if (download.state == Download.STATE_COMPLETED) {
            AsyncTask.currentUniqueId = "";

            VideoDownload videoDownload = new VideoDownload();

            videoDownload.setUniqueId(downloadInfo[2]);
            videoDownload.setDownloadStatus(1);
            videoDownload.setDownloadPerce("" + download.getPercentDownloaded());
            videoDownload.setResolution(Integer.parseInt(downloadInfo[3]));
            videoDownload.setDate(downloadInfo[4]);
            videoDownload.setFromPaper(Integer.parseInt(downloadInfo[5]));
            videoDownload.setName(downloadInfo[1]);
            videoDownload.setTime(downloadInfo[6]);
            if (downloadInfo.length > 7) {
                videoDownload.setAws(Integer.parseInt(downloadInfo[7]));
            }

            databaseHandlerVideo.updateVideoDownload(videoDownload, getApplicationContext());


            Intent intent = new Intent(getApplicationContext(), Download_Video_Activity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification =
                    notificationHelper.buildDownloadCompletedNotification(
                            R.drawable.notify_icon,
                            pendingIntent,
                            "",
                            "Download Completed " + downloadInfo[1]);
            // Auto-cancel removes the notice once the user taps it to open
            // Download_Video_Activity.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            if (Constant.videoDownloadHashMapInProgres != null) {
                Constant.videoDownloadHashMapInProgres.remove(downloadInfo[2]);

            }
            SharedPreferences shared = getSharedPreferences("surgery", MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            // The finished id is recorded under Constant.changePref in the same preferences file.
            editor.putString(Constant.changePref, downloadInfo[2]);
            editor.commit();
        } else if (download.state == Download.STATE_STOPPED) {
            // The shared current id is cleared only if it belongs to this download, leaving
            // another download's id in place.
            if(AsyncTask.currentUniqueId.equals(downloadInfo[2])) {
                AsyncTask.currentUniqueId = "";
            }
            Constant.videoDownloadHashMapInProgres.remove(downloadInfo[2]);

            VideoDownload videoDownload = new VideoDownload();

            videoDownload.setUniqueId(downloadInfo[2]);
            videoDownload.setDownloadStatus(2);
            videoDownload.setDownloadPerce("" + download.getPercentDownloaded());
            videoDownload.setResolution(Integer.parseInt(downloadInfo[3]));
            videoDownload.setDate(downloadInfo[4]);
            videoDownload.setFromPaper(Integer.parseInt(downloadInfo[5]));
            videoDownload.setName(downloadInfo[1]);
            videoDownload.setTime(downloadInfo[6]);
            if (downloadInfo.length > 7) {
                videoDownload.setAws(Integer.parseInt(downloadInfo[7]));
            }
            databaseHandlerVideo.updateVideoDownload(videoDownload, getApplicationContext());


            Intent intent = new Intent(getApplicationContext(), Download_Video_Activity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            List<Download> downloads1 = new ArrayList<>();
            downloads1.add(download);
            // The database record is updated before this check, so suppression affects only the
            // notice.
            if (noNotif != 0) {
                return;
            }
            notification =
                    notificationHelper.buildDownloadStoopedNotification(
                            R.drawable.notify_icon,
                            pendingIntent,
                            "Percentage: " + Math.round((double) download.getPercentDownloaded() * 100.0) / 100.0 + " % ",
                            "Download Paused  " + downloadInfo[1],
                            downloadInfo[2]);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        else if (download.state == Download.STATE_FAILED) {

            AsyncTask.currentUniqueId = "";
            VideoDownload videoDownload = new VideoDownload();

            videoDownload.setUniqueId(downloadInfo[2]);
            videoDownload.setDownloadStatus(3);
            videoDownload.setDownloadPerce("" + download.getPercentDownloaded());
            videoDownload.setResolution(Integer.parseInt(downloadInfo[3]));
            videoDownload.setDate(downloadInfo[4]);
            videoDownload.setFromPaper(Integer.parseInt(downloadInfo[5]));
            videoDownload.setName(downloadInfo[1]);
            videoDownload.setTime(downloadInfo[6]);
            if (downloadInfo.length > 7) {
                videoDownload.setAws(Integer.parseInt(downloadInfo[7]));
            }

            Constant.videoDownloadHashMapInProgres.remove(downloadInfo[2]);
            databaseHandlerVideo.updateVideoDownload(videoDownload, getApplicationContext());
            notification =
                    notificationHelper.buildDownloadFailedNotification(
                            R.drawable.notify_icon,
                            null,
                            "",
                            "Download Interrupted " + downloadInfo[1]);
            // After this id's removal, the whole in-progress map is emptied, so any failure drops
            // every tracked entry.
            if(Constant.videoDownloadHashMapInProgres!=null){
                Constant.videoDownloadHashMapInProgres.clear();
            }
            // Both flags stay 1 until the next state change resets them at the top of this method.
            Constant.downloadFailed = 1;
            Constant.downloadFailedVideo = 1;
        }


        else {
            // DOWNLOADING also reaches this return after its database update, so only COMPLETED,
            // STOPPED and FAILED post a notice.
            return;
        }
        NotificationUtil.setNotification(this, nextNotificationId, notification);
    }
}
