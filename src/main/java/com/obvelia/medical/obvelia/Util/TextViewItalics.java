/*
 * Loads OpenSans-Regular.ttf from assets in every instance with the ITALIC style. Android draws a
 * synthetic slant when the face has no italic form.
 */
package com.obvelia.medical.obvelia.Util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView in the app's Italics face (OpenSans-Regular.ttf). */
public class TextViewItalics extends AppCompatTextView {

    public TextViewItalics(Context context) {
        // Passes null attributes, so a view created in code gets the same italic face.
        this(context, null);
    }

    public TextViewItalics(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf"), Typeface.ITALIC);
    }
}
