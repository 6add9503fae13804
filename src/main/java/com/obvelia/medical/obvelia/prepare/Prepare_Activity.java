/*
 * Builds the top tab bar of the prepare section from head records and swaps the fragment in the
 * container to match the chosen head. onCreate shows the heads from the database at once, then
 * hands the activity to PrepareHelper so the server's heads and the test papers can be fetched.
 * commonFunction can run again with a new list and rebuilds the whole bar each time. The statics
 * user, progressBar and html are reachable from other classes, and PrepareTestTestFragment reads
 * html for its note.
 */
package com.obvelia.medical.obvelia.prepare;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.obvelia.medical.obvelia.CommonActivity;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandlerPrepare;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.model.PrepareHeads;
import com.obvelia.medical.obvelia.model.User;
import com.obvelia.medical.obvelia.prepare.fragment.PrepareTestTestFragment;
import com.obvelia.medical.obvelia.prepare.fragment.Prepare_Second_Page_Fragment;
import com.obvelia.medical.obvelia.prepare.fragment.VideoBank;

import java.util.ArrayList;

/**
 * The prepare heads as tabs: the stored ones at once, the server's once volleyInitialPrepare has
 * stored them; the "tests" papers are prefetched through getTestSS. A subject head shows
 * Prepare_Second_Page_Fragment, a head of papers PrepareTestTestFragment.
 */
public class Prepare_Activity extends CommonActivity {
    public static boolean isBackground;
    /**
     * user and progressBar are replaced in every onCreate, so they follow the most recently
     * created activity.
     */
    public static User user;
    public static ProgressBar progressBar;
    /** The tndHTML note of the last heads response. */
    public static String html = "";
    TabLayout tabLayout;
    /**
     * Tab i opens heads.get(i), so this list must stay in step with the tabs; commonFunction swaps
     * both together.
     */
    ArrayList<PrepareHeads> heads = new ArrayList<>();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.prepare_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
        progressBar = findViewById(R.id.prepare_progress);
        tabLayout = findViewById(R.id.prepare_tabs);
        user = new DataHandlerUser().getUser();
        DatabaseHandlerPrepare databaseHandlerPrepare = new DatabaseHandlerPrepare();
        // A missing key gives an empty apiKey, which is still passed on to both requests.
        String apiKey = getSharedPreferences("surgery", Context.MODE_PRIVATE).getString(Constant.apiKey, "");
        // The stored heads go up first so the tabs appear without waiting for the network.
        commonFunction(databaseHandlerPrepare.getAllPrepareHeads());
        PrepareHelper prepareHelper = new PrepareHelper();
        prepareHelper.volleyInitialPrepare(this, databaseHandlerPrepare, getSupportFragmentManager(), apiKey, this);
        prepareHelper.getTestSS(this, databaseHandlerPrepare, apiKey, this);
    }

    /** Shows the heads as tabs, keeping the selected position, and opens the selected head. */
    public void commonFunction(ArrayList<PrepareHeads> prepareHeads) {
        // getSelectedTabPosition returns -1 when no tab is selected, as on the first call, so the
        // first tab is used then; e.g. with tab 2 selected, a new list of 5 heads keeps tab 2
        // selected.
        int selected = Math.max(tabLayout.getSelectedTabPosition(), 0);
        heads = prepareHeads;
        // Listeners go before the tabs are removed and re-added, so the rebuild fires no openHead
        // on the old list and repeated calls do not pile up listeners; the new listener is added
        // only after the tabs, so the call below is the only openHead of a rebuild.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        for (int i = 0; i < heads.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(heads.get(i).getTitle()), i == selected);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                openHead(heads.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // When the new list is shorter than the kept position, or empty, no tab is selected and
        // the container keeps its old fragment; e.g. kept position 3 with 2 heads.
        if (selected < heads.size()) {
            openHead(heads.get(selected));
        }
    }

    void openHead(PrepareHeads head) {
        Fragment fragment;
        String function = head.getFunctionName();
        // Only these three names open the paper list; every other name, unknown ones included,
        // opens the subject page.
        if (function.equals("tests") || function.equals("tnd") || function.equals("previous-tnd")) {
            PrepareTestTestFragment prepareTestTestFragment = new PrepareTestTestFragment();
            prepareTestTestFragment.headId = head.getId();
            prepareTestTestFragment.headTitle = head.getTitle();
            // tests maps to 1, previous-tnd to 2 and tnd to 0, the codes PrepareTestTestFragment
            // uses to pick its papers and its note.
            prepareTestTestFragment.test = function.equals("tests") ? 1 : function.equals("previous-tnd") ? 2 : 0;
            fragment = prepareTestTestFragment;
        } else {
            Prepare_Second_Page_Fragment prepare_second_page_fragment = new Prepare_Second_Page_Fragment();
            prepare_second_page_fragment.subjectId = head.getId();
            fragment = prepare_second_page_fragment;
        }
        // commitAllowingStateLoss lets a swap started from a late network result run after the
        // state has been saved without throwing, at the cost of that swap not being kept in saved
        // state.
        getSupportFragmentManager().beginTransaction().replace(R.id.prepare_container, fragment).commitAllowingStateLoss();
    }

    /** Back first closes the lessons' filter panel (VideoBank listens for backPrepareFilter). */
    @Override
    public void onBackPressed() {
        // filteredOn is 1 while the lessons' filter panel is open; MCQRecycler sets it back to 0
        // when a tap closes the panel.
        if (VideoBank.filteredOn == 1) {
            SharedPreferences sharedPreferences = getSharedPreferences("surgery", Context.MODE_PRIVATE);
            // Flips the stored value between 1 and 2 on each press, taking 2 when unset, so the
            // first press writes 1; commit() writes synchronously before the method returns.
            sharedPreferences.edit().putInt("backPrepareFilter", sharedPreferences.getInt("backPrepareFilter", 2) == 2 ? 1 : 2).commit();
        } else {
            super.onBackPressed();
        }
    }
}
