/*
 * Loads the same OpenSans-SemiBold.ttf as TextViewBold but with NORMAL style, so no synthetic
 * bolding is added on top.
 */
package com.obvelia.medical.obvelia.Util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView in the app's SemiBold face (OpenSans-SemiBold.ttf). */
public class TextViewSemiBold extends AppCompatTextView {

    public TextViewSemiBold(Context context) {
        // Passes null attributes, so a view created in code gets the same semibold face.
        this(context, null);
    }

    public TextViewSemiBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-SemiBold.ttf"), Typeface.NORMAL);
    }
}
