/*
 * Runs a two-mode account recovery screen: the "password" argument picks either password reset by
 * user ID or user ID recovery by mobile number. onCreateView sets the isPassword flag and shows
 * one input field, and onViewCreated, which runs after it, attaches focus and text listeners only
 * to that field. The listeners switch the Next button on once the text reaches the required
 * length. A click copies the trimmed field text into mobileNumber or userId and calls the matching
 * request method. That method checks the input again, posts a UserRequest through ApiService off
 * the main thread and, on a response with data, opens ForgotOtpFragment.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.google.android.material.appbar.AppBarLayout;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Action1;

public class ForgotFragment extends Fragment {

    /**
     * Tag passed to Helper.removeCurrentFragment when the back arrow closes this screen.
     */
    public static final String TAG = ForgotFragment.class.getSimpleName();

    @BindView(R.id.back)
    AppCompatImageView back;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.title)
    MyTextView title;
    @BindView(R.id.sub_title)
    MyTextView sub_title;

    @BindView(R.id.action_btn)
    GradientTextView action_btn;

    @BindView(R.id.verifyText)
    MyTextView verifyText;

    @BindView(R.id.name_label)
    MyTextView name_label;

    @BindView(R.id.mobEditText)
    MyEditText mobEditText;

    @BindView(R.id.userIdEditText)
    MyEditText userIdEditText;
    /**
     * Set once from the arguments in onCreateView. Later read by onViewCreated, the click handler
     * and navigateToOtp to choose the mode.
     */
    private boolean isPassword = false;
    /**
     * Prefix kept at the start of the mobile field; the 13-character check includes it.
     */
    private  String callingCode ;
    private ApiService apiService;
    /**
     * Filled from the fields only on a Next click, so the request methods see the text as it was
     * at that click.
     */
    private String mobileNumber;

    private String userId;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.forgot_password, container, false);
        // Fills the @BindView fields; every view access below depends on this running first.
        ButterKnife.bind(this, view);
        RestClient restClient = new RestClient(getActivity());
        apiService = restClient.getApiService();
        if(getArguments()!=null){
           isPassword = getArguments().getBoolean("password");
        }
        // A non-empty Constants.CALLING_CODE wins; an empty one falls back to the stored
        // preference.
        callingCode =Constants.CALLING_CODE;
        if(callingCode.equals("")){
            callingCode =PreferenceHandler.getCallingCode(getActivity());
        }
        if(isPassword){
            title.setText(getString(R.string.forgot_password));
            name_label.setText("User ID");
            verifyText.setText(getString(R.string.user_id_verify));
            mobEditText.setVisibility(View.GONE);
            userIdEditText.setVisibility(View.VISIBLE);

        }else{
            title.setText(getString(R.string.forgot_id));
            name_label.setText("Mobile Number");
            verifyText.setText(getString(R.string.mobile_number_verify));
            mobEditText.setVisibility(View.VISIBLE);
            userIdEditText.setVisibility(View.GONE);
        }

        sub_title.setText("No worries provide details to continue");
        action_btn.setText("Next");
        // Starts disabled; only the text and focus listeners from onViewCreated turn it on.
        action_btn.setEnabled(false);


        action_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are read in either mode, but only the one matching isPassword is
                // used. Trimming matters because the request methods compare exact lengths.
                mobileNumber = mobEditText.getText().toString().trim();
                userId= userIdEditText.getText().toString().trim();
                if(isPassword){
                    requestPasswordReset();
                }else{
                    requestUserIdRecovery();
                }

        }
        });
        back.setOnClickListener(vc -> closeFragment(vc));
        // Keyboard show and hide events are routed to onKeyboardToggled.
        KeyboardUtils.addKeyboardToggleListener(getActivity(), isOpen -> onKeyboardToggled(isOpen));
        return view;

    }

    /**
     * Enabling also hides the keyboard, so reaching a valid length closes it without another tap.
     * Each state swaps the background drawable along with the enabled flag.
     */
    private void updateButtonState(boolean isNumberValid) {
        if (isNumberValid) {
            Helper.dismissKeyboard(getActivity());
            action_btn.setBackground(getContext().getDrawable(R.drawable.round_button_active));
            action_btn.setEnabled(true);
        } else {
            action_btn.setBackground(getContext().getDrawable(R.drawable.round_button_inactive));
            action_btn.setEnabled(false);

        }
    }

    private void closeFragment(View view) {
        String nextTag;
        nextTag = ForgotFragment.TAG;
        Helper.removeCurrentFragment(getActivity(), nextTag);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * On open, full-screen mode is applied again. On close, the keyboard is dismissed only if
     * Helper still reports it visible.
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
     * Listeners go only on the field that onCreateView left visible.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(isPassword){
            userIdEditText.setOnFocusChangeListener((v, hasFocus) -> onUserIdFocusChanged(v, hasFocus));
            userIdEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The button is only switched on here and never off. requestPasswordReset
                    // re-checks the length of 6 on click.
                    if(s.toString().trim().length()==6){
                        updateButtonState(true);
                    }
                }
            });

        }else {
            mobEditText.setOnFocusChangeListener((v, hasFocus) -> onMobileFocusChanged(v, hasFocus));
            mobEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps the calling code prefix in place while the field has focus
                    if (!s.toString().startsWith(callingCode) && s.toString().startsWith(callingCode) && mobEditText.hasFocus()) {
                        String text = s.toString();
                        mobEditText.setText(callingCode);
                        Selection.setSelection(mobEditText.getText(), mobEditText.getText().length());
                        return;
                    }
                    // If the prefix was deleted while the field has focus, the whole text is reset
                    // to the prefix and the cursor moves to its end.
                    if (!s.toString().startsWith(callingCode) && mobEditText.hasFocus()) {
                        mobEditText.setText(callingCode);
                        Selection.setSelection(mobEditText.getText(), mobEditText.getText().length());
                    }
                    // The whole text, prefix included, must be exactly 13 characters. Both
                    // branches run on every edit, so the button follows the current length.
                    if(s.toString().trim().length()==13){
                        updateButtonState(true);
                    }else {
                        updateButtonState(false);
                    }


                }
            });
        }
    }

    /**
     * Gaining focus does nothing. Losing focus with exactly 6 trimmed characters enables the
     * button.
     */
    private void onUserIdFocusChanged(View v, boolean hasFocus){
        if(hasFocus){
        ;
        }else{
            if(userIdEditText.getText().toString().trim().length()==6){
                updateButtonState(true);
            }
        }
    }

    private void onMobileFocusChanged(View v, boolean hasFocus) {
        // Nothing is done while a RegisterFragment is the current fragment.
        if (Helper.getCurrentFragment(getActivity()) instanceof RegisterFragment) {
            return;
        }

        if (hasFocus) {
            // The prefix is inserted 200 ms after focus arrives, through resetMobilePrefix. Losing
            // focus clears a field holding only the prefix, so it is not left behind.
            new Handler().postDelayed(this::resetMobilePrefix, 200);
        } else if (mobEditText.getText().toString().equalsIgnoreCase(callingCode)) {
            mobEditText.setText("");
        }
    }

    private void resetMobilePrefix() {
        // Fills only an empty field, so a number already typed is not overwritten.
        if (TextUtils.isEmpty(mobEditText.getText())) {
            mobEditText.setText(callingCode);
            Selection.setSelection(mobEditText.getText(), mobEditText.getText().length());
        }
    }
    /**
     * Builds the arguments for ForgotOtpFragment: the mode flag plus either the user ID or the
     * mobile number. "desc" is added only when the response data carries a description.
     */
    private void navigateToOtp(ApiResponse apiResponse) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("password",isPassword);
        if(isPassword){
            bundle.putString("user_id",userId);
            if(apiResponse.getData()!=null && apiResponse.getData().getDescription()!=null)
            bundle.putString("desc",apiResponse.getData().getDescription());
        }else{
            bundle.putString("mobile_no",mobileNumber);
        }

        Fragment fragment = new ForgotOtpFragment();
        fragment.setArguments(bundle);
        Helper.addFragment(getActivity(),fragment,ForgotOtpFragment.TAG);
    }

   /**
    * Checks run in order: empty input shows enter_user_id, a length other than 6 shows
    * please_enter_user_id, and otherwise the request is sent. The progress dialog opens before the
    * call, and each callback closes it.
    */
   private  void requestPasswordReset(){
       if (!TextUtils.isEmpty(userId)) {
           if (userId.length() == 6) {
               Helper.dismissKeyboard(getActivity());
               Helper.showProgressDialog(getActivity());
               String region = PreferenceHandler.getRegion(getActivity());
               UserDataRequest userDataRequest = new UserDataRequest();
               userDataRequest.setUserSigninId(userId);
               // The type "password" marks this as a password reset; requestUserIdRecovery sends
               // "user_id" instead.
               userDataRequest.setType("password");
               userDataRequest.setRegion(region);
               userDataRequest.setDeviceType("android");
               UserRequest request = new UserRequest();
               request.setAuthToken("YOUR_AUTH_TOKEN");
               request.setUser(userDataRequest);
               // The call runs on a new thread, and results are delivered on the main thread so
               // the callbacks can touch views and show toasts.
               apiService.forgotPassword(request)
                       .subscribeOn(rx.schedulers.Schedulers.newThread())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new Action1<ApiResponse>() {
                           @Override
                           public void call(ApiResponse apiResponse) {
                               Helper.dismissProgressDialog();
                               // A null response or missing data only closes the dialog, and the
                               // screen stays put.
                               if (apiResponse != null && apiResponse.getData() != null) {

                                   Helper.showToast(getActivity(), apiResponse.getData().getMessage(), R.drawable.ic_cross);
                                   navigateToOtp(apiResponse);
                               }
                           }
                       }, new Action1<Throwable>() {
                           @Override
                           public void call(Throwable throwable) {
                               throwable.printStackTrace();
                               Helper.dismissProgressDialog();
                               // Only application code 1015 or 1012 together with HTTP status 422
                               // shows an error toast. Any other failure only prints the stack
                               // trace.
                               DataError errorWithCode = Constants.getErrorMessage(throwable);
                               String msg = errorWithCode.getError().getMessage();
                               int code = errorWithCode.getError().getCode();
                               if (code == 1015 && ((retrofit2.adapter.rxjava.HttpException) throwable).code() == 422) {
                                   Helper.showErrorToast(getActivity(), msg, R.drawable.error_icon_red);

                               } else if (code == 1012 && ((retrofit2.adapter.rxjava.HttpException) throwable).code() == 422) {
                                   Helper.showErrorToast(getActivity(), msg, R.drawable.error_icon_red);
                               }
                           }
                       });
           } else {
               Helper.showToast(getActivity(), getString(R.string.please_enter_user_id), R.drawable.ic_cross);
           }

       } else {
           Helper.showToast(getActivity(), getString(R.string.enter_user_id), R.drawable.ic_cross);
       }
   }

    /**
     * Mirrors requestPasswordReset for the mobile field: an empty number shows number_empty, and a
     * length other than 13 shows number_valid. Otherwise the same request shape is sent with type
     * "user_id" and the mobile number.
     */
    private void requestUserIdRecovery() {

        if (!TextUtils.isEmpty(mobileNumber)) {
            if (mobileNumber.length() == 13) {
                Helper.dismissKeyboard(getActivity());
                Helper.showProgressDialog(getActivity());
                String region = PreferenceHandler.getRegion(getActivity());
                UserDataRequest userDataRequest = new UserDataRequest();
                userDataRequest.setMobileNumber(mobileNumber);
                userDataRequest.setType("user_id");
                userDataRequest.setRegion(region);
                userDataRequest.setDeviceType("android");
                UserRequest request = new UserRequest();
                request.setAuthToken("YOUR_AUTH_TOKEN");
                request.setUser(userDataRequest);
                // Same threading as forgotPassword: network work on a new thread and callbacks on
                // the main thread.
                apiService.forgotUserId(request)
                        .subscribeOn(rx.schedulers.Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ApiResponse>() {
                            @Override
                            public void call(ApiResponse apiResponse) {
                                Helper.dismissProgressDialog();
                                    if (apiResponse != null && apiResponse.getData() != null ) {

                                        Helper.showToast(getActivity(), apiResponse.getData().getMessage(), R.drawable.ic_cross);
                                        navigateToOtp(apiResponse);
                                    }
                                }

                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                Helper.dismissProgressDialog();
                                // Same filter as the password path: only code 1015 or 1012 with
                                // HTTP 422 reaches the user.
                                DataError errorWithCode = Constants.getErrorMessage(throwable);
                                String msg = errorWithCode.getError().getMessage();
                                int code = errorWithCode.getError().getCode();
                                if (code == 1015 && ((retrofit2.adapter.rxjava.HttpException) throwable).code() == 422) {
                                    Helper.showErrorToast(getActivity(), msg, R.drawable.error_icon_red);

                                } else if (code == 1012 && ((retrofit2.adapter.rxjava.HttpException) throwable).code() == 422) {
                                    Helper.showErrorToast(getActivity(), msg, R.drawable.error_icon_red);
                                }
                            }
                        });
            } else {
                Helper.showToast(getActivity(), getString(R.string.number_valid), R.drawable.ic_cross);
            }

        } else {
            Helper.showToast(getActivity(), getString(R.string.number_empty), R.drawable.ic_cross);
        }
    }
}
