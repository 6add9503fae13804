package com.obvelia.medical.obvelia;

import androidx.appcompat.app.AppCompatActivity;

/** A YouTube video: Config.YOUTUBE_VIDEO_CODE. */
public class YouTubeActivity extends AppCompatActivity {
}
