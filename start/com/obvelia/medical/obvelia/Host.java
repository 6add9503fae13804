package com.obvelia.medical.obvelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvelia.backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The phone's side, as Android would do it, for the start command and the tests: the backend
 * stand-in behind the obvelia.server setting, the running task that activities ask about, the
 * main looper, and what a screen shows.
 */
public final class Host {
    private Host() {
    }

    /** Starts the backend stand-in on a free port and points the app at it. */
    public static Backend startBackend() throws Exception {
        Backend backend = new Backend().start(0);
        System.setProperty("obvelia.server", backend.url());
        return backend;
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The task that getRunningTasks reports: its top activity and how many it holds. */
    public static void task(Class<? extends Activity> top, int activities) {
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.topActivity = new ComponentName(app(), top);
        info.numActivities = activities;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(info));
    }

    /** Starts a screen the way Android does, as the only one in its task. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        task(screen, 1);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that the app last asked to start. */
    public static Activity openNext() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /**
     * Runs the main looper until done holds or the time is up; returns done's last answer. The app's
     * clock moves on as the time passes, so that delayed messages (Picasso's batches) arrive.
     */
    public static boolean idleUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** Every shown text in the view tree, one a line. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Prints the screen's text and writes its picture to target/screens/NAME.png. */
    public static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("==== " + name + " (" + activity.getClass().getSimpleName() + ")\n" + text(root));
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A tap, then the main looper runs (ButterKnife takes one tap a frame). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the login screen; returns the screen it opened, or null. */
    public static Activity signIn(String email, String password) throws Exception {
        login screen = open(login.class, new Intent(app(), login.class));
        click(screen, R.id.login_signIn);
        ((TextView) screen.findViewById(R.id.login_editText)).setText(email);
        ((TextView) screen.findViewById(R.id.login_editText2)).setText(password);
        click(screen, R.id.login_btn);
        idleUntil(() -> screen.isFinishing(), 10_000);
        return screen.isFinishing() ? openNext() : null;
    }
}
