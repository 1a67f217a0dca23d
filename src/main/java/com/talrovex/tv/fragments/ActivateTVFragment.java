/*
 * Drives a screen where the user types a six-character activation code, one character per box, and
 * sends it to the server to start a TV session. Each box's text watcher rebuilds the joined code
 * with collectOtp. A box moves focus forward when it holds one character and back when it empties.
 * The watcher then turns the action button on or off by whether the joined code is six characters
 * long. A click on the button re-checks the code and calls activateTv, which subscribes to the API
 * call off the main thread and keeps the subscription so onDestroyView can cancel it.
 */
package com.talrovex.tv.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.DataError;
import com.talrovex.tv.model.SignInRequest;
import com.talrovex.tv.model.User;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.google.gson.JsonObject;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Action1;

import rx.Subscription;

public class ActivateTVFragment extends Fragment {
    public static String TAG = ActivateTVFragment.class.getSimpleName();
    @BindView(R.id.title)
    MyTextView title;
    @BindView(R.id.message)
    MyTextView message;
    @BindView(R.id.sub_title)
    MyTextView sub_title;
    @BindView(R.id.text_otp)
    MyTextView otp_message;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.action_btn)
    GradientTextView verify;
    @BindView(R.id.otp1)
    MyEditText otp1;
    @BindView(R.id.otp2)
    MyEditText otp2;
    @BindView(R.id.otp3)
    MyEditText otp3;
    @BindView(R.id.otp4)
    MyEditText otp4;
    @BindView(R.id.otp5)
    MyEditText otp5;
    @BindView(R.id.otp6)
    MyEditText otp6;

    /**
     * Created in onCreateView from a RestClient bound to the fragment's context, so activateTv can
     * only run after the view has been created.
     */
    private ApiService apiService;
    /**
     * Holds the in-flight activation call so onDestroyView can unsubscribe it and no callback runs
     * after the view is torn down.
     */
    private Subscription activateSubscription;
    /**
     * Set from the "message" extra of the latest "otp" broadcast that carried a non-empty one.
     */
    String broadcastMessage;
    /**
     * Concatenation of the six boxes, rebuilt by collectOtp; its length, not its content, decides
     * whether the button is enabled.
     */
    private String otpCode;
    private String otp1Text;
    private String otp2Text;
    private String otp3Text;
    private String otp4Text;
    private String otp5Text;
    private String otp6Text;

    /**
     * Reads every box in order and joins them; an empty box adds nothing, so boxes 1, 2 and 4
     * holding 7, 3 and 9 give "739", length 3.
     */
    private void collectOtp(){
        otp1Text = otp1.getText().toString();
        otp2Text = otp2.getText().toString();
        otp3Text = otp3.getText().toString();
        otp4Text = otp4.getText().toString();
        otp5Text = otp5.getText().toString();
        otp6Text = otp6.getText().toString();
        otpCode = otp1Text+otp2Text+otp3Text+otp4Text+otp5Text+otp6Text;
    }

    /**
     * Changes the background drawable and the enabled flag together. The drawable is swapped only
     * while getContext is non-null, but the enabled flag is set either way. Enabling also hides
     * the keyboard because the code is then complete.
     */
    private void setVerifyEnabled(boolean value) {
        if (value) {
            if (getContext() != null) {
                verify.setBackground(getContext().getDrawable(R.drawable.round_button_active));
            }
            verify.setEnabled(true);
            Helper.dismissKeyboard(getActivity());

        } else {
            if (getContext() != null) {
                verify.setBackground(getContext().getDrawable(R.drawable.round_button_inactive));
            }

            verify.setEnabled(false);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_activate_t_v, container, false);
        ButterKnife.bind(this, view);

        apiService = new RestClient(getContext()).getApiService();
        // Keeps the display awake while this screen is up; the flag is added to the hosting
        // activity's window.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        title.setText("Activate TV");
        verify.setText("ACTIVATE");
        sub_title.setVisibility(View.GONE);
        // The button starts enabled before any box is filled, so the click handler's own length
        // checks are what stop a short code.
        verify.setEnabled(true);
        otp1.requestFocus();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard up so the focused first box can be typed into straight away.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        SpannableString word = new SpannableString("Once you enter the activation code & click \"ACTIVATE\" can stream seamlessly in TV");
        // Offsets 44 to 52, end exclusive, cover ACTIVATE inside the quotes: the opening quote is
        // at 43 and the word fills 44 through 51, so only that word turns white. Any edit to the
        // sentence means recomputing both offsets.
        word.setSpan(new ForegroundColorSpan(Color.WHITE), 44, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setText(word);
        // The first box has no backward focus step because no box comes before it.
        otp1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds otpCode before the length test so the enable check sees this box's new
                // value.
                collectOtp();
                // Exactly one character means the box is full: focus advances, and the button
                // enables only if all six boxes together make six characters. Zero or several
                // characters disable it.
                if(s.length() == 1){
                    otp2.requestFocus();
                    // Stored trimmed, but otpCode was already built from the untrimmed text by
                    // collectOtp.
                    otp1Text = s.toString().trim();
                    setVerifyEnabled(otpCode.length()==6);
                } else {
                    setVerifyEnabled(false);
                }
            }


        });

        otp2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,int before,
                                      int count) {
                // When this box becomes empty, for example after a delete, focus returns to the
                // previous box so deleting can continue backwards.
                if(otp2.length()==0){
                    otp1.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                collectOtp();
                if(s.length() == 1){
                    otp3.requestFocus();
                    otp2Text = s.toString().trim();
                    setVerifyEnabled(otpCode.length()==6);
                } else {
                    setVerifyEnabled(false);
                }
            }
        });

        otp3.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,int before,
                                      int count) {
                // Same backward step as the second box, here to otp2.
                if(otp3.length()==0){
                    otp2.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                collectOtp();
                if(s.length() == 1){
                    otp4.requestFocus();
                    otp3Text = s.toString().trim();
                    setVerifyEnabled(otpCode.length()==6);
                } else {
                    setVerifyEnabled(false);
                }
            }
        });

        otp4.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,int before,
                                      int count) {
                // Same backward step, to otp3.
                if(otp4.length()==0){
                    otp3.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                collectOtp();
                if(s.length() == 1){
                    otp5.requestFocus();
                    otp4Text = s.toString().trim();
                    setVerifyEnabled(otpCode.length()==6);
                } else {
                    setVerifyEnabled(false);
                }
            }
        });

        otp5.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,int before,
                                      int count) {
                // Same backward step, to otp4.
                if(otp5.length()==0){
                    otp4.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                collectOtp();
                if(s.length() == 1){
                    otp6.requestFocus();
                    otp5Text = s.toString().trim();
                    setVerifyEnabled(otpCode.length()==6);
                } else {
                    setVerifyEnabled(false);
                }
            }
        });

        otp6.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,int before,
                                      int count) {

                // Same backward step, to otp5.
                if(otp6.length()==0){
                    otp5.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                collectOtp();
                // Last box: focus stays here, and one character enables the button once the other
                // five boxes are filled.
                if(s.length() == 1){
                    otp6Text = s.toString().trim();
                    setVerifyEnabled(otpCode.length()==6);
                } else {
                    setVerifyEnabled(false);
                }
            }
        });


        // Registered each time the view is created and unregistered in onPause, so "otp"
        // broadcasts sent while the fragment is paused are not received.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(otpReceiver, new IntentFilter("otp"));
        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(otpReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private final BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or empty "message" extra is ignored, which leaves the previously stored
            // value in place.
            if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("message"))) {
                String getMessage = intent.getStringExtra("message");
                broadcastMessage = getMessage;
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Null until activateTv has run; unsubscribing drops any pending result so neither
        // callback touches views or the activity after the view is gone.
        if (activateSubscription != null) {
            activateSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Navigates back first, then hides the keyboard.
                getActivity().onBackPressed();
                Helper.dismissKeyboard(getActivity());
            }
        });

        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                collectOtp();
                // Re-checked at click time because the button can be enabled while boxes are
                // empty. No characters shows the enter-code message, one to five shows the
                // wrong-pin message, and six sends the request.
                if (TextUtils.isEmpty(otpCode)) {
                    Helper.showWrongOTPToast(getActivity(), getString(R.string.enter_code));
                } else if (otpCode.length() < 6) {
                    Helper.showWrongOTPToast(getActivity(), getString(R.string.wrong_pin));
                } else {
                    activateTv();
                }
            }
        });
    }

    /**
     * Builds a sign-in request whose user token is the joined code, with session id and region
     * read from preferences. It runs the call on a new thread and handles the outcome on the main
     * thread.
     */
    public void activateTv() {

        SignInRequest request = new SignInRequest();
        request.setAuthToken("YOUR_AUTH_TOKEN");
        User user = new User();
        user.setToken(otpCode);
        user.setSessionId(PreferenceHandler.getSessionId(getActivity()));
        user.setRegion(PreferenceHandler.getCallingCode2(getActivity()));
        request.setUser(user);
        // Kept so onDestroyView can cancel it.
        activateSubscription = apiService.generateSessionForTV(request).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject tvShowFeed) {

                        // The response body is not read. The user gets a success toast, the
                        // progress dialog and keyboard are dismissed, and the screen navigates
                        // back.
                        Helper.showSuccessToast(getActivity(), "Activated TV Successfully");
                        Helper.dismissProgressDialog();
                        Helper.dismissKeyboard(getActivity());
                        getActivity().onBackPressed();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Helper.dismissKeyboard(getActivity());
                        Helper.dismissProgressDialog();
                        try {
                            // Turns the failure into a DataError. Code 5002 gets an error toast
                            // with a red icon; any other code gets the wrong-code toast. Both show
                            // the server message, or an empty string when there is no error
                            // object.
                            DataError errorMessage = Constants.getErrorMessage(throwable);
                            String message = "";
                            if (errorMessage.getError() != null)
                                message = errorMessage.getError().getMessage();

                            /**
                             * Checking error code. if error code is 5002, show customised toast
                             */
                            if (errorMessage.getError().getCode() == 5002) {
                                Helper.showErrorToast(getActivity(), message, R.drawable.error_icon_red);
                            } else {
                                Helper.showWrongOTPToast(getActivity(), message);
                            }
                        } catch (Exception e) {
                            // If reading the error throws, the exception is only printed, so no
                            // toast appears.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
