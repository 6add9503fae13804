package com.obvelia.medical.obvelia;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.obvelia.medical.obvelia.video.adapter.DemoApplication;

/** The manifest's application: opens the preferences and Firebase, and is reachable from anywhere. */
public class ApplicationController extends DemoApplication {
    private static ApplicationController instance;

    public static ApplicationController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Pref.prefs = getSharedPreferences("surgery", Context.MODE_PRIVATE);
        FirebaseApp.initializeApp(this);
    }
}
