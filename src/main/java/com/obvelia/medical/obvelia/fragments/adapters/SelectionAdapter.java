/*
 * Serves one RecyclerView for three different pick lists, chosen by the int from: 1 lists states,
 * 2 colleges and 3 years. Only the list matching from is read for the count and the bound rows.
 * Tapping a row writes the chosen id into SelectionFragment, plus the name for colleges and years.
 * It then sets SelectionFragment's from field and calls its setData, and calls onBackpresseed on
 * SelectYourDataFragment when one was given. Either fragment may be null, and each is skipped when
 * it is.
 */
package com.obvelia.medical.obvelia.fragments.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.fragments.SelectYourDataFragment;
import com.obvelia.medical.obvelia.fragments.SelectionFragment;
import com.obvelia.medical.obvelia.model.College;
import com.obvelia.medical.obvelia.model.State;
import com.obvelia.medical.obvelia.model.Year;

import java.util.ArrayList;

public class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public ArrayList<State> stateArrayList;
    ArrayList<Year> yearArrayList;
    public ArrayList<College> collegesArrayList;

    /**
     * Selects which list backs the adapter; values other than 1, 2 and 3 give an empty list
     * because getItemCount returns 0.
     */
    int from;

     SelectionFragment selectionFragment ;
     SelectYourDataFragment selectYourDataFragment;

    private Context mContext;

    public SelectionAdapter(Context mContext, ArrayList<Year> yearArrayList, ArrayList<State> stateArrayList,
                            ArrayList<College> collegesArrayList,int from,SelectionFragment selectionFragment, SelectYourDataFragment selectYourDataFragment) {
        this.mContext = mContext;
        this.yearArrayList = yearArrayList;
        this.stateArrayList = stateArrayList;
        this.collegesArrayList = collegesArrayList;
        this.from = from;
        this.selectionFragment = selectionFragment;
        this.selectYourDataFragment = selectYourDataFragment;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.selection_data_adapter, viewGroup, false);
        return new ViewHolder2(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final ViewHolder2 holder = (ViewHolder2) viewHolder;
  
        if(from == 3){
            holder.mainText.setText(yearArrayList.get(i).getTitle());
            holder.id = yearArrayList.get(i).getId();
            holder.name = yearArrayList.get(i).getTitle();

        }

        // States only set the id; name is left untouched because the from 1 tap path never reads
        // it.
        if(from == 1){
            holder.mainText.setText(stateArrayList.get(i).getName());
            holder.id = stateArrayList.get(i).getId();


        }

        if(from == 2){
            holder.mainText.setText(collegesArrayList.get(i).getName());
            holder.id = collegesArrayList.get(i).getId();
            holder.name = collegesArrayList.get(i).getName();
        }

    }


    @Override
    public int getItemCount() {

        // Count comes from the list chosen by from, so the other two lists may be null without
        // harm as long as from stays fixed.
        if(from == 3){

            return yearArrayList.size();

        }

        if(from == 1){

            return stateArrayList.size();

        }

        if(from == 2){

            return collegesArrayList.size();
        }


        return 0;
    }


    public class ViewHolder2 extends RecyclerView.ViewHolder {

        @BindView(R.id.text1)
        TextView mainText;

        @BindView(R.id.text2)
        TextView textView;

        @BindView(R.id.linear)
        LinearLayout linearLayout;

        int id;
        String name;
        /**
         * The listener is attached once per holder and reads id and name when tapped, so it always
         * acts on the row currently bound to this holder.
         */
        public ViewHolder2(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Font loading and listener setup share one try, so an exception from createFromAsset
            // also skips attaching the listener.
            try {
                Typeface myTypeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "OpenSans-Regular.ttf");
                mainText.setTypeface(myTypeface);

                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // For states the id and mode are written before setData, which then runs
                        // with them in place.
                        if(from == 1) {
                            if(selectionFragment != null) {
                                selectionFragment.selectStateId = id;
                                selectionFragment.from = from;
                                selectionFragment.setData();
                            }
                            // Called after SelectionFragment is updated, so the selection is
                            // stored before the picker screen goes back.
                            if(selectYourDataFragment != null){
                                selectYourDataFragment.onBackpresseed();
                            }
                        }

                        if(from == 2) {
                            if(selectionFragment != null) {
                                selectionFragment.selectCollegeId = id;
                                selectionFragment.from = from;
                                // The college name is shown in selectGraduation only if that view
                                // exists, but the id and setData are applied either way.
                                if(selectionFragment.selectGraduation != null) {
                                    selectionFragment.selectGraduation.setText(name);
                                }
                                selectionFragment.setData();
                            }
                            if(selectYourDataFragment != null){
                                selectYourDataFragment.onBackpresseed();
                            }
                        }


                        if(from == 3) {
                            if(selectionFragment != null) {
                                selectionFragment.selectYearId = id;
                                // The year title goes into selectYear when present, then from and
                                // setData follow as for the other lists.
                                if(selectionFragment.selectYear != null) {
                                    selectionFragment.selectYear.setText(name);
                                }
                                selectionFragment.from = from;
                                selectionFragment.setData();
                            }
                            if(selectYourDataFragment != null){
                                selectYourDataFragment.onBackpresseed();
                            }
                        }

                    }
                });
            } catch (Exception e) {

            }
        }
    }

}
