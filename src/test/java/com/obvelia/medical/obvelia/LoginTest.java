/*
 * Drives the login screen through sign-in, register, forgot-password and Facebook, with no user
 * signed in beforehand. typeAndTap opens the screen, taps login_signIn, fills the email and
 * password fields and taps the given button, then waits for a result. Tests check what lands in
 * the "surgery" SharedPreferences and the user table, and what the backend recorded: its accounts,
 * OTPs and request count.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.obvelia.backend.Backend;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Host.startBackend();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }

    /**
     * Waits up to 10 000 ms for any of three outcomes: the screen finishing, the error text
     * showing, or another activity being started.
     */
    private login typeAndTap(String email, String password, int button) {
        login screen = Host.open(login.class, new Intent(Host.app(), login.class));
        Host.click(screen, R.id.login_signIn);
        ((TextView) screen.findViewById(R.id.login_editText)).setText(email);
        ((TextView) screen.findViewById(R.id.login_editText2)).setText(password);
        Host.click(screen, button);
        Host.idleUntil(() -> screen.isFinishing() || screen.email_error_txt.isShown()
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10_000);
        return screen;
    }

    @Test
    public void signInStoresTheUserAndOpensHome() throws Exception {
        Activity home = Host.signIn("asha@example.com", "asha1234");
        assertTrue(home instanceof MainActivity);
        // userId, the API key, AES key and auth token must match the backend's account for this
        // email.
        SharedPreferences preferences = Host.app().getSharedPreferences("surgery", 0);
        assertEquals(101, preferences.getInt("userId", 0));
        assertEquals(backend.account("asha@example.com").getString("apiKey"), preferences.getString(Constant.apiKey, ""));
        assertEquals(backend.account("asha@example.com").getString("AESKey"), preferences.getString("AESKey", ""));
        assertEquals(backend.account("asha@example.com").getString("authToken"), preferences.getString(Constant.auth_token, ""));
        assertEquals("asha@example.com", preferences.getString("userEmail", ""));
        assertEquals("Asha Rao", new DataHandlerUser().getUser().getName());

        // the launcher now goes straight home
        login again = Host.open(login.class, new Intent(Host.app(), login.class));
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsShowTheError() throws Exception {
        login screen = typeAndTap("asha@example.com", "wrong", R.id.login_btn);
        assertFalse(screen.isFinishing());
        assertEquals("Wrong email or password", screen.email_error_txt.getText().toString());
        assertEquals(View.VISIBLE, screen.email_error_sign.getVisibility());
        assertNull(new DataHandlerUser().getUser());

        // An empty email must be rejected before any request, so the backend's request count stays
        // the same.
        int before = backend.requests.size();
        screen = typeAndTap("", "asha1234", R.id.login_btn);
        assertEquals("Please enter your email and password", screen.email_error_txt.getText().toString());
        assertEquals(before, backend.requests.size());
    }

    @Test
    public void registerCreatesTheAccountAndSignsIn() throws Exception {
        login screen = typeAndTap("new.user@example.com", "secret12", R.id.register_btn);
        assertTrue(screen.isFinishing());
        assertNotNull(backend.account("new.user@example.com"));
        assertEquals("new.user@example.com", new DataHandlerUser().getUser().getEmail());

        // Resetting userId keeps login from forwarding home, and clearing started activities keeps
        // the wait in typeAndTap from ending on the earlier start.
        Host.app().getSharedPreferences("surgery", 0).edit().putInt("userId", 0).commit();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen = typeAndTap("asha@example.com", "secret12", R.id.register_btn);
        assertEquals("An account with this email exists already", screen.email_error_txt.getText().toString());
    }

    @Test
    public void forgotPasswordOpensChangePasswordForAKnownEmail() throws Exception {
        // A known email starts Change_Password, sets the static Constant.userEmail and gets an OTP
        // on the backend.
        login screen = typeAndTap("ravi@example.com", "", R.id.login_forgot_password);
        assertEquals(Change_Password.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ravi@example.com", Constant.userEmail);
        assertNotNull(backend.otp("ravi@example.com"));

        screen = typeAndTap("nobody@example.com", "", R.id.login_forgot_password);
        assertEquals("No account for this email", screen.email_error_txt.getText().toString());
    }

    @Test
    public void facebookSignInSaysNotSignedIn() throws Exception {
        // The Facebook button only toasts that no one is signed in, and the screen stays open.
        login screen = Host.open(login.class, new Intent(Host.app(), login.class));
        Host.click(screen, R.id.facebook_login);
        assertEquals("Facebook sign-in: not signed in", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
