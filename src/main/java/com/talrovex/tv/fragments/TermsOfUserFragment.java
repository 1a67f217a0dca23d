package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.PreferenceHandler;

/**
 * A WebView under a bar with a back button and the "displayTitle" argument. The "typ" argument
 * picks the page: "termsOfUse" and "privacyPolicy" load the stored config URLs, "deeplinkUrl"
 * loads the "deeplinkUrl" argument. MainActivity may show GDPRFragment once this is popped.
 */
public class TermsOfUserFragment extends Fragment {

    public static final String TAG = TermsOfUserFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_terms_of_use, container, false);
        root.findViewById(R.id.back).setOnClickListener(v -> getActivity().onBackPressed());
        WebView webView = root.findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        String url = null;
        if (getArguments() != null) {
            ((TextView) root.findViewById(R.id.header)).setText(getArguments().getString("displayTitle"));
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
        return root;
    }
}
