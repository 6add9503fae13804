package com.obvelia.medical.obvelia.Helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import com.obvelia.medical.obvelia.packages.Packages;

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

    /** A notice with a question under it and one button: type 0 (premium) opens the packages, type 1 (schedule) closes. */
    public void showDialog(Context context, String title, String message, String button, int type, int from, int courseId) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(button, type != 0 ? null
                : (dialog, which) -> context.startActivity(new Intent(context, Packages.class).putExtra("dashBoardType", "packages"))).show();
    }
}
