/*
 * Runs the one-time-code step of registration by phone number or by email. onCreateView reads the
 * mode and identifier from the arguments, shows them, starts a 90-second resend countdown and
 * wires four single-character boxes so that submitOtp runs once all four hold a character.
 * submitOtp checks the code and calls verifyPhoneOtp or verifyEmailOtp; their success handlers
 * start fetchUserPlans, store the returned account data and open the profile picker. The resend
 * button asks for a new code through the login call and restarts the countdown. Every network call
 * runs on a new thread and delivers its result on the main thread, and each step reads the mode
 * from the arguments again.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.MainActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.KeyboardUtils;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.dialogs.WhoIsWatchingRegistrationDialog;
import com.talrovex.tv.model.CurrentActivePlan;
import com.talrovex.tv.model.DataError;
import com.talrovex.tv.model.Login;
import com.talrovex.tv.model.UserDataRequest;
import com.talrovex.tv.model.UserPlansModel;
import com.talrovex.tv.model.UserRequest;
import com.talrovex.tv.model.VerifyOtp;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;

import analytics2.EventLogger;
import analytics2.FirebaseEventTracker;
import analytics3.AnalyticsKeys;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Expects arguments with either a mobileRegister key plus user_id, otp and from, or an
 * emailRegister key plus email_id, otp and from; only the presence of the mode key matters, not
 * its value.
 */
public class RegisterOtpFragment extends Fragment {
    public static String TAG = RegisterOtpFragment.class.getSimpleName();
    /**
     * Display copy of userId without a leading 91; it is set only when userId starts with 91.
     */
    String phoneNumber;
    /**
     * Phone identifier from the user_id argument, sent unchanged, country code included, to
     * verification and placed in the email field of phone resend requests.
     */
    String userId;
    /**
     * Code from the otp argument, replaced by the code returned in each successful resend
     * response.
     */
    String otp;
    EventLogger otpReader;
    /**
     * Resend countdown; startResendTimer replaces it, and onDestroy and the resend failure handler
     * cancel it.
     */
    CountDownTimer resendTimer;
    String emailId;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Caller tag from the from argument; when it equals AccountDetailsFragment.TAG, submitOtp
     * sends type update_msisdn instead of register.
     */
    String fromScreen;
    @BindView(R.id.title)
    MyTextView title;
    @BindView(R.id.message)
    MyTextView message;
    /**
     * Either phone number or email id, the same labels sent as login method to analytics.
     */
    private String identifierType;
    /**
     * Views of the code layout (digit boxes, timer and resend areas, labels), created in
     * onCreateView and used by every later callback and the timer.
     */
    private OtpScreen.ViewHolder viewHolder;
    /**
     * Last read text of each digit box, refreshed together by readOtpDigits.
     */
    private String otpDigit1;
    private String otpDigit2;
    private String otpDigit3;
    private String otpDigit4;
    /**
     * The four boxes joined in order; null before the first edit and again after a successful
     * resend until readOtpDigits runs.
     */
    private String enteredOtp;
    private FirebaseEventTracker analyticsTracker;
    private ApiService apiService;
    /**
     * Latest non-empty message text received by otpSmsReceiver.
     */
    String receivedMessage;

    /**
     * getData() must be non-null, as every line dereferences it. Each field is copied to
     * preferences only when the response carries it, so a missing field leaves the earlier stored
     * value in place.
     */
    private void onPhoneOtpVerified(VerifyOtp verifyOtpModel) {
        if (verifyOtpModel.getData().getUserSigninId() != null)
            PreferenceHandler.setUserSignInId(getContext(), verifyOtpModel.getData().getUserSigninId());

        if (verifyOtpModel.getData().getUserId() != null)
            PreferenceHandler.setUserLoginId(getContext(), verifyOtpModel.getData().getUserId());

        if (!TextUtils.isEmpty(verifyOtpModel.getData().getMobileNumber()))
            PreferenceHandler.setMobileNo(getActivity(), verifyOtpModel.getData().getMobileNumber());

        // The logged-in flag is set only together with a session id, so a response without a
        // session leaves the login state as it was.
        if (verifyOtpModel.getData().getSession() != null) {
            PreferenceHandler.setSessionId(getActivity(), verifyOtpModel.getData().getSession());
            PreferenceHandler.setIsLoggedIn(getActivity(), true);
        }
        // Written only when true, so a false response never clears a password flag stored earlier.
        if (verifyOtpModel.getIs_password_present()) {
            PreferenceHandler.setPasswordSet(getContext(), verifyOtpModel.getIs_password_present());
        }
        if (!TextUtils.isEmpty(verifyOtpModel.getData().getEmailId()))
            PreferenceHandler.setUserEMailId(getActivity(), verifyOtpModel.getData().getEmailId());

        PreferenceHandler.setPreviousRegion(getActivity(), PreferenceHandler.getPreviousRegion(getActivity()));
        Map<String, Object> params1 = new HashMap<>();
        params1.put(AnalyticsKeys.instance.getLoginMethodKey(), "phone number");
        params1.put(AnalyticsKeys.instance.getUserIdKey(), verifyOtpModel.getData().getUserId());
        Helper.getCommonEventData(getActivity(), params1);
        Helper.showSuccessToast(getActivity(), "Registered Successfully");

        // Who is watching: picking a profile opens home; a new profile can be added first.
        Helper.addFragment(getActivity(), new WhoIsWatchingRegistrationDialog(), WhoIsWatchingRegistrationDialog.TAG);
    }

    /**
     * Stores the same account fields as onPhoneOtpVerified, with the same only-when-present rule,
     * plus the three GDPR values, each written only when non-null.
     */
    private void onEmailOtpVerified(VerifyOtp verifyOtpModel) {
        if (verifyOtpModel.getData().getUserSigninId() != null)
            PreferenceHandler.setUserSignInId(getContext(), verifyOtpModel.getData().getUserSigninId());

        if (verifyOtpModel.getData().getGdpr_flag() != null) {
            PreferenceHandler.setGDPRflag(getActivity(), verifyOtpModel.getData().getGdpr_flag());
        }
        if (verifyOtpModel.getData().getGdpr_title() != null) {
            PreferenceHandler.setgdprTitle(getActivity(), verifyOtpModel.getData().getGdpr_title());
        }
        if (verifyOtpModel.getData().getGdpr_message() != null) {
            PreferenceHandler.setgdprmessage(getActivity(), verifyOtpModel.getData().getGdpr_message());
        }
        if (verifyOtpModel.getData().getUserId() != null)
            PreferenceHandler.setUserLoginId(getContext(), verifyOtpModel.getData().getUserId());
        if (!TextUtils.isEmpty(verifyOtpModel.getData().getMobileNumber()))
            PreferenceHandler.setMobileNo(getActivity(), verifyOtpModel.getData().getMobileNumber());
        if (verifyOtpModel.getIs_password_present()) {
            PreferenceHandler.setPasswordSet(getContext(), verifyOtpModel.getIs_password_present());
        }
        // Besides the session and login flag, marks login by email in the two global Constants
        // flags, which are set only when a session id is present.
        if (verifyOtpModel.getData().getSession() != null) {
            PreferenceHandler.setSessionId(getActivity(), verifyOtpModel.getData().getSession());
            PreferenceHandler.setIsLoggedIn(getActivity(), true);
            Constants.IS_FROM_LOGIN_EMAIL = true;
            Constants.LOGGED_IN_WITH_EMAIL = true;
        }
        if (!TextUtils.isEmpty(verifyOtpModel.getData().getEmailId()))
            PreferenceHandler.setUserEMailId(getActivity(), verifyOtpModel.getData().getEmailId());

        PreferenceHandler.setPreviousRegion(getActivity(), PreferenceHandler.getPreviousRegion(getActivity()));

        Map<String, Object> params1 = new HashMap<>();
        params1.put(AnalyticsKeys.instance.getLoginMethodKey(), "email id");
        params1.put(AnalyticsKeys.instance.getUserIdKey(), verifyOtpModel.getData().getUserId());
        Helper.getCommonEventData(getActivity(), params1);

        Helper.showSuccessToast(getActivity(), "Registered Successfully");

        // Who is watching: picking a profile opens home; a new profile can be added first.
        Helper.addFragment(getActivity(), new WhoIsWatchingRegistrationDialog(), WhoIsWatchingRegistrationDialog.TAG);
    }

    /**
     * Formats a digit string for display, e.g. 9876543210 gives 98,7654,3210.
     */
    public static String formatNumber(String mobileNo) {
        // With several grouping separators, DecimalFormat uses the interval after the last one, so
        // digits group by four from the right.
        DecimalFormat decimalFormat = new DecimalFormat("###,###,####");
        try {
            // Leading zeros are lost, so 0123 formats as 123; null, text with spaces or dashes,
            // and numbers beyond long range throw and go to the catch.
            long number = Long.parseLong(mobileNo);
            return decimalFormat.format(number);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Returns the input unchanged, null included, so callers must handle a null result.
            return mobileNo;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register_otp, container, false);
        // Binds back, title and message before any of them is used below.
        ButterKnife.bind(this, view);
        // The holder supplies the digit boxes, timer and resend views; it must exist before
        // startResendTimer and the watchers below, which write to those views.
        viewHolder = new OtpScreen.ViewHolder(view);
        // Created here, so no request can run before the view is created.
        apiService = new RestClient(getContext()).getApiService();
        prepareActivity(getActivity());
        otpReader = new EventLogger(getActivity());
        analyticsTracker = FirebaseEventTracker.getInstance(getContext());
        // Keeps the activity window awake while the code is being entered.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so digits can be typed at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        // Phone mode: the mobileRegister key only has to be present.
        if (getArguments() != null && getArguments().getString("mobileRegister") != null) {
            viewHolder.text_otp.setText(R.string.otp_screen_txt);
            if (getArguments() != null) {
                userId = getArguments().getString("user_id");
                otp = getArguments().getString("otp");
                Toast.makeText(getActivity(), otp, Toast.LENGTH_LONG);
                fromScreen = getArguments().getString("from");
                // Strip the country code before display
                if (userId.startsWith("91")) {
                    // E.g. user_id 919876543210 becomes 9876543210.
                    phoneNumber = userId.substring(2);
                }
                // formatNumber returns null only when phoneNumber is null; otherwise the commas
                // become spaces, so 98,7654,3210 shows as 98 7654 3210.
                String maskedNumber = formatNumber(phoneNumber);
                String displayNumber = maskedNumber != null ? maskedNumber.replaceAll(",", " ") : maskedNumber;
                identifierType = "phone number";
                viewHolder.number_txt.setText(displayNumber);
                message.setText(R.string.otp_message);
            }
        }

        // Checked on its own rather than as an else, so if both keys were present the email texts
        // set here would replace the phone ones.
        if (getArguments() != null && getArguments().getString("emailRegister") != null) {
            viewHolder.text_otp.setText(R.string.otp_screen_txt_for_email);
            if (getArguments() != null) {
                emailId = getArguments().getString("email_id");
                identifierType = "email id";
                otp = getArguments().getString("otp");
                fromScreen = getArguments().getString("from");
                viewHolder.number_txt.setText(emailId);
                message.setText(R.string.otp_message_for_email);
            }
        }

        viewHolder.title.setText("OTP Verification");
        // Starts the first countdown; the resend area stays hidden and disabled until it finishes.
        startResendTimer();
        title.setText("OTP Verification");


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the activity's own back handling rather than popping this fragment
                // directly.
                getActivity().onBackPressed();
            }
        });

        // Each box watcher rebuilds enteredOtp from all four boxes, then, when its own box holds
        // one character, moves focus on and submits once the total is four characters. E.g. boxes
        // one to three holding 1, 2, 3 give 123 and nothing is sent; typing 4 in box four gives
        // 1234 and submitOtp runs.
        viewHolder.otp1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                readOtpDigits();
                if (editable.length() == 1) {
                    viewHolder.otp2.requestFocus();
                    otpDigit1 = editable.toString().trim();
                    // enteredOtp was just rebuilt by readOtpDigits, so it is non-null here.
                    boolean otpLength = enteredOtp.length() == 4;
                    submitIfComplete(otpLength);
                } else {
                    // An emptied box never submits.
                    submitIfComplete(false);
                }
            }
        });

        viewHolder.otp2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Backspace support: when box two becomes empty, focus returns to box one.
                if (viewHolder.otp2.length() == 0) {
                    viewHolder.otp1.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                readOtpDigits();
                if (editable.length() == 1) {
                    viewHolder.otp3.requestFocus();
                    otpDigit2 = editable.toString().trim();
                    boolean otpLength = enteredOtp.length() == 4;
                    submitIfComplete(otpLength);
                } else {
                    submitIfComplete(false);
                }
            }
        });

        viewHolder.otp3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Same backward step from box three to box two.
                if (viewHolder.otp3.length() == 0) {
                    viewHolder.otp2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                readOtpDigits();
                if (editable.length() == 1) {
                    viewHolder.otp4.requestFocus();
                    otpDigit3 = editable.toString().trim();
                    boolean otpLength = enteredOtp.length() == 4;
                    submitIfComplete(otpLength);
                } else {
                    submitIfComplete(false);
                }
            }
        });

        viewHolder.otp4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Same backward step from box four to box three.
                if (viewHolder.otp4.length() == 0) {
                    viewHolder.otp3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                readOtpDigits();
                if (editable.length() == 1) {
                    // The last box has no next box to focus; submission depends only on the total
                    // length.
                    otpDigit4 = editable.toString().trim();
                    boolean otpLength = enteredOtp.length() == 4;
                    submitIfComplete(otpLength);
                } else {
                    submitIfComplete(false);
                }
            }
        });

        // When the keyboard appears the activity returns to full-screen view; when it is reported
        // hidden but Helper still sees it as visible, it is dismissed.
        KeyboardUtils.addKeyboardToggleListener(getActivity(), new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if (isVisible) {
                    Helper.fullScreenView(getActivity());
                } else {
                    if (Helper.isKeyboardVisible(getActivity())) {
                        Helper.dismissKeyboard(getActivity());
                    }
                }
            }
        });

        // Listens for local broadcasts with action otp; this registration is undone in onPause, so
        // messages arrive only between these two calls.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                otpSmsReceiver,
                new IntentFilter("otp"));

        return view;
    }

    /**
     * Kept as a final field because LocalBroadcastManager unregisters by the same receiver
     * instance.
     */
    private final BroadcastReceiver otpSmsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A null intent or a missing or empty message extra is ignored and the earlier
            // receivedMessage stays.
            if (intent == null || TextUtils.isEmpty(intent.getStringExtra("message"))) {
                return;
            } else {
                String messageBody = intent.getStringExtra("message");
                receivedMessage = messageBody;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish no longer write to the views of a destroyed
        // fragment; resendTimer is set in onCreateView, so this relies on that having run.
        resendTimer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(otpSmsReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds a resend request for the current mode and passes it to resendOtp. The phone
        // request carries the stored sign-in id, region, type msisdn and userId in the email
        // field; the email request carries emailId and type email. Only the email branch shows a
        // progress dialog, which both resendOtp handlers dismiss.
        viewHolder.resendLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getArguments() != null && getArguments().getString("mobileRegister") != null) {
                    String regionName = PreferenceHandler.getRegion(getActivity());
                    String registeredMobileNo = PreferenceHandler.getUserSignInId(getActivity());
                    String sessionId = PreferenceHandler.getSessionId(getActivity());

                    UserDataRequest tokenRequest = new UserDataRequest();
                    tokenRequest.setUserSigninId(registeredMobileNo);
                    tokenRequest.setRegion(regionName);
                    tokenRequest.setDeviceType("android");
                    tokenRequest.setEmail_id(userId);
                    tokenRequest.setType("msisdn");
                    UserRequest tokenLoginRequest = new UserRequest();
                    tokenLoginRequest.setAuthToken("AUTH_TOKEN_PLACEHOLDER");
                    tokenLoginRequest.setUser(tokenRequest);
                    resendOtp(tokenLoginRequest);
                } else {
                    String regionName = PreferenceHandler.getRegion(getActivity());

                    UserDataRequest tokenRequest = new UserDataRequest();
                    tokenRequest.setEmail_id(emailId);
                    tokenRequest.setRegion(regionName);
                    tokenRequest.setDeviceType("android");
                    tokenRequest.setType("email");
                    UserRequest tokenLoginRequest = new UserRequest();
                    tokenLoginRequest.setAuthToken("AUTH_TOKEN_PLACEHOLDER");
                    tokenLoginRequest.setUser(tokenRequest);
                    Helper.showProgressDialog(getActivity());
                    resendOtp(tokenLoginRequest);
                }
            }
        });
    }

    /**
     * Loads the plans for the given session and stores the first current active plan's title and
     * status. A status of active in any letter case gives user state subscribed, any other gives
     * anonymous, and the raw status is saved as well.
     */
    private void fetchUserPlans(String session) {
        Helper.showProgressDialog(getActivity());
        apiService.getUserPlans(session)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<UserPlansModel>() {
                    @Override
                    public void call(UserPlansModel userPlansModel) {
                        try {
                            Helper.dismissProgressDialog();
                            // Storing runs only when getPreviousPlans is non-null; an exception
                            // inside, such as an empty current plan list at get(0), is caught and
                            // printed and nothing more is stored.
                            if (userPlansModel != null && userPlansModel.getPreviousPlans() != null) {
                                CurrentActivePlan currentPlan = userPlansModel.getCurrentActivePlans().get(0);
                                final String planType = currentPlan.getPlanTitle();
                                PreferenceHandler.setUserPlanType(getActivity(), planType);
                                if (userPlansModel.getCurrentActivePlans().get(0).getPlanStatus().equalsIgnoreCase("active")) {
                                    PreferenceHandler.setUserState(getContext(), "subscribed");
                                } else {
                                    PreferenceHandler.setUserState(getActivity(), "anonymous");
                                }
                                PreferenceHandler.setSubscriptionStatus(getContext(), userPlansModel.getCurrentActivePlans().get(0).getPlanStatus());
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
                        DataError dataError = Constants.getErrorMessage(throwable);
                        String errorMessage = dataError.getError().getMessage();
                        int errorCode = dataError.getError().getCode();
                        // Skipped once the fragment is detached, as getActivity then returns null.
                        if (getActivity() != null) {
                            // The cast to HttpException is reached only when errorCode is 1016,
                            // because && short-circuits; then an HTTP 422 clears the login data,
                            // shows the session-expired screen and deletes search history.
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
     * Reads all four boxes fresh on each call, so enteredOtp matches the screen whichever box
     * changed; an empty box adds nothing, so 1, empty, 3, 4 gives 134 of length three.
     */
    private void readOtpDigits() {
        otpDigit1 = viewHolder.otp1.getText().toString();
        otpDigit2 = viewHolder.otp2.getText().toString();
        otpDigit3 = viewHolder.otp3.getText().toString();
        otpDigit4 = viewHolder.otp4.getText().toString();
        enteredOtp = otpDigit1 + otpDigit2 + otpDigit3 + otpDigit4;
    }

    /**
     * Calls submitOtp only when given true; the watchers pass the result of their four-character
     * check.
     */
    private void submitIfComplete(boolean shouldProceed) {
        if (shouldProceed) {
            submitOtp();
        }
    }

    /**
     * Asks for a new code through the login endpoint with action registration. A response without
     * data only dismisses the progress dialog; otherwise the new code is kept and the countdown
     * restarts.
     */
    private void resendOtp(UserRequest tokenLoginRequest) {
        apiService.login("registration", tokenLoginRequest)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Login>() {
                    @Override
                    public void call(Login loginModel) {
                        Helper.dismissProgressDialog();
                        if (loginModel != null && loginModel.getData() != null) {
                            otp = loginModel.getData().getOtp();
                            if (getArguments() != null && getArguments().getString("mobileRegister") != null) {
                                Helper.showSuccessToast(getActivity(), "OTP sent to your Registered Mobile number");
                            } else {
                                Helper.showSuccessToast(getActivity(), "OTP sent to your Registered Email Id");
                            }
                            // Clearing enteredOtp means no stale code remains until the next box
                            // edit rebuilds it.
                            if (enteredOtp != null) {
                                enteredOtp = null;
                            }
                            startResendTimer();
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        //OnError get the error here
                        Helper.dismissProgressDialog();
                        // Cancelling and showing the resend area at once lets the user retry
                        // without waiting for the countdown.
                        resendTimer.cancel();
                        viewHolder.timerLay.setVisibility(View.GONE);
                        viewHolder.resendLay.setVisibility(View.VISIBLE);
                        viewHolder.resend.setClickable(true);
                        if (RegisterOtpFragment.this.getContext() != null) {
                            viewHolder.resend.setBackground(RegisterOtpFragment.this.getContext().getDrawable(R.drawable.round_button_active));
                        }
                        DataError dataError = Constants.getErrorMessage(throwable);
                        String errorMessage = dataError.getError().getMessage();
                        int errorCode = dataError.getError().getCode();
                        // A wrong-code toast appears only for code 1015 or 1012 together with HTTP
                        // 422; other failures show no message. The cast is reached only after the
                        // code matches.
                        if (errorCode == 1015 && ((retrofit2.adapter.rxjava.HttpException) throwable).code() == 422) {

                            Helper.showWrongOTPToast(getActivity(), errorMessage);
                        } else if (errorCode == 1012 && ((retrofit2.adapter.rxjava.HttpException) throwable).code() == 422) {
                            Helper.showWrongOTPToast(getActivity(), errorMessage);
                        }
                    }
                });
    }

    /**
     * Counts down 90 seconds in one-second ticks and toggles the timer and resend areas; the
     * background is changed only while a context exists, because the timer can still fire after
     * the fragment detaches.
     */
    private void startResendTimer() {
        resendTimer = new CountDownTimer(90000, 1000) {
            @Override
            public void onFinish() {
                // On finish the resend area becomes visible, clickable and active, and the message
                // explains that a new code will be sent.
                viewHolder.timerLay.setVisibility(View.GONE);
                viewHolder.resendLay.setVisibility(View.VISIBLE);
                viewHolder.resend.setClickable(true);
                if (RegisterOtpFragment.this.getContext() != null) {
                    viewHolder.resend.setBackground(RegisterOtpFragment.this.getContext().getDrawable(R.drawable.round_button_active));
                }
                message.setVisibility(View.VISIBLE);
                message.setText(R.string.otp_will_be_sent_to_this_number);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick keeps the timer area shown and the resend area hidden and disabled.
                viewHolder.timerLay.setVisibility(View.VISIBLE);
                viewHolder.resendLay.setVisibility(View.GONE);
                viewHolder.resend.setClickable(false);
                if (getContext() != null) {
                    viewHolder.resend.setBackground(getContext().getDrawable(R.drawable.round_button_inactive));
                }
                // Whole seconds left by integer division, e.g. 89500 ms shows 89.
                viewHolder.time.setText(String.valueOf(millisUntilFinished / 1000));
            }
        };
        resendTimer.start();
    }

    /**
     * Verifies enteredOtp against the full userId with device name, platform and device id.
     */
    private void verifyPhoneOtp(UserRequest verifyOtpRequest) {
        apiService.verifyOtpLogin(enteredOtp, userId, Helper.getDeviceName(), "android", Helper.getDeviceId(getActivity()))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<VerifyOtp>() {
                    @Override
                    public void call(VerifyOtp verifyOtpModel) {
                        Helper.dismissProgressDialog();
                        if (verifyOtpModel != null) {
                            Helper.showProgressDialog(getActivity());
                            // fetchUserPlans only subscribes here, so onPhoneOtpVerified and the
                            // login-origin flag are stored before the plan result arrives.
                            fetchUserPlans(verifyOtpModel.getData().getSession());
                            onPhoneOtpVerified(verifyOtpModel);
                            PreferenceHandler.setIsFromLogIn(getActivity(), true);
                            Helper.dismissProgressDialog();
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        throwable.printStackTrace();
                        Helper.dismissProgressDialog();
                        DataError dataError = Constants.getErrorMessage(throwable);
                        String errorMessage = dataError.getError().getMessage();
                        int errorCode = dataError.getError().getCode();
                        // A wrong-code toast needs code 1017 or 1063 together with HTTP 422; the
                        // cast runs only after the code matches.
                        if (errorCode == 1017 && ((retrofit2.adapter.rxjava.HttpException) throwable).code() == 422) {

                            Helper.showWrongOTPToast(getActivity(), errorMessage);
                        } else if (errorCode == 1063 && ((retrofit2.adapter.rxjava.HttpException) throwable).code() == 422) {
                            Helper.showWrongOTPToast(getActivity(), errorMessage);
                        }
                        // An analytics event with the error message and login method is sent on
                        // every failure, whether or not a toast was shown.
                        Map<String, Object> params = new HashMap<>();
                        params.put(AnalyticsKeys.instance.getErrorMessageKey(), errorMessage);
                        params.put(AnalyticsKeys.instance.getLoginMethodKey(), "phone number");
                        Helper.getCommonEventData(getActivity(), params);

                    }
                });
    }

    /**
     * Checks the boxes, then starts verification for the active mode.
     */
    public void submitOtp() {
        readOtpDigits();
        // No character in any box gives the pin_empty toast; one to three characters give
        // wrong_pin; four or more go on to verification.
        if (TextUtils.isEmpty(enteredOtp)) {
            Helper.showWrongOTPToast(getActivity(), getString(R.string.pin_empty));
        } else if (enteredOtp.length() < 4) {
            Helper.showWrongOTPToast(getActivity(), getString(R.string.wrong_pin));
        } else {
            // The phone and email checks are separate ifs, each running on its own argument key.
            if (getArguments() != null && getArguments().getString("mobileRegister") != null) {
                String phoneNo = getArguments().getString("user_id");
                String Region = PreferenceHandler.getRegion(getActivity());

                UserDataRequest verfiyOtpRequest = new UserDataRequest();
                verfiyOtpRequest.setMobileNumber(phoneNo);
                verfiyOtpRequest.setOtp(enteredOtp);
                // fromScreen must be non-null here, so the from argument is required; a caller
                // equal to AccountDetailsFragment.TAG sends update_msisdn with the stored sign-in
                // id, any other sends register.
                if (fromScreen.equals(AccountDetailsFragment.TAG)) {
                    String userss = PreferenceHandler.getUserSignInId(getActivity());
                    verfiyOtpRequest.setType("update_msisdn");
                    verfiyOtpRequest.setUserSigninId(userss);
                } else
                    verfiyOtpRequest.setType("register");
                verfiyOtpRequest.setRegion(Region);
                verfiyOtpRequest.setDeviceType("android");


                UserRequest veriFyOtpRequestModel = new UserRequest();
                veriFyOtpRequestModel.setAuthToken("AUTH_TOKEN_PLACEHOLDER");
                veriFyOtpRequestModel.setUser(verfiyOtpRequest);

                verifyPhoneOtp(veriFyOtpRequestModel);
            }

            if (getArguments() != null && getArguments().getString("emailRegister") != null) {
                String emailId = getArguments().getString("email_id");
                String Region = PreferenceHandler.getRegion(getActivity());

                UserDataRequest verifyOtpRequest = new UserDataRequest();
                verifyOtpRequest.setEmail_id(emailId);
                verifyOtpRequest.setOtp(enteredOtp);
                // Same caller rule as in the phone branch.
                if (fromScreen.equals(AccountDetailsFragment.TAG)) {
                    String usersign = PreferenceHandler.getUserSignInId(getActivity());
                    verifyOtpRequest.setType("update_msisdn");
                    verifyOtpRequest.setUserSigninId(usersign);
                } else
                    verifyOtpRequest.setType("register");
                verifyOtpRequest.setRegion(Region);
                verifyOtpRequest.setType("type");


                UserRequest verifyOtpRequestModel = new UserRequest();
                verifyOtpRequestModel.setAuthToken("AUTH_TOKEN_PLACEHOLDER");
                verifyOtpRequestModel.setUser(verifyOtpRequest);

                verifyEmailOtp(verifyOtpRequestModel);
            }
        }
    }

    /**
     * Verifies enteredOtp against emailId; on success it starts fetchUserPlans and then stores the
     * account through onEmailOtpVerified, which runs before the plan result arrives. No
     * login-origin flag is set here.
     */
    public void verifyEmailOtp(UserRequest verifyOtpRequestModel) {
        apiService.verifyOtpLogin(enteredOtp, emailId, Helper.getDeviceName(), "android", Helper.getDeviceId(getActivity()))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<VerifyOtp>() {
                    @Override
                    public void call(VerifyOtp verifyOtpModel) {
                        Helper.dismissProgressDialog();
                        if (verifyOtpModel != null) {
                            fetchUserPlans(verifyOtpModel.getData().getSession());
                            onEmailOtpVerified(verifyOtpModel);
                            Helper.dismissProgressDialog();
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        throwable.printStackTrace();
                        Helper.dismissProgressDialog();
                        DataError dataError = Constants.getErrorMessage(throwable);
                        String errorMessage = dataError.getError().getMessage();
                        int errorCode = dataError.getError().getCode();
                        if (errorCode == 1017 && ((retrofit2.adapter.rxjava.HttpException) throwable).code() == 422) {

                            Helper.showWrongOTPToast(getActivity(), errorMessage);
                        } else if (errorCode == 1063) {
                            Helper.showWrongOTPToast(getActivity(), errorMessage);
                        }
                        // The failure is always logged to analytics with the error message and
                        // login method email id.
                        Map<String, Object> params = new HashMap<>();
                        params.put(AnalyticsKeys.instance.getErrorMessageKey(), errorMessage);
                        params.put(AnalyticsKeys.instance.getLoginMethodKey(), "email id");
                        Helper.getCommonEventData(getActivity(), params);

                    }
                });
    }

    private void prepareActivity(Activity activity) {
    }

    /**
     * Its only bound view is back, filled in and cleared by
     * RegisterOtpFragment$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.back)
        ImageView back;
    }
}
