/*
 * Robolectric test of ChangeCourseAdapter. Two courses are shown in a ListView inside a showing
 * Dialog on a plain Activity. Tapping one must post it to the backend, dismiss the dialog and
 * restart home.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvelia.backend.Backend;
import com.obvelia.medical.obvelia.Helper.ChangeCourseAdapter;
import com.obvelia.medical.obvelia.model.Course;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChangeCourseAdapterTest {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Host.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void tappingACoursePostsTheChangeAndRestartsHome() throws Exception {
        // A bare Activity is enough as the adapter's context and as the source of the started
        // intent.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Course> courses = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            Course course = new Course();
            course.setId(id);
            course.setName("Course " + id);
            // The image URLs point at the local backend.
            course.setImage(backend.url() + "/course" + id + ".png");
            courses.add(course);
        }
        Dialog dialog = new Dialog(activity);
        ListView list = new ListView(activity);
        dialog.setContentView(list);
        // Shown first so that the later isShowing check proves the tap dismissed it.
        dialog.show();
        ChangeCourseAdapter adapter = new ChangeCourseAdapter(courses, dialog, activity, "asha@example.com");
        list.setAdapter(adapter);

        // a course without a picture still shows its name and takes a tap
        courses.get(0).setImage("");
        View first = adapter.getView(0, null, list);
        assertEquals("Course 1", ((TextView) first.findViewById(R.id.option)).getText().toString());
        assertTrue(first.findViewById(R.id.layout).hasOnClickListeners());

        // Tapping course 2's row layout sends the change, after which the backend account holds
        // courseId 2.
        adapter.getView(1, null, list).findViewById(R.id.layout).performClick();
        // Waits up to ten seconds for the dismissal before checking the backend.
        assertTrue(Host.idleUntil(() -> !dialog.isShowing(), 10_000));
        assertEquals(2, backend.account("asha@example.com").getInt("courseId"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // assertEquals on the whole flag set means NEW_TASK and CLEAR_TOP must be the only flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    }
}
