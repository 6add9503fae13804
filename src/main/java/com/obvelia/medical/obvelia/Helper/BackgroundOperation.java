package com.obvelia.medical.obvelia.Helper;

import android.os.AsyncTask;

import com.obvelia.medical.obvelia.MainActivity;
import com.obvelia.medical.obvelia.model.dashBoardCourseTitle;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stores a server reply off the main thread, then shows it on the main thread. "mainActivity":
 * home's dashboard, through the MainActivityHelper that requested it.
 */
public class BackgroundOperation extends AsyncTask<String, Void, ArrayList<dashBoardCourseTitle>> {
    private final String type;
    private final MainActivity activity;

    public BackgroundOperation(String type, MainActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    protected ArrayList<dashBoardCourseTitle> doInBackground(String... response) {
        if (type.equals("mainActivity")) {
            try {
                return activity.mainActivityHelper.insertResponseBackground(new JSONObject(response[0]));
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<dashBoardCourseTitle> dashBoardCourseTitles) {
        if (type.equals("mainActivity")) {
            activity.mainActivityHelper.updateFragment(dashBoardCourseTitles);
        }
    }
}
