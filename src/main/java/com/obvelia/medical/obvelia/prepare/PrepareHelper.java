/*
 * Fetches the prepare section's data with Volley POST requests, stores it through
 * DatabaseHandlerPrepare and hands it to the screen that asked for it. Each request method first
 * copies its context, database handler and api key into shared fields. It then builds a parameter
 * map from a user's course id and email plus app name, platform, version, api key and Firebase
 * token, and posts it. The success callback passes the JSON to an insert method or to a background
 * task. The insert methods read dhp, and for the tab heads also context, fragmentManager and
 * prepare_activity, from those fields, so they rely on a request method having run on the same
 * instance first.
 */
package com.obvelia.medical.obvelia.prepare;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandlerPrepare;
import com.obvelia.medical.obvelia.Helper.BackgroundPrepare;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.IResult;
import com.obvelia.medical.obvelia.Helper.VolleyOperations;
import com.obvelia.medical.obvelia.MCQBankTakeTest;
import com.obvelia.medical.obvelia.model.PrepareHeads;
import com.obvelia.medical.obvelia.model.User;
import com.obvelia.medical.obvelia.prepare.fragment.PrepareTestTestFragment;
import com.obvelia.medical.obvelia.prepare.fragment.Prepare_Second_Page_Fragment;
import com.obvelia.medical.obvelia.prepare.operations.BackgroundOperations;
import com.obvelia.medical.obvelia.prepare.operations.BackgroundOperations_Fragement;
import com.obvelia.medical.obvelia.video.adapter.BackgroundOperationsRelated;
import com.obvelia.medical.obvelia.video.adapter.RelatedVideoFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the collaborators of the latest request in fields, because the Volley callbacks and the
 * later insert and reload methods read them from here instead of taking them as arguments.
 */
public class PrepareHelper {
    public String apiKey;
    Context context;
    /**
     * Written by every request method; insertTests, insertTestsSS1 and insetResponsemcq skip their
     * database write when it is null.
     */
    public DatabaseHandlerPrepare dhp;
    Prepare_Activity prepare_activity;
    public FragmentManager fragmentManager;
    public TabLayout tabs;

    /**
     * Requests the tab heads for the user's course. On success insertResponse stores them and
     * reloads them into prepare_activity. The activity's isBackground flag is cleared before the
     * request is sent.
     */
    public void volleyInitialPrepare(Context context, DatabaseHandlerPrepare dhp, FragmentManager fragmentManager, String apiKey, Prepare_Activity prepare_activity) {

        this.context = context;
        this.dhp = dhp;
        this.apiKey = apiKey;
        this.prepare_activity = prepare_activity;
        this.fragmentManager = fragmentManager;
        // The activity may be absent, so the flag is set only when one was given.
        if (prepare_activity != null)
            prepare_activity.isBackground = false;

        IResult iResult = new IResult() {
            @Override
            public void notifySuccess(JSONObject response) {
                try {

                    Log.e("tabsResponse", response + " aaaaa");

                    // insertResponse ends by calling readVolleyInitialPrepare, which dereferences
                    // the activity, so a response without an activity is not stored at all.
                    if (prepare_activity != null) {
                        insertResponse(response);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {

            }
        };

        HelperVolley helperVolley = new HelperVolley(iResult, context);
        HashMap<String, String> map = new HashMap<>();
        try {

            // The user is kept in a static field on Prepare_Activity and is loaded from
            // DataHandlerUser only on first use, so later requests reuse the same object.
            if(Prepare_Activity.user==null)
            {
                Prepare_Activity.user = new DataHandlerUser().getUser();
            }

            // Concatenating with an empty string turns the course id into the text form the String
            // map needs.
            map.put("courseID", "" + Prepare_Activity.user.getCourseId());
            map.put("email", Prepare_Activity.user.getEmail());
            map.put("appName", "" + Constant.appName);
            map.put("version", "" + 26);
            map.put("platform", "android");
            map.put("apiKey", apiKey);
            // getToken can return null before Firebase has issued a token; HashMap accepts the
            // null value, so the request is still built.
            map.put("token", FirebaseInstanceId.getInstance().getToken());
            // only the parameter names are logged, the values hold the api key and token
            Log.e("tabsparam", map.keySet() + " aaaaa");
            helperVolley.postDataVolleyJsonParams("POSTCALL", "https://web.learnapp.example/prepare/getNewPrepareTabs", map);
        } catch (Exception ex) {
        }
    }

    /**
     * Shows whatever heads are in the database by passing the full list from getAllPrepareHeads to
     * commonFunction. prepare_activity must not be null here, because it is dereferenced without a
     * check.
     */
    public void readVolleyInitialPrepare(Context context, DatabaseHandlerPrepare dhp, FragmentManager fragmentManager, String apiKey, Prepare_Activity prepare_activity) {
        this.context = context;
        this.dhp = dhp;
        this.fragmentManager = fragmentManager;
        this.apiKey = apiKey;
        this.prepare_activity = prepare_activity;
        // Reads from the database rather than from the response, so the screen shows the stored
        // copy, including heads saved by earlier runs.
        prepare_activity.commonFunction(dhp.getAllPrepareHeads());
    }

    /**
     * Hides the progress bar, stores the tabs HTML in a static field on Prepare_Activity, parses
     * and saves the heads, and then reloads the screen. If the prepareHeads array or the tndHTML
     * string is missing, the JSON getter throws and the rest, including the reload, is skipped.
     */
    public void insertResponse(JSONObject response) {

        try {
            if (Prepare_Activity.progressBar != null) {
                Prepare_Activity.progressBar.setVisibility(View.INVISIBLE);
            }

            JSONArray prepareHeads = response.getJSONArray("prepareHeads");
            Prepare_Activity.html = response.getString("tndHTML");
            ArrayList<PrepareHeads> result = new VolleyOperations().getPrepareHeads(prepareHeads);
            if (result != null) {
                for (int i = 0; i < result.size(); i++) {
                    PrepareHeads prepareHead = result.get(i);
                    try {
                        // Each head's dashboard bodies are cleared before the list is handed to
                        // insertPrepareHeads.
                        prepareHead.setPrepareDashboardBodies(null);
                    } catch (Exception ex) {
                    }
                }
                dhp.insertPrepareHeads(result);
            }

            // Uses the fields saved by volleyInitialPrepare, which is why that method has to run
            // on this instance before the response arrives.
            readVolleyInitialPrepare(context, dhp, fragmentManager, apiKey, prepare_activity);
        } catch (Exception e) {

        }

    }

    /**
     * Fetches one kind of test list and stores it through insertTests.
     */
    public void getTest(final Context context, DatabaseHandlerPrepare dhp, final String apiKey, final PrepareTestTestFragment prepareTestTestFragment, final int test, final User user) {
        // dhp is saved here because insertTests reads it from the field when the response comes
        // back.
        this.context = context;
        this.dhp = dhp;
        this.apiKey = apiKey;

        IResult mResultCallback = new IResult() {
            @Override
            public void notifySuccess(JSONObject response) {
                Log.e("Responseeeee", response.toString() + " bbbbbb");
                // The test value is passed along because insertTests refreshes the fragment only
                // for the test list, where test is 1.
                insertTests(prepareTestTestFragment, response, test);
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                Log.e("erorrrrrvoleeyyy",error.toString());
            }
        };

        HelperVolley mHelperVolley = new HelperVolley(mResultCallback, context);

        // With no user, no request is sent and the fragment gets no callback.
        if (user != null) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("courseID", "" + user.getCourseId());
                map.put("email", user.getEmail());
                map.put("appName", Constant.appName);
                map.put("platform", "android");
                map.put("version", "26");
                map.put("apiKey", apiKey);
                map.put("token", FirebaseInstanceId.getInstance().getToken());
                // only the parameter names are logged, the values hold the api key and token
                Log.e("paramsssTestt", map.keySet()+" aaaaa");

                // The test argument picks the endpoint: 1 gives the tests list, 2 gives the
                // previous list, and any other value, such as 0, keeps the default path set here.
                String url= "https://web.learnapp.example/prepare/tnd";
                if(test==1) {
                    url = "https://web.learnapp.example/prepare/tests";
                }else if(test==2){
                    url = "https://web.learnapp.example/prepare/previous-tnd";
                }

                mHelperVolley.postDataVolleyJsonParams("POSTCALL",url , map);

            } catch (Exception e) {
            }
        }
    }




    /**
     * Posts the same tests-list request as getTest with test 1. Unlike getTest, it loads the user
     * from the static field or DataHandlerUser and routes the result to insertTestsSS for the
     * activity.
     */
    public void getTestSS(final Context context, DatabaseHandlerPrepare dhp, final String apiKey, Prepare_Activity activity) {
        this.context = context;
        this.dhp = dhp;
        this.apiKey = apiKey;

        IResult mResultCallback = new IResult() {
            @Override
            public void notifySuccess(JSONObject response) {
                Log.e("Responseeeee", response.toString() + " aaaaa");
                // The activity comes from the enclosing method's parameter, so the background task
                // receives the activity that made the request.
                insertTestsSS(response,activity);
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {

            }
        };

        HelperVolley mHelperVolley = new HelperVolley(mResultCallback, context);

        try {
            if(Prepare_Activity.user==null)
            {
                Prepare_Activity.user = new DataHandlerUser().getUser();
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("courseID", "" + Prepare_Activity.user.getCourseId());
            map.put("email", Prepare_Activity.user.getEmail());
            map.put("appName", Constant.appName);
            map.put("platform", "android");
            map.put("version", "26");
            map.put("apiKey", apiKey);
            map.put("token", FirebaseInstanceId.getInstance().getToken());
            // only the parameter names are logged, the values hold the api key and token
            Log.e("paramsssTesttsss", map.keySet()+" bbbbbb");

            String url= "https://web.learnapp.example/prepare/tests";
            mHelperVolley.postDataVolleyJsonParams("POSTCALL",url , map);

        } catch (Exception e) {
        }

    }

    /**
     * Hands the response and this helper to a BackgroundPrepare task and starts it with execute.
     * The task receives this helper, including its dhp field.
     */
    public void insertTestsSS(final JSONObject response, final Prepare_Activity activity) {
        try {

            BackgroundPrepare backgroundPrepare = new BackgroundPrepare(activity,this,response);
            backgroundPrepare.execute("one");

        } catch (Exception e) {
        }
    }

    /**
     * Stores the paper info the way insertTests does, but notifies no fragment. With an empty
     * papersInfo array, getJSONObject(0) throws while the insert's arguments are being evaluated,
     * so nothing is written.
     */
    public void insertTestsSS1(final JSONObject response) {
        try {
            VolleyOperations volleyOperations = new VolleyOperations();
            String testTndValues = volleyOperations.getPaperInfo(response.getJSONArray("papersInfo"), 0);
            if (dhp != null) {
                // The tab id is taken only from the first entry of papersInfo.
                dhp.insertPaperInfo(testTndValues, response.getJSONArray("papersInfo").getJSONObject(0).getInt("tabID"), 0);
            }


        } catch (Exception e) {
        }

    }


    /**
     * Saves the parsed paper info under the tab id of the first papersInfo entry. It then asks the
     * fragment to re-check its data only for the tests list, so with test 0 or 2 the fragment is
     * not refreshed here.
     */
    public void insertTests(final PrepareTestTestFragment prepareTestTestFragment, final JSONObject response, int test) {

        try {
            VolleyOperations volleyOperations = new VolleyOperations();
            String testTndValues = volleyOperations.getPaperInfo(response.getJSONArray("papersInfo"), 0);
            if (dhp != null) {
                dhp.insertPaperInfo(testTndValues, response.getJSONArray("papersInfo").getJSONObject(0).getInt("tabID"), 0);
            }

            if (prepareTestTestFragment != null && test == 1) {
                prepareTestTestFragment.checkData();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Requests the topic data for subjectID and sends the previous argument as languageID. The
     * response goes to exactly one kind of background task, chosen by which receivers are
     * non-null.
     */
    public void volleyTopics(Context context, DatabaseHandlerPrepare dhp, String apiKey, final int subjectID, final Prepare_Second_Page_Fragment prepare_second_page_fragment, final RelatedVideoFragment relatedVideoFragment, final MCQBankTakeTest mcqBankTakeTest, final int previous) {
        this.context = context;
        this.dhp = dhp;
        this.apiKey = apiKey;
        IResult mResultCallback = new IResult() {
            @Override
            public void notifySuccess(JSONObject response) {
                // The prepare fragment takes priority. When it is set, the related-video and MCQ
                // receivers get nothing even if they were passed.
                if(prepare_second_page_fragment!=null){
                    // subjectID goes into the constructor and is also set on the subjectId field
                    // before execute.
                    BackgroundOperations_Fragement backgroundOperations_fragement = new BackgroundOperations_Fragement(prepare_second_page_fragment, null, "insert",context,subjectID);
                    backgroundOperations_fragement.response = response;
                    backgroundOperations_fragement.subjectId = subjectID;
                    backgroundOperations_fragement.execute("one");
                }else {
                    // Without the fragment, each non-null receiver gets its own task with the same
                    // response, so both can run for one request.
                    if (relatedVideoFragment != null) {
                        BackgroundOperationsRelated backgroundOperationsRelated = new BackgroundOperationsRelated(relatedVideoFragment, "insert",context);
                        backgroundOperationsRelated.response = response;
                        backgroundOperationsRelated.execute("one");
                    }
                    if (mcqBankTakeTest != null) {
                        BackgroundOperationsRelated backgroundOperationsRelated = new BackgroundOperationsRelated(mcqBankTakeTest, "insert",context);
                        backgroundOperationsRelated.response = response;
                        backgroundOperationsRelated.execute("one");
                    }
                }
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
            }
        };

        HelperVolley mHelperVolley = new HelperVolley(mResultCallback, context);

        try {
            HashMap<String, String> map = new HashMap<>();
            // The user comes from the fragment, loaded from DataHandlerUser only if the fragment
            // has none. Otherwise it comes from the related-video fragment and then the MCQ
            // screen, whose users are used as they are.
            if(prepare_second_page_fragment!=null){
                if(prepare_second_page_fragment.user==null)
                {
                    prepare_second_page_fragment.user = new DataHandlerUser().getUser();

                }
                map.put("courseID", "" + prepare_second_page_fragment.user.getCourseId());
                map.put("email", prepare_second_page_fragment.user.getEmail());

            }else {

                if(relatedVideoFragment!=null){
                    map.put("courseID", "" + relatedVideoFragment.user.getCourseId());
                    map.put("email", relatedVideoFragment.user.getEmail());
                }

                // When both fallback receivers are given, put replaces the earlier values, so the
                // MCQ screen's course id and email are the ones sent. If all three receivers are
                // null, the request goes out without courseID or email.
                if(mcqBankTakeTest!=null){
                    map.put("courseID", "" + mcqBankTakeTest.user.getCourseId());
                    map.put("email", mcqBankTakeTest.user.getEmail());

                }


            }
            map.put("appName", Constant.appName);
            map.put("platform", "android");
            map.put("version", "26");
            map.put("apiKey", apiKey);
            map.put("subjectID", "" + subjectID);
            // The previous parameter is sent under the languageID key.
            map.put("languageID", "" + previous);
            map.put("token", FirebaseInstanceId.getInstance().getToken());
            mHelperVolley.postDataVolleyJsonParams("POSTCALL", "https://web.learnapp.example/v2/prepare/fetchPrepare", map);

        } catch (Exception e) {
        }
    }

    /**
     * Same request as the fragment overload, but for Topic_Data_Activity.
     */
    public void volleyTopics(Context context, DatabaseHandlerPrepare dhp, String apiKey, final int subjectID, final Topic_Data_Activity topic_data_activity, final RelatedVideoFragment relatedVideoFragment, final MCQBankTakeTest mcqBankTakeTest, final int previous) {
        // These fields are overwritten on every call, so a response reads whatever the latest
        // request stored.
        this.context = context;
        this.dhp = dhp;
        this.apiKey = apiKey;
        IResult mResultCallback = new IResult() {
            @Override
            public void notifySuccess(JSONObject response) {
                Log.e("responseeee", response.toString() + " aaaa");
                // Same priority as the fragment overload: the activity gets a BackgroundOperations
                // task and the other receivers are used only when it is null.
                if(topic_data_activity!=null){
                    BackgroundOperations backgroundOperations = new BackgroundOperations(topic_data_activity, null, "insert",context,subjectID);
                    backgroundOperations.response = response;
                    backgroundOperations.subjectId = subjectID;
                    backgroundOperations.execute("one");
                }else {
                    if (relatedVideoFragment != null) {
                        BackgroundOperationsRelated backgroundOperationsRelated = new BackgroundOperationsRelated(relatedVideoFragment, "insert",context);
                        backgroundOperationsRelated.response = response;
                        backgroundOperationsRelated.execute("one");
                    }
                    if (mcqBankTakeTest != null) {
                        BackgroundOperationsRelated backgroundOperationsRelated = new BackgroundOperationsRelated(mcqBankTakeTest, "insert",context);
                        backgroundOperationsRelated.response = response;
                        backgroundOperationsRelated.execute("one");
                    }
                }
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
            }
        };

        HelperVolley mHelperVolley = new HelperVolley(mResultCallback, context);

        try {
            HashMap<String, String> map = new HashMap<>();
            // The activity's user is loaded lazily just like the fragment's. The fallback order,
            // and the MCQ values overwriting the related-video ones, are the same as in the other
            // overload.
            if(topic_data_activity!=null) {
                if(topic_data_activity.user==null)
                {
                    topic_data_activity.user = new DataHandlerUser().getUser();

                }
                map.put("courseID", "" + topic_data_activity.user.getCourseId());
                map.put("email", topic_data_activity.user.getEmail());
            }else {

                if(relatedVideoFragment!=null){
                    map.put("courseID", "" + relatedVideoFragment.user.getCourseId());
                    map.put("email", relatedVideoFragment.user.getEmail());
                }

                if(mcqBankTakeTest!=null){
                    map.put("courseID", "" + mcqBankTakeTest.user.getCourseId());
                    map.put("email", mcqBankTakeTest.user.getEmail());

                }
            }
            map.put("appName", Constant.appName);
            map.put("platform", "android");
            map.put("version", "26");
            map.put("apiKey", apiKey);
            map.put("subjectID", "" + subjectID);
            map.put("languageID", "" + previous);
            map.put("token", FirebaseInstanceId.getInstance().getToken());
            // only the parameter names are logged, the values hold the api key and token
            Log.e("paramsss", map.keySet() + "  aaaa");
            mHelperVolley.postDataVolleyJsonParams("POSTCALL", "https://web.learnapp.example/v2/prepare/fetchPrepare", map);

        } catch (Exception e) {
        }
    }

    /**
     * Parses mcqTabValues for topicId and stores the result under that topic with the flag 1. It
     * then asks the activity to re-check with null arguments, and does so even when dhp is null
     * and nothing was stored.
     */
    public void insetResponsemcq(JSONObject response, int topicId, Topic_Data_Activity topic_data_activity) {
        try {
            VolleyOperations volleyOperations = new VolleyOperations();
            String mcqTabValues = volleyOperations.getMcqTabValues(response.getJSONArray("mcqTabValues"), topicId);
            if (dhp != null) {
                dhp.insertMcqTabValues(topicId, mcqTabValues, 1);
            }
            // A null activity throws here, and the exception is caught by the surrounding catch,
            // so the database write above still stands.
            topic_data_activity.checkData(null, null);
        } catch (Exception e) {
        }
    }
}
