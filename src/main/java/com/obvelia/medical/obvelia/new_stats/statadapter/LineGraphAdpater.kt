/*
 * Renders a list of Datum_ as a two-column table, with the label on the left and the value on the
 * right, one line_graph_items row per entry. Row position picks the cell backgrounds: the first
 * and last rows get corner drawables and the rest a flat colour.
 */
package com.obvelia.medical.obvelia.new_stats.statadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obvelia.medical.obvelia.R
import com.obvelia.medical.obvelia.Util.TextViewSemiBold
import com.obvelia.medical.obvelia.new_stats.graphstats.Datum_

class LineGraphAdpater(var getGraphStatActivity: Context, var data: List<Datum_>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inside this class, ViewHolder resolves to the nested class below, not to the top-level
        // ViewHolder of this package.
        return ViewHolder(
            LayoutInflater.from(getGraphStatActivity).inflate(
                R.layout.line_graph_items,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return data.size;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        if (holder.tvLabel != null) {
            holder.tvLabel.text = data.get(position).label
        }
        if (holder.tvValue != null) {
            holder.tvValue.text = data.get(position).value
        }
        // With a single entry, position 0 is also the last, and this first branch wins, so that
        // row gets only the top corner backgrounds.
        if (position == 0) {
            holder.tvLabel.setBackgroundResource(R.drawable.recyc_graph_top_left_bg)
            holder.tvValue.setBackgroundResource(R.drawable.recyc_graph_top_right_bg)

        } else if (position == data.size - 1 ) {
            holder.tvLabel.setBackgroundResource(R.drawable.recyc_graph_bottom_left_bg)
            holder.tvValue.setBackgroundResource(R.drawable.recyc_graph_bottom_right_bg)
        } else {
            // Middle rows are set explicitly because a recycled holder may still carry a corner
            // drawable from the position it last showed.
            holder.tvLabel.setBackgroundResource(R.color.graph_row_bg)
            holder.tvValue.setBackgroundResource(R.color.graph_row_bg)
        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvLabel: TextViewSemiBold = view.findViewById(R.id.tvlabel)
        val tvValue: TextViewSemiBold = view.findViewById(R.id.tvValue)

    }

}
