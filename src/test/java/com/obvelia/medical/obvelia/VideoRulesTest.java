/*
 * Robolectric tests that drive VideoActivity against a local backend and check how account
 * settings, account state and purchase state shape the video screen. Each test signs in, then
 * keeps the backend's account record so it can change what the server returns before the activity
 * opens; the backend is stopped after every test. openVideo starts the screen, and the tests poll
 * with Host.idleUntil for up to 10 seconds until it fills before asserting. Some checks read the
 * view model directly, through operations, getStringissue and getRatingValue, rather than the
 * views.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvelia.backend.Backend;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.video.adapter.VideoViewModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest {
    private Backend backend;
    /**
     * The backend's stored record for the signed-in user; a test edits it before openVideo so the
     * server answers with the edited values.
     */
    private JSONObject account;

    @Before
    public void signIn() throws Exception {
        backend = Host.startBackend();
        Host.signIn("asha@example.com", "asha1234");
        account = backend.account("asha@example.com");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static VideoActivity openVideo(String id) {
        // Both extras go in as strings here, and Host.open hands back the started activity.
        return Host.open(VideoActivity.class, new Intent(Host.app(), VideoActivity.class).putExtra("subjectId", id).putExtra("paper", "0"));
    }

    /** Speed and resolution come mapped from the account's settings; stored subtitles other than 1 or 2 are off; the notes key is the apiKey's first 32 characters. */
    @Test
    public void speedResolutionSubtitlesAndTheNotesKey() throws Exception {
        // The account asks for "0.8x" and "480P"; the asserts below expect speed index 1,
        // resolution 480 and the label "480p" with a lower-case p.
        account.put("configuration", new JSONObject().put("videoSpeed", "0.8x").put("videoResolution", "480P"));
        // A stored subTitles value of 3 is neither 1 nor 2, so the label is expected to read
        // "Subtitles off".
        Pref.prefs.edit().putInt("subTitles", 3).commit();
        // The lengthened key goes to both the server record and the local prefs, so the notes
        // check at the end depends on how the activity cuts the key down.
        String longKey = account.getString("apiKey") + "12345678";
        account.put("apiKey", longKey);
        Pref.prefs.edit().putString(Constant.apiKey, longKey).commit();

        VideoActivity video = openVideo("111");
        // A non-empty title shows the video data has arrived, so the speed and resolution values
        // read next are the loaded ones.
        assertTrue(Host.idleUntil(() -> text(video, R.id.video_title).length() > 0, 10_000));
        assertEquals(1, video.viewModel.getSpeedRun());
        assertEquals("0.8x", text(video, R.id.video_speed));
        assertEquals(480, video.viewModel.getResolutionSelected());
        assertEquals("480p", text(video, R.id.video_resolution));
        assertEquals("Subtitles off", text(video, R.id.video_subtitle));
        // The notes are polled on their own rather than read right after the title.
        assertTrue(Host.idleUntil(() -> text(video, R.id.video_notes).contains("ventral rami of C5 to T1"), 10_000));
    }

    /** An account issue is shown, and logs out, instead of the video; changePassword 1, other values, then verification decide which. */
    @Test
    public void anAccountIssueComesInsteadOfTheVideo() throws Exception {
        account.put("changePassword", 1);
        VideoActivity video = openVideo("111");
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10_000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With changePassword 1 the video data is never applied, so the title stays empty while
        // the dialog shows.
        assertTrue(text(video, R.id.video_title).isEmpty());
        assertEquals("Your password has been changed. Please login again with the new password.",
                ((TextView) dialog.findViewById(R.id.error_msg)).getText().toString());
        assertEquals(View.GONE, video.findViewById(R.id.video_download).getVisibility());

        VideoViewModel model = video.viewModel;
        // A complete reply is built by hand so operations can be called without the backend; each
        // later step changes only one field.
        JSONObject reply = new JSONObject().put("videoSpeed", "1").put("videoResolution", "Auto").put("checkRootedDevice", 0)
                .put("isUserVerified", "1").put("changePassword", 2).put("shouldPlayVideo", 1)
                .put("uniqueId", "vid-111").put("name", "Brachial plexus").put("url", "https://media.example/videos/111.mp4");
        // changePassword 2 gives no result and the issue "change2", even though isUserVerified is
        // "1", so the password check comes before verification.
        assertNull(model.operations(reply));
        assertEquals("change2", model.getStringissue());
        reply.put("changePassword", 0).put("isUserVerified", "0");
        // With changePassword 0, an unverified user still gives no result, now with the issue
        // "userNotverified".
        assertNull(model.operations(reply));
        assertEquals("userNotverified", model.getStringissue());
        reply.put("isUserVerified", "1");
        assertNotNull(model.operations(reply));
        // A clean reply gives a result and clears the issue left by the earlier call.
        assertNull(model.getStringissue());
    }

    /** A video the account has not bought (shouldPlayVideo 0) neither plays nor downloads. */
    @Test
    public void aPaidVideoNeitherPlaysNorDownloads() {
        // Subject 112 is the unbought video in the backend data.
        VideoActivity video = openVideo("112");
        assertTrue(Host.idleUntil(() -> text(video, R.id.video_title).equals("Shoulder joint"), 10_000));
        assertEquals("This video is part of a package you have not bought", text(video, R.id.video_state));
        assertEquals(View.GONE, video.findViewById(R.id.video_download).getVisibility());
        // No player is created at all, not merely paused.
        assertNull(video.getPlayer());
    }

    /** Feedback tags rated up to 3 go with ratings of up to 3 stars, the others with 4 and 5. */
    @Test
    public void feedbackTagsSplitAtThree() throws Exception {
        VideoActivity video = openVideo("111");
        // Waiting for both rating groups to load matters: a rating set earlier would find no tags
        // to show.
        assertTrue(Host.idleUntil(() -> video.viewModel.getRatingValue().size() == 2, 10_000));
        RatingBar rating = video.findViewById(R.id.video_rating);
        // Three stars is the top of the lower group, so its three tags show, joined by three
        // spaces.
        rating.setRating(3);
        assertEquals("Audio not clear   Too fast   Needs more examples", text(video, R.id.video_rating_tags));
        // Four stars moves to the other group.
        rating.setRating(4);
        assertEquals("Clear explanation   Great diagrams", text(video, R.id.video_rating_tags));
    }
}
