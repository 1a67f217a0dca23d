/*
 * Shows the signed-in external user's profile and lets them log out. onCreateView binds the views,
 * builds the ApiService from RestClient, shows the header and logout icon, and starts
 * loadAccountDetails, which fills the name and external user id fields from the account-details
 * call. The logout icon opens a confirmation dialog, and confirming clears search history and runs
 * signOutUser. Both network calls run on a new thread and report on the main thread. apiService
 * must be set in onCreateView before either call is made.
 */
package com.talrovex.tv.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.MainActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.ApiResponse;
import com.talrovex.tv.model.DataError;
import com.talrovex.tv.model.ListResonse;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.talrovex.tv.rest.SignOutDetails;

import retrofit2.adapter.rxjava.HttpException;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ExternalUserMyProfileFragment extends Fragment {

    public static final String TAG = ExternalUserMyProfileFragment.class.getClass().getName();

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.header)
    MyTextView mHeader;
    @BindView(R.id.mobEditText)
    MyTextView mobEditText;
    @BindView(R.id.nameEditText)
    MyTextView nameEditText;
    @BindView(R.id.logout)
    AppCompatImageView logout;
    @BindView(R.id.close)
    AppCompatImageView mClose;

    /**
     * Holds the confirmation dialog from showLogoutDialog so that its button listeners can close
     * it.
     */
    private Dialog dialog;
    private ApiService apiService;

    /**
     * Posts a sign-out request with the stored session id. On a non-null response and on any error
     * alike, local login details are cleared and MainActivity is started with CLEAR_TOP and
     * CLEAR_TASK, which empties the task, before this activity finishes. The user is therefore
     * logged out on the device either way.
     */
    private void signOutUser() {
        Helper.showProgressDialog(getActivity());
        SignOutDetails signOutDetails = new SignOutDetails();
        signOutDetails.setAuthToken("YOUR_AUTH_TOKEN");
        String jsession_id = PreferenceHandler.getSessionId(getActivity());
        apiService.signOut(jsession_id, signOutDetails)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse>() {
                    @Override
                    public void call(ApiResponse s) {
                        if (s != null) {
                            Helper.showSuccessToast(getActivity(), "Signed out successfully!");
                            Helper.clearLoginDetails(getActivity());
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            getActivity().finish();

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Helper.dismissProgressDialog();

                        throwable.printStackTrace();
                        Helper.clearLoginDetails(getActivity());
                        // The restart is wrapped because getActivity can be null by the time the
                        // error arrives; any exception here is only logged, after the login
                        // details were already cleared.
                        try {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches account details for the stored session id behind a progress dialog and writes the
     * first name and the external user id into the two text fields.
     */
    private void loadAccountDetails() {
        String sessionId = PreferenceHandler.getSessionId(getActivity());
        Helper.showProgressDialog(getActivity());
        apiService.getAccountDetails(sessionId)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ListResonse>() {
                    @Override
                    public void call(ListResonse s) {
                        if (s != null) {
                            // The success path dismisses the progress dialog only for a non-null
                            // response; the error callback dismisses it on its own.
                            Helper.dismissProgressDialog();

                            nameEditText.setText(s.getData().getFirstname());
                            mobEditText.setText(s.getData().getExt_user_id());

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Helper.dismissProgressDialog();
                        throwable.printStackTrace();
                        // Converts the throwable into the app's DataError, whose code decides
                        // whether the session is treated as expired.
                        DataError er = Constants.getErrorMessage(throwable);
                        String errorMessage = er.getError().getMessage();
                        int err = er.getError().getCode();
                        // Checked because the fragment may have been detached before the response
                        // arrived.
                        if (getActivity() != null) {
                            if (err == 1016) {
                                // Code 1016 is taken to mean the throwable is an
                                // HttpException; the cast throws otherwise.
                                HttpException e = (HttpException) throwable;
                                int error = e.code();
                                // Only code 1016 together with HTTP status 422 ends the session:
                                // login details are cleared, the session-expired screen is shown
                                // and search history is removed. Any other error is only logged.
                                if (error == 422) {
                                    Helper.clearLoginDetails(getActivity());
                                    Helper.showSessionExpired((AppCompatActivity) getActivity());
                                    Helper.deleteSearchHistory(getActivity());
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Builds a confirmation dialog from the login popup layout and relabels it as a logout
     * question with YES and NO. It cannot be cancelled by back or by an outside touch, so only its
     * two buttons close it.
     */
    private void showLogoutDialog() {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.new_login_popup);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        RelativeLayout signIn = (RelativeLayout) dialog.findViewById(R.id.sign_in_popup);
        RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.cancel_popup);
        // These casts require the ids in new_login_popup to be MyTextView and GradientTextView
        // instances; otherwise a ClassCastException is thrown.
        TextView title = (MyTextView) dialog.findViewById(R.id.title);
        TextView subTitle = (MyTextView) dialog.findViewById(R.id.sub_title);
        TextView signInLabel = (GradientTextView) dialog.findViewById(R.id.btn_signin);
        TextView cancelLabel = (GradientTextView) dialog.findViewById(R.id.btn_cancel);

        title.setText("Alert!");
        subTitle.setText("Are you sure you want to logout?");
        signInLabel.setText("YES");
        cancelLabel.setText("NO");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search history is removed before the sign-out request is sent, so it is gone
                // whatever the request's outcome.
                Helper.deleteSearchHistory(getActivity());
                signOutUser();
                dialog.cancel();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_external_user_my_profile, container, false);
        ButterKnife.bind(this, rootView);

        // Created before loadAccountDetails below because both network methods read this field.
        apiService = new RestClient(getActivity()).getApiService();

        mHeader.setText(getResources().getString(R.string.my_profile));
        mHeader.setVisibility(View.VISIBLE);
        // Shows the logout icon and hides the close icon of the shared header.
        logout.setVisibility(View.VISIBLE);
        mClose.setVisibility(View.GONE);

        loadAccountDetails();

        // Pops the support back stack immediately when an activity is attached; with no activity
        // the tap does nothing.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    if (getActivity().getSupportFragmentManager() != null) {
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    } else if (getActivity().getFragmentManager() != null) {
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                }
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });

        return rootView;
    }
}
