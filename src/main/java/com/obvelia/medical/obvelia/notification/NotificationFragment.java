/*
 * Shows the user's notifications in a RecyclerView and can refresh them from the server.
 * onCreateView binds the view, reads the AES and API keys from the surgery preferences, loads the
 * stored user and installs an adapter; commonfunction then decides whether to fetch. A fetch posts
 * the user's course, email, app name, Firebase token and API key. The JSON reply is written to the
 * local database through DatabaseOperationsMain, and the stored list is passed to setData. setData
 * rebuilds the adapter for a non-null list; for null it swaps an EmptyNotification fragment into
 * the notification_layout container.
 */
package com.obvelia.medical.obvelia.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseOperationsMain;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.IResult;
import com.obvelia.medical.obvelia.Helper.VolleyOperations;
import com.obvelia.medical.obvelia.model.Notification;
import com.obvelia.medical.obvelia.model.User;
import com.obvelia.surgery.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment
{
    DatabaseOperationsMain databaseOperationsMain;
    /**
     * Static, so one value is shared by every instance. A non-zero value skips the next fetch, and
     * commonfunction resets it to 0 each time it runs.
     */
    public static int resumeFlag;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerViewMain;
    User user;
    Unbinder unbinder = null;
    /**
     * Public and false at construction; commonfunction starts a fetch only after something sets it
     * to true.
     */
    public boolean isBackground = false;
    /**
     * Holds the last list passed to setData, and is null on a fresh instance until then.
     */
    public ArrayList<Notification> notifications;
    String apiKey = "";
    String aes;
    /**
     * Static and shared across instances; onCreateView clears it each time the view is created.
     */
    public static ArrayList<String> previousNotif = new ArrayList<>();
    SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(com.obvelia.medical.obvelia.R.layout.notification_adapter, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Both keys fall back to an empty string when the surgery preferences lack them.
        sharedPreferences = getContext().getSharedPreferences("surgery", Context.MODE_PRIVATE);
        aes = sharedPreferences.getString("AESKey","");
        apiKey = sharedPreferences.getString(Constant.apiKey, "");

        databaseOperationsMain = new DatabaseOperationsMain();
        DataHandlerUser dataHandlerUser = new DataHandlerUser();
        user = dataHandlerUser.getUser();
        previousNotif.clear();
        // On a fresh instance notifications is still null here, so this first adapter is built
        // before any list exists; setData replaces it later.
        MainAdapter mainAdapter = new MainAdapter(getContext(), notifications,aes);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewMain.setHasFixedSize(true);
        recyclerViewMain.setNestedScrollingEnabled(false);
        recyclerViewMain.setLayoutManager(layoutManager);
        recyclerViewMain.setAdapter(mainAdapter);
        // Runs after the RecyclerView is bound, because a successful fetch ends in setData, which
        // uses recyclerViewMain.
        commonfunction();
        return rootView;
    }


    /**
     * Fetches only when isBackground is true and resumeFlag is 0. For example, isBackground true
     * with resumeFlag 1 skips this time, but resumeFlag is left at 0, so the next call with
     * isBackground true fetches.
     */
    public void commonfunction() {
        if (isBackground) {
            if (resumeFlag == 0) {

                volleyInitial();
            }
        }
        resumeFlag = 0;
    }


    public void volleyInitial() {
        // Cleared before the request, so a later commonfunction call fetches again only if
        // isBackground is set once more.
        isBackground = false;
        IResult iResult = new IResult() {
            @Override
            public void notifySuccess(JSONObject response) {
                JSONObject jsonObject = response;
                VolleyOperations volleyOperations = new VolleyOperations();
                try {
                    int countN = jsonObject.getInt("totalNotifications");
                    // A count of 0 hands an empty list to insertNotification and calls
                    // setData(null), which shows EmptyNotification. A non-zero count parses the
                    // notifications object into Notification items and inserts those.
                    if (countN != 0) {


                        JSONObject notificationJSONA = jsonObject.getJSONObject("notifications");
                        ArrayList<Notification> notificationArrayList = volleyOperations.getNotification(notificationJSONA);
                        databaseOperationsMain.insertNotification(notificationArrayList);
                        notifications = databaseOperationsMain.getNotifications();
                        setData(notifications);
                    }else{
                        ArrayList<Notification> notification = new ArrayList<>();
                        databaseOperationsMain.insertNotification(notification);
                        setData(null);
                    }
                    // Both branches end by reading the stored list again and handing it to
                    // setData, so the screen shows the database contents rather than the raw
                    // reply.
                    notifications = databaseOperationsMain.getNotifications();
                    setData(notifications);
                }catch(JSONException e)
                {
                    // A missing or non-numeric totalNotifications, or a missing notifications
                    // object when the count is non-zero, lands here before any setData call, so
                    // the screen is left unchanged.
                    Log.d("json exp",e.getMessage());
                }
            }

            // Request errors are ignored, so a failed fetch leaves the current list on screen.
            @Override
            public void notifyError(String requestType, VolleyError error) {
            }
        };
        HelperVolley helperVolley = new HelperVolley(iResult,getContext());
        try
        {
            HashMap<String, String> hashMapNotification = new HashMap<String, String>();
            // The course id becomes a String by concatenation. A null user throws here, is caught
            // and logged below, and no request is sent.
            hashMapNotification.put("courseID", "" + user.getCourseId());
            hashMapNotification.put("email", user.getEmail());
            hashMapNotification.put("appName", Constant.appName);
            hashMapNotification.put("token", FirebaseInstanceId.getInstance().getToken());
            hashMapNotification.put("apiKey", apiKey);
            hashMapNotification.put("token", FirebaseInstanceId.getInstance().getToken());

            helperVolley.postDataVolleyJsonParams("POSTCALL", "https://api.learnhub.example/notifications", hashMapNotification);

        }catch (Exception e)
        {
            Log.d("Exception in volley",e.getMessage());
        }
    }


    /**
     * Each non-null call builds a fresh adapter and layout manager rather than updating the
     * existing adapter.
     */
    public void setData(ArrayList<Notification> notifications) {

        this.notifications = notifications;
        if (notifications != null) {
            MainAdapter mainAdapter = new MainAdapter(getContext(), notifications,aes);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerViewMain.setHasFixedSize(true);
            recyclerViewMain.setNestedScrollingEnabled(false);
            recyclerViewMain.setLayoutManager(layoutManager);
            recyclerViewMain.setAdapter(mainAdapter);
        } else {
            try {
                EmptyNotification emptyNotification = new EmptyNotification();
                // getFragmentManager is null once the fragment is detached, and commit throws
                // IllegalStateException after the host state is saved. Both are caught below and
                // only logged, so the empty view is then not shown.
                FragmentManager fragmentManager = (getFragmentManager());
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(com.obvelia.medical.obvelia.R.id.notification_layout, emptyNotification, emptyNotification.getClass().getName());
                fragmentTransaction.commit();
            } catch (NullPointerException e) {
                Log.d("Exp", e.getMessage());
            }catch (IllegalStateException e)
            {
                Log.d("exp",e.getMessage());
            }catch (IllegalArgumentException e)
            {
                Log.d("exp",e.getMessage());
            }catch (Exception e)
            {
                Log.d("exp",e.getMessage());
            }
        }
    }

}
