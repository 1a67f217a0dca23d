/*
 * Shows an edit form for the user's name, age and either an email address or a mobile number,
 * prefilled from fragment arguments, and sends the changes to the account update endpoint.
 * onCreateView inflates and binds the views, picks which contact field to show from the stored
 * calling code, installs the name filter and fills the fields. onViewCreated sets the header,
 * resolves the login type and attaches the mobile focus check. A confirm click runs
 * submitAccountUpdate, which validates the input, builds an AccountUpdateRequest and subscribes to
 * the API call; results are handled on the main thread, where a response carrying a message stores
 * the name, shows a success toast and leaves the screen.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.tv.MyApplication;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.Data;
import com.talrovex.tv.model.ListResonse;
import com.talrovex.tv.rest.AccountUpdateRequest;
import com.talrovex.tv.rest.AccountUser;
import com.talrovex.tv.rest.RestClient;
import com.google.android.material.appbar.AppBarLayout;

import analytics2.FirebaseEventTracker;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import viewmodel.PersonalDetailsViewModel;

/**
 * Requires a host activity whose fragment manager holds this fragment on its back stack, since
 * both back and a successful save leave by going back.
 */
public class UpdatePersonalFragment extends Fragment {
    public static final String TAG = UpdatePersonalFragment.class.getClass().getName();
    private PersonalDetailsViewModel viewModel;
    View rootView;
    /**
     * Created in onCreateView, so submitAccountUpdate can only run after the view exists.
     */
    private RestClient restClient;


    /**
     * Resolved in onViewCreated from the stored login type, falling back to the Facebook value and
     * then the Google value.
     */
    private String loggedInType;

    /**
     * Obtains the analytics tracker with this fragment's context; it is called from onViewCreated,
     * where the context is attached.
     */
    public void initialize() {

        FirebaseEventTracker.getInstance(getContext());
    }

    /**
     * These fields are assigned when ButterKnife.bind runs in onCreateView and cleared by the
     * binding's unbind, so they are only usable while the view exists.
     */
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
    /**
     * Restricted to letters and whitespace by the filter set in onCreateView.
     */
    @BindView(R.id.name)
    MyEditText mName;
    @BindView(R.id.ageEditText)
    MyEditText mAge;
    /**
     * Visible only when the stored calling code is "IN"; while visible, its content gates
     * submission.
     */
    @BindView(R.id.email_id)
    MyEditText mEmailId;
    @BindView(R.id.email_label)
    MyTextView email_label;
    /**
     * Visible only when the calling code is not "IN"; its value is sent only in that case.
     */
    @BindView(R.id.mobile_no)
    MyEditText mobile_no;
    @BindView(R.id.mobile_label)
    MyTextView mobile_label;
    /**
     * Confirm button; its click reaches onViewClicked and starts submitAccountUpdate.
     */
    @BindView(R.id.confirm)
    GradientTextView mDone;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_update_personal, container, false);
        // Must run before any bound field below is touched; until then they are all null.
        ButterKnife.bind(this, rootView);
        viewModel = ViewModelProviders.of(this).get(PersonalDetailsViewModel.class);

        restClient = new RestClient(getActivity());

        mClose.setVisibility(View.GONE);

        // The comparison ignores case, so "in" and "IN" both show the email row and hide the
        // mobile row; any other code shows mobile instead.
        if (PreferenceHandler.getCallingCode2(getActivity()).equalsIgnoreCase("IN")) {
            email_label.setVisibility(View.VISIBLE);
            mEmailId.setVisibility(View.VISIBLE);
            mobile_label.setVisibility(View.GONE);
            mobile_no.setVisibility(View.GONE);
        } else {
            email_label.setVisibility(View.GONE);
            mEmailId.setVisibility(View.GONE);
            mobile_label.setVisibility(View.VISIBLE);
            mobile_no.setVisibility(View.VISIBLE);
        }


        // Only letters and whitespace are accepted in the name field
        InputFilter filter = new InputFilter() {

            // If any character in the inserted range fails the check, the whole range is dropped,
            // not only that character; returning null keeps the input unchanged. Pasting "Ann2"
            // inserts nothing, while "Ann Lee" is kept.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!Character.isLetter(source.charAt(i)) && !Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };

        // setFilters replaces any filters the field already had, so this filter is the only one
        // applied to the name.
        mName.setFilters(new InputFilter[]{filter});
        // Each argument is copied into its field only when it is present, non-empty and not the
        // "-" placeholder, which leaves the field blank.
        Bundle extras = getArguments();
        if (extras != null) {
            String user_name = extras.getString("profile_name");
            if (user_name != null && !TextUtils.isEmpty(user_name)) {
                if (!user_name.equalsIgnoreCase("-")) {
                    mName.setText(user_name);
                }
            }

            String email_id = extras.getString("email_id");
            if (email_id != null && !TextUtils.isEmpty(email_id)) {
                if (!email_id.equalsIgnoreCase("-")) {
                    mEmailId.setText(email_id);
                }
            }
            String age = extras.getString("age");
            if (age != null && !TextUtils.isEmpty(age)) {
                if (!age.equalsIgnoreCase("-")) {
                    mAge.setText(age);
                }
            }
            // The mobile value is filled even while its row is hidden for the "IN" calling code.
            String mobile = extras.getString("mobile");
            if (mobile != null && !TextUtils.isEmpty(mobile)) {
                if (!mobile.equalsIgnoreCase("-")) {
                    mobile_no.setText(mobile);
                }
            }

        }
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard when the fragment is destroyed.
        Helper.dismissKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Clicks on name, age and email reach this method but match no case, so they do nothing.
     */
    @OnClick({R.id.back, R.id.name, R.id.ageEditText, R.id.email_id, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // popBackStackImmediate removes this fragment synchronously before the click
                // handler returns.
                if (getActivity().getSupportFragmentManager() != null) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                } else if (getActivity().getFragmentManager() != null) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
                break;
            case R.id.confirm:
                submitAccountUpdate();
                break;
        }
    }

    /**
     * Checks run in order: name, then the "IN" region email check, then the visible-field email
     * check. The first one that fails stops the submission.
     */
    private void submitAccountUpdate() {
        // The trimmed name must be non-empty, so "   " is rejected with a toast.
        if (TextUtils.isEmpty(mName.getText().toString().trim())) {
            Helper.showToast(getActivity(), "Please enter your name", R.drawable.ic_cross);
        } else {
            // In the "IN" region a non-empty email is validated as typed, without trimming; on
            // failure the field shows an error and nothing is sent.
            if (Constants.REGION.equalsIgnoreCase("IN")) {
                if (mEmailId.getText() != null && !mEmailId.getText().toString().equals("")) {
                    if (!Constants.isEmailValied(mEmailId.getText().toString())) {
                        mEmailId.setError(getString(R.string.valid_email));
                        return;
                    }
                }
            }

            // While its field is visible, the trimmed email must pass isEmailValied. On failure
            // only the field error is set and nothing is sent.
            if (mEmailId.getVisibility() == View.VISIBLE && !Constants.isEmailValied(mEmailId.getText().toString().trim())) {
                mEmailId.setError(getString(R.string.valid_email));
            } else {

                AccountUpdateRequest request = new AccountUpdateRequest();

                AccountUser user = new AccountUser();
                user.setFirstname(mName.getText().toString().trim());
                // The email is written to preferences before the request is sent, so it is kept
                // even if the call later fails.
                PreferenceHandler.setUserEMailId(getActivity(), mEmailId.getText().toString().trim());
                user.setUserEmailId(mEmailId.getText().toString().trim());
                // The mobile number is included only for calling codes other than "IN", matching
                // the row that is shown.
                if (!PreferenceHandler.getCallingCode2(getActivity()).equalsIgnoreCase("IN"))
                    user.setMobile(mobile_no.getText().toString().trim());

                // Age is always set on the user, as the field text or an empty string when the
                // field is blank.
                if (!TextUtils.isEmpty("" + mAge.getText())) {
                    user.setAge("" + mAge.getText());
                } else {
                    user.setAge("");
                }

                request.setUser(user);

                // Dismissed in the error callback, and as soon as the success callback runs.
                Helper.showProgressDialog(getActivity());
                String sessionId = PreferenceHandler.getSessionId(getActivity());
                // The call runs on a new thread and both callbacks run on the main thread, where
                // touching views is allowed.
                restClient.getApiService().updateAccountDetails(sessionId, request)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ListResonse>() {
                            @Override
                            public void call(ListResonse resonse) {
                                Helper.dismissProgressDialog();
                                // A null response only dismisses the dialog and leaves the screen
                                // as it is.
                                if (resonse != null) {
                                    // Stored through the application instance before the activity
                                    // check, so the name is saved even if the fragment has
                                    // detached.
                                    PreferenceHandler.setUserName(MyApplication.getInstance(), user.getFirstname());
                                    Data data = resonse.getData();
                                    // The following steps need the activity, so a detached
                                    // fragment stops here.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    Helper.updateCleverTapDetails(getActivity());
                                    if (data != null) {
                                        Helper.dismissProgressDialog();
                                        Helper.dismissKeyboard(getActivity());
                                        String message = data.getMessage();
                                        // Only a non-empty message counts as a save; without one,
                                        // the screen stays open and no toast is shown.
                                        if (message != null && !TextUtils.isEmpty(message)) {
                                            Helper.showSuccessToast(getActivity(), "Changes saved successfully!");
                                            if (getActivity().getSupportFragmentManager() != null) {
                                                getActivity().onBackPressed();
                                            } else if (getActivity().getFragmentManager() != null) {
                                                getActivity().onBackPressed();
                                            }
                                        }
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Helper.dismissProgressDialog();
                                throwable.getLocalizedMessage();
                                if (getActivity() != null) {
                                    Helper.showToast(getActivity(), getActivity().getResources().getString(R.string.error_on_region), R.drawable.ic_check);
                                }
                                Helper.dismissProgressDialog();
                            }
                        });
            }

        }


    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Analytics setup happens here, after the view is bound.
        initialize();

        PreferenceHandler.getRegion(getActivity());
        mHeader.setText(getResources().getString(R.string.edit_profile_details));
        mHeader.setVisibility(View.VISIBLE);
        // Example: empty stored type, Facebook value "fb", Google value "g" gives loggedInType
        // "fb", and Google is not consulted.
        loggedInType = PreferenceHandler.getLoggedInType(getActivity());
        if (TextUtils.isEmpty(loggedInType)) {
            loggedInType = PreferenceHandler.getFacebook(getActivity());
        }
        if (TextUtils.isEmpty(loggedInType)) {
            loggedInType = PreferenceHandler.getGoogle(getActivity());
        }


        mEmailId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The focus handler runs on both gaining and losing focus.
        mobile_no.setOnFocusChangeListener((v, hasFocus) -> onMobileFocusChanged(v, hasFocus));


    }

    private void onMobileFocusChanged(View v, boolean hasFocus) {
        // Does nothing while RegisterFragment is the current fragment.
        if (Helper.getCurrentFragment(getActivity()) instanceof RegisterFragment) {
            return;
        }
        // Reapplied on each focus change: phone keyboard, with long-press (and its paste menu)
        // disabled.
        mobile_no.setInputType(InputType.TYPE_CLASS_PHONE);
        mobile_no.setLongClickable(false);
        // On losing focus, a blank or whitespace-only number gets a mandatory-field error; no
        // request is blocked by it.
        if (!hasFocus) {
            if (mobile_no.getText().toString().trim().length() == 0) {
                mobile_no.setError("This field is mandatory");
            }
        }
    }

}
