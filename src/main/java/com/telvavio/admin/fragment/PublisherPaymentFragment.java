/*
 * Empty Fragment subclass with no fields, methods or layout of its own.
 */
package com.telvavio.admin.fragment;

import android.support.v4.app.Fragment;

public class PublisherPaymentFragment extends Fragment {
}
