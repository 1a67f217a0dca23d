/*
 * Hosts a WebView screen. onCreateView only inflates and binds; onViewCreated then runs with the
 * bound views. It configures the WebView, loads the page passed in the arguments and wires the
 * close icon to finish the host activity.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;

/**
 * The games page of GameActivity: a WebView loading the "games_url" argument. The close icon
 * closes the activity.
 */
public class RumbleWebviewFragment extends Fragment {
    public static final String TAG = RumbleWebviewFragment.class.getSimpleName();

    @BindView(R.id.rumble_webview)
    WebView webview;
    @BindView(R.id.close_icon)
    ImageView close_icon;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rumble_webview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webview.getSettings().setJavaScriptEnabled(true);
        // DOM storage (localStorage) is off by default in WebView; pages that keep state in
        // localStorage need it on alongside JavaScript.
        webview.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps links opening inside this WebView instead of handing them to
        // an outside browser.
        webview.setWebViewClient(new WebViewClient());
        // With no "games_url" argument nothing is loaded.
        if (getArguments() != null && getArguments().getString("games_url") != null) {
            webview.loadUrl(getArguments().getString("games_url"));
        }
        close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() ends the whole host activity, not just this fragment, so nothing
                // beneath it in that activity is shown again.
                getActivity().finish();
            }
        });
    }
}
