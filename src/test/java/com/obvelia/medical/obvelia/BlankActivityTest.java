/*
 * Robolectric test of Blank_Activity's notices against a local backend, which is signed in before
 * each test and stopped after. Each flag is opened in turn and its dialog title checked. Then OK
 * on a root notice is shown to reopen the topic screen.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.obvelia.backend.Backend;
import com.obvelia.medical.obvelia.prepare.Topic_Data_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BlankActivityTest {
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
     * Resetting the dialog shadow first makes the latest dialog the one this open raises; the
     * helper waits up to ten seconds for it.
     */
    private AlertDialog notice(String flag) {
        ShadowAlertDialog.reset();
        Host.open(Blank_Activity.class, new Intent(Host.app(), Blank_Activity.class).putExtra("flag", flag).putExtra("videocdn", "cdn/" + flag));
        Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10_000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void everyFlagShowsItsNoticeAndOkOpensTheTopic() throws Exception {
        // Pairs of flag and expected title; screenrecording and casting share one title.
        String[][] notices = {{"root", "Alert"}, {"drmsession", "Error"}, {"usb", "Disconnect USB"},
                {"screenrecording", "Stop Screen Record"}, {"developer", "Privacy Warning"}, {"casting", "Stop Screen Record"}};
        for (String[] flag : notices) {
            assertEquals(flag[1], shadowOf(notice(flag[0])).getTitle().toString());
        }
        // The latest dialog here is the casting notice.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("projectors"));
        // the three detected on playback are reported first
        assertEquals(3, backend.data.getJSONArray("blankReports").length());
        // The earliest stored report carries the screenrecording open's videocdn value.
        assertEquals("cdn/screenrecording", backend.data.getJSONArray("blankReports").getJSONObject(0).getString("video"));

        AlertDialog dialog = notice("root");
        // Cleared so that the next started activity is the one the click launches.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The condition never holds, so this just idles the looper for 100 ms.
        Host.idleUntil(() -> false, 100);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Topic_Data_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
