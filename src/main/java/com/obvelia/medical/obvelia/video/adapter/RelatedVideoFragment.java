package com.obvelia.medical.obvelia.video.adapter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandlerPrepare;
import com.obvelia.medical.obvelia.Pref;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.VideoActivity;
import com.obvelia.medical.obvelia.model.McqTabValues;
import com.obvelia.medical.obvelia.model.User;
import com.obvelia.medical.obvelia.model.Video;
import com.obvelia.medical.obvelia.prepare.PrepareHelper;
import com.obvelia.medical.obvelia.prepare.adapter.MCQRecycler;
import com.obvelia.medical.obvelia.prepare.fragment.Prepare_Second_Page_Fragment;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * The video screen's related topics: the sections of the video's subject (parentSubjectId),
 * fetched through PrepareHelper.volleyTopics, stored by BackgroundOperationsRelated and read back
 * in setDataAfterApi. relatedVideosTreeMap keeps them until another video screen starts, which
 * clears it. A row opens as it does in the topic's list and shows the name before ".::." (a live
 * row's name carries its picture, date and note after it).
 */
public class RelatedVideoFragment extends Fragment {
    public static TreeMap<String, ArrayList<McqTabValues>> relatedVideosTreeMap;
    public User user;
    public int parentSubjectId;
    public int lanagueID;
    public DatabaseHandlerPrepare databaseHandlerPrepare;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_related_video, container, false);
        user = new DataHandlerUser().getUser();
        lanagueID = Pref.prefs.getInt(Constant.languageID, 1);
        Video video = ((VideoActivity) getActivity()).viewModel.getVideo().getValue();
        parentSubjectId = video == null ? 0 : video.getParentSubjectId();
        databaseHandlerPrepare = new DatabaseHandlerPrepare();
        if (relatedVideosTreeMap != null) {
            showTopics();
        } else if (user != null) {
            new PrepareHelper().volleyTopics(getContext(), databaseHandlerPrepare, Pref.prefs.getString(Constant.apiKey, ""),
                    parentSubjectId, (Prepare_Second_Page_Fragment) null, this, null, lanagueID);
        }
        return view;
    }

    /** The stored sections, less "Continue where you left", by name. */
    public void setDataAfterApi() {
        relatedVideosTreeMap = new TreeMap<>(databaseHandlerPrepare.getAllMcqTabValues(parentSubjectId, lanagueID));
        relatedVideosTreeMap.remove("Continue where you left");
        showTopics();
    }

    void showTopics() {
        view.findViewById(R.id.related_progress).setVisibility(View.GONE);
        LinearLayout list = view.findViewById(R.id.related_list);
        list.removeAllViews();
        for (Map.Entry<String, ArrayList<McqTabValues>> entry : relatedVideosTreeMap.entrySet()) {
            list.addView(row(entry.getKey(), Typeface.BOLD));
            for (McqTabValues value : entry.getValue()) {
                TextView row = row(value.getName().split(".::.")[0], Typeface.NORMAL);
                row.setOnClickListener(v -> MCQRecycler.open(getContext(), value, 0, 0));
                list.addView(row);
            }
        }
    }

    TextView row(String text, int style) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTypeface(null, style);
        row.setPadding(0, 12, 0, 12);
        return row;
    }
}
