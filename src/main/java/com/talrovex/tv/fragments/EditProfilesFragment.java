/*
 * Lets the user add, edit or delete a profile. onCreateView chooses the mode from the "profile_id"
 * argument, fills the form and wires the buttons. Add and save build their body through request(),
 * and all three actions go through send(), which shows progress, runs the call off the main thread
 * and, on success, leaves via the activity's onBackPressed. The subscription of the latest call is
 * kept so that onDestroyView can cancel it and clear the progress dialog.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.Profile;
import com.talrovex.tv.model.UpdateProfileRequest;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Creates a profile, or, given the arguments "profile_id", "firstname" and "child", edits or
 * deletes that profile. Closing goes through the activity's back handling, which reloads the
 * profile list beneath.
 */
public class EditProfilesFragment extends Fragment {

    public static final String TAG = EditProfilesFragment.class.getSimpleName();
    /**
     * Same value as TAG.
     */
    public static final String FRAGMENT_TAG = TAG;

    @BindView(R.id.name_image_text)
    MyTextView mImageText;
    @BindView(R.id.profile_name)
    MyEditText mProfileName;
    @BindView(R.id.kid_switch)
    Switch mSwitchIsKid;
    @BindView(R.id.delete_this_profile)
    MyTextView mDeleteThisProfile;
    @BindView(R.id.save)
    GradientTextView mSave;
    @BindView(R.id.add)
    GradientTextView mAdd;
    @BindView(R.id.header)
    MyTextView mHeader;
    @BindView(R.id.close)
    AppCompatImageView mClose;
    @BindView(R.id.back)
    AppCompatImageView mBack;
    @BindView(R.id.category_back_img)
    ImageView mTopbarImage;
    @BindView(R.id.category_grad_back)
    TextView mGradientBackground;
    @BindView(R.id.kids_container)
    RelativeLayout mKidsLayer;
    @BindView(R.id.mobile_number_text_input)
    TextInputLayout mobileNumberTextInput;

    private ApiService apiService;
    private String profileId;
    /**
     * Holds only the latest call, so a second tap replaces the reference to the first one.
     */
    private Subscription subscription;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profiles, container, false);
        ButterKnife.bind(this, view);
        apiService = new RestClient(getActivity()).getApiService();
        Bundle args = getArguments();
        // Missing arguments mean add mode.
        profileId = args == null ? null : args.getString("profile_id");
        // An empty id is treated the same as a missing one, so both open add mode.
        boolean editing = !TextUtils.isEmpty(profileId);
        mHeader.setText(editing ? "Edit profile" : "Add profile");
        mClose.setVisibility(View.GONE);
        // Exactly one of Add and Save is shown, and Delete appears only when editing.
        mAdd.setVisibility(editing ? View.GONE : View.VISIBLE);
        mSave.setVisibility(editing ? View.VISIBLE : View.GONE);
        mDeleteThisProfile.setVisibility(editing ? View.VISIBLE : View.GONE);
        mDeleteThisProfile.setText("Delete this profile");
        if (editing) {
            // The empty default keeps the substring below safe. A name starting with "A" shows "A"
            // in the badge.
            String name = args.getString("firstname", "");
            mProfileName.setText(name);
            // An empty name leaves the badge blank instead of throwing on substring(0, 1).
            mImageText.setText(name.isEmpty() ? "" : name.substring(0, 1));
            // Bundle.getBoolean returns false when "child" is absent.
            mSwitchIsKid.setChecked(args.getBoolean("child"));
        }
        mBack.setOnClickListener(v -> getActivity().onBackPressed());
        mAdd.setOnClickListener(v -> {
            UpdateProfileRequest request = request();
            // A null request means validation failed, and a toast has already been shown.
            if (request != null) send(apiService.createProfile(PreferenceHandler.getSessionId(getActivity()), request), "Profile created");
        });
        mSave.setOnClickListener(v -> {
            UpdateProfileRequest request = request();
            if (request != null) send(apiService.updateUserProfile(PreferenceHandler.getSessionId(getActivity()), profileId, request), "Profile updated");
        });
        mDeleteThisProfile.setOnClickListener(v -> {
            // The active profile cannot be deleted, so no request is sent for it. profileId is
            // non-null here because Delete is visible only in edit mode.
            if (profileId.equals(PreferenceHandler.getCurrentProfileID(getActivity()))) {
                Helper.showToast(getActivity(), "Selected profiles cannot be deleted. Change profile and try again", R.drawable.ic_error_icon);
            } else {
                send(apiService.deleteProfile(PreferenceHandler.getSessionId(getActivity()), profileId), "Profile deleted");
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Only a call still in flight is cancelled. The dialog is dismissed here because the
        // callbacks that normally dismiss it will no longer run.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            Helper.dismissProgressDialog();
        }
        super.onDestroyView();
    }

    /** The typed name and kid flag, or null (with a toast) when the name is empty. */
    private UpdateProfileRequest request() {
        // A null text counts as empty, and trimming makes a whitespace-only name fail too.
        String name = mProfileName.getText() == null ? "" : mProfileName.getText().toString().trim();
        if (name.isEmpty()) {
            Helper.showWrongOTPToast(getActivity(), getString(R.string.is_field_empty));
            return null;
        }
        Profile profile = new Profile();
        profile.setFirstname(name);
        profile.setChild(mSwitchIsKid.isChecked());
        // Create and update both send this same request shape.
        UpdateProfileRequest request = new UpdateProfileRequest();
        request.setAuthToken("YOUR_AUTH_TOKEN");
        request.setUserProfile(profile);
        return request;
    }

    /** Runs the profile request; on success shows done and closes this screen. */
    private void send(Observable<JsonObject> call, String done) {
        // Progress is shown before subscribing, and each of the two callbacks dismisses it.
        Helper.showProgressDialog(getActivity());
        Helper.dismissKeyboard(getActivity());
        // Runs the network call on a new thread and returns to the main thread, so the callbacks
        // can touch views and show toasts.
        subscription = call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject response) {
                        Helper.dismissProgressDialog();
                        Helper.showSuccessToast(getActivity(), done);
                        // Success pops this screen through the activity's back handling.
                        getActivity().onBackPressed();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Helper.dismissProgressDialog();
                        // Shows the message parsed from the error.
                        Helper.showWrongOTPToast(getActivity(), Constants.getErrorMessage(throwable).getError().getMessage());
                    }
                });
    }
}
