/*
 * Tests how DemoDownloadService reacts to ExoPlayer download updates, calling it directly with
 * hand-built Download objects and no download running. onDownloadChanged maps each state to a
 * status code and percentage in the video table read back through DatabaseHandlerVideo. It also
 * updates the statics AsyncTask.currentUniqueId and Constant.downloadFailed and posts one
 * notification. getForegroundNotification keeps a count across calls, so repeated progress with no
 * change turns its text into a waiting message. Each test starts a fresh service, and the static
 * noNotif flag, which the last test sets to 1, is reset before each one.
 */
package com.obvelia.medical.obvelia.video.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadProgress;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandlerVideo;
import com.obvelia.medical.obvelia.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DemoDownloadServiceTest {
    private ServiceController<DemoDownloadService> controller;
    private DemoDownloadService service;

    @Before
    public void createService() {
        controller = Robolectric.buildService(DemoDownloadService.class).create();
        service = controller.get();
        // noNotif is static and outlives a test, so without this reset the paused-notification
        // test would silence notifications in whichever test ran after it.
        DemoDownloadService.noNotif = 0;
    }

    /** Each test has a new application: the download manager that ExoPlayer kept for the old one goes. */
    @After
    public void destroyService() {
        controller.destroy();
        ReflectionHelpers.<Map<?, ?>>getStaticField(DownloadService.class, "downloadManagerHelpers").clear();
    }

    /** A download as ExoPlayer reports it, with the data AsyncTask writes. */
    private static Download download(int state, float percent) {
        // The assertions below expect the second ".::." field, Brachial plexus, to appear in the
        // notification titles.
        DownloadRequest request = new DownloadRequest.Builder("vid-111", Uri.parse("http://127.0.0.1/videos/111.mp4"))
                .setData("111.::.Brachial plexus.::.vid-111.::.360.::.17-12-2026.::.0.::.12:00".getBytes(StandardCharsets.UTF_8))
                .build();
        DownloadProgress progress = new DownloadProgress();
        progress.percentDownloaded = percent;
        // The arguments are request, state, start and update times, content length 4096, stop
        // reason, failure reason and progress. The failure reason is set only for STATE_FAILED,
        // and the stop reason is non-zero only for STATE_STOPPED, because ExoPlayer's Download
        // rejects a failure reason whose presence does not match the state.
        return new Download(request, state, 0, 0, 4096, state == Download.STATE_STOPPED ? 1 : 0,
                state == Download.STATE_FAILED ? Download.FAILURE_REASON_UNKNOWN : Download.FAILURE_REASON_NONE, progress);
    }

    /** Titles of the posted notifications. */
    private static List<String> notifications() {
        List<String> titles = new ArrayList<>();
        // The shadow lists only notifications that are still posted, so a replaced or cancelled
        // one no longer appears here.
        NotificationManager manager = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            titles.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        return titles;
    }

    @Test
    public void eachStateIsWrittenAsTwoOneOrThreeWithItsNotification() {
        DatabaseHandlerVideo table = new DatabaseHandlerVideo();
        service.onDownloadChanged(download(Download.STATE_DOWNLOADING, 40f));
        // A download in progress is stored as status 2, a completed one as 1 and a failed one as
        // 3.
        assertEquals(2, table.getDownloadStatus("vid-111"));
        // The float percentage is stored as its String.valueOf text, so 40f is read back as
        // "40.0".
        assertEquals("40.0", table.getAllVideoDownloads().get(0).getDownloadPerce());
        assertEquals("vid-111", AsyncTask.currentUniqueId);

        service.onDownloadChanged(download(Download.STATE_COMPLETED, 100f));
        assertEquals(1, table.getDownloadStatus("vid-111"));
        // Completion clears the current id back to the empty string.
        assertEquals("", AsyncTask.currentUniqueId);
        assertEquals(Collections.singletonList("Download Completed Brachial plexus"), notifications());

        service.onDownloadChanged(download(Download.STATE_FAILED, 60f));
        assertEquals(3, table.getDownloadStatus("vid-111"));
        assertEquals(1, Constant.downloadFailed);
        // A single entry remains after the completed notification, so the failure notification
        // replaced the earlier one instead of being added beside it.
        assertEquals(Collections.singletonList("Download Interrupted Brachial plexus"), notifications());
    }

    @Test
    public void fiveUpdatesWithoutProgressShowWaitingForInternet() {
        List<Download> downloads = Collections.singletonList(download(Download.STATE_DOWNLOADING, 30f));
        String text = "";
        // The same 30% download is reported five times, and each report still shows the
        // percentage.
        for (int i = 0; i < 5; i++) {
            text = String.valueOf(service.getForegroundNotification(downloads).extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        assertEquals("Percentage: 30.0 % ", text);
        // The sixth report with unchanged progress switches the text to the waiting message, while
        // the title keeps the video name.
        Notification stalled = service.getForegroundNotification(downloads);
        assertEquals("Waiting for Internet", String.valueOf(stalled.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The title really contains two spaces between "Downloading" and the name.
        assertEquals("Downloading  Brachial plexus", String.valueOf(stalled.extras.getCharSequence(Notification.EXTRA_TITLE)));

        // A changed percentage, 31 after 30, brings the percentage text back on the very next
        // call.
        Notification moving = service.getForegroundNotification(Collections.singletonList(download(Download.STATE_DOWNLOADING, 31f)));
        assertEquals("Percentage: 31.0 % ", String.valueOf(moving.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void aPausedDownloadsNotificationIsSuppressedByNoNotif() {
        service.onDownloadChanged(download(Download.STATE_STOPPED, 50f));
        assertEquals(Collections.singletonList("Download Paused  Brachial plexus"), notifications());

        DemoDownloadService.noNotif = 1;
        service.onDownloadChanged(download(Download.STATE_STOPPED, 50f));
        // The list is empty, so with noNotif set to 1 the call also removes the paused
        // notification posted just before, not only skips posting a new one.
        assertTrue(notifications().isEmpty());
    }
}
