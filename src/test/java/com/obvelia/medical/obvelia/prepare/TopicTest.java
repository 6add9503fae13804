/*
 * Robolectric tests for Topic_Data_Activity on topic 21, covering its sections, the resume entry,
 * the kind filters, the refresh on return, and a reload from an MCQ response. The activity is
 * built with an ActivityController kept in a field, so a test can drive its lifecycle. Tests read
 * the activity's fields: hashMaps keyed by section name, mcqTabValues holding section heads and
 * rows in one flat list, and positStrings mapping each head's index in that list to its name.
 * Statics record the last viewed row.
 */
package com.obvelia.medical.obvelia.prepare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.obvelia.backend.Backend;
import com.obvelia.medical.obvelia.Host;
import com.obvelia.medical.obvelia.MainActivity;
import com.obvelia.medical.obvelia.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class TopicTest {
    private Backend backend;
    private ActivityController<Topic_Data_Activity> controller;
    private Topic_Data_Activity topic;

    /** The topic "Cardiac cycle": Videos (2), MCQs (3, the second viewed last), Treasures (1). */
    @Before
    public void signInAndOpenTheTopic() throws Exception {
        backend = Host.startBackend();
        Host.signIn("asha@example.com", "asha1234");
        Host.task(Topic_Data_Activity.class, 1);
        // opened without home: the topic is asked for with its own user
        MainActivity.user = null;
        // setup() takes the activity through create, start and resume before the test polls it.
        controller = Robolectric.buildActivity(Topic_Data_Activity.class, new Intent(Host.app(), Topic_Data_Activity.class).putExtra("subjectId", 21)).setup();
        topic = controller.get();
        assertTrue(Host.idleUntil(() -> shows("Wiggers diagram"), 10_000));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private boolean shows(String text) {
        return Host.text(topic.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void sectionsShowWithTheResumeEntryAndTheLastViewedRow() throws Exception {
        Host.show(topic, "topic");
        // "2 . 3 . 1" is the section counts in order.
        assertTrue(shows("Continue where you left") && shows("2 . 3 . 1") && shows("Cardiac cycle"));
        assertEquals("Heart sounds", ((android.widget.TextView) topic.findViewById(R.id.topic_resume_name)).getText().toString());
        // the resume entry is pulled out before the rows are indexed
        assertEquals("[Videos, MCQs, Treasures]", topic.hashMaps.keySet().toString());
        assertEquals(6, topic.mcqTabValues.size());
        // The heads sit at indexes 0, 2 and 5 of the six-entry list.
        assertEquals("{0=Videos, 2=MCQs, 5=Treasures}", topic.positStrings.toString());
        // Index 3 lies between the MCQs head at 2 and the Treasures head at 5, so the last viewed
        // row is an MCQ, here id 204.
        assertEquals(3, Topic_Data_Activity.positionLastViewed);
        assertEquals("mcq", Topic_Data_Activity.functionTypeUser);
        assertEquals(204, Topic_Data_Activity.lastViewedUser);
    }

    @Test
    public void filtersKeepOneKindOfRow() throws Exception {
        topic.findViewById(R.id.topic_filter_mcq).performClick();
        assertTrue(Host.idleUntil(() -> !shows("Phases of the cycle"), 5_000));
        // Only the MCQs head is left, now at index 0, with three entries in the list.
        assertEquals("{0=MCQs}", topic.positStrings.toString());
        assertEquals(3, topic.mcqTabValues.size());
        topic.findViewById(R.id.topic_filter_video).performClick();
        assertTrue(Host.idleUntil(() -> "{0=Videos}".equals(topic.positStrings.toString()), 5_000));
        topic.findViewById(R.id.topic_filter_all).performClick();
        // All restores the six-entry list.
        assertTrue(Host.idleUntil(() -> topic.mcqTabValues.size() == 6, 5_000));
    }

    @Test
    public void comingBackRefreshesOnlyTheResumeEntry() throws Exception {
        // The server now reports row 202, a video, as last viewed for topic 21, which the return
        // visit should pick up.
        backend.data.getJSONObject("lastViewed").getJSONObject("asha@example.com").put("21", "202.::.video");
        // The list reference is kept so the identity check below can tell whether the rows were
        // rebuilt.
        Object rows = topic.mcqTabValues;
        // A full stop and restart cycle, as when the user leaves and comes back.
        controller.pause().stop().restart().start().resume();
        assertTrue(Host.idleUntil(() -> shows("Pressure volume loop\n"), 10_000) && shows("Heart sounds"));
        assertEquals(View.VISIBLE, topic.findViewById(R.id.topic_resume).getVisibility());
        // The same list object means only the resume entry was refreshed, not the rows.
        assertTrue(rows == topic.mcqTabValues);
    }

    @Test
    public void insetResponsemcqStoresAndReloadsTheTopic() throws Exception {
        PrepareHelper prepareHelper = new PrepareHelper();
        // Sharing the activity's database handler puts the insert where the topic reads from.
        prepareHelper.dhp = topic.databaseHandlerPrepare;
        prepareHelper.insetResponsemcq(new JSONObject("{\"mcqTabValues\": [{\"name\": \"Revision\", \"values\": [{\"id\": 207, \"name\": \"Cycle in one page\", \"function\": \"treasure\"}]}]}"), 21, topic);
        assertTrue(Host.idleUntil(() -> shows("Cycle in one page"), 5_000));
        // The stored response replaces the topic, so its single "Revision" section is the only
        // head.
        assertEquals("{0=Revision}", topic.positStrings.toString());
    }
}
