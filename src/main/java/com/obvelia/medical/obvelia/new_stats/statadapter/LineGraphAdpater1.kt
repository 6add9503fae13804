/*
 * Renders Details entries as a two-column label/value table, one line_graph_items row each. The
 * first and last rows get corner drawables and the rows between a flat colour. Unlike
 * LineGraphAdpater, it hides either cell when its text is empty.
 */
package com.obvelia.medical.obvelia.new_stats.statadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obvelia.medical.obvelia.R
import com.obvelia.medical.obvelia.Util.TextViewSemiBold
import com.obvelia.medical.obvelia.model.Details

class LineGraphAdpater1(var getGraphStatActivity: Context, var data: ArrayList<Details>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Resolves to the nested ViewHolder1 below, which shadows the top-level ViewHolder1 of
        // this package and looks up R.id.tvlabel.
        return ViewHolder1(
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
        holder as ViewHolder1
        if (holder.tvLabel != null) {
            holder.tvLabel.text = data.get(position).label
        }
        if (holder.tvValue != null) {
            holder.tvValue.text = data.get(position).value
        }
        // Both visibility branches are needed because RecyclerView reuses holders, so a cell
        // hidden for an empty row would stay GONE when later bound to a row that has text.
        if (data[position].label.equals("")){
            holder.tvLabel.visibility=View.GONE
        }else{
            holder.tvLabel.visibility=View.VISIBLE
        }
        if (data[position].value.equals("")){
            holder.tvValue.visibility=View.GONE
        }else{
            holder.tvValue.visibility=View.VISIBLE
        }
        // A one-entry list takes only this branch and shows top corners. Backgrounds are set even
        // on GONE cells, so they are already right once a cell is shown again.
        if (position == 0) {
            holder.tvLabel.setBackgroundResource(R.drawable.recyc_graph_top_left_bg)
            holder.tvValue.setBackgroundResource(R.drawable.recyc_graph_top_right_bg)

        } else if (position == data.size - 1 ) {
            holder.tvLabel.setBackgroundResource(R.drawable.recyc_graph_bottom_left_bg)
            holder.tvValue.setBackgroundResource(R.drawable.recyc_graph_bottom_right_bg)
        } else {
            holder.tvLabel.setBackgroundResource(R.color.graph_row_bg)
            holder.tvValue.setBackgroundResource(R.color.graph_row_bg)
        }

    }

    class ViewHolder1(view: View) : RecyclerView.ViewHolder(view) {
        val tvLabel: TextViewSemiBold = view.findViewById(R.id.tvlabel)
        val tvValue: TextViewSemiBold = view.findViewById(R.id.tvValue)

    }
}
