/*
 * An end-to-end Robolectric test that follows a topic from PreActivityVideo into VideoActivity. It
 * checks the faculty info, the default play settings, the decrypted notes, the media request, and
 * the Info and Related tabs. After Start, Host.openNext picks up the activity the click launched.
 * A second VideoActivity is then opened directly to check a Related tab that holds a live row.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obvelia.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private Backend backend;

    @Before
    public void signIn() throws Exception {
        backend = Host.startBackend();
        Host.signIn("asha@example.com", "asha1234");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A topic opens the faculty info; Start opens the video with its play data, decrypted notes, info and related topics. */
    @Test
    public void facultyInfoThenTheVideoWithItsPlayDataAndNotes() throws Exception {
        // Here subjectId goes in as an int extra.
        PreActivityVideo pre = Host.open(PreActivityVideo.class, new Intent(Host.app(), PreActivityVideo.class).putExtra("subjectId", 111));
        assertTrue(Host.idleUntil(() -> text(pre, R.id.name).equals("Dr. Meera Iyer"), 10_000));
        assertEquals("Anatomy", text(pre, R.id.subject));

        Host.click(pre, R.id.start);
        // The cast fails if the click started some other screen.
        VideoActivity video = (VideoActivity) Host.openNext();
        assertTrue(Host.idleUntil(() -> text(video, R.id.video_title).equals("Brachial plexus"), 10_000));
        assertTrue(Host.idleUntil(() -> text(video, R.id.video_notes).contains("ventral rami of C5 to T1"), 10_000));
        // With no stored settings, the expected defaults are "1.0x", "Auto" and "Subtitles on".
        assertEquals("1.0x", text(video, R.id.video_speed));
        assertEquals("Auto", text(video, R.id.video_resolution));
        assertEquals("Subtitles on", text(video, R.id.video_subtitle));
        // backend.requests records the paths the app asked for; a fetch of the mp4 path shows the
        // play URL reached the player.
        assertTrue(Host.idleUntil(() -> backend.requests.contains("/videos/111.mp4"), 10_000));

        Host.click(video, R.id.video_tab_info);
        // The Info text is read right after the click, without polling.
        assertTrue(Host.text(video.getWindow().getDecorView()).contains("Roots, trunks, divisions, cords and branches"));
        Host.click(video, R.id.video_tab_related);
        assertTrue(Host.idleUntil(() -> Host.text(video.getWindow().getDecorView()).contains("Femoral triangle"), 10_000));
        String related = Host.text(video.findViewById(R.id.video_fragment_container));
        // The whole list is the failure message; rows are joined by newlines, so the first row
        // must be exactly "Free".
        assertTrue(related, related.startsWith("Free\n") && related.contains("Upper limb\nBrachial plexus\nShoulder joint\n"));

        // a lesson row opens the next video straight away: its Related tab lists its own subject, a live row by its name
        VideoActivity next = Host.open(VideoActivity.class, new Intent(Host.app(), VideoActivity.class).putExtra("subjectId", 121).putExtra("paper", "0"));
        assertTrue(Host.idleUntil(() -> text(next, R.id.video_title).equals("Cardiac output"), 10_000));
        Host.click(next, R.id.video_tab_related);
        assertTrue(Host.idleUntil(() -> Host.text(next.findViewById(R.id.video_fragment_container)).length() > 0, 10_000));
        // An exact match: the live row comes after its "Live" header, and no other rows may
        // appear.
        assertEquals("Heart\nCardiac output\nLive\nCardiac cycle live\n", Host.text(next.findViewById(R.id.video_fragment_container)));
    }
}
