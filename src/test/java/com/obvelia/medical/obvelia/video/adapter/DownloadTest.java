package com.obvelia.medical.obvelia.video.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.CheckBox;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.offline.DownloadService;
import com.obvelia.backend.Backend;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandlerVideo;
import com.obvelia.medical.obvelia.Download_Video_Activity;
import com.obvelia.medical.obvelia.Host;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private Backend backend;
    /**
     * Set only when the test builds the service from the intent the app started.
     */
    private ServiceController<DemoDownloadService> service;

    @Before
    public void signIn() throws Exception {
        // startBackend also sets the obvelia.server property, so the app's requests reach this
        // local server.
        backend = Host.startBackend();
        Host.signIn("asha@example.com", "asha1234");
    }

    /** Each test has a new application: the download manager that ExoPlayer kept for the old one goes. */
    @After
    public void stopBackendAndService() {
        backend.stop();
        service.destroy();
        ReflectionHelpers.<Map<?, ?>>getStaticField(DownloadService.class, "downloadManagerHelpers").clear();
    }

    /** A download asked for on the video completes through the service into the list, whose edit mode deletes it. */
    @Test
    public void aVideosDownloadCompletesIntoTheListThatDeletesIt() throws Exception {
        // ExoPlayer downloads only on a validated network
        ConnectivityManager cm = Host.app().getSystemService(ConnectivityManager.class);
        // ExoPlayer's download manager holds downloads until the active network reports both
        // internet and validated capabilities.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        VideoActivity video = Host.open(VideoActivity.class, new Intent(Host.app(), VideoActivity.class)
                .putExtra("subjectId", 111).putExtra("paper", "0"));
        // The loop runs the main looper until the download button is visible, or for at most 10
        // seconds.
        assertTrue(Host.idleUntil(() -> video.findViewById(R.id.video_download).isShown(), 10_000));
        Host.click(video, R.id.video_download);
        // Robolectric records service starts instead of running them, so the test waits until the
        // tap has queued the app's intent.
        assertTrue(Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 10_000));
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // create and startCommand with flags 0 and start id 1 deliver the app's own intent, which
        // passes the download request to ExoPlayer.
        service = Robolectric.buildService(DemoDownloadService.class, request).create().startCommand(0, 1);
        DatabaseHandlerVideo table = new DatabaseHandlerVideo();
        // Status 1 is the completed state written by onDownloadChanged. The loop waits up to 15
        // seconds for the file to be fetched.
        assertTrue(Host.idleUntil(() -> table.getDownloadStatus("vid-111") == 1, 15_000));
        assertTrue(backend.requests.contains("/videos/111.mp4"));
        // the video screen follows the table: a tap now asks for no second download
        assertEquals("Downloaded", ((TextView) video.findViewById(R.id.video_download)).getText().toString());
        Host.click(video, R.id.video_download);
        assertEquals("This video is downloaded already", ShadowToast.getTextOfLatestToast());
        // The second tap is refused with a toast and queues no new service start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        Download_Video_Activity list = Host.open(Download_Video_Activity.class, new Intent(Host.app(), Download_Video_Activity.class));
        // A condition that never holds just runs the looper for 200 ms, long enough for the list
        // to fill.
        Host.idleUntil(() -> false, 200);
        String shown = Host.text(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Brachial plexus") && shown.contains("Downloaded") && shown.contains("360p"));

        Host.click(list, R.id.edit);
        RecyclerView recycler = list.findViewById(R.id.recycler);
        ((CheckBox) recycler.getChildAt(0).findViewById(R.id.download_check)).setChecked(true);
        Host.click(list, R.id.delete_download_videos);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's message counts the checked rows.
        assertEquals("Delete 1 video?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> false, 200);
        assertEquals(View.VISIBLE, list.findViewById(R.id.two).getVisibility());
        // Deleting sets the table status back to 0, the value for a video that is not downloaded.
        assertEquals(0, table.getDownloadStatus("vid-111"));
        // The earlier intent was consumed at the first getNextStartedService, so this is the
        // delete's request, which names the video by content_id.
        assertEquals("vid-111", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("content_id"));
    }
}
