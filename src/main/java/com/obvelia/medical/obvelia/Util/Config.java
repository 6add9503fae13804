package com.obvelia.medical.obvelia.Util;

/** Values handed to the YouTube screen. */
public class Config {
    public static String YOUTUBE_VIDEO_CODE = "";
}
