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
 * What the learning and test bookmark lists share: the list view, with a header when it shows one
 * section or paper, and the fetch that stores the server's rows and shows them.
 */
public abstract class BookMarkListFragment extends Fragment {
    /** A refresh: no progress bar while it loads. */
    public boolean isBackground = false;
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

    /** True when this list shows one section or paper (with a header) rather than a whole tab. */
    abstract boolean isSection();

    abstract String sectionTitle();

    /** Fetches this list from the server. */
    abstract void load();

    /** Stores the server's rows for this list. */
    abstract void store(ArrayList<BookMarkQuestions> bookmarks);

    public abstract void setData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_book_mark_list, container, false);
        list = mView.findViewById(R.id.list);
        progressBar = mView.findViewById(R.id.progress_bar);
        empty = mView.findViewById(R.id.empty);
        filter = mView.findViewById(R.id.filter);
        if (isSection()) {
            BookMarkFirstFragment.sectionHeader(mView, sectionTitle(), redraw);
        }
        load();
        return mView;
    }

    /** Shows what is stored, then fetches, stores and shows the server's list. */
    void fetch(String url, HashMap<String, String> map) {
        setData();
        progressBar.setVisibility(isBackground ? View.GONE : View.VISIBLE);
        isBackground = false;
        BookMarkFirstFragment.request(getContext(), url, map, new IResult() {
            @Override
            public void notifySuccess(JSONObject response) {
                progressBar.setVisibility(View.GONE);
                try {
                    store(new VolleyOperations().getBookMarkQuestions(response.getJSONArray("bookmarks")));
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
}
