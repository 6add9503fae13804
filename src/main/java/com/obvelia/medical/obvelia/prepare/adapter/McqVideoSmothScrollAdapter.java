/*
 * Fills the jump dialog's list and turns a tap into a smooth scroll of the page that opened it.
 * Each string is split into a title and a detail line. The page fragments come in through the
 * constructor, and mode picks whose recyclerViewMain is scrolled.
 */
package com.obvelia.medical.obvelia.prepare.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.prepare.fragment.MCQBank;
import com.obvelia.medical.obvelia.prepare.fragment.SavedVideos;
import com.obvelia.medical.obvelia.prepare.fragment.VideoBank;
import com.obvelia.medical.obvelia.prepare.fragment.VideoBank1;

import java.util.ArrayList;

/**
 * The filter dialog's rows, each "title.::.detail". A tap closes the dialog and scrolls the page's
 * list to the row: mode 1 (MCQBank, or SavedVideos) to that row; mode 2 (VideoBank1) and 3 (VideoBank) to the start
 * of that section, the sum of the "N Modules" counts above it.
 */
public class McqVideoSmothScrollAdapter extends BaseAdapter {
    ArrayList<String> strings;
    Context context;
    MCQBank mcqBank;
    Dialog dialog;
    VideoBank videoBank;
    int mode;
    VideoBank1 videoBank1;
    SavedVideos savedVideos;

    public McqVideoSmothScrollAdapter(ArrayList<String> strings, Context context, MCQBank mcqBank, Dialog dialog, VideoBank videoBank, int mode, SavedVideos savedVideos, VideoBank1 videoBank1) {
        this.strings = strings;
        this.context = context;
        this.mcqBank = mcqBank;
        this.dialog = dialog;
        this.videoBank = videoBank;
        this.mode = mode;
        this.videoBank1 = videoBank1;
        this.savedVideos = savedVideos;
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    @Override
    public Object getItem(int position) {
        return strings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row view when one is given.
        View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.mcq_video_dialog_row, parent, false);
        String[] parts = strings.get(position).split(".::.");
        ((TextView) v.findViewById(R.id.dialog_row_title)).setText(parts[0]);
        ((TextView) v.findViewById(R.id.dialog_row_detail)).setText(parts.length > 1 ? parts[1] : "");
        v.setOnClickListener(view -> {
            int start = position;
            // Mode 1 uses mcqBank when it is set and savedVideos otherwise; mode 2 uses
            // videoBank1; any other mode uses videoBank.
            RecyclerView list = mode == 1 ? (mcqBank != null ? mcqBank.recyclerViewMain : savedVideos.recyclerViewMain) : mode == 2 ? videoBank1.recyclerViewMain : videoBank.recyclerViewMain;
            if (mode != 1) {
                start = 0;
                // Sums the leading number of each earlier row's detail; e.g. details "4 Modules"
                // and "6 Modules" above the third row give 10. Every earlier detail must begin
                // with an integer, or parseInt throws.
                for (int i = 0; i < position; i++) {
                    start += Integer.parseInt(strings.get(i).split(".::.")[1].split(" ")[0]);
                }
            }
            // The dialog closes before the list scrolls.
            dialog.dismiss();
            list.smoothScrollToPosition(start);
        });
        return v;
    }
}
