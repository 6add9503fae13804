/*
 * Signs in to reach MainActivity and checks the home screen: the course header, the dashboard
 * titles in the recycler view, the rows stored in three dashboard tables, the footer tabs, and the
 * failure toast. MainActivity keeps its views and counters in static fields, and the tests read
 * these directly. A hand-built reply is passed through
 * mainActivityHelper.insertResponseBackground, and its result is then passed to updateFragment.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obvelia.backend.Backend;
import com.obvelia.medical.obvelia.DatabaseOperations.DataProvider;
import com.obvelia.medical.obvelia.notification.NotificationActivity;
import com.obvelia.medical.obvelia.prepare.Prepare_Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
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
     * Signs in and waits up to 10 000 ms until the static progress bar is no longer VISIBLE, so
     * every test starts after the dashboard request has ended.
     */
    private MainActivity home() throws Exception {
        MainActivity home = (MainActivity) Host.signIn("asha@example.com", "asha1234");
        assertTrue(Host.idleUntil(() -> MainActivity.progressBar.getVisibility() != View.VISIBLE, 10_000));
        return home;
    }

    @Test
    public void homeShowsTheCourseHeaderAndTitlesAndStoresTheDashboard() throws Exception {
        MainActivity home = home();
        assertTrue(MainActivity.linearLayout.isShown());
        assertEquals("Surgery", MainActivity.textView.getText().toString());
        // the course picture comes from the stand-in in place of the logo
        assertTrue(Host.idleUntil(() -> shadowOf(MainActivity.imageView.getDrawable()).getCreatedFromResId() != R.drawable.logo, 10_000));
        assertEquals("Daily Update\nVideo Lectures\nTest Series\n", Host.text(home.findViewById(R.id.recycler_view)));
        // currentNumber matches the three titles shown, while four titles and four values are
        // stored.
        assertEquals(3, MainActivity.currentNumber);
        SQLiteDatabase db = new DataProvider().getDataBaseManager();
        assertEquals(4, DatabaseUtils.queryNumEntries(db, "dashboardTitle"));
        assertEquals(4, DatabaseUtils.queryNumEntries(db, "dashboardValues"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "recordingPackages"));
    }

    @Test
    public void theHeaderIsTheLastCurrentCourseAndStaysHiddenWithoutAMatch() throws Exception {
        // the user's course is not among all courses: the titles show, the header does not
        backend.data.getJSONArray("courses").remove(0);
        MainActivity home = home();
        assertFalse(MainActivity.linearLayout.isShown());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        String image = backend.url() + "/none.png";
        // The user has courses 1 and 2, and the header takes the last one, id 2, "Medicine"; the
        // single title gives currentNumber 1.
        JSONObject reply = new JSONObject().put("courses", new JSONArray("[{id:1},{id:2}]"))
                .put("allCourses", new JSONArray("[{id:1,name:Surgery,image:'" + image + "'},{id:2,name:Medicine,image:'" + image + "'}]"))
                .put("dashboardTitle", new JSONArray("[{id:5,type:1,name:'Ward rounds'}]"))
                .put("dashboardValues", new JSONArray()).put("recordingPackages", new JSONArray());
        // updateFragment takes insertResponseBackground's result, so the reply is stored before
        // the screen is redrawn.
        home.mainActivityHelper.updateFragment(home.mainActivityHelper.insertResponseBackground(reply));
        assertEquals(2, MainActivity.currentId);
        assertEquals("Medicine", MainActivity.textView.getText().toString());
        assertTrue(MainActivity.linearLayout.isShown());
        assertEquals(1, MainActivity.currentNumber);

        // a reply without one of its five arrays changes nothing
        reply.put("courses", new JSONArray("[{id:1}]")).remove("recordingPackages");
        // Without recordingPackages, insertResponseBackground returns null, and currentId stays 2
        // even though courses now lists only id 1.
        assertNull(home.mainActivityHelper.insertResponseBackground(reply));
        assertEquals(2, MainActivity.currentId);
    }

    @Test
    public void theFooterOpensHomePrepareNotificationsAndMore() throws Exception {
        MainActivity home = home();
        int[] tabs = {R.id.footer_layout_home_image_view_linear, R.id.footer_layout_home_prepare_view_linear,
                R.id.footer_layout_live_classes_view_linear, R.id.footer_layout_profile_image_view_linear};
        Class<?>[] screens = {MainActivity.class, Prepare_Activity.class, NotificationActivity.class, Activity_more.class};
        // tabs and screens are paired by index, and each click must start its paired activity,
        // including MainActivity for the home tab.
        for (int i = 0; i < tabs.length; i++) {
            Host.click(home, tabs[i]);
            assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aFailedDashboardStopsTheBarAndSaysSo() throws Exception {
        // Although the dashboard request throws, home() still returns, because the bar stops being
        // VISIBLE.
        backend.route("/api/app/v2/apps/psychiatry/dashboard/dashboard3.php", r -> {
            throw new IllegalStateException("down");
        });
        home();
        assertEquals("Something went wrong,please try again later", ShadowToast.getTextOfLatestToast());
    }
}
