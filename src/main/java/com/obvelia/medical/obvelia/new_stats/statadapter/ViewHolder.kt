/*
 * Holds the label text view and colour swatch of one row, looked up once so that
 * KnowledgeGraphColorsAdapter binding skips repeated findViewById calls.
 */
package com.obvelia.medical.obvelia.new_stats.statadapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.obvelia.medical.obvelia.R
import com.obvelia.medical.obvelia.Util.TextViewSemiBold

class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvLabel: TextViewSemiBold = view.findViewById(R.id.tvLabel)
    val viewColor:View = view.findViewById(R.id.viewColor)
}
