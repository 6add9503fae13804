/*
 * Base class for the app's screens. On create it sets window flags and reads the device id. On
 * each resume it checks that the device is neither a TV nor a PC, then reports the signed-in
 * user's device, push token and coarse location to the server, asking for permissions the first
 * time. Server replies can open a forced-update dialog or a logout dialog, or refresh the stored
 * auth token. The shared preferences file "surgery" carries all state between calls: userId,
 * newLogin, askPermission, location, firebaseToken and the auth token. The activity also listens
 * for location fixes, which it starts in sendToken and stops in onDestroy.
 */
package com.obvelia.medical.obvelia;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseOperationsMain;
import com.obvelia.medical.obvelia.Helper.HelperUtil;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.IResult;
import com.obvelia.medical.obvelia.Helper.NetworkConnection;
import com.obvelia.medical.obvelia.adapters.Helper;
import com.obvelia.medical.obvelia.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class CommonActivity extends AppCompatActivity implements LocationListener {

    public static boolean inPicturePicture;
    /**
     * Static, so it is shared by every subclass; onStop sets it to true and nothing in this class
     * sets it back.
     */
    public static boolean background = false;
    public static int backActivityTrackPic = 0;
    /**
     * Resume state: 0 before the first resume and 1 after it. A value of 2 skips both the top-task
     * check and the send on the first resume, but nothing in this class assigns 2.
     */
    int resumeCommonActivity = 0;
    /**
     * Static device id read in onCreate and sent as uniqueDeviceID by sendToken; it stays null if
     * the read throws.
     */
    public static String androidId;
    /**
     * Opened lazily on the "surgery" file by the methods that need it, so it can still be null
     * until one of them has run.
     */
    public SharedPreferences preferences;
    /**
     * Request code passed to requestPermissions, so the permission results for the batch in
     * sendTokenID can be matched to it.
     */
    int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Latitude and longitude as text, written by onLocationChanged just before they are posted.
     */
    String lat, lang;
    public NetworkConnection isInternetConneted;
    public DataHandlerUser dataHandlerUser;
    public User user;
    /**
     * Set to 1 once any location fix has arrived.
     */
    int locationDone = 0;
    int showPermission = 0;
    /**
     * Kept in a field so that onDestroy can remove the updates that getLocation registered.
     */
    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window draw the status bar background itself rather than sit under a
        // translucent bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        isInternetConneted = new NetworkConnection(this);
        // Any failure while reading the id is swallowed and leaves androidId as it was.
        try {
            androidId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
    }

    /**
     * Each subclass supplies its layout; this class never inflates it.
     */
    protected abstract int getLayoutResourceId();

    /**
     * Back normally leaves the screen. When this activity is the only one in its task, is not
     * MainActivity, and a user is signed in (userId not 0), it opens MainActivity and finishes
     * instead, so back leads to the home screen rather than out of the app.
     */
    @Override
    public void onBackPressed() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // The first entry of getRunningTasks is the task in front, which here is this activity's
        // own task.
        List<ActivityManager.RunningTaskInfo> activities = activityManager.getRunningTasks(10);
        if (activities.get(0).numActivities == 1) {
            if (!activities.get(0).topActivity.getClassName().equals("com.obvelia.medical.obvelia.MainActivity")) {
                if (preferences == null) {
                    preferences = getSharedPreferences("surgery", Context.MODE_PRIVATE);
                }
                if (preferences.getInt("userId", 0) != 0) {
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Full-screen dialog that cannot be cancelled, so the user's only way on is the Update button;
     * opened when the server reports an appVersion above 26.
     */
    public void Connection_Dialog_update_app() {
        try {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.update_app);

            TextView infOK = dialog.findViewById(R.id.ok);
            TextView infTitle = dialog.findViewById(R.id.title);
            TextView infTitleInf = dialog.findViewById(R.id.titleInf);
            infOK.setText("Update");

            infOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String appPackageName = getPackageName();
                    try {
                        // Opens the store app first; if no activity handles that intent, the catch
                        // falls back to the web page for the same package.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            });

            dialog.show();

        } catch (Exception e) {
        }
    }


    @Override

    protected void onResume() {
        // When checkSecurity refuses the device it has already called finishAffinity, so nothing
        // is sent; super.onResume still runs either way.
        if(checkSecurity()) {
            // For example, on a fresh screen (0) the token is sent only if MainActivity is the top
            // activity, and the state becomes 1. Every later resume of the same instance sends it
            // without that check.
            if (resumeCommonActivity == 1) {
                sendTokenID();
            } else {
                if (resumeCommonActivity != 2) {
                    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> activities = activityManager.getRunningTasks(10);
                    if (activities.get(0).topActivity.getClassName().equals("com.obvelia.medical.obvelia.MainActivity")) {
                        sendTokenID();
                    }
                }
                resumeCommonActivity = 1;
            }
        }
        super.onResume();
    }


    /**
     * Only signed-in users (userId not 0) go further. The user record is loaded into the field
     * that sendToken and RefreshToken read from. Either a permission request is made and the
     * method returns, or sendToken runs.
     */
    public void sendTokenID() {
        try {
            if (preferences == null) {
                preferences = getSharedPreferences("surgery", Context.MODE_PRIVATE);
            }
            if (preferences.getInt("userId", 0) != 0) {
                String AESKey = preferences.getString("AESKey", "");
                dataHandlerUser = new DataHandlerUser();
                user = dataHandlerUser.getUser();
                List<String> listPermissionsNeeded = new ArrayList<>();
                List<String> listPermissionsRequest = new ArrayList<>();
                if (preferences != null) {
                    int askPermission = preferences.getInt("askPermission", 0);
                    SharedPreferences.Editor editor = preferences.edit();
                    // The flag is stored before it is tested, so the permission prompt appears on
                    // the first signed-in resume only, whatever the user answers.
                    editor.putInt("askPermission", 1);
                    editor.commit();
                    // permissions are asked only once
                    if (askPermission == 0) {

                        // addPermission puts every missing permission into listPermissionsRequest.
                        // listPermissionsNeeded gets a name only when no rationale is due.
                        if (!addPermission(listPermissionsRequest, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            listPermissionsNeeded.add("ACCESS_COARSE_LOCATION");
                        }
                        if (!addPermission(listPermissionsRequest, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            listPermissionsNeeded.add("ACCESS_FINE_LOCATION");
                        }
                        if (!addPermission(listPermissionsRequest, Manifest.permission.ACCESS_WIFI_STATE)) {
                            listPermissionsNeeded.add("ACCESS_WIFI_STATE");
                        }

                        if (!addPermission(listPermissionsRequest, Manifest.permission.READ_CONTACTS)) {
                            listPermissionsNeeded.add("READ_CONTACTS");
                        }
                        // If any permission is missing, one batch request is made and sendToken is
                        // skipped this time. It runs on a later resume, when askPermission is
                        // already 1.
                        if (listPermissionsRequest.size() > 0) {
                            if (listPermissionsNeeded.size() > 0) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(listPermissionsRequest.toArray
                                                    (new String[listPermissionsRequest.size()]),
                                            REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                                }
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(listPermissionsRequest.toArray
                                                    (new String[listPermissionsRequest.size()]),
                                            REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                                }
                            }
                            return;
                        }
                    }
                }
                sendToken();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts location updates, then posts the user's email, app and device data and push token to
     * the token endpoint without auth. The newLogin pref picks the mode: key absent gives 1, a
     * stored value is sent as it is, and 2 suppresses the post. Every successful reply stores
     * newLogin as 0, so the first post after the key is cleared sends 1 and later ones send 0.
     */
    public void sendToken() {
        getLocation();
        int newLogin;
        IResult mResultCallback = new IResult() {
            @Override
            public void notifySuccess(JSONObject response) {
                SharedPreferences sharedPreferences = getSharedPreferences("surgery", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("newLogin", 0);
                editor.apply();
                try {
                    // A server appVersion above the hard-coded 26, which is also the version sent,
                    // opens the update dialog and skips the status check. A missing or non-numeric
                    // field throws and is swallowed, so nothing else happens.
                    if (26 < Integer.parseInt(response.getString("appVersion"))) {
                        Connection_Dialog_update_app();
                    } else {
                        int status = response.getInt("status");
                        // A status of 0 shows the logout dialog. Whatever the status, the auth
                        // token is still refreshed afterwards if one is stored.
                        if (status == 0) {
                            showDialog(CommonActivity.this, "Your account was logged in on another device. You need to login again to continue using the app.");
                        }
                        if (preferences == null) {
                            preferences = getSharedPreferences("surgery", Context.MODE_PRIVATE);
                        }
                        // RefreshToken is called only when an auth token key exists in the
                        // preferences.
                        if(preferences.contains(Constant.auth_token)){
                            String auth_token = preferences.getString(Constant.auth_token,"");
                            if (auth_token != null) {
                                RefreshToken();
                            }
                            else
                                Log.e("null_token=",""+auth_token);
                        }

                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
            }
        };
        HelperVolley mVolleyService = new HelperVolley(mResultCallback, CommonActivity.this);
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("surgery", Context.MODE_PRIVATE);
            if (sharedPreferences.contains("newLogin")) {
                newLogin = sharedPreferences.getInt("newLogin", 2);
            } else {
                newLogin = 1;
            }
            if (newLogin != 2) {
                String apiKey = sharedPreferences.getString(Constant.apiKey, "");
                String oldToken = sharedPreferences.getString("firebaseToken", "");
                Map<String, String> params = new HashMap<String, String>();
                // user is the field loaded by sendTokenID; if it is null this throws and the catch
                // below drops the whole post.
                params.put("email", user.getEmail());
                params.put("app", "android");
                params.put("newLogin", "" + newLogin);
                params.put("appName", Constant.appName);
                params.put("platform", "android");
                params.put("version", "" + 26);
                params.put("apiKey", apiKey);
                params.put("uniqueDeviceID", androidId);
                params.put("deviceName", Build.MODEL);
                params.put("deviceVersion", android.os.Build.VERSION.RELEASE);
                params.put("deviceManufacture", Build.MANUFACTURER);
                // Uses the push token saved in preferences and falls back to the current instance
                // token when none has been saved.
                if (oldToken.equals("")) {
                    params.put("token", FirebaseInstanceId.getInstance().getToken());
                } else {
                    params.put("token", oldToken);
                }

                mVolleyService.postDataVolleyJsonParams_noAUTH("POSTCALL", "https://web.example/getToken", params);

            }
        } catch(Exception e){

        }
    }

    /**
     * Logout dialog with a fixed message. Its button deletes all local content, clears userId,
     * notification count, email, phone and prep cash, then starts login in a new cleared task and
     * finishes this activity. Unlike the two-argument version, it keeps the apiKey and makes no
     * server call.
     */
    public void showDialog() {
        try {
            if (getApplicationContext() != null) {
                final Dialog dialog = new Dialog(CommonActivity.this);
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.loginerror);
                TextView infOK = dialog.findViewById(R.id.ok1);
                TextView infOneOK = dialog.findViewById(R.id.imageView16);
                TextView error_msg = dialog.findViewById(R.id.error_msg);
                TextView text = dialog.findViewById(R.id.text);
                View div_view = dialog.findViewById(R.id.div_view);
                TextView cancel = dialog.findViewById(R.id.ok);
                // The shared loginerror layout has a cancel button, a secondary text and a
                // divider; hiding them leaves only the message and the logout button.
                cancel.setVisibility(View.GONE);
                text.setVisibility(View.GONE);
                div_view.setVisibility(View.GONE);
                infOK.setText("Logout Now");
                infOK.setVisibility(View.VISIBLE);
                String message = "You have been logged out from the app. You need to login again to continue using the app.";
                error_msg.setText(message);
                new HelperUtil().setTypeFace(getApplicationContext(), infOneOK);
                dialog.show();
                infOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DatabaseOperationsMain databaseOperations = new DatabaseOperationsMain();
                        databaseOperations.deleteAllContent(CommonActivity.this.getApplicationContext());
                        SharedPreferences preferences = getSharedPreferences("surgery", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("userId", 0);
                        editor.putInt("notificationNumber", 0);
                        editor.putString("userEmail", "");
                        editor.putString("userPhone", "");
                        editor.putInt("userPrepCash", 0);
                        editor.commit();


                        Intent intent = new Intent(CommonActivity.this.getApplicationContext(), login.class);
                        intent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts location only when the whole-degree part of latitude or longitude changes. The casts
     * truncate toward zero, so 12.3 and 12.9 both give 12 and send nothing, while a move from 12.9
     * to 13.1 sends. Both 0.5 and -0.5 give 0.
     */
    @Override
    public void onLocationChanged(Location location) {
        try {
            locationDone = 1;
            lang = location.getLongitude() + "";
            lat = location.getLatitude() + "";
            if (Constant.latLoc != (int) location.getLatitude() || Constant.longLoc != (int) location.getLongitude()) {
                // The static values are updated before the post, so a post that fails or is
                // skipped is not retried until the next whole-degree change.
                Constant.latLoc = (int) location.getLatitude();
                Constant.longLoc = (int) location.getLongitude();

                int newLogin;
                // Sends only when a user with an email is loaded. That requires sendTokenID to
                // have run in this instance, since it sets the field.
                if (user != null) {
                    if (user.getEmail() != null) {
                        IResult mResultCallback = new IResult() {
                            @Override
                            public void notifySuccess(JSONObject response) {
                                SharedPreferences sharedPreferences = getSharedPreferences("surgery", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putInt("newLogin", 0);
                                editor.apply();
                                try {
                                    // Same version and status handling as in sendToken, but this
                                    // reply never refreshes the auth token.
                                    if (26 < Integer.parseInt(response.getString("appVersion"))) {
                                        Connection_Dialog_update_app();
                                    } else {
                                        int status = response.getInt("status");
                                        if (status == 0) {
                                            showDialog(CommonActivity.this, "Your account was logged in on another device. You need to login again to continue using the app.");
                                        }
                                    }

                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void notifyError(String requestType, VolleyError error) {
                            }
                        };
                        HelperVolley mVolleyService = new HelperVolley(mResultCallback, CommonActivity.this);
                        try {
                            SharedPreferences sharedPreferences = getSharedPreferences("surgery", Context.MODE_PRIVATE);
                            if (sharedPreferences.contains("newLogin")) {
                                newLogin = sharedPreferences.getInt("newLogin", 2);
                            } else {
                                newLogin = 1;
                            }
                            // Same newLogin rule as sendToken (absent gives 1, 2 suppresses). The
                            // location is added and the device id is left out.
                            if (newLogin != 2) {
                                String apiKey = sharedPreferences.getString(Constant.apiKey, "");
                                Map<String, String> params = new HashMap<String, String>();
                                String oldToken = sharedPreferences.getString("firebaseToken", "");

                                params.put("email", user.getEmail());
                                params.put("app", "android");
                                params.put("newLogin", "" + newLogin);
                                params.put("appName", Constant.appName);
                                params.put("platform", "android");
                                params.put("version", "" + 26);
                                params.put("apiKey", apiKey);
                                params.put("lat", "" + lat);
                                params.put("long", "" + lang);
                                params.put("deviceName", Build.MODEL);
                                params.put("deviceVersion", android.os.Build.VERSION.RELEASE);
                                params.put("deviceManufacture", Build.MANUFACTURER);
                                if (oldToken.equals("")) {
                                    params.put("token", FirebaseInstanceId.getInstance().getToken());
                                } else {
                                    params.put("token", oldToken);
                                }
                                mVolleyService.postDataVolleyJsonParams_noAUTH("POSTCALL", "https://web.example/getToken", params);
                            }
                        } catch (NullPointerException e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onProviderDisabled(String s) {
        // The "location" pref marks that the prompt was shown, so the GPS alert appears at most
        // once per install of the preferences, not on every disable.
        if (preferences.getInt("location", 0) == 0) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("location", 1);
            editor.commit();
            buildAlertMessageNoGps();
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {
    }

    /**
     * Registers this activity for network-provider fixes at most every 5000 ms and 5 m apart, if
     * either fine or coarse location is granted. With neither granted, nothing is registered and
     * no fix ever reaches onLocationChanged.
     */
    public void getLocation() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5, this);
        }
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // The settings screen is opened and getLocation is called right away,
                        // before the user has changed anything. The request only works when a
                        // permission is already granted.
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        dialog.dismiss();
                        getLocation();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Adds the permission to the list when it is not granted and reports false when no rationale
     * should be shown. That happens both on the first request and after "don't ask again". Returns
     * true when the permission is granted, when a rationale is due, or below Android M, where
     * runtime permissions do not exist.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the app as gone to the background for any code reading the static flag.
        background = true;
    }

    @Override
    protected void onDestroy() {
        // getLocation registers this activity for fixes; it stops receiving them when it goes.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Logout dialog with a caller-supplied message on a transparent window. The dialog is built on
     * this activity, not on the context argument. Its button dismisses the dialog and reports the
     * logout for the user's email when a user record exists. It then deletes local content except
     * videos, clears the session prefs including apiKey, resets the treasure date to "0" and opens
     * login.
     */
    public void showDialog(Context context, String Message) {
        try {
            if (getApplicationContext() != null) {
                final Dialog dialog = new Dialog(CommonActivity.this);
                dialog.setCancelable(false);
                // The window background has to be set before setContentView, so that the layout's
                // own rounded or framed background shows through.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.loginerror);
                TextView infOK = dialog.findViewById(R.id.ok1);
                TextView infOneOK = dialog.findViewById(R.id.imageView16);
                TextView error_msg = dialog.findViewById(R.id.error_msg);
                TextView text = dialog.findViewById(R.id.text);
                View div_view = dialog.findViewById(R.id.div_view);
                TextView cancel = dialog.findViewById(R.id.ok);
                cancel.setVisibility(View.GONE);
                text.setVisibility(View.GONE);
                div_view.setVisibility(View.GONE);
                infOK.setText("Logout Now");
                infOK.setVisibility(View.VISIBLE);
                error_msg.setText(Message);

                /*typeface*/
                new HelperUtil().setTypeFace(getApplicationContext(), infOneOK);
                dialog.show();

                infOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        DataHandlerUser dataHandlerUser = new DataHandlerUser();
                        User user = dataHandlerUser.getUser();
                        Helper helper = new Helper();
                        if (user != null) {
                            helper.callVolley(getApplicationContext(), user.getEmail());
                        }
                        DatabaseOperationsMain databaseOperations = new DatabaseOperationsMain();
                        databaseOperations.deleteContentWithoutVideos();
                        SharedPreferences preferences = getSharedPreferences("surgery", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("userId", 0);
                        editor.putInt("notificationNumber", 0);
                        editor.putString("userPhone", "");
                        editor.putInt("userPrepCash", 0);
                        editor.putString(Constant.apiKey, "");
                        editor.putString(Constant.treasureDateKey, "0");
                        editor.commit();
                        Intent intent = new Intent(CommonActivity.this, login.class);
                        // NEW_TASK together with CLEAR_TASK drops every activity in the task, so
                        // back from login cannot return to a signed-in screen even though this
                        // activity does not call finish.
                        intent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    }
                });
            }
        } catch (Exception e) {
        }

    }

    /**
     * Makes the whole window ignore touches until enableTouch clears the same flag, so every call
     * must be paired with enableTouch on all paths, or the screen stays frozen.
     */
    public void disableTouch() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    public void enableTouch() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    /**
     * Posts to the verify-token endpoint through the authenticated Volley call. A reply with
     * status false opens the logout dialog. Any AUTH_TOKEN in the reply replaces the stored auth
     * token.
     */
    public void RefreshToken() {
        IResult mResultCallback = new IResult() {
            @Override
            public void notifySuccess(JSONObject response) {
                try {
                    if(response.has("status")){
                        boolean status=response.getBoolean("status");
                        if(!status){
                            showDialog(CommonActivity.this,"You need to login again to continue using the app.");
                        }
                    }
                    if(response.has("AUTH_TOKEN")){
                        String refreshtoken=response.getString("AUTH_TOKEN");

                        // Uses the preferences field, which sendToken has already opened before it
                        // calls this. Called from anywhere else while the field is null, this
                        // throws and the catch only logs it.
                        SharedPreferences.Editor editor = preferences.edit();
                        String auth_token = preferences.getString(Constant.auth_token, "");

                        editor.putString(Constant.auth_token, refreshtoken);
                        editor.commit();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
            }
        };
        HelperVolley mVolleyService = new HelperVolley(mResultCallback, CommonActivity.this);
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("surgery", Context.MODE_PRIVATE);
            String apiKey = sharedPreferences.getString(Constant.apiKey, "");
            Map<String, String> params = new HashMap<String,String>();
            params.put("platform","android");
            params.put("version", ""+26);
            params.put("apiKey", apiKey);
            // Needs the user field from sendTokenID; when it is null the exception is caught and
            // logged, and no request is sent.
            params.put("email", user.getEmail());
            params.put("appName", Constant.appName);
            params.put("courseID","1");
            // The string concatenation means a null instance token is sent as the text "null"
            // rather than being left out.
            params.put("token",""+ FirebaseInstanceId.getInstance().getToken());
            mVolleyService.postDataVolleyJsonParams("POSTCALL", "https://web.example/v2/user/verify-token", params);
        } catch (NullPointerException e) {

            e.printStackTrace();
        }
        catch (Exception e){

            e.printStackTrace();
        }
    }

    /**
     * Refuses TV UI mode and devices that report either a PC or an app-runtime feature. For each
     * one it shows a toast and closes the activities of this task with finishAffinity. Both checks
     * run, so a device matching both shows two toasts. The return value tells onResume whether to
     * go on.
     */
    public boolean checkSecurity() {
        boolean allow = true;
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            Toast.makeText(this, "You can't use this app on TV", Toast.LENGTH_LONG).show();
            finishAffinity();
            allow = false;
        }
        PackageManager packageManager = getPackageManager();
        if(packageManager != null) {
            if (packageManager.hasSystemFeature("org.chromium.arc.device_management") || packageManager.hasSystemFeature("android.hardware.type.pc")) {
                Toast.makeText(this, "You can't use this app on PC", Toast.LENGTH_LONG).show();
                finishAffinity();
                allow = false;
            }
        }
        return allow;
    }
}
