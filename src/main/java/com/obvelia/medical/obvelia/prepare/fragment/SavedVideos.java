/*
 * Fragment that sets up a vertical list and can open a dimmed dialog that lists one row per item,
 * built from each item's name and duration. onCreateView inflates the layout and binds the views.
 * It reads the stored AES key and the current user, then configures the list's layout manager
 * without attaching an adapter. filter later fills the dialog from the mcqTabValues field, so that
 * field has to be populated before filter can show anything.
 */
package com.obvelia.medical.obvelia.prepare.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandlerPrepare;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.model.McqTabValues;
import com.obvelia.medical.obvelia.model.User;
import com.obvelia.medical.obvelia.prepare.adapter.McqVideoSmothScrollAdapter;

import java.util.ArrayList;

public class SavedVideos extends Fragment {
    public static int outside = 0;
    User user;
    @BindView(R.id.lesson_list)
    public RecyclerView recyclerViewMain;
    Unbinder unbinder = null;
    String aes;
    SharedPreferences sharedPreferences;
    ArrayList<McqTabValues> mcqTabValues;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.prepare_dashbared_saved, container, false);
        // Must run before recyclerViewMain is touched below, since the binding is what assigns
        // that field.
        unbinder = ButterKnife.bind(this, rootView);
        DataHandlerUser dataHandlerUser = new DataHandlerUser();
        sharedPreferences = getContext().getSharedPreferences("surgery", Context.MODE_PRIVATE);
        // aes holds an empty string when nothing has been saved under AESKey.
        aes = sharedPreferences.getString("AESKey", "");
        user = dataHandlerUser.getUser();
        DatabaseHandlerPrepare databaseHandlerPrepare = new DatabaseHandlerPrepare();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // With nested scrolling off, an enclosing scrolling parent handles the scroll instead of
        // this list.
        recyclerViewMain.setNestedScrollingEnabled(false);
        recyclerViewMain.setLayoutManager(layoutManager);
        return rootView;
    }

    /**
     * Does nothing when mcqTabValues is null or empty. Otherwise each item becomes one row string,
     * and the dialog is styled and shown.
     */
    public void filter(Dialog dialog) {
        if (mcqTabValues != null && mcqTabValues.size() > 0) {
            ArrayList<String> forList = new ArrayList<>();
            for (int i = 0; i < mcqTabValues.size(); i++) {
                // Each row joins name and duration with the .::. separator, e.g. an item named
                // Intro lasting 5:00 becomes "Intro.::.5:00"; the adapter receives only these
                // strings.
                forList.add(mcqTabValues.get(i).getName() + ".::." + mcqTabValues.get(i).getDuration());
            }
            ListView recyclerView = dialog.findViewById(com.obvelia.surgery.R.id.recycler_view);
            recyclerView.setAdapter(new McqVideoSmothScrollAdapter(forList, getContext(), null, dialog, null, 1, this, null));

            // Dims the window behind the dialog to 60% before it is shown; the attributes are
            // written back with setAttributes so the change takes effect.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.6f;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawableResource(R.color.grey);
            dialog.show();
        }

    }
}
