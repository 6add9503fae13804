/*
 * Chart marker that writes the highlighted entry's y value, rounded to a whole number and followed
 * by a percent sign, into tvContent each time the highlight changes.
 */
package com.obvelia.medical.obvelia.new_stats

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.obvelia.medical.obvelia.R
import kotlin.math.roundToInt

/** The test graph's marker: the selected test's score in whole percent. */
class Custom(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // roundToInt rounds halves up, so a y of 72.5 shows "73%" and 72.4 shows "72%". A null
        // entry shows "null%".
        findViewById<TextView>(R.id.tvContent).text = "${e?.y?.roundToInt()}%"
        // super runs after the text is set, so the library measures and lays out the marker with
        // the new text.
        super.refreshContent(e, highlight)
    }
}
