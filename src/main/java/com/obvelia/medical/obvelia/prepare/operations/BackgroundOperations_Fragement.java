/*
 * Writes a subject's tab names and their converted sections to the database in doInBackground,
 * then has Prepare_Second_Page_Fragment re-read them through setData in onPostExecute. The caller
 * sets response and picks the type; only "insert" writes anything, and every type ends in the same
 * rebuild.
 */
package com.obvelia.medical.obvelia.prepare.operations;

import android.content.Context;
import android.os.AsyncTask;

import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandlerPrepare;
import com.obvelia.medical.obvelia.Helper.VolleyOperations;
import com.obvelia.medical.obvelia.prepare.PrepareHelper;
import com.obvelia.medical.obvelia.prepare.fragment.Prepare_Second_Page_Fragment;

import org.json.JSONObject;

/**
 * Stores a head's tabs and their sections off the UI thread ("insert", with response set before
 * execute()), then asks the fragment, while it is still attached, to show them.
 */
public class BackgroundOperations_Fragement extends AsyncTask<String, String, String> {
    Prepare_Second_Page_Fragment prepare_second_page_fragment;
    PrepareHelper prepareHelper;
    String type;
    Context context;
    public int subjectId;
    /**
     * Must hold the server reply, with mcqTabValues and tabNames arrays, before execute().
     */
    public JSONObject response;

    public BackgroundOperations_Fragement(Prepare_Second_Page_Fragment prepare_second_page_fragment, PrepareHelper prepareHelper, String type, Context context, int subjectId) {
        this.prepare_second_page_fragment = prepare_second_page_fragment;
        this.prepareHelper = prepareHelper;
        this.type = type;
        this.context = context;
        this.subjectId = subjectId;
    }

    @Override
    protected String doInBackground(String... strings) {
        if (type.equals("insert")) {
            try {
                // Both arrays are read before insertTabs runs, so a reply lacking either one
                // writes nothing.
                String tabValues = new VolleyOperations().getMcqTabValues(response.getJSONArray("mcqTabValues"), subjectId);
                // Any failure, a null response included, is swallowed and nothing is stored;
                // setData still runs afterward.
                new DatabaseHandlerPrepare().insertTabs(subjectId, response.getJSONArray("tabNames").toString(), tabValues);
            } catch (Exception e) {
            }
        }
        return "one";
    }

    @Override
    protected void onPostExecute(String s) {
        // A detached fragment has no context, so setData is skipped.
        if (prepare_second_page_fragment.getContext() != null) {
            prepare_second_page_fragment.setData();
        }
    }
}
