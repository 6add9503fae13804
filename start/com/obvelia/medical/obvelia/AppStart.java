package com.obvelia.medical.obvelia;

import android.app.Activity;
import android.content.Intent;

import com.obvelia.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app under Robolectric against the backend stand-in. It opens
 * the launcher and, given -Demail= and -Dpassword=, signs in and shows home. Each screen's text is
 * printed and its picture written under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Backend backend = Host.startBackend();
        try {
            Activity launcher = Host.open(login.class, new Intent(Host.app(), login.class));
            Host.show(launcher, "1-login");
            String email = System.getProperty("email", "");
            if (email.isEmpty()) {
                return;
            }
            Activity home = Host.signIn(email, System.getProperty("password", ""));
            if (home == null) {
                Host.show(launcher, "2-login-error");
                return;
            }
            Host.idleUntil(() -> false, 3000);
            Host.show(home, "2-home");
        } finally {
            backend.stop();
        }
    }
}
