/*
 * Reuses the register OTP layout for the forgot-password code step. onCreateView picks the
 * identifier according to whether "emailLogin" is present, sets the texts, hides the timer and
 * resend rows, and wires Submit to verifyOtp. verifyOtp joins the four boxes, checks the length
 * and posts the identifier, code and token to forgotPasswordVerifyOtp. A non-null response opens
 * PasswordResetFragment with the same identifier and code. A 422 shows the server's message, and
 * any other failure shows a generic one.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.DataError;
import com.talrovex.tv.model.ForgotPasswordOtpResponse;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.google.gson.JsonObject;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import retrofit2.adapter.rxjava.HttpException;

/**
 * Takes the four-digit code ForgotPasswordLoginFragment had sent ("user_id" with "mobileLogin",
 * or "email_id" with "emailLogin") and checks it with verify_pass_code; a match opens
 * PasswordResetFragment. The OTP boxes come from the register OTP layout through
 * OtpScreen.ViewHolder.
 */
public class ForgotPasswordOtpFragment extends Fragment {

    public static final String TAG = ForgotPasswordOtpFragment.class.getSimpleName();

    @BindView(R.id.message)
    MyTextView message;
    @BindView(R.id.header)
    MyTextView title;

    /**
     * Built from the inflated view, and the OTP boxes and buttons are reached only through it.
     */
    private OtpScreen.ViewHolder viewHolder;
    private ApiService apiService;
    /**
     * Holds either the email address or the mobile identifier, depending on the mode.
     */
    private String userId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_otp, container, false);
        ButterKnife.bind(this, view);
        viewHolder = new OtpScreen.ViewHolder(view);
        apiService = new RestClient(getActivity()).getApiService();

        // Only the presence of "emailLogin" matters, not its value.
        boolean isEmail = getArguments().getString("emailLogin") != null;
        userId = getArguments().getString(isEmail ? "email_id" : "user_id");
        title.setText("OTP Verification");
        viewHolder.title.setText("OTP Verification");
        message.setText(isEmail ? R.string.otp_message_for_email : R.string.otp_message);
        viewHolder.text_otp.setText(isEmail ? R.string.otp_screen_txt_for_email : R.string.otp_screen_txt);
        // Shows the identifier the code was requested for.
        viewHolder.number_txt.setText(userId);
        // The timer and resend rows are hidden, so this screen cannot request a new code.
        viewHolder.timerLay.setVisibility(View.GONE);
        viewHolder.resendLay.setVisibility(View.GONE);
        viewHolder.verify.setText("SUBMIT");
        viewHolder.verify.setOnClickListener(v -> verifyOtp());
        viewHolder.back.setOnClickListener(v -> getActivity().onBackPressed());
        return view;
    }

    private void verifyOtp() {
        // Empty boxes add nothing to the code. Boxes 1, 2, empty and 4 give "124", which has
        // length 3 and gets the wrong-pin toast.
        final String otp = viewHolder.otp1.getText().toString() + viewHolder.otp2.getText().toString()
                + viewHolder.otp3.getText().toString() + viewHolder.otp4.getText().toString();
        if (TextUtils.isEmpty(otp)) {
            Helper.showWrongOTPToast(getActivity(), getString(R.string.pin_empty));
            return;
        }
        if (otp.length() < 4) {
            Helper.showWrongOTPToast(getActivity(), getString(R.string.wrong_pin));
            return;
        }
        Helper.dismissKeyboard(getActivity());
        Helper.showProgressDialog(getActivity());
        JsonObject jsonObject = new JsonObject();
        // Both email and mobile identifiers are sent under the "email_id" key.
        jsonObject.addProperty("email_id", userId);
        jsonObject.addProperty("otp", otp);
        jsonObject.addProperty("auth_token", "YOUR_AUTH_TOKEN");
        apiService.forgotPasswordVerifyOtp(jsonObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ForgotPasswordOtpResponse>() {
                    @Override
                    public void call(ForgotPasswordOtpResponse response) {
                        Helper.dismissProgressDialog();
                        // A null response only dismisses the progress dialog, leaving the user on
                        // this screen.
                        if (response != null) {
                            Bundle bundle = new Bundle();
                            // PasswordResetFragment receives the verified identifier and code.
                            bundle.putString("email_id", userId);
                            bundle.putString("otp", otp);
                            PasswordResetFragment fragment = new PasswordResetFragment();
                            fragment.setArguments(bundle);
                            Helper.addFragment(getActivity(), fragment, PasswordResetFragment.TAG);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Helper.dismissProgressDialog();
                        // Parsed before the status check, but its message is used only for a 422.
                        DataError error = Constants.getErrorMessage(throwable);
                        // A 422 carries a message from the server, for example about a wrong code.
                        // Any other failure gets fixed generic text.
                        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 422) {
                            Helper.showWrongOTPToast(getActivity(), error.getError().getMessage());
                        } else {
                            Helper.showWrongOTPToast(getActivity(), "Something went wrong, try after sometime");
                        }
                    }
                });
    }
}
