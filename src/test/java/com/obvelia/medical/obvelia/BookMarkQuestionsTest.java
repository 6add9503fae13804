/*
 * Robolectric tests of the bookmarked-questions screen against a local backend. They cover its
 * learning and test tabs, opening a section into the second frame, and removing a bookmark in edit
 * mode. They also check how Back uses the updateFirstFragment and updateTest flags to refresh a
 * list before going home. A last test checks that recreation leaves one first page with its two
 * tab fragments.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvelia.backend.Backend;
import com.obvelia.medical.obvelia.bookMarkedQuestions.BookMarkFirstFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BookMarkQuestionsTest {
    private Backend backend;

    @Before
    public void signIn() throws Exception {
        backend = Host.startBackend();
        Host.signIn("asha@example.com", "asha1234");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The shown row (or tab) with the text. */
    private static View row(View view, String text) {
        // Depth-first search: the first shown TextView whose whole text equals the argument yields
        // its parent, so the caller can click the row or find its remove button. Hidden views and
        // partial matches are passed over.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown view matches, which lets callers poll for a row with idleUntil.
        return null;
    }

    @Test
    public void listsBothKindsOpensASectionRemovesABookmarkAndRefreshesOnBack() throws Exception {
        BookMarkQuestions screen = Host.open(BookMarkQuestions.class, new Intent(Host.app(), BookMarkQuestions.class));
        View root = screen.getWindow().getDecorView();
        assertTrue(Host.idleUntil(() -> Host.text(root).contains("What does a raised BNP suggest?"), 10_000));
        Host.click(screen, R.id.test_tab);
        assertTrue(Host.idleUntil(() -> Host.text(root).contains("Grand Test 1\n2 bookmarked"), 10_000));
        assertTrue(Host.text(root).contains("Anatomy Test 2\n1 bookmarked"));

        Host.click(screen, R.id.learning_tab);
        row(root, "Cardiology").performClick();
        Host.idleUntil(() -> false, 100);
        // Opening a section hides the first frame and shows the second.
        assertTrue(screen.frameLayout2.isShown());
        assertFalse(screen.frameLayout1.isShown());
        assertTrue(Host.idleUntil(() -> Host.text(screen.frameLayout2).contains("Valve disease"), 10_000));
        // The section page lists the title, Edit, All and then the topics, in this order.
        assertTrue(Host.text(screen.frameLayout2).startsWith("Cardiology\nEdit\nAll\nHeart failure\n"));
        screen.frameLayout2.findViewById(R.id.edit).performClick();
        row(root, "What does a raised BNP suggest?").findViewById(R.id.remove).performClick();
        // The question leaves the page at once, before the backend confirms, and
        // updateFirstFragment is set to 1.
        assertFalse(Host.text(screen.frameLayout2).contains("raised BNP"));
        assertEquals(1, BookMarkQuestions.updateFirstFragment);
        assertTrue(Host.idleUntil(() -> !backend.data.toString().contains("raised BNP"), 10_000));

        screen.onBackPressed();
        assertTrue(screen.frameLayout1.isShown());
        // Back returns to the first page, resets the flag and refetches the learning bookmarks
        // without finishing the screen. With the first load, that brings the request count to 2.
        assertEquals(0, BookMarkQuestions.updateFirstFragment);
        assertFalse(Host.text(root).contains("raised BNP"));
        assertTrue(Host.idleUntil(() -> backend.requests.stream().filter("/getLearningBookmarks"::equals).count() == 2, 10_000));
        assertFalse(screen.isFinishing());

        row(root, "Which urine sodium points to a prerenal cause?").performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Daily_Update_Web_View_Activity.class.getName(), page.getComponent().getClassName());
        // A question on the first page opens the web page screen rather than a section.
        assertEquals("bookmark@@5101", page.getStringExtra("function"));
    }

    @Test
    public void backRefreshesTheTestListBeforeTheLearningListAndThenGoesHome() throws Exception {
        BookMarkQuestions screen = Host.open(BookMarkQuestions.class, new Intent(Host.app(), BookMarkQuestions.class));
        View root = screen.getWindow().getDecorView();
        Host.click(screen, R.id.test_tab);
        assertTrue(Host.idleUntil(() -> row(root, "Grand Test 1\n2 bookmarked") != null, 10_000));
        row(root, "Grand Test 1\n2 bookmarked").performClick();
        assertTrue(Host.idleUntil(() -> Host.text(screen.frameLayout2).contains("paracetamol"), 10_000));
        screen.frameLayout2.findViewById(R.id.edit).performClick();
        row(root, "Which antidote is given for paracetamol poisoning?").findViewById(R.id.remove).performClick();
        assertEquals(1, BookMarkQuestions.updateTest);
        // Set by hand to show that Back handles updateTest first and leaves this flag for a later
        // Back.
        BookMarkQuestions.updateFirstFragment = 1;

        screen.onBackPressed();
        // The first Back refreshes the test list only: updateTest goes to 0, the learning flag
        // stays 1, and /getLearningBookmarks is still counted once.
        assertEquals(0, BookMarkQuestions.updateTest);
        assertEquals(1, BookMarkQuestions.updateFirstFragment);
        assertTrue(Host.idleUntil(() -> row(root, "Grand Test 1\n1 bookmarked") != null, 10_000));
        assertEquals(1, backend.requests.stream().filter("/getLearningBookmarks"::equals).count());

        // The second Back finishes the screen and starts MainActivity.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecreatedScreenKeepsOneFirstPageWithItsTwoTabs() {
        Host.task(BookMarkQuestions.class, 1);
        ActivityController<BookMarkQuestions> controller = Robolectric.buildActivity(BookMarkQuestions.class,
                new Intent(Host.app(), BookMarkQuestions.class)).setup();
        // recreate() rebuilds the activity with its saved fragments.
        BookMarkQuestions screen = controller.recreate().get();
        Host.idleUntil(() -> false, 100);
        // Exactly one fragment means the restored first page was not joined by a second one, and
        // its bookMarkQuestions points at the new activity.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());
        BookMarkFirstFragment first = (BookMarkFirstFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertSame(screen, first.bookMarkQuestions);
        assertEquals(2, first.getChildFragmentManager().getFragments().size());
    }
}
