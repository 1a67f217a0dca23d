/*
 * Runs a sign-up screen that collects either a mobile number or an email address, plus a password
 * typed twice and a terms checkbox, checks them, and posts a registration request. On success it
 * opens RegisterOtpFragment with the identifier in its arguments. onCreateView binds the views,
 * builds the ApiService and starts fetchRegion, which stores a two-letter region code and then
 * calls updateInputVisibility to show either the mobile group ("IN") or the email group.
 * checkCredentials branches on that same stored code and ends in registerMobile or registerEmail.
 * If either request fails with code 1017 and HTTP 422, a dialog can call deleteSessionAndLogin,
 * which saves the returned session and restarts MainActivity.
 */
package com.talrovex.tv.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.tv.MainActivity;
import com.talrovex.tv.OnBoardingActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.KeyboardUtils;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.DataError;
import com.talrovex.tv.model.DeleteSession;
import com.talrovex.tv.model.UserDataRequest;
import com.talrovex.tv.model.UserRequest;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import analytics2.EventLogger;
import analytics2.FirebaseEventTracker;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import retrofit2.adapter.rxjava.HttpException;

public class RegisterFragment extends Fragment {

    /**
     * Used as this fragment's tag when it is removed on back. It is also passed as the "from"
     * value to RegisterOtpFragment and OnBoardingActivity.
     */
    public static final String TAG = RegisterFragment.class.getSimpleName();
    /**
     * Written by checkCredentials, both focus listeners and both text watchers, for the mobile and
     * the email field alike. Whichever of them ran last decides its value.
     */
    private boolean inputValid = false;
    @BindView(R.id.back)
    AppCompatImageView back;
    @BindView(R.id.parent_panel)
    RelativeLayout parentPanel;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.user_id)
    EditText user_id;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.login_from_register)
    MyTextView login_from_register;
    @BindView(R.id.user_id_text_input)
    TextInputLayout user_id_text_input;
    @BindView(R.id.check_box)
    AppCompatCheckBox check_box;
    @BindView(R.id.terms_of_use)
    MyTextView terms_of_use;
    @BindView(R.id.privacy_policies)
    MyTextView privacy_policies;
    @BindView(R.id.click_on_verify)
    GradientTextView click_on_verify;
    @BindView(R.id.register)
    GradientTextView register;
    @BindView(R.id.enter_password_layout)
    LinearLayout enter_password_layout;
    @BindView(R.id.re_enter_password_layout)
    LinearLayout re_enter_password_layout;
    @BindView(R.id.forgot_id)
    GradientTextView forgot_id;
    @BindView(R.id.enter_password)
    EditText enter_password;
    @BindView(R.id.enter_password_icon)
    ImageView enter_passord_icon;
    @BindView(R.id.enter_password_text_input)
    TextInputLayout enter_password_text_input;
    @BindView(R.id.re_enter_password)
    EditText re_enter_password;
    @BindView(R.id.re_enter_password_icon)
    ImageView re_enter_password_icon;
    @BindView(R.id.re_enter_password_input)
    TextInputLayout re_enter_password_input;
    @BindView(R.id.email_label)
    MyTextView email_label;
    @BindView(R.id.mobile_label)
    MyTextView mobile_label;
    @BindView(R.id.email_id)
    EditText email_id;
    @BindView(R.id.email_id_text_input)
    TextInputLayout email_id_text_input;
    @BindView(R.id.linear_lyt_for_mobile)
    LinearLayout linear_lyt_for_mobile;
    @BindView(R.id.linear_lyt_for_email)
    LinearLayout linear_lyt_for_email;
    EventLogger dataStore;
    private ApiService apiService;
    /**
     * userId is filled from the mobile field by checkCredentials and loses its '+' characters in
     * registerMobile before being sent. callingCodePrefix is computed once in onCreateView and
     * drives the prefix handling of the mobile field.
     */
    private String password, userId, callingCodePrefix;
    private boolean pendingFlag = true;
    private boolean retryFlag = false;
    /**
     * Set by the checked-change listener added in onViewCreated. checkCredentials reads
     * check_box.isChecked() directly rather than this field.
     */
    private boolean termsAccepted = false;
    private FirebaseEventTracker cacheManager;
    /**
     * Filled from the email field only on the email branch of checkCredentials, so on the mobile
     * branch it keeps its earlier value, null at first. registerEmail and deleteSessionAndLogin
     * both send it.
     */
    private String emailValue;

    /**
     * Runs when either submit control is tapped. The stored two-letter code selects the branch:
     * "IN", matched case-insensitively, checks the mobile field and any other code checks the
     * email field. Within each branch the password rules form an else-if chain, so only the first
     * failing rule shows a message. Registration starts only when every rule passes.
     */
    private void checkCredentials() {
        String regionCode = PreferenceHandler.getCallingCode2(getActivity());
        if (regionCode.equalsIgnoreCase("IN")) {


            Log.d(TAG, "checkCredentials: " + user_id.getText().toString());

            userId = user_id.getText().toString();

            // Lengths are measured on the trimmed text, but the untrimmed userId is what gets
            // sent. The field is pre-filled with callingCodePrefix, so those characters count
            // toward the required 13.
            if (userId.trim().length() == 0) {
                user_id_text_input.setError(getString(R.string.is_field_empty));
                inputValid = false;
                setSubmitEnabled(false);
                return;
            } else if (userId.trim().length() != 13) {
                user_id_text_input.setErrorEnabled(true);
                user_id_text_input.setError(getString(R.string.please_enter_valid_number));
                inputValid = false;
                setSubmitEnabled(false);
                return;
            } else if (userId.trim().length() == 13) {
                inputValid = true;
                user_id_text_input.setErrorEnabled(false);
            }

            int phoneNumberLength = userId.length();

            String password = enter_password.getText().toString();
            String retypePassword = re_enter_password.getText().toString();
            // Helper.isValidPassword decides the first rule. The minimum length of 8 is checked
            // separately against the EditText's current text length.
            if (!Helper.isValidPassword(password)) {

                enter_password_text_input.setError("Please enter a valid password");
            } else if (enter_password.length() < 8) {

                enter_password_text_input.setError("Password must contain min 8 characters");
            } else if (!Helper.isValidPassword(retypePassword)) {

                re_enter_password_input.setError("Please enter a valid password");
            } else if (re_enter_password.length() < 8) {

                re_enter_password_input.setError("Password must contain min 8 characters");

            } else if (!enter_password.getText().toString().equals(re_enter_password.getText().toString())) {
                Helper.showWrongOTPToast(getActivity(), "Please make sure you have entered same password");

            } else if (!check_box.isChecked()) {
                Helper.showErrorToast(getActivity(), "Please agree the Terms of Use and Privacy Policy", R.drawable.error_icon_red);

            } else if (TextUtils.isEmpty(enter_password.getText().toString()) && TextUtils.isEmpty(re_enter_password.getText().toString())) {
                Helper.showWrongOTPToast(getActivity(), "Please enter your password");

            } else if (enter_password.length() < 8 && re_enter_password.length() < 8) {
                Helper.showWrongOTPToast(getActivity(), "Password must contain minimum 8 characters");

            }
            else {
                // Clears any message left by an earlier failed attempt before the request is sent.
                enter_password_text_input.setError(null);
                re_enter_password_input.setError(null);
                registerMobile();
            }

        } else {

            Log.d(TAG, "checkCredentials: " + email_id.getText().toString());

            // Unlike onEmailFocusChanged, this value is not trimmed, so surrounding spaces reach
            // both the validator and the request.
            if (email_id != null) {
                emailValue = email_id.getText().toString();
            }
            // An empty or invalid email sets the error and returns, so the password checks below
            // do not run.
            if (TextUtils.isEmpty(emailValue)) {
                email_id_text_input.setError("This field is mandatory");
                inputValid = false;
                setSubmitEnabled(false);
                return;
            } else if (!Constants.isEmailValied(emailValue)) {
                email_id_text_input.setError("Please enter a valid email id");
                inputValid = false;
                setSubmitEnabled(false);
                return;
            } else {
                inputValid = true;
                email_id_text_input.setErrorEnabled(false);
                if (inputValid) {
                    setSubmitEnabled(true);
                }
            }

            // Same rule chain as the mobile branch, but a pass here ends in registerEmail instead
            // of registerMobile.
            String password = enter_password.getText().toString();
            String retypePassword = re_enter_password.getText().toString();
            if (!Helper.isValidPassword(password)) {

                enter_password_text_input.setError("Please enter a valid password");
            } else if (enter_password.length() < 8) {

                enter_password_text_input.setError("Password must contain min 8 characters");
            } else if (!Helper.isValidPassword(retypePassword)) {

                re_enter_password_input.setError("Please enter a valid password");
            } else if (re_enter_password.length() < 8) {

                re_enter_password_input.setError("Password must contain min 8 characters");

            } else if (!enter_password.getText().toString().equals(re_enter_password.getText().toString())) {

                Helper.showWrongOTPToast(getActivity(), "Please make sure you have entered same password");

            } else if (!check_box.isChecked()) {
                Helper.showErrorToast(getActivity(), "Please agree the Terms of Use and Privacy Policy", R.drawable.error_icon_red);

            } else if (TextUtils.isEmpty(enter_password.getText().toString()) && TextUtils.isEmpty(re_enter_password.getText().toString())) {
                Helper.showWrongOTPToast(getActivity(), "Please enter your password");

            } else if (enter_password.length() < 8 && re_enter_password.length() < 8) {
                Helper.showWrongOTPToast(getActivity(), "Password must contain minimum 8 characters");

            } else {
                enter_password_text_input.setError(null);
                re_enter_password_input.setError(null);
                registerEmail();
            }
        }
    }

    /**
     * Sends both identifiers, userId and emailValue, and one of them may be null depending on
     * which branch ran. The password is taken from the re-entry field, which checkCredentials has
     * already required to equal the first field. The region comes from getRegion, not from the
     * two-letter code used to pick the branch.
     */
    private void deleteSessionAndLogin() {
        String regionCode = PreferenceHandler.getRegion(getActivity());

        UserDataRequest userDataRequest = new UserDataRequest();
        userDataRequest.setUserSigninId(userId);
        userDataRequest.setEmail_id(emailValue);
        userDataRequest.setPassword(re_enter_password.getText().toString());
        userDataRequest.setRegion(regionCode);
        userDataRequest.setDeviceType("android");
        UserRequest request = new UserRequest();
        request.setAuthToken("YOUR_AUTH_TOKEN");
        request.setUser(userDataRequest);

        // The request runs on a new thread and the callbacks run on the main thread, because they
        // write preferences and start an activity.
        apiService.deleteFirstSession(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeleteSession>() {
                    @Override
                    public void call(DeleteSession deleteSession) {
                        if (deleteSession != null) {
                            if (deleteSession.getData().getUserSigninId() != null) {
                                PreferenceHandler.setUserSignInId(getContext(), deleteSession.getData().getUserSigninId());
                            }

                            // The logged-in flag is set only when the response carries a session.
                            // A reply without one still shows the toast and opens MainActivity.
                            if (deleteSession.getData().getSession() != null) {
                                PreferenceHandler.setSessionId(getActivity(), deleteSession.getData().getSession());
                                PreferenceHandler.setIsLoggedIn(getActivity(), true);
                            }
                            if (!TextUtils.isEmpty(deleteSession.getData().getMobileNumber())) {
                                PreferenceHandler.setMobileNo(getActivity(), deleteSession.getData().getMobileNumber());

                            }

                            Helper.showToast(getActivity(), "Deleted First session successfully", R.drawable.ic_cross);

                            Intent i = new Intent(getActivity(), MainActivity.class);
                            // NEW_TASK together with CLEAR_TASK starts MainActivity as the root of
                            // a fresh task, so Back does not return to the registration screens.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Constants.getErrorMessage turns the throwable into a DataError, whose
                        // inner error supplies the message and numeric code compared below.
                        DataError error = Constants.getErrorMessage(throwable);
                        String errorMessage = error.getError().getMessage();
                        int errorCode = error.getError().getCode();
                        // The cast to HttpException is reached only after the code matches,
                        // because && short-circuits. A matching code therefore requires the
                        // throwable to be that type. Any other code or status shows nothing.
                        if (errorCode == 1015 && ((HttpException) throwable).code() == 422) {
                            Helper.showErrorToast(getActivity(), errorMessage, R.drawable.error_icon_red);
                        } else if (errorCode == 1012 && ((HttpException) throwable).code() == 422) {
                            Helper.showErrorToast(getActivity(), errorMessage, R.drawable.error_icon_red);

                        }
                    }
                });
    }


    /**
     * Drives only the helper text in the password watchers; checkCredentials uses
     * Helper.isValidPassword instead. The symbol test accepts any character outside ASCII letters
     * and digits, so a space counts. "Abcdefg1" fails because it has no symbol, while "Abcdef1!"
     * passes all five tests.
     */
    private boolean isStrongPassword(String password) {
        // At least 8 characters with an uppercase letter, a lowercase letter, a digit and a symbol
        return password.length() >= 8 && password.matches(".*[A-Z].*") && password.matches(".*[a-z].*") && password.matches(".*\\d.*") && password.matches(".*[^A-Za-z0-9].*");
    }

    /**
     * Shows a progress dialog and asks the server for the caller's region. It reads
     * "country_code2" from the "region" object and stores it both as the previous region and as
     * the code checkCredentials branches on. The result arrives asynchronously, after onCreateView
     * has returned.
     */
    private void fetchRegion() {
        Helper.showProgressDialog(getActivity());
        apiService.getRegions()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject regionCallingRes) {
                        Helper.dismissProgressDialog();
                        if (regionCallingRes != null) {
                            JsonObject regionEle = regionCallingRes.get("region").getAsJsonObject();
                            if (regionEle != null) {
                                try {
                                    // If the key is missing, get returns null and getAsString
                                    // throws. That exception is caught below, which also skips
                                    // updateInputVisibility, so the input groups keep their layout
                                    // defaults.
                                    if (!TextUtils.isEmpty(regionEle.get("country_code2").getAsString())) {
                                        String callingCode2 = regionEle.get("country_code2").getAsString();
                                        PreferenceHandler.setPreviousRegion(getActivity(), callingCode2);
                                        PreferenceHandler.setCallingCode2(getActivity(), callingCode2);
                                    }
                                    // Runs even when the returned code is empty, so the visible
                                    // group then follows whatever code was stored earlier.
                                    updateInputVisibility();
                                } catch (Exception ne) {
                                    ne.printStackTrace();
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable callingCodeException) {
                        // On failure only the dialog is closed. Nothing is stored and the visible
                        // input group is left unchanged.
                        Helper.dismissProgressDialog();
                        callingCodeException.printStackTrace();
                    }
                });
    }

    /**
     * Sends the mobile number under the "email_id" key with type "msisdn", and the password from
     * the re-entry field. On success it opens RegisterOtpFragment with the stripped number, a
     * "mobile" marker and this fragment's tag.
     */
    private void registerMobile() {
        Helper.dismissKeyboard(getActivity());
        Helper.showProgressDialog(getActivity());
        String regionCode = PreferenceHandler.getRegion(getActivity());


        // String.replace removes every '+', not only the leading one. A 13-character entry
        // beginning with '+' is therefore sent as 12 characters, and that stripped value is also
        // what the OTP screen receives.
        if (userId.startsWith("+")) {
            userId = userId.replace("+", "");
        }

        JsonObject userDataRequest = new JsonObject();
        userDataRequest.addProperty("email_id", userId);
        userDataRequest.addProperty("region", regionCode);
        userDataRequest.addProperty("type", "msisdn");
        userDataRequest.addProperty("password", re_enter_password.getText().toString());

        apiService.registration(userDataRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        Helper.dismissProgressDialog();
                        if (jsonObject != null) {
                            Log.d(TAG, "call: " + jsonObject.toString());
                            Helper.showSuccessToast(getActivity(), "OTP sent to your Registered Mobile number");
                            Fragment fragment = new RegisterOtpFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("user_id", userId);
                            bundle.putString("mobileRegister", "mobile");
                            bundle.putString("from", TAG);
                            fragment.setArguments(bundle);
                            Helper.addFragment(getActivity(), fragment, RegisterOtpFragment.TAG);

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Helper.dismissProgressDialog();
                        Helper.dismissProgressDialog();
                        // Code 1017 with HTTP 422 also opens the device-limit dialog. Codes 1016
                        // and 1015 with 422, and 1011 with any status, show the server's message.
                        // Every other case shows a generic retry message.
                        DataError error = Constants.getErrorMessage(throwable);
                        String errorMessage = error.getError().getMessage();
                        int errorCode = error.getError().getCode();
                        if (errorCode == 1017 && ((HttpException) throwable).code() == 422) {
                            Helper.showWrongOTPToast(getActivity(), errorMessage);
                            showDeviceLimitDialog();
                        } else if (errorCode == 1016 && ((HttpException) throwable).code() == 422) {
                            Helper.showWrongOTPToast(getActivity(), errorMessage);
                        } else if (errorCode == 1015 && ((HttpException) throwable).code() == 422) {
                            Helper.showWrongOTPToast(getActivity(), errorMessage);
                        } else if (errorCode == 1011) {
                            Helper.showWrongOTPToast(getActivity(), errorMessage);
                        } else {
                            Helper.showWrongOTPToast(getActivity(), "Something went wrong, try after sometime");
                        }
                    }
                });
    }

    private void setSubmitEnabled(boolean enabled) {
        if (!enabled) {
            getContext();
        }
    }

    /**
     * Registered with KeyboardUtils in onCreateView. When the keyboard appears it calls
     * fullScreenView, and when it hides it dismisses the keyboard only if Helper still reports it
     * as visible.
     */
    private void onKeyboardToggled(boolean isVisible) {
        if (isVisible) {
            Helper.fullScreenView(getActivity());
        } else {
            if (Helper.isKeyboardVisible(getActivity())) {
                Helper.dismissKeyboard(getActivity());
            }
        }
    }

    /**
     * Installed in onCreateView. onViewCreated later sets a different checked-change listener, and
     * because a CompoundButton holds a single such listener, the later one is what runs afterward.
     */
    private void onCheckboxChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            check_box.setButtonDrawable(R.drawable.checkbox_active);
        } else {
            check_box.setButtonDrawable(R.drawable.checkbox_default);
        }
    }

    /**
     * Refills the field only when it is empty, then moves the caret to the end so typing continues
     * after the prefix.
     */
    private void restoreCallingCodePrefix() {
        if (TextUtils.isEmpty(user_id.getText())) {
            user_id.setText(callingCodePrefix);
            // Put the cursor at the end of the text
            Selection.setSelection(user_id.getText(), user_id.getText().length());
        }
    }

    /**
     * On gaining focus, the prefix is restored 200 ms later. On losing focus, a field holding only
     * the prefix is emptied so the hint can show. Length validation runs only on focus loss, and
     * unlike checkCredentials it sets no error text; it only updates inputValid.
     */
    private void onUserIdFocusChanged(View view, boolean isFocused) {

        if (isFocused) {
            // new Handler() binds to the looper of the current thread, which is the main thread
            // for focus callbacks, so the delayed restore touches the view on that thread.
            new Handler().postDelayed(this::restoreCallingCodePrefix, 200);
        } else {
            if (user_id.getText().toString().equalsIgnoreCase(callingCodePrefix)) {
                user_id.setText("");
            }
        }
        user_id.setInputType(InputType.TYPE_CLASS_NUMBER);
        user_id.setLongClickable(false);
        if (isFocused) {
            return;
        }

        String userIdValue = user_id.getText().toString();
        user_id_text_input.setHintAnimationEnabled(false);
        user_id_text_input.setLongClickable(false);

        if (userIdValue.trim().length() == 0) {


            inputValid = false;
            setSubmitEnabled(false);
        } else if (userIdValue.length() != 13) {


            inputValid = false;
            setSubmitEnabled(false);
        } else if (userIdValue.trim().length() == 13) {
            inputValid = true;
            user_id_text_input.setErrorEnabled(false);
            if (inputValid) {

                setSubmitEnabled(true);
            }
        }

    }

    /**
     * Validates only when the field loses focus, on trimmed text. The local emailValue shadows the
     * field, so this check does not change what registerEmail sends. An invalid address shows the
     * R.string.is_field_empty text.
     */
    private void onEmailFocusChanged(View view, boolean isFocused) {
        if (isFocused) {
            return;
        }
        String emailValue = email_id.getText().toString().trim();
        if (TextUtils.isEmpty(emailValue)) {

            inputValid = false;
            setSubmitEnabled(false);
        } else if (!Constants.isEmailValied(emailValue)) {

            inputValid = false;
            setSubmitEnabled(false);
            email_id_text_input.setError(getString(R.string.is_field_empty));
        } else {
            inputValid = true;
            email_id_text_input.setErrorEnabled(false);
            if (inputValid) {

                setSubmitEnabled(true);
            }
        }
    }

    /**
     * Called from onCreateView after callingCodePrefix is set, which the mobile focus handler
     * relies on.
     */
    private void setupFocusListeners() {
        user_id.setOnFocusChangeListener(this::onUserIdFocusChanged);
        email_id.setOnFocusChangeListener(this::onEmailFocusChanged);
    }

    /**
     * Reuses the watch_later_layout dialog and makes it impossible to dismiss except through its
     * two buttons. The "no" button runs Helper.checkAndLogout. The "yes" button closes the dialog
     * and calls deleteSessionAndLogin, which resends the current identifiers and password.
     */
    private void showDeviceLimitDialog() {
        GradientTextView ok, cancel;
        MyTextView warning, title;
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.watch_later_layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancel = dialog.findViewById(R.id.cancel);
        ok = dialog.findViewById(R.id.confirm);
        warning = dialog.findViewById(R.id.warning);
        title = dialog.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.device_limit_reached);
        warning.setText(R.string.device_limit_msg);
        cancel.setText(R.string.no);
        ok.setText(R.string.yes);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.checkAndLogout(getActivity(), apiService);
                dialog.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                deleteSessionAndLogin();
            }
        });


    }

    /**
     * "IN", matched case-insensitively, shows the mobile label, field and input layout and hides
     * the email ones. Any other code does the reverse. A null code leaves both groups as they are.
     */
    private void updateInputVisibility() {
        String regionCode = PreferenceHandler.getCallingCode2(getActivity());
        Log.d(TAG, "region: " + regionCode);
        if (regionCode != null) {
            if (regionCode.equalsIgnoreCase("IN")) {
                user_id.setVisibility(View.VISIBLE);
                mobile_label.setVisibility(View.VISIBLE);
                user_id_text_input.setVisibility(View.VISIBLE);
                email_label.setVisibility(View.GONE);
                email_id.setVisibility(View.GONE);
                email_id_text_input.setVisibility(View.GONE);
            } else {
                user_id.setVisibility(View.GONE);
                mobile_label.setVisibility(View.GONE);
                user_id_text_input.setVisibility(View.GONE);
                email_label.setVisibility(View.VISIBLE);
                email_id.setVisibility(View.VISIBLE);
                email_id_text_input.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mirrors registerMobile with type "email" and emailValue as the identifier. The OTP fragment
     * receives "email_id" and "emailRegister" instead of the mobile keys. Its error mapping also
     * handles code 5002.
     */
    public void registerEmail() {
        Helper.dismissKeyboard(getActivity());
        Helper.showProgressDialog(getActivity());
        String regionCode = PreferenceHandler.getRegion(getActivity());

        JsonObject userDataRequest = new JsonObject();
        userDataRequest.addProperty("email_id", emailValue);
        userDataRequest.addProperty("region", regionCode);
        userDataRequest.addProperty("type", "email");
        userDataRequest.addProperty("password", re_enter_password.getText().toString());


        apiService.registration(userDataRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        Helper.dismissProgressDialog();
                        if (jsonObject != null) {
                            Log.d(TAG, "call: " + jsonObject.toString());
                            Helper.showSuccessToast(getActivity(), "OTP sent to your Registered Mobile number");
                            Fragment fragment = new RegisterOtpFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("email_id", emailValue);
                            bundle.putString("emailRegister", "email_id");
                            bundle.putString("from", TAG);
                            fragment.setArguments(bundle);
                            Helper.addFragment(getActivity(), fragment, RegisterOtpFragment.TAG);

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Helper.dismissProgressDialog();
                        Helper.dismissProgressDialog();
                        DataError error = Constants.getErrorMessage(throwable);
                        String errorMessage = error.getError().getMessage();
                        int errorCode = error.getError().getCode();
                        if (errorCode == 1017 && ((HttpException) throwable).code() == 422) {
                            Helper.showWrongOTPToast(getActivity(), errorMessage);
                            showDeviceLimitDialog();
                        } else if (errorCode == 1016 && ((HttpException) throwable).code() == 422) {
                            Helper.showWrongOTPToast(getActivity(), errorMessage);
                        } else if (errorCode == 1015 && ((HttpException) throwable).code() == 422) {
                            Helper.showWrongOTPToast(getActivity(), errorMessage);
                        } else if (errorCode == 5002) {
                            Helper.showWrongOTPToast(getActivity(), errorMessage);
                        } else if (errorCode == 1011) {
                            Helper.showWrongOTPToast(getActivity(), errorMessage);
                        } else {
                            Helper.showWrongOTPToast(getActivity(), "Something went wrong, try after sometime");
                        }
                    }
                });
    }


    /**
     * The order matters: views must be bound before any of them are touched, and apiService must
     * exist before fetchRegion uses it. callingCodePrefix is set before the focus listeners are
     * attached, because those listeners read it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.regester_screen, container, false);
        ButterKnife.bind(this, view);

        apiService = new RestClient(getContext()).getApiService();
        // Keeps the soft keyboard closed when the screen first appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        fetchRegion();

        dataStore = new EventLogger(getContext());
        cacheManager = FirebaseEventTracker.getInstance(getContext());

        back.setVisibility(View.VISIBLE);


        user_id.setInputType(InputType.TYPE_CLASS_NUMBER);
        user_id.setLongClickable(false);

        email_id.setLongClickable(false);


        // Both password fields start masked. The toggle listeners below therefore start with
        // passwordVisible set to false, to match.
        enter_password.setTransformationMethod(new Helper.AsteriskPasswordTransformationMethod());
        re_enter_password.setTransformationMethod(new Helper.AsteriskPasswordTransformationMethod());
        // Opens OnBoardingActivity for a result with request code 100, flagging that it came from
        // the register screen.
        login_from_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentlogin = new Intent(getActivity(), OnBoardingActivity.class);
                intentlogin.putExtra("isLoggedIn", true);
                intentlogin.putExtra("isFromRegisterScreen", true);
                startActivityForResult(intentlogin, 100);
            }
        });


        // Uses Constants.CALLING_CODE when it is non-empty and otherwise the stored calling code.
        // A leading "00" becomes "+", so "0044" turns into "+44". replace acts on every "00" in
        // the string, not only the first.
        callingCodePrefix = Constants.CALLING_CODE;
        if (callingCodePrefix.equals("")) {
            callingCodePrefix = PreferenceHandler.getCallingCode(getActivity());
        }
        if (callingCodePrefix.startsWith("00")) {
            callingCodePrefix = callingCodePrefix.replace("00", "+");
        }

        KeyboardUtils.addKeyboardToggleListener(getActivity(), this::onKeyboardToggled);

        setupFocusListeners();
        // Does the same as the next_btn case in onViewClicked: both run checkCredentials.
        click_on_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCredentials();
            }
        });


        check_box.isChecked();
        check_box.setOnCheckedChangeListener(this::onCheckboxChanged);

        // Terms of Use and Privacy Policy open the same TermsOfUserFragment, which differs only in
        // its "typ" argument.
        terms_of_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new TermsOfUserFragment();
                Bundle bundle = new Bundle();
                bundle.putString("typ", "termsOfUse");
                fragment.setArguments(bundle);
                Helper.addFragmentForDetailsScreen(getActivity(), fragment, TermsOfUserFragment.TAG);
            }
        });

        privacy_policies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new TermsOfUserFragment();
                Bundle bundle = new Bundle();
                bundle.putString("typ", "privacyPolicy");
                fragment.setArguments(bundle);
                Helper.addFragmentForDetailsScreen(getActivity(), fragment, TermsOfUserFragment.TAG);
            }
        });

        // Each toggle listener keeps its own visibility flag, so the two password fields switch
        // between masked and plain text independently. The caret position is saved and restored so
        // it stays where the user left it when the mask changes.
        enter_passord_icon.setOnClickListener(new View.OnClickListener() {
            boolean passwordVisible = false;

            @Override
            public void onClick(View v) {
                // Save the current cursor position
                int cursorPosition = enter_password.getSelectionStart();

                if (passwordVisible) {
                    // Hide Password
                    enter_password.setTransformationMethod(new Helper.AsteriskPasswordTransformationMethod());
                    enter_passord_icon.setImageResource(R.drawable.ic_hide_password);
                } else {
                    // Show Password
                    enter_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    enter_passord_icon.setImageResource(R.drawable.ic_show_password);
                }

                // Toggle the boolean variable
                passwordVisible = !passwordVisible;

                // Restore the cursor position
                enter_password.setSelection(cursorPosition);

            }
        });
        // Same toggle as above, with its own flag, for the re-entry field.
        re_enter_password_icon.setOnClickListener(new View.OnClickListener() {
            boolean passwordVisible = false;

            @Override
            public void onClick(View v) {
                // Save the current cursor position
                int cursorPosition = re_enter_password.getSelectionStart();

                if (passwordVisible) {
                    // Hide Password
                    re_enter_password.setTransformationMethod(new Helper.AsteriskPasswordTransformationMethod());
                    re_enter_password_icon.setImageResource(R.drawable.ic_hide_password);
                } else {
                    // Show Password
                    re_enter_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    re_enter_password_icon.setImageResource(R.drawable.ic_show_password);
                }

                // Toggle the boolean variable
                passwordVisible = !passwordVisible;

                // Restore the cursor position
                re_enter_password.setSelection(cursorPosition);

            }
        });
        // Tapping the re-entry field checks the first password with Helper.isValidPassword and
        // shows or clears the requirement message on the first field.
        re_enter_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pass = enter_password.getText().toString();
                if (Helper.isValidPassword(pass)) {
                    enter_password_text_input.setError(null);
                } else {
                    enter_password_text_input.setError("Password must contain: min 8 characters, an uppercase letter, a lowercase letter, a number, and a symbol.");
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * ButterKnife attaches this handler to the three listed ids during bind.
     */
    @OnClick({R.id.back, R.id.next_btn, R.id.text_signup_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Removes this fragment and then finishes its host activity, so Back leaves the
                // registration flow entirely.
                Helper.removeCurrentFragment(getActivity(), RegisterFragment.TAG);
                getActivity().finish();
                break;
            case R.id.next_btn:

                checkCredentials();
                break;
            case R.id.text_signup_now:
                // Unlike the login link in onCreateView, this passes "from" with this fragment's
                // tag and no isFromRegisterScreen flag.
                Intent intentlogin = new Intent(getActivity(), OnBoardingActivity.class);
                intentlogin.putExtra("from", TAG);
                intentlogin.putExtra("isLoggedIn", true);
                startActivityForResult(intentlogin, 100);

                break;
        }
    }

    /**
     * Runs after onCreateView. It limits the mobile field to digit keys, blocks text selection on
     * both identifier fields, and attaches the validation and strength watchers.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        user_id.setLongClickable(false);
        user_id.setTextIsSelectable(false);
        user_id.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        email_id.setLongClickable(false);
        email_id.setTextIsSelectable(false);

        // Disable long press selection
        user_id.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                menu.clear();  // Remove all options from the context menu
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Do nothing
            }
        });
        user_id.setLongClickable(false);
        user_id.setInputType(InputType.TYPE_CLASS_NUMBER);


        // Any edit clears the visible error first. afterTextChanged then keeps the prefix in place
        // and updates inputValid from the length.
        user_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clear the previous error
                user_id_text_input.setError(null);
                user_id_text_input.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().startsWith(callingCodePrefix) && s.toString().startsWith(callingCodePrefix) && user_id.hasFocus()) {
                    s.toString();
                    user_id.setText(callingCodePrefix);
                    // Put the cursor at the end of the text
                    Selection.setSelection(user_id.getText(), user_id.getText().length());
                    return;
                } else if (!s.toString().startsWith(callingCodePrefix)) {
                    if (user_id.hasFocus()) {
                        // Reset the text to the calling code prefix
                        user_id.setText(callingCodePrefix);
                        Selection.setSelection(user_id.getText(), user_id.getText().length());
                    }
                }

                // Uses the same trimmed length of 13 as checkCredentials, but only updates
                // inputValid and shows no message.
                if (s.toString().trim().length() == 0) {
                    inputValid = false;
                    setSubmitEnabled(false);
                } else if (s.toString().trim().length() != 13) {
                    inputValid = false;
                    setSubmitEnabled(false);
                } else if (s.toString().trim().length() == 13) {
                    inputValid = true;
                    user_id_text_input.setErrorEnabled(false);
                    if (inputValid) {
                        setSubmitEnabled(true);
                    }
                }
            }
        });

        // Uses Constants.isEmailIdValied on the Editable, a different helper from the
        // isEmailValied used at submit. The caret is moved to the end after every edit, so an
        // insertion in the middle also leaves the caret at the end.
        email_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clear the previous error
                email_id_text_input.setError(null);
                email_id_text_input.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // check user input is empty
                if (TextUtils.isEmpty(editable)) {

                    inputValid = false;
                    setSubmitEnabled(false);
                    Selection.setSelection(email_id.getText(), email_id.getText().length());
                }
                //check if not matching to email_id type
                else if (!Constants.isEmailIdValied(editable)) {

                    inputValid = false;
                    setSubmitEnabled(false);
                    Selection.setSelection(email_id.getText(), email_id.getText().length());
                } else {
                    inputValid = true;
                    email_id_text_input.setErrorEnabled(false);
                    Selection.setSelection(email_id.getText(), email_id.getText().length());
                    if (inputValid) {

                        setSubmitEnabled(true);
                    }
                }

            }
        });


        //Click on check box

        check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Records the checked state in termsAccepted. This listener replaces
                // onCheckboxChanged, so the checkbox drawable is no longer swapped after this
                // point.
                termsAccepted = isChecked;
                setSubmitEnabled(true);
            }
        });


        // Shows the red requirement text while the password is weak and clears it once
        // isStrongPassword passes. The text is written only when no helper text is set or it reads
        // "Strong Valid Password". For example, "abc" shows the message, "Abcdef1!" clears it, and
        // deleting the "!" shows it again.
        enter_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();

                // Validate the password strength
                if (isStrongPassword(password)) {
                    enter_password_text_input.setHelperText(null);
                } else if (enter_password_text_input.getHelperText() == null || "Strong Valid Password".equals(enter_password_text_input.getHelperText().toString())) {
                    // Weak password: show the requirements
                    enter_password_text_input.setHelperText("Must have minimum 8 Characters, 1 Uppercase Letter, 1 Lowercase Letter, 1 Number, 1 Special Character");
                    enter_password_text_input.setHelperTextColor(ColorStateList.valueOf(Color.RED)); // Set the error color
                }
            }
        });
        // Same strength feedback for the re-entry field, shown on its own input layout.
        re_enter_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();

                // Validate the password strength
                if (isStrongPassword(password)) {
                    re_enter_password_input.setHelperText(null);
                } else if (re_enter_password_input.getHelperText() == null || "Strong Valid Password".equals(re_enter_password_input.getHelperText().toString())) {
                    // Weak password: show the requirements
                    re_enter_password_input.setHelperText("Must have minimum 8 Characters, 1 Uppercase Letter, 1 Lowercase Letter, 1 Number, 1 Special Character");
                    re_enter_password_input.setHelperTextColor(ColorStateList.valueOf(Color.RED)); // Set the error color
                }
            }
        });
    }
}
