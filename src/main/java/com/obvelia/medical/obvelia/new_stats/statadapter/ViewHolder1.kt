/*
 * Caches the tvLabel text view and viewColor swatch of one inflated row for
 * KnowledgeGraphColorsAdapter1, so binding reuses them instead of searching again.
 */
package com.obvelia.medical.obvelia.new_stats.statadapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.obvelia.medical.obvelia.R
import com.obvelia.medical.obvelia.Util.TextViewSemiBold

class ViewHolder1(view: View) : RecyclerView.ViewHolder(view) {
    val tvLabel: TextViewSemiBold = view.findViewById(R.id.tvLabel)
    val viewColor:View = view.findViewById(R.id.viewColor)
}
