/*
 * Drives the user settings screen. onCreate shows a spinner, wires the popup menus, social links
 * and tinted arrows, then fetches the user's configuration, which setData copies into the
 * controls. Every setting change goes through updateConfin, which posts one column/value pair and,
 * on success, mirrors some values into the "surgery" preferences held in pref. Three panels share
 * the screen: the main content, the reset panel and the logged-in devices panel. Visibility swaps
 * between them and the header text track which one is open, and onBackPressed steps back to the
 * content. The reset flow depends on isResetEnabla and lastResetString from the configuration
 * response, and the device rows depend on callVolley having filled device_info_data before any row
 * is tapped.
 */
package com.obvelia.medical.obvelia

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick

import com.android.volley.VolleyError
import com.google.firebase.iid.FirebaseInstanceId
import com.obvelia.medical.obvelia.Constant.Constant
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser
import com.obvelia.medical.obvelia.Helper.HelperVolley
import com.obvelia.medical.obvelia.Helper.IResult
import com.obvelia.medical.obvelia.Util.TextViewItalics
import com.obvelia.medical.obvelia.Util.TextViewRegular
import com.obvelia.medical.obvelia.Util.TextViewSemiBold
import com.obvelia.medical.obvelia.adapters.Helper
import com.obvelia.medical.obvelia.model.Get_Device_Info
import com.obvelia.medical.obvelia.model.User

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

class Settings : AppCompatActivity(){
    /**
     * Loaded once in onCreate. Its email and courseId go into every request, and resetDialog and
     * showResetDialog do nothing while it is null.
     */
    var user: User? = null
    /**
     * Read from the "surgery" preferences under Constant.apiKey, with an empty-string default.
     * Several requests force it non-null with !!, which throws into their catch blocks.
     */
    var apiKey: String? = null
    /**
     * The server's font size as a percentage. Only setData writes it; plus and minus change
     * currentFont instead.
     */
    var fontSize: Int? = null
    var downloadResolution: String? = null
    var videoResolution: String? = null
    var videoSpeed: String? = null
    /**
     * setData shows 0 as "Normal" and any other value as "Dark".
     */
    var darkMode: Int? = null
    /**
     * setData maps 0 to a hidden language row, 1 to English and any other value to Hinglish.
     */
    var languageID: Int? = null
    var setV: Int = 0
    /**
     * Devices from the latest infoCheck response, in server order. Indexes 0 to 2 back the three
     * rows that clickLinear1..3 read.
     */
    var device_info_data: ArrayList<Get_Device_Info>? = null
    /**
     * firstFunction reveals the base-URL row only when this is the string "1"; null compares as
     * false.
     */
    var showToggleForStaging: String? = null
    internal var preferences: SharedPreferences? = null
    /**
     * Working font size that plus and minus change in steps of 10. setData seeds it from fontSize,
     * so it is 0 until the configuration arrives.
     */
    var currentFont: Int = 0
    /**
     * A value of 1 lets resetButton open the confirmation dialogs. A value of 0 makes it show a
     * toast with lastResetString instead.
     */
    var isResetEnabla: Int = 0
    /**
     * Read only when the response's isResetEnable is 0. Otherwise it stays null, and setData then
     * hides the lastReset label.
     */
    var lastResetString:String? = null
    /**
     * Holds the first reset confirmation so its buttons can dismiss it. showResetDialog keeps its
     * dialog in a local instead.
     */
    var dialog: Dialog? = null
    /**
     * The "surgery" preferences. updateConfin's success handler writes languageID and
     * downloadResolution here, and showNoteDialog keeps isSkip here.
     */
    internal var pref: SharedPreferences? = null
    /**
     * Keeps the status string of a configuration response whose status was not "true".
     */
    var isStatus: String = "true"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings)
        ButterKnife.bind(this)
        // Opened before any request is sent, so pref is already set when updateConfin's callbacks
        // and showNoteDialog use it.
        pref = getSharedPreferences("surgery", Context.MODE_PRIVATE)


        // The spinner stays up and the content stays hidden until the configuration response
        // reaches setData; a failed request only hides the spinner and says so.
        val bar: ProgressBar = findViewById(R.id.progressBar)
        bar.visibility = View.VISIBLE
        val layout: LinearLayout = findViewById(R.id.content)
        layout.visibility = View.GONE
        // The four arrays are read once and captured by the click handlers below. Each tap builds
        // a fresh popup menu from them, so the menu order follows the resource order.
        val video_Quality = applicationContext.resources.getStringArray(R.array.video_quality)
        val video_speed = applicationContext.resources.getStringArray(R.array.video_speed)
        val theme = applicationContext.resources.getStringArray(R.array.theme)
        val downloadVideoResolution = applicationContext.resources.getStringArray(R.array.video_download_resolutions);

        user = DataHandlerUser().getUser()
        this.apiKey = getSharedPreferences("surgery", Context.MODE_PRIVATE)?.getString(Constant.apiKey, "")

        val relQuality = findViewById<RelativeLayout>(R.id.relQuality)
        // Each tap creates a new listener bound to this activity. The listener writes the chosen
        // title into the matching label and calls updateConfin with the column name for that menu.
        relQuality.setOnClickListener { view ->
            val popupMenu = PopupMenu(this, view)
            for (quality in video_Quality) {
                popupMenu.menu.add(quality)
            }
            popupMenu.setOnMenuItemClickListener(QualityMenuItemListener(this))
            popupMenu.show()
        }

        val relSpeed = findViewById<RelativeLayout>(R.id.relSpeed)
        relSpeed.setOnClickListener { view ->
            val popupMenu = PopupMenu(this, view)
            for (speed in video_speed) {
                popupMenu.menu.add(speed)
            }
            popupMenu.setOnMenuItemClickListener(SpeedMenuItemListener(this))
            popupMenu.show()
        }

        val relVideo = findViewById<RelativeLayout>(R.id.relVideo)
        relVideo.setOnClickListener { view ->
            val popupMenu = PopupMenu(this, view)
            for (resolution in downloadVideoResolution) {
                popupMenu.menu.add(resolution)
            }
            popupMenu.setOnMenuItemClickListener(DownloadResolutionMenuItemListener(this))
            popupMenu.show()
        }

        val relInstagram = findViewById<RelativeLayout>(R.id.relInstagram)
        relInstagram.setOnClickListener(object : View.OnClickListener{

            override fun onClick(p0: View?) {
                // The first attempt is pinned to the Instagram app. Without that app,
                // startActivity throws ActivityNotFoundException, and the catch opens the same
                // page through any handler of a plain VIEW intent.
                val uri = Uri.parse("https://www.instagram.com/example_account/")
                val likeIng = Intent(Intent.ACTION_VIEW, uri)

                likeIng.setPackage("com.instagram.android")

                try {
                    startActivity(likeIng)
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_account/")))
                }
            }
        })

        val relYoutube = findViewById<RelativeLayout>(R.id.relYoutube)
        relYoutube.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                try {
                    // This assigns the activity's own intent property, not a local variable. The
                    // first attempt is pinned to the YouTube app, and the catch retries without a
                    // package.
                    intent = Intent(Intent.ACTION_VIEW)
                    intent.setPackage("com.google.android.youtube")
                    intent.setData(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID/featured"))
                    startActivity(intent)
                } catch (e1: ActivityNotFoundException) {
                    intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID/featured"))
                    startActivity(intent)
                }
            }
        })

        val relFaceBook = findViewById<RelativeLayout>(R.id.relFaceBook)
        relFaceBook.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                try {
                    val packageManager = packageManager
                    try {

                        val applicationinfo = packageManager.getApplicationInfo("com.facebook.katana", 0)
                        if (applicationinfo.enabled) {
                            //facebook app installed and enabled
                            val uri = Uri.parse("fb://page/000000000000000")
                            val likeIng = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(likeIng)
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        //facebook app not installed
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page/")))
                    }

                } catch (e1: Exception) {
                }

            }
        })

        val relSelectTheme = findViewById<RelativeLayout>(R.id.relSelectTheme)
        // ThemeMenuItemListener turns the chosen title into a darkMode value of 0 or 1 before
        // posting it.
        relSelectTheme.setOnClickListener { view ->
            val popupMenu = PopupMenu(this, view)
            for (themeName in theme) {
                popupMenu.menu.add(themeName)
            }
            popupMenu.setOnMenuItemClickListener(ThemeMenuItemListener(this))
            popupMenu.show()
        }


        // The eight arrow icons get the same light gray tint, multiplied over their own colors.
        // Each grey!! relies on applicationContext being non-null.
        val img1 = findViewById<ImageView>(R.id.ivRightArrow)
        val grey= applicationContext?.let { ContextCompat.getColor(it,R.color.lightGRAY) }
        img1.setColorFilter(grey!!, android.graphics.PorterDuff.Mode.MULTIPLY)

        val img2 = findViewById<ImageView>(R.id.ivRightArrowPassword)
        val grey2= applicationContext?.let { ContextCompat.getColor(it,R.color.lightGRAY) }
        img2.setColorFilter(grey2!!, android.graphics.PorterDuff.Mode.MULTIPLY)

        val img3 = findViewById<ImageView>(R.id.ivRightArrowLogin)
        val grey3= applicationContext?.let { ContextCompat.getColor(it,R.color.lightGRAY) }
        img3.setColorFilter(grey3!!, android.graphics.PorterDuff.Mode.MULTIPLY)

        val img4 = findViewById<ImageView>(R.id.ivRightArrowYoutube)
        val grey4= applicationContext?.let { ContextCompat.getColor(it,R.color.lightGRAY) }
        img4.setColorFilter(grey4!!, android.graphics.PorterDuff.Mode.MULTIPLY)

        val img5 = findViewById<ImageView>(R.id.ivRightArrowInstagram)
        val grey5= applicationContext?.let { ContextCompat.getColor(it,R.color.lightGRAY) }
        img5.setColorFilter(grey5!!, android.graphics.PorterDuff.Mode.MULTIPLY)

        val img6 = findViewById<ImageView>(R.id.ivRightArrowFaceBook)
        val grey6= applicationContext?.let { ContextCompat.getColor(it,R.color.lightGRAY) }
        img6.setColorFilter(grey6!!, android.graphics.PorterDuff.Mode.MULTIPLY)

        val img7 = findViewById<ImageView>(R.id.ivLogoutFromSecondDevices)
        val grey7= applicationContext?.let { ContextCompat.getColor(it,R.color.lightGRAY) }
        img7.setColorFilter(grey7!!, android.graphics.PorterDuff.Mode.MULTIPLY)

        val img8 = findViewById<ImageView>(R.id.ivLogout)
        val grey8= applicationContext?.let { ContextCompat.getColor(it,R.color.lightGRAY) }
        img8.setColorFilter(grey8!!, android.graphics.PorterDuff.Mode.MULTIPLY)
        // Called last, after every listener is attached, so the configuration request starts only
        // once the screen is fully wired.
        firstFunction()
    }

    /**
     * Fetches the user's configuration. A status of "true" records the reset fields and fills the
     * screen through setData. Any other status shows the server message and leaves the content
     * hidden.
     */
    fun firstFunction() {
        try {
            val iResult = object : IResult{
                override fun notifySuccess(response: JSONObject?) {
                    val bar: ProgressBar = findViewById(R.id.progressBar)
                    bar.visibility = View.GONE
                    if (response?.getString("status").equals("true")) {
                        // Read before setData, because setData uses isResetEnabla and
                        // lastResetString to decide whether to grey the reset text and show the
                        // last reset date.
                        isResetEnabla = response!!.getInt("isResetEnable")
                        if (isResetEnabla == 0) {
                            lastResetString = response.getString("lastResetDate")

                        }
                        setData(response.getJSONObject("data"))
                        if (showToggleForStaging.equals("1")) {
                            val relChangeBaseUrl: RelativeLayout = findViewById(R.id.relChangeBaseUrl)
                            relChangeBaseUrl.visibility = View.VISIBLE

                            findViewById<Switch>(R.id.switchBaseUrl).setOnCheckedChangeListener { _, _ -> }

                        }
                    } else {
                        LoginHelper().showToastSimple(response?.getString("message"), this@Settings)
                        isStatus = response!!.getString("status")
                    }

                }

                override fun notifyError(requestType: String?, volleyerror: VolleyError?) {
                    val bar: ProgressBar = findViewById(R.id.progressBar)
                    bar.visibility = View.GONE
                    LoginHelper().showToastSimple("Something went wrong,please try again later", this@Settings)
                }
            }
            val volleyService = HelperVolley(iResult, this@Settings)
            // Common request fields. courseID is user?.courseId.toString(), so a null user sends
            // the text "null". The Firebase token is turned into a string the same way.
            val paramsme2 = HashMap<String, String?>()
            paramsme2["email"] = user?.email
            paramsme2["appName"] = Constant.appName
            paramsme2["platform"] = "android"
            paramsme2["version"] = "26"
            paramsme2["apiKey"] = apiKey
            paramsme2["courseID"] = user?.courseId.toString() + ""
            val token = FirebaseInstanceId.getInstance().token.toString() + ""
            paramsme2["token"] = token
            // The result arrives later through iResult. Nothing after this call may assume the
            // configuration is loaded.
            volleyService.postDataVolleyJsonParams("POSTCALL", "https://web.coursehub.example/v2/getUserConfiguration", paramsme2)
        } catch (e: Exception) {
        }
    }


    /**
     * Copies the configuration into fields and controls, then makes the content visible. getInt
     * and getString throw on a missing key. The outer catch then ends setData at that point,
     * before the content is made visible.
     */
    fun setData(config: JSONObject) {
        try {
            darkMode = config.getInt("darkMode")
            languageID = config.getInt("languageID")
            fontSize = config.getInt("fontSize")
            // Seeds the working value for plus and minus. For example, a fontSize of 100 lets plus
            // reach 150 and minus reach 50.
            currentFont = fontSize!!
            videoResolution = config.getString("videoResolution")
            videoSpeed = config.getString("videoSpeed")
            downloadResolution = config.getString("downloadVideoResolution")

            val enable_timer: Switch = findViewById(R.id.enable_timer)
            // Setting isChecked fires the ButterKnife-bound checkChangedEnableTimer whenever the
            // state changes, which posts the same value back as enableTimer.
            enable_timer.isChecked = config.getInt("enableTimer") == 1

            try {
                val switchNotification: Switch = findViewById(R.id.switchNotification)
                // Mirrors the system's notification setting, not a server value. rel_n fires on
                // the change, but it finds the two states equal and does nothing.
                switchNotification.isChecked = NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()

            }catch (e: Exception){

            }

            // For example, isResetEnabla 0 with a date greys the reset text and shows that date.
            // isResetEnabla 1, or a missing date, hides the date label.
            if (isResetEnabla == 0 && lastResetString != null){
                findViewById<TextViewSemiBold>(R.id.resetText).setTextColor(getResources().getColor(R.color.similarGray))
                findViewById<TextViewItalics>(R.id.lastReset).setText(lastResetString)
            }
            else {
                findViewById<TextViewItalics>(R.id.lastReset).setVisibility(View.GONE)
            }
            if (darkMode == 0){
                findViewById<TextViewRegular>(R.id.tvTheme).setText("Normal")
            }
            else {
                findViewById<TextViewRegular>(R.id.tvTheme).setText("Dark")
            }


            // Labels are built from the raw values. For example, fontSize 100 shows "100%" and
            // videoSpeed "1.5" shows "1.5x".
            findViewById<TextView>(R.id.font_size).setText(fontSize.toString() + "%")
            findViewById<TextViewRegular>(R.id.tvQuality).setText(videoResolution)
            findViewById<TextViewRegular>(R.id.tvSpeed).setText("$videoSpeed"+"x")
            findViewById<TextViewRegular>(R.id.downloadResolTe).setText(downloadResolution)
            val content: LinearLayout = findViewById(R.id.content)
            content.visibility = View.VISIBLE
            setV = 1

            // changeLan and changeLanToHindi produce the same two icon and label states as
            // languageID 2 and 1 here.
            if (languageID == 0) {
                val langage_rela: RelativeLayout = findViewById(R.id.langage_rela)
                langage_rela.visibility = View.GONE
            } else if (languageID == 1) {
                val ivHindiSwitch: ImageView = findViewById(R.id.ivHindiSwitch)
                ivHindiSwitch.visibility = View.GONE
                val ivEnglishSwitch: ImageView = findViewById(R.id.ivEnglishSwitch)
                ivEnglishSwitch.visibility = View.VISIBLE
                val switch_toggle: TextView = findViewById(R.id.switch_toggle)

                switch_toggle.text = "English"
            } else {
                val ivEnglishSwitch: ImageView = findViewById(R.id.ivEnglishSwitch)
                ivEnglishSwitch.visibility = View.GONE
                val ivHindiSwitch: ImageView = findViewById(R.id.ivHindiSwitch)
                ivHindiSwitch.visibility = View.VISIBLE
                val switch_toggle: TextView = findViewById(R.id.switch_toggle)
                switch_toggle.text = "Hinglish"
            }


        } catch (e: Exception) {
        }

    }


    /**
     * The icons are flipped before updateConfin is called, because its success handler reads
     * ivEnglishSwitch's visibility to decide which language value to save locally.
     */
    @OnClick(R.id.changeLan)
    fun changeLan() {
        val ivEnglishSwitch: ImageView = findViewById(R.id.ivEnglishSwitch)
        ivEnglishSwitch.visibility = View.GONE
        val ivHindiSwitch: ImageView = findViewById(R.id.ivHindiSwitch)

        ivHindiSwitch.visibility = View.VISIBLE


        updateConfin("2", "languageID")
        val switch_toggle: TextView = findViewById(R.id.switch_toggle)
        switch_toggle.text = "Hinglish"
    }

    /**
     * Selects English, languageID 1. As in changeLan, the icons must be flipped before the
     * request.
     */
    @OnClick(R.id.changeLanToHindi)
    fun changeLanToHindi() {

        val ivEnglishSwitch: ImageView = findViewById(R.id.ivEnglishSwitch)
        ivEnglishSwitch.visibility = View.VISIBLE
        val ivHindiSwitch: ImageView = findViewById(R.id.ivHindiSwitch)
        ivHindiSwitch.visibility = View.GONE

        updateConfin("1", "languageID")

        val switch_toggle: TextView = findViewById(R.id.switch_toggle)
        switch_toggle.text = "English"
    }


    /**
     * Posts one setting as a column/value pair to updateUserSetting. The success handler ignores
     * the response body and acts only on type: languageID and downloadVideoResolution are mirrored
     * into pref, and videoSpeed may show the tip. notifyError does nothing, so the label the
     * caller already changed stays as it is.
     */
    fun updateConfin(value: String, type: String) {
        try {
            val iResult = object : IResult{
                override fun notifySuccess(response: JSONObject?) {
                    if (type.equals("languageID")) {
                        val ivEnglishSwitch: ImageView = findViewById(R.id.ivEnglishSwitch)
                        // The saved value comes from the icon state when the response arrives, not
                        // from value. A visible English icon saves 1; otherwise 2 is saved.
                        if (ivEnglishSwitch.visibility == View.VISIBLE) {
                            pref?.edit()?.putInt(Constant.languageID, 1)?.apply()
                            Toast.makeText(this@Settings, "Video language change to English", Toast.LENGTH_LONG).show()

                        } else {
                            pref?.edit()?.putInt(Constant.languageID, 2)?.apply()
                            Toast.makeText(this@Settings, "Video language change to Hinglish", Toast.LENGTH_LONG).show()
                        }

                    }

                    if (type.equals("downloadVideoResolution")) {
                        // Saved under the key "downloadResolution", which differs from the column
                        // name sent to the server.
                        pref?.edit()?.putString("downloadResolution", value)?.apply()
                    }

                    // The higher-speed tip is shown at most once every 24 hours
                    if (type.equals("videoSpeed")) {
                        // Only dotted values without "1.0" count as a higher speed. For example,
                        // "1.5" passes, while "1.0" and an undotted "2" do not.
                        if (value.contains(".")) {
                            if (!value.contains("1.0")) {
                                try {
                                    val current = Date()
                                    // The pattern has minute precision, so the stored time drops
                                    // seconds. The same pattern must parse it back below.
                                    val sdf = SimpleDateFormat("yyyy-MM-dd_HH:mm")
                                    // When no time has been stored yet, the tip is shown at once
                                    // and the current time is saved.
                                    if (pref?.getString("oldDateTime", "").equals("", ignoreCase = true)) {
                                        LoginHelper().showToast("Best performance in higher speed depends on the device processing speed and network speed.", this@Settings, "", 14)
                                        val previousPref =
                                        getSharedPreferences("surgery", Context.MODE_PRIVATE)
                                        previousPref.edit().putString("oldDateTime", sdf.format(current).toString()).apply()

                                    } else {


                                        // A stored value that does not match the pattern throws
                                        // ParseException. The surrounding catch drops it, so no
                                        // tip is shown.
                                        val old = sdf.parse(pref?.getString("oldDateTime", ""))

                                        val diff = current.time - old.time

                                        // Integer division gives whole hours. For example, 23 h 59
                                        // min gives 23 and no tip, while 24 h 0 min gives 24,
                                        // which shows the tip and restarts the timestamp.
                                        val diffHours = (diff / (60 * 60 * 1000)).toInt()


                                        if (diffHours >= 24) {
                                            LoginHelper().showToast("Best performance in higher speed depends on the device processing speed and network speed.", this@Settings, "", 14)
                                            getSharedPreferences("surgery", Context.MODE_PRIVATE).edit().putString("oldDateTime", sdf.format(current).toString() + "").apply()
                                        }
                                    }
                                } catch (e: Exception) {
                                }

                            }
                        }
                    }
                }

                override fun notifyError(requestType: String?, volleyerror: VolleyError?) {
                }


            }
            val volleyService = HelperVolley(iResult, this@Settings)
            val paramsme2 = HashMap<String, String?>()
            paramsme2["email"] = user?.email
            paramsme2["appName"] = Constant.appName
            paramsme2["platform"] = "android"
            paramsme2["version"] = "26"
            paramsme2["apiKey"] = apiKey
            paramsme2["courseID"] = user?.courseId.toString() + ""
            paramsme2["column"] = type
            paramsme2["value"] = value
            val token = FirebaseInstanceId.getInstance().token.toString() + ""
            paramsme2["token"] = token
            volleyService.postDataVolleyJsonParams("POSTCALL", "https://web.coursehub.example/user/updateUserSetting", paramsme2)

            // This runs right after the request is queued, not in the success handler, so the
            // Hinglish note does not wait for the server. The note is skipped only when isSkip is
            // "checked".
            if (value.equals("2") && type.equals("languageID")) {
                pref = getSharedPreferences("surgery", Context.MODE_PRIVATE)
                if (pref?.getString("isSkip", "").equals("") || pref?.getString("isSkip", "").equals("unchecked")) {
                    showNoteDialog()
                }
            }


        } catch (e: Exception) {
        }
    }

    /**
     * Adds 10 while currentFont is below 141. For example, 140 becomes 150, while 141 or more
     * stays unchanged. Each step updates the label and posts fontSize immediately.
     */
    @OnClick(R.id.plus)
    fun plus() {
        if (currentFont < 141) {
            currentFont += 10

            findViewById<TextView>(R.id.font_size).setText(currentFont.toString() + "%")
            updateConfin(currentFont.toString() + "", "fontSize")
        }
    }

    /**
     * Subtracts 10 while currentFont is above 59. For example, 60 becomes 50, while 59 or less
     * stays unchanged. Before the configuration arrives, currentFont is 0, so minus does nothing.
     */
    @OnClick(R.id.minus)
    fun minus() {
        if (currentFont > 59) {
            currentFont -= 10

            findViewById<TextView>(R.id.font_size).setText(currentFont.toString() + "%")
            updateConfin(currentFont.toString() + "", "fontSize")
        }
    }

    /**
     * Shows the reset panel in place of the content. onBackPressed and a successful reset() are
     * the two ways back.
     */
    @OnClick(R.id.resetLayout)
    fun resetLayout() {
        val content: LinearLayout = findViewById(R.id.content)
        content.visibility = View.GONE
        val reset: LinearLayout = findViewById(R.id.reset)
        reset.visibility = View.VISIBLE
        val headertextid2: TextViewSemiBold = findViewById(R.id.headertextid2)
        headertextid2.setText("RESET")
    }


    /**
     * The toolbar arrow takes the same panel-aware path as the system back key.
     */
    @OnClick(R.id.toolbar_back)
    fun toolbar_back() {
        onBackPressed()
    }

    /**
     * Entry to the two-step confirmation, which runs resetDialog, then showResetDialog, then
     * reset().
     */
    @OnClick(R.id.resetButton)
    fun resetButton() {
        if (isResetEnabla == 1) {
            resetDialog()
        } else {
            Toast.makeText(applicationContext, ("You can reset your content only once in 6 months ,The last time you reset your content was " + lastResetString), Toast.LENGTH_LONG).show()
        }

    }


    /**
     * First confirmation. The window attributes are copied before setContentView, then set to full
     * width, anchored to the bottom and animated. Proceed dismisses this dialog and opens
     * showResetDialog.
     */
    fun resetDialog() {
        try {
            if (user != null) {

                dialog = Dialog(this@Settings)
                dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                val lp = WindowManager.LayoutParams()
                lp.copyFrom(dialog?.window?.attributes)


                dialog?.setContentView(R.layout.reset_dialog)


                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                lp.gravity = Gravity.BOTTOM
                lp.windowAnimations =
                R.style.DialogAnimation
                dialog?.window?.attributes = lp

                val tvHeading: TextView? = dialog?.findViewById<TextView>(R.id.tvHeading)
                val tvProceedButton: TextView? = dialog?.findViewById<TextView>(R.id.tvProceed)
                tvProceedButton?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        dialog?.dismiss()
                        showResetDialog()
                    }
                })
                val tvCancel: TextView? = dialog?.findViewById<TextView>(R.id.tvCancel)
                tvCancel?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        dialog?.dismiss()
                    }
                })

                // Re-reads the attributes just applied and sets the dim-behind flag with a dim
                // amount of 0.6.
                var params: WindowManager.LayoutParams? = dialog?.window?.attributes
                params?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                params?.dimAmount = 0.6f
                dialog?.window?.attributes = params
                dialog?.window?.setBackgroundDrawableResource(R.color.grey)
                dialog?.show()
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Second confirmation with the same window setup. Only its Proceed button starts the server
     * reset.
     */
    fun showResetDialog() {
        try {
            if (user != null) {

                val popupDialog = Dialog(this@Settings)
                popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                val lp = WindowManager.LayoutParams()
                lp.copyFrom(popupDialog.window?.attributes)


                popupDialog.setContentView(R.layout.reset_popup_two)

                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                lp.gravity = Gravity.BOTTOM
                lp.windowAnimations =
                R.style.DialogAnimation
                popupDialog.window?.attributes = lp

                val tvProceedButton: TextView? = popupDialog.findViewById<TextView>(R.id.tvProceed)
                tvProceedButton?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Cleared before the request, so a repeat tap on the reset button shows
                        // the toast instead of opening the dialogs again. A failed request sets it
                        // back.
                        isResetEnabla = 0

                        // The spinner stays up until one of reset()'s callbacks hides it.
                        val bar: ProgressBar = findViewById(R.id.progressBar)
                        bar.visibility = View.VISIBLE
                        reset()
                        popupDialog.dismiss()
                    }
                })
                val tvCancel: TextView? = popupDialog.findViewById<TextView>(R.id.tvCancel)
                tvCancel?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        popupDialog.dismiss()
                    }
                })

                var params: WindowManager.LayoutParams? = popupDialog.window?.attributes
                params?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                params?.dimAmount = 0.6f
                popupDialog.window?.attributes = params
                popupDialog.window?.setBackgroundDrawableResource(R.color.grey)
                popupDialog.show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Posts resetAllData. A status of "true" leaves the reset panel for the content and restores
     * the "Settings" header; any other status stays on the reset panel. In both cases the server's
     * message is shown.
     */
    fun reset() {
        try {
        val iResult = object : IResult{
            override fun notifySuccess(response: JSONObject?) {
                val bar: ProgressBar = findViewById(R.id.progressBar)
                bar.visibility = View.GONE
                if (response?.getString("status").equals("true")) {
                    val layout: LinearLayout = findViewById(R.id.reset)
                    layout.visibility = View.GONE
                    val content: LinearLayout = findViewById(R.id.content)
                    content.visibility = View.VISIBLE
                    val headertextid2: TextViewSemiBold = findViewById(R.id.headertextid2)
                    headertextid2.text = "Settings"
                    LoginHelper().showToastSimple(response?.getString("message"), this@Settings)
                } else {
                    LoginHelper().showToastSimple(response?.getString("message"), this@Settings)
                }

            }

            override fun notifyError(requestType: String?, volleyerror: VolleyError?) {
                val bar: ProgressBar = findViewById(R.id.progressBar)
                bar.visibility = View.GONE
                isResetEnabla = 1
                LoginHelper().showToastSimple("Something went wrong,please try again later", this@Settings)
            }
        }
        val volleyService = HelperVolley(iResult, this@Settings)
        val paramsme2 = HashMap<String, String?>()
        paramsme2["email"] = user?.email
        paramsme2["appName"] = Constant.appName
        paramsme2["platform"] = "android"
        paramsme2["version"] = "26"
        paramsme2["apiKey"] = apiKey
        paramsme2["courseID"] = user?.courseId.toString() + ""
            val token = FirebaseInstanceId.getInstance().token.toString() + ""
            paramsme2["token"] = token
        volleyService.postDataVolleyJsonParams("POSTCALL", "https://web.coursehub.example/v2/resetAllData", paramsme2)
    } catch (e: Exception) {
    }
    }


    /**
     * Sends a forgot-password request with screenToShow "1". A status of "true" opens
     * Change_Password; any other status shows the server message as an error. The spinner is shown
     * first and hidden by the success handler.
     */
    fun volley() {
        try {
            val bar: ProgressBar = findViewById(R.id.progressBar)
            bar.visibility = View.VISIBLE
            val iResult = object : IResult{
                override fun notifySuccess(response: JSONObject?) {
                    try {
                        val bar: ProgressBar = findViewById(R.id.progressBar)
                        bar.visibility = View.GONE
                        if (response?.getString("status") == "true") {
                            val intent = Intent(applicationContext, Change_Password::class.java)
                            startActivity(intent)
                        } else {
                            LoginHelper().showToast(response?.getString("message"), this@Settings, "Error", 14)
                        }

                    } catch (e: Exception) {
                    }

                }

                override fun notifyError(requestType: String?, volleyerror: VolleyError?) {
                }
            }
            val volleyService = HelperVolley(iResult, this@Settings)
            // The email is stored in the shared Constant.userEmail and then sent from there as the
            // email field.
            Constant.userEmail = user?.email
            val mail: String = Constant.userEmail


            val paramsme2 = HashMap<String, String>()
            paramsme2["screenToShow"] = "1"
            paramsme2["email"] = mail
            paramsme2["appName"] = Constant.appName
            paramsme2["platform"] = "android"
            paramsme2["apiKey"] = apiKey!!
            paramsme2["version"] = "26"
            val token = FirebaseInstanceId.getInstance().token.toString() + ""
            paramsme2["token"] = token
            volleyService.postDataVolleyJsonParams("POSTCALL", "https://web.coursehub.example/forgot-password", paramsme2)
        } catch (e: Exception) {
        }

    }

    @OnClick(R.id.relLogout)
    fun relLogout() {
        logout()
    }

    /**
     * Both device entries open the same logged-in devices panel through callVolley.
     */
    @OnClick(R.id.relLogoutFromSecondDevices)
    fun relLogoutFromSecondDevices() {
        callVolley()
    }

    @OnClick(R.id.viewAllLoggedInDevices)
    fun viewAllLoggedInDevices() {
        callVolley()
    }

    @OnClick(R.id.changePass)
    fun changePass() {
        volley()
    }


    /**
     * Back first closes whichever panel is open, checking the reset panel before the devices
     * panel, and restores the content and the "Settings" header. Only from the main content does
     * it fall through to the default behavior.
     */
    override fun onBackPressed() {
        val layout: LinearLayout = findViewById(R.id.reset)
        if (layout.visibility == View.VISIBLE) {
            val layout: LinearLayout = findViewById(R.id.reset)
            layout.visibility = View.GONE
            val content: LinearLayout = findViewById(R.id.content)
            content.visibility = View.VISIBLE
            val headertextid2: TextViewSemiBold = findViewById(R.id.headertextid2)
            headertextid2.text = "Settings"
        } else {
            val layout2: LinearLayout = findViewById(R.id.logout_devices)

            if (layout2.visibility == View.VISIBLE) {
                val layout2: LinearLayout = findViewById(R.id.logout_devices)
                layout2.visibility = View.GONE
                val content: LinearLayout = findViewById(R.id.content)
                content.visibility = View.VISIBLE
                val headertextid2: TextViewSemiBold = findViewById(R.id.headertextid2)
                headertextid2.text = "Settings"
            } else {
                super.onBackPressed()
            }
        }
    }


    /**
     * Loads the account's logged-in devices from infoCheck. Every response hides the three rows
     * and rebuilds the list, so no stale row survives a repeat call. A non-empty deviceDetails
     * array swaps the content for the devices panel, and an empty one only shows a toast.
     */
    fun callVolley() {

        val bar : ProgressBar = findViewById(R.id.progressBar)

        bar.visibility = View.VISIBLE
        val iResult = object : IResult{
            override fun notifySuccess(response: JSONObject?) {
                try {
                    val bar : ProgressBar = findViewById(R.id.progressBar)
                    bar.visibility = View.GONE
                    device_info_data = ArrayList<Get_Device_Info>()
                    findViewById<View>(R.id.linear1).visibility = View.GONE
                    findViewById<View>(R.id.linear2_m).visibility = View.GONE
                    findViewById<View>(R.id.linear3).visibility = View.GONE

                    if (response!!.has("deviceDetails")) {
                        val primaryInfo = response.getJSONArray("deviceDetails")

                        val size = primaryInfo.length()
                        if (primaryInfo.length() > 0) {

                            val content : LinearLayout = findViewById(R.id.content)
                            content.visibility = View.GONE
                            val logout_devices:LinearLayout = findViewById(R.id.logout_devices)
                            logout_devices.visibility = View.VISIBLE
                            val headertextid2:TextViewSemiBold = findViewById(R.id.headertextid2)
                            headertextid2.text = "LOGGED IN DEVICES"

                            // Every entry is added to device_info_data, but only indexes 0, 1 and
                            // 2 get a row. With five devices, for example, the last two are stored
                            // but not shown.
                            for (i in 0 until primaryInfo.length()) {
                                val obj_info = primaryInfo.getJSONObject(i)
                                val device_info = Get_Device_Info(obj_info.getString("id"),
                                        obj_info.getString("tokenUpdatedAt"), obj_info.getString("deviceName"),
                                        obj_info.getString("deviceVersion"),
                                        obj_info.getString("deviceManufacture"),
                                        obj_info.getString("deviceImage"))

                                device_info_data?.add(device_info)

                                val empty : ImageView = findViewById(R.id.ivEmpty)
                                empty.visibility = View.GONE

                                if (i == 0) {
                                    val llContent : LinearLayout = findViewById(R.id.llContent)
                                    llContent.visibility = View.VISIBLE
                                    val linear1 : RelativeLayout = findViewById(R.id.linear1)
                                    linear1.visibility = View.VISIBLE

                                    findViewById<TextView>(R.id.first_device_name_txt).text = device_info.deviceName
                                    findViewById<TextView>(R.id.first_device_model_txt).text = device_info.deviceManufacture + " " + device_info.deviceVersion
                                    findViewById<TextView>(R.id.first_device_date_txt).text = device_info.tokenUpdatedAt

                                }

                                if (i == 1) {
                                    val llContent : LinearLayout = findViewById(R.id.llContent)
                                    llContent.visibility = View.VISIBLE
                                    val linear1 : LinearLayout = findViewById(R.id.linear2_m)
                                    linear1.visibility = View.VISIBLE

                                    findViewById<TextView>(R.id.second_device_name_txt).text = device_info.deviceName
                                    findViewById<TextView>(R.id.second_device_model_txt).text = device_info.deviceManufacture + " " + device_info.deviceVersion
                                    findViewById<TextView>(R.id.second_device_date_txt).text = device_info.tokenUpdatedAt

                                }
                                if (i == 2) {
                                    val llContent : LinearLayout = findViewById(R.id.llContent)
                                    llContent.visibility = View.VISIBLE
                                    val linear1 : LinearLayout = findViewById(R.id.linear3)
                                    linear1.visibility = View.VISIBLE

                                    findViewById<TextView>(R.id.third_device_name_txt).text = device_info.deviceName
                                    findViewById<TextView>(R.id.third_device_model_txt).text = device_info.deviceManufacture + " " + device_info.deviceVersion
                                    findViewById<TextView>(R.id.third_device_date_txt).text = device_info.tokenUpdatedAt

                                }
                            }

                        } else {
                            LoginHelper().showToastSimple("You have no other logged in device", this@Settings)
                        }

                    }

                } catch (e: JSONException) {

                }

            }

            override fun notifyError(requestType: String?, volleyerror: VolleyError?) {
            }
        }
        val volleyService = HelperVolley(iResult, this@Settings)
        try {
            val paramsme2 = HashMap<String, String?>()

            // user!! and apiKey!! throw into the catch below, in which case no request is sent.
            paramsme2["email"] = user!!.email
            paramsme2["apiKey"] = apiKey!!
            paramsme2["appName"] = Constant.appName
            paramsme2["platform"] = "android"
            paramsme2["version"] = "26"
            val token = FirebaseInstanceId.getInstance().token.toString() + ""
            paramsme2["token"] = token
            volleyService.postDataVolleyJsonParams("POSTCALL", "https://web.coursehub.example/infoCheck", paramsme2)

        } catch (e: Exception) {

        }

    }

    /**
     * Runs on every change of the notification switch, including the programmatic ones from
     * setData and onResume. Only when the switch disagrees with the system state, meaning the user
     * flipped it, does it open the system settings page.
     */
    @OnCheckedChanged(R.id.switchNotification)
    fun rel_n(){
        try {
            val notificationsEnabled = NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
            if (notificationsEnabled != findViewById<Switch>(R.id.switchNotification).isChecked()){
                rel_Notifications()
            }
        }
        catch (e: Exception){

        }
    }

    /**
     * Opens the app's notification settings. The package and uid extras and the
     * android.provider.extra.APP_PACKAGE extra are all set, so both older and newer system
     * settings screens can identify the app.
     */
    @OnClick(R.id.rel_Notifications)
    fun rel_Notifications(){
        val i = Intent()
        i.action = "android.settings.APP_NOTIFICATION_SETTINGS"

        i.putExtra("app_package", packageName)
        i.putExtra("app_uid", applicationInfo.uid)

        i.putExtra("android.provider.extra.APP_PACKAGE", packageName)
        startActivity(i)


    }

    /**
     * Row N maps to device_info_data index N-1, as filled by callVolley. The row is hidden before
     * the request, so it disappears whatever the result.
     */
    @OnClick(R.id.clickLinear1)
    fun clickLinear1() {
        val linear1 : RelativeLayout = findViewById(R.id.linear1)
        linear1.visibility = View.GONE
        logoutDevice(device_info_data!!.get(0))

    }

    @OnClick(R.id.clickLinear2)
    fun clickLinear2() {
        val linear1 : LinearLayout = findViewById(R.id.linear2_m)
        linear1.visibility = View.GONE
        logoutDevice(device_info_data!!.get(1))
    }

    @OnClick(R.id.clickLinear3)
    fun clickLinear3() {
        val linear1 : LinearLayout = findViewById(R.id.linear3)
        linear1.visibility = View.GONE
        logoutDevice(device_info_data!!.get(2))
    }

    /**
     * Posts deviceLogout for one device id. When the response's deviceDetails lists exactly one
     * device, the panel closes back to the content; with more, the remaining rows stay.
     * notifyError does nothing.
     */
    fun logoutDevice(device_info: Get_Device_Info) {
        try {
            val iResult = object : IResult{
                override fun notifySuccess(response: JSONObject?) {
                    if (response!!.has("deviceDetails")) {
                        val primaryInfo = response.getJSONArray("deviceDetails")

                        if (primaryInfo.length() == 1) {
                            val logout_devices:LinearLayout = findViewById(R.id.logout_devices)
                            logout_devices.visibility = View.GONE
                            val content:LinearLayout = findViewById(R.id.content)
                            content.visibility = View.VISIBLE
                            val headertextid2:TextViewSemiBold = findViewById(R.id.headertextid2)
                            headertextid2.text = "Settings"
                        }

                    }

                }

                override fun notifyError(requestType: String?, volleyerror: VolleyError?) {
                }
            }
            val volleyService = HelperVolley(iResult, this@Settings)
            val paramsme2 = HashMap<String, String?>()

            paramsme2["email"] = user?.email!!
            paramsme2["apiKey"] = apiKey!!
            paramsme2["appName"] = Constant.appName
            paramsme2["platform"] = "android"
            paramsme2["version"] = "26"
            paramsme2["id"] = device_info.id
            val token = FirebaseInstanceId.getInstance().token.toString() + ""
            paramsme2["token"] = token
            volleyService.postDataVolleyJsonParams("POSTCALL", "https://web.coursehub.example/deviceLogout", paramsme2)
        } catch (e: Exception) {
        }

    }

    /**
     * Note shown after switching to Hinglish. It cannot be cancelled, so only OK closes it. The
     * checkbox starts from isSkip and writes "checked" or "unchecked" on each toggle, and a
     * checked box stops updateConfin from showing the note again.
     */
    fun showNoteDialog() {
        val dialog = Dialog(this@Settings)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window?.attributes)


        dialog.setContentView(R.layout.dialog_hinglish)

        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        lp.windowAnimations = R.style.DialogAnimation
        dialog.window?.attributes = lp
        val checkbox: CheckBox = dialog.findViewById(R.id.checkbox)
        val btnOk: Button = dialog.findViewById(R.id.btnOk)
        checkbox.isChecked = pref?.getString("isSkip", "").equals("checked")

        btnOk.setOnClickListener {
            dialog.dismiss()
        }

        checkbox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    pref?.edit()?.putString("isSkip", "checked")?.apply()
                } else {
                    pref?.edit()?.putString("isSkip", "unchecked")?.apply()
                }
            }
        })

        var params: WindowManager.LayoutParams? = dialog.window?.attributes
        params?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params?.dimAmount = 0.6f
        dialog.window?.attributes = params
        dialog.window?.setBackgroundDrawableResource(R.color.backgroundjan)
        dialog.show()
    }

    /**
     * Sign-out confirmation whose four texts get an asset font. Only the confirm button calls
     * Helper().logout, after the dialog is dismissed.
     */
    fun logout() {
        try {
            val popupDialog = Dialog(this@Settings)
            popupDialog.setContentView(R.layout.logout_popup)
            val text1: TextView = popupDialog.findViewById(R.id.text1)
            val text2: TextView = popupDialog.findViewById(R.id.text2)
            val dont: TextView = popupDialog.findViewById(com.obvelia.surgery.R.id.text3)
            val logout: TextView = popupDialog.findViewById(com.obvelia.surgery.R.id.text4)
            val font = Typeface.createFromAsset(applicationContext.assets, "OpenSans-Regular.ttf")
            text1.typeface = font
            text2.typeface = font
            dont.typeface = font
            logout.typeface = font
            dont.setOnClickListener {
                popupDialog.dismiss()
            }

            logout.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    popupDialog.dismiss()
                    Helper().logout(this@Settings)
                }
            })

            popupDialog.show()
        } catch (e: Exception) {

        }

    }

    /**
     * Posts "1" or "0" as enableTimer. It also fires when setData sets the switch from the
     * configuration.
     */
    @OnCheckedChanged(R.id.enable_timer)
    fun checkChangedEnableTimer(){
        if (findViewById<Switch>(R.id.enable_timer).isChecked){
            updateConfin("1", "enableTimer")
        } else{
            updateConfin("0", "enableTimer")
        }
    }


    /**
     * Resyncs the switch each time the screen returns, for example after rel_Notifications. rel_n
     * then sees matching states and does nothing.
     */
    override fun onResume() {
        try {
            findViewById<Switch>(R.id.switchNotification).setChecked(NotificationManagerCompat.from(applicationContext).areNotificationsEnabled())
        }catch (e: Exception){

        }
        super.onResume()
    }
}
