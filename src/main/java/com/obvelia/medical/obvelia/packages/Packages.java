package com.obvelia.medical.obvelia.packages;

import androidx.appcompat.app.AppCompatActivity;

/** The packages, opened with the extra "dashBoardType" (and "packageId" for one package). */
public class Packages extends AppCompatActivity {
}
