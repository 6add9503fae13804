/*
 * Inflates the info layout and fills its text from the static infomation string.
 */
package com.obvelia.medical.obvelia.video.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvelia.medical.obvelia.R;

/** The video's information text, which VideoActivity keeps in infomation from the play data. */
public class InfoFragment extends Fragment {
    /**
     * Read only when the view is created, so a later change shows only after the fragment next
     * builds its view.
     */
    public static String infomation = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        ((TextView) view.findViewById(R.id.info_text)).setText(infomation);
        return view;
    }
}
