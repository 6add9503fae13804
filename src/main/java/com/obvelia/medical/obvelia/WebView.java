package com.obvelia.medical.obvelia;

import androidx.appcompat.app.AppCompatActivity;

/** A web page, opened with the extras "url" and "title". */
public class WebView extends AppCompatActivity {
}
