package com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerBookMarked;
import com.obvelia.medical.obvelia.Helper.IResult;
import com.obvelia.medical.obvelia.Helper.VolleyOperations;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.bookMarkedQuestions.BookMarkFirstFragment;
import com.obvelia.medical.obvelia.model.BookMarkQuestions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Learning bookmarks. With sectionID 0 it is the Learning tab: every bookmarked question under its
 * section, a section opening on a tap. Otherwise it shows that section in the second container:
 * the questions under their topics, filtered, removable in edit mode.
 */
public class LearningFragment extends Fragment {
    /** A refresh: no progress bar while it loads. */
    public boolean isBackground = false;
    public int sectionID;
    public String sectionName;
    LinearLayout list;
    ProgressBar progressBar;
    TextView empty;
    Spinner filter;
    DataHandlerBookMarked dataHandlerBookMarked = new DataHandlerBookMarked();
    Runnable redraw = new Runnable() {
        @Override
        public void run() {
            setData();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_book_mark_list, container, false);
        list = mView.findViewById(R.id.list);
        progressBar = mView.findViewById(R.id.progress_bar);
        empty = mView.findViewById(R.id.empty);
        filter = mView.findViewById(R.id.filter);
        if (sectionID != 0) {
            BookMarkFirstFragment.sectionHeader(mView, sectionName, redraw);
        }
        firstFunction();
        return mView;
    }

    /** Shows what is stored, then fetches, stores and shows the server's list. */
    public void firstFunction() {
        setData();
        progressBar.setVisibility(isBackground ? View.GONE : View.VISIBLE);
        isBackground = false;
        HashMap<String, String> map = new HashMap<>();
        String url = "https://api.example/getLearningBookmarks";
        if (sectionID != 0) {
            map.put("sectionID", "" + sectionID);
            url = "https://api.example/getSectionBookmarks";
        }
        BookMarkFirstFragment.request(getContext(), url, map, new IResult() {
            @Override
            public void notifySuccess(JSONObject response) {
                progressBar.setVisibility(View.GONE);
                try {
                    ArrayList<BookMarkQuestions> bookmarks = new VolleyOperations().getBookMarkQuestions(response.getJSONArray("bookmarks"));
                    if (sectionID == 0) {
                        dataHandlerBookMarked.insertBookMarkedQuestionsL(bookmarks);
                    } else {
                        dataHandlerBookMarked.insertBookMarkedQuestionsL2(bookmarks, sectionID);
                    }
                } catch (JSONException e) {
                }
                setData();
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public void setData() {
        list.removeAllViews();
        LinkedHashMap<String, ArrayList<BookMarkQuestions>> groups;
        if (sectionID == 0) {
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
            final BookMarkQuestions first = group.getValue().get(0);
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
                BookMarkFirstFragment.addRow(list, mc.getQuesText(), false, BookMarkFirstFragment.showBookMark(mc.getQuesID()), sectionID == 0 ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dataHandlerBookMarked.setUnBookMarked(mc.getPaperID(), mc.getQuesID());
                        // the Learning tab's row of the question carries the rewritten paperID
                        dataHandlerBookMarked.setUnBookMarked("sect@@@@" + sectionID, mc.getQuesID());
                        com.obvelia.medical.obvelia.BookMarkQuestions.updateFirstFragment = 1;
                        BookMarkFirstFragment.unBookMark(getContext(), "learning", mc.getQuesID());
                        setData();
                    }
                });
            }
        }
        empty.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
