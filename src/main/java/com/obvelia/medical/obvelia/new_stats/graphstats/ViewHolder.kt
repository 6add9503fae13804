/*
 * Holds the views of one knowledge_graph_items row for KnowledgeGraphAdapter. Each view is looked
 * up once when the holder is created, so each bind only sets values.
 */
package com.obvelia.medical.obvelia.new_stats.graphstats

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.obvelia.medical.obvelia.R
import com.obvelia.medical.obvelia.Util.TextViewBold
import com.obvelia.medical.obvelia.Util.TextViewSemiBold

class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  val tvLabel = view.findViewById<TextViewSemiBold>(R.id.tvLabel)
  val tvAccuracy =  view.findViewById<TextViewSemiBold>(R.id.tvAccuracy)
  val viewColor = view.findViewById<View>(R.id.viewColor)
  val progress_bar: ProgressBar = view.findViewById(R.id.progress_bar)
  val relSubtitles =  view.findViewById<RelativeLayout>(R.id.relSubtitles)
  /**
   * Only KnowledgeGraphAdapter writes this title, and only while binding row 0.
   */
  val unit_name = view.findViewById<TextViewBold>(R.id.unit_name)
}
