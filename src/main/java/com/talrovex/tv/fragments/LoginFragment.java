/*
 * Lets a user sign in by ID or e-mail with a password, or start an OTP sign-in, and decides where
 * each result leads. Both paths check the ID field, show a progress dialog, call the API on a new
 * thread and handle the reply on the main thread. A server 422 shows the server's message; any
 * other failure shows a generic one. A password sign-in stores the returned user, session and
 * contact details, then either asks who is watching or restarts MainActivity, while the OTP path
 * hands over to OtpScreen. The forgot link picks a recovery screen from what was typed.
 */
package com.talrovex.tv.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.dialogs.WhoIsWatchingDialog;
import com.talrovex.tv.model.Data;
import com.talrovex.tv.model.DataError;
import com.talrovex.tv.model.Login;
import com.talrovex.tv.model.UserDataRequest;
import com.talrovex.tv.model.UserRequest;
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
 * Sign-in screen. The binding has two input fields: user_id takes the user ID or e-mail and
 * email_id takes the password. action_btn signs in with the password; click_on_verify sends an OTP
 * instead (to the mobile number when the stored calling code 2 is "IN", otherwise to the e-mail)
 * and opens OtpScreen.
 */
public class LoginFragment extends Fragment {

    /**
     * Passed as "from" to OtpScreen and WhoIsWatchingDialog.
     */
    public static final String TAG = LoginFragment.class.getSimpleName();

    @BindView(R.id.back)
    AppCompatImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.name_label)
    MyTextView nameText;
    @BindView(R.id.user_id)
    EditText user_id;
    @BindView(R.id.user_id_text_input)
    TextInputLayout user_id_text_input;
    @BindView(R.id.email_label)
    MyTextView emailText;
    @BindView(R.id.email_id_text_input)
    TextInputLayout email_id_text_input;
    @BindView(R.id.email_id)
    MyEditText email_id;
    @BindView(R.id.forgot_id)
    GradientTextView forgot_id;
    @BindView(R.id.register)
    GradientTextView register;
    @BindView(R.id.parentPanel)
    RelativeLayout parentPanel;
    @BindView(R.id.title)
    MyTextView title;
    @BindView(R.id.click_on_verify)
    MyTextView click_on_verify;
    @BindView(R.id.sub_title)
    MyTextView sub_title;
    @BindView(R.id.action_btn)
    GradientTextView action_btn;

    /**
     * Created in onCreateView and used by both sign-in paths.
     */
    private ApiService apiService;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding must come before the text setup below, which uses the bound views.
        ButterKnife.bind(this, view);
        apiService = new RestClient(getActivity()).getApiService();
        title.setText("Sign In");
        nameText.setText("User ID or Email");
        emailText.setText("Password");
        // The password field shows asterisks instead of the typed characters.
        email_id.setTransformationMethod(new Helper.AsteriskPasswordTransformationMethod());
        action_btn.setText("Sign In");
        click_on_verify.setText("Sign in with OTP");
        // Wired here, because the @OnClick list below leaves click_on_verify out.
        click_on_verify.setOnClickListener(v -> sendOtp());
        // UserIdFragment stores the recovered sign-in id before opening this screen.
        String signInId = PreferenceHandler.getUserSignInId(getActivity());
        if (!TextUtils.isEmpty(signInId)) {
            // Only a non-empty stored id fills the field; otherwise it stays as inflated.
            user_id.setText(signInId);
        }
        return view;
    }

    @OnClick({R.id.back, R.id.forgot_id, R.id.register, R.id.action_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
            case R.id.forgot_id:
                // With an e-mail typed: the e-mail/mobile password reset; with a 6-character user ID:
                // its password reset; otherwise the user-ID recovery.
                String typed = user_id.getText().toString().trim();
                // An e-mail wins over the length test, so an address never goes to ForgotFragment.
                if (Constants.isEmailValied(typed)) {
                    Helper.addFragment(getActivity(), new ForgotPasswordLoginFragment(), ForgotPasswordLoginFragment.TAG);
                    break;
                }
                Bundle forgot = new Bundle();
                // For example, ABC123 opens ForgotFragment with password true, while ABC or an
                // empty field opens it with false.
                forgot.putBoolean("password", typed.length() == 6);
                ForgotFragment forgotFragment = new ForgotFragment();
                forgotFragment.setArguments(forgot);
                Helper.addFragment(getActivity(), forgotFragment, ForgotFragment.TAG);
                break;
            case R.id.register:
                // Request code 100 marks the result as coming back from OnBoardingActivity.
                startActivityForResult(new Intent(getActivity(), OnBoardingActivity.class), 100);
                break;
            case R.id.action_btn:
                loginWithPassword();
                break;
        }
    }

    /**
     * Called by OnBoardingActivity when the user comes back from the registered-devices page.
     */
    public void logoutIfSignedIn() {
        // When not signed in there is nothing to clear, so the call does nothing.
        if (PreferenceHandler.isLoggedIn(getActivity())) {
            Helper.clearLoginDetails(getActivity());
        }
    }

    private void loginWithPassword() {
        String userId = user_id.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are sent as typed.
        String password = email_id.getText().toString();
        boolean isEmail = Constants.isEmailValied(userId);
        // Checks run in order and stop at the first error: empty ID, then ID form, then empty
        // password.
        if (TextUtils.isEmpty(userId)) {
            user_id_text_input.setError(getString(R.string.is_field_empty));
            return;
        }
        // A value that is not an e-mail must be a six-character user ID: ABC123 passes, ABC12 is
        // rejected.
        if (!isEmail && userId.length() != 6) {
            user_id_text_input.setError(getString(R.string.please_enter_user_id));
            return;
        }
        // Each error is cleared only once its field passes, so a corrected field loses its message
        // on the next tap.
        user_id_text_input.setErrorEnabled(false);
        if (TextUtils.isEmpty(password)) {
            email_id_text_input.setError(getString(R.string.is_field_empty));
            return;
        }
        email_id_text_input.setErrorEnabled(false);
        Helper.dismissKeyboard(getActivity());
        Helper.showProgressDialog(getActivity());
        JsonObject jsonObject = new JsonObject();
        // The same typed value goes under email_id for an address and under user_signin_id
        // otherwise.
        jsonObject.addProperty(isEmail ? "email_id" : "user_signin_id", userId);
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("region", PreferenceHandler.getRegion(getActivity()));
        jsonObject.addProperty("device_type", "android");
        jsonObject.addProperty("auth_token", "YOUR_AUTH_TOKEN");
        apiService.loginWithPassword(jsonObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Login>() {
                    @Override
                    public void call(Login login) {
                        Helper.dismissProgressDialog();
                        // A reply without data closes the dialog and does nothing else, leaving
                        // the user on this screen.
                        if (login != null && login.getData() != null) {
                            onLoggedIn(login.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Helper.dismissProgressDialog();
                        // The error body is read before the status check, but its message is shown
                        // only for a 422.
                        DataError error = Constants.getErrorMessage(throwable);
                        String msg = error.getError().getMessage();
                        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 422) {
                            Helper.showWrongOTPToast(getActivity(), msg);
                            // 1017 is the device-limit code (as in RegisterFragment): show the
                            // registered devices so one can be removed.
                            if (error.getError().getCode() == 1017) {
                                Helper.addFragment(getActivity(), new RegisteredDevicesWebViewFragment(), RegisteredDevicesWebViewFragment.TAG);
                            }
                        } else {
                            // Network failures and every status other than 422 get this generic
                            // text.
                            Helper.showWrongOTPToast(getActivity(), "Something went wrong, try after sometime");
                        }
                    }
                });
    }

    /**
     * Stores the login as OtpScreen and RegisterOtpFragment do, then restarts MainActivity.
     */
    private void onLoggedIn(Data data) {
        // Each value is stored only when present; a reply without a session does not mark the user
        // as signed in.
        if (data.getUserSigninId() != null)
            PreferenceHandler.setUserSignInId(getContext(), data.getUserSigninId());
        if (data.getUserId() != null)
            PreferenceHandler.setUserLoginId(getContext(), data.getUserId());
        if (data.getSession() != null) {
            PreferenceHandler.setSessionId(getActivity(), data.getSession());
            PreferenceHandler.setIsLoggedIn(getActivity(), true);
        }
        if (!TextUtils.isEmpty(data.getMobileNumber()))
            PreferenceHandler.setMobileNo(getActivity(), data.getMobileNumber());
        if (!TextUtils.isEmpty(data.getEmailId()))
            PreferenceHandler.setUserEMailId(getActivity(), data.getEmailId());
        // The region in use at sign-in becomes the stored previous region.
        PreferenceHandler.setPreviousRegion(getActivity(), PreferenceHandler.getRegion(getActivity()));
        Helper.showSuccessToast(getActivity(), "Signed in Successfully!");
        // With two or more profiles the dialog takes over, and the return skips the restart below;
        // with one or none, MainActivity restarts at once.
        if (data.getProfiles() != null && data.getProfiles().size() > 1) {
            // Who is watching: picking a profile restarts MainActivity with it.
            Bundle args = new Bundle();
            args.putString("from", TAG);
            WhoIsWatchingDialog whoIsWatching = new WhoIsWatchingDialog();
            whoIsWatching.setArguments(args);
            Helper.addFragment(getActivity(), whoIsWatching, WhoIsWatchingDialog.TAG);
            return;
        }

        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("isLoggedIn", true);
        // The flags ask for MainActivity, started with isLoggedIn, to drop any screens stacked
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Sends an OTP through the send_otp login and opens OtpScreen with the address, the OTP and
     * this screen's TAG as "from"; OtpScreen finishes the activity after its sign-in.
     */
    private void sendOtp() {
        // The stored calling code 2 picks the channel on each tap; for IN the field is read as a
        // mobile number.
        final boolean isMobile = PreferenceHandler.getCallingCode2(getActivity()).equalsIgnoreCase("IN");
        final String typedId = user_id.getText().toString().trim();
        // For a mobile number every plus sign is stripped, so +12345678901 becomes 12345678901.
        final String userId = isMobile ? typedId.replace("+", "") : typedId;
        if (TextUtils.isEmpty(userId)) {
            user_id_text_input.setError(getString(R.string.is_field_empty));
            return;
        }
        // A mobile number must be all digits and at least 10 long: 12345678901 passes, while
        // 12345-6789 and 123456789 fail.
        if (isMobile && (!TextUtils.isDigitsOnly(userId) || userId.length() < 10)) {
            user_id_text_input.setError(getString(R.string.please_enter_valid_number));
            return;
        }
        // In any other case the field must hold a valid e-mail address.
        if (!isMobile && !Constants.isEmailValied(userId)) {
            user_id_text_input.setError("Please enter a valid email id");
            return;
        }
        user_id_text_input.setErrorEnabled(false);
        Helper.dismissKeyboard(getActivity());
        Helper.showProgressDialog(getActivity());
        UserDataRequest userDataRequest = new UserDataRequest();
        // A mobile number and an e-mail both go in the request's email_id field.
        userDataRequest.setEmail_id(userId);
        userDataRequest.setRegion(PreferenceHandler.getRegion(getActivity()));
        userDataRequest.setDeviceType("android");
        UserRequest request = new UserRequest();
        request.setAuthToken("YOUR_AUTH_TOKEN");
        request.setUser(userDataRequest);
        apiService.login(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Login>() {
                    @Override
                    public void call(Login login) {
                        Helper.dismissProgressDialog();
                        if (login != null && login.getData() != null) {
                            Helper.showSuccessToast(getActivity(), isMobile ? "OTP has been sent to the entered mobile number!" : "OTP has been sent to the entered email id!");
                            Bundle bundle = new Bundle();
                            // OtpScreen gets the value under user_id for a mobile number and under
                            // email_id for an address, together with the OTP from the reply.
                            bundle.putString(isMobile ? "user_id" : "email_id", userId);
                            bundle.putString("otp", login.getData().getOtp());
                            bundle.putString("from", TAG);
                            OtpScreen otpScreen = new OtpScreen();
                            otpScreen.setArguments(bundle);
                            Helper.addFragment(getActivity(), otpScreen, OtpScreen.TAG);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Helper.dismissProgressDialog();
                        DataError error = Constants.getErrorMessage(throwable);
                        // A 422 shows the server's message with the red error icon; anything else
                        // shows the generic text.
                        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 422) {
                            Helper.showErrorToast(getActivity(), error.getError().getMessage(), R.drawable.error_icon_red);
                        } else {
                            Helper.showWrongOTPToast(getActivity(), "Something went wrong, try after sometime");
                        }
                    }
                });
    }
}
