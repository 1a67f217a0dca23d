package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talrovex.tv.Utils.PreferenceHandler;

/**
 * A full-screen WebView. The "typ" argument picks the page: "termsOfUse" and "privacyPolicy" load
 * the stored config URLs, "deeplinkUrl" loads the "deeplinkUrl" argument. MainActivity may show
 * GDPRFragment once this is popped.
 */
public class TermsOfUserFragment extends Fragment {

    public static final String TAG = TermsOfUserFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.setWebViewClient(new WebViewClient());
        String url = null;
        if (getArguments() != null) {
            String typ = getArguments().getString("typ", "");
            if (typ.equals("termsOfUse")) {
                url = PreferenceHandler.getTermsAndConditionUrl(getActivity());
            } else if (typ.equals("privacyPolicy")) {
                url = PreferenceHandler.getPrivacyUrl(getActivity());
            } else {
                url = getArguments().getString("deeplinkUrl");
            }
        }
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
