/*
 * Binds rows the same way as KnowledgeGraphColorsAdapter, but for Badges model objects, with each
 * row's name and swatch views held in ViewHolder1. Each badge's colour text is split on commas
 * into red, green and blue parts for the swatch.
 */
package com.obvelia.medical.obvelia.new_stats.statadapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.obvelia.medical.obvelia.R
import com.obvelia.medical.obvelia.model.Badges

class KnowledgeGraphColorsAdapter1(var activity: Context,val data:ArrayList<Badges>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder1(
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
        // The cast succeeds because onCreateViewHolder only returns ViewHolder1.
        holder as ViewHolder1
        holder.tvLabel.text = data[position].name
        holder.viewColor.setBackgroundColor(ContextCompat.getColor(activity, R.color.red))
        // color is stored as "r,g,b"
        val color = data[position].color
        // A value like "0,150,136" becomes Color.rgb(0, 150, 136); a missing part or a non-numeric
        // part makes binding throw.
        val colors = color.split(",").toTypedArray()
        holder.viewColor.setBackgroundColor(Color.rgb(colors[0].toInt(), colors[1].toInt(), colors[2].toInt()))
    }
}
