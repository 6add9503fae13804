/*
 * Shows a list of Badge entries as rows pairing a name with a colour swatch. Each row is inflated
 * from knowledge_graph_color_items, and its views are cached in the top-level ViewHolder. The
 * swatch colour is parsed from the badge's comma-separated colour string.
 */
package com.obvelia.medical.obvelia.new_stats.statadapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.obvelia.medical.obvelia.R
import com.obvelia.medical.obvelia.new_stats.knowlwdge_graph.Badge

class KnowledgeGraphColorsAdapter(var activity: Context,val data:ArrayList<Badge>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ViewHolder(
                LayoutInflater.from(activity).inflate(
                    R.layout.knowledge_graph_color_items,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever creates ViewHolder instances.
            holder as ViewHolder
            holder.tvLabel.text = data[position].name
            holder.viewColor.setBackgroundColor(ContextCompat.getColor(activity, R.color.red))
            // color is stored as "r,g,b"
            val color = data[position].color
            // For example "255,128,0" splits into three parts, giving Color.rgb(255, 128, 0);
            // fewer than three parts throws IndexOutOfBoundsException, and a part holding spaces
            // or letters throws NumberFormatException.
            val colors = color.split(",").toTypedArray()
            holder.viewColor.setBackgroundColor(Color.rgb(colors[0].toInt(), colors[1].toInt(), colors[2].toInt()))
        }
    }
