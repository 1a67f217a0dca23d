/*
 * Shows a toolbar over a WebView and loads one fixed page during onCreateView, after the views are
 * bound and the header is set. The close icon is routed by hand to the same backPress that the
 * back arrow reaches through the @OnClick annotation.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.customeUI.MyTextView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Shows the registered-devices page from the app config (Constants.REGISTERED_DEVICES_URL).
 * Back and close both leave it; OnBoardingActivity signs the login screen underneath out when this one is popped.
 */
public class RegisteredDevicesWebViewFragment extends Fragment {

    public static final String TAG = RegisteredDevicesWebViewFragment.class.getSimpleName();

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.header)
    MyTextView header;
    @BindView(R.id.close)
    AppCompatImageView close;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.webview)
    WebView webview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registered_devices_web_view, container, false);
        ButterKnife.bind(this, view);
        header.setText("Registered Devices");
        // Close is wired here with a lambda, while back is wired by ButterKnife through @OnClick
        // below; both run backPress.
        close.setOnClickListener(v -> backPress());
        // WebView keeps JavaScript off by default, so without this the page's scripts would not
        // run.
        webview.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView; with no client
        // set, WebView hands navigations to an outside app such as a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(Constants.REGISTERED_DEVICES_URL);
        return view;
    }

    @OnClick(R.id.back)
    public void backPress() {
        // Leaves the screen through the host activity's back handling, so back and close behave
        // the same.
        getActivity().onBackPressed();
    }
}
