/*
 * Empty support-library fragment; it adds nothing to Fragment's behaviour.
 */
package com.telvavio.admin.fragment;

import android.support.v4.app.Fragment;

public class PaypalFragment extends Fragment {
}
