/*
 * Shows one list of MCQ tab entries taken from the static hashMaps map. That map must be filled
 * before the view is created, otherwise the RecyclerView gets no adapter. onCreateView loads the
 * current user with the stored AESKey preference, picks a list from the map and binds it through
 * TestSeriesRecycler1. filter later reuses that same list, kept in mcqTabValues, to fill a
 * dialog's ListView, so it shows nothing until onCreateView has found a non-empty map.
 */
package com.obvelia.medical.obvelia.prepare.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandler;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.model.McqTabValues;
import com.obvelia.medical.obvelia.model.User;
import com.obvelia.medical.obvelia.prepare.adapter.McqVideoSmothScrollAdapter;
import com.obvelia.medical.obvelia.prepare.adapter.TestSeriesRecycler1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MCQBank extends Fragment{
    @BindView(R.id.lesson_list)
    public RecyclerView recyclerViewMain;
    Unbinder unbinder = null;
    /**
     * Static, so one map is shared by every instance and outlives the fragment; this class only
     * reads it.
     */
    public static LinkedHashMap<String,ArrayList<McqTabValues>> hashMaps;
    TestSeriesRecycler1 mcqRecycler;
    DatabaseHandler databaseHandler;
    User user;
    String aes;
    SharedPreferences sharedPreferences;
    /**
     * Set by onCreateView and read by filter; stays null if the map was null or empty when the
     * view was created.
     */
    ArrayList<McqTabValues> mcqTabValues ;

    public MCQBank()
    {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.prepare_dashboard_fragment,container,false);
        unbinder = ButterKnife.bind(this, v);
        databaseHandler=new DatabaseHandler(getContext());
        DataHandlerUser dataHandlerUser = new DataHandlerUser();
        sharedPreferences = getContext().getSharedPreferences("surgery",Context.MODE_PRIVATE);
        aes = sharedPreferences.getString("AESKey","");
        user = dataHandlerUser.getUser(databaseHandler,aes);
        if(hashMaps!=null&&hashMaps.size()>0){
            Iterator it ;
            LinearLayoutManager mLayoutManager;
            it = hashMaps.entrySet().iterator();

            // the last entry's list is the one shown
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                // Logs every entry to standard output while walking the map.
                System.out.println(pair.getKey() + " = " + pair.getValue());
                mcqTabValues = (ArrayList<McqTabValues>) pair.getValue();
            }
            // The adapter receives the user loaded above; the trailing 0 and empty string are
            // passed through unchanged.
            mcqRecycler = new TestSeriesRecycler1(getContext(),mcqTabValues,getFragmentManager(),user,0,"");

            mLayoutManager = new LinearLayoutManager(getContext(),OrientationHelper.VERTICAL,false);
            // The list does not take part in nested scrolling with its parent.
            recyclerViewMain.setNestedScrollingEnabled(false);
            recyclerViewMain.setLayoutManager(mLayoutManager);
            recyclerViewMain.setAdapter(mcqRecycler);

        }
        return v;
    }

    /**
     * Fills and shows the given dialog with one row per entry of mcqTabValues, and does nothing if
     * that list is null or empty. Each row string joins name and duration with the separator .::.;
     * for example a name Quiz with duration 20 gives Quiz.::.20. The dialog must contain a
     * ListView with id recycler_view.
     */
    public void filter(Dialog dialog){

        if(mcqTabValues!=null&&mcqTabValues.size()>0){
            ArrayList<String> strings = new ArrayList<>();
            ListView recyclerView;
            WindowManager.LayoutParams params;
            for(int i =0;i<mcqTabValues.size();i++){
                strings.add(mcqTabValues.get(i).getName()+".::."+mcqTabValues.get(i).getDuration());
            }

            // This fragment goes in the third argument slot with mode 1, whereas VideoBank passes
            // itself in the fifth slot with mode 3.
            McqVideoSmothScrollAdapter scrollSolutionAdapter = new McqVideoSmothScrollAdapter(strings,getContext(),this,dialog,null,1,null,null);
            recyclerView = dialog.findViewById(R.id.recycler_view);
            recyclerView.setAdapter(scrollSolutionAdapter);
            params = dialog.getWindow().getAttributes();
            // Dims the content behind the dialog to 0.6 and gives its window a grey background
            // before showing it.
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = (float) 0.6;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setBackgroundDrawableResource(R.color.grey);
            dialog.show();
        }


    }
}
