package com.obvelia.medical.obvelia.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obvelia.medical.obvelia.R;

/** Shown in place of the list when there are no notifications. */
public class EmptyNotification extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.empty_notification, container, false);
    }
}
