/*
 * Turns an ordered map of section titles to rows into one flat list for a RecyclerView, recording
 * where each section starts so its title shows above that row. Binding fills the icon, name,
 * duration and progress state. A tap either closes an open filter panel or hands the row to the
 * static open, which Topic_Data_Activity's resume bar also calls. open passes the list and the
 * position to VideoActivity through its statics before starting it.
 */
package com.obvelia.medical.obvelia.prepare.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvelia.medical.obvelia.MCQBankTakeTest;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.VideoActivity;
import com.obvelia.medical.obvelia.model.McqTabValues;
import com.obvelia.medical.obvelia.model.User;
import com.obvelia.medical.obvelia.prepare.fragment.VideoBank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The rows of every section in order, each section's title above its first row, so a row's
 * position is its index in the concatenated list. A tap while the filter panel is open closes the
 * panel; otherwise a video opens VideoActivity (fromvideobank says which list, 1 VideoBank, 2
 * VideoBank1) and a module opens MCQBankTakeTest.
 */
public class MCQRecycler extends RecyclerView.Adapter<MCQRecycler.ViewHolder> {
    Context context;
    /**
     * Every section's rows in map order; an adapter position is an index into this list.
     */
    ArrayList<McqTabValues> values = new ArrayList<>();
    /**
     * Maps the index of a section's first row to that section's title.
     */
    HashMap<Integer, String> titles = new HashMap<>();
    int fromvideobank;
    /**
     * Null when the page has no filter panel, as from Topic_Data_Activity; then every tap opens
     * the row.
     */
    RelativeLayout filter;

    public MCQRecycler(Context context, LinkedHashMap<String, ArrayList<McqTabValues>> hashMaps, FragmentManager fragmentManager, int type, User user, int fromvideobank, RelativeLayout filter, LinearLayout filter_button) {
        this.context = context;
        this.fromvideobank = fromvideobank;
        this.filter = filter;
        // A null map leaves the list empty, so no rows show.
        if (hashMaps != null) {
            for (Map.Entry<String, ArrayList<McqTabValues>> entry : hashMaps.entrySet()) {
                // Put before addAll so the key is the section's first index; e.g. A with 3 rows
                // and B with 2 give titles {0: A, 3: B} and 5 rows. An empty section shares its
                // key with the next one, whose title replaces it.
                titles.put(values.size(), entry.getKey());
                values.addAll(entry.getValue());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_recycler_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        McqTabValues value = values.get(position);
        // Visibility and text are set on every bind because holders are reused across rows.
        holder.section.setVisibility(titles.containsKey(position) ? View.VISIBLE : View.GONE);
        holder.section.setText(titles.get(position));
        // The icon is a glyph of the asset font, loaded again on each bind.
        holder.icon.setTypeface(Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf"));
        // Any function other than mcq gets the video glyph.
        holder.icon.setText("mcq".equals(value.getFunction()) ? R.string.icon_ques : R.string.icon_video);
        holder.name.setText(value.getName());
        // 1 adds Completed, 0 adds Paused and any other value adds nothing; e.g. duration 12:30
        // with 0 shows "12:30  Paused".
        holder.detail.setText(value.getDuration() + (value.getPrevQuesOnline() == 1 ? "  Completed" : value.getPrevQuesOnline() == 0 ? "  Paused" : ""));
        holder.itemView.setOnClickListener(v -> {
            // With the panel open a tap only closes it and clears VideoBank.filteredOn, so back in
            // Prepare_Activity leaves the screen again.
            if (filter != null && filter.getVisibility() == View.VISIBLE) {
                filter.setVisibility(View.GONE);
                VideoBank.filteredOn = 0;
            } else {
                // position is the one captured at bind time, the row's index in the flattened
                // list.
                open(context, value, fromvideobank, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /** Opens a row: a video on VideoActivity, a module on MCQBankTakeTest. */
    public static void open(Context context, McqTabValues value, int fromvideobank, int position) {
        Intent intent;
        // The statics are set before the start so VideoActivity can read them;
        // Prepare_Second_Page_Fragment checks fromvideobank on resume to rebuild its pages.
        if ("video".equals(value.getFunction())) {
            VideoActivity.fromvideobank = fromvideobank;
            VideoActivity.outside_postion = position;
            intent = new Intent(context, VideoActivity.class);
            intent.putExtra("subjectId", value.getId());
            intent.putExtra("paper", "0");
        } else if ("mcq".equals(value.getFunction())) {
            intent = new Intent(context, MCQBankTakeTest.class);
            intent.putExtra("subjectId", value.getId());
            intent.putExtra("headInf", value.getName());
            intent.putExtra("subHeadInf", value.getDuration());
        } else {
            // Rows of any other function open nothing.
            return;
        }
        context.startActivity(intent);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView section, icon, name, detail;

        ViewHolder(View itemView) {
            super(itemView);
            section = itemView.findViewById(R.id.mcq_row_section);
            icon = itemView.findViewById(R.id.mcq_row_icon);
            name = itemView.findViewById(R.id.mcq_row_name);
            detail = itemView.findViewById(R.id.mcq_row_detail);
        }
    }
}
