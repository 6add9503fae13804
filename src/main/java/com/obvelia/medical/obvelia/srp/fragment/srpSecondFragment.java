package com.obvelia.medical.obvelia.srp.fragment;

import androidx.fragment.app.Fragment;

/** The SRP details; directCity is the city a notification opens (0: the story list). */
public class srpSecondFragment extends Fragment {
    public static int directCity = 0;
}
