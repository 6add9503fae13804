/*
 * Ends a signed-in session. callVolley posts a logout notice carrying the email and the stored
 * apiKey. logout sends that notice when a user is stored, deletes the local content except videos,
 * resets the session keys in the "surgery" preferences and opens the login screen over a cleared
 * task. The notice reads the apiKey before logout blanks it, so the request still carries the key.
 */
package com.obvelia.medical.obvelia.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseOperationsMain;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.IResult;
import com.obvelia.medical.obvelia.login;
import com.obvelia.medical.obvelia.model.User;

import java.util.HashMap;
import java.util.Map;

/** Logout: the server's notice, the stored content and the session. */
public class Helper {

    /** Tells the server that this device's session for the email has ended. */
    public void callVolley(Context context, String email) {
        // Errors are dropped: logout carries on whether or not the server ever receives the
        // notice.
        IResult result = new IResult() {
            @Override
            public void notifyError(String requestType, VolleyError error) {
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        // The key is read now, at call time, so this must run before logout blanks it; with no key
        // stored, the empty string is sent.
        params.put("apiKey", context.getSharedPreferences("surgery", Context.MODE_PRIVATE).getString(Constant.apiKey, ""));
        params.put("appName", Constant.appName);
        params.put("platform", "android");
        new HelperVolley(result, context).postDataVolleyJsonParams("POSTCALL", "https://web.example/logout", params);
    }

    /** Logs out from the given screen: notice, content but videos deleted, session cleared, login opened. */
    public void logout(Activity activity) {
        // With no stored user there is no email to report, so the notice is skipped, but the local
        // reset below still runs.
        User user = new DataHandlerUser().getUser();
        if (user != null) {
            callVolley(activity.getApplicationContext(), user.getEmail());
        }
        new DatabaseOperationsMain().deleteContentWithoutVideos();
        SharedPreferences.Editor editor = activity.getSharedPreferences("surgery", Context.MODE_PRIVATE).edit();
        // A zero userId is what login's onCreate takes as signed out, so the next launch shows the
        // sign-in screen instead of MainActivity.
        editor.putInt("userId", 0);
        editor.putInt("notificationNumber", 0);
        editor.putString("userPhone", "");
        editor.putInt("userPrepCash", 0);
        editor.putString(Constant.apiKey, "");
        editor.putString(Constant.treasureDateKey, "0");
        // commit writes synchronously, so the reset values are in place before the login screen's
        // onCreate reads userId.
        editor.commit();
        Intent intent = new Intent(activity, login.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back cannot return to a
        // signed-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
