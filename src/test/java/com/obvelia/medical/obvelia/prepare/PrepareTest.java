/*
 * Robolectric tests for Prepare_Activity covering its head tabs, each head's second-page tabs, the
 * lesson filters, the paper rows and the course sent in its backend queries. Setup starts the
 * backend, signs in, resets the static filter and MainActivity.user, then opens the activity. It
 * waits until five head tabs and the "Hip joint" row show, and clears the recorded started
 * activities so each test sees only the intents it causes. Helpers find the fragment now in
 * R.id.prepare_container and tap views or rows, idling the main looper after each tap so posted
 * work runs before the asserts. Static fields on VideoBank, TakeTest, VideoActivity and
 * Prepare_Second_Page_Fragment carry state between screens, and the tests read them directly.
 */
package com.obvelia.medical.obvelia.prepare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obvelia.backend.Backend;
import com.obvelia.medical.obvelia.Host;
import com.obvelia.medical.obvelia.MainActivity;
import com.obvelia.medical.obvelia.MCQBankTakeTest;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.packages.Packages;
import com.obvelia.medical.obvelia.VideoActivity;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandlerPrepare;
import com.obvelia.medical.obvelia.prepare.fragment.MCQBank;
import com.obvelia.medical.obvelia.prepare.fragment.PrepareTestTestFragment;
import com.obvelia.medical.obvelia.prepare.fragment.Prepare_Second_Page_Fragment;
import com.obvelia.medical.obvelia.prepare.fragment.SavedVideos;
import com.obvelia.medical.obvelia.prepare.fragment.VideoBank;
import com.obvelia.medical.obvelia.prepare.fragment.VideoBank1;
import com.obvelia.medical.obvelia.testSeries.Analysis;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A tall screen, so that every row of a list is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class PrepareTest {
    private Backend backend;
    private Prepare_Activity prepare;

    @Before
    public void signInAndOpenPrepare() throws Exception {
        backend = Host.startBackend();
        Host.signIn("asha@example.com", "asha1234");
        // filteredStatus is static and outlives a test, so it is reset to 0 and each test starts
        // unfiltered.
        VideoBank.filteredStatus = 0;
        // opened without home: the heads and papers are asked for with Prepare's own user
        MainActivity.user = null;
        prepare = Host.open(Prepare_Activity.class, new Intent(Host.app(), Prepare_Activity.class));
        // This is the longest wait in the class, since the head tabs and the first head's lessons
        // both have to load.
        assertTrue(Host.idleUntil(() -> ((TabLayout) prepare.findViewById(R.id.prepare_tabs)).getTabCount() == 5 && shows("Hip joint"), 15_000));
        // Intents fired while the screen loaded are dropped, so getNextStartedActivity only
        // returns what a test's own taps start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private boolean shows(String text) {
        // This matches text anywhere in the window, including dialogs drawn in the decor view and
        // off-screen tabs that are laid out.
        return Host.text(prepare.getWindow().getDecorView()).contains(text);
    }

    /**
     * Selects a head tab by position and waits up to 10 seconds for a text from its content.
     */
    private void head(int position, String shown) {
        ((TabLayout) prepare.findViewById(R.id.prepare_tabs)).getTabAt(position).select();
        assertTrue(Host.idleUntil(() -> shows(shown), 10_000));
    }

    private Prepare_Second_Page_Fragment page() {
        // The cast throws if the container holds a papers fragment, as it does once a tests head
        // is chosen.
        return (Prepare_Second_Page_Fragment) prepare.getSupportFragmentManager().findFragmentById(R.id.prepare_container);
    }

    private RecyclerView papers() {
        // Valid only after a tests head is selected, when the container holds
        // PrepareTestTestFragment.
        return ((PrepareTestTestFragment) prepare.getSupportFragmentManager().findFragmentById(R.id.prepare_container)).getView().findViewById(R.id.lesson_list);
    }

    /** A tap on a view of the page (ButterKnife takes one tap a frame). */
    private void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here; the tall screen qualifier avoids that.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void headsShowTheirTabsAndAPaperOpens() throws Exception {
        Host.show(prepare, "prepare");
        assertTrue(shows("Anatomy") && shows("Previous T&D") && shows("Lessons") && shows("Saved") && shows("Upper limb") && shows("Why anatomy"));
        // getTestSS has stored the "tests" papers before their head is opened
        assertTrue(Host.idleUntil(() -> new DatabaseHandlerPrepare().getPaperInfo(3).size() == 5, 5_000));
        // Head tab position 2 is head id 3, titled "Tests", as the TakeTest statics confirm below.
        head(2, "Grand test 5");
        // Row 1 is paper 502.
        row(papers(), 1);
        Intent next = shadowOf(prepare).getNextStartedActivity();
        assertEquals(TakeTest.class.getName(), next.getComponent().getClassName());
        assertEquals("502", next.getStringExtra("paperId"));
        // The takeTest extra carries a query with the paper id and the signed-in user's email.
        assertTrue(next.getStringExtra("takeTest").contains("paperID=502&userEmail=asha@example.com"));
        assertEquals(3, TakeTest.headId);
        assertEquals("Tests", TakeTest.headTitle);
        // Prepare finishes itself once the test screen starts.
        assertTrue(prepare.isFinishing());
    }

    @Test
    public void tabKindsFollowTheFunctionNames() throws Exception {
        Prepare_Second_Page_Fragment page = page();
        TabLayout tabs = page.getView().findViewById(R.id.prepare_second_tabs);
        // Second-page tab 2 shows the MCQ bank, with its question count.
        tabs.getTabAt(2).select();
        assertTrue(Host.idleUntil(() -> shows("Anatomy grand test") && shows("100 Questions"), 5_000));
        tabs.getTabAt(3).select();
        // The wait's result is not asserted; if savedVideos stays null, the type check below fails
        // instead.
        Host.idleUntil(() -> page.savedVideos != null, 5_000);
        // The four function names, in tab order, decide the fragment class for each tab.
        assertEquals("video freevideo mcq download", page.first + " " + page.second + " " + page.third + " " + page.fourth);
        assertTrue(page.videoBank instanceof VideoBank && page.videoBank1 instanceof VideoBank1 && page.mcqBank instanceof MCQBank && page.savedVideos instanceof SavedVideos);
        assertEquals(View.VISIBLE, page.videoBank.getView().findViewById(R.id.question_layout).getVisibility());

        // one offline row on the free videos tab is shown as a single card
        head(1, "Cardiac output");
        ((TabLayout) page().getView().findViewById(R.id.prepare_second_tabs)).getTabAt(1).select();
        // Head 1's free videos tab shows its offline row with the activation date and a note on
        // when it opens.
        assertTrue(Host.idleUntil(() -> shows("Activation Date: 1 March") && shows("Cardiac cycle live") && shows("Opens on the activation date"), 5_000));
        // quesBank is static and still 0 after the tab change.
        assertEquals(0, Prepare_Second_Page_Fragment.quesBank);
    }

    @Test
    public void lessonFiltersShowTheirRowsOrAToast() throws Exception {
        VideoBank bank = page().videoBank;
        View v = bank.getView();
        tap(v, R.id.filter_button);
        assertEquals(View.VISIBLE, v.findViewById(R.id.control_dialog).getVisibility());
        // Back closes the filter dialog instead of finishing the activity.
        prepare.onBackPressed();
        assertEquals(View.GONE, v.findViewById(R.id.control_dialog).getVisibility());
        assertFalse(prepare.isFinishing());

        // Each entry holds the view id to tap, the expected row count and the expected
        // filteredStatus; for example, completed videos gives status 1 with 2 rows, and all videos
        // gives status 7 with 4 rows. The last entry names its view by a bare int id and expects
        // status 0 with 5 rows.
        int[][] filters = {{R.id.completed_video_option_txt, 2, 1}, {R.id.paused_video_option_txt, 1, 2}, {R.id.unattempted_video_option_txt, 1, 3},
                {R.id.all_video_option_txt, 4, 7}, {R.id.unattempted_question_option_txt, 1, 6}, {R.id.all_question_option_txt, 1, 8}, {2131690386, 5, 0}};
        for (int[] filter : filters) {
            tap(v, filter[0]);
            assertEquals(filter[2], VideoBank.filteredStatus);
            assertEquals(filter[1], bank.recyclerViewMain.getAdapter().getItemCount());
        }
        // The header label keeps its trailing space.
        assertEquals("All Lessons ", ((TextView) v.findViewById(R.id.textlessions)).getText().toString());
        tap(v, R.id.completed_question_option_txt);
        // Completed questions has no modules, so a toast shows instead of an empty list, and the
        // filter falls back to status 0 with all 5 rows.
        assertEquals("No Modules in this section", ShadowToast.getTextOfLatestToast());
        assertEquals(0, VideoBank.filteredStatus);
        assertEquals(5, bank.recyclerViewMain.getAdapter().getItemCount());

        // the filter dialog lists the sections with their counts
        tap(page().getView(), R.id.prepare_second_jump);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListAdapter rows = ((ListView) dialog.findViewById(R.id.recycler_view)).getAdapter();
        // Each item is a "name.::.count Modules" string; 3 plus 2 modules matches the 5 unfiltered
        // rows.
        assertEquals("Upper limb.::.3 Modules Lower limb.::.2 Modules", rows.getItem(0) + " " + rows.getItem(1));
        rows.getView(1, null, null).performClick();
        // Choosing a section dismisses the dialog.
        assertFalse(dialog.isShowing());

        head(1, "Cardiac output");
        tap(page().videoBank.getView(), R.id.paused_video_option_txt);
        // Empty video filters use a "Videos" toast, and empty question filters use a "Modules"
        // one.
        assertEquals("No Videos in this section", ShadowToast.getTextOfLatestToast());
        // no modules for All Questions: the dialog lists the whole head
        tap(page().videoBank.getView(), R.id.all_question_option_txt);
        assertEquals("No Modules in this section", ShadowToast.getTextOfLatestToast());
        tap(page().getView(), R.id.prepare_second_jump);
        // Even after an empty filter, the jump dialog still opens.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void paperRowsOpenLockOrAnnounce() throws Exception {
        head(2, "Grand test 5");
        // Row 3 shows "coming soon" in place of a duration, and row 2 shows the lock icon.
        assertEquals("coming soon", ((TextView) papers().findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.testseries_list_adapter_duration)).getText().toString());
        assertEquals(prepare.getString(R.string.icon_lock), ((TextView) papers().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.testseries_list_adapter_icon3)).getText().toString());
        // Row 0 opens Analysis for paper 501 rather than a new attempt.
        row(papers(), 0);
        Intent analysis = shadowOf(prepare).getNextStartedActivity();
        assertEquals(Analysis.class.getName(), analysis.getComponent().getClassName());
        assertEquals("501", analysis.getStringExtra("paperId"));
        // These are the alert titles expected for rows 2, 3 and 4, in that order.
        String[] notices = {"This test is available only for Premium subscribers.", "This test will be live soon", "This test will go live on 12 May"};
        for (int i = 0; i < 3; i++) {
            row(papers(), i + 2);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(notices[i], shadowOf(dialog).getTitle().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // only the premium notice's View Plan opens a screen: the packages
        Intent plans = shadowOf(prepare).getNextStartedActivity();
        assertEquals(Packages.class.getName() + " packages", plans.getComponent().getClassName() + " " + plans.getStringExtra("dashBoardType"));
        assertNull(shadowOf(prepare).getNextStartedActivity());

        papers().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.share).performClick();
        // Sharing completes after a delay; peek polls without taking the intent, so
        // getNextStartedActivity still returns it.
        assertTrue(Host.idleUntil(() -> shadowOf(prepare).peekNextStartedActivity() != null, 10_000));
        // The started intent carries the send intent in EXTRA_INTENT, and its text is the paper's
        // share link.
        Intent share = shadowOf(prepare).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://share.obvelia.example/test/502", share.getStringExtra(Intent.EXTRA_TEXT));

        // the holder of an open offline paper, which hides the status icon, shows it again for a locked one
        RecyclerView.ViewHolder offline = papers().findViewHolderForAdapterPosition(4);
        assertEquals(View.GONE, offline.itemView.findViewById(R.id.testseries_list_adapter_icon3).getVisibility());
        // Rebinding row 4's holder with row 2's data checks that a reused holder does not keep the
        // icon hidden.
        papers().getAdapter().onBindViewHolder(offline, 2);
        assertEquals(View.VISIBLE, offline.itemView.findViewById(R.id.testseries_list_adapter_icon3).getVisibility());
    }

    @Test
    public void mcqModuleShowsWhatItStored() throws Exception {
        RecyclerView lessons = page().videoBank.recyclerViewMain;
        // Lesson row 0 opens subject 111 as an int extra and sets the static fromvideobank to 1.
        row(lessons, 0);
        Intent video = shadowOf(prepare).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(111, video.getIntExtra("subjectId", 0));
        assertEquals(1, VideoActivity.fromvideobank);
        row(lessons, 2);
        // Lesson row 2 is an MCQ module and opens MCQBankTakeTest.
        MCQBankTakeTest module = (MCQBankTakeTest) Host.openNext();
        assertTrue(Host.idleUntil(() -> Host.text(module.getWindow().getDecorView()).contains("Joints of the arm"), 10_000));
        Host.show(module, "mcq-module");
        assertTrue(Host.text(module.getWindow().getDecorView()).contains("Upper limb MCQs"));
        // The module's data was stored locally; two "Sets" are saved for (31, 1).
        assertEquals(2, new DatabaseHandlerPrepare().getAllMcqTabValues(31, 1).get("Sets").size());
    }

    @Test
    public void headsAndPapersAreAskedForTheUsersOwnCourse() throws Exception {
        // Filled by the route handlers while the test polls it.
        Map<String, String> asked = new ConcurrentHashMap<>();
        for (String path : new String[]{"/prepare/getNewPrepareTabs", "/prepare/tests"}) {
            // Each route records the courseID and email it was sent and answers with status false.
            backend.route(path, r -> {
                asked.put(r.path, r.get("courseID") + " " + r.get("email"));
                return new JSONObject().put("status", false);
            });
        }
        // Ravi (course 2) signs in once Asha has left
        Host.app().getSharedPreferences("surgery", Context.MODE_PRIVATE).edit().putInt("userId", 0).commit();
        Host.signIn("ravi@example.com", "ravi1234");
        Host.open(Prepare_Activity.class, new Intent(Host.app(), Prepare_Activity.class));
        // The map is keyed by path, so a size of 2 means both paths were asked at least once.
        assertTrue(Host.idleUntil(() -> asked.size() == 2, 10_000));
        // Both queries carry Ravi's course 2 and email, not Asha's.
        assertEquals("2 ravi@example.com", asked.get("/prepare/getNewPrepareTabs"));
        assertEquals("2 ravi@example.com", asked.get("/prepare/tests"));
    }
}
