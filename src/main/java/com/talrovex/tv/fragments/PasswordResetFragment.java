/*
 * Sets a new account password as the final step of a forgot-password flow. The fragment must be
 * created with "email_id" and "otp" string arguments. resetPassword checks the two fields locally,
 * stopping at the first failing rule, and only then sends one set_new_pass style request. A
 * response with data shows the server's message and opens the login screen. Failures split between
 * the server's own message for HTTP 422 and a generic toast otherwise.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.ApiResponse;
import com.talrovex.tv.model.DataError;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import retrofit2.adapter.rxjava.HttpException;

/**
 * Last step of the e-mail/mobile forgot-password flow: takes the new password twice and sends it
 * with the "email_id" and "otp" arguments to set_new_pass, then opens the login screen.
 */
public class PasswordResetFragment extends Fragment {

    public static final String TAG = PasswordResetFragment.class.getSimpleName();

    @BindView(R.id.password)
    MyEditText password;
    @BindView(R.id.password_confirm)
    MyEditText confirmPassword;
    @BindView(R.id.reset_btn)
    GradientTextView resetButton;
    @BindView(R.id.password_text_input)
    TextInputLayout password_text_input;
    @BindView(R.id.password_confirm_text_input)
    TextInputLayout password__confirm_text_input;
    @BindView(R.id.header)
    MyTextView mHeader;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.close)
    AppCompatImageView mClose;
    @BindView(R.id.back)
    ImageView mBack;

    /**
     * Created in onCreateView, so resetPassword can only run after the view exists.
     */
    private ApiService apiService;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_reset, container, false);
        ButterKnife.bind(this, view);
        apiService = new RestClient(getActivity()).getApiService();
        mHeader.setText(getString(R.string.reset_password));
        resetButton.setText("RESET");
        resetButton.setOnClickListener(v -> resetPassword());
        mBack.setOnClickListener(v -> getActivity().onBackPressed());
        return view;
    }

    /**
     * Checks run in a fixed order: empty, shorter than eight, character rules, then match with the
     * confirmation. Each failure puts its message on the matching field and returns before any
     * request is made.
     */
    private void resetPassword() {
        String newPassword = password.getText().toString();
        String confPassword = confirmPassword.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            password_text_input.setError(getString(R.string.is_field_empty));
            return;
        }
        // Length is measured after trimming, but the untrimmed text is what gets sent. For
        // example, "  abcdefg " is 10 characters yet trims to 7, so it is rejected as too short.
        if (newPassword.trim().length() < 8) {
            password_text_input.setError(getString(R.string.password_short));
            return;
        }
        // The character rules come from ResetPasswordFragment.isPasswordValid, so both reset
        // screens accept the same passwords.
        if (!ResetPasswordFragment.isPasswordValid(newPassword)) {
            password_text_input.setError("Please include atleast one alphabet, number and mentioned special character (!@#$%^&*()_+-=)");
            return;
        }
        // Clears an error left by an earlier attempt once the new password passes every rule.
        password_text_input.setErrorEnabled(false);
        // Exact, case-sensitive comparison of the raw texts, so "Abc12345!" and "abc12345!" do not
        // match, and neither do values differing only by a trailing space.
        if (!newPassword.equals(confPassword)) {
            password__confirm_text_input.setError(getString(R.string.password_not_match));
            return;
        }
        password__confirm_text_input.setErrorEnabled(false);
        Helper.dismissKeyboard(getActivity());
        Helper.showProgressDialog(getActivity());
        JsonObject jsonObject = new JsonObject();
        // Without arguments getArguments() returns null and this line throws. A missing key adds a
        // JSON null for that property.
        jsonObject.addProperty("email_id", getArguments().getString("email_id"));
        jsonObject.addProperty("otp", getArguments().getString("otp"));
        jsonObject.addProperty("password", newPassword);
        jsonObject.addProperty("confirm_password", confPassword);
        jsonObject.addProperty("auth_token", "YOUR_AUTH_TOKEN");
        apiService.setPassword(jsonObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse>() {
                    @Override
                    public void call(ApiResponse response) {
                        Helper.dismissProgressDialog();
                        // With a null response or no data, only the dialog closes and the user
                        // stays on this screen with no message.
                        if (response != null && response.getData() != null) {
                            Helper.showSuccessToast(getActivity(), response.getData().getMessage());
                            Helper.addFragment(getActivity(), new LoginFragment(), LoginFragment.TAG);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Helper.dismissProgressDialog();
                        // The error body is parsed before the status is checked, and its message
                        // is used only for a 422 response.
                        DataError error = Constants.getErrorMessage(throwable);
                        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 422) {
                            Helper.showErrorToast(getActivity(), error.getError().getMessage(), R.drawable.error_icon_red);
                        } else {
                            // Network failures and any non-422 status get this fixed text instead
                            // of the parsed message.
                            Helper.showWrongOTPToast(getActivity(), "Something went wrong, try after sometime");
                        }
                    }
                });
    }
}
