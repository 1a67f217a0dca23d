/*
 * Collects a four-digit one-time code typed into four single-character fields and checks it with
 * the server in one of two modes, chosen by the boolean "password" argument: password reset for a
 * user sign-in id, or user-id recovery for a mobile number. onCreateView binds the views, reads
 * the arguments into shared fields, wires every listener and starts the resend countdown at once.
 * Text watchers move focus forward and enable Next only when the four fields join to exactly four
 * characters. Next validates the code, shows a progress dialog and calls the verify method for the
 * mode, whose success handler opens the next fragment. Resend sends a fresh request and restarts
 * the countdown on success; on failure it stops the countdown and shows the retry layout.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.KeyboardUtils;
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

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;

public class ForgotOtpFragment extends Fragment {
    /**
     * Tag that closeCurrentFragment passes to Helper.removeCurrentFragment to find this fragment.
     */
    public static String TAG = ForgotOtpFragment.class.getSimpleName();
    @BindView(R.id.action_btn)
    GradientTextView action_btn;
    @BindView(R.id.back)
    AppCompatImageView back;
    @BindView(R.id.name_label)
    MyTextView name_label;
    @BindView(R.id.title)
    MyTextView title;
    @BindView(R.id.desc)
    MyTextView description;
    @BindView(R.id.sub_title)
    MyTextView sub_title;
    @BindView(R.id.forgot_id)
    GradientTextView forgot_id;
    @BindView(R.id.time)
    GradientTextView time;
    @BindView(R.id.mobText)
    GradientTextView mobText;
    @BindView(R.id.otp1)
    MyEditText otp1;
    @BindView(R.id.otp2)
    MyEditText otp2;
    @BindView(R.id.otp3)
    MyEditText otp3;
    @BindView(R.id.otp4)
    MyEditText otp4;
    @BindView(R.id.timerLay)
    LinearLayout timerLay;
    @BindView(R.id.resend)
    LinearLayout resend;
    @BindView(R.id.retryLay)
    LinearLayout retryLay;
    /**
     * Holds the most recently started countdown; it is reassigned by each startResendTimer call
     * and cancelled by a failed resend and by onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Stays false unless the arguments carry "password" set to true; it picks the labels, the
     * request fields and which verify and resend endpoints are called.
     */
    private boolean passwordMode = false;
    private ApiService apiService;
    /**
     * userId is read only in password mode and mobileNumber only in the other mode; otpCode is
     * rebuilt by readOtpDigits before every check.
     */
    private String userId, otpCode, mobileNumber;
    /**
     * Per-field copies of the typed text; readOtpDigits overwrites all four on each call.
     */
    private String digit1, digit2, digit3, digit4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered with the host activity, so onKeyboardToggled runs whenever
        // the soft keyboard opens or closes.
        KeyboardUtils.addKeyboardToggleListener(getActivity(), this::onKeyboardToggled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_otp, container, false);
        // Must run before any bound view field is used below; ButterKnife fills the fields through
        // ForgotOtpFragment_ViewBinding.
        ButterKnife.bind(this, view);
        RestClient restClient = new RestClient(getActivity());
        apiService = restClient.getApiService();
        // The keep-screen-on flag is added to the host activity's window, not to this fragment's
        // view.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getBoolean returns false when the key is absent, which selects user-id mode.
            passwordMode = bundle.getBoolean("password");
        }
        // passwordMode can only be true when the bundle was non-null, so reading from bundle in
        // this branch cannot meet a null bundle.
        if (passwordMode) {
            title.setText(getString(R.string.forgot_password));
            name_label.setText(getString(R.string.user_id1));
            userId = bundle.getString("user_id");
            String text = bundle.getString("desc");
            mobText.setText(userId);
            description.setText(text);
            description.setVisibility(View.VISIBLE);
            forgot_id.setVisibility(View.VISIBLE);
        } else {
            title.setText(getString(R.string.forgot_id));
            name_label.setText(getString(R.string.mobile_number1));
            // With no arguments the mobile number stays null, and that null is shown and later
            // sent in requests.
            mobileNumber = bundle != null ? bundle.getString("mobile_no") : null;
            mobText.setText(mobileNumber);
            description.setVisibility(View.GONE);
            forgot_id.setVisibility(View.GONE);
        }
        sub_title.setText("No worries provide details to continue");
        action_btn.setText("Next");
        // Next starts disabled; only setActionButtonState(true), reached from the text watchers,
        // enables it.
        action_btn.setEnabled(false);
        action_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads all four fields so the check uses the current text, not the value left
                // by the last watcher.
                readOtpDigits();
                if (TextUtils.isEmpty(otpCode)) {
                    Helper.showErrorToast(getActivity(), getString(R.string.pin_empty), R.drawable.error_icon_red);
                    return;
                }
                // For example, fields holding "1", "2", "" and "" join to "12", length 2, so the
                // wrong-PIN toast is shown and no request is sent.
                if (otpCode.length() < 4) {
                    Helper.showErrorToast(getActivity(), getString(R.string.wrong_pin), R.drawable.error_icon_red);
                    return;
                }
                Helper.dismissKeyboard(getActivity());
                // The dialog opened here is closed by whichever success or failure handler the
                // verify call reaches.
                Helper.showProgressDialog(getActivity());
                if (passwordMode) {
                    verifyPasswordOtp();
                } else {
                    verifyUserIdOtp();
                }
            }
        });
        // This link is visible only in password mode; it opens ForgotFragment in user-id mode by
        // passing "password" as false.
        forgot_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("password", false);
                Fragment subFragment = new ForgotFragment();
                subFragment.setArguments(bundle);
                Helper.addFragment(getActivity(), subFragment, ForgotFragment.TAG);
            }
        });
        back.setOnClickListener(this::closeCurrentFragment);
        // Starting the countdown here keeps resend locked from the moment the screen first
        // appears.
        startResendTimer();
        otp1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reading all fields before the length test makes otpCode include this edit; with
                // "1", "2", "3" already entered, typing "4" into otp4 gives "1234", length 4, and
                // enables Next.
                readOtpDigits();
                int length = editable.length();
                // One character moves focus to the next field; deleting the character leaves
                // length 0 and disables Next.
                if (length == 1) {
                    otp2.requestFocus();
                    digit1 = editable.toString().trim();
                    // Next is enabled only when the joined text of all four fields is exactly four
                    // characters long.
                    setActionButtonState(otpCode.length() == 4);
                } else {
                    setActionButtonState(false);
                }
            }
        });

        otp2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                readOtpDigits();
                int length = editable.length();
                // Same pattern as the first field, moving focus on to otp3.
                if (length == 1) {
                    otp3.requestFocus();
                    digit2 = editable.toString().trim();
                    setActionButtonState(otpCode.length() == 4);
                } else {
                    setActionButtonState(false);
                }
            }
        });

        otp3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                readOtpDigits();
                int length = editable.length();
                // Same pattern, moving focus on to otp4.
                if (length == 1) {
                    otp4.requestFocus();
                    digit3 = editable.toString().trim();
                    setActionButtonState(otpCode.length() == 4);
                } else {
                    setActionButtonState(false);
                }
            }
        });

        otp4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                readOtpDigits();
                int length = editable.length();
                // The last field has no next field to focus; a complete code enables Next, which
                // also closes the keyboard.
                if (length == 1) {
                    digit4 = editable.toString().trim();
                    setActionButtonState(otpCode.length() == 4);
                } else {
                    setActionButtonState(false);
                }
            }
        });

        // Resend picks the request by mode, the same split the Next button uses for verification.
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordMode) {
                    resendPasswordOtp();
                } else {
                    resendUserIdOtp();
                }
            }
        });
        return view;
    }

    /**
     * Joins the raw text of the four fields in order with no trimming, so a space typed into a
     * field counts toward the length checks.
     */
    private void readOtpDigits() {
        digit1 = otp1.getText().toString();
        digit2 = otp2.getText().toString();
        digit3 = otp3.getText().toString();
        digit4 = otp4.getText().toString();
        otpCode = digit1 + digit2 + digit3 + digit4;
    }

    /**
     * Changes the background and enabled state together; enabling also dismisses the keyboard
     * because the code is then complete.
     */
    private void setActionButtonState(boolean b) {
        if (b) {
            action_btn.setBackground(getContext().getDrawable(R.drawable.round_button_active));
            action_btn.setEnabled(true);
            Helper.dismissKeyboard(getActivity());
        } else {
            action_btn.setBackground(getContext().getDrawable(R.drawable.round_button_inactive));
            action_btn.setEnabled(false);
        }
    }

    /**
     * When the keyboard opens the full-screen view is reapplied; when it closes, Helper dismisses
     * it only if it still reports the keyboard as visible.
     */
    private void onKeyboardToggled(boolean isOpen) {
        if (isOpen) {
            Helper.fullScreenView(getActivity());
        } else {
            if (Helper.isKeyboardVisible(getActivity())) {
                Helper.dismissKeyboardWithoutFlags(getActivity());
            }
        }
    }

    /**
     * Takes a View so it can be passed as the back button's click listener by method reference.
     */
    private void closeCurrentFragment(View view) {
        Helper.removeCurrentFragment(getActivity(), TAG);
    }

    /**
     * Closes the dialog first in every case; only a data code equal to the string "200" shows the
     * message and opens ResetPasswordFragment with the verified otp and user_id, while any other
     * code leaves the user on this screen with no message.
     */
    private void onPasswordOtpSuccess(ApiResponse apiResponse) {
        Helper.dismissProgressDialog();
        if (apiResponse.getData().getCode().equals("200")) {
            Helper.showToast(getActivity(), apiResponse.getData().getMessage(), R.drawable.ic_cross);
            Bundle bundle = new Bundle();
            bundle.putString("otp", otpCode);
            bundle.putString("user_id", userId);
            Fragment subFragment = new ResetPasswordFragment();
            subFragment.setArguments(bundle);
            Helper.addFragment(getActivity(), subFragment, ResetPasswordFragment.TAG);
        }
    }

    /**
     * Constants.getErrorMessage turns the throwable into a DataError; only codes 1015 and 1012
     * lead to a toast, and any other code just logs the stack trace and closes the dialog.
     */
    private void onPasswordOtpFailure(Throwable throwable) {
        throwable.printStackTrace();
        Helper.dismissProgressDialog();
        DataError dataError = Constants.getErrorMessage(throwable);
        String message = dataError.getError().getMessage();
        int errorCode = dataError.getError().getCode();
        // Only validation errors (HTTP 422) with these codes are shown to the user
        if (errorCode == 1015) {
            if (((HttpException) throwable).code() == 422) {
                Helper.showErrorToast(getActivity(), message, R.drawable.error_icon_red);
            }
        } else if (errorCode == 1012) {
            if (((HttpException) throwable).code() == 422) {
                Helper.showErrorToast(getActivity(), message, R.drawable.error_icon_red);
            }
        }
    }

    /**
     * On a "200" code the user sign-in id comes from the response, not from local state, and is
     * passed to UserIdFragment.
     */
    private void onUserIdSuccess(ApiResponse apiResponse) {
        Helper.dismissProgressDialog();
        if (apiResponse.getData().getCode().equals("200")) {
            Helper.showToast(getActivity(), apiResponse.getData().getMessage(), R.drawable.ic_cross);
            Bundle bundle = new Bundle();
            bundle.putString("user_id", apiResponse.getData().getUser_signin_id());
            Fragment subFragment = new UserIdFragment();
            subFragment.setArguments(bundle);
            Helper.addFragment(getActivity(), subFragment, UserIdFragment.TAG);
        }
    }

    /**
     * Handles errors exactly as onPasswordOtpFailure does, for the user-id verification call.
     */
    private void onUserIdFailure(Throwable throwable) {
        throwable.printStackTrace();
        Helper.dismissProgressDialog();
        DataError dataError = Constants.getErrorMessage(throwable);
        String message = dataError.getError().getMessage();
        int errorCode = dataError.getError().getCode();
        if (errorCode == 1015) {
            if (((HttpException) throwable).code() == 422) {
                Helper.showErrorToast(getActivity(), message, R.drawable.error_icon_red);
            }
        } else if (errorCode == 1012) {
            if (((HttpException) throwable).code() == 422) {
                Helper.showErrorToast(getActivity(), message, R.drawable.error_icon_red);
            }
        }
    }


    /**
     * Builds a request from userId with type "password", the stored region and device type
     * "android", then calls forgotPassword; success restarts the countdown, failure stops it and
     * shows the retry layout.
     */
    private void resendPasswordOtp() {
        Helper.dismissKeyboard(getActivity());
        Helper.showProgressDialog(getActivity());
        String region = PreferenceHandler.getRegion(getActivity());
        UserDataRequest userDataRequest = new UserDataRequest();
        userDataRequest.setUserSigninId(userId);
        userDataRequest.setType("password");
        userDataRequest.setRegion(region);
        userDataRequest.setDeviceType("android");
        UserRequest userRequest = new UserRequest();
        userRequest.setAuthToken("YOUR_AUTH_TOKEN");
        userRequest.setUser(userDataRequest);
        // The request runs on a new thread and callbacks are delivered on the Android main thread,
        // so the view updates inside them happen on the main thread.
        apiService.forgotPassword(userRequest)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ApiResponse>() {
                               @Override
                               public void call(ApiResponse apiResponse) {
                                   Helper.dismissProgressDialog();
                                   if ((apiResponse != null) && (apiResponse.getData() != null)) {
                                       String message = apiResponse.getData().getMessage();
                                       Helper.showToast(getActivity(), message, R.drawable.ic_cross);
                                       // The countdown restarts only when the response and its
                                       // data are non-null; otherwise the dialog closes and the
                                       // resend layouts keep their state.
                                       startResendTimer();
                                   }
                               }
                           },
                        new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                Helper.dismissProgressDialog();
                                // Stopping the countdown first prevents a later tick from hiding
                                // the retry layout that the next lines show again.
                                countDownTimer.cancel();
                                timerLay.setVisibility(View.GONE);
                                retryLay.setVisibility(View.VISIBLE);
                                resend.setClickable(true);
                                resend.setBackground(getContext().getDrawable(R.drawable.round_button_active));
                                DataError dataError = Constants.getErrorMessage(throwable);
                                String message = dataError.getError().getMessage();
                                int errorCode = dataError.getError().getCode();
                                if (errorCode == 1015) {
                                    if (((HttpException) throwable).code() == 422) {
                                        Helper.showErrorToast(getActivity(), message, R.drawable.error_icon_red);
                                    }
                                } else if (errorCode == 1012) {
                                    if (((HttpException) throwable).code() == 422) {
                                        Helper.showErrorToast(getActivity(), message, R.drawable.error_icon_red);
                                    }
                                }
                            }
                        }
                );
    }

    /**
     * Mirrors resendPasswordOtp with the mobile number, type "user_id" and the forgotUserId
     * endpoint.
     */
    private void resendUserIdOtp() {
        Helper.dismissKeyboard(getActivity());
        Helper.showProgressDialog(getActivity());
        String region = PreferenceHandler.getRegion(getActivity());
        UserDataRequest userDataRequest = new UserDataRequest();
        userDataRequest.setMobileNumber(mobileNumber);
        userDataRequest.setType("user_id");
        userDataRequest.setRegion(region);
        userDataRequest.setDeviceType("android");
        UserRequest userRequest = new UserRequest();
        userRequest.setAuthToken("YOUR_AUTH_TOKEN");
        userRequest.setUser(userDataRequest);
        apiService.forgotUserId(userRequest)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ApiResponse>() {
                               @Override
                               public void call(ApiResponse apiResponse) {
                                   Helper.dismissProgressDialog();
                                   if ((apiResponse != null) && (apiResponse.getData() != null)) {
                                       String message = apiResponse.getData().getMessage();
                                       Helper.showToast(getActivity(), message, R.drawable.ic_cross);
                                       startResendTimer();
                                   }
                               }
                           },
                        new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                Helper.dismissProgressDialog();
                                countDownTimer.cancel();
                                timerLay.setVisibility(View.GONE);
                                retryLay.setVisibility(View.VISIBLE);
                                resend.setClickable(true);
                                resend.setBackground(getContext().getDrawable(R.drawable.round_button_active));
                                DataError dataError = Constants.getErrorMessage(throwable);
                                String message = dataError.getError().getMessage();
                                int errorCode = dataError.getError().getCode();
                                if (errorCode == 1015) {
                                    if (((HttpException) throwable).code() == 422) {
                                        Helper.showErrorToast(getActivity(), message, R.drawable.error_icon_red);
                                    }
                                } else if (errorCode == 1012) {
                                    if (((HttpException) throwable).code() == 422) {
                                        Helper.showErrorToast(getActivity(), message, R.drawable.error_icon_red);
                                    }
                                }
                            }
                        }
                );
    }

    // Five-minute countdown before a new OTP can be requested
    private void startResendTimer() {
        // Counts 300000 ms down in 1000 ms ticks; every tick reapplies the locked state, and
        // onFinish shows the retry layout and enables resend.
        countDownTimer = new CountDownTimer(300000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerLay.setVisibility(View.VISIBLE);
                retryLay.setVisibility(View.GONE);
                resend.setEnabled(false);
                resend.setBackground(getContext().getDrawable(R.drawable.round_button_inactive));
                // Integer division drops the fraction, so 299999 ms remaining shows as 299.
                time.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                timerLay.setVisibility(View.GONE);
                retryLay.setVisibility(View.VISIBLE);
                resend.setEnabled(true);
                resend.setBackground(getContext().getDrawable(R.drawable.round_button_active));
            }
        }.start();
    }

    /**
     * Sends userId, type "password" and the checked otpCode; the progress dialog was opened by the
     * Next handler and is closed by onPasswordOtpSuccess or onPasswordOtpFailure.
     */
    private void verifyPasswordOtp() {
        String region = PreferenceHandler.getRegion(getActivity());
        UserDataRequest userDataRequest = new UserDataRequest();
        userDataRequest.setUserSigninId(userId);
        userDataRequest.setType("password");
        userDataRequest.setOtp(otpCode);
        userDataRequest.setRegion(region);
        userDataRequest.setDeviceType("android");
        UserRequest userRequest = new UserRequest();
        userRequest.setAuthToken("YOUR_AUTH_TOKEN");
        userRequest.setUser(userDataRequest);
        apiService.forgotPasswordVerifyOtp(userRequest)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPasswordOtpSuccess,
                        this::onPasswordOtpFailure
                );
    }

    /**
     * Sends the mobile number, type "user_id" and the otpCode to getUserId; results go to
     * onUserIdSuccess or onUserIdFailure.
     */
    private void verifyUserIdOtp() {
        String region = PreferenceHandler.getRegion(getActivity());
        UserDataRequest userDataRequest = new UserDataRequest();
        userDataRequest.setMobileNumber(mobileNumber);
        userDataRequest.setType("user_id");
        userDataRequest.setOtp(otpCode);
        userDataRequest.setRegion(region);
        userDataRequest.setDeviceType("android");
        UserRequest userRequest = new UserRequest();
        userRequest.setAuthToken("YOUR_AUTH_TOKEN");
        userRequest.setUser(userDataRequest);
        apiService.getUserId(userRequest)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserIdSuccess,
                        this::onUserIdFailure
                );
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks that would otherwise keep updating views after the
        // fragment is destroyed.
        countDownTimer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
