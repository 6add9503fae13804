/*
 * Drives the more screen (Activity_more) against a backend that is started before each test and
 * stopped after it. It counts requests to the drawer path to check how often the profile is
 * fetched. The tests cover four cases: a first fetch that stores the profile in the local
 * database; a second opening that shows the stored profile with no spinner and still refreshes it
 * once; a reply missing its list array, which stores nothing; and a failing route, which hides the
 * spinner and shows an error toast.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.obvelia.backend.Backend;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseOperationsMain;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    private static final String DRAWER = "/api/app/v2/apps/psychiatry/more/drawer4.php";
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
     * Counts the entries in the backend's request log that equal the drawer path; each opening of
     * the screen is expected to add exactly one.
     */
    private int drawerRequests() {
        return (int) backend.requests.stream().filter(DRAWER::equals).count();
    }

    private Activity_more more() {
        return Host.open(Activity_more.class, new Intent(Host.app(), Activity_more.class));
    }

    @Test
    public void moreFetchesAndStoresTheProfileThenRefreshesItOnce() throws Exception {
        Host.signIn("asha@example.com", "asha1234");
        Activity_more more = more();
        // The fetch is asynchronous, so the looper runs until the profile row exists or ten
        // seconds pass.
        Host.idleUntil(() -> new DatabaseOperationsMain().getMyUserProfile() != null, 10_000);
        JSONArray profile = new JSONArray(new DatabaseOperationsMain().getMyUserProfile().getMyUserProfileData());
        assertEquals("Asha Rao", profile.getJSONObject(0).getString("name"));
        assertEquals(View.GONE, more.progressBar.getVisibility());
        // The condition never holds, so this waits the full 500 ms, giving any extra drawer
        // request time to arrive before the count is checked.
        Host.idleUntil(() -> false, 500);
        assertEquals(1, drawerRequests());

        // from the stored profile: no spinner, and one refresh
        Activity_more again = more();
        assertEquals(View.GONE, again.progressBar.getVisibility());
        Host.idleUntil(() -> drawerRequests() == 2, 10_000);
        Host.idleUntil(() -> false, 500);
        // The second 500 ms wait shows that the refresh happens once and is not repeated.
        assertEquals(2, drawerRequests());
    }

    @Test
    public void aDrawerReplyWithoutOneOfItsArraysStoresNothing() throws Exception {
        // Removing the "list" key from the backend's drawer data before sign-in makes every drawer
        // reply in this test lack that array.
        backend.data.getJSONObject("moreDrawer").remove("list");
        Host.signIn("asha@example.com", "asha1234");
        Activity_more more = more();
        Host.idleUntil(() -> more.progressBar.getVisibility() != View.VISIBLE, 10_000);
        assertEquals(1, drawerRequests());
        assertNull(new DatabaseOperationsMain().getMyUserProfile());
    }

    @Test
    public void aFailedProfileRequestStopsTheSpinnerAndSaysSo() throws Exception {
        Host.signIn("asha@example.com", "asha1234");
        // A route that throws makes the drawer request fail, which sends the screen down its error
        // path.
        backend.route(DRAWER, r -> {
            throw new IllegalStateException("down");
        });
        Activity_more more = more();
        assertTrue(Host.idleUntil(() -> more.progressBar.getVisibility() == View.GONE, 10_000));
        assertEquals("Something went wrong,please try again later", ShadowToast.getTextOfLatestToast());
    }
}
