package com.obvelia.medical.obvelia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.obvelia.backend.Backend;
import com.obvelia.medical.obvelia.prepare.Prepare_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app under Robolectric against the backend stand-in. It opens
 * the launcher and, given -Demail= and -Dpassword=, signs in and shows home, then follows the footer
 * to More and to the notifications. Each screen's text is printed and its picture written under
 * target/screens/.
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
            Host.idleUntil(() -> MainActivity.progressBar.getVisibility() != View.VISIBLE, 10_000);
            // the course picture, once Picasso's drawable replaces the logo's plain BitmapDrawable and has faded in
            Host.idleUntil(() -> !MainActivity.linearLayout.isShown() || MainActivity.imageView.getDrawable().getClass() != BitmapDrawable.class, 5_000);
            Host.idleUntil(() -> false, 300);
            Host.show(home, "2-home");
            // the footer: More (profile), the notifications tab, then prepare
            Host.click(home, R.id.footer_layout_profile_image_view_linear);
            Activity more = Host.openNext();
            Host.idleUntil(() -> more.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE, 10_000);
            Host.show(more, "3-more");
            Host.click(more, R.id.footer_layout_live_classes_view_linear);
            Activity notifications = Host.openNext();
            Host.idleUntil(() -> backend.requests.contains("/notifications") && Host.text(notifications.findViewById(R.id.notification_layout)).length() > 0, 10_000);
            Host.show(notifications, "4-notifications");
            Host.click(notifications, R.id.footer_layout_home_prepare_view_linear);
            Activity prepare = Host.openNext();
            Host.idleUntil(() -> backend.requests.contains("/prepare/getNewPrepareTabs")
                    && Prepare_Activity.progressBar.getVisibility() != View.VISIBLE, 10_000);
            Host.show(prepare, "5-prepare");
        } finally {
            backend.stop();
        }
    }
}
