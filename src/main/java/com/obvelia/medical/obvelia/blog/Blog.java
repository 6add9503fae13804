package com.obvelia.medical.obvelia.blog;

import androidx.appcompat.app.AppCompatActivity;

/** The articles; direct is the article a notification opens (0: the list). */
public class Blog extends AppCompatActivity {
    public static int direct = 0;
}
