package com.obvelia.medical.obvelia;

import androidx.appcompat.app.AppCompatActivity;

/** The book store; ecommerceDirect names the book a notification opens ("": the list). */
public class Ecommerce extends AppCompatActivity {
    public static String ecommerceDirect = "";
}
