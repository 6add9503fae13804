package com.obvelia.medical.obvelia;

import androidx.appcompat.app.AppCompatActivity;

/** The video player screen. */
public class VideoActivity extends AppCompatActivity {
    public static int fromvideobank = 0;
    public static int outside_postion = 0;
}
