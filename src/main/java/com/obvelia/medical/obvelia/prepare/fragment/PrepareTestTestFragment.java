/*
 * Shows a head's test papers: the stored papers at once, then PrepareHelper.getTest is handed this
 * fragment and the test code to fetch them again. Its fields are filled by Prepare_Activity before
 * the fragment is added, and the note text comes from Prepare_Activity's static html.
 */
package com.obvelia.medical.obvelia.prepare.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandlerPrepare;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.model.User;
import com.obvelia.medical.obvelia.prepare.PrepareHelper;
import com.obvelia.medical.obvelia.prepare.Prepare_Activity;
import com.obvelia.medical.obvelia.prepare.adapter.TestSeriesRecycler1;

/**
 * A head of test papers: test 1 "tests", 2 "previous-tnd", any other "tnd" (with the tndHTML note
 * above the list). Shows the stored papers, then fetches them again through getTest.
 */
public class PrepareTestTestFragment extends Fragment {
    /**
     * Plain fields rather than arguments, so a fragment the system recreates starts with 0 and
     * null.
     */
    public int headId, test;
    public String headTitle;
    RecyclerView recyclerView;
    User user;
    DatabaseHandlerPrepare databaseHandlerPrepare;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.prepare_test_fragment, container, false);
        recyclerView = v.findViewById(R.id.lesson_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        TextView html = v.findViewById(R.id.tnd_html);
        // Only test 0 shows the note, and only when it is non-empty; otherwise the view keeps the
        // visibility its layout gives it.
        if (test != 1 && test != 2 && Prepare_Activity.html != null && !Prepare_Activity.html.equals("")) {
            html.setText(Html.fromHtml(Prepare_Activity.html));
            html.setVisibility(View.VISIBLE);
        }
        databaseHandlerPrepare = new DatabaseHandlerPrepare();
        user = new DataHandlerUser().getUser();
        // The stored list goes up before the network call starts.
        checkData();
        String apiKey = getContext().getSharedPreferences("surgery", Context.MODE_PRIVATE).getString(Constant.apiKey, "");
        new PrepareHelper().getTest(getContext(), databaseHandlerPrepare, apiKey, this, test, user);
        return v;
    }

    /** Lists the stored papers of this head. */
    public void checkData() {
        // No context means the fragment has been detached, so a late call does nothing.
        if (getContext() != null) {
            // Reads the papers stored under headId on every call, so a second call after a fetch
            // shows the fresh ones.
            recyclerView.setAdapter(new TestSeriesRecycler1(getContext(), databaseHandlerPrepare.getPaperInfo(headId), getFragmentManager(), user, headId, headTitle));
        }
    }
}
