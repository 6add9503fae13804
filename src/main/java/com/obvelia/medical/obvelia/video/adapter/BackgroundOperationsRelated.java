/*
 * Runs a database insert off the main thread for either a RelatedVideoFragment or an
 * MCQBankTakeTest, whichever the constructor supplied. It then calls that owner's setDataAfterApi
 * on the main thread. The caller must assign response before execute, since doInBackground reads
 * its mcqTabValues array.
 */
package com.obvelia.medical.obvelia.video.adapter;

import android.content.Context;

import com.obvelia.medical.obvelia.Helper.VolleyOperations;
import com.obvelia.medical.obvelia.MCQBankTakeTest;

import org.json.JSONObject;

public class BackgroundOperationsRelated extends android.os.AsyncTask<String, String, String> {

    RelatedVideoFragment relatedVideoFragment;
    MCQBankTakeTest mcqBankTakeTest;

    public JSONObject response;
    String type;


    Context context;

    public BackgroundOperationsRelated(RelatedVideoFragment relatedVideoFragment, String type, Context context) {
        this.relatedVideoFragment = relatedVideoFragment;
        this.context = context;
        this.type = type;
    }

    public BackgroundOperationsRelated(MCQBankTakeTest mcqBankTakeTest, String type, Context context) {
        this.mcqBankTakeTest = mcqBankTakeTest;
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {

        // Only the type "insert" does any work. Any other type goes straight to the return, and
        // onPostExecute still runs.
        switch (type) {

            case "insert":
                // Any exception, including a missing mcqTabValues key or a null response, is
                // swallowed, so a failed insert still leads to setDataAfterApi.
                try {
                    String mcqTabValuesJsonStr = "";

                    VolleyOperations volleyOperations = new VolleyOperations();

                    // The array is turned into a string keyed by the owner's parentSubjectId. It
                    // is stored only when the owner's databaseHandlerPrepare exists.
                    if (relatedVideoFragment != null) {
                        mcqTabValuesJsonStr = volleyOperations.getMcqTabValues(response.getJSONArray("mcqTabValues"), relatedVideoFragment.parentSubjectId);
                        if (relatedVideoFragment != null && relatedVideoFragment.databaseHandlerPrepare != null) {
                            relatedVideoFragment.databaseHandlerPrepare.insertMcqTabValues(relatedVideoFragment.parentSubjectId, mcqTabValuesJsonStr, relatedVideoFragment.lanagueID);

                        }
                    }
                    if (mcqBankTakeTest != null) {
                        mcqTabValuesJsonStr = volleyOperations.getMcqTabValues(response.getJSONArray("mcqTabValues"), mcqBankTakeTest.parentSubjectId);
                        if (mcqBankTakeTest != null && mcqBankTakeTest.databaseHandlerPrepare != null) {
                            mcqBankTakeTest.databaseHandlerPrepare.insertMcqTabValues(mcqBankTakeTest.parentSubjectId, mcqTabValuesJsonStr, mcqBankTakeTest.languageID);

                        }
                    }


                } catch (Exception e) {

                }


                break;

        }
        // onPostExecute never reads this result string.
        return "one";
    }

    @Override
    protected void onPostExecute(String result) {
        // The fragment is refreshed only while it still has a context, so a detached fragment is
        // skipped.
        if (relatedVideoFragment != null && relatedVideoFragment.getContext() != null) {
            relatedVideoFragment.setDataAfterApi();
        }
        if (mcqBankTakeTest != null && mcqBankTakeTest.getApplicationContext() != null) {
            mcqBankTakeTest.setDataAfterApi();
        }
    }
}
