/*
 * Checks the test-performance screen (TestGraphActivity). It shows a line chart of tests taken, a
 * details panel for the selected test, and a subject-strength list with a colour legend, all built
 * from the backend's graph replies. open waits for the spinner to hide, and label asks the chart's
 * x-axis formatter for a test's label. touch sends one MotionEvent at mid-height, and paper builds
 * a leaderboard paper for the signed-in account. Some tests replace backend data or routes to
 * reach edge cases.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.obvelia.backend.Backend;
import com.obvelia.medical.obvelia.new_stats.TestGraphActivity;
import com.obvelia.medical.obvelia.testSeries.Analysis;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestGraphTest {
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

    private static TestGraphActivity open() {
        TestGraphActivity screen = Host.open(TestGraphActivity.class, new Intent(Host.app(), TestGraphActivity.class));
        // The progress bar reaching GONE signals that the graph replies were handled.
        assertTrue(Host.idleUntil(() -> screen.findViewById(R.id.progress_bar).getVisibility() == View.GONE, 10_000));
        return screen;
    }

    private static String shown(TestGraphActivity screen, int id) {
        return Host.text(screen.findViewById(id));
    }

    private static String label(TestGraphActivity screen, int index) {
        LineChart chart = screen.findViewById(R.id.chart);
        // Passing the index as the x value makes the formatter return that test's name, shortened
        // or whole.
        return chart.getXAxis().getValueFormatter().getFormattedValue(index, chart.getXAxis());
    }

    private static void touch(View view, int action, float x) {
        // x is in pixels from the view's left edge and y is half the view's height. Each event is
        // recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A paper that Asha sat, with only the given fields in her entry. */
    private static JSONObject paper(String name, String date, JSONObject entry) throws Exception {
        // totalScore 100 and the account's email are always set, and put changes the caller's
        // entry object in place.
        return new JSONObject().put("name", name).put("testDate", date).put("totalScore", 100)
                .put("entries", new JSONArray().put(entry.put("email", "asha@example.com")));
    }

    @Test
    public void showsTheTestsTheirDetailsAndTheSubjectStrength() throws Exception {
        TestGraphActivity screen = open();
        LineChart chart = screen.findViewById(R.id.chart);
        // Five tests are charted, and the fourth scores 80.
        assertEquals(5, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(80f, chart.getData().getDataSetByIndex(0).getEntryForIndex(3).getY(), 0.01f);
        // At the default width, the first test's name is cut to its first six characters followed
        // by "..".
        assertEquals("Grand ..", label(screen, 0));
        // The first test starts selected, so the panel shows its score, rank and attempted count.
        assertEquals("Grand Test 1\n2024-01-07\nScore\n520/800\nRank\n3/3\nAttempted\n180\nView Details\n", shown(screen, R.id.click_view));
        assertEquals("Subject Strength\n", shown(screen, R.id.tvSubtitle));
        assertEquals("Weak\nAverage\nStrong\n", shown(screen, R.id.recyclerColors));
        assertEquals("Subject Name\nAccuracy\nAnatomy\n84%\nPhysiology\n63%\nSurgery\n40%\n", shown(screen, R.id.recycler_view));

        // four tests show at once: a tap at the right end selects the fourth
        touch(chart, MotionEvent.ACTION_DOWN, chart.getWidth() - 1);
        touch(chart, MotionEvent.ACTION_UP, chart.getWidth() - 1);
        assertTrue(shown(screen, R.id.click_view).startsWith("Grand Test 4\n2024-04-07\nScore\n640/800\nRank\n1/2\n"));
        // dragging left shows the fifth
        touch(chart, MotionEvent.ACTION_DOWN, chart.getWidth() - 1);
        // The drag spans the chart's whole width, after which the same right-end tap lands on the
        // fifth test.
        touch(chart, MotionEvent.ACTION_MOVE, 0);
        touch(chart, MotionEvent.ACTION_UP, 0);
        touch(chart, MotionEvent.ACTION_DOWN, chart.getWidth() - 1);
        touch(chart, MotionEvent.ACTION_UP, chart.getWidth() - 1);
        assertTrue(shown(screen, R.id.click_view).startsWith("Grand Test 5\n"));

        // The panel passes the selected paper's id and name on to Analysis.
        screen.findViewById(R.id.click_view).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Analysis.class.getName(), next.getComponent().getClassName());
        assertEquals("GT-05", next.getStringExtra("paperId"));
        assertEquals("Grand Test 5", next.getStringExtra("paperName"));
    }

    @Test
    public void theInfoTipShowsUntilATapOutsideIt() {
        TestGraphActivity screen = open();
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        Host.click(screen, R.id.infoMcqToolTip);
        assertTrue(Host.text(decor).contains("1.Your Performance Graph and Subject Strength is calculated"));
        // The last child added to the decor view is the area outside the tip, and clicking it
        // dismisses the tip.
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        assertFalse(Host.text(decor).contains("Your Performance Graph"));
    }

    @Test
    public void labelsAreCutByTheScreenWidth() throws Exception {
        TestGraphActivity screen = open();
        // Each pair sits on a width bound and one dp past it, and the cut grows only above the
        // bound. For example, 1000dp keeps 7 characters and 1001dp keeps 8; above 2200dp the name
        // stays whole.
        int[] widths = {800, 801, 1000, 1001, 1100, 1101, 1200, 1201, 1400, 1401, 1600, 1601, 2000, 2001, 2200, 2201};
        String[] labels = {"Mock T..", "Mock Te..", "Mock Te..", "Mock Tes..", "Mock Tes..", "Mock Test..", "Mock Test..",
                "Mock Test ..", "Mock Test ..", "Mock Test S..", "Mock Test S..", "Mock Test Su..", "Mock Test Su..",
                "Mock Test Surger..", "Mock Test Surger..", "Mock Test Surgery"};
        for (int i = 0; i < widths.length; i++) {
            RuntimeEnvironment.setQualifiers("w" + widths[i] + "dp-h700dp");
            // The change is delivered by hand so the screen recomputes its labels for the new
            // width.
            screen.onConfigurationChanged(screen.getResources().getConfiguration());
            assertEquals("width " + widths[i], labels[i], label(screen, 2));
        }
        // a screen opened that wide cuts nothing either
        assertEquals("Mock Test Surgery", label(open(), 2));
    }

    @Test
    public void theFirstDetailRowGetsTheTopCornersTheLastTheBottomOnesAndNoDetailsKeepTheShownOnes() throws Exception {
        // The papers hold decreasing fields: P1 has score and attempted, P2 only attempted, and P3
        // none.
        backend.data.put("leaderboards", new JSONObject()
                .put("P1", paper("Paper One", "2024-01-01", new JSONObject().put("score", 70).put("attempted", 90)))
                .put("P2", paper("Paper Two", "2024-02-01", new JSONObject().put("attempted", 80)))
                .put("P3", paper("Paper Three", "2024-03-01", new JSONObject())));
        TestGraphActivity screen = open();
        LinearLayout rows = screen.findViewById(R.id.recyclerLineGraph);
        assertEquals(3, rows.getChildCount());
        assertBackgrounds(rows.getChildAt(0), R.drawable.recyc_graph_top_left_bg, R.drawable.recyc_graph_top_right_bg);
        assertBackgrounds(rows.getChildAt(1), 0, 0);
        assertBackgrounds(rows.getChildAt(2), R.drawable.recyc_graph_bottom_left_bg, R.drawable.recyc_graph_bottom_right_bg);

        // Selecting P2 rebuilds the details from its fields, and the first row still takes the top
        // corners.
        screen.lineChartDataChange(1);
        assertEquals("Paper Two\n2024-02-01\nAttempted\n80\nView Details\n", shown(screen, R.id.click_view));
        assertBackgrounds(rows.getChildAt(0), R.drawable.recyc_graph_top_left_bg, R.drawable.recyc_graph_top_right_bg);

        // P3 has no detail fields, so selecting it leaves P2's details on screen.
        screen.lineChartDataChange(2);
        assertEquals("Paper Two\n2024-02-01\nAttempted\n80\nView Details\n", shown(screen, R.id.click_view));
    }

    @Test
    public void aTestWithoutItsPointIsLoggedAndTheScreenStays() throws Exception {
        // The reply's only test has an empty details array and so no chart point; the screen must
        // stay open.
        backend.route("/v2/getTestGraph", r -> new JSONObject().put("status", true)
                .put("testGraph", new JSONObject().put("maxGraphRange", 100).put("performance", new JSONArray()
                        .put(new JSONObject().put("uniquePaperID", "P1").put("name", "Paper One").put("details", new JSONArray()))))
                .put("testSubjGraph", new JSONObject().put("badges", new JSONArray()).put("subjectStrength", new JSONArray())));
        TestGraphActivity screen = open();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theFirstSubjectRowShowsTheHeaderAgainWhenALaterRowsHolderIsBoundToIt() {
        RecyclerView subjects = open().findViewById(R.id.recycler_view);
        // Binding position 0 into the holder of row 1 must show the header again, whatever an
        // earlier bind left in that holder.
        RecyclerView.ViewHolder holder = subjects.getChildViewHolder(subjects.getChildAt(1));
        subjects.getAdapter().onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.relSubtitles).getVisibility());
    }

    /** The label's and value's backgrounds: the drawables, or (0) the row's own colour. */
    private static void assertBackgrounds(View row, int label, int value) {
        View[] cells = {row.findViewById(R.id.tvlabel), row.findViewById(R.id.tvValue)};
        int[] expected = {label, value};
        for (int i = 0; i < 2; i++) {
            // 0 means no drawable resource: the cell keeps a plain ColorDrawable. Otherwise the
            // shadow reports the resource id the drawable was created from.
            if (expected[i] == 0) {
                assertTrue(cells[i].getBackground() instanceof ColorDrawable);
            } else {
                assertEquals(expected[i], shadowOf(cells[i].getBackground()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void badgeColoursAreReadAsRedGreenBlue() {
        TestGraphActivity screen = open();
        RecyclerView legend = screen.findViewById(R.id.recyclerColors);
        RecyclerView subjects = screen.findViewById(R.id.recycler_view);
        // Reading the badge values in red, green, blue order gives these two band colours.
        int strong = Color.rgb(0, 150, 136);
        int weak = Color.rgb(229, 57, 53);
        // Legend child 2 is the third band, matching the "Weak", "Average", "Strong" order shown.
        assertEquals(strong, ((ColorDrawable) legend.getChildAt(2).findViewById(R.id.viewColor).getBackground()).getColor());
        // Anatomy 84% is strong, Surgery 40% weak: the swatch and the bar take the band's colour
        View anatomy = subjects.getChildAt(0);
        assertEquals(strong, ((ColorDrawable) anatomy.findViewById(R.id.viewColor).getBackground()).getColor());
        // The subject's progress bar is tinted with the same band colour as its swatch.
        assertEquals(strong, ((ProgressBar) anatomy.findViewById(R.id.progress_bar)).getProgressTintList().getDefaultColor());
        assertEquals(weak, ((ColorDrawable) subjects.getChildAt(2).findViewById(R.id.viewColor).getBackground()).getColor());
    }
}
