/*
 * Lists a topic's sections and keeps the list in step with the database and the server. onCreate
 * wires the views and the three filter buttons, then starts a local read through
 * BackgroundOperations and a fetch through volleyTopics, both handed this activity. Results come
 * back through checkData, which rebuilds the adapter with filterSetData, refreshes the resume bar
 * and restores the scroll position. subjectId and positionLastViewed are static, so they outlive
 * one instance of the screen.
 */
package com.obvelia.medical.obvelia.prepare;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvelia.medical.obvelia.CommonActivity;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandlerPrepare;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.model.McqTabValues;
import com.obvelia.medical.obvelia.prepare.adapter.MCQRecycler;
import com.obvelia.medical.obvelia.prepare.operations.BackgroundOperations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A topic's sections ("subjectId" extra, else the topic shown last): the stored copy at once, the
 * server's once volleyTopics has stored it, with "Continue where you left" above the list and the
 * list at the last viewed row. The filter buttons keep the videos or the modules. Coming back to
 * it (onCreate 0) only refreshes the resume entry.
 */
public class Topic_Data_Activity extends CommonActivity {
    public static int refresh = 0;
    /**
     * Static, so a launch without the extra reuses the subject shown last; 0 before any subject
     * has been set.
     */
    public static int subjectId = 0;
    public static String lastReadfromServer = "", functionTypeUser = "", filterString = "";
    /**
     * positionLastViewed is the row checkData scrolls to, as an index into the flattened rows.
     */
    public static int lastViewedUser = 0, positionLastViewed = 0;
    public DatabaseHandlerPrepare databaseHandlerPrepare;
    public int languageID;
    /**
     * 1 for a fresh launch; onRestart sets it to 0 before refetching.
     */
    public int onCreate = 1;
    /**
     * The row the resume bar opens; while it is null, setResumeLinear leaves the bar as it is.
     */
    public McqTabValues resumeMcq;
    public LinkedHashMap<String, ArrayList<McqTabValues>> hashMaps;
    ArrayList<McqTabValues> mcqTabValues;
    HashMap<Integer, String> positStrings;
    RecyclerView recyclerView;
    LinearLayout resumeLayout;
    TextView resumeText, details;
    String apiKey;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.topic_data_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
        recyclerView = findViewById(R.id.topic_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        resumeLayout = findViewById(R.id.topic_resume);
        resumeText = findViewById(R.id.topic_resume_name);
        details = findViewById(R.id.topic_details);
        findViewById(R.id.topic_filter_all).setOnClickListener(v -> filter(""));
        findViewById(R.id.topic_filter_video).setOnClickListener(v -> filter("video"));
        findViewById(R.id.topic_filter_mcq).setOnClickListener(v -> filter("mcq"));
        // Opens the resume row with fromvideobank 0 and position 0, so VideoActivity is told the
        // video came from no list.
        resumeLayout.setOnClickListener(v -> MCQRecycler.open(this, resumeMcq, 0, 0));
        // The current static value is the default, so a missing extra keeps the previous subject.
        subjectId = getIntent().getIntExtra("subjectId", subjectId);
        SharedPreferences sharedPreferences = getSharedPreferences("surgery", Context.MODE_PRIVATE);
        // Language 1 when none was saved.
        languageID = sharedPreferences.getInt(Constant.languageID, 1);
        apiKey = sharedPreferences.getString(Constant.apiKey, "");
        databaseHandlerPrepare = new DatabaseHandlerPrepare();
        user = new DataHandlerUser().getUser();
        // The local read runs alongside the server fetch so the stored sections can show before
        // the server replies.
        new BackgroundOperations(this, null, "read", this, subjectId).execute("one");
        new PrepareHelper().volleyTopics(this, databaseHandlerPrepare, apiKey, subjectId, this, null, null, languageID);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onCreate = 0;
        // Coming back refetches so changes made while the user was away can reach the list.
        new PrepareHelper().volleyTopics(this, databaseHandlerPrepare, apiKey, subjectId, this, null, null, languageID);
    }

    /** "" shows every section again; otherwise only the rows of that function. */
    void filter(String function) {
        filterString = function;
        // The empty string reads every row; any other value runs the filter task, with
        // filterString keeping the chosen function.
        new BackgroundOperations(this, null, function.equals("") ? "read" : "filter", this, subjectId).execute("one");
    }

    /** Shows the sections; with no list (after insetResponsemcq) reads them from the database. */
    public void checkData(ArrayList<McqTabValues> mcqTabValues, HashMap<Integer, String> positStrings) {
        // A null list means the rows were just stored rather than handed over, so they are read
        // back from the database instead.
        if (mcqTabValues == null) {
            new BackgroundOperations(this, null, "read", this, subjectId).execute("one");
            return;
        }
        filterSetData(mcqTabValues, positStrings);
        // Skips scrolling when the saved row is past the end, e.g. positionLastViewed 12 with 10
        // rows.
        if (positionLastViewed < mcqTabValues.size()) {
            recyclerView.scrollToPosition(positionLastViewed);
        }
    }

    public void filterSetData(ArrayList<McqTabValues> mcqTabValues, HashMap<Integer, String> positStrings) {
        this.mcqTabValues = mcqTabValues;
        this.positStrings = positStrings;
        String detail = databaseHandlerPrepare.getDetailString(subjectId);
        // The stored detail joins its lines with .::., which String.replace treats literally; e.g.
        // "Anatomy.::.12 lessons" shows as two lines. No stored detail gives empty text.
        details.setText(detail == null ? "" : detail.replace(".::.", "\n"));
        // A new adapter on every call; it flattens hashMaps section by section and gets no filter
        // panel, so every tap opens the row.
        recyclerView.setAdapter(new MCQRecycler(this, hashMaps, getSupportFragmentManager(), 0, user, 0, null, null));
        // Redone after each rebuild so a resumeMcq set since the last one shows.
        setResumeLinear();
    }

    public void setResumeLinear() {
        if (resumeMcq != null) {
            resumeText.setText(resumeMcq.getName());
            resumeLayout.setVisibility(View.VISIBLE);
        }
    }
}
