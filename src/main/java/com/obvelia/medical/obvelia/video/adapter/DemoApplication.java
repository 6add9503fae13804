package com.obvelia.medical.obvelia.video.adapter;

import android.app.Application;

/** Application base that owns the video downloads. */
public class DemoApplication extends Application {
}
