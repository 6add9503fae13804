package com.obvelia.medical.obvelia.video.adapter;

import androidx.fragment.app.Fragment;

import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandlerPrepare;
import com.obvelia.medical.obvelia.model.User;

/** The video screen's related topics. */
public class RelatedVideoFragment extends Fragment {
    public User user;
    public int parentSubjectId;
    public int lanagueID;
    public DatabaseHandlerPrepare databaseHandlerPrepare;

    public void setDataAfterApi() {
    }
}
