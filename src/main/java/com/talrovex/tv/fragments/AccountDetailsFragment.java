/*
 * Shows the signed-in account's details screen. It loads account data from the API and fills the
 * name, mobile, email and age views and a horizontal list of profiles, and it offers edit, logout
 * and delete-account actions. onCreateView inflates and binds the views, creates the REST service
 * and view models, starts a region lookup that saves IP, country and calling codes, and wires the
 * edit and delete buttons. onViewCreated and onResume both fetch the details, and populateDetails
 * copies them into the views and into profileBundle, which the edit button hands to
 * UpdatePersonalFragment. Logout and delete each go through a yes/no dialog, call the API on a new
 * thread and handle the result on the main thread.
 */
package com.talrovex.tv.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.MainActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.adapters.ManageProfileAdapter;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.ApiResponse;
import com.talrovex.tv.model.Data;
import com.talrovex.tv.model.DataError;
import com.talrovex.tv.model.ListResonse;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.talrovex.tv.rest.SignOutDetails;
import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;

import analytics2.FirebaseEventTracker;

import session.SessionManager;

import rx.schedulers.Schedulers;

import viewmodel.ProfileViewModel;

import viewmodel.SessionViewModel;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Action1;

public class AccountDetailsFragment extends Fragment {

    public static final String TAG = AccountDetailsFragment.class.getClass().getName();
    View rootView;
    @BindView(R.id.category_grad_back)
    TextView mCategoryGradBack;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.header)
    MyTextView mHeader;
    @BindView(R.id.close)
    AppCompatImageView mClose;
    @BindView(R.id.category_back_img)
    ImageView mCategoryBackImg;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.logout)
    AppCompatImageView logout;
    @BindView(R.id.edit_profile)
    GradientTextView edit_profile;
    @BindView(R.id.mobEditText)
    MyTextView mobEditText;
    @BindView(R.id.nameEditText)
    MyTextView nameEditText;
    @BindView(R.id.ageEditText)
    MyTextView ageEditText;
    @BindView(R.id.name_label)
    MyTextView name_label;
    @BindView(R.id.mailEditText)
    MyTextView mailEditText;
    @BindView(R.id.delete_my_account)
    GradientTextView delete_my_account;
    private FirebaseEventTracker cacheHelper;
    private ProfileViewModel profileViewModel;
    private ApiService apiService;
    /**
     * Created in onCreateView and refilled by populateDetails under the keys profile_name, mobile,
     * email_id and age. Every key is written, with an empty string when the account lacks that
     * value, so the edit screen receives all four once details have loaded.
     */
    private Bundle profileBundle;
    /**
     * Hold the last non-empty values from a details response. Unlike the views, they keep an
     * earlier value when a later response has that field empty. mobileNumber gates the delete
     * button and is the number deleteAccount sends.
     */
    private String firstName, mobileNumber, age, emailId, callingCode;
    /**
     * Assigned in onCreateView and cleared after a successful account deletion.
     */
    private static SessionViewModel sessionViewModel;
    /**
     * Holds whichever confirmation dialog was shown last; each show call replaces it, and
     * getDialog returns it.
     */
    private Dialog dialog;

    public AccountDetailsFragment() {
    }

    /**
     * Requests account details with the stored session key. A non-null response dismisses the
     * progress dialog and fills the screen. On error, only the expired-session case changes state:
     * it clears login details and search history and shows the session-expired prompt.
     */
    private void fetchAccountDetails() {
        String sessionKey = PreferenceHandler.getSessionId(getActivity());
        Helper.showProgressDialog(getActivity());
        apiService.getAccountDetails(sessionKey)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ListResonse>() {
                    @Override
                    public void call(ListResonse listResonse) {
                        if (listResonse != null) {
                            Helper.dismissProgressDialog();
                            populateDetails(listResonse);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Helper.dismissProgressDialog();

                        throwable.printStackTrace();
                        // Decodes the failure into the app's error model so its numeric code can
                        // be checked below.
                        DataError data = Constants.getErrorMessage(throwable);
                        String errorMsg = data.getError().getMessage();
                        int errorCode = data.getError().getCode();

                        // getActivity() is null once the fragment is detached, and the helpers
                        // below need an activity.
                        if (getActivity() != null) {
                            // Only error code 1016 together with HTTP 422 counts as an expired
                            // session. Other failures just dismiss the progress dialog. The cast
                            // assumes that code 1016 always comes from an HttpException.
                            if (errorCode == 1016) {
                                HttpException httpException = (HttpException) throwable;
                                if (httpException.code() == 422) {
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
     * Reuses the sign-in popup layout as a yes/no confirmation. Back presses and outside touches
     * cannot cancel it, so it closes only through NO or YES. Unlike the logout dialog, it makes
     * the note view visible.
     */
    private void showDeleteDialog(String mobileNo) {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.new_login_popup);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        RelativeLayout login_popup = dialog.findViewById(R.id.sign_in_popup);
        RelativeLayout cancel_popup = dialog.findViewById(R.id.cancel_popup);
        MyTextView title = dialog.findViewById(R.id.title);
        MyTextView sub_title = dialog.findViewById(R.id.sub_title);
        MyTextView note = dialog.findViewById(R.id.note);
        GradientTextView btn_login = dialog.findViewById(R.id.btn_signin);
        GradientTextView btn_cancel = dialog.findViewById(R.id.btn_cancel);

        note.setVisibility(View.VISIBLE);
        title.setText("Alert!");
        sub_title.setText("Are you sure you want to \ndelete your account?");
        btn_login.setText("YES");
        btn_cancel.setText("NO");

        cancel_popup.setOnClickListener(view -> dialog.cancel());

        // YES clears local search history before the delete request is sent, so history is gone
        // even if that request fails. It then closes the dialog without waiting for the response.
        login_popup.setOnClickListener(v -> {
            Helper.deleteSearchHistory(getActivity());
            deleteAccount(mobileNo);
            dialog.cancel();
        });
    }

    /**
     * Uses the same popup and relabelling as showDeleteDialog, without the note. YES clears search
     * history, starts signOut and closes the dialog at once.
     */
    private void showLogoutDialog() {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.new_login_popup);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        RelativeLayout login_popup = dialog.findViewById(R.id.sign_in_popup);
        RelativeLayout cancel_popup = dialog.findViewById(R.id.cancel_popup);
        MyTextView title = dialog.findViewById(R.id.title);
        MyTextView sub_title = dialog.findViewById(R.id.sub_title);
        GradientTextView btn_login = dialog.findViewById(R.id.btn_signin);
        GradientTextView btn_cancel = dialog.findViewById(R.id.btn_cancel);

        title.setText("Alert!");
        sub_title.setText("Are you sure you want to logout?");
        btn_login.setText("YES");
        btn_cancel.setText("NO");

        cancel_popup.setOnClickListener(view -> dialog.cancel());

        login_popup.setOnClickListener(v -> {
            Helper.deleteSearchHistory(getActivity());
            signOut();
            dialog.cancel();
        });
    }

    /**
     * Does nothing when the response carries no Data. Otherwise it rebuilds the profile list
     * adapter, stores the subscription flag in preferences, and fills each of the four text views
     * and profileBundle. The two branches differ only in how mobile and email are read.
     */
    private void populateDetails(ListResonse listResonse) {
        Data item = listResonse.getData();
        if (item != null) {
            // The account's profiles; a tap opens one in EditProfilesFragment to edit or delete it.
            RecyclerView profiles = rootView.findViewById(R.id.profiles_list);
            profiles.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            profiles.setAdapter(new ManageProfileAdapter(getActivity(), item.getProfiles()));
            boolean isSubscribed = item.isSubscribed();
            PreferenceHandler.setIsSubscribed(getActivity(), isSubscribed);
            // The branch follows the two-letter country code that fetchRegion saves. That request
            // runs asynchronously from onCreateView, so the stored value may come from an earlier
            // run. The IN branch adds a plus sign to the mobile number and reads email from
            // getUserEmialId; the other branch uses the number as returned and reads getEmailId.
            if (PreferenceHandler.getCallingCode2(getActivity()).equalsIgnoreCase("IN")) {
                String userName = item.getFirstname();
                if (userName != null && !TextUtils.isEmpty(userName)) {
                    firstName = item.getFirstname();
                    nameEditText.setText(firstName);
                    profileBundle.putString("profile_name", userName);
                } else {
                    nameEditText.setText("");
                    profileBundle.putString("profile_name", "");
                }
                String mobNumber = item.getMobileNumber();

                if (mobNumber != null && !TextUtils.isEmpty(mobNumber)) {
                    mobileNumber = item.getMobileNumber();
                    // Example: a returned number 919876543210 is shown and passed on as
                    // +919876543210.
                    String mobileNo = "+" + mobNumber;
                    mobEditText.setText(mobileNo);
                    profileBundle.putString("mobile", mobileNo);
                } else {
                    mobEditText.setText("");
                    profileBundle.putString("mobile", "");
                }
                if (item.getUserEmialId() != null && !TextUtils.isEmpty(item.getUserEmialId())) {
                    emailId = item.getUserEmialId();
                    mailEditText.setText(item.getUserEmialId());
                    profileBundle.putString("email_id", item.getUserEmialId());
                } else {
                    mailEditText.setText("");
                    profileBundle.putString("email_id", "");
                }
                String ageStr = item.getAge();
                if (ageStr != null && !TextUtils.isEmpty(ageStr)) {
                    age = item.getAge();
                    ageEditText.setText(item.getAge());
                    profileBundle.putString("age", ageStr);
                } else {
                    ageEditText.setText("");
                    profileBundle.putString("age", "");
                }
            } else {

                String userName = item.getFirstname();
                if (userName != null && !TextUtils.isEmpty(userName)) {
                    firstName = item.getFirstname();
                    nameEditText.setText(firstName);
                    profileBundle.putString("profile_name", userName);
                } else {
                    nameEditText.setText("");
                    profileBundle.putString("profile_name", "");
                }
                String mobNumber = item.getMobileNumber();
                if (mobNumber != null && !TextUtils.isEmpty(mobNumber)) {
                    mobileNumber = item.getMobileNumber();
                    // Shown and passed on unchanged, with no plus sign added.
                    mobEditText.setText(mobNumber);
                    profileBundle.putString("mobile", mobNumber);
                } else {
                    mobEditText.setText("");
                    profileBundle.putString("mobile", "");
                }
                // Email comes from getEmailId here, not from getUserEmialId as in the IN branch.
                if (item.getEmailId() != null && !TextUtils.isEmpty(item.getEmailId())) {
                    emailId = item.getEmailId();
                    mailEditText.setText(item.getEmailId());
                    profileBundle.putString("email_id", item.getEmailId());
                } else {
                    mailEditText.setText("");
                    profileBundle.putString("email_id", "");
                }

                String ageStr = item.getAge();
                if (ageStr != null && !TextUtils.isEmpty(ageStr)) {
                    age = item.getAge();
                    ageEditText.setText(item.getAge());
                    profileBundle.putString("age", ageStr);
                } else {
                    ageEditText.setText("");
                    profileBundle.putString("age", "");
                }
            }

        }
    }

    /**
     * Posts a sign-out request with the session key. A non-null response updates user details
     * through the helper, shows a toast, clears login details, logs out of Facebook and restarts
     * MainActivity. A failure also clears login details and restarts MainActivity, so the device
     * ends up signed out locally either way.
     */
    private void signOut() {
        Helper.showProgressDialog(getActivity());

        SignOutDetails signOutDetails = new SignOutDetails();
        signOutDetails.setAuthToken("YOUR_AUTH_TOKEN");

        String sessionKey = PreferenceHandler.getSessionId(getActivity());

        apiService.signOut(sessionKey, signOutDetails)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse>() {
                    @Override
                    public void call(ApiResponse response) {
                        if (response != null) {
                            Helper.updateCleverTapDetails(getActivity());
                            Helper.showSuccessToast(getActivity(), "Signed out successfully!");
                            Helper.clearLoginDetails(getActivity());
                            // The Facebook logout is wrapped so that an exception there does not
                            // stop the restart that follows.
                            try {
                                LoginManager.getInstance().logOut();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            // Finishes the hosting activity after starting MainActivity so that it
                            // does not remain behind it.
                            getActivity().finish();
                            FirebaseEventTracker.getInstance(getActivity());
                            PreferenceHandler.getAnalyticsUserId(getActivity());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Helper.dismissProgressDialog();
                        throwable.printStackTrace();
                        Helper.clearLoginDetails(getActivity());
                        // The restart is wrapped because getActivity() may be null if the fragment
                        // detached before the failure arrived.
                        try {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Looks up the device region and saves the fields it finds: ip and country_code2 go to
     * preferences, and calling_code goes to both Constants.CALLING_CODE and preferences. The keys
     * are read in that order inside one try block. If a key is missing, getAsString fails there
     * and the keys after it are skipped.
     */
    private void fetchRegion() {
        Helper.showProgressDialog(getActivity());
        apiService.getRegions()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject response) {
                        Helper.dismissProgressDialog();
                        if (response != null) {
                            JsonObject obj = response.get("region").getAsJsonObject();
                            if (obj != null) {
                                try {
                                    if (!TextUtils.isEmpty(obj.get("ip").getAsString())) {
                                        String ip = obj.get("ip").getAsString();
                                        PreferenceHandler.setIp(getActivity(), ip);
                                    }
                                    if (!TextUtils.isEmpty(obj.get("country_code2").getAsString())) {
                                        String countryCode2 = obj.get("country_code2").getAsString();
                                        PreferenceHandler.setCallingCode2(getActivity(), countryCode2);
                                    }
                                    if (!TextUtils.isEmpty(obj.get("calling_code").getAsString())) {
                                        String callCode = obj.get("calling_code").getAsString();
                                        Constants.CALLING_CODE = callCode;

                                        PreferenceHandler.setCallingCode(getActivity(), callCode);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Helper.dismissProgressDialog();
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Sends the delete request with the mobileNumber field and the fixed type "user". On success
     * it clears the session view model, the SessionManager singleton, login details and search
     * history, then starts MainActivity with task-clearing flags. On failure it only dismisses the
     * progress dialog, and the user stays signed in on this screen.
     */
    private void deleteAccount(String mobNo) {
        Helper.showProgressDialog(getActivity());
        apiService.deleteMyAccount(mobileNumber, "user")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject response) {
                        sessionViewModel.clearData();
                        SessionManager.getInstance().clear();
                        Helper.dismissProgressDialog();
                        Helper.showSuccessToast(getActivity(), "Account deleted successfully!");
                        Helper.clearLoginDetails(getActivity());
                        Helper.deleteSearchHistory(getActivity());
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Starts a copy of the intent, which carries the same component and flags.
                        startActivity(new Intent(intent));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Helper.dismissProgressDialog();
                    }
                });
    }


    /**
     * Only obtains the tracker singleton for the current context; the returned instance is not
     * stored.
     */
    public void initCacheHelper() {
        FirebaseEventTracker.getInstance(getContext());
    }

    /**
     * Returns the most recent confirmation dialog, or null before either dialog has been shown.
     */
    public Dialog getDialog() {
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account_details, container, false);
        cacheHelper = FirebaseEventTracker.getInstance(getContext());

        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);

        apiService = new RestClient(getActivity()).getApiService();

        sessionViewModel = ViewModelProviders.of(this).get(SessionViewModel.class);

        // Read once here and captured by the delete click listener, so that check never sees later
        // changes to the stored number.
        String mobileNo = PreferenceHandler.getMobileNo(getContext());

        // Binding fills every @BindView field from rootView. The view setup below reads those
        // fields, so it must come after this call.
        ButterKnife.bind(this, rootView);

        mobEditText.setFocusable(false);
        mobEditText.setClickable(false);

        mClose.setVisibility(View.GONE);
        profileBundle = new Bundle();

        callingCode = Constants.CALLING_CODE;

        // Runs asynchronously, so the empty check below sees Constants.CALLING_CODE as it was
        // before this lookup. When that value is empty, the stored preference is used instead.
        fetchRegion();

        if (Constants.CALLING_CODE.equals("")){
            callingCode = PreferenceHandler.getCallingCode(getActivity());
        }

        // Opens UpdatePersonalFragment with profileBundle as its arguments. Before details arrive,
        // the bundle is still empty.
        edit_profile.setOnClickListener(view -> {
            Fragment personalFragment = new UpdatePersonalFragment();

            //pass arguments to new fragment
            if (profileBundle != null) {
                personalFragment.setArguments(profileBundle);
            }
            Helper.addFragment(getActivity(), personalFragment, UpdatePersonalFragment.TAG);
        });

        // Ignored until details have supplied a mobile number. Deletion is refused while the
        // current profile ID equals the stored mobile number; otherwise the confirmation dialog
        // opens.
        delete_my_account.setOnClickListener(view -> {
            if (TextUtils.isEmpty(mobileNumber))
                return;

            String curProfileId = PreferenceHandler.getCurrentProfileID(getActivity());
            if (curProfileId.equalsIgnoreCase(mobileNo)) {
                Helper.showToast(getActivity(), "Selected profiles cannot be deleted. Change profile and try again", R.drawable.ic_error_icon);
            } else showDeleteDialog(mobileNumber);
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads details each time the fragment resumes, in addition to the call in
        // onViewCreated, so the screen reflects changes made while it was in the background.
        fetchAccountDetails();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHeader.setText(getResources().getString(R.string.my_profile));
        mHeader.setVisibility(View.VISIBLE);
        logout.setVisibility(View.VISIBLE);

        fetchAccountDetails();

        initCacheHelper();

        // Back pops the top back-stack entry immediately.
        mBack.setOnClickListener(v -> {
            if (getActivity() != null) {
                if (getActivity().getSupportFragmentManager() != null) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                } else if (getActivity().getFragmentManager() != null) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            }
        });

        logout.setOnClickListener(v -> {
            showLogoutDialog();
        });
    }

}
