/*
 * Shows learning bookmarks in one of two modes, chosen by sectionID. With 0, it lists every stored
 * learning bookmark grouped by section name, and each heading opens that section. With a nonzero
 * id, it lists that section's stored bookmarks as the data handler groups them, filtered and
 * removable. load runs firstFunction, which through the shared fetch shows the stored rows,
 * requests the tab or section list, stores the answer and redraws with setData. The caller sets
 * sectionID and sectionName before the fragment is shown, since onCreateView reads them.
 */
package com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments;

import android.view.View;

import com.obvelia.medical.obvelia.bookMarkedQuestions.BookMarkFirstFragment;
import com.obvelia.medical.obvelia.model.BookMarkQuestions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Learning bookmarks. With sectionID 0 it is the Learning tab: every bookmarked question under its
 * section, a section opening on a tap. Otherwise it shows that section in the second container:
 * the questions under their topics, filtered, removable in edit mode.
 */
public class LearningFragment extends BookMarkListFragment {
    /**
     * 0 means the whole tab; a heading tap on the tab creates a section fragment with this set
     * from the group's first bookmark.
     */
    public int sectionID;
    public String sectionName;

    @Override
    boolean isSection() {
        return sectionID != 0;
    }

    @Override
    String sectionTitle() {
        return sectionName;
    }

    @Override
    void load() {
        firstFunction();
    }

    /** Shows what is stored, then fetches, stores and shows the server's list. */
    public void firstFunction() {
        HashMap<String, String> map = new HashMap<>();
        String url = "https://api.example/getLearningBookmarks";
        // A section request adds its id; for example, sectionID 7 sends "7". The tab request sends
        // only the credentials that request adds.
        if (sectionID != 0) {
            map.put("sectionID", "" + sectionID);
            url = "https://api.example/getSectionBookmarks";
        }
        fetch(url, map);
    }

    @Override
    void store(ArrayList<BookMarkQuestions> bookmarks) {
        // Tab rows and section rows are stored by different methods, and a section's rows are
        // stored with its sectionID.
        if (sectionID == 0) {
            dataHandlerBookMarked.insertBookMarkedQuestionsL(bookmarks);
        } else {
            dataHandlerBookMarked.insertBookMarkedQuestionsL2(bookmarks, sectionID);
        }
    }

    @Override
    public void setData() {
        // Cleared first, so each redraw rebuilds from storage instead of appending duplicate rows.
        list.removeAllViews();
        LinkedHashMap<String, ArrayList<BookMarkQuestions>> groups;
        if (sectionID == 0) {
            // A LinkedHashMap keeps sections in the order their first bookmark comes from storage.
            // For example, rows in sections A, B, A give headings A then B, with two questions
            // under A.
            groups = new LinkedHashMap<>();
            for (BookMarkQuestions mc : dataHandlerBookMarked.getBookMarkQuestionsLearning1()) {
                if (!groups.containsKey(mc.getSectionName())) {
                    groups.put(mc.getSectionName(), new ArrayList<BookMarkQuestions>());
                }
                groups.get(mc.getSectionName()).add(mc);
            }
        } else {
            groups = dataHandlerBookMarked.getBookMarksQuestionsSecFi(sectionID,
                    BookMarkFirstFragment.filterValue(filter, dataHandlerBookMarked.getFiltersSec(sectionID), redraw));
        }
        for (Map.Entry<String, ArrayList<BookMarkQuestions>> group : groups.entrySet()) {
            // In tab mode a group is created only when a row is added to it, so get(0) always
            // exists there.
            final BookMarkQuestions first = group.getValue().get(0);
            // Headings open a section only on the tab; inside a section, a heading's tap listener
            // is null.
            BookMarkFirstFragment.addRow(list, group.getKey(), true, sectionID != 0 ? null : new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearningFragment section = new LearningFragment();
                    section.sectionID = first.getSectionID();
                    section.sectionName = first.getSectionName();
                    BookMarkFirstFragment.openSection(LearningFragment.this, section);
                }
            }, null);
            for (final BookMarkQuestions mc : group.getValue()) {
                // Tab entries get no remove listener, so only a section's entries can show Remove.
                BookMarkFirstFragment.addRow(list, mc.getQuesText(), false, BookMarkFirstFragment.showBookMark(mc.getQuesID()), sectionID == 0 ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first call unmarks the question under the paperID its own row
                        // carries.
                        dataHandlerBookMarked.setUnBookMarked(mc.getPaperID(), mc.getQuesID());
                        // the Learning tab's row of the question carries the rewritten paperID
                        dataHandlerBookMarked.setUnBookMarked("sect@@@@" + sectionID, mc.getQuesID());
                        // Sets the activity's updateFirstFragment flag to 1; the tab's list itself
                        // is not redrawn here.
                        com.obvelia.medical.obvelia.BookMarkQuestions.updateFirstFragment = 1;
                        BookMarkFirstFragment.unBookMark(getContext(), "learning", mc.getQuesID());
                        // Redrawn from storage at once, so the row disappears without waiting for
                        // the server.
                        setData();
                    }
                });
            }
        }
        // The empty note shows when no group remains, for example after the last removal in a
        // section.
        empty.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
