/*
 * Shows editable name, email and age for a user, prefilled from fragment arguments, and checks the
 * entries when the save button is clicked. onCreateView inflates the layout and binds the four
 * views. It fills each field whose argument holds a real value and wires the button to
 * validateFields, which reports the first problem it finds.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyEditText;

public class EditUserProfileFragment extends Fragment {
    public static final String className = EditUserProfileFragment.class.getClass().getName();

    @BindView(R.id.name)
    MyEditText mName;
    @BindView(R.id.email_id)
    MyEditText mEmailId;
    @BindView(R.id.ageEditText)
    MyEditText mAge;
    @BindView(R.id.save_changes)
    GradientTextView save_changes;

    /**
     * Checks stop at the first failure. A name that is empty after trimming, such as "  ", shows a
     * toast, and only a non-empty name lets the email be checked. Email is optional: an empty one
     * passes, while a non-empty one that Constants.isEmailValied rejects gets an inline error.
     */
    public void validateFields() {
        if (TextUtils.isEmpty(mName.getText().toString().trim())) {
            Helper.showToast(getActivity(), "Please enter your name", R.drawable.ic_cross);
        } else if ((mEmailId.getText() != null && !mEmailId.getText().toString().equals("")) && !Constants.isEmailValied(mEmailId.getText().toString())) {
            mEmailId.setError(getString(R.string.valid_email));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_user_profile, container, false);
        // Binding must follow inflation so the annotated fields are set before the code below
        // reads them.
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // Without arguments the fields keep whatever the layout gives them.
        if (bundle != null) {
            String profileName = bundle.getString("profile_name");
            // A "-" argument counts as no value, the same as null or empty, so it never appears in
            // the field.
            if (profileName != null && !TextUtils.isEmpty(profileName) && !profileName.equalsIgnoreCase("-")) {
                mName.setText(profileName);
            }
            String mail = bundle.getString("mail");
            if (mail != null && !TextUtils.isEmpty(mail) && !mail.equalsIgnoreCase("-")) {
                mEmailId.setText(mail);
            }
            String age = bundle.getString("age");
            if (age != null && !TextUtils.isEmpty(age) && !age.equalsIgnoreCase("-")) {
                mAge.setText(age);
            }
        }
        save_changes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateFields();
            }
        });
        return view;
    }
}
