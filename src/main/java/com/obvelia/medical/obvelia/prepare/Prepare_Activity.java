package com.obvelia.medical.obvelia.prepare;

import androidx.appcompat.app.AppCompatActivity;

/** The prepare heads. */
public class Prepare_Activity extends AppCompatActivity {
}
