package com.obvelia.medical.obvelia.testSeries;

import androidx.appcompat.app.AppCompatActivity;

/** A test paper's analysis, opened with the extras "from", "paperId" and "paperName". */
public class Analysis extends AppCompatActivity {
}
