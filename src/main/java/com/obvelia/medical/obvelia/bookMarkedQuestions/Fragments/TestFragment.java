/*
 * Shows test bookmarks in one of two modes, chosen by paperID. With null, it lists the stored
 * papers holding bookmarks, and each row opens its paper. With a paperID, it lists that paper's
 * stored bookmarked questions, which can be removed in edit mode. Both lists are filtered by the
 * spinner. load runs checkData, which through the shared fetch shows the stored rows, requests the
 * tab or paper list, stores the answer and redraws with setData. The caller sets paperID and
 * paperName before the fragment is shown.
 */
package com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments;

import android.view.View;

import com.obvelia.medical.obvelia.bookMarkedQuestions.BookMarkFirstFragment;
import com.obvelia.medical.obvelia.model.BookMarkQuestions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Test bookmarks. With no paperID it is the Test tab: the papers holding bookmarks, filtered by
 * their kind, a paper opening on a tap. Otherwise it shows that paper in the second container: its
 * bookmarked questions, filtered by subject, removable in edit mode.
 */
public class TestFragment extends BookMarkListFragment {
    public String paperID;
    public String paperName;

    @Override
    boolean isSection() {
        // Only null marks the tab; an empty paperID still counts as a paper.
        return paperID != null;
    }

    @Override
    String sectionTitle() {
        return paperName;
    }

    @Override
    void load() {
        checkData();
    }

    /** Shows what is stored, then fetches, stores and shows the server's list. */
    public void checkData() {
        HashMap<String, String> map = new HashMap<>();
        String url = "https://api.example/getTestBookmarks";
        // A paper request adds its id and uses the paper endpoint; the tab request sends only the
        // credentials that request adds.
        if (paperID != null) {
            map.put("paperID", paperID);
            url = "https://api.example/getPaperBookmarks";
        }
        fetch(url, map);
    }

    @Override
    void store(ArrayList<BookMarkQuestions> bookmarks) {
        // Tab rows and paper rows are stored by different methods, and a paper's rows are stored
        // with its paperID.
        if (paperID == null) {
            dataHandlerBookMarked.insertBookMarkedQuestionsTest(bookmarks);
        } else {
            dataHandlerBookMarked.insertBookMarkedQuestionsTestL2(bookmarks, paperID);
        }
    }

    @Override
    public void setData() {
        list.removeAllViews();
        ArrayList<BookMarkQuestions> rows;
        if (paperID == null) {
            rows = dataHandlerBookMarked.getBookMarkQuestionsLearning2(
                    BookMarkFirstFragment.filterValue(filter, dataHandlerBookMarked.getFiltersTestSec(), redraw));
            for (final BookMarkQuestions mc : rows) {
                // paperName holds the name and the server's note as "name.::.note"
                final String[] name = mc.getPaperName().split(".::.");
                BookMarkFirstFragment.addRow(list, name[0] + (name.length > 1 ? "\n" + name[1] : ""), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TestFragment paper = new TestFragment();
                        paper.paperID = mc.getPaperID();
                        // The opened paper's header shows only the name, without the note.
                        paper.paperName = name[0];
                        BookMarkFirstFragment.openSection(TestFragment.this, paper);
                    }
                }, null);
            }
        } else {
            rows = dataHandlerBookMarked.getBookMarksQuestionsTestOFPaper(paperID,
                    BookMarkFirstFragment.filterValue(filter, dataHandlerBookMarked.getFiltersTestSec(paperID), redraw));
            for (final BookMarkQuestions mc : rows) {
                BookMarkFirstFragment.addRow(list, mc.getQuesText(), false, BookMarkFirstFragment.showBookMark(mc.getQuesID()), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unmarked under this paper's id. The Test tab's list is not redrawn here;
                        // only the activity's updateTest flag is set to 1.
                        dataHandlerBookMarked.setUnBookMarked(paperID, mc.getQuesID());
                        com.obvelia.medical.obvelia.BookMarkQuestions.updateTest = 1;
                        BookMarkFirstFragment.unBookMark(getContext(), "test", mc.getQuesID());
                        // Redrawn from storage at once, so the row goes without waiting for the
                        // server.
                        setData();
                    }
                });
            }
        }
        // The empty note shows when the query returns nothing, for example when the filter matches
        // no rows.
        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
