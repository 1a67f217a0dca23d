/*
 * Shows a full-screen games web page inside MainActivity. onCreateView inflates the layout and
 * binds the close icon. onViewCreated hides the activity's navigation, sets up the WebView and
 * loads the "games_url" argument when one is given. While the fragment is in front, orientation
 * follows the device sensor; pausing relaxes it to unspecified, and destroying the view forces
 * portrait and shows the navigation again.
 */
package com.talrovex.tv.fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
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

import com.talrovex.tv.MainActivity;
import com.talrovex.tv.R;

public class GamesFragment extends Fragment {
    public static final String TAG = GamesFragment.class.getClass().getName();

    /**
     * Filled by GamesFragment_ViewBinding when ButterKnife.bind runs in onCreateView, so it is
     * null until then.
     */
    @BindView(R.id.close_icon_games)
    ImageView close_icon;
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_games, viewGroup, false);
        // Has to run here, before onViewCreated sets a click listener on close_icon.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes what onViewCreated and onResume changed: the screen returns to portrait and the
        // bottom navigation is shown again.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((MainActivity)getActivity()).navigation.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the sensor-driven rotation from onResume while the fragment is not in front.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every return to the foreground because onPause resets it.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG,"inflateItemsddd: inside games fragment");
        ((MainActivity) getActivity()).navigation.setVisibility(View.GONE);
        WebView gamesWebView = view.findViewById(R.id.webView_games);
        gamesWebView.getSettings().setJavaScriptEnabled(true);
        gamesWebView.getSettings().setDomStorageEnabled(true);
        // Together with the wide viewport below, this fits a page that declares a wide layout to
        // the screen width.
        gamesWebView.getSettings().setLoadWithOverviewMode(true);
        gamesWebView.getSettings().setUseWideViewPort(true);
        gamesWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // A plain WebViewClient keeps navigation inside this WebView rather than handing links to
        // another app.
        gamesWebView.setWebViewClient(new WebViewClient());
        // Without a "games_url" argument nothing is loaded and the WebView stays empty.
        if (getArguments() != null && getArguments().getString("games_url") != null) {
            gamesWebView.loadUrl(getArguments().getString("games_url"));
        }
        close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon behaves like the Back button, so the activity's back handling
                // decides what is shown next.
                getActivity().onBackPressed();
            }
        });

    }
}
