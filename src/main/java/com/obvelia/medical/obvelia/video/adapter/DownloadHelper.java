/*
 * Every notification starts from one private builder on the given channel. That builder sets the
 * icon, tap intent, title and text, and alerts only once, so repeated updates stay silent. The
 * progress notification is ongoing. The action intents are keyed per video and per stop reason, so
 * they don't overwrite one another.
 */
package com.obvelia.medical.obvelia.video.adapter;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadService;

import java.util.List;

/**
 * Builds DemoDownloadService's notifications: progress (with Pause), completed, paused (with
 * Resume) and failed. Pause and Resume set the download's stop reason through the service.
 */
public class DownloadHelper {
    private final Context context;
    private final String channelId;

    public DownloadHelper(Context context, String channelId) {
        this.context = context.getApplicationContext();
        this.channelId = channelId;
    }

    /** The progress bar shows the mean percentage of the running downloads. */
    public Notification buildProgressNotification(int smallIcon, PendingIntent contentIntent, String message, List<Download> downloads, String title, String uniqueID) {
        // Only downloads in STATE_DOWNLOADING are summed; queued, paused or finished ones are
        // skipped. Example: running downloads at 40 and 70 give 110 over 2, shown as 55.
        float percentage = 0;
        int running = 0;
        if (downloads != null) {
            for (Download download : downloads) {
                if (download.state == Download.STATE_DOWNLOADING) {
                    percentage += download.getPercentDownloaded();
                    running++;
                }
            }
        }
        NotificationCompat.Builder builder = builder(smallIcon, contentIntent, message, title)
                .setOngoing(true)
                .setProgress(100, running == 0 ? 0 : (int) (percentage / running), running == 0);
        // Pause is added only when a video id is given.
        if (uniqueID != null) {
            builder.addAction(0, "Pause", stopReason(uniqueID, 1));
        }
        return builder.build();
    }

    public Notification buildDownloadCompletedNotification(int smallIcon, PendingIntent contentIntent, String message, String title) {
        return builder(smallIcon, contentIntent, message, title).build();
    }

    public Notification buildDownloadStoopedNotification(int smallIcon, PendingIntent contentIntent, String message, String title, String uniqueId) {
        return builder(smallIcon, contentIntent, message, title)
                .addAction(0, "Resume", stopReason(uniqueId, Download.STOP_REASON_NONE))
                .build();
    }

    public Notification buildDownloadFailedNotification(int smallIcon, PendingIntent contentIntent, String message, String title) {
        return builder(smallIcon, contentIntent, message, title).build();
    }

    private NotificationCompat.Builder builder(int smallIcon, PendingIntent contentIntent, String message, String title) {
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentIntent(contentIntent)
                .setContentTitle(title)
                .setContentText(message)
                .setOnlyAlertOnce(true);
    }

    private PendingIntent stopReason(String uniqueId, int stopReason) {
        // The request code is the id's hash plus the stop reason. Pause (1) and Resume
        // (STOP_REASON_NONE) for one video therefore get distinct PendingIntents, and
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
        return PendingIntent.getService(context, uniqueId.hashCode() + stopReason,
                DownloadService.buildSetStopReasonIntent(context, DemoDownloadService.class, uniqueId, stopReason, false),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
