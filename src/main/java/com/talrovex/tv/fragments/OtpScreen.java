/*
 * Shows a four-box one-time-code screen and signs the user in once the code is verified. The
 * calling-code preference picks the flow: "IN" uses the phone number from the arguments, and any
 * other value uses the email id. Text watchers assemble the four digits and enable the submit
 * button at four characters; the submit click validates the code, and verifyOtp sends it with the
 * number or email, then stores session and profile data, loads plans, logs analytics and may
 * finish the activity. A two-minute countdown hides the resend control until it ends, and a
 * successful resend restarts it.
 */
package com.talrovex.tv.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.MyApplication;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.KeyboardUtils;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.DataError;
import com.talrovex.tv.model.ListResonse;
import com.talrovex.tv.model.Login;
import com.talrovex.tv.model.NewEvents;
import com.talrovex.tv.model.UserDataRequest;
import com.talrovex.tv.model.UserPlansModel;
import com.talrovex.tv.model.UserRequest;
import com.talrovex.tv.model.VerifyOtp;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.appbar.AppBarLayout;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import analytics2.EventLogger;
import analytics2.FirebaseEventTracker;

import analytics3.Analytics2;
import analytics3.AnalyticsKeys;

public class OtpScreen extends Fragment {

    public static String TAG = OtpScreen.class.getSimpleName();
    public static final String OTP_FLOW = "otp_flow";

    /**
     * Filled from the fragment arguments in onCreateView: phoneNumber is used in the "IN" flow and
     * emailId otherwise, and source holds the "from" argument that selects the request type on
     * submit.
     */
    String emailId, phoneNumber, receivedOtp, source;
    /**
     * Current resend countdown. Each startResendTimer call replaces it; it is cancelled in
     * onDestroy and when a resend fails.
     */
    CountDownTimer countDownTimer;
    private ApiService apiService;
    /**
     * Concatenation of the four boxes, rebuilt by readOtpDigits; set to null after a successful
     * resend until the next edit or submit rebuilds it.
     */
    private String otpCode;
    private String digit1;
    private String digit2;
    private String digit3;
    private String digit4;
    /**
     * receivedMessage is filled by the local broadcast receiver; localMobileNumber is the phone
     * number without its leading 91.
     */
    String receivedMessage, localMobileNumber;

    /**
     * Bound by ButterKnife.bind(this, view) on the same layout the ViewHolder binds, so title and
     * action_btn are the same views as viewHolder.title and viewHolder.verify.
     */
    @BindView(R.id.title)
    MyTextView title;
    @BindView(R.id.sub_title)
    MyTextView sub_title;
    @BindView(R.id.action_btn)
    GradientTextView action_btn;
    @BindView(R.id.message)
    MyTextView message;
    EventLogger activityHelper;
    private NewEvents loginEvent;
    private FirebaseEventTracker eventLogger;

    /**
     * Second binding of the layout, created in onCreateView. The watchers, listeners and timer
     * callbacks read views through it.
     */
    private ViewHolder viewHolder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.otp_verification_layout, container, false);

        // Binds the fragment's own annotated fields; the next line binds the holder's, so both
        // sets point into this one view tree.
        ButterKnife.bind(this, view);
        viewHolder = new ViewHolder(view);
        // Service used by every network call below; it is created before any click listener is
        // attached.
        apiService = new RestClient(getContext()).getApiService();
        setupBackButton(getActivity());

        activityHelper = new EventLogger(getActivity());
        eventLogger = FirebaseEventTracker.getInstance(getContext());

        // Keeps the device screen from turning off while this activity's window is visible.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The calling code "IN", compared ignoring case, selects the phone flow; any other value
        // selects the email flow. The same check is repeated in the resend click, the submit
        // click, verifyOtp and the resend success message, so they agree as long as the preference
        // does not change while the screen is open.
        if (PreferenceHandler.getCallingCode2(getActivity()).equalsIgnoreCase("IN")) {
            viewHolder.text_otp.setText(R.string.otp_screen_txt);
            // Without arguments nothing is read, and the number label keeps its layout text.
            if (getArguments() != null) {
                phoneNumber = getArguments().getString("user_id");
                receivedOtp = getArguments().getString("otp");
                source = getArguments().getString("from");

                // Drop the "91" country code before showing the number
                if (phoneNumber.startsWith("91")) {
                     // For "919876543210" this gives "9876543210". When the number does not start
                     // with 91, localMobileNumber stays null, formatMobileNumber's parse fails and
                     // returns that null, and the null check below skips the replace.
                     localMobileNumber = phoneNumber.substring(2);
                }

                String formattedMobNo = formatMobileNumber(localMobileNumber);
                if (formattedMobNo != null) {
                    // Turns the grouping commas into spaces, e.g. "98,7654,3210" becomes "98 7654
                    // 3210".
                    formattedMobNo = formattedMobNo.replaceAll(",", " ");
                }

                viewHolder.number_txt.setText(formattedMobNo);
            }


        } else {
            // The email flow shows the email id where the phone flow shows the formatted number.
            viewHolder.text_otp.setText(R.string.otp_screen_txt_for_email);

            if (getArguments() != null) {
                emailId = getArguments().getString("email_id");
                receivedOtp = getArguments().getString("otp");
                source = getArguments().getString("from");
                viewHolder.number_txt.setText(emailId);
            }

        }


        viewHolder.verify.setText("SUBMIT");
        viewHolder.title.setText("OTP Verification");
        viewHolder.sub_title.setVisibility(View.GONE);
        viewHolder.verify.setEnabled(false);
        // Starts the two-minute countdown at once, so the resend control stays hidden until the
        // timer's onFinish.
        startResendTimer();


        // action_btn and viewHolder.verify are the same view, so these later calls are the ones
        // that take effect: the button starts enabled with the text "Sign In". The same holds for
        // title and sub_title.
        title.setText("OTP Verification");
        sub_title.setVisibility(View.GONE);
        action_btn.setText("Sign In");
        action_btn.setEnabled(true);


        // Each box's watcher follows one pattern: after any edit it rebuilds otpCode from all four
        // boxes. One character moves focus to the next box and enables submit only if the whole
        // code has four characters; any other length disables it.
        viewHolder.otp1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Must run before the length check, since otpCode is read right after; e.g. boxes
                // "1","2","3","4" give "1234", length 4, so submit turns on.
                readOtpDigits();
                if (editable.length() == 1) {

                    viewHolder.otp2.requestFocus();
                    digit1 = editable.toString().trim();
                    // A filled box with an empty neighbour, as in "1","","3","4", gives "134" and
                    // keeps the button off.
                    updateVerifyButton(otpCode.length() == 4);
                } else {
                    updateVerifyButton(false);
                }
            }
        });


        viewHolder.otp2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // onTextChanged sees the text after the change, so a box just emptied by backspace
                // sends focus back to the previous box.
                if (viewHolder.otp2.length() == 0) {
                    viewHolder.otp1.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                readOtpDigits();
                if (editable.length() == 1) {
                    viewHolder.otp3.requestFocus();
                    digit2 = editable.toString().trim();
                    updateVerifyButton(otpCode.length() == 4);
                } else {
                    updateVerifyButton(false);
                }

            }
        });

        viewHolder.otp3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (viewHolder.otp3.length() == 0) {
                    viewHolder.otp2.requestFocus();
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {
                readOtpDigits();
                if (editable.length() == 1) {

                    viewHolder.otp4.requestFocus();
                    digit3 = editable.toString().trim();
                    updateVerifyButton(otpCode.length() == 4);
                } else {
                    updateVerifyButton(false);
                }

            }
        });

        viewHolder.otp4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (viewHolder.otp4.length() == 0) {
                    viewHolder.otp3.requestFocus();
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {
                readOtpDigits();
                // The last box has no next box to focus; filling it is when the code most often
                // reaches four characters.
                if (editable.length() == 1) {
                    digit4 = editable.toString().trim();
                    updateVerifyButton(otpCode.length() == 4);
                } else {
                    updateVerifyButton(false);
                }
            }
        });


        // Re-applies full-screen mode when the soft keyboard appears, and dismisses the keyboard
        // if it is still showing after a hide event.
        KeyboardUtils.addKeyboardToggleListener(getActivity(), new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if (isVisible) {
                    Helper.fullScreenView(getActivity());
                } else {
                    if (Helper.isKeyboardVisible(getActivity()))
                        Helper.dismissKeyboard(getActivity());
                }
            }
        });


        // Receives local broadcasts with action "otp"; onPause undoes this registration.
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(receiver, new IntentFilter("otp"));


        return view;
    }

    /**
     * Loads account details with the stored session and saves the subscription flag. It reads the
     * session from preferences, so it has to run after the login handler has saved the new
     * session.
     */
    private void fetchAccountDetails() {

        String session = PreferenceHandler.getSessionId(getActivity());

        Helper.showProgressDialog(getActivity());

        apiService.getAccountDetails(session)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ListResonse>() {
                    @Override
                    public void call(ListResonse accountListResonse) {
                        if (accountListResonse != null) {
                            Helper.dismissProgressDialog();
                            PreferenceHandler.setIsSubscribed(getActivity(),accountListResonse.getData().isSubscribed());
                            Log.d(TAG, "issss: "+accountListResonse.getData().isSubscribed());
                        }

                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Helper.dismissProgressDialog();
                        throwable.printStackTrace();
                        // The server error body supplies a code. Code 1016 together with HTTP 422
                        // is treated as an expired session, which clears saved login data, shows
                        // the expiry notice and deletes search history; other errors only dismiss
                        // the dialog and print the trace.
                        DataError error = Constants.getErrorMessage(throwable);
                        String msg = error.getError().getMessage();
                        int errorCode = error.getError().getCode();
                        if(getActivity() != null) {
                            if (errorCode == 1016 && ((retrofit2.adapter.rxjava.HttpException) throwable).code() == 422) {
                                Helper.clearLoginDetails(getActivity());
                                Helper.showSessionExpired((AppCompatActivity) getActivity());
                                Helper.deleteSearchHistory(getActivity());
                            }
                        }
                    }
                });

    }

    /**
     * Loads the plans for the given session and stores plan title, user state and status from the
     * first current active plan; mobile is only the login method sent to analytics.
     */
    private void fetchUserPlans(String session, String mobile) {

        Helper.showProgressDialog(getActivity());

        apiService.getUserPlans(session)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<UserPlansModel>() {
                    @Override
                    public void call(UserPlansModel userPlansModel) {
                        // Any exception while reading the plans, such as an empty current-plan
                        // list, is caught and printed here instead of reaching the error callback
                        // below.
                        try {
                            if (userPlansModel != null) {
                                Helper.dismissProgressDialog();
                                // Entry depends on previous plans being present, but the stored
                                // values come from element 0 of the current active plans.
                                if (userPlansModel.getPreviousPlans() != null) {
                                    String planTitle = userPlansModel.getCurrentActivePlans().get(0).getPlanTitle();

                                    PreferenceHandler.setUserPlanType(getActivity(), planTitle);
                                    // A status of "active", in any case, records the user as
                                    // "subscribed"; every other status records "expired".
                                    if (userPlansModel.getCurrentActivePlans().get(0).getPlanStatus().equalsIgnoreCase("active")) {
                                        PreferenceHandler.setUserState(getContext(), "subscribed");
                                    } else {
                                        PreferenceHandler.setUserState(getActivity(), "expired");
                                    }
                                    PreferenceHandler.setSubscriptionStatus(getContext(), userPlansModel.getCurrentActivePlans().get(0).getPlanStatus());

                                    // Analytics payload of login method and user id, extended with
                                    // the common event fields before it is sent.
                                    Map<String,Object> map = new HashMap<>();
                                    AnalyticsKeys keys = AnalyticsKeys.INSTANCE;
                                    map.put(keys.getMethodKey(),mobile);
                                    map.put(keys.getUserIdKey(), PreferenceHandler.getUserId(getActivity()));
                                    Helper.getCommonEventData(getActivity(),map);
                                    Analytics2.sendBufferStart(getContext(),map);
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Helper.dismissProgressDialog();
                        throwable.printStackTrace();
                        DataError error = Constants.getErrorMessage(throwable);
                        String msg = error.getError().getMessage();
                        int errorCode = error.getError().getCode();
                        if (getActivity() != null) {
                            if (errorCode == 1016 && ((retrofit2.adapter.rxjava.HttpException) throwable).code() == 422) {
                                Helper.clearLoginDetails(getActivity());
                                Helper.showSessionExpired((AppCompatActivity) getActivity());
                                Helper.deleteSearchHistory(getActivity());
                            }
                        }

                    }
                });
    }

    /**
     * Reads all four boxes, so otpCode reflects the current text whichever box changed. An empty
     * box adds nothing, so a gap shortens the code.
     */
    private void readOtpDigits() {
        digit1 = viewHolder.otp1.getText().toString();
        digit2 = viewHolder.otp2.getText().toString();
        digit3 = viewHolder.otp3.getText().toString();
        digit4 = viewHolder.otp4.getText().toString();
        otpCode = digit1 + digit2 + digit3 + digit4;
    }

    /**
     * Sets the button's background and enabled state together and also hides the keyboard when it
     * becomes active. If the fragment is detached, only the background change is skipped; the
     * enabled state is still updated.
     */
    private void updateVerifyButton(boolean active) {
        if (active) {
            if (getContext() != null)
                viewHolder.verify.setBackground(getContext().getDrawable(R.drawable.round_button_active));
            viewHolder.verify.setEnabled(true);
            Helper.dismissKeyboard(getActivity());
        } else {
            if (getContext() != null)
                viewHolder.verify.setBackground(getContext().getDrawable(R.drawable.round_button_inactive));
            viewHolder.verify.setEnabled(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached here, after onCreateView has created viewHolder.
        viewHolder.verify.setOnClickListener(this::onVerifyClick);

        viewHolder.resendLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "IN" flow sends the sign-in id, region, device type and the phone number in
                // the email field. The other flow sends only email and region and shows a progress
                // dialog first. Both go through resendOtp, which dismisses the dialog on success
                // and on failure.
                if (PreferenceHandler.getCallingCode2(getActivity()).equalsIgnoreCase("IN")) {
                    String region = PreferenceHandler.getRegion(getActivity());
                    String signInId = PreferenceHandler.getUserSignInId(getActivity());
                    String update_session = PreferenceHandler.getSessionId(getActivity());
                    UserDataRequest userDataReq = new UserDataRequest();
                    userDataReq.setUserSigninId(signInId);
                    userDataReq.setRegion(region);
                    userDataReq.setDeviceType("android");
                    userDataReq.setEmail_id(phoneNumber);

                    UserRequest request = new UserRequest();
                    request.setAuthToken("YOUR_AUTH_TOKEN");
                    request.setUser(userDataReq);
                    resendOtp(request);
                } else {
                    String region = PreferenceHandler.getRegion(getActivity());
                    UserDataRequest userDataReq = new UserDataRequest();
                    userDataReq.setEmail_id(emailId);
                    userDataReq.setRegion(region);
                    UserRequest request = new UserRequest();
                    request.setAuthToken("YOUR_AUTH_TOKEN");
                    request.setUser(userDataReq);
                    Helper.showProgressDialog(getActivity());
                    resendOtp(request);

                }
            }
        });


    }

    /**
     * Validates before sending: an empty code shows the pin_empty message, fewer than four
     * characters shows wrong_pin, and only a code of four or more characters reaches verifyOtp.
     */
    private void onVerifyClick(View view) {
        readOtpDigits();
        if (TextUtils.isEmpty(otpCode))
            Helper.showWrongOTPToast(getActivity(), getString(R.string.pin_empty));
        else if (otpCode.length() < 4) {
            Helper.showWrongOTPToast(getActivity(), getString(R.string.wrong_pin));
        } else {
            if (PreferenceHandler.getCallingCode2(getActivity()).equalsIgnoreCase("IN")) {
                String mobile;

                // Reads the number again from the arguments, which must be present at this point.
                mobile = getArguments().getString("user_id");

                String region = PreferenceHandler.getRegion(getActivity());
                UserDataRequest userDataReq = new UserDataRequest();
                userDataReq.setMobileNumber(mobile);
                userDataReq.setOtp(otpCode);
                // Coming from AccountDetailsFragment marks the request as a number update and
                // attaches the stored sign-in id; any other source registers.
                if (TextUtils.equals(source, AccountDetailsFragment.TAG)) {
                    String sgnId = PreferenceHandler.getUserSignInId(getActivity());
                    userDataReq.setType("update_msisdn");
                    userDataReq.setUserSigninId(sgnId);
                } else
                    userDataReq.setType("register");


                userDataReq.setRegion(region);
                userDataReq.setDeviceType("android");
                UserRequest request = new UserRequest();
                request.setAuthToken("YOUR_AUTH_TOKEN");
                request.setUser(userDataReq);
                verifyOtp(request);
            } else {
                String email = getArguments().getString("email_id");
                String region = PreferenceHandler.getRegion(getActivity());
                UserDataRequest userDataReq = new UserDataRequest();
                userDataReq.setEmail_id(email);
                userDataReq.setOtp(otpCode);
                if (TextUtils.equals(source, AccountDetailsFragment.TAG)) {
                    String sgnId = PreferenceHandler.getUserSignInId(getActivity());
                    userDataReq.setType("update_msisdn");
                    userDataReq.setUserSigninId(sgnId);
                } else
                    userDataReq.setType("register");


                userDataReq.setRegion(region);
                userDataReq.setType("type");
                UserRequest request = new UserRequest();
                request.setAuthToken("YOUR_AUTH_TOKEN");
                request.setUser(userDataReq);
                verifyOtp(request);
            }
        }
    }

    /**
     * Cancels the countdown so its callbacks stop touching views once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Pops this screen off the activity's back stack immediately; does nothing when the fragment
     * is detached.
     */
    private void onBackClick(View view) {
        if (getActivity() != null) {
            if (getActivity().getSupportFragmentManager() != null) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            } else if (getActivity().getFragmentManager() != null) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }

    /**
     * Holds the layout's views for onCreateView and the callbacks. The generated binding fills its
     * fields when ButterKnife.bind(this, view) runs in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.toolbar)
        Toolbar toolbar;
        @BindView(R.id.app_bar_layout)
        AppBarLayout app_bar_layout;
        @BindView(R.id.text_otp)
        MyTextView text_otp;
        @BindView(R.id.number_txt)
        MyTextView number_txt;
        @BindView(R.id.back)
        ImageView back;
        @BindView(R.id.title)
        MyTextView title;
        @BindView(R.id.sub_title)
        MyTextView sub_title;
        @BindView(R.id.action_btn)
        GradientTextView verify;
        @BindView(R.id.timerLay)
        LinearLayout timerLay;
        @BindView(R.id.resendLay)
        LinearLayout resendLay;
        @BindView(R.id.resend)
        LinearLayout resend;
        @BindView(R.id.time)
        GradientTextView time;
        @BindView(R.id.otp1)
        MyEditText otp1;
        @BindView(R.id.otp2)
        MyEditText otp2;
        @BindView(R.id.otp3)
        MyEditText otp3;
        @BindView(R.id.otp4)
        MyEditText otp4;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Stores the "message" extra of each non-empty "otp" broadcast; an empty or missing extra
     * leaves the last value in place.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            if (intent != null) {
                if (!TextUtils.isEmpty(intent.getStringExtra("message"))) {
                    String message = intent.getStringExtra("message");
                    receivedMessage = message;
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onCreateView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Groups digits for display. DecimalFormat repeats the last group size, here 4, so 9876543210
     * becomes "98,7654,3210". Non-numeric or null input is returned unchanged after the parse
     * error is printed. Leading zeros are lost, e.g. "0123" gives "123", and the grouping
     * separator comes from the default locale.
     */
    public static String formatMobileNumber(String mobileNumber) {
        DecimalFormat formatter = new DecimalFormat("###,###,####");
        try {
            return formatter.format(Long.parseLong(mobileNumber));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return mobileNumber;
    }


    /**
     * Sends otpCode with the phone number in the "IN" flow or with the email id otherwise, and
     * runs the login sequence on the main thread.
     */
    private void verifyOtp(UserRequest request) {
        if (PreferenceHandler.getCallingCode2(getActivity()).equalsIgnoreCase("IN")) {
            apiService.verifyOtp(otpCode, phoneNumber)
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<VerifyOtp>() {
                        @Override
                        public void call(VerifyOtp response) {
                            Helper.dismissProgressDialog();
                            if (response != null) {
                                // Saves the session and profile before fetchAccountDetails, which
                                // reads the session back from preferences. This handler may finish
                                // the activity, but the calls after it still run.
                                handlePhoneLoginSuccess(response);
                                // Passes the session from the response directly, so plan loading
                                // does not depend on the preference write.
                                fetchUserPlans(response.getData().getSession(), "phone number");
                                Helper.showSuccessToast(getActivity(), "Signed in Successfully!");
                                PreferenceHandler.setIsMobileLogin(MyApplication.getInstance(), true);

                                Log.d(TAG, "call: "+response.getData().getUserId());
                                fetchAccountDetails();

                                // The same login is recorded three ways: a NewEvents through the
                                // Firebase tracker, the common analytics map, and an app event
                                // named login_success with method "phone".
                                loginEvent = new NewEvents("login_success", "phone number", response.getData().getUserId(), Helper.getDeviceType(),
                                        Constants.USER_SOURCE, Helper.getAndroidDeviceId(getActivity()),Constants.COUNTRY,Constants.CITY,Constants.STATE,Constants.IP,Constants.POSTAL_CODE);
                                eventLogger.logContentEvent(loginEvent);

                                Map<String,Object> map = new HashMap<>();
                                AnalyticsKeys keys = AnalyticsKeys.INSTANCE;
                                map.put(keys.getMethodKey(), "phone number");
                                map.put(keys.getUserIdKey(), PreferenceHandler.getUserId(getActivity()));
                                Helper.getCommonEventData(getActivity(),map);
                                Analytics2.sendBufferStart(getContext(),map);


                                final AppEventsLogger logger = AppEventsLogger.newLogger(getContext());
                                Bundle params = new Bundle();
                                params.putString("event_name", "login_success");
                                params.putString("method", "phone");
                                params.putString("u_id", response.getData().getUserId());
                                params.putString("platform",Helper.getDeviceType());
                                params.putString("user_source",Constants.USER_SOURCE);

                                logger.logEvent("login_success", params);

                                Log.d("MobileLoginAppevent",loginEvent.toString());

                                Helper.dismissProgressDialog();

                            }
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            Helper.dismissProgressDialog();
                            DataError error = Constants.getErrorMessage(throwable);
                            String msg = error.getError().getMessage();
                            int errorCode = error.getError().getCode();
                            // Only server codes 1017 or 1063 with HTTP 422 show the server's
                            // message; other failures just close the dialog.
                            if (errorCode == 1017 && ((retrofit2.adapter.rxjava.HttpException) throwable).code() == 422) {
                                Helper.showWrongOTPToast(getActivity(), msg);
                            }else if (errorCode == 1063 && ((retrofit2.adapter.rxjava.HttpException) throwable).code() == 422){
                                Helper.showWrongOTPToast(getActivity(), msg);
                            }
                        }
                    });


        } else {
            apiService.verifyOtp(otpCode, emailId)
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<VerifyOtp>() {
                        @Override
                        public void call(VerifyOtp response) {
                            Helper.dismissProgressDialog();
                            if (response != null) {
                                // The email flow loads plans before saving login data and does not
                                // fetch account details.
                                fetchUserPlans(response.getData().getSession(), "email id");
                                handleEmailLoginSuccess(response);
                                // Records that this login was not by mobile, the opposite of the
                                // phone branch.
                                PreferenceHandler.setIsMobileLogin(MyApplication.getInstance(), false);

                                loginEvent = new NewEvents("login_success", "email id", response.getData().getUserId(), Helper.getDeviceType(),
                                        Constants.USER_SOURCE, Helper.getAndroidDeviceId(getActivity()),Constants.COUNTRY,Constants.CITY,Constants.STATE,Constants.IP,Constants.POSTAL_CODE);
                                eventLogger.logContentEvent(loginEvent);

                                Map<String,Object> map = new HashMap<>();
                                AnalyticsKeys keys = AnalyticsKeys.INSTANCE;
                                map.put(keys.getMethodKey(), "email id");
                                map.put(keys.getUserIdKey(), PreferenceHandler.getUserId(getActivity()));
                                Helper.getCommonEventData(getActivity(),map);
                                Analytics2.sendBufferStart(getContext(),map);

                                AppEventsLogger logger = AppEventsLogger.newLogger(getContext());
                                Bundle params = new Bundle();

                                params.putString("event_name", "login_success");
                                params.putString("method", "email");
                                params.putString("u_id",response.getData().getUserId());
                                params.putString("platform",Helper.getDeviceType());
                                params.putString("user_source",Constants.USER_SOURCE);

                                logger.logEvent("login_success",params);


                                 Helper.dismissProgressDialog();


                            }
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            Helper.dismissProgressDialog();

                            DataError error = Constants.getErrorMessage(throwable);
                            String msg = error.getError().getMessage();
                            int errorCode = error.getError().getCode();
                            // Code 1017 needs HTTP 422 before the message is shown; 1063 shows it
                            // without checking the HTTP status.
                            if (errorCode == 1017 && ((retrofit2.adapter.rxjava.HttpException) throwable).code() == 422) {
                                Helper.showWrongOTPToast(getActivity(), msg);
                            } else if (errorCode == 1063) {
                                Helper.showWrongOTPToast(getActivity(), msg);
                            }
                        }
                    });
        }
    }

    /**
     * Saves each non-null or non-empty response field to preferences and marks the user logged in
     * only when a session came back. The mobile number is stored both as the mobile and as the
     * email-id preference.
     */
    private void handlePhoneLoginSuccess(VerifyOtp response) {
        Helper.showSuccessToast(getActivity(), "Signed in Successfully!");

        if (response.getData().getUserSigninId() != null) {
            PreferenceHandler.setUserSignInId(getContext(), response.getData().getUserSigninId());
        }
        if (response.getData().getUserId() != null)
            PreferenceHandler.setUserLoginId(getContext(), response.getData().getUserId());

        if (response.getData().getSession() != null) {
            PreferenceHandler.setSessionId(getActivity(), response.getData().getSession());
            PreferenceHandler.setIsLoggedIn(getActivity(), true);
        }
        if (!TextUtils.isEmpty(response.getData().getMobileNumber())) {
            PreferenceHandler.setMobileNo(getActivity(), response.getData().getMobileNumber());
        }

        if (!TextUtils.isEmpty(response.getData().getMobileNumber())) {
            PreferenceHandler.setUserEMailId(getActivity(), response.getData().getMobileNumber());
        }
        // Copies the current region into the previous-region preference.
        String currentRegion = PreferenceHandler.getRegion(getActivity());
        PreferenceHandler.setPreviousRegion(getActivity(), currentRegion);

        // Closing rules by the "from" argument: LoginFragment.TAG, in any case, finishes the
        // activity; another non-empty value leaves it open; a missing or empty value sets result
        // 101 and finishes; no arguments at all finishes without a result.
        Bundle requestCode = getArguments();
        if (requestCode != null) {
            String from = requestCode.getString("from");
            Log.d(TAG, "frommmmmmm: "+from);
            if (!TextUtils.isEmpty(from)) {
                if(from.equalsIgnoreCase(LoginFragment.TAG)){
                    getActivity().finish();
                }
            }else {
                getActivity().setResult(101);
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * Follows the phone handler's pattern and adds the GDPR flag, title and message, plus the two
     * login-by-email flags in Constants when a session is present. The email stored is the one
     * this screen was opened with.
     */
    private void handleEmailLoginSuccess(VerifyOtp response) {
        Helper.showSuccessToast(getActivity(), "Signed in Successfully!");

        if (response.getData().getUserSigninId() != null) {
            PreferenceHandler.setUserSignInId(getContext(), response.getData().getUserSigninId());
        }

        if (response.getData().getGdpr_flag() != null){
            PreferenceHandler.setGDPRflag(getActivity(),response.getData().getGdpr_flag());
        }

        if (response.getData().getGdpr_title() != null) {
            PreferenceHandler.setgdprTitle(getActivity(),response.getData().getGdpr_title());
        }

        if (response.getData().getGdpr_message() != null){
            PreferenceHandler.setgdprmessage(getActivity(),response.getData().getGdpr_message());
        }

        if (response.getData().getUserId() != null)
            PreferenceHandler.setUserLoginId(getContext(), response.getData().getUserId());

        if (response.getData().getSession() != null) {
            PreferenceHandler.setSessionId(getActivity(), response.getData().getSession());
            PreferenceHandler.setIsLoggedIn(getActivity(), true);
            Constants.IS_FROM_LOGIN_EMAIL = true;
            Constants.LOGGED_IN_WITH_EMAIL = true;
        }
        if (!TextUtils.isEmpty(response.getData().getMobileNumber())) {
            PreferenceHandler.setMobileNo(getActivity(), response.getData().getMobileNumber());
        }

        if (!TextUtils.isEmpty(emailId)) {
            PreferenceHandler.setUserEMailId(getActivity(), emailId);
        }
        String currentRegion = PreferenceHandler.getRegion(getActivity());
        PreferenceHandler.setPreviousRegion(getActivity(), currentRegion);

        Bundle requestCode = getArguments();
        if (requestCode != null) {
            String from = requestCode.getString("from");
            if (!TextUtils.isEmpty(from)) {
                if(from.equalsIgnoreCase(LoginFragment.TAG)){

                    getActivity().finish();

                }

            }else {
                getActivity().setResult(101);
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * Requests a new code through the login call. Success saves the returned code, clears otpCode,
     * shows a message for the current flow and restarts the countdown. Failure stops the countdown
     * and shows the resend control at once so the user can retry.
     */
    private void resendOtp( UserRequest request) {

        apiService.login(request)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Login>() {
                    @Override
                    public void call(Login login) {

                        Helper.dismissProgressDialog();
                        if (login != null && login.getData() != null) {
                            receivedOtp = login.getData().getOtp();
                            if (otpCode != null) {
                                otpCode = null;
                            }
                            if (PreferenceHandler.getCallingCode2(getActivity()).equalsIgnoreCase("IN"))
                                Helper.showSuccessToast(getActivity(), "OTP has been sent to the entered mobile number!");
                            else
                                Helper.showSuccessToast(getActivity(), "OTP has been sent to the entered email id!");
                            startResendTimer();
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Helper.dismissProgressDialog();
                        // countDownTimer is set in onCreateView before any resend click is
                        // possible, so it is non-null here.
                        countDownTimer.cancel();
                        viewHolder.timerLay.setVisibility(View.GONE);
                        viewHolder.resendLay.setVisibility(View.VISIBLE);
                        viewHolder.resend.setClickable(true);
                        if (getContext() != null)
                            viewHolder.resend.setBackground(getContext().getDrawable(R.drawable.round_button_active));

                        DataError error = Constants.getErrorMessage(throwable);
                        String msg = error.getError().getMessage();
                        int errorCode = error.getError().getCode();
                        // Server codes 1015 and 1012 with HTTP 422 show the server's message;
                        // other errors show no message.
                        if (errorCode == 1015 && ((retrofit2.adapter.rxjava.HttpException) throwable).code() == 422) {
                            Helper.showErrorToast(getActivity(), msg, R.drawable.error_icon_red);
                        } else if (errorCode == 1012 && ((retrofit2.adapter.rxjava.HttpException) throwable).code() == 422) {
                            Helper.showErrorToast(getActivity(), msg, R.drawable.error_icon_red);
                        }
                    }
                });
    }


    /**
     * Routes the back arrow's click to onBackClick.
     */
    private void setupBackButton(Activity activity) {
        viewHolder.back.setOnClickListener(view -> {
            onBackClick(view);
        });
    }


    /**
     * Counts 120000 ms in 1000 ms steps. Each tick hides resend and shows the whole seconds left,
     * e.g. 119400 ms shows 119; onFinish swaps the layouts back and makes resend clickable.
     */
    private void startResendTimer() {

        countDownTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                viewHolder.timerLay.setVisibility(View.VISIBLE);
                viewHolder.resendLay.setVisibility(View.GONE);
                viewHolder.resend.setClickable(false);
                // message is bound by the fragment, not the holder; it is hidden during the
                // countdown and shown when the countdown ends.
                message.setVisibility(View.GONE);

                if (getContext() != null)
                    viewHolder.resend.setBackground(getContext().getDrawable(R.drawable.round_button_inactive));
                viewHolder.time.setText(String.valueOf(millisUntilFinished / 1000));

            }

            public void onFinish() {
                viewHolder.timerLay.setVisibility(View.GONE);
                viewHolder.resendLay.setVisibility(View.VISIBLE);
                viewHolder.resend.setClickable(true);
                message.setVisibility(View.VISIBLE);
                if (getContext() != null)
                    viewHolder.resend.setBackground(getContext().getDrawable(R.drawable.round_button_active));
            }
        }.start();


    }
}
