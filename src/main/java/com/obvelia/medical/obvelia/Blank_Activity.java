/*
 * Shows a blocking notice after a device or playback check. The caller passes a flag naming the
 * detected condition. The root, DRM-session and any unrecognized flag show an alert at once; an
 * unrecognized flag is treated as a USB connection to a PC. For screen recording, casting and
 * developer options, the screen first reports the user's email, the video, the app name, the
 * stored API key and the push token to the server. It shows the matching alert only after a
 * successful reply. Each alert's only button opens Topic_Data_Activity and finishes this screen.
 * Back returns to MainActivity when this screen is alone in its task and a user id is stored.
 */
package com.obvelia.medical.obvelia;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.IResult;
import com.obvelia.medical.obvelia.model.User;
import com.obvelia.medical.obvelia.prepare.Topic_Data_Activity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class Blank_Activity extends CommonActivity {
    String aes;
    /**
     * Kept so the success callback in recorderPersonData can pick the alert matching the detected
     * condition.
     */
    String flag;
    String email;
    String videocdn;
    /**
     * Loaded from the local user store in onCreate; recorderPersonData reads the email it reports
     * from here.
     */
    public static User user;
    SharedPreferences sharedPreferences;
    /**
     * Opened lazily by onBackPressed; it refers to the same preferences file as sharedPreferences.
     */
    SharedPreferences preferences;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.blank_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());

        sharedPreferences=getSharedPreferences("surgery",Context.MODE_PRIVATE);
        aes=sharedPreferences.getString("AESKey", "");


        DataHandlerUser dataHandlerUser=new DataHandlerUser();
        user=dataHandlerUser.getUser();

        Intent intent =getIntent();
        // The flag extra chooses the path; each comparison calls equals on it directly.
        if(intent.getStringExtra("flag").equals("root")){
            showAlertDialogAndExitApp("This device is rooted. You can't use this app.","Alert");

        }else if(intent.getStringExtra("flag").equals("screenrecording")) {
            // The three reporting branches copy the same extras; videocdn is later sent as the
            // video field.
            flag=intent.getStringExtra("flag");
            email=intent.getStringExtra("email");
            videocdn=intent.getStringExtra("videocdn");
            // If building or sending the report throws, for example because no user is stored, the
            // exception is swallowed and no alert appears.
            try{
                recorderPersonData();

            }catch (Exception e){}

        }
        else if(intent.getStringExtra("flag").equals("casting")) {
            flag=intent.getStringExtra("flag");
            email=intent.getStringExtra("email");
            videocdn=intent.getStringExtra("videocdn");
            try{
                recorderPersonData();
            }catch (Exception e){}
        }else if(intent.getStringExtra("flag").equals("developer")) {
            flag=intent.getStringExtra("flag");
            email=intent.getStringExtra("email");
            videocdn=intent.getStringExtra("videocdn");
            try{
            recorderPersonData();
        }catch (Exception e){}
        }else if(intent.getStringExtra("flag").equals("drmsession")) {
            showAlertDialogAndExitApp("Your device does not support drm.","Error");

        }else{
            // Catches every flag not matched above.
            showAlertDialogAndExitApp("Your device is connected to PC.\n Please diconnect the USB data \n connection to play the videos.","Disconnect USB");
        }

    }


    /**
     * Builds a non-cancelable alert, so the neutral button is the only way to leave it. The button
     * dismisses the alert, opens Topic_Data_Activity and finishes this screen. Any exception while
     * building the dialog is swallowed.
     */
    public void showAlertDialogAndExitApp(String message,String title) {
        try{
            AlertDialog alertDialog = new AlertDialog.Builder(Blank_Activity.this).create();
            alertDialog.setCancelable(false);
            alertDialog.setTitle(title);
            // Setting Dialog Message
            alertDialog.setMessage(message);


            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK, GOT IT!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent =new Intent(getApplicationContext(),Topic_Data_Activity.class);
                    // If Topic_Data_Activity is already in the task, the activities above it are
                    // closed rather than a second copy being stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });

            // Showing Alert Message
            alertDialog.show();}catch (Exception e){

        }
    }


    /**
     * Posts the report as JSON parameters. Only a successful reply shows an alert. On success, the
     * flag values screenrecording and developer get their own messages, and anything else, meaning
     * casting here, gets the projector message. An error reply does nothing, so the screen stays
     * blank.
     */
    public void recorderPersonData(){
        IResult mResultCallback = new IResult() {
            @Override
            public void notifySuccess(JSONObject response) {
                Log.d("RESPONSE_Blank",response.toString());
                if(flag.equals("screenrecording")){
                    showAlertDialogAndExitApp("Please UnInstall ScreenRecording App. in your Android Mobile Phone.","Stop Screen Record");
                }else if(flag.equals("developer")){
                    showAlertDialogAndExitApp("We've detected developer options has been turned on in your device. Please turn it off before playing videos.","Privacy Warning");
                }else{
                    showAlertDialogAndExitApp("The feature is not available when the phone casted to projectors/monitors.","Stop Screen Record");
                }




            }
            @Override
            public void notifyError(String key, VolleyError error) {

            }
        };
        HelperVolley mVolleyService = new HelperVolley(mResultCallback,this);
        HashMap<String, String> sendobj = new HashMap<>();
        sendobj.put("email",user.getEmail());
        sendobj.put("video",videocdn);
        sendobj.put("appName",Constant.appName);
        sendobj.put("apiKey",sharedPreferences.getString(Constant.apiKey,""));
        // getToken can return null while no push token has been issued yet, in which case the
        // token entry is null.
        sendobj.put("token", FirebaseInstanceId.getInstance().getToken());
        new JSONObject(sendobj);

        mVolleyService.postDataVolleyJsonParams("POSTCALL","https://web.app.example/v2/user/blank-activity",sendobj);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void Connection_Dialog_update_app() {

        try {

            final Dialog dialog = new Dialog(Blank_Activity.this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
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
    @Override
    public void onBackPressed() {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);

        // Only index 0, the most recent task, is inspected.
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(10);
        // One activity in the task means this screen is alone, so a plain back would leave the
        // app.
        if(taskInfo.get(0).numActivities==1){
            // When the top activity is already MainActivity, the default back behavior applies.
            if(!taskInfo.get(0).topActivity.getClassName().equals("com.obvelia.medical.obvelia.MainActivity")){
                if(preferences == null){
                    preferences=getSharedPreferences("surgery",Context.MODE_PRIVATE);
                }
                // A stored userId of 0, the default when the key is absent, counts as no signed-in
                // user, and the default back behavior then applies.
                int userId=preferences.getInt("userId",0);
                if(userId!=0){

                    // With a signed-in user, the app lands on MainActivity instead of closing, and
                    // this screen is removed.
                    startActivity(new Intent(getApplicationContext(),MainActivity.class));
                    finish();
                }else{

                    super.onBackPressed();
                }
            }else{

                super.onBackPressed();
            }
        }else{

            super.onBackPressed();
        }
    }

}
