/*
 * Fragment that shows a vertical list driven by an adapter it never creates itself. The list is
 * configured only when hashMaps, a public field the fragment does not fill, holds at least one
 * entry. The adapter attached is whatever testSeriesRecycler holds at that moment. It also sets
 * the shared Constant.outside field to 3 and loads the stored AES key and current user.
 */
package com.obvelia.medical.obvelia.prepare.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.model.PaperInfo;
import com.obvelia.medical.obvelia.model.User;
import com.obvelia.medical.obvelia.prepare.adapter.TestSeriesRecycler;

import java.util.ArrayList;

public class TestSeriesFragment extends Fragment {
    @BindView(R.id.lesson_list)
    RecyclerView recyclerViewMain;
    TestSeriesRecycler testSeriesRecycler;
    Unbinder unbinder = null;
    String aes;
    SharedPreferences sharedPreferences;
    public ArrayList<PaperInfo> hashMaps;
    User user;
    public int headId;
    public String headTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.prepare_dashboard_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        Constant.outside = 3;
        sharedPreferences = getContext().getSharedPreferences("surgery", Context.MODE_PRIVATE);
        aes = sharedPreferences.getString("AESKey", "");
        DataHandlerUser dataHandlerUser = new DataHandlerUser();
        user = dataHandlerUser.getUser();
        // When hashMaps is null or empty, the layout manager and adapter are left unset, so the
        // list shows nothing.
        if (hashMaps != null && hashMaps.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerViewMain.setHasFixedSize(true);
            recyclerViewMain.setNestedScrollingEnabled(false);
            recyclerViewMain.setLayoutManager(layoutManager);
            recyclerViewMain.setAdapter(testSeriesRecycler);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife view bindings before the base class tears the view down;
        // unbinder is only assigned in onCreateView, so this relies on that having run.
        unbinder.unbind();
        super.onDestroyView();
    }

}
