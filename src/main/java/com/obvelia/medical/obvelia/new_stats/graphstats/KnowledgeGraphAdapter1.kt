/*
 * Binds SubjectStrengthTest rows into knowledge_graph_items in the same way as
 * KnowledgeGraphAdapter, but with a non-null Badges list and ViewHolder1 holders that carry no
 * header title. For each position it fills the label, accuracy and bar from the entry. It then
 * tints the colour swatch and the bar from the badge with the matching id and replays a one-second
 * fill animation.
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
import com.obvelia.medical.obvelia.model.Badges
import com.obvelia.medical.obvelia.model.SubjectStrengthTest

class KnowledgeGraphAdapter1(
  var activity: Context,
  val data: ArrayList<SubjectStrengthTest>,
  val badge: ArrayList<Badges>,
) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view: View =
      LayoutInflater.from(activity).inflate(R.layout.knowledge_graph_items, parent, false)
    return ViewHolder1(view)
  }

  override fun getItemCount(): Int {
    return data.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as ViewHolder1).apply {

      // Only row 0 shows the header, also when its holder was bound to a later row before.
      if (position != 0) {
        relSubtitles.visibility = View.GONE
      } else {
        relSubtitles.visibility = View.VISIBLE
      }
      tvAccuracy.text = data[position].accuracy
      tvLabel.text = data[position].name
      progress_bar.progress = data[position].coordinate

      var unitId = data[position].badgeID
      // Every badge is checked and none is skipped, so a later badge with the same id overrides an
      // earlier one. If no id matches, the swatch and tint left over from the holder's previous
      // row stay.
      for (l in 0 until badge.size) {
        if (unitId == badge[l].id) {
          // Badge colour is stored as "r,g,b"
          var color: String = badge[l].color
          // For example, "10,200,30" splits into three strings that become Color.rgb(10,200,30). A
          // missing component or a non-numeric one throws during bind.
          val parts: Array<String> = color.split(",").toTypedArray()

          viewColor.setBackgroundColor(
            Color.rgb(
              parts[0].toInt(), parts[1].toInt(), parts[2].toInt()
            )
          )
          val hexCode = colorDecToHex(parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
          // One colour is applied twice, as a MULTIPLY filter on the indeterminate drawable and as
          // the progress tint list, so the bar takes the badge colour in both drawing modes.
          progress_bar.indeterminateDrawable
            .setColorFilter(Color.parseColor(hexCode), PorterDuff.Mode.MULTIPLY)
          progress_bar.setProgressTintList(
            ColorStateList.valueOf(
              Color.parseColor(hexCode)
            )
          )
        }
      }

      // The bar fills linearly from 0 to coordinate in 1000 ms each time the row is bound,
      // including when a recycled holder is rebound while scrolling.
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
