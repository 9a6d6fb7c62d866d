package com.telvavio.admin.fragment;

import android.support.v4.app.Fragment;

/**
 * A fragment with no view or behaviour of its own; it has only a constructor.
 */
public class ContactFragment extends Fragment {


    public ContactFragment() {
        // Required empty public constructor
    }
}
