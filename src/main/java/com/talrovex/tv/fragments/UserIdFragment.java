/*
 * Shows a user id passed in the arguments under fixed titles, with actions to copy it or go to
 * sign in. onCreateView binds the views, sets the texts and button style, and reads "user_id" into
 * userId, which both click handlers then use. Copying puts the id on the clipboard, and both copy
 * and sign-in store it as the sign-in id in preferences; sign-in then adds a LoginFragment, while
 * back removes this fragment by its TAG.
 */
package com.talrovex.tv.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;

public class UserIdFragment extends Fragment {
    /**
     * Used by the back button to find and remove this fragment.
     */
    public static String TAG = UserIdFragment.class.getSimpleName();

    @BindView(R.id.title)
    MyTextView title;
    @BindView(R.id.sub_title)
    MyTextView sub_title;
    @BindView(R.id.action_btn)
    GradientTextView action_btn;
    @BindView(R.id.back)
    AppCompatImageView back;
    @BindView(R.id.userId_text)
    GradientTextView userId_text;
    @BindView(R.id.copyNumber)
    GradientTextView copyNumber;
    /**
     * Set only when the copy button is clicked.
     */
    private ClipboardManager clipboardManager;
    private ClipData clipData;
    /**
     * Read from the "user_id" argument; it stays null if no arguments were given.
     */
    private String userId;

    /**
     * Context.getColor(int) needs API level 23, hence the M requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_id, container, false);
        ButterKnife.bind(this, v);

        title.setText("Here we go!");
        sub_title.setText("Find your User Id below");
        action_btn.setText("GO TO SIGN IN");
        // Styles the sign-in button as active with a fixed drawable and text color.
        action_btn.setBackground(getContext().getDrawable(R.drawable.round_button_active));
        action_btn.setTextColor(getContext().getColor(R.color.splash_screen_bg));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.removeCurrentFragment(getActivity(), TAG);
            }
        });

        Bundle extras = getArguments();
        if (extras != null) {
            userId = extras.getString("user_id");
            userId_text.setText(userId);
        }

        copyNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the id on the system clipboard with "userId" as its label.
                clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipData = ClipData.newPlainText("userId", userId);
                clipboardManager.setPrimaryClip(clipData);
                // Also saves the id as the sign-in id, the same as the sign-in button does.
                PreferenceHandler.setUserSignInId(getContext(), userId);
                Helper.showToast(getActivity(), "User Id Copied", R.drawable.ic_cross);
            }
        });

        action_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the id before LoginFragment is shown.
                PreferenceHandler.setUserSignInId(getContext(), userId);
                LoginFragment loginFragment = new LoginFragment();
                Helper.addFragment(getActivity(), loginFragment, LoginFragment.TAG);
            }
        });
        return v;
    }
}
