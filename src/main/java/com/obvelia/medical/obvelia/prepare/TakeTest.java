/*
 * An activity with no code of its own here; its statics hold the chosen paper and its head's id
 * and title.
 */
package com.obvelia.medical.obvelia.prepare;

import androidx.appcompat.app.AppCompatActivity;

import com.obvelia.medical.obvelia.model.McqTabValues;

/** A test paper. */
public class TakeTest extends AppCompatActivity {
    public static McqTabValues paperInfo;
    public static int headId;
    public static String headTitle;
}
