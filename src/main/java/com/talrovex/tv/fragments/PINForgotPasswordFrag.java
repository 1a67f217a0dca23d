/*
 * Sets a new parental PIN in two stages on the screen inherited from ParentalControlFragment. The
 * first Continue sends the account password to verifyPassword. Once the server accepts it, the
 * same field is cleared and switched to a numeric PIN entry. The next Continue checks the PIN and
 * saves it through saveAccount, which also closes the screen.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.model.User;

/**
 * Sets a new parental PIN: the same field first takes the account password and, once the server
 * has verified it, the new four-digit PIN.
 */
public class PINForgotPasswordFrag extends ParentalControlFragment {

    public static final String TAG = PINForgotPasswordFrag.class.getSimpleName();
    /**
     * Chooses the stage onContinue handles. It is set only in the verify callback and never reset,
     * so after one accepted password every later Continue is read as a PIN.
     */
    private boolean passwordVerified;

    @Override
    int layout() {
        return R.layout.fragment_pin_forgot_password;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        header.setText("Change PIN");
        message.setText("Enter your account password");
        return view;
    }

    @Override
    void onContinue(String text) {
        if (!passwordVerified) {
            verifyPassword(text, () -> {
                passwordVerified = true;
                meEditText.setText("");
                meEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                passwordTextInput.setHint("New PIN");
                forgotPwd.setVisibility(View.GONE);
                message.setText("Enter a new 4-digit PIN");
            });
        } else if (!text.matches("[0-9]{4}")) {
            Helper.showWrongOTPToast(getActivity(), "The PIN must be 4 digits");
        } else {
            // The User sent to saveAccount carries only the new PIN.
            User user = new User();
            user.setParentalPin(text);
            saveAccount(user, () -> Helper.showSuccessToast(getActivity(), "PIN changed"));
        }
    }
}
