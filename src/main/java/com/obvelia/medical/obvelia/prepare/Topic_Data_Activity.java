package com.obvelia.medical.obvelia.prepare;

import androidx.appcompat.app.AppCompatActivity;

/** A topic's sections. */
public class Topic_Data_Activity extends AppCompatActivity {
    public static int refresh = 0;
}
