/*
 * Caches the views of one knowledge_graph_items row for KnowledgeGraphAdapter1 when the holder is
 * created. It matches ViewHolder but has no header title field, because that adapter never sets
 * the title text.
 */
package com.obvelia.medical.obvelia.new_stats.graphstats

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.obvelia.medical.obvelia.R
import com.obvelia.medical.obvelia.Util.TextViewSemiBold

class ViewHolder1(view: View) : RecyclerView.ViewHolder(view) {
  val tvLabel = view.findViewById<TextViewSemiBold>(R.id.tvLabel)
  val tvAccuracy =  view.findViewById<TextViewSemiBold>(R.id.tvAccuracy)
  val viewColor = view.findViewById<View>(R.id.viewColor)
  val progress_bar: ProgressBar = view.findViewById(R.id.progress_bar)
  /**
   * The adapter only toggles the visibility of this header, so its contents stay as the layout
   * defines them.
   */
  val relSubtitles =  view.findViewById<RelativeLayout>(R.id.relSubtitles)
}
