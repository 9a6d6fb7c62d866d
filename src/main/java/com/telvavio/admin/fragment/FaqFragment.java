package com.telvavio.admin.fragment;

import android.support.v4.app.Fragment;

/**
 * A fragment with no view or behaviour of its own; it has only a constructor.
 */
public class FaqFragment extends Fragment {


    public FaqFragment() {
        // Required empty public constructor
    }
}
