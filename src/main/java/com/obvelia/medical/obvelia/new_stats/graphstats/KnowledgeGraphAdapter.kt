/*
 * Binds knowledge-graph entries into rows of knowledge_graph_items, one row for each element of
 * data. Each bind fills the label, the accuracy text and the progress bar from the entry. It then
 * colours the row from the badge whose id equals the entry's badgeID and animates the bar up from
 * 0. Row 0 also shows a header whose title depends on idType.
 */
package com.obvelia.medical.obvelia.new_stats.graphstats

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.obvelia.medical.obvelia.R

/**
 * badge must hold no null entries, because the lookup dereferences each one with !!. An idType of
 * 0 titles the header "Subject Name", and any other value gives "Unit Name".
 */
class KnowledgeGraphAdapter(
  var activity: Context,
  val data: List<com.obvelia.medical.obvelia.new_stats.knowlwdge_graph.Unit>,
  val badge: List<com.obvelia.medical.obvelia.new_stats.knowlwdge_graph.Badge?>,
  val idType: Int
) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view: View =
      LayoutInflater.from(activity).inflate(R.layout.knowledge_graph_items, parent, false)
    return ViewHolder(view)
  }

  override fun getItemCount(): Int {
    return data.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as ViewHolder).apply {

      // Holders are reused, so other rows must set GONE explicitly. Otherwise a holder that once
      // showed row 0 would keep its header.
      if (position == 0) {
        var unitOrSubject = if(idType == 0) "Subject" else "Unit"
        unit_name.text= "$unitOrSubject Name"
        relSubtitles.visibility = View.VISIBLE
      } else {
        relSubtitles.visibility = View.GONE
      }
      tvAccuracy.text = data[position].accuracy
      tvLabel.text = data[position].name
      progress_bar.progress = data[position].coordinate

      var unitId = data[position].badgeID
      // The scan covers every badge with no break, so when several badges share the id, the last
      // match sets the colours. With no match, the row keeps whatever colours its views already
      // had.
      for (l in 0 until badge.size) {
        if (unitId == badge[l]!!.id) {
          // Badge colour is stored as "r,g,b"
          var color: String = badge[l]!!.color
          // For "255,128,0" this gives ["255","128","0"] and then Color.rgb(255,128,0). Fewer than
          // three parts, or a part that is not a plain integer (such as " 128" with a space),
          // throws.
          val parts: Array<String> = color.split(",").toTypedArray()

          viewColor.setBackgroundColor(
            Color.rgb(
              parts[0].toInt(), parts[1].toInt(), parts[2].toInt()
            )
          )
          // The same three integers are passed on. The result must be a string Color.parseColor
          // accepts, or the bind throws.
          val hexCode = colorDecToHex(parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
          progress_bar.indeterminateDrawable
            .setColorFilter(Color.parseColor(hexCode), PorterDuff.Mode.MULTIPLY)
          progress_bar.setProgressTintList(
            ColorStateList.valueOf(
              Color.parseColor(hexCode)
            )
          )
        }
      }

      // The animator drives setProgress from 0 up to coordinate over one second at constant speed.
      // It replays on every bind, replacing the value set directly above.
      val animation: ObjectAnimator =
        ObjectAnimator.ofInt(
          progress_bar,
          "progress",
          0,
          data[position].coordinate
        )
      animation.setDuration(1000)
      animation.interpolator = LinearInterpolator()
      animation.start()
    }
  }
}
