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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Test bookmarks. With no paperID it is the Test tab: the papers holding bookmarks, filtered by
 * their kind, a paper opening on a tap. Otherwise it shows that paper in the second container: its
 * bookmarked questions, filtered by subject, removable in edit mode.
 */
public class TestFragment extends Fragment {
    /** A refresh: no progress bar while it loads. */
    public boolean isBackground = false;
    public String paperID;
    public String paperName;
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
        if (paperID != null) {
            BookMarkFirstFragment.sectionHeader(mView, paperName, redraw);
        }
        checkData();
        return mView;
    }

    /** Shows what is stored, then fetches, stores and shows the server's list. */
    public void checkData() {
        setData();
        progressBar.setVisibility(isBackground ? View.GONE : View.VISIBLE);
        isBackground = false;
        HashMap<String, String> map = new HashMap<>();
        String url = "https://api.example/getTestBookmarks";
        if (paperID != null) {
            map.put("paperID", paperID);
            url = "https://api.example/getPaperBookmarks";
        }
        BookMarkFirstFragment.request(getContext(), url, map, new IResult() {
            @Override
            public void notifySuccess(JSONObject response) {
                progressBar.setVisibility(View.GONE);
                try {
                    ArrayList<BookMarkQuestions> bookmarks = new VolleyOperations().getBookMarkQuestions(response.getJSONArray("bookmarks"));
                    if (paperID == null) {
                        dataHandlerBookMarked.insertBookMarkedQuestionsTest(bookmarks);
                    } else {
                        dataHandlerBookMarked.insertBookMarkedQuestionsTestL2(bookmarks, paperID);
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
                        dataHandlerBookMarked.setUnBookMarked(paperID, mc.getQuesID());
                        com.obvelia.medical.obvelia.BookMarkQuestions.updateTest = 1;
                        BookMarkFirstFragment.unBookMark(getContext(), "test", mc.getQuesID());
                        setData();
                    }
                });
            }
        }
        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
