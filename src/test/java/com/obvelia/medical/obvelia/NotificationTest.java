/*
 * Exercises notifications from the list screen through to NotificationHelper.nextIntent, which
 * turns a screen name and a comma-separated value into an Intent. The first two tests start a
 * backend inside try/finally, sign in, and open the notifications screen. They check the listed
 * rows, the screen that a tap opens, and the empty state, which also clears stored notifications.
 * The third test uses no backend: it calls nextIntent for each screen name and checks, through
 * check, the target class and extras, the static fields the target screens read, and the
 * exceptions raised by malformed values.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.obvelia.backend.Backend;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseOperationsMain;
import com.obvelia.medical.obvelia.Util.Config;
import com.obvelia.medical.obvelia.blog.Blog;
import com.obvelia.medical.obvelia.model.Notification;
import com.obvelia.medical.obvelia.model.User;
import com.obvelia.medical.obvelia.notification.EmptyNotification;
import com.obvelia.medical.obvelia.notification.NotificationActivity;
import com.obvelia.medical.obvelia.notification.NotificationHelper;
import com.obvelia.medical.obvelia.packages.Packages;
import com.obvelia.medical.obvelia.prepare.TakeTest;
import com.obvelia.medical.obvelia.srp.fragment.srpSecondFragment;
import com.obvelia.medical.obvelia.testSeries.Analysis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void theNotificationsTabListsTheNotificationsAndATapOpensItsScreen() throws Exception {
        Backend backend = Host.startBackend();
        try {
            Activity home = Host.signIn("asha@example.com", "asha1234");
            // Clicking this footer view must start NotificationActivity, which openNext returns.
            Host.click(home, R.id.footer_layout_live_classes_view_linear);
            Activity screen = Host.openNext();
            assertTrue(screen instanceof NotificationActivity);
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            // The backend data holds three notifications for this account, and both the list and
            // the local database must end up with three.
            assertTrue(Host.idleUntil(() -> list.getChildCount() == 3, 10_000));
            assertEquals(3, new DatabaseOperationsMain().getNotifications().size());

            // The first row points at a web page, so tapping it opens WebView and passes the url
            // and the title as extras.
            list.getChildAt(0).performClick();
            Activity opened = Host.openNext();
            assertTrue(opened instanceof WebView);
            assertEquals("https://service.example/calendar", opened.getIntent().getStringExtra("url"));
            assertEquals("Exam calendar", opened.getIntent().getStringExtra("title"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void withNoNotificationsTheStoredOnesGoAndTheEmptyStateShows() throws Exception {
        Backend backend = Host.startBackend();
        try {
            // The test name and the assertions below show that this account's backend data has no
            // notifications.
            Host.signIn("ravi@example.com", "ravi1234");
            // A notification is stored before the screen opens, so the test can show that an empty
            // reply deletes stored rows rather than leaving them.
            Notification old = new Notification();
            old.setTitle("Old news");
            ArrayList<Notification> stored = new ArrayList<>();
            stored.add(old);
            new DatabaseOperationsMain().insertNotification(stored);

            NotificationActivity screen = Host.open(NotificationActivity.class, new Intent(Host.app(), NotificationActivity.class));
            assertTrue(Host.idleUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.notification_layout) instanceof EmptyNotification, 10_000));
            assertEquals("No notifications yet\n", Host.text(screen.findViewById(R.id.notification_layout)));
            assertTrue(new DatabaseOperationsMain().getNotifications().isEmpty());
        } finally {
            backend.stop();
        }
    }

    /**
     * Checks the target class, then reads extras as key/value pairs (extras[i] is the key,
     * extras[i + 1] the expected value). Each value is compared through String.valueOf, so int and
     * String extras compare alike; the varargs must come in pairs.
     */
    private static void check(Intent intent, Class<?> screen, String... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], String.valueOf(intent.getExtras().get(extras[i])));
        }
    }

    @Test
    public void nextIntentParsesEachScreensValuesAndFailsOnBadOnes() {
        // nextIntent reads the stored user for the course check in VideoStart and for the query in
        // StartTestView, so a user with course 1 is inserted first.
        User user = new User();
        user.setEmail("asha@example.com");
        user.setPhone("9000000001");
        user.setCourseId(1);
        new DataHandlerUser().insertUser(user);
        // A real activity serves as both the context and the caller for every intent built below.
        Activity ca = Host.open(Blog.class, new Intent(Host.app(), Blog.class));
        NotificationHelper helper = new NotificationHelper();

        // The value is split on commas and SinglePackage uses the first piece as packageId, so
        // "5,x" gives "5"; a null value throws NullPointerException.
        check(helper.nextIntent("SinglePackage", "5,x", ca, 1, ca), Packages.class, "dashBoardType", "packagesDirect", "packageId", "5");
        assertThrows(NullPointerException.class, () -> helper.nextIntent("SinglePackage", null, ca, 1, ca));
        check(helper.nextIntent("PackagesListStoryboard", "", ca, 1, ca), Packages.class, "dashBoardType", "packages");

        // MCQViewStart uses pieces 0, 2 and 3: "12,x,Sub,Head" gives subjectId 12, subHeadInf
        // "Sub" and headInf "Head". A non-numeric id gives 0 with blank head fields, and fewer
        // than four pieces throw.
        check(helper.nextIntent("MCQViewStart", "12,x,Sub,Head", ca, 1, ca), MCQBankTakeTest.class, "subjectId", "12", "headInf", "Head", "subHeadInf", "Sub");
        check(helper.nextIntent("MCQViewStart", "abc,x,Sub,Head", ca, 1, ca), MCQBankTakeTest.class, "subjectId", "0", "headInf", "", "subHeadInf", "");
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> helper.nextIntent("MCQViewStart", "12,x", ca, 1, ca));

        // VideoStart records the id in Constant.videoID and opens VideoActivity while the stored
        // course is 1, even with a null first context. Once course 5 is stored, it opens
        // MainActivity instead.
        check(helper.nextIntent("VideoStart", "33,y", ca, 1, ca), VideoActivity.class, "subjectId", "33", "paper", "0", "fromNotification", "1");
        assertEquals("33", Constant.videoID);
        check(helper.nextIntent("VideoStart", "34", null, 1, ca), VideoActivity.class, "subjectId", "34");
        user.setCourseId(5);
        new DataHandlerUser().insertUser(user);
        check(helper.nextIntent("VideoStart", "35", ca, 1, ca), MainActivity.class, "fromNotification", "1");

        // Article screens pass their target through Blog.direct: 0 for the list, and the parsed id
        // for SingleArticle or WebViewWithContent (43 from "43,t"); a non-numeric id throws
        // NumberFormatException.
        check(helper.nextIntent("ArticleListStoryboard", "", ca, 1, ca), Blog.class);
        assertEquals(0, Blog.direct);
        check(helper.nextIntent("SingleArticle", "42", ca, 1, ca), Blog.class);
        assertEquals(42, Blog.direct);
        check(helper.nextIntent("WebViewWithContent", "43,t", ca, 1, ca), Blog.class);
        assertEquals(43, Blog.direct);
        assertThrows(NumberFormatException.class, () -> helper.nextIntent("SingleArticle", "abc", ca, 1, ca));

        // playstore builds a market details URI from the first piece and returns null for a null
        // value. openBrowser keeps the whole value, commas included.
        Intent store = helper.nextIntent("playstore", "com.example.app,x", ca, 1, ca);
        assertEquals("market://details?id=com.example.app", store.getData().toString());
        assertNull(helper.nextIntent("playstore", null, ca, 1, ca));
        Intent browser = helper.nextIntent("openBrowser", "https://a.example/p?x=1,2", ca, 1, ca);
        assertEquals("https://a.example/p?x=1,2", browser.getData().toString());

        // Book screens pass the id through Ecommerce.ecommerceDirect, which is left blank for the
        // list.
        check(helper.nextIntent("SingleBookList", "b7,x", ca, 1, ca), Ecommerce.class);
        assertEquals("b7", Ecommerce.ecommerceDirect);
        check(helper.nextIntent("BooksListViewController", "", ca, 1, ca), Ecommerce.class);
        assertEquals("", Ecommerce.ecommerceDirect);

        // WebViewController needs both a url and a title, so a value without a comma throws.
        check(helper.nextIntent("WebViewController", "https://u.example,Title", ca, 1, ca), WebView.class, "url", "https://u.example", "title", "Title");
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> helper.nextIntent("WebViewController", "https://u.example", ca, 1, ca));

        // Both SRP screens carry srpId 1 and pass the city through srpSecondFragment.directCity;
        // SRPStory resets it to 0.
        check(helper.nextIntent("SRPDetails", "3", ca, 1, ca), Srp.class, "dashBoardType", "srpDirect", "srpId", "1");
        assertEquals(3, srpSecondFragment.directCity);
        check(helper.nextIntent("SRPStory", "", ca, 1, ca), Srp.class, "srpId", "1");
        assertEquals(0, srpSecondFragment.directCity);
        assertThrows(NumberFormatException.class, () -> helper.nextIntent("SRPDetails", "x", ca, 1, ca));

        // The refer extra tells one screen from the other: 1 for refer-and-earn, 0 for the earn
        // screen.
        check(helper.nextIntent("ReferAndEarnViewController", "", ca, 1, ca), ReferAndEarn.class, "refer", "1");
        check(helper.nextIntent("EarnPrepcashViewController", "", ca, 1, ca), ReferAndEarn.class, "refer", "0");
        // The YouTube code is handed over through Config.YOUTUBE_VIDEO_CODE rather than through an
        // extra.
        check(helper.nextIntent("openYoutubeVideo", "abc123,x", ca, 1, ca), YouTubeActivity.class);
        assertEquals("abc123", Config.YOUTUBE_VIDEO_CODE);

        // The takeTest query is built from the paper id and the stored user's email, phone and
        // course; course=5 comes from the user re-inserted above.
        Intent test = helper.nextIntent("StartTestView", "7,Mock", ca, 1, ca);
        check(test, TakeTest.class, "paperId", "7", "paperName", "Mock");
        assertTrue(test.getStringExtra("takeTest").contains("paperID=7&userEmail=asha@example.com&phone=9000000001&course=5"));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> helper.nextIntent("StartTestView", "7", ca, 1, ca));
        check(helper.nextIntent("AnalysisViewController", "7,Grand Test", ca, 1, ca), Analysis.class, "from", "0", "paperId", "7", "paperName", "Grand Test");
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> helper.nextIntent("AnalysisViewController", "7", ca, 1, ca));

        // An unknown screen name gives null; a null name throws.
        assertNull(helper.nextIntent("NoSuchScreen", "1", ca, 1, ca));
        assertThrows(NullPointerException.class, () -> helper.nextIntent(null, "1", ca, 1, ca));

        // res 0 starts the screen itself; outsideIntent 1 adds NEW_TASK
        helper.outsideIntent = 1;
        assertNull(helper.nextIntent("SRPStory", "", ca, 0, ca));
        // Because the helper started the activity itself, the intent is read from the
        // application's record of started activities.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Srp.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
