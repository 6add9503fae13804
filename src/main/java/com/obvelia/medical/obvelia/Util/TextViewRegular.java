/*
 * Loads OpenSans-Regular.ttf from assets in every instance with NORMAL style, so no synthetic bold
 * or slant is applied.
 */
package com.obvelia.medical.obvelia.Util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView in the app's Regular face (OpenSans-Regular.ttf). */
public class TextViewRegular extends AppCompatTextView {

    public TextViewRegular(Context context) {
        // Passes null attributes, so a view created in code gets the same regular face.
        this(context, null);
    }

    public TextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf"), Typeface.NORMAL);
    }
}
