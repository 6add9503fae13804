/*
 * Opens LeaderBoardActivity for a paperId and reads its recyclerView as text, each row giving
 * rank, name, "Attempted n" and the score out of 800. Changes to the backend's data and routes
 * cover an entry with missing fields, a server error, and no network.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.obvelia.backend.Backend;
import com.obvelia.medical.obvelia.testSeries.LeaderBoardActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest {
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

    /**
     * Waits up to 10 000 ms for progressLeader to become GONE; the result is ignored, and the
     * offline test opens the screen on its own since the bar never hides there.
     */
    private static LeaderBoardActivity open(String paperId) {
        LeaderBoardActivity screen = Host.open(LeaderBoardActivity.class,
                new Intent(Host.app(), LeaderBoardActivity.class).putExtra("paperId", paperId));
        Host.idleUntil(() -> screen.findViewById(R.id.progressLeader).getVisibility() == View.GONE, 10_000);
        return screen;
    }

    @Test
    public void showsThePapersBoardBestFirst() {
        LeaderBoardActivity screen = open("GT-01");
        // Rows are ranked by score, best first: 610, 560, 520 become 1, 2, 3.
        assertEquals("1\nMeera Iyer\nAttempted 195\n610/800\n"
                + "2\nRavi Menon\nAttempted 188\n560/800\n"
                + "3\nAsha Rao\nAttempted 180\n520/800\n", Host.text(screen.recyclerView));
    }

    @Test
    public void anEntryWithMissingFieldsStillGetsARow() throws Exception {
        // The added entry has only an email, so its row has no name line and shows 0 attempted and
        // 0/800.
        backend.data.getJSONObject("leaderboards").getJSONObject("GT-05").getJSONArray("entries")
                .put(new JSONObject().put("email", "new@example.com"));
        LeaderBoardActivity screen = open("GT-05");
        assertEquals("1\nAsha Rao\nAttempted 198\n688/800\n2\nAttempted 0\n0/800\n", Host.text(screen.recyclerView));
    }

    @Test
    public void aServerErrorStopsTheSpinnerAndSaysSo() {
        backend.route("/v2/getLeaderBoard", r -> {
            throw new IllegalStateException("down");
        });
        LeaderBoardActivity screen = open("GT-01");
        assertFalse(screen.findViewById(R.id.progressLeader).isShown());
        assertEquals("Something went wrong,please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineSaysSoAndAsksNothing() {
        shadowOf((ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Requests are counted from here, so only ones sent by this screen are checked.
        int before = backend.requests.size();
        LeaderBoardActivity screen = Host.open(LeaderBoardActivity.class,
                new Intent(Host.app(), LeaderBoardActivity.class).putExtra("paperId", "GT-01"));
        assertEquals("Error\nPlease check your Internet connection", ShadowToast.getTextOfLatestToast());
        // The condition never holds, so this just lets pending work run for 300 ms before checking
        // that no leaderboard request was sent.
        Host.idleUntil(() -> false, 300);
        assertFalse(backend.requests.subList(before, backend.requests.size()).contains("/v2/getLeaderBoard"));
        assertTrue(screen.findViewById(R.id.progressLeader).isShown());
    }
}
