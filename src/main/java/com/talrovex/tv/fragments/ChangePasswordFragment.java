/*
 * Lets the user change their password using three masked fields (current, new and confirm), each
 * with a show/hide toggle and live hints, plus a button that validates the input and sends it to
 * the server. onCreateView inflates and binds the views and wires the click handlers.
 * onViewCreated adds the close button and the text watchers, and onDestroyView clears the bindings
 * and restores the activity's navigation. A tap on the button runs attemptPasswordChange, which
 * calls submitPasswordChange only when every check passes. Problems are shown as TextInputLayout
 * errors, red helper text or toasts.
 */
package com.talrovex.tv.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrovex.tv.MainActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.model.DataError;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import rx.schedulers.Schedulers;

import viewmodel.HelpViewModel;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Action1;

public class ChangePasswordFragment extends Fragment {
    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView uses it to null the view
     * fields again.
     */
    Unbinder unbinder;
    /**
     * Created in onCreateView, so submitPasswordChange depends on onCreateView having run first.
     */
    private ApiService apiService;
    public static String TAG = ChangePasswordFragment.class.getSimpleName();
    private HelpViewModel viewModel;

    private View rootView;
    @BindView(R.id.close_button)
    AppCompatImageView mClose;
    @BindView(R.id.current_password_layout)
    LinearLayout current_password_layout;
    @BindView(R.id.current_password_input)
    TextInputLayout current_password_input;
    @BindView(R.id.current_password)
    EditText current_password;
    @BindView(R.id.current_passord_icon)
    ImageView current_passord_icon;

    @BindView(R.id.new_password_layout)
    LinearLayout new_password_layout;
    @BindView(R.id.new_password_input)
    TextInputLayout new_password_input;
    @BindView(R.id.new_password)
    EditText new_password;
    @BindView(R.id.new_password_icon)
    ImageView new_password_icon;

    @BindView(R.id.re_enter_new_password_layout)
    LinearLayout re_enter_new_password_layout;
    @BindView(R.id.re_enter_new_password_input)
    TextInputLayout re_enter_new_password_input;
    @BindView(R.id.re_enter_new_password)
    EditText re_enter_new_password;
    @BindView(R.id.re_enter_new_password_icon)
    ImageView re_enter_new_password_icon;

    @BindView(R.id.change_password)
    Button change_password;

    /**
     * Five checks must all pass: length at least 8, plus one separate full-string regex each for
     * an uppercase letter, a lowercase letter, a digit and a character that is not a letter or
     * digit. Example: "Abcdefg1!" passes all five, while "abcdefg1" fails on both the uppercase
     * and the symbol checks.
     */
    private boolean isStrongPassword(String password) {
        return password.length() >= 8 && password.matches(".*[A-Z].*") && password.matches(".*[a-z].*") && password.matches(".*\\d.*") && password.matches(".*[^A-Za-z0-9].*");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        viewModel = ViewModelProviders.of(this).get(HelpViewModel.class);
        unbinder = ButterKnife.bind(this, rootView);
        ((MainActivity) getActivity()).navigation.setVisibility(View.GONE);
        apiService = new RestClient(getActivity()).getApiService();
        // All three fields start masked, which matches the initial false value of each toggle's
        // showPassword flag below.
        current_password.setTransformationMethod(new Helper.AsteriskPasswordTransformationMethod());
        new_password.setTransformationMethod(new Helper.AsteriskPasswordTransformationMethod());
        re_enter_new_password.setTransformationMethod(new Helper.AsteriskPasswordTransformationMethod());
        change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptPasswordChange();
            }
        });
        // Each toggle keeps its own showPassword flag inside its anonymous listener. The first tap
        // shows plain text with the ic_show_password icon, and the next tap masks the text again
        // with ic_hide_password. The caret position is read before the transformation changes and
        // is set again afterwards, so it stays where the user left it.
        current_passord_icon.setOnClickListener(new View.OnClickListener() {
            boolean showPassword = false;

            @Override
            public void onClick(View view) {
                int cursorPosition = current_password.getSelectionStart();
                if (showPassword) {
                    current_password.setTransformationMethod(new Helper.AsteriskPasswordTransformationMethod());
                    current_passord_icon.setImageResource(R.drawable.ic_hide_password);
                } else {
                    current_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    current_passord_icon.setImageResource(R.drawable.ic_show_password);
                }
                showPassword = !showPassword;
                current_password.setSelection(cursorPosition);
            }
        });

        new_password_icon.setOnClickListener(new View.OnClickListener() {
            boolean showPassword = false;

            @Override
            public void onClick(View view) {
                int cursorPosition = new_password.getSelectionStart();
                if (showPassword) {
                    new_password.setTransformationMethod(new Helper.AsteriskPasswordTransformationMethod());
                    new_password_icon.setImageResource(R.drawable.ic_hide_password);
                } else {
                    new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    new_password_icon.setImageResource(R.drawable.ic_show_password);
                }
                showPassword = !showPassword;
                new_password.setSelection(cursorPosition);
            }
        });

        re_enter_new_password_icon.setOnClickListener(new View.OnClickListener() {
            boolean showPassword = false;

            @Override
            public void onClick(View view) {
                int cursorPosition = re_enter_new_password.getSelectionStart();
                if (showPassword) {
                    re_enter_new_password.setTransformationMethod(new Helper.AsteriskPasswordTransformationMethod());
                    re_enter_new_password_icon.setImageResource(R.drawable.ic_hide_password);
                } else {
                    re_enter_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    re_enter_new_password_icon.setImageResource(R.drawable.ic_show_password);
                }
                showPassword = !showPassword;
                re_enter_new_password.setSelection(cursorPosition);
            }
        });

        // Tapping into the new password field checks the field above it, so an error on the
        // current password appears as the user moves on. The confirm field's listener does the
        // same for the new password.
        new_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean validPassword = Helper.isValidPassword(current_password.getText().toString());
                if (validPassword) {
                    current_password_input.setError(null);
                } else {
                    current_password_input.setError("Password must contain: min 8 characters, an uppercase letter, a lowercase letter, a number, and a symbol.");
                }
            }
        });
        re_enter_new_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean validPassword = Helper.isValidPassword(new_password.getText().toString());
                if (validPassword) {
                    new_password_input.setError(null);
                } else {
                    new_password_input.setError("Password must contain: min 8 characters, an uppercase letter, a lowercase letter, a number, and a symbol.");
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls every bound view field; calling it a second time on the same binding would
        // throw.
        unbinder.unbind();
        ((MainActivity) getActivity()).navigation.setVisibility(View.VISIBLE);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mClose.setVisibility(View.VISIBLE);
        // Dismisses the keyboard first, then pops the top back stack entry at once to return to
        // the previous screen.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.dismissKeyboard(getActivity());
                if (getActivity().getSupportFragmentManager() != null) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                } else if (getActivity().getFragmentManager() != null) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            }
        });

        // The watchers' onTextChanged methods only ever clear errors, and never set one. Errors
        // come from the field click listeners and from attemptPasswordChange.
        current_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                boolean validPassword = Helper.isValidPassword(current_password.getText().toString());
                if (validPassword) {
                    current_password_input.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String password = editable.toString();

                // The helper text follows isStrongPassword, not Helper.isValidPassword: it is
                // removed as soon as the text meets all five strength checks.
                if (isStrongPassword(password)) {
                    // Password is strong, no need for helper text
                    current_password_input.setHelperText(null);
                } else {
                    // Show helper text indicating what's required for a strong password
                    if (current_password_input.getHelperText() == null || "Strong Valid Password".equals(current_password_input.getHelperText().toString())) {
                        current_password_input.setHelperText("Must have minimum 8 Characters, 1 Uppercase Letter, 1 Lowercase Letter, 1 Number, 1 Special Character");
                        current_password_input.setHelperTextColor(ColorStateList.valueOf(Color.RED));
                    }

                }
            }
        });

        new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                boolean validPassword = Helper.isValidPassword(new_password.getText().toString());
                if (validPassword) {
                    new_password_input.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String password = editable.toString();

                // Same strength hint as for the current password, applied to the new password
                // field.
                if (isStrongPassword(password)) {
                    // Password is strong, no need for helper text
                    new_password_input.setHelperText(null);
                } else {
                    // Show helper text indicating what's required for a strong password
                    if (new_password_input.getHelperText() == null || "Strong Valid Password".equals(new_password_input.getHelperText().toString())) {
                        new_password_input.setHelperText("Must have minimum 8 Characters, 1 Uppercase Letter, 1 Lowercase Letter, 1 Number, 1 Special Character");
                        new_password_input.setHelperTextColor(ColorStateList.valueOf(Color.RED));
                    }
                }
            }
        });

        re_enter_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The confirm text is compared with the new field's text on every change. An empty
            // confirm field never shows a mismatch. Example: new "Abcdefg1!" with confirm "Abc"
            // sets "Passwords do not match"; erasing the confirm text clears it.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String passwordInput = new_password.getText().toString();
                String confirmPasswordInput = s.toString();
                if (!confirmPasswordInput.isEmpty() && !confirmPasswordInput.equals(passwordInput)) {
                    re_enter_new_password_input.setError("Passwords do not match");
                } else {
                    re_enter_new_password_input.setError(null);
                }
                boolean validPassword = Helper.isValidPassword(re_enter_new_password.getText().toString());
                if (validPassword) {
                    re_enter_new_password_input.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so each tap shows only one
     * error or toast. Each field is checked with Helper.isValidPassword before its length-of-8
     * check, in the order current, new, confirm. Errors left from earlier taps on other fields
     * remain until the final branch clears all three.
     */
    public void attemptPasswordChange() {
        String current_pass = current_password.getText().toString();
        String new_pass = new_password.getText().toString();
        String re_new_pass = re_enter_new_password.getText().toString();
        boolean validPass = Helper.isValidPassword(current_pass);

        if (!validPass) {
            current_password_input.setError("Please enter a valid password");
        } else if (current_pass.length() < 8) {
            current_password_input.setError("Password must contain min 8 characters");
        } else if (!Helper.isValidPassword(new_pass)) {
            new_password_input.setError("Please enter a valid password");
        } else if (new_pass.length() < 8) {
            new_password_input.setError("Password must contain min 8 characters");
        } else if (!Helper.isValidPassword(re_new_pass)) {
            re_enter_new_password_input.setError("Please enter a valid password");
        } else if (re_new_pass.length() < 8) {
            re_enter_new_password_input.setError("Password must contain min 8 characters");
        } else if (!new_password.getText().toString().equals(re_enter_new_password.getText().toString())) {

            Helper.showWrongOTPToast(getActivity(), "Please make sure you have entered same password");
        } else if (TextUtils.isEmpty(new_pass) && TextUtils.isEmpty(re_new_pass)) {

            Helper.showWrongOTPToast(getActivity(), "Please enter your password");
        } else if (new_pass.length() < 8 && re_new_pass.length() < 8) {

            Helper.showWrongOTPToast(getActivity(), "Password must contain minimum 8 characters");
        } else if (current_pass.equalsIgnoreCase(new_pass)) {
            Helper.showWrongOTPToast(getActivity(), "Current Password and New Password should not be same");

        } else {
            // Clears any errors left from earlier attempts before the request is sent.
            current_password_input.setError(null);
            new_password_input.setError(null);
            re_enter_new_password_input.setError(null);
            submitPasswordChange();
        }
    }

    /**
     * The keyboard is hidden and a progress dialog is shown before the call starts; both the
     * success and the error callback dismiss the dialog.
     */
    public void submitPasswordChange() {
        Helper.dismissKeyboard(getActivity());
        Helper.showProgressDialog(getActivity());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("auth_token", "YOUR_AUTH_TOKEN");
        jsonObject.addProperty("old_password", current_password.getText().toString());
        // The new password is read from the confirm field; attemptPasswordChange has already
        // checked that it equals the new password field.
        jsonObject.addProperty("new_password", re_enter_new_password.getText().toString());

        // The stored session id is the first argument. The request is subscribed on the io
        // scheduler and its callbacks are observed on the main thread, so they can safely show
        // toasts and change screens.
        apiService.changePassword(PreferenceHandler.getSessionId(getActivity()), jsonObject).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        Helper.dismissProgressDialog();
                        // On a null response only the dialog is closed, and the user stays on this
                        // screen.
                        if (jsonObject != null) {
                            Helper.showSuccessToast(getActivity(), "Successfully Set New Password");
                            // Leaves the screen after a successful change, in the same way as a
                            // back press.
                            getActivity().onBackPressed();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Helper.dismissProgressDialog();
                        Helper.dismissProgressDialog();
                        // Constants.getErrorMessage turns the throwable into a DataError, and its
                        // error code and message decide which toast is shown below.
                        DataError errorMessage = Constants.getErrorMessage(throwable);
                        String message = errorMessage.getError().getMessage();
                        int errorCode = errorMessage.getError().getCode();
                        // Server error codes 1203 and 1011 with HTTP 422 show the server's own
                        // message. HTTP 500 shows a fixed prompt, and anything else a generic one.
                        // The status checks cast the throwable to HttpException.
                        if (errorCode == 1203 && ((HttpException) throwable).code() == 422) {
                            Helper.showWrongOTPToast(getActivity(), message);
                        } else if (errorCode == 1011 && ((HttpException) throwable).code() == 422) {
                            Helper.showWrongOTPToast(getActivity(), message);
                        } else if (throwable instanceof HttpException && ((HttpException) throwable).code() == 500) {
                            Helper.showWrongOTPToast(getActivity(), "Please set your password and then try to reset!");
                        } else {
                            Helper.showWrongOTPToast(getActivity(), "Something went wrong, try after sometime");
                        }

                    }
                });
    }
}
