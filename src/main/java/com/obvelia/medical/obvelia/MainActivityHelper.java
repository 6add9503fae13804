/*
 * Fetches the dashboard for the current user, stores it in the local database and fills
 * MainActivity's header and list. volleyInitialString saves its arguments, builds an encrypted
 * checksum and access code, and posts them; a reply that parses as JSON goes to
 * BackgroundOperation through backgroundInsertion. insertResponseBackground parses that reply,
 * writes recordings, titles and values to db, and returns db.getCourseTitle(1, aes), which
 * updateFragment then shows. db, aes, context and recyclerView are static, so every instance sees
 * the values from the latest volleyInitialString call, and both later methods need that call to
 * have run first.
 */
package com.obvelia.medical.obvelia;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandler;
import com.obvelia.medical.obvelia.Helper.BackgroundOperation;
import com.obvelia.medical.obvelia.Helper.CommonForVolley;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.VolleyOperations;
import com.obvelia.medical.obvelia.model.DashBoardValues;
import com.obvelia.medical.obvelia.model.RecordingPlayer;
import com.obvelia.medical.obvelia.model.dashBoardCourseTitle;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityHelper {

    public static DatabaseHandler db;
    /**
     * Compared against 13 in checkAppVersion; nothing in this class sets it.
     */
    public int appVersion ;
    public String title;
    public String titleInf;
    public String updateInf;

    /**
     * Key used for encryption and for the user lookup; it is static, so it is shared across
     * instances.
     */
    public static  String aes;
    public static Context context;
    /**
     * Set to "" when a request is queued, and to the raw reply body when a reply arrives.
     */
    public static String returnString;
    public static RecyclerView recyclerView;
    HomePageMainListAdapter mAdapter;
     MainActivity mainActivity;


    /**
     * Returns returnString as it stands when the request is queued, which is the "" set below,
     * because the reply arrives later on the listener. An exception anywhere also yields "".
     */
    public String volleyInitialString(final Context context, String aes, DatabaseHandler db, RecyclerView recyclerView, HomePageMainListAdapter mAdapter, MainActivity activity) {

        try {
            this.aes = aes;
            this.db=db;
            this.context = context;
            this.recyclerView = recyclerView;
            this.mAdapter=mAdapter;
            this.mainActivity=activity;
            returnString ="";
            try {
                // Stopped once its one request is answered, so each call's worker threads end.
                final RequestQueue queue = Volley.newRequestQueue(context);

                CommonForVolley commonForVolley = new CommonForVolley();
                final String ivkey = commonForVolley.GenerateIVKey();
                final String rendomkey = commonForVolley.GenerateRendomKey();

                // Loads the user only when MainActivity has none, since the email below is read
                // from it.
                if (MainActivity.user==null){

                    DataHandlerUser dataHandlerUser = new DataHandlerUser();
                    MainActivity.user = dataHandlerUser.getUser(db, aes);
                }

                // The plain query text is encrypted with aes and a fresh IV key. The tail is the
                // first 10 characters of the random key's encryption of aes; substring throws if
                // that is shorter, and the catch below then sends nothing and the method returns
                // "".
                String originalString = commonForVolley.encrypt(aes, ivkey, "platform=android&version="+ 13+"&email="+ MainActivity.user.getEmail()+"&appName="+Constant.appName);
                String originalString1 =commonForVolley.encrypt(rendomkey, ivkey, aes).substring(0, 10);
                // The checksum is the random key, the IV key, the encrypted query and the
                // 10-character tail, joined with no separators.
                final String original2 = rendomkey + ivkey + originalString + originalString1;

                final String rsastring = commonForVolley.encryptData(aes);

                StringRequest jsonObj = new StringRequest(Request.Method.POST, HelperVolley.serverUrl("https://service.example/api/app/v2/apps/psychiatry/dashboard/dashboard3.php?"), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        queue.stop();
                        try {
                            // The raw body is kept before parsing. The parse only acts as a check:
                            // a body that is not a JSON object throws, and backgroundInsertion is
                            // skipped; the progress bar is hidden and a message shown.
                            MainActivityHelper.returnString=s;
                            JSONObject jsonObject = new JSONObject(s);
                            backgroundInsertion(s,activity);
                        }catch (JSONException e){
                            MainActivity.progressBar.setVisibility(View.INVISIBLE);
                            Toast.makeText(context, "Something went wrong,please try again later", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    // Nothing is retried: the progress bar is hidden and a message shown.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        queue.stop();
                        MainActivity.progressBar.setVisibility(View.INVISIBLE);
                        Toast.makeText(context, "Something went wrong,please try again later", Toast.LENGTH_SHORT).show();
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {

                        HashMap<String, String>params = new HashMap<String,String>();
                        params.put("checksum",original2);
                        params.put("access_code",rsastring);
                        return params;
                    }
                };
                int socketTimeout = 50000;
                // A 50-second socket timeout with zero retries, so a slow or failed request
                // reaches the error listener once and is never resent.
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                jsonObj.setRetryPolicy(policy);
                queue.add(jsonObj);
            }catch (Exception e){

            }
             return returnString;
        }catch (Exception e){
            return "";
        }

    }
    /**
     * Parsing and database writes are handed to BackgroundOperation under the tag "mainActivity",
     * rather than done on the callback that received the reply.
     */
    public void backgroundInsertion(String s, MainActivity activity){
        BackgroundOperation backgroundOperation = new BackgroundOperation("" +
                "mainActivity",activity);
        backgroundOperation.execute(s);
    }

    /**
     * Needs all five arrays in response; a missing one throws JSONException, which is logged, and
     * null is returned with nothing written. Writes happen in order, so a failure midway leaves
     * the earlier inserts in place.
     */
    public ArrayList<dashBoardCourseTitle> insertResponseBackground(JSONObject response){
        ArrayList<dashBoardCourseTitle>  dashBoardCourseTitles =null;
        try {

            JSONArray jso = response.getJSONArray("courses");
            JSONArray jso1 = response.getJSONArray("dashboardTitle");
            JSONArray jso2 = response.getJSONArray("dashboardValues");
            JSONArray recordingPackages = response.getJSONArray("recordingPackages");
            JSONArray allCourses = response.getJSONArray("allCourses");

            // Each pass overwrites currentId, so it ends as the id of the last entry: for ids [4,
            // 7] it is 7. An empty array leaves it unchanged.
            for (int i = 0; i < jso.length(); i++) {
                JSONObject object = jso.getJSONObject(i);
                MainActivity.currentId = object.getInt("id");
            }

            VolleyOperations volleyOperations = new VolleyOperations();

            MainActivity.courses = volleyOperations.getCourseList(allCourses);

            ArrayList<RecordingPlayer> preSpinneritems = volleyOperations.getRecording(recordingPackages);
            db.insertCourse(preSpinneritems);

            HashMap<Integer, ArrayList<dashBoardCourseTitle>> keymap = volleyOperations.getDashBoardCourseTitle(jso1);

            // One insertDatabaseTitle call per key in the title map, passing that key's list.
            for (Map.Entry<Integer, ArrayList<dashBoardCourseTitle>> entry : keymap.entrySet()) {

                int key = entry.getKey();  // fetching keys
                ArrayList<dashBoardCourseTitle> values = entry.getValue(); // fetching values
                System.out.println("Key is" + key);
                db.insertDatabaseTitle(values, key);
            }
            HashMap<Integer, ArrayList<DashBoardValues>> keymap1 = volleyOperations.getDashBoardValues(jso2);

            for (Map.Entry<Integer, ArrayList<DashBoardValues>> entry : keymap1.entrySet()) {
                int key = entry.getKey();  // fetching keys
                ArrayList<DashBoardValues> values = entry.getValue(); // fetching values
                db.insertDatabaseValues(values, key);
            }

            // The user is loaded here too, because this method can run while MainActivity.user is
            // still unset.
            if (MainActivity.user==null){
                DataHandlerUser dataHandlerUser = new DataHandlerUser();
                MainActivity.user = dataHandlerUser.getUser(db, aes);
            }

             dashBoardCourseTitles = db.getCourseTitle(1, aes);
            // Calls size() on the result; a null result throws into the catch, and the method
            // returns null.
            MainActivity.currentNumber = dashBoardCourseTitles.size();

        }catch (Exception e){
            Log.e("exp",String.valueOf(e.getMessage()));
        }
      return  dashBoardCourseTitles;
    }
    public boolean checkAppVersion(){
        boolean allow =false;
        // Allows only a larger appVersion: 14 gives true, while 13 or 0 gives false.
        if (13<appVersion){
            allow=true;
        }
        return allow;
    }
    /**
     * Hides the progress bar first, then shows in the header the course whose id equals currentId,
     * then replaces the list adapter. With null dashBoardCourseTitles, the loop throws after
     * swapAdapter, the catch ends the method, and isBackgroundServerUrl keeps its old value.
     */
    public void updateFragment(ArrayList<dashBoardCourseTitle> dashBoardCourseTitles){
        MainActivity.progressBar.setVisibility(View.INVISIBLE);
        try {
            if (MainActivity.courses != null) {
                for (int i = 0; i < MainActivity.courses.size(); i++) {
                    // Stops at the first match; if no course has currentId, the header layout
                    // keeps its current visibility.
                    if (MainActivity.currentId == MainActivity.courses.get(i).getId()) {
                        MainActivity.textView.setText(MainActivity.courses.get(i).getName());
                        Picasso.with(context).load(MainActivity.courses.get(i).getImage()).placeholder(R.drawable.logo).fit().error(R.drawable.logo).into(MainActivity.imageView);
                        MainActivity.linearLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
            recyclerView.swapAdapter(mAdapter, false);
            ArrayList<String> creators;
                    creators = new ArrayList<String>();
                    for (int i = 0; i < dashBoardCourseTitles.size(); i++) {
                        creators.add(dashBoardCourseTitles.get(i).getName());
                    }
                    HomePageMainListAdapter updatedApapter = new HomePageMainListAdapter(context, creators, dashBoardCourseTitles);

                    // The new adapter takes the titles together with a list of their names in the
                    // same order.
                    recyclerView.setAdapter(updatedApapter);
            Constant.isBackgroundServerUrl =false;
                }catch(IllegalStateException e){

        }catch (Exception e){

        }
    }


}
