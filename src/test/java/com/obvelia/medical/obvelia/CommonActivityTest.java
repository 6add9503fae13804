/*
 * Robolectric tests of what home and other screens do on start, against a local backend. They
 * cover the permission prompt and token requests, the update and logout dialogs, location posting,
 * refusal on TV and PC, Back from a lone screen, and unregistering from location updates. Each
 * test starts signed in, with the first home's started activities cleared. count reads how often
 * the backend saw a path, and home builds a fresh MainActivity after the first.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;

import com.obvelia.backend.Backend;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {
    private Backend backend;
    private SharedPreferences preferences;
    private Activity firstHome;

    /** Signs in: home opens and asks the permissions on its first resume. */
    @Before
    public void signIn() throws Exception {
        backend = Host.startBackend();
        firstHome = Host.signIn("asha@example.com", "asha1234");
        preferences = Host.app().getSharedPreferences("surgery", Context.MODE_PRIVATE);
        // Idles 300 ms so the first home's start-up work settles before its started activities are
        // cleared.
        Host.idleUntil(() -> false, 300);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }

    private int count(String path) {
        // Read under the list's own lock, since the backend is running while tests count.
        synchronized (backend.requests) {
            return (int) backend.requests.stream().filter(path::equals).count();
        }
    }

    /** Home again, once the permissions were asked: its first resume sends the token. */
    private MainActivity home() {
        Host.task(MainActivity.class, 1);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The shown dialog with the text, or null. */
    private static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count, so a dismissed dialog with the same text is passed
            // over.
            if (dialog.isShowing() && Host.text(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void tokenGoesOutAfterTheOnlyPermissionPromptAndRefreshesTheAuthToken() throws Exception {
        // The first home asked for a permission and sent no token. The second asks for none,
        // verifies the auth token once, then sends /getToken once.
        assertNotNull(shadowOf(firstHome).getLastRequestedPermission());
        assertEquals(0, count("/getToken"));

        MainActivity home = home();
        assertNull(shadowOf(home).getLastRequestedPermission());
        String oldToken = preferences.getString(Constant.auth_token, "");
        assertTrue(Host.idleUntil(() -> count("/v2/user/verify-token") == 1, 10_000));
        // Waits up to five seconds for the stored auth token to change. The result isn't asserted
        // because the equality check below covers it.
        Host.idleUntil(() -> !oldToken.equals(preferences.getString(Constant.auth_token, "")), 5_000);
        assertEquals(1, count("/getToken"));
        assertEquals(backend.account("asha@example.com").getString("authToken"), preferences.getString(Constant.auth_token, ""));
        // The default 2 differs from the expected 0, so the key must have been written.
        assertEquals(0, preferences.getInt("newLogin", 2));
    }

    @Test
    public void newerAppVersionShowsTheUpdateDialog() throws Exception {
        backend.data.put("appVersion", 27);
        home();
        assertTrue(Host.idleUntil(() -> dialogWith("Update") != null, 10_000));
        // With the update dialog shown, no token verification is sent.
        assertEquals(0, count("/v2/user/verify-token"));
    }

    @Test
    public void signingInElsewhereShowsTheLogoutDialogWhoseLogoutClearsTheSession() throws Exception {
        // A different API key on the backend makes this device's session look replaced.
        backend.account("asha@example.com").put("apiKey", "signed-in-on-another-device-0000");
        MainActivity home = home();
        assertTrue(Host.idleUntil(() -> dialogWith("logged in on another device") != null, 10_000));
        dialogWith("logged in on another device").findViewById(R.id.ok1).performClick();
        // The defaults -1, "x" and "" differ from the expected values, so each key must have been
        // reset: userId to 0, the API key to empty, and the treasure date to "0".
        assertEquals(0, preferences.getInt("userId", -1));
        assertEquals("", preferences.getString(Constant.apiKey, "x"));
        assertEquals("0", preferences.getString(Constant.treasureDateKey, ""));
        assertNull(new DataHandlerUser().getUser());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(login.class.getName(), next.getComponent().getClassName());
        assertTrue(Host.idleUntil(() -> count("/logout") == 1, 5_000));
    }

    @Test
    public void refusedAuthTokenShowsTheLogoutDialog() throws Exception {
        backend.account("asha@example.com").put("authToken", "expired");
        home();
        assertTrue(Host.idleUntil(() -> dialogWith("You need to login again to continue") != null, 10_000));
        // An expired auth token shows the re-login dialog and not the other-device one.
        assertNull(dialogWith("another device"));
    }

    @Test
    public void locationPostsOnlyWhenTheWholeDegreeChanges() throws Exception {
        MainActivity home = home();
        assertTrue(Host.idleUntil(() -> count("/getToken") == 1, 10_000));
        // Resets the last posted position so that the first fix below differs from it.
        Constant.latLoc = 0;
        Constant.longLoc = 0;
        // Latitude 28 and longitude 77 in whole degrees differ from 0, so this fix is posted.
        home.onLocationChanged(location(28.61, 77.2));
        assertTrue(Host.idleUntil(() -> count("/getToken") == 2, 10_000));
        assertEquals("28.61", backend.account("asha@example.com").getString("lat"));
        // Worked case: 28.70, 77.9 keeps 28 and 77 and is not posted, while 29.1 moves the
        // latitude to 29 and is. The count therefore reaches only 3, and the backend holds 29.1.
        home.onLocationChanged(location(28.70, 77.9));
        home.onLocationChanged(location(29.1, 77.2));
        assertTrue(Host.idleUntil(() -> count("/getToken") == 3, 10_000));
        assertEquals("29.1", backend.account("asha@example.com").getString("lat"));
    }

    private static Location location(double lat, double lng) {
        Location location = new Location("network");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    @Test
    public void televisionsAndPcsAreRefused() throws Exception {
        UiModeManager uiModeManager = (UiModeManager) Host.app().getSystemService(Context.UI_MODE_SERVICE);
        // Television mode makes home finish with a TV toast. The mode is then reset and the PC
        // feature set, which gives a PC toast, and no token is sent in either case.
        shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        MainActivity home = home();
        assertTrue(home.isFinishing());
        assertEquals("You can't use this app on TV", ShadowToast.getTextOfLatestToast());

        shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL);
        shadowOf(Host.app().getPackageManager()).setSystemFeature("android.hardware.type.pc", true);
        home = home();
        assertTrue(home.isFinishing());
        assertEquals("You can't use this app on PC", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("/getToken"));
    }

    @Test
    public void backFromALoneScreenGoesHomeWhenSignedIn() throws Exception {
        Change_Password screen = Host.open(Change_Password.class, new Intent(Host.app(), Change_Password.class));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // commit writes synchronously, so the signed-out userId 0 is stored before the screen
        // opens; Back then finishes without starting home.
        preferences.edit().putInt("userId", 0).commit();
        screen = Host.open(Change_Password.class, new Intent(Host.app(), Change_Password.class));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aClosedScreenTakesNoMoreFixes() {
        // With fine location granted, home registers itself for updates; destroying it must remove
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Host.task(MainActivity.class, 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLocationManager locations = shadowOf((LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE));
        assertTrue(locations.getLocationUpdateListeners().contains(controller.get()));
        controller.pause().stop().destroy();
        assertFalse(locations.getLocationUpdateListeners().contains(controller.get()));
    }
}
