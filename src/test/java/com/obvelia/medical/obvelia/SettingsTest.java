/*
 * Covers the Settings screen against a backend: it reads the account configuration when opened,
 * writes each change back through the update-setting path, and handles the reset, language,
 * speed-tip and device-logout flows. Before each test the account signs in and the "surgery"
 * preferences are captured. open waits for the configuration reply, pick and answered wait for one
 * more write to be served, and configuration reads what the backend holds. That lets each
 * assertion check the server's copy as well as the views.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.obvelia.backend.Backend;
import com.obvelia.medical.obvelia.Constant.Constant;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String TIP = "Best performance in higher speed depends on the device processing speed and network speed.";
    private Backend backend;
    private SharedPreferences preferences;

    @Before
    public void signIn() throws Exception {
        backend = Host.startBackend();
        Host.signIn("asha@example.com", "asha1234");
        preferences = Host.app().getSharedPreferences("surgery", Context.MODE_PRIVATE);
        // Sign-in starts activities; clearing them means later getNextStartedActivity calls see
        // only the starts this test causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Settings started by the host, once the configuration request is answered. */
    private Settings open() {
        Settings screen = Host.open(Settings.class, new Intent(Host.app(), Settings.class));
        // The spinner reaching GONE marks the configuration reply as handled, whether it succeeded
        // or failed.
        assertTrue(Host.idleUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE, 10_000));
        return screen;
    }

    private int requests(String path) {
        // Counting while holding the list's lock keeps the backend from appending to it during the
        // stream.
        synchronized (backend.requests) {
            return (int) backend.requests.stream().filter(path::equals).count();
        }
    }

    /** Runs the looper until the stand-in has had one more request to path, and its reply is in. */
    private void answered(String path, int before) {
        assertTrue(Host.idleUntil(() -> requests(path) > before, 10_000));
        // The condition never holds, so the looper idles a further 200 ms and the app can apply
        // the reply after the request is seen.
        Host.idleUntil(() -> false, 200);
    }

    private JSONObject configuration() {
        try {
            // Any JSONException is wrapped in an unchecked exception so that the lambdas passed to
            // idleUntil can call this.
            return backend.account("asha@example.com").getJSONObject("configuration");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Settings screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int visibility(Settings screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    /** Opens the row's popup menu and picks the item with the title. */
    private void pick(Settings screen, int row, String title) {
        // Taking the count before the click lets answered wait for exactly the write that this
        // pick causes.
        int before = requests("/user/updateUserSetting");
        Host.click(screen, row);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        // Each item whose title matches is fired through the popup's own listener, as a user's tap
        // would be. If no title matches, nothing is sent and answered fails after ten seconds.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
            }
        }
        answered("/user/updateUserSetting", before);
    }

    @Test
    public void settingsShowsTheStoredConfigurationAndEveryControlChangesIt() throws Exception {
        Settings screen = open();
        assertEquals(View.VISIBLE, visibility(screen, R.id.content));
        // These defaults are the values stored in the account's configuration on the backend.
        assertEquals("Auto", text(screen, R.id.tvQuality));
        assertEquals("1.0x", text(screen, R.id.tvSpeed));
        assertEquals("360p", text(screen, R.id.downloadResolTe));
        assertEquals("Normal", text(screen, R.id.tvTheme));
        assertEquals("100%", text(screen, R.id.font_size));
        assertEquals("English", text(screen, R.id.switch_toggle));

        pick(screen, R.id.relQuality, "720p");
        pick(screen, R.id.relSpeed, "1.25");
        pick(screen, R.id.relVideo, "480p");
        pick(screen, R.id.relSelectTheme, "Dark");
        // The timer switch writes without a popup, so its request is awaited directly.
        int before = requests("/user/updateUserSetting");
        Host.click(screen, R.id.enable_timer);
        answered("/user/updateUserSetting", before);
        // Besides the backend write, the download resolution is also kept locally in preferences.
        assertEquals("480p", preferences.getString("downloadResolution", ""));
        JSONObject configuration = configuration();
        assertEquals("720p", configuration.getString("videoResolution"));
        assertEquals("1.25", configuration.getString("videoSpeed"));
        assertEquals("480p", configuration.getString("downloadVideoResolution"));
        // The Dark theme is stored as darkMode 1. The click turned the timer off, which is stored
        // as enableTimer 0.
        assertEquals(1, configuration.getInt("darkMode"));
        assertEquals(0, configuration.getInt("enableTimer"));

        // A fresh screen shows the values read back from the backend, with the speed shown with an
        // "x" suffix ("1.25x").
        Settings again = open();
        assertEquals("720p", text(again, R.id.tvQuality));
        assertEquals("1.25x", text(again, R.id.tvSpeed));
        assertEquals("480p", text(again, R.id.downloadResolTe));
        assertEquals("Dark", text(again, R.id.tvTheme));
        assertFalse(((CompoundButton) again.findViewById(R.id.enable_timer)).isChecked());

        // the switch differs from the system setting: the app's notification settings open
        Host.click(again, R.id.switchNotification);
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        Host.click(again, R.id.relFaceBook);
        assertEquals("https://www.facebook.com/example.page/", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        Host.click(again, R.id.changePass);
        // The change-password start is not immediate, so the looper runs until a start is
        // recorded.
        assertTrue(Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10_000));
        assertEquals(Change_Password.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Confirming through text4 opens login and sets the stored api key to an empty string.
        Host.click(again, R.id.relLogout);
        ShadowDialog.getLatestDialog().findViewById(R.id.text4).performClick();
        assertEquals(login.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", preferences.getString(Constant.apiKey, "x"));
    }

    @Test
    public void aRefusedConfigurationShowsTheServersMessageAndNoContent() {
        // A stale key makes the backend refuse the configuration. The screen shows the server's
        // message, keeps the content hidden and reports status "false".
        preferences.edit().putString(Constant.apiKey, "stale").apply();
        Settings screen = open();
        assertEquals("Your session has ended, please sign in again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(screen, R.id.content));
        assertEquals("false", screen.isStatus());
    }

    @Test
    public void fontSizeStepsByTenWithin50And150() throws Exception {
        Settings screen = open();
        int before = requests("/user/updateUserSetting");
        // From the default 100 the font rises 110, 120, 130, 140, 150. The sixth click stays at
        // 150, and the wait still passes because the stored size already matches.
        for (int i = 0; i < 6; i++) {
            Host.click(screen, R.id.plus);
            assertTrue(Host.idleUntil(() -> configuration().optInt("fontSize") == screen.getCurrentFont(), 10_000));
        }
        assertEquals("150%", text(screen, R.id.font_size));
        // Ten of these clicks step 150 down to 50; the eleventh stays at the floor.
        for (int i = 0; i < 11; i++) {
            Host.click(screen, R.id.minus);
            assertTrue(Host.idleUntil(() -> configuration().optInt("fontSize") == screen.getCurrentFont(), 10_000));
        }
        assertEquals("50%", text(screen, R.id.font_size));
        assertEquals(50, configuration().getInt("fontSize"));
        // The 15 writes equal the 5 + 10 real changes, so a click at either limit sends nothing.
        assertEquals(15, requests("/user/updateUserSetting") - before);
    }

    @Test
    public void theSpeedTipShowsAtMostOnceIn24Hours() throws Exception {
        Settings screen = open();
        pick(screen, R.id.relSpeed, "1.5");
        // The tip shows on the first pick of 1.5, and the time it was shown is stamped into
        // oldDateTime as yyyy-MM-dd_HH:mm.
        assertEquals(TIP, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        pick(screen, R.id.relSpeed, "1.25");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm");
        // A stamp 23 hours old is still inside the window, so the 1.5 pick below shows no tip.
        preferences.edit().putString("oldDateTime", sdf.format(new Date(System.currentTimeMillis() - 23 * 3600_000L))).apply();
        pick(screen, R.id.relSpeed, "1.5");
        preferences.edit().putString("oldDateTime", sdf.format(new Date(System.currentTimeMillis() - 25 * 3600_000L))).apply();
        // With a stamp 25 hours old, picking 2 still shows nothing, while the later 1.25 pick
        // does. The toast count of 0 covers every pick since the reset.
        pick(screen, R.id.relSpeed, "2");
        assertEquals(0, ShadowToast.shownToastCount());
        pick(screen, R.id.relSpeed, "1.25");
        assertEquals(TIP, ShadowToast.getTextOfLatestToast());
        // Showing the tip re-stamps oldDateTime with the current minute.
        assertEquals(sdf.format(new Date()), preferences.getString("oldDateTime", ""));
    }

    @Test
    public void theStoredLanguageFollowsTheIconAndTheHinglishNoteShowsUntilSkipped() throws Exception {
        // changeLan switches to Hinglish, stores languageID 2 and shows a note dialog.
        Settings screen = open();
        Host.click(screen, R.id.changeLan);
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note.isShowing());
        assertTrue(Host.idleUntil(() -> preferences.getInt(Constant.languageID, 0) == 2, 10_000));
        assertEquals("Hinglish", text(screen, R.id.switch_toggle));
        ((CheckBox) note.findViewById(R.id.checkbox)).setChecked(true);
        // Ticking the checkbox before OK stops the note from showing again, as the last assertion
        // checks.
        note.findViewById(R.id.btnOk).performClick();
        assertFalse(note.isShowing());

        // changeLanToHindi stores languageID 1 both locally and on the backend, and shows the
        // English switch icon.
        Host.click(screen, R.id.changeLanToHindi);
        assertTrue(Host.idleUntil(() -> preferences.getInt(Constant.languageID, 0) == 1, 10_000));
        assertEquals(View.VISIBLE, visibility(screen, R.id.ivEnglishSwitch));
        assertEquals(1, configuration().getInt("languageID"));

        Host.click(screen, R.id.changeLan);
        assertTrue(Host.idleUntil(() -> preferences.getInt(Constant.languageID, 0) == 2, 10_000));
        // The latest dialog is still the old note, so switching to Hinglish again opened no new
        // one.
        assertSame(note, ShadowDialog.getLatestDialog());
    }

    @Test
    public void resetAsksTwiceAndIsThenRefusedWithTheLastResetDate() throws Exception {
        Settings screen = open();
        // With no earlier reset, the last-reset date stays hidden.
        assertEquals(View.GONE, visibility(screen, R.id.lastReset));
        Host.click(screen, R.id.resetLayout);
        // The reset panel replaces the header with "RESET", and the reset must be confirmed twice
        // through tvProceed.
        assertEquals("RESET", text(screen, R.id.headertextid2));
        Host.click(screen, R.id.resetButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvProceed).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvProceed).performClick();
        assertTrue(Host.idleUntil(() -> visibility(screen, R.id.content) == View.VISIBLE, 10_000));
        assertEquals("Settings", text(screen, R.id.headertextid2));
        assertEquals("Your content has been reset", ShadowToast.getTextOfLatestToast());
        String today = LocalDate.now().toString();
        // The backend records the reset under today's date in ISO form.
        assertEquals(today, backend.account("asha@example.com").getString("lastResetDate"));

        Settings again = open();
        assertEquals(today, text(again, R.id.lastReset));
        // After a reset, a new attempt opens no dialog and instead shows a toast refusing it, with
        // the last reset date.
        Dialog last = ShadowDialog.getLatestDialog();
        Host.click(again, R.id.resetLayout);
        Host.click(again, R.id.resetButton);
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals("You can reset your content only once in 6 months ,The last time you reset your content was " + today,
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void threeDeviceRowsAndThePanelClosesWhenOneDeviceIsLeft() throws Exception {
        Settings screen = open();
        Host.click(screen, R.id.viewAllLoggedInDevices);
        assertTrue(Host.idleUntil(() -> visibility(screen, R.id.logout_devices) == View.VISIBLE, 10_000));
        assertEquals("LOGGED IN DEVICES", text(screen, R.id.headertextid2));
        assertEquals("Galaxy A52", text(screen, R.id.first_device_name_txt));
        assertEquals("Samsung Android 13", text(screen, R.id.first_device_model_txt));
        assertEquals("Redmi Note 10", text(screen, R.id.second_device_name_txt));
        assertEquals("Pixel 6", text(screen, R.id.third_device_name_txt));

        int before = requests("/deviceLogout");
        // Tapping a row's logout hides that row at once, before the request is answered, and the
        // panel stays open while two devices remain.
        Host.click(screen, R.id.clickLinear1);
        assertEquals(View.GONE, visibility(screen, R.id.linear1));
        answered("/deviceLogout", before);
        assertEquals(View.VISIBLE, visibility(screen, R.id.logout_devices));
        // Back from the device panel returns to the settings content instead of finishing the
        // screen.
        screen.onBackPressed();
        assertEquals(View.VISIBLE, visibility(screen, R.id.content));
        assertFalse(screen.isFinishing());

        // Reopening the panel lists the two remaining devices moved up one row, with the third row
        // hidden.
        Host.click(screen, R.id.relLogoutFromSecondDevices);
        assertTrue(Host.idleUntil(() -> visibility(screen, R.id.logout_devices) == View.VISIBLE, 10_000));
        assertEquals("Redmi Note 10", text(screen, R.id.first_device_name_txt));
        assertEquals("Pixel 6", text(screen, R.id.second_device_name_txt));
        assertEquals(View.GONE, visibility(screen, R.id.linear3));
        Host.click(screen, R.id.clickLinear2);
        // Logging out one more device leaves one, and the panel closes back to the settings
        // content.
        assertTrue(Host.idleUntil(() -> visibility(screen, R.id.content) == View.VISIBLE, 10_000));
        assertEquals(View.GONE, visibility(screen, R.id.logout_devices));
        assertEquals("Settings", text(screen, R.id.headertextid2));
        assertEquals(1, backend.data.getJSONObject("devices").getJSONArray("asha@example.com").length());
        screen.onBackPressed();
        // Back from the settings content finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFailedResetOrConfigurationStopsTheSpinnerAndSaysSo() throws Exception {
        Settings screen = open();
        // From here on the reset route fails.
        backend.route("/v2/resetAllData", r -> {
            throw new IllegalStateException("down");
        });
        Host.click(screen, R.id.resetLayout);
        Host.click(screen, R.id.resetButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvProceed).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvProceed).performClick();
        assertTrue(Host.idleUntil(() -> visibility(screen, R.id.progressBar) == View.GONE, 10_000));
        assertEquals("Something went wrong,please try again later", ShadowToast.getTextOfLatestToast());
        // the reset was not made, so it may be asked again
        Dialog last = ShadowDialog.getLatestDialog();
        Host.click(screen, R.id.resetButton);
        assertNotSame(last, ShadowDialog.getLatestDialog());

        // With the configuration route failing, open still returns because the spinner hides, but
        // the content stays hidden.
        backend.route("/v2/getUserConfiguration", r -> {
            throw new IllegalStateException("down");
        });
        ShadowToast.reset();
        Settings failed = open();
        assertEquals("Something went wrong,please try again later", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(failed, R.id.content));
    }
}
