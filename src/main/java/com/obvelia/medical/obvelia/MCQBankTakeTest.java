package com.obvelia.medical.obvelia;

import androidx.appcompat.app.AppCompatActivity;

/** An MCQ module. */
public class MCQBankTakeTest extends AppCompatActivity {
}
