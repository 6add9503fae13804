/*
 * Background task that builds a flat item list and a section index for a Topic_Data_Activity from
 * its local prepare database. The constructor's type picks the work: insert stores the server
 * response first, read reloads from the database, and filter loads a filtered set. Each case
 * flattens the ordered section map into mcqTabValues plus positStrings, pulls out the resume
 * entry, and locates the last-viewed item, writing its position into static fields of
 * Topic_Data_Activity. onPostExecute hands the results to the activity, or, for an insert with
 * onCreate not 1, only refreshes its resume view. For insert, response must be set before execute.
 */
package com.obvelia.medical.obvelia.prepare.operations;

import android.content.Context;
import android.os.AsyncTask;

import com.obvelia.medical.obvelia.Helper.VolleyOperations;
import com.obvelia.medical.obvelia.model.McqTabValues;
import com.obvelia.medical.obvelia.prepare.PrepareHelper;
import com.obvelia.medical.obvelia.prepare.Topic_Data_Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackgroundOperations extends AsyncTask<String, String, String> {
    PrepareHelper prepareHelper;
    public int subjectId;
    String type;
    Context context;
    Topic_Data_Activity topic_data_activity;
    /**
     * Server JSON read only by the insert case; if it is not set before the task runs, the
     * resulting exception ends that case silently.
     */
    public JSONObject response;
    String usuallyCompleted;
    /**
     * Flattened items of every section in section order; the keys of positStrings are indexes into
     * this list.
     */
    ArrayList<McqTabValues> mcqTabValues = new ArrayList<>();
    /**
     * Section title to items, in the order the database handler returns them; passed to the
     * activity in onPostExecute.
     */
    LinkedHashMap<String, ArrayList<McqTabValues>> hashMaps;
    // Maps the start index of each section in mcqTabValues to the section title
    HashMap<Integer, String> positStrings = new HashMap<>();

    /**
     * type should be insert, read or filter. Any other value does no work in doInBackground, and
     * onPostExecute then calls checkData with empty lists and a null map.
     */
    public BackgroundOperations(Topic_Data_Activity topic_data_activity, PrepareHelper prepareHelper, String type, Context context, int subjectId) {
        this.prepareHelper = prepareHelper;
        this.topic_data_activity = topic_data_activity;
        this.type = type;
        this.context = context;
        this.subjectId = subjectId;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        switch (type) {
            case "insert":
                // Any exception in this block ends the case early, with the lists as far as they
                // were filled; the task still finishes and onPostExecute runs.
                try {
                    VolleyOperations operations = new VolleyOperations();
                    int lastViewedUserId = 0;
                    String lastViewedString = "";
                    String functionType = "";
                    // The server's array is converted to a JSON string for this subject and
                    // stored, so the lists below are rebuilt from the database rather than from
                    // the response.
                    JSONArray tabValues = response.getJSONArray("mcqTabValues");
                    String tabValuesJson = operations.getMcqTabValues(tabValues,subjectId);
                    if(topic_data_activity != null && topic_data_activity.databaseHandlerPrepare != null)
                    topic_data_activity.databaseHandlerPrepare.insertMcqTabValues(subjectId, tabValuesJson,  topic_data_activity.languageID);

                        usuallyCompleted = response.getString("subTitleMsg");
                        // Example: totals 12, 40 and 3 with message M give "12 . 40 . 3.::.M",
                        // stored as the subject's detail string.
                        String totalVideoMcq = response.getString("totalVideos") + " . " + response.getString("totalMcqs") + " . " + response.getString("totalTreasures") + ".::." + response.getString("subTitleMsg");
                        String lastviewedFromServer = response.getString("lastViewed");
                        // Only a value containing the separator is parsed. E.g. "42.::.video" sets
                        // the id to 42 and the function to "video", and is kept in the static
                        // lastReadfromServer for later read and filter runs. Without it, the id
                        // stays 0 and the function stays empty.
                        if (lastviewedFromServer.contains(".::.")) {
                            String[] lastViewedStrings = lastviewedFromServer.split(".::.");
                            lastViewedUserId = Integer.parseInt(lastViewedStrings[0]);
                            lastViewedString = lastViewedStrings[1];
                            Topic_Data_Activity.lastReadfromServer = lastviewedFromServer;
                        }
                        topic_data_activity.databaseHandlerPrepare.insertDetailString(totalVideoMcq, subjectId);
                        int position = 0;
                        int present = 0;
                        int found = 0;
                        hashMaps = topic_data_activity.databaseHandlerPrepare.getAllMcqTabValues(subjectId,  topic_data_activity.languageID);
                        // When onCreate is not 1, the existing lists are kept and not refilled
                        // below; only the last-viewed search runs.
                        if (topic_data_activity.onCreate == 1) {
                            mcqTabValues.clear();
                            positStrings.clear();
                        }
                        // The first item of this special section becomes the activity's resume
                        // entry. The section is then removed, so it is neither listed nor counted
                        // in positions.
                        if(hashMaps.containsKey("Continue where you left")){
                          topic_data_activity.resumeMcq =  hashMaps.get("Continue where you left").get(0);
                          hashMaps.remove("Continue where you left");
                        }
                        // present is the index in the flat list where the current section starts.
                        // Example: sections A with 3 items and B with 2 give positStrings {0: A,
                        // 3: B}, and a match at B's second item gives positionLastViewed 3 + 1 =
                        // 4.
                        if (hashMaps != null) {
                            for (Map.Entry<String, ArrayList<McqTabValues>> entry : hashMaps.entrySet()) {
                                String keys = entry.getKey();
                                if (position == 0) {
                                    present = 0;
                                    if (topic_data_activity.onCreate == 1)
                                        positStrings.put(0, keys);
                                } else {
                                    if (topic_data_activity.onCreate == 1)
                                        positStrings.put(present, keys);
                                }
                                // Only the first match is recorded; once found is 1, later
                                // sections are not searched.
                                if (found == 0) {
                                    for (int i = 0; i < hashMaps.get(keys).size(); i++) {
                                        // Items are compared only while present is nonzero, so the
                                        // section starting at index 0 is never searched, nor any
                                        // that follows only empty sections. A match needs both id
                                        // and function to equal the parsed last-viewed values.
                                        if (present != 0) {
                                            if (hashMaps.get(keys).get(i).getId() == lastViewedUserId && hashMaps.get(keys).get(i).getFunction().equals(lastViewedString)) {
                                                functionType = hashMaps.get(keys).get(i).getFunction();
                                                Topic_Data_Activity.functionTypeUser = functionType;
                                                Topic_Data_Activity.lastViewedUser = lastViewedUserId;
                                                Topic_Data_Activity.positionLastViewed = present+i;
                                                found = 1;
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Advancing present only after the search keeps present + i
                                // correct for this section and points it at the next section's
                                // start.
                                present = present + hashMaps.get(keys).size();
                                if (topic_data_activity.onCreate == 1)
                                    mcqTabValues.addAll(hashMaps.get(keys));
                                position++;
                            }

                    }
                } catch (Exception e) {
                }
                break;
            // Always clears and rebuilds both lists from the database, taking the last-viewed pair
            // from the static value saved by an earlier insert. When that value is null or empty,
            // id 0 and an empty function are used.
            case "read":
                try {
                    int lastViewedUserId = 0;
                    String lastViewedString = "";
                    String functionType = "";
                    // When the activity or its database handler is null, nothing is loaded and the
                    // lists are left as they were.
                    if(topic_data_activity != null && topic_data_activity.databaseHandlerPrepare != null) {
                        if (Topic_Data_Activity.lastReadfromServer != null && !Topic_Data_Activity.lastReadfromServer.equals("")) {
                            String[] lastViewedStrings = Topic_Data_Activity.lastReadfromServer.split(".::.");
                            lastViewedUserId = Integer.parseInt(lastViewedStrings[0]);
                            lastViewedString = lastViewedStrings[1];
                        }
                        hashMaps = topic_data_activity.databaseHandlerPrepare.getAllMcqTabValues(subjectId,  topic_data_activity.languageID);
                        if(hashMaps.containsKey("Continue where you left")){
                            topic_data_activity.resumeMcq =  hashMaps.get("Continue where you left").get(0);
                            hashMaps.remove("Continue where you left");
                        }
                        int position = 0;
                        int present = 0;
                        int found = 0;
                        mcqTabValues.clear();
                        positStrings.clear();
                        if (hashMaps != null) {
                            for (Map.Entry<String, ArrayList<McqTabValues>> entry : hashMaps.entrySet()) {
                                String keys = entry.getKey();
                                if (position == 0) {
                                    present = 0;
                                    positStrings.put(0, keys);
                                } else {
                                    positStrings.put(present, keys);
                                }
                                if (found == 0) {
                                    for (int i = 0; i < hashMaps.get(keys).size(); i++) {
                                        if (present != 0) {
                                            if (hashMaps.get(keys).get(i).getId() == lastViewedUserId && hashMaps.get(keys).get(i).getFunction().equals(lastViewedString)) {
                                                functionType = hashMaps.get(keys).get(i).getFunction();
                                                Topic_Data_Activity.functionTypeUser = functionType;
                                                Topic_Data_Activity.lastViewedUser = lastViewedUserId;
                                                Topic_Data_Activity.positionLastViewed = present+i;
                                                found = 1;
                                                break;
                                            }
                                        }

                                    }
                                }
                                present = present + hashMaps.get(keys).size();
                                mcqTabValues.addAll(hashMaps.get(keys));
                                position++;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                break;
            // Loads only the items matching the static Topic_Data_Activity.filterString, then
            // indexes them the same way as read. An empty result leaves both lists cleared.
            case "filter":
                try {
                    int lastViewedUserId = 0;
                    String lastViewedString = "";
                    String functionType = "";
                    hashMaps = topic_data_activity.databaseHandlerPrepare.getFilterMCq(subjectId, Topic_Data_Activity.filterString, topic_data_activity.languageID);
                    positStrings.clear();
                    mcqTabValues.clear();
                    if (Topic_Data_Activity.lastReadfromServer != null && !Topic_Data_Activity.lastReadfromServer.equals("")) {
                        String[] lastViewedStrings = Topic_Data_Activity.lastReadfromServer.split(".::.");
                        lastViewedUserId = Integer.parseInt(lastViewedStrings[0]);
                        lastViewedString = lastViewedStrings[1];
                    }
                    if(hashMaps.containsKey("Continue where you left")){
                        topic_data_activity.resumeMcq =  hashMaps.get("Continue where you left").get(0);
                        hashMaps.remove("Continue where you left");
                    }
                    int position = 0;
                    int present = 0;
                    int found = 0;

                    if (hashMaps != null && hashMaps.size()>0) {
                        for (Map.Entry<String, ArrayList<McqTabValues>> entry : hashMaps.entrySet()) {
                            String keys = entry.getKey();
                            if (position == 0) {
                                present = 0;
                                positStrings.put(0, keys);
                            } else {
                                positStrings.put(present, keys);
                            }
                            if (found == 0) {
                                for (int i = 0; i < hashMaps.get(keys).size(); i++) {
                                    if (present != 0) {
                                        if (hashMaps.get(keys).get(i).getId() == lastViewedUserId && hashMaps.get(keys).get(i).getFunction().equals(lastViewedString)) {
                                            functionType = hashMaps.get(keys).get(i).getFunction();
                                            Topic_Data_Activity.functionTypeUser = functionType;
                                            Topic_Data_Activity.lastViewedUser = lastViewedUserId;
                                            Topic_Data_Activity.positionLastViewed = present+i;
                                            found = 1;
                                            break;
                                        }
                                    }

                                }
                            }
                            present = present + hashMaps.get(keys).size();
                            mcqTabValues.addAll(hashMaps.get(keys));
                            position++;
                        }
                    }
                } catch (Exception e) {
                }
                break;
        }
        // onPostExecute ignores this value; results travel through the fields filled above.
        return "one";
    }


    @Override
    protected void onPostExecute(String s) {
        // Runs on the UI thread after doInBackground. Filter results go to filterSetData together
        // with the section index.
        if (type.equals("filter")) {
            if (topic_data_activity != null) {
                topic_data_activity.hashMaps = hashMaps;
                topic_data_activity.filterSetData(mcqTabValues,positStrings);
            }
        } else {
            if (topic_data_activity != null) {

                // An insert with onCreate not 1 did not rebuild the lists, so only the resume view
                // is refreshed. A first insert and every read pass the map and lists on through
                // checkData.
                if (topic_data_activity.onCreate == 1 || !type.equals("insert")) {
                    topic_data_activity.hashMaps = hashMaps;
                    topic_data_activity.checkData(mcqTabValues, positStrings);
                } else {
                    topic_data_activity.setResumeLinear();
                }

            }
        }
    }
}
