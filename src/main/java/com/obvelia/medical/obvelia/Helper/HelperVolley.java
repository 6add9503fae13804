package com.obvelia.medical.obvelia.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obvelia.medical.obvelia.Constant.Constant;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Every server call but the dashboard goes through here. Replies are parsed as a JSON object and
 * handed to the IResult with the request type; a reply that is not one arrives as an error.
 */
public class HelperVolley {
    private static RequestQueue queue;
    private static Context queueContext;
    private final IResult mResultCallback;
    private final Context mContext;

    public HelperVolley(IResult resultCallback, Context context) {
        mResultCallback = resultCallback;
        mContext = context;
    }

    /** The system property obvelia.server, when set, replaces the URL's scheme and host. */
    public static String serverUrl(String url) {
        String server = System.getProperty("obvelia.server");
        return server == null || server.isEmpty() ? url : url.replaceFirst("^[A-Za-z]+://[^/]+", server);
    }

    private static synchronized RequestQueue queue(Context context) {
        // one queue for each application (a new one after the application is replaced)
        if (queue == null || queueContext != context.getApplicationContext()) {
            if (queue != null) {
                queue.stop();
            }
            queueContext = context.getApplicationContext();
            queue = Volley.newRequestQueue(queueContext);
        }
        return queue;
    }

    /** Form post with the stored auth token as the AUTH_TOKEN header. */
    public void postDataVolleyJsonParams(String requestType, String url, Map<String, String> params) {
        post(requestType, url, params, true);
    }

    public void postDataVolleyJsonParams_noAUTH(String requestType, String url, Map<String, String> params) {
        post(requestType, url, params, false);
    }

    public void postDataVolleyParams(String requestType, String url, JSONObject sendObj, Map<String, String> params) {
        post(requestType, url, params, false);
    }

    public void postDataVolleyParamsEncrypted(String requestType, String body, Context context, String url) {
        postDataVolleyParamsEncrypted(requestType, body, null, context, url);
    }

    /**
     * Sends body encrypted with the user's AESKey: checksum is random key, IV, encrypted body and a
     * 10-character tag; access_code is the AESKey under the server's RSA key.
     */
    public void postDataVolleyParamsEncrypted(String requestType, String body, JSONObject sendObj, Context context, String url) {
        try {
            String aes = context.getSharedPreferences("surgery", Context.MODE_PRIVATE).getString("AESKey", "");
            CommonForVolley commonForVolley = new CommonForVolley();
            String ivkey = commonForVolley.GenerateIVKey();
            String rendomkey = commonForVolley.GenerateRendomKey();
            Map<String, String> params = new HashMap<>();
            params.put("checksum", rendomkey + ivkey + commonForVolley.encrypt(aes, ivkey, body)
                    + commonForVolley.encrypt(rendomkey, ivkey, aes).substring(0, 10));
            params.put("access_code", commonForVolley.encryptData(aes));
            post(requestType, url, params, false);
        } catch (Exception e) {
            mResultCallback.notifyError(requestType, new VolleyError(e));
        }
    }

    private void post(final String requestType, String url, Map<String, String> params, boolean auth) {
        final Map<String, String> form = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        SharedPreferences preferences = mContext.getSharedPreferences("surgery", Context.MODE_PRIVATE);
        final Map<String, String> headers = new HashMap<>();
        if (auth) {
            headers.put(Constant.auth_token, preferences.getString(Constant.auth_token, ""));
        }
        StringRequest request = new StringRequest(Request.Method.POST, serverUrl(url), response -> {
            JSONObject json;
            try {
                json = new JSONObject(response);
            } catch (Exception e) {
                mResultCallback.notifyError(requestType, new VolleyError(e));
                return;
            }
            mResultCallback.notifySuccess(requestType, json);
        }, error -> mResultCallback.notifyError(requestType, error)) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue(mContext).add(request);
    }
}
