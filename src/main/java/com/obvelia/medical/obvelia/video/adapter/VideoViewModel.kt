/*
 * Holds the playback, download, rating and usage-time state of a video screen, and fetches its
 * data from a learning portal through Volley. Every request reads the user and keys that init
 * stores, so init is expected to run first. getVollyApiVideo posts a play request, and its success
 * handler passes the JSON to dataOperations. That parses it on an IO coroutine through operations,
 * then posts either an issue code to mutuableIssue or the parsed Video to video on the main
 * thread. getFirstFunction loads decrypted notes into htmlValue, getFeedbackTags splits rating
 * tags into two groups and notifies the VideoInterface, and the two save methods add up time spent
 * in video and notes.
 */
package com.obvelia.medical.obvelia.video.adapter

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.android.volley.VolleyError
import com.google.firebase.iid.FirebaseInstanceId
import com.obvelia.medical.obvelia.ApplicationController
import com.obvelia.medical.obvelia.CommonActivity
import com.obvelia.medical.obvelia.Constant.Constant
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandlerVideo
import com.obvelia.medical.obvelia.Helper.CommonForVolley
import com.obvelia.medical.obvelia.Helper.HelperUtil
import com.obvelia.medical.obvelia.Helper.HelperVolley
import com.obvelia.medical.obvelia.Helper.IResult
import com.obvelia.medical.obvelia.Helper.VolleyOperations
import com.obvelia.medical.obvelia.Pref
import com.obvelia.medical.obvelia.VideoActivity
import com.obvelia.medical.obvelia.model.RatingByUser
import com.obvelia.medical.obvelia.model.RatingValue
import com.obvelia.medical.obvelia.model.User
import com.obvelia.medical.obvelia.model.Video
import com.obvelia.medical.obvelia.model.VideoDownload

import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.TreeMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

class VideoViewModel : ViewModel() {
    var drmSessionError: String? = null
    var firstDone = 0
    private var sendTokenFlag = 0
    var seekTime: Long? = 0
    /**
     * Starts at 3 and init resets it to 3; operations replaces it with the server's
     * shouldPlayVideo value.
     */
    var shouldPlay = 3
    var loadError: String? = null
    var paper: String? = null
    /**
     * Set to 1 while a play request is in flight, so a second call to getVollyApiVideo sends
     * nothing and just returns the LiveData.
     */
    var videoRequest = 0
    var showSubtitle = 0
    var bookmarkStatus = 0
    var resolutionSelected = 0
    var hashMap: TreeMap<Int, Int>? = TreeMap()
    /**
     * Running totals that saveVideoTimeInVariable and saveNotesTimeInVaraible grow by the
     * HelperUtil difference for each finished span.
     */
    internal var appUsedForVideoTime: Long = 0
    internal var appUsedForNotesTime: Long = 0
    var videoInterface: VideoInterface? = null
    var uri: Uri? = null
    private var sendDevice = 120
    var user: User? = null
    var isPlayedOnce = 0
    var aes: String? = null
    /**
     * While positive, operations keeps the current resolutionSelected instead of taking the
     * server's value.
     */
    var seekTimeError: Long = 0
    var appUsedforVideoDate: Date? = null

    var statusDownload: Int = 0
    var appUsedforNotesDate: Date? = null
    var apikey: String? = null
    var notesViewVisible = 0
    /**
     * Holds the issue code from the last parse ("change1", "change2" or "userNotverified"), or
     * null; it is checked before the parsed video.
     */
    var stringissue: String? = null
    var speedRun = 0
    var tranistion = 0
    var quesID: String? = null
    var licenseUrl: String? = null
    var firstSeekTime = 0
    internal var videoActivity: VideoActivity? = null
    var markComplete = 0
    var markCompleteManual = 0
    var videoDownload: VideoDownload? = null
    var languageID: Int? = 1
    internal var context: Context? = null
    var downloaded: Int = 0
    var subjectId: String? = null
    var firebaseToken: String? = null
    var databaseHandlerVideo: DatabaseHandlerVideo? = null
    var video: MutableLiveData<Video> = MutableLiveData()
    val mutuableIssue: MutableLiveData<String> = MutableLiveData()
    var ratingByUser: RatingByUser? = null
    var playFlag = 0
    var htmlValue = MutableLiveData<String>()
    var errorCode: Int = 0
    var onDrmKeysRemoved: String = ""
    var playerInErrorState: Int = 0
    /**
     * After getFeedbackTags succeeds, key 3 holds tags whose rating is 3 or lower and key 4 holds
     * the rest.
     */
    var ratingValue: HashMap<Int, ArrayList<RatingValue>> = HashMap()

    /**
     * Resets the per-screen flags and reloads the saved AES key, api key, language and token from
     * Pref. A Firebase token is requested only when none was saved.
     */
    fun init(user: User?) {
        this.user = user
        sendTokenFlag = 0
        shouldPlay = 3
        firstSeekTime = 0
        firstDone = 0
        seekTimeError = 0
        markComplete = 0
        playFlag = 0
        statusDownload = 0
        aes = Pref.prefs?.getString("AESKey", "")
        apikey = Pref.prefs?.getString(Constant.apiKey, "")
        // Falls back to language 1 when nothing is stored.
        languageID = Pref.prefs?.getInt(Constant.languageID, 1)
        firebaseToken = Pref.prefs?.getString("firebaseToken", "")
        speedRun = 0
        resolutionSelected = 0
        databaseHandlerVideo = DatabaseHandlerVideo()
        if (firebaseToken == "") {
            firebaseToken = FirebaseInstanceId.getInstance().token.toString() + ""
        }
    }


    /**
     * Returns htmlValue at once; it is filled later, and only when the response status is "true".
     * Errors and other statuses leave its previous value in place.
     */
    fun getFirstFunction(): MutableLiveData<String> {
        val iResult = object : IResult {
            override fun notifySuccess(response: JSONObject) {
                try {

                    if (response.getString("status") == "true") {
                        val data = response.getString("html")
                        // The notes are decrypted with the first 32 characters of the api key
                        val key = apikey?.substring(0, 32)
                        htmlValue.value = CommonForVolley.GetData(data, key)
                    }
                    return

                } catch (e: Exception) {

                }
            }

            override fun notifyError(requestType: String, error: VolleyError) {

            }

        }
        val helperVolley = HelperVolley(iResult, ApplicationController.getInstance())
        try {
            val jsonObject = HashMap<String, String?>()
            jsonObject["email"] = user?.email
            jsonObject["appName"] = Constant.appName
            jsonObject["platform"] = "android"
            jsonObject["version"] = "26"
            jsonObject["courseID"] = user?.courseId.toString() + ""
            // A non-null subjectId is sent under videoID; otherwise the subjectID key is added
            // with its null value.
            if (subjectId != null)
                jsonObject["videoID"] = subjectId
            else
                jsonObject["subjectID"] = subjectId
            jsonObject["apiKey"] = apikey
            helperVolley.postDataVolleyJsonParams("POSTCALL", "https://web.learning-portal.example/v2/getNotes", jsonObject)
        } catch (e: Exception) {

        }
        return htmlValue
    }

    /**
     * Clears playerInErrorState on each call, even when the in-flight guard skips the request. The
     * returned LiveData gets the parsed video, or null on a network error.
     */
    fun getVollyApiVideo(): MutableLiveData<Video> {
        playerInErrorState = 0
        if (videoRequest == 0) {
            videoRequest = 1
            val iResult = object : IResult {
                override fun notifySuccess(response: JSONObject) {
                    videoRequest = 0
                    dataOperations(response)
                }


                override fun notifyError(requestType: String, error: VolleyError) {
                    videoRequest = 0
                    // Null tells observers that the request failed.
                    video.value = null
                }
            }
            val helperVolley = HelperVolley(iResult, context)
            val headers = HashMap<String, String?>()
            headers["courseID"] = user?.courseId.toString() + ""
            headers["email"] = user?.email
            // If subjectId is null, Kotlin string concatenation puts the text "null" in this
            // header.
            headers["id"] = subjectId + ""
            headers["paper"] = paper
            headers["platform"] = "android"
            headers["version"] = "26"
            headers["appName"] = Constant.appName
            headers["apiKey"] = apikey
            headers["uniqueDeviceID"] = CommonActivity.androidId
            headers["token"] = firebaseToken
            // A local copy lets the nullable property be smart-cast before it goes into the map.
            val quesID = this.quesID
            if (quesID != null)
                headers["quesID"] = quesID
            helperVolley.postDataVolleyJsonParams("POSTCALL", "https://web.learning-portal.example/prepare/video/play", headers)

        }
        return video
    }

    /**
     * Parsing runs off the main thread. The result is then handed to the main dispatcher, because
     * LiveData.value may only be set there.
     */
    fun dataOperations(response: JSONObject) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = withContext(Dispatchers.IO) { operations(response) }
            setTextOnMainThreadOperations(result)
        }
    }

    /**
     * An issue code wins over a parsed video. When both are null nothing is posted here; the parse
     * failure has already posted null itself.
     */
    private suspend fun setTextOnMainThreadOperations(parsedVideo: Video?) {
        withContext(Dispatchers.Main) {
            if (stringissue != null) {
                mutuableIssue.value = stringissue
            } else if (parsedVideo != null) {
                video.value = parsedVideo
            }

        }
    }

    /**
     * Returns a Video only for a verified user whose changePassword is 0. Otherwise it sets
     * stringissue and returns null. Any missing or mistyped key throws and ends in the catch.
     */
    fun operations(response: JSONObject): Video? {


        try {
            // Cleared first so an issue from an earlier response is not reposted with this one.
            stringissue = null
            sendDevice = 120
            speedRun = 0
            val speed = response.getString("videoSpeed")
            // Maps the server's playback speed to the player's speed index
            when (speed.trim { it <= ' ' }) {
                "1", "1x" -> {
                    speedRun = 0
                }
                "1.2", "1.2x" -> {
                    speedRun = 2
                }
                "1.5", "1.5x" -> {
                    speedRun = 3
                }
                "2", "2.0", "2.0x" -> {
                    speedRun = 5
                }
                ".8", "0.8", "0.8x" -> {
                    speedRun = 1
                }
                "1.8", "1.8x" -> {
                    speedRun = 4
                }
            }
            var resoln = (response.getString("videoResolution") ?: "").trim { it <= ' ' }
            // While seekTimeError is positive, the resolution already chosen is kept and the
            // server's value is ignored.
            if (seekTimeError > 0) {
            } else {
                if (resoln.contains("uto") || resoln.contains("UTO")) {
                    resolutionSelected = 0
                } else {
                    // For example, "720p" becomes 720. "Auto" or "AUTO" is caught above and
                    // selects 0. A non-numeric remainder throws, and the catch below ends parsing
                    // with null posted.
                    resoln = resoln.replace("p", "").replace("P", "")
                    if (resoln != "") {
                        resolutionSelected = Integer.parseInt(resoln)
                    }
                }
            }
            // The value is discarded, but the call still throws if the key is missing or not an
            // integer, which sends parsing to the catch.
            response.getInt("checkRootedDevice")
            val subTitles = Pref.prefs?.getInt("subTitles", 2)
            // A saved value of 1 or 2 turns subtitles on, and 2 is also the default when nothing
            // is stored. Any other value turns them off.
            showSubtitle = if (subTitles != 2 && subTitles != 1) {
                0
            } else {
                1
            }
            // Example: changePassword 1 gives "change1" and any other non-zero value gives
            // "change2". An unverified user with changePassword 0 gives "userNotverified".
            if (response.getString("isUserVerified") == "1" && response.getInt("changePassword") == 0) {
                shouldPlay = response.getInt("shouldPlayVideo")
                // The existing playFlag survives only when the server allows play with value 1;
                // any other value clears it.
                playFlag = if (shouldPlay == 1) {
                    playFlag
                } else {
                    0
                }
                return VolleyOperations().getVideo(response)
            } else if (response.getInt("changePassword") != 0) {
                if (response.getInt("changePassword") == 1) {
                    stringissue = "change1"
                } else {
                    stringissue = "change2"
                }

            } else {
                stringissue = "userNotverified"
            }

        } catch (e: Exception) {
            // Posts the same null as a failed request, so the screen shows the error
            video.postValue(null)

        }
        return null

    }

    /**
     * Adds the span since appUsedforNotesDate, then clears the date so a repeat call cannot count
     * the same span twice.
     */
    fun saveNotesTimeInVaraible() {
        if (appUsedforNotesDate != null) {
            appUsedForNotesTime = appUsedForNotesTime + HelperUtil().printDifference(appUsedforNotesDate)
            appUsedforNotesDate = null
        }
    }

    /**
     * Same pattern for video time; nothing is added unless a start date was recorded.
     */
    fun saveVideoTimeInVariable() {
        if (appUsedforVideoDate != null) {
            appUsedForVideoTime = appUsedForVideoTime + HelperUtil().printDifference(appUsedforVideoDate)
            appUsedforVideoDate = null
        }


    }

    fun setListeners(viddeoInterface: VideoInterface) {
        videoInterface = viddeoInterface

    }


    /**
     * Requests the rating tag list for the current video. On success it rebuilds ratingValue and
     * then calls fetchRatingParams(true) on the listener.
     */
    fun getFeedbackTags(user: User) {
        val iResult = object : IResult {
            override fun notifySuccess(response: JSONObject) {
                try {
                    if (response.getBoolean("status")) {
                        // The map is cleared before refilling so tags from an earlier response do
                        // not linger.
                        this@VideoViewModel.ratingValue.clear()
                        var bad = ArrayList<RatingValue>()
                        var good = ArrayList<RatingValue>()
                        // The cast throws if data is not an array, and the catch below only logs
                        // it.
                        val dataOfResponse = response.get("data") as JSONArray
                        if (dataOfResponse.length() > 0) {
                            for (i in 0 until dataOfResponse.length()) {
                                val item = dataOfResponse.getJSONObject(i)
                                val ratingValue = RatingValue(item.getInt("id"), item.getString("name"), item.getInt("ratingValue"))
                                // Example: a tag with ratingValue 3 goes into the low group under
                                // key 3, and one with 4 goes into the high group under key 4.
                                if (ratingValue.rating <= 3)
                                    bad.add(ratingValue)
                                else
                                    good.add(ratingValue)

                            }
                        }
                        ratingValue.put(3, bad)
                        ratingValue.put(4, good)
                        // The listener is called only after both lists are stored, so it always
                        // reads a complete map.
                        if (videoInterface != null) videoInterface?.fetchRatingParams(true)
                    }
                } catch (e: Exception) {
                    Log.v("Exp", "Some Exception Occured in volleyDeviceCheck:" + "videoActivity")
                }

            }

            override fun notifyError(requestType: String, error: VolleyError) {

            }

        }
        val helperVolley = HelperVolley(iResult, ApplicationController.getInstance())
        try {
            val jsonObject = HashMap<String, String?>()
            jsonObject["email"] = user.email
            jsonObject["paperID"] = "1"
            // Null until a video has been parsed into the LiveData.
            jsonObject["uniqueVideoID"] = video.value?.uniqueId
            jsonObject["rating"] = 0.toString()
            jsonObject["comment"] = ""
            jsonObject["appName"] = Constant.appName
            jsonObject["apiKey"] = apikey
            jsonObject["platform"] = "android"
            jsonObject["version"] = "26"
            jsonObject["moduleType"] = "1"
            jsonObject["getRatingsValues"] = "1"
            helperVolley.postDataVolleyJsonParams("POSTCALL", "https://web.learning-portal.example/prepare/videoRating", jsonObject)
        } catch (e: Exception) {
            Log.v("exp", "Some Exception Occured :" + "sending device token")
        }
    }

}
