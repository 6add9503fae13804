/*
 * Shows HTML returned by the server in a WebViewDetailFragment placed in take_test_content.
 * onCreate reads the intent: a "function" extra leads to firstFunction, which posts to one of
 * three endpoints depending on the function's prefix, and otherwise the "paperID" extra leads to
 * startMcq. Each request goes through HelperVolley with an IResult callback. Its notifySuccess
 * puts the returned HTML into the fragment, adding the fragment under its class-name tag or
 * reloading the one already added. The fragment1 field is shared with onBackPressed, whose route
 * depends on the fragment's qbankMode, checked, valueBack and backPressed fields.
 */
package com.obvelia.medical.obvelia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.IResult;
import com.obvelia.medical.obvelia.Helper.NetworkConnection;
import com.obvelia.medical.obvelia.webView.WebViewDetailFragment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Daily_Update_Web_View_Activity extends CommonActivity {
    /**
     * Set by each success callback and null until the first response arrives, so a back press
     * before then uses the default behaviour.
     */
    WebViewDetailFragment fragment1;
    @BindView(R.id.header)
    LinearLayout headerLinear;
    /**
     * Paper id from the "paperID" extra, read only when no "function" extra is present, and sent
     * as paperID by startMcq.
     */
    String mcqStart;
    String apiKey;
    /**
     * Set from the "function" extra; a non-null value is what routes onCreate to firstFunction
     * instead of startMcq.
     */
    String function;
    @BindView(R.id.headertextid2)
    TextView header;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.toolbar_back)
    ImageView back;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Must come after setContentView: binding looks the annotated views up in the inflated
        // layout and throws if one is missing.
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        // Only one of function and mcqStart is filled; when both extras are present, function wins
        // and paperID is ignored.
        if (extras.containsKey("function")) {
            function = extras.getString("function");
        } else {
            mcqStart = extras.getString("paperID");
        }
        // Read once here and sent as apiKey with every request this activity makes.
        apiKey = getSharedPreferences("surgery", Context.MODE_PRIVATE).getString(Constant.apiKey, "");
        NetworkConnection cd = new NetworkConnection(Daily_Update_Web_View_Activity.this);
        // finish() does not return from onCreate, so the return after it keeps the steps below
        // from running and sending a request.
        if (!cd.isConnectingToInternet()) {
            Toast.makeText(Daily_Update_Web_View_Activity.this, "You are not connected to internet", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        DataHandlerUser db = new DataHandlerUser();
        // All view setup and the request sit inside this check; if it fails, the activity stays on
        // screen with nothing loaded.
        if (getApplicationContext() != null) {
            user = db.getUser();
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            headerLinear.setVisibility(View.GONE);
            if (function != null) {
                // The function path uses its own ProgressDialog or no indicator at all, so the
                // layout's bar is hidden; startMcq keeps the bar for its request.
                progressBar.setVisibility(View.GONE);
                firstFunction();
            } else {
                startMcq();
            }
        }
    }


    /**
     * Posts the paper id to startCustomModule and shows the "html" field of the reply; the
     * progress bar is shown just before the post.
     */
    public void startMcq() {
        Daily_Update_Web_View_Activity activity = this;
        IResult mResultCallback = new IResult() {

            @Override
            public void notifySuccess(JSONObject response) {
                try {
                    // Hidden first, so a reply without "html", which throws at getString and is
                    // caught below, still leaves no spinner behind.
                    progressBar.setVisibility(View.GONE);
                    // Cleared before each new load, as every success callback in this class does.
                    Constant.html = "";
                    FragmentManager manager1 = getSupportFragmentManager();
                    FragmentTransaction transaction = manager1.beginTransaction();
                    // The new fragment is committed only if no fragment with this tag is currently
                    // added. An added one (restored with a recreated activity) is kept: fragment1
                    // points to it and it loads the new html, so onBackPressed reads what is shown.
                    Fragment f1 = manager1.findFragmentByTag(WebViewDetailFragment.class.getName());
                    fragment1 = f1 == null || !f1.isAdded() ? new WebViewDetailFragment() : (WebViewDetailFragment) f1;
                    fragment1.html = response.getString("html");
                    // Set only on this path; it makes onBackPressed hand the back press to the
                    // page's own script.
                    fragment1.qbankMode = 1;
                    if (f1 == null || !f1.isAdded()) {
                        try {
                            // The tag is the class name, the same one findFragmentByTag uses
                            // above, so the next response finds this fragment and reloads it
                            // instead of adding another.
                            transaction.replace(R.id.take_test_content, fragment1, fragment1.getClass().getName()).commit();

                        } catch (Exception g) {
                        }
                    } else {
                        // The reused fragment already shows a page; loadWebView renders the html
                        // just assigned.
                        fragment1.loadWebView();
                    }
                } catch (JSONException ee) {

                }
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                // On error only the spinner and a toast change; fragment1 and its content stay as
                // they were.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(Daily_Update_Web_View_Activity.this, "Something went wrong,please try again later", Toast.LENGTH_LONG).show();
            }
        };
        HelperVolley mVolleyService = new HelperVolley(mResultCallback, activity);
        HashMap<String, String> map = new HashMap<>();
        // Every request carries the same identity fields (email, appName, platform, version,
        // apiKey, token) plus one id or function; only that last key and the URL differ between
        // the four calls.
        map.put("email", user.getEmail());
        map.put("appName", Constant.appName);
        map.put("platform", "android");
        map.put("version", "26");
        map.put("apiKey", apiKey);
        map.put("paperID", mcqStart);
        String token = FirebaseInstanceId.getInstance().getToken();
        map.put("token", token);
        String url = "https://web.api.example/startCustomModule";
        // notifySuccess and notifyError hide this bar again.
        progressBar.setVisibility(View.VISIBLE);
        mVolleyService.postDataVolleyJsonParams("POSTCALL", url, map);
    }

    // "bookmark@@<id>" and "doubt@@<id>" load a single entry; anything else is sent as a page function
    public void firstFunction() {
        try {
            // A string holding both markers goes to the doubt branch, because that check comes
            // first.
            if (!function.contains("bookmark@@") && !function.contains("doubt@@")) {

                // Dismissed in notifySuccess and notifyError.
                final ProgressDialog pd = ProgressDialog.show(Daily_Update_Web_View_Activity.this, "", "Loading Please Wait....", true);
                Daily_Update_Web_View_Activity activity = this;
                IResult mResultCallback = new IResult() {

                    @Override
                    public void notifySuccess(JSONObject response) {
                        try {

                            pd.dismiss();
                            Constant.html = "";
                            FragmentManager manager1 = getSupportFragmentManager();
                            FragmentTransaction transaction = manager1.beginTransaction();
                            Fragment f1 = manager1.findFragmentByTag(WebViewDetailFragment.class.getName());

                            fragment1 = f1 == null || !f1.isAdded() ? new WebViewDetailFragment() : (WebViewDetailFragment) f1;
                            // Unlike startMcq, qbankMode is not assigned here, so a new fragment
                            // keeps the value its class gives it and a reused one keeps whatever
                            // value it already had.
                            fragment1.html = response.getString("html");
                            if (f1 == null || !f1.isAdded()) {
                                try {
                                    transaction.replace(R.id.take_test_content, fragment1, fragment1.getClass().getName()).commit();

                                } catch (Exception g) {
                                }
                            } else {
                                fragment1.loadWebView();
                            }

                        } catch (JSONException ee) {

                        }
                    }

                    @Override
                    public void notifyError(String requestType, VolleyError error) {
                        // Both outcomes dismiss the dialog first, so it does not stay on screen
                        // after the reply.
                        pd.dismiss();
                        Toast.makeText(Daily_Update_Web_View_Activity.this, "Something went wrong,please try again later", Toast.LENGTH_LONG).show();
                    }
                };
                HelperVolley mVolleyService = new HelperVolley(mResultCallback, activity);
                HashMap<String, String> map = new HashMap<>();
                map.put("email", user.getEmail());
                map.put("appName", Constant.appName);
                map.put("platform", "android");
                map.put("version", "26");
                map.put("apiKey", apiKey);
                map.put("function", function);
                String token = FirebaseInstanceId.getInstance().getToken();
                map.put("token", token);
                String url = "https://web.api.example/getHTMLForWeb";
                mVolleyService.postDataVolleyJsonParams("POSTCALL", url, map);


            } else {
                // No progress indicator is shown on this path or the bookmark path; the screen
                // stays as it is until the content loads or the error toast appears.
                if (function.contains("doubt@@")) {
                    Daily_Update_Web_View_Activity activity = this;
                    IResult mResultCallback = new IResult() {

                        @Override
                        public void notifySuccess(JSONObject response) {
                            try {
                                Constant.html = "";
                                FragmentManager manager1 = getSupportFragmentManager();
                                FragmentTransaction transaction = manager1.beginTransaction();
                                Fragment f1 = manager1.findFragmentByTag(WebViewDetailFragment.class.getName());
                                fragment1 = f1 == null || !f1.isAdded() ? new WebViewDetailFragment() : (WebViewDetailFragment) f1;
                                // Only the first entry of doubtsList is shown, as its doubtText.
                                // An empty list throws JSONException, and nothing is displayed
                                // but a message.
                                fragment1.html = response.getJSONArray("doubtsList").getJSONObject(0).get("doubtText").toString();
                                if (f1 == null || !f1.isAdded()) {
                                    try {
                                        transaction.replace(R.id.take_test_content, fragment1, fragment1.getClass().getName()).commit();
                                    } catch (Exception g) {
                                    }
                                } else {
                                    fragment1.loadWebView();
                                }
                            } catch (JSONException ee) {
                                Toast.makeText(Daily_Update_Web_View_Activity.this, "Something went wrong,please try again later", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void notifyError(String requestType, VolleyError error) {
                            Toast.makeText(Daily_Update_Web_View_Activity.this, "Something went wrong,please try again later", Toast.LENGTH_LONG).show();
                        }
                    };
                    HelperVolley mVolleyService = new HelperVolley(mResultCallback, activity);
                    // replaceAll takes a regular expression, but "doubt@@" has no special
                    // characters, so every occurrence is removed literally: "doubt@@42" sends
                    // doubtID "42".
                    String id = function.replaceAll("doubt@@", "");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("email", user.getEmail());
                    map.put("appName", Constant.appName);
                    map.put("platform", "android");
                    map.put("version", "26");
                    map.put("apiKey", apiKey);
                    map.put("doubtID", id);
                    String token = FirebaseInstanceId.getInstance().getToken();
                    map.put("token", token);
                    String url = "https://web.api.example/getSingleDoubt";
                    mVolleyService.postDataVolleyJsonParams("POSTCALL", url, map);

                } else {
                    Daily_Update_Web_View_Activity activity = this;
                    IResult mResultCallback = new IResult() {

                        @Override
                        public void notifySuccess(JSONObject response) {
                            try {
                                Constant.html = "";
                                FragmentManager manager1 = getSupportFragmentManager();
                                FragmentTransaction transaction = manager1.beginTransaction();
                                Fragment f1 = manager1.findFragmentByTag(WebViewDetailFragment.class.getName());
                                fragment1 = f1 == null || !f1.isAdded() ? new WebViewDetailFragment() : (WebViewDetailFragment) f1;
                                // A missing "html" field here ends in the empty catch with no
                                // message, unlike the doubt path, which shows a toast.
                                fragment1.html = response.getString("html");
                                if (f1 == null || !f1.isAdded()) {
                                    try {
                                        transaction.replace(R.id.take_test_content, fragment1, fragment1.getClass().getName()).commit();
                                    } catch (Exception g) {
                                    }
                                } else {
                                    fragment1.loadWebView();
                                }
                            } catch (JSONException ee) {

                            }
                        }

                        @Override
                        public void notifyError(String requestType, VolleyError error) {
                            Toast.makeText(Daily_Update_Web_View_Activity.this, "Something went wrong,please try again later", Toast.LENGTH_LONG).show();
                        }
                    };
                    HelperVolley mVolleyService = new HelperVolley(mResultCallback, activity);
                    // Same stripping for bookmarks: "bookmark@@17" sends bookmarkID "17".
                    String id = function.replaceAll("bookmark@@", "");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("email", user.getEmail());
                    map.put("appName", Constant.appName);
                    map.put("platform", "android");
                    map.put("version", "26");
                    map.put("apiKey", apiKey);
                    map.put("bookmarkID", id);
                    String token = FirebaseInstanceId.getInstance().getToken();
                    map.put("token", token);
                    String url = "https://web.api.example/getSingleBookmark";
                    mVolleyService.postDataVolleyJsonParams("POSTCALL", url, map);

                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onBackPressed() {
        // The branches are tried in order and only the first match runs: ask the page, finish,
        // reset the flags, reload, or finish.
        if (fragment1 != null) {
            if (fragment1.qbankMode == 1) {
                // evaluateJavascript exists from API 19 on, hence the SDK check; if the web view
                // is null or the device is older, the press does nothing and the activity stays.
                if (fragment1.webView != null && Build.VERSION.SDK_INT > 18) {
                    fragment1.webView.evaluateJavascript("backButtonFromAndroid()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String value) {

                            try {

                                // Only the exact result "1" closes the activity.
                                // evaluateJavascript passes the script's value JSON-encoded, so a
                                // numeric 1 matches, while a string "1" arrives with quotes and
                                // does not.
                                if (value.equals("1")) {

                                    // super is reached through the outer class because this runs
                                    // inside the callback; calling onBackPressed here would
                                    // re-enter this override.
                                    Daily_Update_Web_View_Activity.super.onBackPressed();

                                }

                            } catch (Exception e) {
                            }
                        }
                    });
                }
            } else if(fragment1.checked==1&&fragment1.valueBack==0){
                super.onBackPressed();
            }else if (fragment1.checked==1&&fragment1.valueBack==1) {
                // Clearing both flags uses up this press. The next press has checked at 0 and
                // falls to the backPressed checks: with checked=1, valueBack=1, backPressed=1, the
                // first press stays on screen and the second finishes.
                fragment1.checked=0;
                fragment1.valueBack=0;
            }
            else if(fragment1.backPressed != 1){
                // Any backPressed value other than 1 reloads the fragment's content instead of
                // leaving.
                fragment1.loadWebView();
            }
            else if (fragment1.backPressed == 1) {
               super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Public entry that runs the same back logic as the system back key.
     */
    public void onBackPressedFrom() {
        onBackPressed();
    }

}
