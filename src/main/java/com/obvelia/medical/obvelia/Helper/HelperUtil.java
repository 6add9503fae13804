package com.obvelia.medical.obvelia.Helper;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.Date;

/** Small view and time helpers. */
public class HelperUtil {

    /** Gives an icon TextView the Font Awesome face. */
    public void setTypeFace(Context context, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf"));
    }

    /** Seconds from the given date until now. */
    public long printDifference(Date startDate) {
        return (new Date().getTime() - startDate.getTime()) / 1000;
    }

    /** A notice with a question under it and one button that closes it (premium and schedule notices). */
    public void showDialog(Context context, String title, String message, String button, int type, int from, int courseId) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(button, null).show();
    }
}
