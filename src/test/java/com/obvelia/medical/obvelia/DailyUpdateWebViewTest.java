/*
 * Runs Daily_Update_Web_View_Activity under Robolectric against a backend that is started and
 * signed into before every test and stopped after it. Each test opens the screen with either a
 * "function" extra (a page) or a "paperID" extra (a custom module). It then checks the html handed
 * to the fragment's WebView, how Back is handled, or the toast shown when the network or the
 * server fails. open builds the intent and waits for the WebView, and page reads what that WebView
 * last loaded.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.obvelia.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DailyUpdateWebViewTest {
    /**
     * Created in signIn and stopped in stopBackend; tests reroute its endpoints to make requests
     * throw.
     */
    private Backend backend;

    /**
     * The backend must be up before the sign-in request, so startBackend runs first.
     */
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
     * Opens the screen with one string extra and waits up to 10 000 ms for fragment1 and its
     * WebView. The wait's result is ignored here, so callers depend on their own assertions to
     * catch a timeout.
     */
    private static Daily_Update_Web_View_Activity open(String extra, String value) {
        Intent intent = new Intent(Host.app(), Daily_Update_Web_View_Activity.class).putExtra(extra, value);
        Daily_Update_Web_View_Activity screen = Host.open(Daily_Update_Web_View_Activity.class, intent);
        Host.idleUntil(() -> screen.fragment1 != null && screen.fragment1.webView != null, 10_000);
        return screen;
    }

    /** The html the page's WebView was given. */
    private static String page(Daily_Update_Web_View_Activity screen) {
        // Reads the data of the most recent loadDataWithBaseURL call through Robolectric's WebView
        // shadow, so only the latest page is seen.
        return shadowOf(screen.fragment1.webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsPagesDoubtsBookmarksAndCustomModules() throws Exception {
        // The dailyUpdate page must carry the server's html and also the string
        // Android.checked(1).
        Daily_Update_Web_View_Activity screen = open("function", "dailyUpdate");
        assertTrue(page(screen).contains("<h2>Daily update</h2><p>Three new lessons in Cardiology.</p>"));
        assertTrue(page(screen).contains("Android.checked(1)"));

        // A function value joins a kind and an id with "@@", so doubt 57 and bookmark 6002 must
        // each render their own text.
        assertTrue(page(open("function", "doubt@@57")).contains("Why is spironolactone used in heart failure?"));
        assertTrue(page(open("function", "bookmark@@6002")).contains("N-acetylcysteine"));
        // a doubt the server no longer has leaves the page blank, and Back leaves the screen
        Daily_Update_Web_View_Activity blank = Host.open(Daily_Update_Web_View_Activity.class,
                new Intent(Host.app(), Daily_Update_Web_View_Activity.class).putExtra("function", "doubt@@999"));
        // The wait here stops at fragment1 and its result is asserted, because no page is expected
        // for doubt 999.
        assertTrue(Host.idleUntil(() -> blank.fragment1 != null, 10_000));
        blank.onBackPressed();
        assertTrue(blank.isFinishing());

        // A paperID extra opens a custom module, so qbankMode is 1, the module page loads and the
        // progress bar ends GONE.
        screen = open("paperID", "p21");
        assertEquals(1, screen.fragment1.qbankMode);
        assertTrue(page(screen).contains("Custom module: Cardiology"));
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }

    @Test
    public void offlineSaysSoAndCloses() {
        // Clearing the active network info makes the device look offline, so the screen must toast
        // and finish without any wait here.
        ConnectivityManager manager = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        Daily_Update_Web_View_Activity screen = Host.open(Daily_Update_Web_View_Activity.class,
                new Intent(Host.app(), Daily_Update_Web_View_Activity.class).putExtra("function", "examPattern"));
        assertEquals("You are not connected to internet", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCustomModuleLeavesOnlyWhenThePageSaysOne() {
        Daily_Update_Web_View_Activity screen = open("paperID", "p21");
        ShadowWebView webView = shadowOf(screen.fragment1.webView);
        // In a custom module, Back does not finish at once: it evaluates backButtonFromAndroid()
        // in the page and decides in the callback.
        screen.onBackPressed();
        assertEquals("backButtonFromAndroid()", webView.getLastEvaluatedJavascript());
        // Only the raw result "1" finishes the screen; "0" and the JSON-quoted string "\"1\"" keep
        // it open.
        webView.getLastEvaluatedJavascriptCallback().onReceiveValue("0");
        assertFalse(screen.isFinishing());
        webView.getLastEvaluatedJavascriptCallback().onReceiveValue("\"1\"");
        assertFalse(screen.isFinishing());
        webView.getLastEvaluatedJavascriptCallback().onReceiveValue("1");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPageReloadsAfterALinkAndFollowsItsCheckedFlags() {
        Daily_Update_Web_View_Activity screen = open("function", "dailyUpdate");
        ShadowWebView webView = shadowOf(screen.fragment1.webView);
        // After a link is followed through the WebViewClient, backPressed is 0, and the first Back
        // only raises it to 1.
        webView.getWebViewClient().shouldOverrideUrlLoading(screen.fragment1.webView, "https://example.org/more");
        assertEquals(0, screen.fragment1.backPressed);
        screen.onBackPressed();
        assertEquals(1, screen.fragment1.backPressed);
        assertFalse(screen.isFinishing());

        // With checked and valueBack both 1, Back clears both to 0 and the screen stays; with
        // checked 1 alone, the next Back finishes it.
        screen.fragment1.checked = 1;
        screen.fragment1.valueBack = 1;
        screen.onBackPressed();
        assertEquals(0, screen.fragment1.checked);
        assertEquals(0, screen.fragment1.valueBack);
        assertFalse(screen.isFinishing());

        screen.fragment1.checked = 1;
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRecreatedCustomModuleAsksItsShownPageOnBack() {
        Host.task(Daily_Update_Web_View_Activity.class, 1);
        ActivityController<Daily_Update_Web_View_Activity> controller = Robolectric.buildActivity(Daily_Update_Web_View_Activity.class,
                new Intent(Host.app(), Daily_Update_Web_View_Activity.class).putExtra("paperID", "p21")).setup();
        assertTrue(Host.idleUntil(() -> controller.get().fragment1 != null && controller.get().fragment1.isAdded(), 10_000));
        // recreate() returns a new activity instance, and that new instance must still load the
        // module and still ask the page on Back.
        Daily_Update_Web_View_Activity screen = controller.recreate().get();
        assertTrue(Host.idleUntil(() -> screen.fragment1 != null && screen.fragment1.isAdded() && screen.progressBar.getVisibility() == View.GONE, 10_000));
        assertTrue(page(screen).contains("Custom module: Cardiology"));
        screen.onBackPressed();
        assertEquals("backButtonFromAndroid()", shadowOf(screen.fragment1.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void aFailedPageOrModuleStopsTheWaitAndSaysSo() {
        // Both the page request and the module request throw, so each kind of screen meets a
        // failure.
        backend.route("/getHTMLForWeb", r -> {
            throw new IllegalStateException("down");
        });
        backend.route("/startCustomModule", r -> {
            throw new IllegalStateException("down");
        });
        // Clearing earlier toasts makes the wait below end only on a toast from this screen.
        ShadowToast.reset();
        Host.open(Daily_Update_Web_View_Activity.class, new Intent(Host.app(), Daily_Update_Web_View_Activity.class).putExtra("function", "dailyUpdate"));
        assertTrue(Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10_000));
        // The page path shows a dialog while it waits, and that dialog must be closed after the
        // failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Something went wrong,please try again later", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The module path waits with the progress bar rather than a dialog, so the wait here is on
        // the bar's visibility.
        Daily_Update_Web_View_Activity module = Host.open(Daily_Update_Web_View_Activity.class,
                new Intent(Host.app(), Daily_Update_Web_View_Activity.class).putExtra("paperID", "p21"));
        assertTrue(Host.idleUntil(() -> module.progressBar.getVisibility() == View.GONE, 10_000));
        assertEquals("Something went wrong,please try again later", ShadowToast.getTextOfLatestToast());
    }
}
