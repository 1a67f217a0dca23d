/*
 * Builds the refer-a-friend screen. onCreateView inflates the layout, binds the views with
 * ButterKnife, sets the header text and hides the close icon. onViewClicked then routes taps: back
 * and close defer to the activity, and invite wraps a plain-text send intent in a chooser. The
 * intent carries the app name and a store link for the running package.
 */
package com.talrovex.tv.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;

/**
 * "Refer a friend": Invite shares an invitation to install the app through any app that can send
 * text.
 */
public class ReferFragment extends Fragment {

    public static final String TAG = ReferFragment.class.getSimpleName();

    @BindView(R.id.category_back_img)
    ImageView mCategoryBackImg;
    @BindView(R.id.category_grad_back)
    TextView mCategoryGradBack;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.header)
    MyTextView mHeader;
    @BindView(R.id.close)
    AppCompatImageView mClose;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.invite)
    GradientTextView mInvite;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refer, container, false);
        // Binding must come right after inflation and before the setText and setVisibility calls
        // below, since the bound fields stay null until then.
        ButterKnife.bind(this, view);
        mHeader.setText("Refer a friend");
        // With the close icon hidden, only back and invite can lead anywhere, though the close
        // case below is still handled.
        mClose.setVisibility(View.GONE);
        return view;
    }

    /** The header is wired too, but only back, close and invite act. */
    @OnClick({R.id.back, R.id.header, R.id.close, R.id.invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            // Back and close share one branch, and both defer to the host activity's own back
            // handling.
            case R.id.close:
                getActivity().onBackPressed();
                break;
            case R.id.invite:
                String appName = getString(R.string.app_name);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, appName);
                // The link ends with the running package name, so whatever application id the app
                // is built under is the listing that gets shared.
                share.putExtra(Intent.EXTRA_TEXT, "Join me on " + appName + ": https://play.google.com/store/apps/details?id="
                        + getActivity().getPackageName());
                // createChooser makes Android ask which app sends the invite each time, instead of
                // using a remembered default.
                startActivity(Intent.createChooser(share, "Invite via"));
                break;
        }
    }
}
