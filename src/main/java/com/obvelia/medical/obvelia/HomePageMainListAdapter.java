/*
 * Shows a RecyclerView of rows inflated from home_title_row, with each row's title_name text set
 * from names at the same position. The row count and every row's text come only from names. Each
 * holder looks up its title view once when the row is inflated, so binding only sets text.
 */
package com.obvelia.medical.obvelia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvelia.medical.obvelia.model.dashBoardCourseTitle;

import java.util.ArrayList;

/** Home's list: one row per dashboard title, showing its name. */
public class HomePageMainListAdapter extends RecyclerView.Adapter<HomePageMainListAdapter.ViewHolder> {
    Context context;
    ArrayList<String> names;
    ArrayList<dashBoardCourseTitle> dashBoardCourseTitles;

    /**
     * Keeps references to the caller's lists rather than copies, so later changes to names show
     * once the adapter is notified.
     */
    public HomePageMainListAdapter(Context context, ArrayList<String> names, ArrayList<dashBoardCourseTitle> dashBoardCourseTitles) {
        this.context = context;
        this.names = names;
        this.dashBoardCourseTitles = dashBoardCourseTitles;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params based on the parent
        // and leaves attaching it to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_title_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        // If names and the list it was built from differ in length, the row count follows names.
        return names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.title_name);
        }
    }
}
