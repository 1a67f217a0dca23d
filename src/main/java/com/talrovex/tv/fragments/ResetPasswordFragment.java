/*
 * Lets a user choose a new password after an OTP step and sends it to the reset endpoint.
 * onCreateView takes the otp and user_id from the fragment arguments, creates the ApiService and
 * disables the RESET button. onViewCreated then attaches focus and text listeners that show field
 * errors and switch the button on or off. The newPassword and confPassword fields hold the shared
 * snapshot of both inputs, refreshed by readPasswords before each check. A click re-reads and
 * fully validates both fields before submitReset posts the request, and a "200" reply opens
 * LoginFragment.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.ApiResponse;
import com.talrovex.tv.model.DataError;
import com.talrovex.tv.model.UserDataRequest;
import com.talrovex.tv.model.UserRequest;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;

public class ResetPasswordFragment extends Fragment {
    private ApiService apiService;
    @BindView(R.id.back)
    AppCompatImageView back;
    @BindView(R.id.action_btn)
    GradientTextView action_btn;
    @BindView(R.id.conf_password)
    MyEditText conf_password;
    @BindView(R.id.new_password)
    MyEditText new_password;
    @BindView(R.id.sub_title)
    MyTextView sub_title;
    /**
     * Tag that onBackClicked uses to remove this fragment.
     */
    public static String TAG = ResetPasswordFragment.class.getSimpleName();
    @BindView(R.id.title)
    MyTextView title;
    @BindView(R.id.conf_password_text_input)
    TextInputLayout conf_password_text_input;
    @BindView(R.id.new_password_text_input)
    TextInputLayout new_password_text_input;

    private boolean hasNewPasswordError = false;
    private boolean hasConfPasswordError = false;

    private String userId;
    private String otp;

    /**
     * Last values read from the two inputs. The listeners, validatePasswords and submitReset all
     * read these, so readPasswords must run before any of them.
     */
    private String confPassword, newPassword;

    /**
     * Copies the raw, untrimmed text of both inputs into the shared fields.
     */
    private void readPasswords() {
        newPassword = new_password.getText().toString();
        confPassword = conf_password.getText().toString();
    }

    /**
     * Checks run in a fixed order, new password first: empty, trimmed length under 8, pattern,
     * then confirmation empty, trimmed length under 8 and exact match. The first failure sets that
     * field's error, moves focus to it and returns false, so each call shows only one error. Each
     * passed check clears that field's error. Example: "ab1!" stops at the length check and the
     * confirmation is never examined.
     */
    private boolean validatePasswords() {
        if(TextUtils.isEmpty(newPassword)) {
            new_password_text_input.setError(getString(R.string.is_field_empty));
            new_password_text_input.getEditText().requestFocus();
            return false;
        }else{
            new_password_text_input.setErrorEnabled(false);
        }

        // Length is measured after trimming, so "  ab1!  " counts as 4 characters and fails here
        // even though the raw text has 8.
        if (newPassword.trim().length() < 8) {
            new_password_text_input.setError(getString(R.string.password_short));
            new_password_text_input.getEditText().requestFocus();
            return false;
        } else {
            new_password_text_input.setErrorEnabled(false);
        }

        if (!isPasswordValid(newPassword)) {
            new_password_text_input.setError("Please include atleast one alphabet, number and mentioned special character (!@#$%^&*()_+-=)");
            new_password_text_input.getEditText().requestFocus();
            return false;
        }else{
            new_password_text_input.setErrorEnabled(false);
        }

        if(TextUtils.isEmpty(confPassword)) {
            conf_password_text_input.setError(getString(R.string.is_field_empty));
            conf_password_text_input.getEditText().requestFocus();
            return false;
        }else{
            conf_password_text_input.setErrorEnabled(false);
        }
        if (confPassword.trim().length() < 8) {
            conf_password_text_input.setError(getString(R.string.password_short));
            conf_password_text_input.getEditText().requestFocus();
            return false;
        } else {
            conf_password_text_input.setErrorEnabled(false);
        }

        // The match uses the untrimmed values, so a trailing space on only one field makes them
        // differ.
        if(!newPassword.equals(confPassword)) {
            conf_password_text_input.setError(getString(R.string.password_not_match));
            conf_password_text_input.getEditText().requestFocus();
            return false;
        }else{
            conf_password_text_input.setErrorEnabled(false);
        }
        return true;
    }

    // At least one letter, one digit and one listed special character, 8 characters or more
    public static boolean isPasswordValid(String password) {
        // Example: "abcd1234" fails because it has no listed special character, "abcd123!" passes,
        // and "abc 123!" fails because a space is outside the allowed set.
        Pattern passwordPattern = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[!@#\\$%\\^\\&*\\)\\(+=_-])[A-Za-z\\d!@#\\$%\\^\\&*\\)\\(+=_-]{8,}$");
        Matcher matcher = passwordPattern.matcher(password);
        return matcher.matches();
    }

    /**
     * Swaps the button background and enabled state; enabling also dismisses the keyboard.
     */
    private void setSubmitEnabled(boolean isEnabled) {
        if (isEnabled) {
            action_btn.setBackground(getContext().getDrawable(R.drawable.round_button_active));
            action_btn.setEnabled(true);
            Helper.dismissKeyboard(getActivity());
        } else {
            action_btn.setBackground(getContext().getDrawable(R.drawable.round_button_inactive));
            action_btn.setEnabled(false);
        }
    }

    /**
     * Closes the progress dialog first. Only code "200" shows the server message and adds
     * LoginFragment under its tag; any other code leaves the screen as it is.
     */
    private void onResetResponse(ApiResponse response) {
        Helper.dismissProgressDialog();
        if (response.getData().getCode().equals("200")) {
            Helper.showToast(getActivity(), response.getData().getMessage(), R.drawable.ic_cross);
            LoginFragment loginFragment = new LoginFragment();
            Helper.addFragment(getActivity(), loginFragment, LoginFragment.TAG);
        }
    }

    /**
     * A toast appears only for mapped codes 1015 or 1012 together with HTTP 422, and these
     * branches cast the throwable to HttpException. All other errors are only logged.
     */
    private void onResetError(Throwable throwable) {
        throwable.printStackTrace();
        Helper.dismissProgressDialog();
        // The throwable is mapped to a DataError, whose code and message decide which branch below
        // runs.
        DataError errorDetails = Constants.getErrorMessage(throwable);

        String message = errorDetails.getError().getMessage();
        int code = errorDetails.getError().getCode();
        if(code == 1015 && ((HttpException) throwable).code() == 422){
            Helper.showErrorToast(getActivity(), message, R.drawable.error_icon_red);
        }else  if(code == 1012 && ((HttpException) throwable).code() == 422){
            Helper.showErrorToast(getActivity(), message, R.drawable.error_icon_red);
        }
    }

    private void onBackClicked(View onView) {
        Helper.removeCurrentFragment(getActivity(), TAG);
    }

    /**
     * Hides the keyboard and shows the progress dialog, then sends the otp, user id, both
     * passwords and the stored region. The dialog is closed again in onResetResponse or
     * onResetError.
     */
    private void submitReset() {
        Helper.dismissKeyboard(getActivity());
        Helper.showProgressDialog(getActivity());
        String region = PreferenceHandler.getRegion(getActivity());

        UserDataRequest dataRequest = new UserDataRequest();
        dataRequest.setUserSigninId(userId);
        dataRequest.setPassword(newPassword);
        dataRequest.setConfirmPassword(confPassword);
        dataRequest.setOtp(otp);
        dataRequest.setType("password");
        dataRequest.setRegion(region);
        dataRequest.setDeviceType("android");

        UserRequest userRequest = new UserRequest();
        userRequest.setAuthToken("YOUR_AUTH_TOKEN");
        userRequest.setUser(dataRequest);

        // Runs the call on a new thread and delivers the result on the main thread, so both
        // callbacks can update views and dialogs.
        apiService.resetPassword(userRequest)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onResetResponse(response),
                        throwable -> onResetError(throwable));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_reset_password, viewGroup, false);
        ButterKnife.bind(this, view);
        // apiService is created here, so submitReset works only after the view has been created.
        apiService = new RestClient(getActivity()).getApiService();
        title.setText(getString(R.string.reset_password));
        sub_title.setText(getString(R.string.reset_password2));
        action_btn.setText("RESET");
        // RESET starts disabled; the listeners in onViewCreated enable it once both inputs pass
        // their checks.
        action_btn.setEnabled(false);

        back.setOnClickListener(this::onBackClicked);

        // Without arguments, otp and userId stay null when the request is built.
        Bundle extras = getArguments();
        if (extras != null) {
            otp = extras.getString("otp");
            userId = extras.getString("user_id");
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        // On leaving the new-password field, shows its first failing check and disables RESET. If
        // every check passes and the confirmation is non-empty and equal, RESET is enabled;
        // otherwise the button is left as it was.
        new_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    readPasswords();
                    newPassword = new_password.getText().toString();
                    if (TextUtils.isEmpty(newPassword)) {
                        new_password_text_input.setError(getString(R.string.is_field_empty));
                        setSubmitEnabled(false);
                    }else if (newPassword.trim().length() < 8) {
                        new_password_text_input.setError(getString(R.string.password_short));
                        setSubmitEnabled(false);
                    }  else {
                        if(!isPasswordValid(newPassword)){
                            new_password_text_input.setError("Please include atleast one alphabet, number and mentioned special character (!@#$%^&*()_+-=)");
                            setSubmitEnabled(false);
                        }else{
                            new_password_text_input.setErrorEnabled(false);
                            if (!TextUtils.isEmpty(confPassword)) {
                                if (newPassword.equals(confPassword)) {
                                    conf_password_text_input.setErrorEnabled(false);
                                    setSubmitEnabled(true);
                                }
                            }
                        }
                    }
                }
            }
        });

        // On leaving the confirmation field, checks it for empty, trimmed length and a match with
        // the stored new password. The pattern is not checked again here, so a match alone enables
        // RESET.
        conf_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    readPasswords();
                    confPassword = conf_password.getText().toString();
                    if (TextUtils.isEmpty(confPassword)) {
                        conf_password_text_input.setError(getString(R.string.is_field_empty));
                        setSubmitEnabled(false);
                    } else if (confPassword.trim().length() < 8) {
                        conf_password_text_input.setError(getString(R.string.password_short));
                        setSubmitEnabled(false);
                    } else if (!newPassword.equals(confPassword)) {
                        conf_password_text_input.setError(getString(R.string.password_not_match));
                        setSubmitEnabled(false);
                    } else {
                        conf_password_text_input.setErrorEnabled(false);
                        setSubmitEnabled(true);
                    }
                }
            }
        });

        new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing clears any shown error at once; the checks run again in afterTextChanged
                // or on focus loss.
                new_password_text_input.setError(null);
                new_password_text_input.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed local copy drives the empty and length checks, while the match test
                // uses the untrimmed shared fields read just before. Short text disables RESET.
                // Text that is long enough enables it only when the confirmation is non-empty and
                // equal, and this path does not check the pattern.
                readPasswords();
                String newPassword = s.toString().trim();
                if (TextUtils.isEmpty(newPassword)) {
                    setSubmitEnabled(false);
                } else {
                    if (newPassword.trim().length() < 8) {
                        setSubmitEnabled(false);
                    } else {
                        if(newPassword.trim().length() >= 8){
                            new_password_text_input.setErrorEnabled(false);
                            if (!TextUtils.isEmpty(confPassword)) {
                                if (ResetPasswordFragment.this.newPassword.equals(confPassword)) {
                                    conf_password_text_input.setErrorEnabled(false);
                                    setSubmitEnabled(true);
                                }
                            }
                        }else {
                            if (isPasswordValid(ResetPasswordFragment.this.newPassword)) {
                                new_password_text_input.setErrorEnabled(false);
                                if (!TextUtils.isEmpty(confPassword)) {
                                    if (ResetPasswordFragment.this.newPassword.equals(confPassword)) {
                                        conf_password_text_input.setErrorEnabled(false);
                                        setSubmitEnabled(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        conf_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                conf_password_text_input.setError(null);
                conf_password_text_input.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same flow for the confirmation: the trimmed copy is checked for empty and
                // length, then the untrimmed shared values must be equal to enable RESET.
                readPasswords();
                String confPassword = s.toString().trim();
                if (TextUtils.isEmpty(confPassword)) {
                    setSubmitEnabled(false);
                } else {
                    if (confPassword.trim().length() < 8) {
                        setSubmitEnabled(false);
                    } else {
                        if (confPassword.trim().length() >= 8) {
                            conf_password_text_input.setErrorEnabled(false);
                            if (newPassword.equals(ResetPasswordFragment.this.confPassword)) {
                                conf_password_text_input.setErrorEnabled(false);
                                setSubmitEnabled(true);
                            }
                        }
                    }
                }
            }
        });

        // The listeners can enable RESET without the pattern check, so the click re-reads both
        // inputs and runs validatePasswords before anything is sent.
        action_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readPasswords();
                if (validatePasswords()) {
                    submitReset();
                }
            }
        });
    }
}
