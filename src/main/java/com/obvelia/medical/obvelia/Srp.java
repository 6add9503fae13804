package com.obvelia.medical.obvelia;

import androidx.appcompat.app.AppCompatActivity;

/** The SRP screen, opened with the extras "dashBoardType" and "srpId". */
public class Srp extends AppCompatActivity {
}
