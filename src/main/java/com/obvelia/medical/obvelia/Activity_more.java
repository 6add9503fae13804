/*
 * Builds the "more" tab screen. It binds the footer views, gives them icon and text fonts, and
 * marks the profile tab as active with the highlight color. It then loads the user's profile data,
 * trying the local database first. When nothing is cached, volley fetches the profile from the
 * server behind a spinner. When a cached copy exists, setCommonData starts one silent refresh
 * instead. On success, insertResponse parses and stores the reply, and its own call to
 * setCommonData does nothing because the background flag was already cleared. FooterHelper handles
 * the footer tab clicks.
 */
package com.obvelia.medical.obvelia;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseOperationsMain;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.IResult;
import com.obvelia.medical.obvelia.Helper.VolleyOperations;
import com.obvelia.medical.obvelia.model.MyUserProfileMore;
import com.obvelia.medical.obvelia.model.User;

import org.json.JSONObject;

public class Activity_more extends CommonActivity {

    @BindColor(R.color.darkBlue)
    int colorPrimary;
    /**
     * Highlight color applied to this screen's own footer icon and label, marking it as the active
     * tab.
     */
    @BindColor(R.color.colorred)
    int defaultColor;

    String aes;


    DatabaseOperationsMain databaseHandler;
    DataHandlerUser dataHandlerUser;

    public static String current="Menu";

    @BindView(R.id.footer_layout_home)
    TextView homeTab;
    @BindView(R.id.footer_layout_prepare)
    TextView prepareTab;
    @BindView(R.id.footer_layout_liveClasses)
    TextView notificationTab;
    @BindView(R.id.footer_layout_profile)
    TextView footerText;

    @BindView(R.id.footer_layout_home_image_view)
    TextView home_footer;
    @BindView(R.id.footer_layout_home_prepare_view_image_view)
    TextView prepare_footer;
    @BindView(R.id.footer_layout_live_classes_image_view)
    TextView notification_footer;
    @BindView(R.id.footer_layout_profile_image_view)
    TextView more_footer;
    @BindView(R.id.footer_layout_live_classes_view_linear)
    LinearLayout footerLiveClasses;
    @BindView(R.id.footer_layout_home_prepare_view_linear)
    LinearLayout footerPrepare;
    @BindView(R.id.footer_layout_home_image_view_linear)
    LinearLayout footerHomeLinear;
    @BindView(R.id.footer_layout_profile_image_view_linear)
    LinearLayout footerProfile;

    @BindView(com.facebook.R.id.progress_bar)
    ProgressBar progressBar;

    Typeface font,font1;

    SharedPreferences sharedPreferences;
    User user;
    /**
     * Set only when a cached profile is found; setCommonData clears it before calling volley, so
     * the later success path reaching setCommonData starts no second request.
     */
    boolean background=false;
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_more;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
        ButterKnife.bind(this);
        // Any failure while loading the font assets or styling the footer is swallowed, so the
        // rest of onCreate still runs and untouched views keep their default typeface.
        try{
            font= Typeface.createFromAsset(getApplicationContext().getAssets(), "fontawesome-webfont.ttf");
            font1= Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular.ttf");
            home_footer.setTypeface(font);
            prepare_footer.setTypeface(font);
            notification_footer.setTypeface(font);
            more_footer.setTypeface(font);
            more_footer.setTextColor(defaultColor);
            prepare_footer.setTypeface(font);
            footerText.setTextColor(defaultColor);
            homeTab.setTypeface(font1);
            prepareTab.setTypeface(font1);
            notificationTab.setTypeface(font1);
            footerText.setTypeface(font1);

        }catch (Exception e){
        }
        databaseHandler = new DatabaseOperationsMain();
        dataHandlerUser = new DataHandlerUser();
        // Same preferences file that Blank_Activity opens; the stored AES key defaults to an empty
        // string when it is absent.
        sharedPreferences=getSharedPreferences("surgery",Context.MODE_PRIVATE);
        aes=sharedPreferences.getString("AESKey", "");
        // When no user is stored this is null, and volley then sends no request.
        user=dataHandlerUser.getUser();
        // Must come after databaseHandler and user are assigned, because firstfunction reads the
        // first and volley reads the second.
        firstfunction();

        FooterHelper footerHelper=new FooterHelper();
        footerHelper.listenFooterControls(footerHomeLinear,footerPrepare,footerLiveClasses,footerProfile,getApplicationContext());
    }


    /**
     * Cache-first load: with no stored profile the spinner stays visible until the request
     * succeeds or fails; with a stored profile no spinner is shown and a background refresh is
     * requested through setCommonData.
     */
    public void firstfunction(){
        MyUserProfileMore data=databaseHandler.getMyUserProfile();
        if(data == null){
            progressBar.setVisibility(View.VISIBLE);
            volley();
        }else{
            background=true;
            setCommonData();
        }
    }
    /**
     * Sends a form-style body of the user's email, the app name, platform and a fixed version
     * through HelperVolley's encrypted post; the reply arrives on one of the two callbacks below.
     * Any exception while building or sending is swallowed.
     */
    public void volley(){
        try{
            if(user != null){
                IResult mResultCallback = new IResult() {
                    @Override
                    public void notifySuccess(JSONObject response) {
                        // Only a success reaches insertResponse; an error hides the spinner and
                        // says so.
                        insertResponse(response);
                    }

                    @Override
                    public void notifyError(String key, VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(Activity_more.this, "Something went wrong,please try again later", Toast.LENGTH_SHORT).show();
                    }
                };
                HelperVolley mVolleyService = new HelperVolley(mResultCallback,this);
                String body="email="+user.getEmail()+"&appName="+Constant.appName+"&platform=android&version=26";
                mVolleyService.postDataVolleyParamsEncrypted("POSTCALL",body,getApplicationContext(), "https://medical.app.example/api/app/v2/apps/psychiatry/more/drawer4.php?");

            }}catch (Exception ignored){

        }
    }

    /**
     * Hides the spinner first, so it is gone even if parsing fails. The reply must carry the
     * arrays MyUserProfileData, myTabs and myList; if one is missing, getJSONArray throws and the
     * catch drops the whole response without storing anything.
     */
    public void insertResponse(JSONObject response){
        try{
            progressBar.setVisibility(View.GONE);
            VolleyOperations volleyOperations=new VolleyOperations();
            MyUserProfileMore myUserProfileMore=volleyOperations.getMyUserProfile((response.getJSONArray("MyUserProfileData")),response.getJSONArray("myTabs"),(response.getJSONArray("myList")));
            // The profile is stored before setCommonData runs, so the next firstfunction call
            // finds it cached.
            databaseHandler.insertMyUserProfile(myUserProfileMore,this);
            databaseHandler.getMyUserProfile();
            setCommonData();
        }catch (Exception e){}

    }
    /**
     * Runs the refresh only when background is true, which happens just once after a cache hit;
     * the flag is cleared before volley so the request cannot chain.
     */
    public void setCommonData(){
        if(background){
            background=false;
            volley();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void Connection_Dialog_update_app() {

        try {

            // Full-screen and not cancelable, so the Update button is the only control; the title
            // views are looked up but keep whatever text the layout gives them.
            final Dialog dialog = new Dialog(Activity_more.this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.update_app);
            TextView textOK = dialog.findViewById(R.id.ok);
            TextView title = dialog.findViewById(R.id.title);
            TextView titleInformation = dialog.findViewById(R.id.titleInf);
            textOK.setText("Update");



            textOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String appPackageName = getPackageName();
                    try {
                        // Opens this package's listing in the store app; if no app handles the
                        // market scheme, it falls back to the store's web page in a browser. The
                        // dialog stays shown afterwards.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }


                }
            });
            dialog.show();
        } catch (Exception e) {

        }
    }

}
