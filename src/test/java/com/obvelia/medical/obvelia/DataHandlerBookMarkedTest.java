/*
 * Checks DataHandlerBookMarked's three bookmark lists (learning, per-section topics, and tests) by
 * inserting rows built with q and reading them back through its filter and grouping queries. The
 * tests also cover how a learning row's paperID is rewritten, and that replacing one list or
 * failing an insert leaves the other stored rows alone.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;

import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerBookMarked;
import com.obvelia.medical.obvelia.model.BookMarkQuestions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/** The rules of the bookmarks table that the bookmarks screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class DataHandlerBookMarkedTest {
    private final DataHandlerBookMarked db = new DataHandlerBookMarked();

    /**
     * Every row built here is bookmarked, active and in section "Cardiology"; callers can set the
     * section name to null afterwards to make a row that cannot be stored.
     */
    private static BookMarkQuestions q(int sectionID, String paperID, String paperName, int quesID, String quesText, String html, int order) {
        BookMarkQuestions mc = new BookMarkQuestions();
        mc.setSectionID(sectionID);
        mc.setSectionName("Cardiology");
        mc.setPaperID(paperID);
        mc.setPaperName(paperName);
        mc.setQuesID(quesID);
        mc.setQuesText(quesText);
        mc.setHtml(html);
        mc.setIsBookMarked(1);
        mc.setOrderShow(order);
        mc.setIsActive(1);
        return mc;
    }

    private static ArrayList<BookMarkQuestions> list(BookMarkQuestions... rows) {
        return new ArrayList<>(Arrays.asList(rows));
    }

    @Test
    public void eachListKeepsItsCategoryFiltersWithAllAndSplitsTheSectionName() {
        db.insertBookMarkedQuestionsL(list(q(7, "", "", 5001, "", "What does a raised BNP suggest?", 1)));
        db.insertBookMarkedQuestionsL2(list(q(7, "t71", "MCQs", 5001, "What does a raised BNP suggest?", "Heart failure", 1),
                q(7, "t72", "Lessons", 5002, "Which murmur?", "Valve disease", 2)), 7);
        db.insertBookMarkedQuestionsTest(list(q(0, "p11", "Grand Test 1", 2, "Grand Test", "2 bookmarked", 1),
                q(0, "p12", "Anatomy Test 2", 1, "Subject Test", "1 bookmarked", 2)));

        // A learning row is read back with paperID rewritten to "sect@@@@" plus its section id (7
        // gives "sect@@@@7"), the inserted html as quesText, and html as "1".
        BookMarkQuestions learning = db.getBookMarkQuestionsLearning1().get(0);
        assertEquals(Arrays.asList("sect@@@@7", "What does a raised BNP suggest?", "1", "Cardiology"),
                Arrays.asList(learning.getPaperID(), learning.getQuesText(), learning.getHtml(), learning.getSectionName()));

        // A section's filters are "All" followed by the paper names of its rows in insert order.
        assertEquals(Arrays.asList("All", "MCQs", "Lessons"), db.getFiltersSec(7));
        LinkedHashMap<String, ArrayList<BookMarkQuestions>> topics = db.getBookMarksQuestionsSecFi(7, "All");
        // Topics are keyed by each row's html in insert order, and getId on a grouped row returns
        // the section name.
        assertEquals(Arrays.asList("Heart failure", "Valve disease"), new ArrayList<>(topics.keySet()));
        assertEquals("Cardiology", topics.get("Heart failure").get(0).getId());
        assertEquals(Arrays.asList("Valve disease"), new ArrayList<>(db.getBookMarksQuestionsSecFi(7, "Lessons").keySet()));

        // Test filters come from the quesText column, and a test row's paperName is read back
        // joined to its html with ".::." ("Anatomy Test 2" and "1 bookmarked").
        assertEquals(Arrays.asList("All", "Grand Test", "Subject Test"), db.getFiltersTestSec());
        assertEquals(2, db.getBookMarkQuestionsLearning2("All").size());
        assertEquals("Anatomy Test 2.::.1 bookmarked", db.getBookMarkQuestionsLearning2("Subject Test").get(0).getPaperName());

        // a new learning list replaces only the learning list
        db.insertBookMarkedQuestionsL(list());
        assertEquals(0, db.getBookMarkQuestionsLearning1().size());
        assertEquals(2, db.getBookMarksQuestionsSecFi(7, "All").size());
        assertEquals(2, db.getBookMarkQuestionsLearning2("All").size());
    }

    @Test
    public void aLearningRowIsUnbookmarkedOnlyThroughItsRewrittenPaperID() {
        db.insertBookMarkedQuestionsL(list(q(7, "t71", "", 5001, "", "What does a raised BNP suggest?", 1),
                q(9, "t91", "", 5101, "", "Which urine sodium?", 2)));
        db.setUnBookMarked("t71", 5001);
        assertEquals(2, db.getBookMarkQuestionsLearning1().size());
        db.setUnBookMarked("sect@@@@7", 5001);
        assertEquals(5101, db.getBookMarkQuestionsLearning1().get(0).getQuesID());
        assertEquals(1, db.getBookMarkQuestionsLearning1().size());
    }

    @Test
    public void aListThatCannotBeStoredLeavesTheStoredOne() {
        db.insertBookMarkedQuestionsL(list(q(7, "", "", 5001, "", "What does a raised BNP suggest?", 1)));
        BookMarkQuestions unnamed = q(9, "", "", 5101, "", "Which urine sodium?", 2);
        unnamed.setSectionName(null);
        // The null section name makes this insert fail, and the earlier row 5001 is still read
        // back afterwards.
        db.insertBookMarkedQuestionsL(list(unnamed));
        assertEquals(5001, db.getBookMarkQuestionsLearning1().get(0).getQuesID());
    }
}
