/*
 * Holds a single WebView that loads the url given to newInstance. The url travels in the arguments
 * Bundle under IntentHelper.URL, so it is still there when the system re-creates the fragment.
 */
package com.telvavio.admin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvavio.admin.helper.IntentHelper;

/**
 * A web view that loads the url it was made with. Links open in the same view.
 */
public class WebViewFragment extends Fragment {

    private String _url;

    public static Fragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(IntentHelper.URL, url);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, _url stays null.
        if (getArguments() != null) {
            _url = getArguments().getString(IntentHelper.URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The view is built anew on every onCreateView, so each call loads the page from the
        // start.
        webView.loadUrl(_url);
        return webView;
    }
}
