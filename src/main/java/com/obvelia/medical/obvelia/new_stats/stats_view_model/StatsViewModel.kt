/*
 * Sends a POST request with the user's email, the API key and fixed app fields through
 * HelperVolley, then turns a successful JSON reply into a TestPerformance held in LiveData.
 * getTestGraph returns its LiveData at once, and the callback fills it later. testPerformance
 * reads two nested objects, testGraph and testSubjGraph, and maps their arrays into model lists,
 * using objects as the shared index-to-object helper. The view model keeps no state between calls.
 */
package com.obvelia.medical.obvelia.new_stats.stats_view_model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.VolleyError
import com.obvelia.medical.obvelia.Constant.Constant
import com.obvelia.medical.obvelia.Helper.HelperVolley
import com.obvelia.medical.obvelia.Helper.IResult
import com.obvelia.medical.obvelia.model.Badges
import com.obvelia.medical.obvelia.model.Details
import com.obvelia.medical.obvelia.model.PerformanceTest
import com.obvelia.medical.obvelia.model.SubjectStrengthTest
import com.obvelia.medical.obvelia.model.TestGraph
import com.obvelia.medical.obvelia.model.TestPerformance
import com.obvelia.medical.obvelia.model.TestSubjGraph
import com.obvelia.medical.obvelia.model.User
import org.json.JSONArray
import org.json.JSONObject

/** Fetches the user's test performance for the test graph. */
class StatsViewModel : ViewModel() {

    /** Posts the request; the result gets a value when a reply with status true arrives. */
    fun getTestGraph(apiKey: String, user: User, context: Context): LiveData<TestPerformance> {
        // A new LiveData is made on each call, so separate callers never see each other's replies.
        val result = MutableLiveData<TestPerformance>()
        val mResultCallback = object : IResult {
            override fun notifySuccess(response: JSONObject) {
                // optBoolean treats a missing status as false, so such a reply leaves the result
                // without a value.
                if (response.optBoolean("status")) {
                    // Uses setValue, which LiveData allows only on the main thread.
                    // testPerformance throws if testGraph or testSubjGraph is missing, so then no
                    // value is set.
                    result.value = testPerformance(response)
                }
            }

            override fun notifyError(requestType: String, error: VolleyError) {
            }
        }
        val params = HashMap<String, String>()
        params["email"] = user.email
        params["apiKey"] = apiKey
        params["appName"] = Constant.appName
        params["platform"] = "android"
        params["version"] = "26"
        HelperVolley(mResultCallback, context)
            .postDataVolleyJsonParams("POSTCALL", "https://web.app-backend.example/v2/getTestGraph", params)
        return result
    }

    /**
     * Turns a nullable JSONArray into its objects, in order. For a null or empty array the range
     * is 0 until 0, so the !! is never reached and the result is an empty list. An element that is
     * not an object makes getJSONObject throw.
     */
    private fun objects(array: JSONArray?): List<JSONObject> =
        (0 until (array?.length() ?: 0)).map { array!!.getJSONObject(it) }

    private fun testPerformance(response: JSONObject): TestPerformance {
        // getJSONObject throws a JSONException when testGraph is missing, unlike the opt calls
        // below, which fall back to defaults.
        val graph = response.getJSONObject("testGraph")
        // A missing details array gives null, while an empty one gives an empty list, so
        // PerformanceTest can tell the two cases apart.
        val tests = objects(graph.optJSONArray("performance")).map { test ->
            val details = test.optJSONArray("details")?.let { array ->
                objects(array).mapTo(ArrayList()) { Details(it.optString("label"), it.optString("value")) }
            }
            // has() decides between null and a number: {"coordinate": 72.5} yields 72.5f, a
            // missing key yields null, and a non-numeric value makes getDouble throw.
            PerformanceTest(
                test.optString("uniquePaperID"), test.optString("name"), test.optString("testDate"),
                if (test.has("coordinate")) test.getDouble("coordinate").toFloat() else null, details
            )
        }
        // This object is also required: a reply without testSubjGraph throws here even after
        // testGraph has parsed.
        val subjects = response.getJSONObject("testSubjGraph")
        val badges = objects(subjects.optJSONArray("badges"))
            .mapTo(ArrayList()) { Badges(it.optInt("id"), it.optString("name"), it.optString("color")) }
        // optInt reads 0 when a key is missing and converts numeric strings, so "40" becomes 40.
        val strength = objects(subjects.optJSONArray("subjectStrength")).mapTo(ArrayList()) {
            SubjectStrengthTest(it.optString("name"), it.optString("accuracy"), it.optInt("coordinate"), it.optInt("badgeID"))
        }
        // tests is copied into an ArrayList because TestGraph takes an ArrayList and map returns a
        // List. badges and strength were built with mapTo(ArrayList()) and pass as they are.
        return TestPerformance(
            TestGraph(graph.optInt("maxGraphRange"), ArrayList(tests)),
            TestSubjGraph(subjects.optString("title"), badges, strength)
        )
    }
}
