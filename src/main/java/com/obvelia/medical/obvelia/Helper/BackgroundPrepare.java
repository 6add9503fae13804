/*
 * Runs PrepareHelper.insertTestsSS1 on the given response on an AsyncTask worker thread, keeping
 * that work off the main thread.
 */
package com.obvelia.medical.obvelia.Helper;

import android.os.AsyncTask;

import com.obvelia.medical.obvelia.prepare.PrepareHelper;
import com.obvelia.medical.obvelia.prepare.Prepare_Activity;

import org.json.JSONObject;

/** Stores the prefetched "tests" papers (PrepareHelper.insertTestsSS1) off the main thread. */
public class BackgroundPrepare extends AsyncTask<String, String, String> {
    PrepareHelper prepareHelper;
    JSONObject response;

    public BackgroundPrepare(Prepare_Activity activity, PrepareHelper prepareHelper, JSONObject response) {
        this.prepareHelper = prepareHelper;
        this.response = response;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The response stored at construction is used here, not the execute arguments. The
        // constant result string is returned to an onPostExecute that this class does not
        // override.
        prepareHelper.insertTestsSS1(response);
        return "one";
    }
}
