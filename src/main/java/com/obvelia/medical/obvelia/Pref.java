package com.obvelia.medical.obvelia;

import android.content.SharedPreferences;

/** The app's "surgery" preferences, opened once by ApplicationController. */
public class Pref {
    public static SharedPreferences prefs;
}
