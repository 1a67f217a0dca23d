/*
 * Offers two ways off the offline screen: closing it once the connection is back, or jumping to
 * the downloads list, which needs no network. Clicks reach onClick only through the ButterKnife
 * binding made in onCreateView, so that bind must run before any tap. The screen keeps no state of
 * its own beyond its views.
 */
package com.talrovex.tv.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.tv.BroadcastReciver.NetworkChangeReceiver;
import com.talrovex.tv.MainActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.customeUI.GradientTextView;

/**
 * The offline screen the activities add while the network is down. "Try again" closes it once the
 * network is back; "go to downloads" opens the downloads list (in MainActivity directly, from the
 * other activities through a new MainActivity with the navToDownload extra).
 */
public class InternetUpdateFragment extends Fragment {
    /**
     * The name this screen is added under; try again removes it by this same name.
     */
    public static final String TAG = InternetUpdateFragment.class.getSimpleName();

    AppCompatImageView no_internet_image;
    GradientTextView try_again_btn;
    GradientTextView gotodownloads;
    LinearLayout no_int_container;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_internet_update, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.try_again_btn, R.id.go_to_downloads})
    public void onClick(View view) {
        // A click can arrive after the fragment has detached; with no activity neither branch can
        // navigate, so the click is dropped.
        if (getActivity() == null) return;
        switch (view.getId()) {
            case R.id.try_again_btn:
                // While still offline the screen stays up and the tap does nothing.
                if (NetworkChangeReceiver.isConnected()) {
                    Helper.removeCurrentFragment(getActivity(), TAG);
                }
                break;
            case R.id.go_to_downloads:
                if (getActivity() instanceof MainActivity) {
                    Helper.addFragment(getActivity(), new MyDownloadsFragment(), MyDownloadsFragment.logTag);
                } else {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("navToDownload", true);
                    // The flags ask for MainActivity to be started afresh with the navToDownload
                    // extra rather than stacked above this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    // The current activity finishes, so going back from downloads does not land on
                    // this offline screen again.
                    getActivity().finish();
                }
                break;
        }
    }
}
