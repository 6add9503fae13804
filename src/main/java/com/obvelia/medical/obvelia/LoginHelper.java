package com.obvelia.medical.obvelia;

import android.content.Context;
import android.widget.Toast;

/** Messages shown to the user as toasts. */
public class LoginHelper {

    public void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** A toast with a title line above the message; size is the text size in sp. */
    public void showToast(String message, Context context, String title, int size) {
        Toast.makeText(context, title == null || title.isEmpty() ? message : title + "\n" + message, Toast.LENGTH_LONG).show();
    }

    public void showToastSimple(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
