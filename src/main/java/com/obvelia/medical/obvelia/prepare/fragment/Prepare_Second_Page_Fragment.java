/*
 * Builds a subject head's pager of tab pages from stored data and rebuilds it when new data
 * arrives. onCreateView shows the stored tabs through setData, then hands this fragment to
 * volleyTopics; BackgroundOperations_Fragement calls setData again after storing the server's
 * tabs. setData publishes each page's section map in static fields of VideoBank, VideoBank1 and
 * MCQBank before creating the adapter, and keeps the current page across rebuilds. The jump button
 * dispatches to the page fragment whose function name matches the current position.
 */
package com.obvelia.medical.obvelia.prepare.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandlerPrepare;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.VideoActivity;
import com.obvelia.medical.obvelia.model.McqTabValues;
import com.obvelia.medical.obvelia.model.TabName;
import com.obvelia.medical.obvelia.model.User;
import com.obvelia.medical.obvelia.prepare.PrepareHelper;
import com.obvelia.medical.obvelia.prepare.adapter.MCQTabAdapter;

import java.util.ArrayList;

/**
 * A subject head: its tabs (lessons, free videos, MCQ bank, saved) from the stored copy, then
 * again once volleyTopics has stored the server's. The jump button lists the current tab's
 * sections in a dialog.
 */
public class Prepare_Second_Page_Fragment extends Fragment {
    /** quesBank 1 shows the module filters on the lessons tab; refresh_from_video 1 after a video. */
    public static int quesBank = 0, refresh_from_video = 0;
    public User user;
    public int subjectId;
    /**
     * jump() calls filter on these, so the one for the current page must be set before the button
     * is tapped.
     */
    public MCQBank mcqBank;
    public VideoBank videoBank;
    public VideoBank1 videoBank1;
    public SavedVideos savedVideos;
    /** The function names of the pages at positions 0 to 3, as MCQTabAdapter made them. */
    public String first, second, third, fourth;
    DatabaseHandlerPrepare databaseHandlerPrepare;
    TabLayout tabLayout;
    ViewPager viewPager;
    MCQTabAdapter mcqTabAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.prepare_second_page, container, false);
        tabLayout = v.findViewById(R.id.prepare_second_tabs);
        viewPager = v.findViewById(R.id.prepare_second_pager);
        v.findViewById(R.id.prepare_second_jump).setOnClickListener(view -> jump());
        databaseHandlerPrepare = new DatabaseHandlerPrepare();
        user = new DataHandlerUser().getUser();
        // Stored tabs first so the pager fills without waiting for the server.
        setData();
        String apiKey = getContext().getSharedPreferences("surgery", Context.MODE_PRIVATE).getString(Constant.apiKey, "");
        int languageID = getContext().getSharedPreferences("surgery", Context.MODE_PRIVATE).getInt(Constant.languageID, 1);
        new PrepareHelper().volleyTopics(getContext(), databaseHandlerPrepare, apiKey, subjectId, this, null, null, languageID);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from a video opened on a list: rebuild it scrolled to that row
        refresh_from_video = VideoActivity.fromvideobank != 0 ? 1 : 0;
        if (refresh_from_video == 1) {
            setData();
        }
    }

    /** Shows the stored tabs; the pages read their lists from the statics set here. */
    public void setData() {
        ArrayList<TabName> tabNames = databaseHandlerPrepare.getTabNames(subjectId);
        // No stored tabs yet: the pager keeps what it shows until the server's tabs are stored and
        // setData runs again.
        if (tabNames.size() == 0) {
            return;
        }
        // The pages read these statics, so they must be set before the new adapter creates the
        // pages.
        VideoBank.hashMaps = databaseHandlerPrepare.getTabValues(subjectId, "video");
        VideoBank1.hashMaps = databaseHandlerPrepare.getTabValues(subjectId, "freevideo");
        MCQBank.hashMaps = databaseHandlerPrepare.getTabValues(subjectId, "mcq");
        // quesBank becomes 1 when any lesson row is an mcq module; e.g. a section with one mcq row
        // among videos sets it, while sections of only videos leave it 0.
        quesBank = 0;
        for (ArrayList<McqTabValues> values : VideoBank.hashMaps.values()) {
            for (McqTabValues value : values) {
                if ("mcq".equals(value.getFunction())) {
                    quesBank = 1;
                }
            }
        }
        // Kept before setAdapter, which moves the pager back to the first page.
        int current = viewPager.getCurrentItem();
        mcqTabAdapter = new MCQTabAdapter(getContext(), getChildFragmentManager(), tabNames, 0, this);
        viewPager.setAdapter(mcqTabAdapter);
        // Drops the listener of an earlier call; setupWithViewPager then adds its own link to the
        // pager.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabNames.size(); i++) {
            // Custom tab views all start unselected; the selected one is styled once the page is
            // restored.
            tabLayout.getTabAt(i).setCustomView(mcqTabAdapter.getTabView(i));
            mcqTabAdapter.SetUnSelectView(tabLayout, i);
        }
        // Clamped to the new tab count; e.g. page 3 with only 2 tabs now goes to page 1.
        viewPager.setCurrentItem(Math.min(current, tabNames.size() - 1));
        // Styled by hand because the selection listener is added only after this.
        mcqTabAdapter.SetOnSelectView(tabLayout, viewPager.getCurrentItem());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mcqTabAdapter.SetOnSelectView(tabLayout, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mcqTabAdapter.SetUnSelectView(tabLayout, tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /** The filter dialog of the page shown now. */
    void jump() {
        // The button does nothing until setData has built an adapter.
        if (mcqTabAdapter == null) {
            return;
        }
        String[] functions = {first, second, third, fourth};
        // Positions past 3 use the fourth function name.
        String function = functions[Math.min(viewPager.getCurrentItem(), 3)];
        Dialog dialog = new Dialog(getContext());
        // The no-title feature has to be requested before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mcq_video_dialog);
        if ("mcq".equals(function)) {
            mcqBank.filter(dialog);
        } else if ("freevideo".equals(function)) {
            videoBank1.filter(dialog);
        } else if ("download".equals(function)) {
            savedVideos.filter(dialog);
        } else {
            videoBank.filter(dialog);
        }
    }
}
