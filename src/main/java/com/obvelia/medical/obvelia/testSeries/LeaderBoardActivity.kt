/*
 * Shows the ranking for one test paper. onCreate reads the paper id from the launching intent and
 * shows a progress bar. If a connection exists, volleyIntial posts the user's email, app identity,
 * API key, push token and paper id to the leaderboard endpoint; otherwise a toast is shown and the
 * bar stays visible. A successful reply goes through the callback to insertResponse, which turns
 * each "leaderBoard" entry into a LeaderBoard row, fills the RecyclerView and hides the bar. An
 * error hides the bar and shows a toast.
 */
package com.obvelia.medical.obvelia.testSeries

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.android.volley.VolleyError
import com.google.firebase.iid.FirebaseInstanceId
import com.obvelia.medical.obvelia.CommonActivity
import com.obvelia.medical.obvelia.Constant.Constant
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser
import com.obvelia.medical.obvelia.Helper.Connectivity
import com.obvelia.medical.obvelia.Helper.HelperVolley
import com.obvelia.medical.obvelia.Helper.IResult
import com.obvelia.medical.obvelia.LoginHelper
import com.obvelia.medical.obvelia.adapters.LeaderBoardAdapter
import com.obvelia.medical.obvelia.model.LeaderBoard
import com.obvelia.medical.obvelia.model.User
import com.obvelia.surgery.R

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

class LeaderBoardActivity : CommonActivity() {

    @JvmField
    @BindView(R.id.recycler)
    var recyclerView: RecyclerView? = null

    override fun getLayoutResourceId(): Int {
        return com.obvelia.medical.obvelia.R.layout.activity_leader_board
    }

    override protected fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.obvelia.medical.obvelia.R.layout.activity_leader_board)
        val imageView: ImageView = findViewById(com.obvelia.medical.obvelia.R.id.toolbar_back)
        imageView.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                onBackPressed()
            }
        })
        val progressLeader: ProgressBar = findViewById(com.obvelia.medical.obvelia.R.id.progressLeader)
        progressLeader.setVisibility(View.VISIBLE)
        val headerText: TextView = findViewById(com.obvelia.medical.obvelia.R.id.headertextid2)
        // The launching intent must supply "paperId" whenever a connection exists, because the
        // value is forced non-null before the request.
        val paperId: String? = intent.getStringExtra("paperId")
        headerText.setText("LEADERBOARD")
        val activity: Activity = this
        // Binding runs after the layout is set, so the @BindView lookup finds the recycler, and
        // before any reply can reach insertResponse.
        ButterKnife.bind(activity)
        if (Connectivity.isConnected(this)) {
            volleyIntial(paperId!!)
        } else {
            val loginHelper: LoginHelper = LoginHelper()
            loginHelper.showToast("Please check your Internet connection", activity, "Error", 14)
        }
    }

    /**
     * Only builds and queues the request; the result arrives later through mResultCallback, and
     * success leads to insertResponse with the same paperId.
     */
    fun volleyIntial(paperId: String) {
        val mResultCallback: IResult = object : IResult {
            public override fun notifySuccess(response: JSONObject) {
                insertResponse(response, paperId)
            }

            // An error stops the progress bar and says so.
            public override fun notifyError(requestType: String, error: VolleyError) {
                findViewById<ProgressBar>(com.obvelia.medical.obvelia.R.id.progressLeader).setVisibility(View.GONE)
                LoginHelper().showToast("Something went wrong,please try again later", this@LeaderBoardActivity)
            }
        }
        val mVolleyService: HelperVolley = HelperVolley(mResultCallback, this)
        try {
            val sharedpreferences: SharedPreferences = getSharedPreferences("surgery", Context.MODE_PRIVATE)
            // A missing key yields "", so the null branch below is reached only if the stored
            // value itself is null; the exception it throws is caught and logged, and no request
            // is sent.
            val apiKey: String? = sharedpreferences.getString(Constant.apiKey, "")
            val dataUser: User = DataHandlerUser().getUser()
            val params: HashMap<String, String> = HashMap<String, String>()
            val email: String = dataUser.email
            params["email"] = email
            params["appName"] = Constant.appName
            params["version"] = "26"
            params["platform"] = "android"
            // The paper id travels under the key "uniquePaperID".
            params["uniquePaperID"] = paperId
            if (apiKey == null) {
                throw NullPointerException()
            }
            params["apiKey"] = apiKey
            // A null token is sent as the text "null", because of the string concatenation.
            params["token"] = FirebaseInstanceId.getInstance().token + ""
            mVolleyService.postDataVolleyJsonParams("POSTCALL", "https://web.app-backend.example/v2/getLeaderBoard", params)
        } catch (e: Exception) {
            // Any failure while building the request is only logged; the progress bar then stays
            // visible.
            Log.d("exp", e.toString())
        }
    }

    private fun insertResponse(response: JSONObject, paperID: String?) {
        // optJSONArray gives null when the key is absent or not an array; the list stays empty and
        // an empty adapter is still attached.
        val jsonarray: JSONArray? = response.optJSONArray("leaderBoard")
        val leaderBoards: ArrayList<LeaderBoard> = ArrayList<LeaderBoard>()
        if (jsonarray != null) {
            val lenarray: Int = jsonarray.length()
            // The range covers each index once, so a length of 3 visits 0, 1 and 2, and a length
            // of 0 gives an empty range.
            for (i: Int in 0..lenarray - 1) {
                val jsonobject: JSONObject = jsonarray.optJSONObject(i)
                val leaderBoard: LeaderBoard = LeaderBoard()
                // Missing fields fall back to the opt defaults: 0 for the numbers and "" for name
                // and image.
                leaderBoard.setRank(jsonobject.optInt("rank"))
                leaderBoard.setName(jsonobject.optString("name"))
                leaderBoard.setScore(jsonobject.optInt("score"))
                leaderBoard.setAttempted(jsonobject.optInt("attempted"))
                leaderBoard.setImage(jsonobject.optString("image"))
                leaderBoard.setTotalScore(jsonobject.optInt("totalScore"))
                leaderBoards.add(leaderBoard)
            }
        }
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        if (recyclerView == null) {
            throw NullPointerException()
        }
        recyclerView!!.layoutManager = linearLayoutManager
        // The adapter receives the paper id and the parsed rows in server order; no sorting by
        // rank happens here.
        val leaderBoardAdapter: LeaderBoardAdapter = LeaderBoardAdapter(this, paperID, leaderBoards, false)
        if (recyclerView == null) {
            throw NullPointerException()
        }
        recyclerView!!.adapter = leaderBoardAdapter
        // The bar is hidden only after the adapter is attached, so it stays up until the list can
        // be drawn.
        val progressLeader: ProgressBar = findViewById(com.obvelia.medical.obvelia.R.id.progressLeader)
        progressLeader.setVisibility(View.GONE)
    }
}
