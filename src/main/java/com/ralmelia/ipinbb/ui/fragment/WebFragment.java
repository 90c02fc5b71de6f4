/*
 * Creates a WebView, loads the URL given to newInstance into it, and exposes the view and a
 * goingBack flag as public fields for its activity.
 */
package com.ralmelia.ipinbb.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one web page; WebActivity steps back through its history.
 */
public class WebFragment extends Fragment {

    public WebView webView;
    public boolean goingBack;

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        // Kept in the arguments Bundle, so the URL survives the system recreating the fragment.
        args.putString("EXTRA_LINK_URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        // With a plain WebViewClient, links load inside this WebView instead of going to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("EXTRA_LINK_URL"));
        return webView;
    }
}
