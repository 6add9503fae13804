package com.obvelia.medical.obvelia;

import androidx.appcompat.app.AppCompatActivity;

/** Refer and earn; the extra "refer" picks its tab. */
public class ReferAndEarn extends AppCompatActivity {
}
