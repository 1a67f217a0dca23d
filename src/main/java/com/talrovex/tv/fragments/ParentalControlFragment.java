/*
 * Confirms the account password with the server, then saves one account change and closes the
 * screen. onCreateView inflates the layout that layout() returns, binds the views and creates the
 * ApiService. It wires the Continue button to onContinue, which only gets trimmed, non-empty text.
 * The base onContinue chains verifyPassword, then saveAccount, then posts a fragment result with
 * the new parental-control state. Subclasses reuse the two network helpers with their own steps.
 * Both calls run on a new thread, deliver on the main thread, share one progress dialog and report
 * failures through showError.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.SignInRequest;
import com.talrovex.tv.model.User;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Turns parental control on or off (argument SettingsFragment.PARENTAL_RESULT) once the account
 * password is verified, and reports the new state to SettingsFragment. PINForgotPasswordFrag
 * reuses the screen to set a new PIN.
 */
public class ParentalControlFragment extends Fragment {

    public static final String TAG = ParentalControlFragment.class.getSimpleName();

    @BindView(R.id.category_back_img)
    ImageView categoryBackImg;
    @BindView(R.id.category_grad_back)
    TextView categoryGradBack;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.header)
    MyTextView header;
    @BindView(R.id.close)
    AppCompatImageView close;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.password_text_input)
    TextInputLayout passwordTextInput;
    @BindView(R.id.forgot_pwd)
    GradientTextView forgotPwd;
    @BindView(R.id.continue_to_parent)
    GradientTextView continueToParent;
    @BindView(R.id.me_edit_txt)
    MyEditText meEditText;
    @BindView(R.id.message)
    GradientTextView message;

    /**
     * Package-private so subclasses can use it. It is only created in onCreateView, so
     * verifyPassword and saveAccount need the view to exist first.
     */
    ApiService apiService;
    /**
     * Holds only the most recent save call so onDestroyView can cancel it. The password check is
     * not kept here.
     */
    private Subscription saveSubscription;

    /**
     * Subclasses override this to inflate their own layout. That layout must still contain every
     * id bound above, because these ButterKnife bindings are required.
     */
    int layout() {
        return R.layout.fragment_parental_control;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        ButterKnife.bind(this, view);
        apiService = new RestClient(getActivity()).getApiService();
        close.setVisibility(View.GONE);
        back.setOnClickListener(v -> getActivity().onBackPressed());
        forgotPwd.setOnClickListener(v -> Helper.addFragment(getActivity(), new ForgotPasswordLoginFragment(), ForgotPasswordLoginFragment.TAG));
        continueToParent.setOnClickListener(v -> {
            // A null Editable counts as empty, and trimming means input made only of spaces is
            // rejected with the empty-field toast.
            String text = meEditText.getText() == null ? "" : meEditText.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Helper.showWrongOTPToast(getActivity(), getString(R.string.is_field_empty));
            } else {
                onContinue(text);
            }
        });
        // These texts are the base defaults. A subclass that calls super first can overwrite them,
        // as PINForgotPasswordFrag does.
        header.setText("Parental control");
        message.setText("Enter your account password to turn parental control " + (turnOn() ? "on" : "off"));
        return view;
    }

    /**
     * Gives false when there are no arguments or the key is absent, because Bundle.getBoolean
     * defaults to false. With no arguments the screen turns parental control off.
     */
    private boolean turnOn() {
        return getArguments() != null && getArguments().getBoolean(SettingsFragment.PARENTAL_RESULT);
    }

    void onContinue(String password) {
        verifyPassword(password, () -> {
            User user = new User();
            // Sent as the string "true" or "false", not as a boolean.
            user.setParentalControl(String.valueOf(turnOn()));
            saveAccount(user, () -> {
                Bundle result = new Bundle();
                result.putBoolean(SettingsFragment.PARENTAL_RESULT, turnOn());
                // Published on the parent fragment manager under the PARENTAL_RESULT key. It is
                // set before saveAccount pops this screen, so the listener receives the new state
                // as the user returns.
                getParentFragmentManager().setFragmentResult(SettingsFragment.PARENTAL_RESULT, result);
                Helper.showSuccessToast(getActivity(), "Parental control turned " + (turnOn() ? "on" : "off"));
            });
        });
    }

    /** Runs onVerified when the server accepts the password; otherwise shows its message. */
    void verifyPassword(String password, Runnable onVerified) {
        User user = new User();
        user.setPassword(password);
        SignInRequest request = new SignInRequest();
        request.setAuthToken("YOUR_AUTH_TOKEN");
        request.setUser(user);
        Helper.showProgressDialog(getActivity());
        // The session id goes with the request. The dialog is dismissed before onVerified runs, so
        // a chained saveAccount can show its own dialog.
        apiService.verifyPassowrd(request, PreferenceHandler.getSessionId(getActivity()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject response) {
                        Helper.dismissProgressDialog();
                        onVerified.run();
                    }
                }, this::showError);
    }

    /** Saves the account fields set on user, then runs onSaved and closes the screen. */
    void saveAccount(User user, Runnable onSaved) {
        SignInRequest request = new SignInRequest();
        request.setAuthToken("YOUR_AUTH_TOKEN");
        request.setUser(user);
        Helper.showProgressDialog(getActivity());
        // Unlike the password check, this call is keyed by the user id and its subscription is
        // stored for cancellation.
        saveSubscription = apiService.setParentalControl(request, PreferenceHandler.getUserId(getActivity()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject response) {
                        Helper.dismissProgressDialog();
                        Helper.dismissKeyboard(getActivity());
                        // onSaved runs before the back press, while the fragment is still
                        // attached, so toasts and fragment results inside it can reach the
                        // activity.
                        onSaved.run();
                        getActivity().onBackPressed();
                    }
                }, this::showError);
    }

    @Override
    public void onDestroyView() {
        // Only an unfinished save is cancelled here. Its progress dialog is dismissed too, since
        // the success or error callback that would close it will no longer run.
        if (saveSubscription != null && !saveSubscription.isUnsubscribed()) {
            saveSubscription.unsubscribe();
            Helper.dismissProgressDialog();
        }
        super.onDestroyView();
    }

    /**
     * Closes the progress dialog and shows the message that Constants.getErrorMessage extracts
     * from the failure, for both the password check and the save.
     */
    private void showError(Throwable throwable) {
        throwable.printStackTrace();
        Helper.dismissProgressDialog();
        Helper.showWrongOTPToast(getActivity(), Constants.getErrorMessage(throwable).getError().getMessage());
    }
}
