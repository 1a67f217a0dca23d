/*
 * Runs the first step of a password reset. It asks a server for the device's region, then shows
 * either a phone-number field or an email field, depending on whether the stored region code is
 * "IN". It checks that field as the user types and posts the value to the forgot-password
 * endpoint. fetchRegion starts from onCreateView and calls updateFieldsForRegion when it answers,
 * so both fields stay hidden until then. Text watchers, focus listeners and validateInput all
 * write the shared isInputValid flag and drive the action button through setActionButtonState; a
 * successful request opens ForgotPasswordOtpFragment with the entered value in its arguments.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.KeyboardUtils;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.DataError;
import com.talrovex.tv.model.UserDataRequest;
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

import viewmodel.LoginViewModel;

/**
 * ButterKnife binds the views in onCreateView, so none of the bound fields below may be touched
 * before that call. After the region is known, only one of the two field groups (phone or email)
 * is visible.
 */
public class ForgotPasswordLoginFragment extends Fragment {

    /**
     * Phone-number input that is expected to hold the calling code followed by the number; the
     * TextInputLayout wrapper below it shows the errors.
     */
    @BindView(R.id.user_id)
    EditText user_id;
    @BindView(R.id.user_id_text_input)
    TextInputLayout user_id_text_input;
    @BindView(R.id.email_id)
    MyEditText email_id;
    @BindView(R.id.email_id_text_input)
    TextInputLayout email_id_text_input;
    @BindView(R.id.parent_panel)
    RelativeLayout parentPanel;
    @BindView(R.id.close_button)
    ImageView close_button;
    @BindView(R.id.action_btn)
    Button action_btn;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.back)
    AppCompatImageView back;
    @BindView(R.id.name_text)
    MyTextView nameText;
    @BindView(R.id.email_text)
    MyTextView emailText;

    public static final String TAG = ForgotPasswordLoginFragment.class.getSimpleName();
    private ApiService apiService;
    private String region;
    private String emailId;
    private String userId;
    /**
     * Shared result of the latest check from any watcher, focus listener or validateInput. The
     * last writer wins, and the action button state follows it.
     */
    private boolean isInputValid = false;
    private boolean hasSubmitted = false;
    private LoginViewModel viewModel;
    /**
     * Dialling prefix kept at the start of the phone field. It is read once in onCreateView, from
     * Constants.CALLING_CODE or preferences, and a leading "00" is turned into "+".
     */
    private String callingCode;
    private FirebaseEventTracker analytics;
    EventLogger tracker;

    /**
     * Runs when the action button is clicked. It re-reads the field that matches the stored
     * region, puts an error on its wrapper when the value fails, and only when the value passes
     * does it enable the button and send the request. For the phone path the trimmed text must be
     * exactly 13 characters, for example "+91" plus a ten-digit number; the stored userId keeps
     * any surrounding spaces.
     */
    private void validateInput() {
        if (PreferenceHandler.getCallingCode2(getActivity()).equalsIgnoreCase("IN")) {
            userId = user_id.getText().toString();
            if (userId.trim().length() == 0) {
                user_id_text_input.setError(getString(R.string.is_field_empty));
                isInputValid = false;
                setActionButtonState(isInputValid);
            } else if (userId.trim().length() != 13) {
                user_id_text_input.setErrorEnabled(true);
                user_id_text_input.setError(getString(R.string.please_enter_valid_number));
                isInputValid = false;
                setActionButtonState(isInputValid);
            } else if (userId.trim().length() == 13) {
                isInputValid = true;
                user_id_text_input.setErrorEnabled(false);
            }

        } else {
            // If the view is null, emailId keeps its previous value, and the checks below run on
            // that value.
            if (email_id != null)
                emailId = email_id.getText().toString();
            if (TextUtils.isEmpty(emailId)) {
                email_id_text_input.setError("This field is mandatory");
                isInputValid = false;
                setActionButtonState(isInputValid);
            } else if (!Constants.isEmailValied(emailId)) {
                email_id_text_input.setError("Please enter a valid email id");
                isInputValid = false;
                setActionButtonState(isInputValid);
            } else {
                isInputValid = true;
                email_id_text_input.setErrorEnabled(false);
                if (isInputValid) {
                    setActionButtonState(isInputValid);
                }
            }
        }

        // Both branches meet here. A passing value lights the button (a second time on the email
        // path) and sends the request straight away, with no extra confirmation.
        if (isInputValid) {
            setActionButtonState(isInputValid);
            sendForgotPasswordRequest();
        }
    }

    /**
     * Asks the server for the caller's region on a new thread and handles the answer on the main
     * thread. A progress dialog covers the call, and both callbacks dismiss it.
     */
    private void fetchRegion() {
        Helper.showProgressDialog(getActivity());
        apiService.getRegions()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        Helper.dismissProgressDialog();
                        if (jsonObject != null) {
                            JsonObject regionJSON = jsonObject.get("region").getAsJsonObject();
                            if (regionJSON != null) {
                                // Inside this block a missing key makes get return null and
                                // getAsString throw. The catch then ends the copying, so later
                                // keys such as ip or city_name are not stored.
                                try {
                                    if (!TextUtils.isEmpty(regionJSON.get("country_code2").getAsString())) {
                                        String region = regionJSON.get("country_code2").getAsString();
                                        // The region code goes into both preference slots;
                                        // getCallingCode2 is what every region check in this class
                                        // reads.
                                        PreferenceHandler.setPreviousRegion(getActivity(), region);
                                        PreferenceHandler.setCallingCode2(getActivity(), region);

                                    }
                                    // Runs even when country_code2 is empty, in which case the
                                    // layout follows the region stored earlier. It must come after
                                    // the setters above so that a fresh code is used.
                                    updateFieldsForRegion();
                                    if (!TextUtils.isEmpty(regionJSON.get("calling_code").getAsString())) {
                                        String callingCode = regionJSON.get("calling_code").getAsString();
                                        // Stored for other screens. This fragment copied
                                        // callingCode in onCreateView, before this answer arrived,
                                        // so it keeps the earlier value until the fragment is
                                        // created again.
                                        Constants.CALLING_CODE = callingCode;
                                        PreferenceHandler.setCallingCode(getActivity(), callingCode);
                                    }
                                    if (!TextUtils.isEmpty(regionJSON.get("ip").getAsString())) {
                                        String ip = regionJSON.get("ip").getAsString();
                                        Constants.IP = ip;
                                        PreferenceHandler.setIp(getActivity(), ip);
                                    }
                                    if (!TextUtils.isEmpty(regionJSON.get("state").getAsString())) {
                                        // state, country_name and postal_code go only to
                                        // Constants, not to preferences.
                                        Constants.STATE = regionJSON.get("state").getAsString();
                                    }
                                    if (!TextUtils.isEmpty(regionJSON.get("country_name").getAsString())) {
                                        Constants.COUNTRY = regionJSON.get("country_name").getAsString();
                                    }
                                    if (!TextUtils.isEmpty(regionJSON.get("postal_code").getAsString())) {
                                        Constants.POSTAL_CODE = regionJSON.get("postal_code").getAsString();
                                    }
                                    if (!TextUtils.isEmpty(regionJSON.get("city_name").getAsString())) {
                                        String city = regionJSON.get("city_name").getAsString();
                                        Constants.CITY = city;
                                        PreferenceHandler.setCityName(getActivity(), city);
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the dialog is dismissed and both fields stay hidden, because
                        // updateFieldsForRegion is not called.
                        Helper.dismissProgressDialog();
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Posts the entered value to forgotPassword. On a non-null reply it adds
     * ForgotPasswordOtpFragment with arguments that tell it which path was used. Both branches
     * send the value under the key "email_id": the phone branch sends userId there and the other
     * branch sends emailId.
     */
    private void sendForgotPasswordRequest() {
        Helper.dismissKeyboard(getActivity());
        Helper.showProgressDialog(getActivity());
        String region = PreferenceHandler.getRegion(getActivity());
        String regionForNewApp = PreferenceHandler.getCallingCode2(getActivity());
        UserDataRequest request = new UserDataRequest();
        // Uses the same stored region code as validateInput and updateFieldsForRegion, so the
        // branch matches the field the user saw.
        if (regionForNewApp.equalsIgnoreCase("IN")) {
            // Every "+" is removed, so a value like "+91" followed by ten digits is sent, and
            // handed on, as those 12 digits.
            if (userId != null && userId.startsWith("+")) {
                userId = userId.replace("+", "");
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("email_id", userId);
            jsonObject.addProperty("auth_token", "YOUR_AUTH_TOKEN");
            apiService.forgotPassword(jsonObject)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<JsonObject>() {
                        @Override
                        public void call(JsonObject response) {
                            Helper.dismissProgressDialog();
                            if (response != null) {
                                Helper.showSuccessToast(getActivity(), "OTP sent to your Registered Mobile number");
                                // The OTP screen receives the stripped userId, a "mobileLogin"
                                // marker and this fragment's TAG under "from".
                                ForgotPasswordOtpFragment otpFragment = new ForgotPasswordOtpFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("user_id", userId);
                                bundle.putString("mobileLogin", "mobile");
                                bundle.putString("from", ForgotPasswordLoginFragment.TAG);
                                otpFragment.setArguments(bundle);
                                Helper.addFragment(getActivity(), otpFragment, ForgotPasswordOtpFragment.TAG);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            Helper.dismissProgressDialog();
                            Helper.dismissProgressDialog();
                            // The error body is parsed into DataError, and its code picks the
                            // toast text. For 1021, 1015 and 1016 the server message is shown only
                            // when the HTTP status is 422; for 1012, 10200 and 1022 it is shown
                            // with any status. Every other case shows a fixed fallback message.
                            DataError error = Constants.getErrorMessage(throwable);
                            String text = error.getError().getMessage();
                            int errorcode = error.getError().getCode();
                            if (errorcode == 1021 && ((HttpException) throwable).code() == 422) {
                                Helper.showWrongOTPToast(getActivity(), text);
                            } else if (errorcode == 1015 && ((HttpException) throwable).code() == 422) {
                                Helper.showWrongOTPToast(getActivity(), text);
                            } else if (errorcode == 1016 && ((HttpException) throwable).code() == 422) {
                                Helper.showWrongOTPToast(getActivity(), text);
                            } else if (errorcode == 1012) {
                                Helper.showWrongOTPToast(getActivity(), text);
                            } else if (errorcode == 10200) {
                                Helper.showWrongOTPToast(getActivity(), text);
                            } else if (errorcode == 1022) {
                                Helper.showWrongOTPToast(getActivity(), text);
                            } else {
                                Helper.showWrongOTPToast(getActivity(), "Something went wrong, try after sometime");
                            }
                        }
                    });
        } else {
            if (userId != null && userId.startsWith("+")) {
                userId = userId.replace("+", "");
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("email_id", emailId);
            jsonObject.addProperty("auth_token", "YOUR_AUTH_TOKEN");
            apiService.forgotPassword(jsonObject)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<JsonObject>() {
                        @Override
                        public void call(JsonObject response) {
                            Helper.dismissProgressDialog();
                            if (response != null) {
                                Helper.showSuccessToast(getActivity(), "OTP sent to your Registered Email Id");
                                // Same hand-off as the phone path, but it passes the email address
                                // and an "emailLogin" marker instead.
                                ForgotPasswordOtpFragment otpFragment = new ForgotPasswordOtpFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("email_id", emailId);
                                bundle.putString("emailLogin", "email_id");
                                bundle.putString("from", ForgotPasswordLoginFragment.TAG);
                                otpFragment.setArguments(bundle);
                                Helper.addFragment(getActivity(), otpFragment, ForgotPasswordOtpFragment.TAG);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            Helper.dismissProgressDialog();
                            Helper.dismissProgressDialog();
                            // Same error-code-to-toast mapping as the phone path.
                            DataError error = Constants.getErrorMessage(throwable);
                            String text = error.getError().getMessage();
                            int errorcode = error.getError().getCode();
                            if (errorcode == 1021 && ((HttpException) throwable).code() == 422) {
                                Helper.showWrongOTPToast(getActivity(), text);
                            } else if (errorcode == 1015 && ((HttpException) throwable).code() == 422) {
                                Helper.showWrongOTPToast(getActivity(), text);
                            } else if (errorcode == 1016 && ((HttpException) throwable).code() == 422) {
                                Helper.showWrongOTPToast(getActivity(), text);
                            } else if (errorcode == 1012) {
                                Helper.showWrongOTPToast(getActivity(), text);
                            } else if (errorcode == 10200) {
                                Helper.showWrongOTPToast(getActivity(), text);
                            } else if (errorcode == 1022) {
                                Helper.showWrongOTPToast(getActivity(), text);
                            } else {
                                Helper.showWrongOTPToast(getActivity(), "Something went wrong, try after sometime");
                            }
                        }
                    });
        }
    }

    /**
     * Called before the region is known, so neither input shows until updateFieldsForRegion picks
     * one.
     */
    private void hideInputFields() {
        nameText.setVisibility(View.GONE);
        user_id.setVisibility(View.GONE);
        user_id_text_input.setVisibility(View.GONE);
        emailText.setVisibility(View.GONE);
        email_id.setVisibility(View.GONE);
        email_id_text_input.setVisibility(View.GONE);
    }

    /**
     * Swaps the button drawable and the enabled state together, so the look matches whether a
     * click is accepted.
     */
    private void setActionButtonState(boolean state) {
        if (state) {
            action_btn.setBackground(getContext().getDrawable(R.drawable.round_button_active));
            action_btn.setEnabled(true);
        } else {
            // Only the disabling path checks for a context; when there is none, the button is left
            // as it was.
            if (getContext() != null) {
                action_btn.setBackground(getContext().getDrawable(R.drawable.round_button_inactive));
                action_btn.setEnabled(false);
            }
        }
    }

    /**
     * Registered as the keyboard toggle listener. When the keyboard appears, the activity is put
     * back into full-screen view; when it hides, any keyboard that Helper still reports as visible
     * is dismissed.
     */
    private void updateFullScreen(boolean isKeyboardVisible) {

        if (isKeyboardVisible) {
            Helper.fullScreenView(getActivity());
        } else {
            if (Helper.isKeyboardVisible(getActivity())) {
                Helper.dismissKeyboard(getActivity());
            }
        }
    }

    /**
     * Puts the calling code into an empty phone field and moves the cursor after it, so typing
     * continues after the prefix.
     */
    private void restoreCallingCode() {
        if (TextUtils.isEmpty(user_id.getText())) {
            user_id.setText(callingCode);
            Selection.setSelection(user_id.getText(), user_id.getText().length());
        }
    }

    /**
     * Focus listener for the phone field. Gaining focus schedules the prefill 200 ms later; losing
     * focus clears a field that holds only the calling code and then checks it. Example: with
     * callingCode "+91" and text "+91" on blur, the text is cleared, the watcher sees length 0,
     * and the check below shows the empty-field error.
     */
    private void onUserIdFocusChanged(View view, boolean hasFocus) {
        // Does nothing while RegisterFragment is the current fragment.
        if (Helper.getCurrentFragment(getActivity()) instanceof RegisterFragment) {
            return;
        }
        if (hasFocus) {
            // Prefill the calling code when the field is empty.
            new Handler().postDelayed(() -> restoreCallingCode(), 200);
        } else {
            String input = user_id.getText().toString();
            if (input.equalsIgnoreCase(callingCode)) {
                user_id.setText("");
            }
        }
        // The input type and long-click setting are applied again on every focus change, before
        // the focus-gained path returns.
        user_id.setInputType(InputType.TYPE_CLASS_NUMBER);
        user_id.setLongClickable(false);
        if (hasFocus)
            return;
        String input = user_id.getText().toString();
        user_id_text_input.setHintAnimationEnabled(false);
        user_id_text_input.setLongClickable(false);
        if (input.trim().length() == 0) {
            user_id_text_input.setError(getString(R.string.is_field_empty));
            isInputValid = false;
            setActionButtonState(isInputValid);
        } else if (input.length() != 13) {
            isInputValid = false;
            setActionButtonState(isInputValid);
        } else if (input.trim().length() == 13) {
            isInputValid = true;
            user_id_text_input.setErrorEnabled(false);
            if (isInputValid) {
                setActionButtonState(isInputValid);
            }
        }
    }

    /**
     * On blur the trimmed email is checked. An empty address and a malformed one both disable the
     * button and set the same is_field_empty string as the error.
     */
    private void onEmailFocusChanged(View view, boolean hasFocus) {
        if (hasFocus)
            return;
        String emailId = email_id.getText().toString().trim();
        if (TextUtils.isEmpty(emailId)) {
            isInputValid = false;
            setActionButtonState(isInputValid);
            String error = getString(R.string.is_field_empty);
            email_id_text_input.setError(error);
        } else if (!Constants.isEmailValied(emailId)) {
            isInputValid = false;
            setActionButtonState(isInputValid);
            String error = getString(R.string.is_field_empty);
            email_id_text_input.setError(error);
        } else {
            isInputValid = true;
            email_id_text_input.setErrorEnabled(false);
            if (isInputValid) {
                setActionButtonState(isInputValid);
            }
        }
    }

    /**
     * Both listeners are attached on every view creation and rely on callingCode already having
     * been read in onCreateView.
     */
    private void setFocusListeners() {
        user_id.setOnFocusChangeListener((view, hasFocus) -> onUserIdFocusChanged(view, hasFocus));
        email_id.setOnFocusChangeListener((view, hasFocus) -> onEmailFocusChanged(view, hasFocus));

    }

    /**
     * Shows the phone label, field and wrapper when the stored region code is "IN", and the email
     * set otherwise, including when no region is stored.
     */
    private void updateFieldsForRegion() {
        region = PreferenceHandler.getCallingCode2(getActivity());
        Log.d(TAG, "region: " + region);
        if (region != null && region.equalsIgnoreCase("IN")) {
            nameText.setVisibility(View.VISIBLE);
            user_id.setVisibility(View.VISIBLE);
            user_id_text_input.setVisibility(View.VISIBLE);
            emailText.setVisibility(View.GONE);
            email_id.setVisibility(View.GONE);
            email_id_text_input.setVisibility(View.GONE);
        } else {
            nameText.setVisibility(View.GONE);
            user_id.setVisibility(View.GONE);
            user_id_text_input.setVisibility(View.GONE);
            emailText.setVisibility(View.VISIBLE);
            email_id.setVisibility(View.VISIBLE);
            email_id_text_input.setVisibility(View.VISIBLE);
        }
    }

    /**
     * tracker is created in onCreateView, which runs before onViewCreated calls this method.
     */
    public void trackLoginScreen() {
        tracker.logScreen("Login");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters below: the views are bound before any is touched, the fields are hidden
        // before fetchRegion can reveal one, and apiService exists before fetchRegion uses it.
        View view = inflater.inflate(R.layout.fragment_forgot_password_login, container, false);
        ButterKnife.bind(this, view);
        hideInputFields();
        apiService = new RestClient(getContext()).getApiService();
        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        fetchRegion();
        tracker = new EventLogger(getContext());
        analytics = FirebaseEventTracker.getInstance(getContext());

        back.setVisibility(View.VISIBLE);
        action_btn.setText("Next");
        // The button starts disabled; the watchers and check methods enable it once a value
        // passes.
        action_btn.setEnabled(false);
        user_id.setInputType(InputType.TYPE_CLASS_NUMBER);
        user_id.setLongClickable(false);
        email_id.setLongClickable(false);

        // Constants.CALLING_CODE is preferred, preferences are the fallback when it is empty, and
        // a leading "00" is then rewritten, so "0091" becomes "+91".
        callingCode = Constants.CALLING_CODE;
        if (callingCode.equals("")) {
            callingCode = PreferenceHandler.getCallingCode(getActivity());
        }
        if (callingCode.startsWith("00")) {
            callingCode = callingCode.replace("00", "+");
        }

        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // A click checks the value and, if it passes, sends the request at once.
        action_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInput();
            }
        });
        // Keyboard show and hide events drive updateFullScreen.
        KeyboardUtils.addKeyboardToggleListener(getActivity(), isShown -> updateFullScreen(isShown));
        setFocusListeners();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * back removes this fragment and finishes the whole activity; next_btn runs the same check as
     * the action button.
     */
    @OnClick({R.id.back, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                Helper.removeCurrentFragment(getActivity(), TAG);
                getActivity().finish();
                break;
            case R.id.next_btn:
                validateInput();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logs the screen view as "Login" once the view exists.
        trackLoginScreen();

        user_id.setLongClickable(false);
        user_id.setTextIsSelectable(false);
        // Only digits can be typed; the "+" in the calling code arrives only through setText.
        user_id.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        email_id.setLongClickable(false);
        email_id.setTextIsSelectable(false);
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // Returning false from onCreateActionMode stops the text action menu from opening.
        // Together with the long-click and selection settings, this keeps copy and paste off the
        // phone field.
        user_id.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                menu.clear();
                return false;
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode mode) {

            }
        });

        user_id.setLongClickable(false);
        user_id.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Phone watcher. Any edit clears the shown error; the text is then made to keep the
        // calling-code prefix, and its length is checked.
        user_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                user_id_text_input.setError(null);
                user_id_text_input.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().startsWith(callingCode) && editable.toString().startsWith(callingCode)
                        && user_id.hasFocus()) {
                    String removedNumber = editable.toString();
                    user_id.setText(callingCode);
                    Selection.setSelection(user_id.getText(), user_id.getText().length());
                    return;
                }
                // While the field has focus, text that no longer starts with callingCode is
                // replaced by callingCode alone, so deleting into the prefix also drops the digits
                // after it. For example, "+91234" with the "1" deleted becomes "+9234" and is
                // reset to "+91". The setText call runs this watcher again; the new text starts
                // with the prefix, so it does not loop.
                if (!editable.toString().startsWith(callingCode) && user_id.hasFocus()) {
                    user_id.setText(callingCode);
                    Selection.setSelection(user_id.getText(), user_id.getText().length());
                }
                // Length is measured after trimming. Exactly 13 characters, prefix included, turns
                // the button on; anything else turns it off without an error message.
                if (editable.toString().trim().length() == 0) {
                    isInputValid = false;
                    setActionButtonState(isInputValid);
                } else if (editable.toString().trim().length() != 13) {
                    isInputValid = false;
                    setActionButtonState(isInputValid);
                } else if (editable.toString().trim().length() == 13) {
                    isInputValid = true;
                    user_id_text_input.setErrorEnabled(false);
                    if (isInputValid) {
                        setActionButtonState(isInputValid);
                    }
                }
            }
        });

        // Email watcher that keeps the cursor in place across edits and checks the address again
        // on each change.
        email_id.addTextChangedListener(new TextWatcher() {
            // Text and cursor position from before the edit, captured only when the change is not
            // the watcher's own.
            private String previousText = "";
            private int previousCursor = 0;
            // Re-entry guard, set while afterTextChanged works, so a change that this method
            // causes is not handled again.
            private boolean isSelfChanging = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!isSelfChanging) {
                    previousText = s.toString();
                    previousCursor = email_id.getSelectionStart();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                email_id_text_input.setError(null);
                email_id_text_input.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isSelfChanging) {
                    return;
                }

                isSelfChanging = true;
                String currentText = s.toString();
                // The cursor moves from its old position by the change in length. Example: "ab@c"
                // with the cursor at 4 becomes "ab@cx", a delta of 1, so the cursor goes to 5. The
                // result is clamped to the range from 0 to the text length, which also covers a
                // selection start of -1.
                if (!currentText.equals(previousText)) {
                    int cursorMoveDelta = currentText.length() - previousText.length();
                    int newCursorPos = previousCursor + cursorMoveDelta;

                    // Keep the cursor within the bounds of the text
                    newCursorPos = Math.max(0, Math.min(newCursorPos, currentText.length()));

                    email_id.setSelection(newCursorPos);
                }

                // The check runs on the raw Editable. An empty field, or one that
                // Constants.isEmailIdValied rejects, disables the button without setting any error
                // text.
                if (TextUtils.isEmpty(s)) {
                    isInputValid = false;
                    setActionButtonState(isInputValid);
                } else if (!Constants.isEmailIdValied(s)) {
                    isInputValid = false;
                    setActionButtonState(isInputValid);
                } else {
                    isInputValid = true;
                    email_id_text_input.setErrorEnabled(false);
                    if (isInputValid) {
                        setActionButtonState(isInputValid);
                    }
                }

                // Cleared last so that the next user edit is tracked again.
                isSelfChanging = false;
            }
        });
    }
}
