/*
 * Support-library fragment with no layout or behaviour of its own.
 */
package com.telvavio.admin.fragment;

import android.support.v4.app.Fragment;

public class PublisherStatisticsFragment extends Fragment {
}
