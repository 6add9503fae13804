package com.obvelia.medical.obvelia.prepare;

import androidx.appcompat.app.AppCompatActivity;

/** A test paper. */
public class TakeTest extends AppCompatActivity {
}
