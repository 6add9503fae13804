/*
 * Shows the bookmarked solutions of one paper, read from local storage. onCreateView inflates the
 * layout, binds the list and the empty-state card, reads paperId from the host activity's intent,
 * and loads the current user. volleyInitial posts the user's email and the paper id to a server.
 * On success insertResponse stores the returned solutions and subjects through DataHandlerAnalysis
 * and then calls setAdapter. setAdapter gives the list a layout manager, or hides it and shows the
 * card when the paper has no bookmarks.
 */
package com.obvelia.medical.obvelia.testSeries.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerAnalysis;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.IResult;
import com.obvelia.medical.obvelia.Helper.VolleyOperations;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.model.Solution;
import com.obvelia.medical.obvelia.model.SolutionSubjects;
import com.obvelia.medical.obvelia.model.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookMarkedFragment extends Fragment{

    @BindView(R.id.analysis_bookmark_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Hidden by default in the layout only as far as the code goes: setAdapter makes it visible
     * when the paper has no bookmarks.
     */
    @BindView(R.id.analysis_bookmark_no_bookmark)
    CardView noBookMark;

    private ArrayList<Solution> solutionArrayList;
    private int noOfRightAnswer;
    private int mAttemptsQuesions;
    private Bundle bundle;
    private View mView;
    private LinearLayoutManager mLinearLayout;
    String paperID;
    SharedPreferences sharedPreferences;
    String aes;
    DataHandlerAnalysis dataHandlerAnalysis;
    User user;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.analysis_bookmark, container, false);
        // Binding must follow inflation and precede setAdapter, which touches mRecyclerView and
        // noBookMark.
        ButterKnife.bind(BookMarkedFragment.this, mView);
        // The host activity's intent must carry extras with paperId; getExtras returns null when
        // there are none, and this line would then throw.
        paperID = getActivity().getIntent().getExtras().getString("paperId");
        dataHandlerAnalysis = new DataHandlerAnalysis();
        sharedPreferences = getContext().getSharedPreferences("surgery", android.content.Context.MODE_PRIVATE);
        aes = sharedPreferences.getString("AESKey", "");
        // user must be set before volleyInitial runs, since the request reads its email.
        user = new DataHandlerUser().getUser();
        checkData();
        return mView;
    }

    public void checkData(){
    }

    private void setAdapter() {
        ArrayList<Solution> arrayList = dataHandlerAnalysis.getBookMarkedSolutions(paperID);
        // A null list and an empty list are handled the same way, both leading to the empty-state
        // card.
        if (arrayList!=null && arrayList.size() !=0) {
            mLinearLayout = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLinearLayout);
        }else{
            mRecyclerView.setVisibility(View.GONE);
            noBookMark.setVisibility(View.VISIBLE);
        }
    }

    public void volleyInitial(Context mContext) {
        IResult mResultCallback = null;

        mResultCallback = new IResult() {
            @Override
            public void notifySuccess(JSONObject response) {
                insertResponse(response);
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
            }
        };

        HelperVolley mVolleyService = new HelperVolley(mResultCallback, mContext);

        try {
            // The parameters are joined as key=value pairs separated by ampersands; any exception
            // thrown while building or sending the request is caught, and the call returns without
            // a request being sent.
            mVolleyService.postDataVolleyParamsEncrypted("POSTCALL", "email=" + user.getEmail()
                    + "&paperID=" + paperID
                    + "&course=" + "Medical PG"
                    + "&appName=" + Constant.appName, mContext, "https://api.example/getSolutions");
        } catch (Exception e) {
        }
    }

    /**
     * Both the solutions and the subjects arrays must be present; if either is missing, the
     * JSONException skips every insert and setAdapter. Solutions are stored before subjects, and
     * the list is then rebuilt from storage so that it reflects the data just inserted.
     */
    public void insertResponse(JSONObject solutionResponse) {
        try {
            VolleyOperations volleyOperations = new VolleyOperations();
            JSONArray solution = solutionResponse.getJSONArray("solutions");
            JSONArray subject = solutionResponse.getJSONArray("subjects");
            String solutionData = volleyOperations.getSolution(solution, paperID);
            ArrayList<SolutionSubjects> subjectsArrayList = volleyOperations.getSolutionSubjects(subject, paperID);
            dataHandlerAnalysis.insertSolution(solutionData, paperID);
            dataHandlerAnalysis.insertSubject(subjectsArrayList, paperID);
            setAdapter();
        } catch (JSONException e) {
        }
    }
}
