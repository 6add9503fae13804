package com.obvelia.medical.obvelia.Helper;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/** Callback for HelperVolley. Callers override either form of notifySuccess. */
public interface IResult {
    default void notifySuccess(JSONObject response) {
    }

    default void notifySuccess(String requestType, JSONObject response) {
        notifySuccess(response);
    }

    void notifyError(String requestType, VolleyError error);
}
