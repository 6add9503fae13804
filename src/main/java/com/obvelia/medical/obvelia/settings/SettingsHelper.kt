/*
 * Sends one user-setting change to the backend as a POST carrying the user's email, course, app
 * identity, API key and push token, plus the changed column and its new value. The callback reacts
 * only to success, and only for "downloadVideoResolution" does it copy the value into the given
 * preferences. So the local resolution changes only after the server has replied.
 */
package com.obvelia.medical.obvelia.settings

import android.content.Context
import android.content.SharedPreferences

import com.android.volley.VolleyError
import com.google.firebase.iid.FirebaseInstanceId
import com.obvelia.medical.obvelia.Constant.Constant
import com.obvelia.medical.obvelia.Helper.HelperVolley
import com.obvelia.medical.obvelia.Helper.IResult
import com.obvelia.medical.obvelia.model.User

import java.util.HashMap

import org.json.JSONObject

class SettingsHelper {

    /**
     * type names the server column and value is its new text; both are sent unchanged.
     */
    fun updateConfin(value: String, type: String, pref: SharedPreferences, context: Context, user: User, apiKey: String) {
        try {
            val mResultCallback: IResult = object : IResult {
                override fun notifySuccess(response: JSONObject) {
                    // Keep the chosen download resolution locally once the server has accepted it
                    if (type.equals("downloadVideoResolution")) {
                        val editor: SharedPreferences.Editor? = pref.edit()
                        editor?.putString("downloadResolution", value)
                        editor?.apply()
                    }
                }

                override fun notifyError(requestType: String, error: VolleyError) {
                }
            }
            val mVolleyService: HelperVolley = HelperVolley(mResultCallback, context)
            val params: HashMap<String, String> = HashMap<String, String>()
            params["email"] = user.email
            params["appName"] = Constant.appName
            params["platform"] = "android"
            params["version"] = "26"
            params["apiKey"] = apiKey
            // Appending "" turns the numeric course id into text, so 7 is sent as "7".
            params["courseID"] = user.courseId.toString() + ""
            params["column"] = type
            params["value"] = value
            val firebaseInstanceId: FirebaseInstanceId = FirebaseInstanceId.getInstance()
            // String concatenation makes a null token arrive as the text "null".
            val token: String = firebaseInstanceId.token + ""
            params["token"] = token
            mVolleyService.postDataVolleyJsonParams("POSTCALL", "https://web.app-backend.example/user/updateUserSetting", params)
        } catch (e: Exception) {
        }
    }
}
