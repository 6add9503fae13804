package com.obvelia.medical.obvelia.Constant;

import java.util.HashMap;

/**
 * Values shared across the app. apiKey, auth_token, languageID, treasureDateKey and changePref
 * are the names of keys in the "surgery" preferences, not the values themselves.
 */
public class Constant {
    public static final String appName = "obvelia";
    public static final String apiKey = "apiKey";
    public static final String auth_token = "AUTH_TOKEN";
    public static final String languageID = "languageID";
    public static final String treasureDateKey = "treasureDateKey";
    public static final String changePref = "changePref";
    public static final String shareUrl = "https://service.example/api/app/v2/share.php?";

    public static int latLoc = 0;
    public static int longLoc = 0;
    public static boolean isBackgroundServerUrl = false;
    public static String html = "";
    public static String userEmail = "";
    public static String videoID = "";
    public static int outside = 0;
    public static int paperIs = 0;
    public static int downloadFailed = 0;
    public static int downloadFailedVideo = 0;
    public static HashMap<String, String> videoDownloadHashMapInProgres = new HashMap<>();
}
