/*
 * Full-screen, non-cancelable dialog that shows the profiles returned by getAllUsers for the
 * stored session id in a two-column grid and lets the user choose who is watching. onViewCreated
 * reads the "from" argument to decide whether the proceed button shows, whether a stored referral
 * campaign is sent and whether a congratulations popup appears, then builds the adapter and calls
 * loadProfiles. loadProfiles fills the shared profiles list that ProfileAdapter renders, adding a
 * "New Profile" entry while the account is under its profile limit. Tapping a profile calls
 * selectProfile directly for child profiles and through checkParentalControlAndSelect otherwise,
 * and a successful assignProfile stores the choice in preferences and restarts MainActivity.
 */
package com.talrovex.tv.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.MainActivity;
import com.talrovex.tv.MyApplication;
import com.talrovex.tv.R;
import com.talrovex.tv.SplashScreenActivity;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.Utils.SpacesItemDecoration;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.fragments.EditProfilesFragment;
import com.talrovex.tv.fragments.LoginFragment;
import com.talrovex.tv.fragments.OtpScreen;
import com.talrovex.tv.fragments.RegisterFragment;
import com.talrovex.tv.model.CampaginThings;
import com.talrovex.tv.model.CampaignData;
import com.talrovex.tv.model.DataError;
import com.talrovex.tv.model.ListResonse;
import com.talrovex.tv.model.Profile;
import com.talrovex.tv.model.ProfileData;
import com.talrovex.tv.model.UpdateProfileRequest;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Action1;

public class WhoIsWatchingDialog extends DialogFragment {
    /**
     * Assigned the class's simple name in the static initializer at the end of the class.
     */
    public static final String TAG;
    /**
     * Created in onViewCreated; loadProfiles, sendReferralCampaign, selectProfile and
     * checkParentalControlAndSelect all use it, so none of them may run before the view exists.
     */
    private ApiService apiService;
    @BindView(2131361953)
    AppBarLayout appBarLayout;
    @BindView(2131362059)
    ImageView back;
    @BindView(2131362093)
    ImageView categoryBackImg;
    @BindView(2131362099)
    TextView categoryGradBack;
    @BindView(2131362319)
    AppCompatImageView close;
    /**
     * Set to true only when the New Profile tile is tapped; onDismiss then finishes the host
     * activity.
     */
    private boolean finishOnDismiss = false;
    private ProfileAdapter adapter;
    @BindView(2131362498)
    MyTextView header;
    @BindView(2131362795)
    RelativeLayout membersContainer;
    @BindView(2131362854)
    GradientTextView proceed;
    /**
     * Shared state: loadProfiles replaces it and ProfileAdapter reads it by position. It is null
     * before the first load and an empty list while the request runs.
     */
    private List<Profile> profiles;
    /**
     * Set only by the proceed button, to the first entry of profiles.
     */
    private Profile selectedProfile;
    @BindView(2131362995)
    MyTextView textWhoIsWatching;
    @BindView(2131363040)
    Toolbar toolbar;
    @BindView(2131363048)
    RecyclerView whoIsWatchingList;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog onCreateDialog = super.onCreateDialog(savedInstanceState);
        // Window features have to be requested before the dialog's content is set, which is why
        // this is done on creation rather than in onStart.
        onCreateDialog.getWindow().requestFeature(1);
        // With both flags off, neither the back key nor a touch outside closes the dialog; it
        // closes only through the dismiss() calls in selectProfile.
        onCreateDialog.setCancelable(false);
        onCreateDialog.setCanceledOnTouchOutside(false);
        return onCreateDialog;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.who_is_watching, container, false);
        // Every view access in onViewCreated depends on this binding having run first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The host activity is finished only when finishOnDismiss is set, and never when "from"
        // equals OtpScreen.OTP_FLOW. Example: from = OTP_FLOW with finishOnDismiss true returns
        // without finishing. The superclass handler runs only on the finishing path.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String from = bundle.getString("from");
            if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase(OtpScreen.OTP_FLOW)) {
                return;
            }
            if (getActivity() != null && this.finishOnDismiss) {
                getActivity().finish();
                super.onDismiss(dialogInterface);
                return;
            }
            return;
        }
        if (getActivity() != null && this.finishOnDismiss) {
            getActivity().finish();
            super.onDismiss(dialogInterface);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window exists only once the dialog is shown, so its size and background drawable
            // are set here, each time the fragment starts.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.header.setText(getString(R.string.who_is_watching_header));
        // Built here so the requests started later in this method and from taps on the list find
        // the client set.
        this.apiService = new RestClient(getActivity()).getApiService();
        this.close.setVisibility(View.INVISIBLE);
        this.back.setVisibility(View.INVISIBLE);
        if (getArguments() != null) {
            String from = getArguments().getString("from");
            // Example: from = SplashScreenActivity.TAG or LoginFragment.TAG hides proceed, while
            // from = RegisterFragment.TAG or a missing "from" shows it. Without arguments the
            // button keeps its layout visibility.
            if (from != null && (from.equalsIgnoreCase(SplashScreenActivity.TAG) || from.equalsIgnoreCase(LoginFragment.TAG))) {
                this.proceed.setVisibility(View.GONE);
            } else {
                this.proceed.setVisibility(View.VISIBLE);
            }
            // Because && binds tighter than ||, this runs when the data has not been sent yet and
            // from is RegisterFragment.TAG, or whenever from is OTP_FLOW, even with the flag
            // already set. The flag is set before the request, so a failed referral request is not
            // repeated by later openings from the register path.
            if (!PreferenceHandler.getDataSendToOTT(getActivity()) && !TextUtils.isEmpty(from) && from.equalsIgnoreCase(RegisterFragment.TAG) || (from != null && from.equalsIgnoreCase(OtpScreen.OTP_FLOW))) {
                PreferenceHandler.setDataSendToOTT(getActivity(), true);
                // Exceptions from reading the stored referral details are printed and do not stop
                // the dialog from loading.
                try {
                    if (PreferenceHandler.getReferalDetails(getActivity()) != null) {
                        CampaignData referalDetails = PreferenceHandler.getReferalDetails(getActivity());
                        if (referalDetails != null) {
                            sendReferralCampaign(referalDetails);
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // The same two "from" values that can send the referral also show the account-created
            // popup; getArguments() is known to be non-null here.
            if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase(RegisterFragment.TAG) || (from != null && from.equalsIgnoreCase(OtpScreen.OTP_FLOW))) {
                showCongratulationsDialog();
            }
        }
        // The adapter must exist before loadProfiles, whose success callback calls
        // notifyDataSetChanged on it.
        setupRecyclerView();
        loadProfiles();
        // Proceed stores the first profile's name and id as the current profile. With no profiles
        // loaded it does nothing, and it neither calls the API nor closes the dialog.
        this.proceed.setOnClickListener(new View.OnClickListener(){

            

            @Override
            public void onClick(View view) {
                if (WhoIsWatchingDialog.this.profiles != null && WhoIsWatchingDialog.this.profiles.size() > 0) {
                    WhoIsWatchingDialog.this.selectedProfile = WhoIsWatchingDialog.this.profiles.get(0);
                    PreferenceHandler.setCurrentProfileName(WhoIsWatchingDialog.this.getActivity(), WhoIsWatchingDialog.this.selectedProfile.getFirstname());
                    PreferenceHandler.setCurrentProfileID(WhoIsWatchingDialog.this.getActivity(), WhoIsWatchingDialog.this.selectedProfile.getProfileId());
                    try {
                        if (WhoIsWatchingDialog.this.getArguments() != null) {
                            WhoIsWatchingDialog.this.getArguments().getString("from");
                        }
                    } catch (Exception e2) {
                    }
                }
            }
        });
    }

    public void loadProfiles() {
        // Replacing the list first makes the adapter count zero until the response arrives; the
        // request runs on a new thread and its callbacks run on the main thread.
        this.profiles = new ArrayList();
        Helper.showProgressDialog(getActivity());
        this.apiService.getAllUsers(PreferenceHandler.getSessionId(getActivity())).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ProfileData>(){

            

            @Override
            public void call(ProfileData profileData) {
                Helper.dismissProgressDialog();
                // The response's list becomes the adapter's data directly, so the placeholder
                // added below goes into that same list.
                WhoIsWatchingDialog.this.profiles = profileData.getData().getProfiles();
                // Append a placeholder entry for creating a profile while under the limit
                if (PreferenceHandler.getUserProfileLimit(MyApplication.getInstance()) > WhoIsWatchingDialog.this.profiles.size()) {
                    Profile profile = new Profile();
                    profile.setFirstname("New Profile");
                    WhoIsWatchingDialog.this.profiles.add(WhoIsWatchingDialog.this.profiles.size(), profile);
                }
                WhoIsWatchingDialog.this.adapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>(){

            

            @Override
            public void call(Throwable throwable) {
                Helper.dismissProgressDialog();
                throwable.printStackTrace();
                // Constants.getErrorMessage turns the throwable into a DataError, whose code
                // selects the branch below.
                DataError errorJsonmsg = Constants.getErrorMessage(throwable);
                String errorMsg = errorJsonmsg.getError().getMessage();
                int errorCode = errorJsonmsg.getError().getCode();
                // Only error code 1016 together with e2.code() == 422 clears the login and restarts
                // MainActivity. Every other failure just closes the progress dialog.
                if (WhoIsWatchingDialog.this.getActivity() != null && errorCode == 1016) {
                    retrofit2.adapter.rxjava.HttpException e2 = (retrofit2.adapter.rxjava.HttpException)throwable;
                    if (e2.code() == 422) {
                        Helper.clearLoginDetails(WhoIsWatchingDialog.this.getActivity());
                        // Starting MainActivity and finishing this activity sends the user back
                        // after the stored login details have been cleared.
                        Intent back_intent = new Intent(WhoIsWatchingDialog.this.getActivity(), MainActivity.class);
                        back_intent.addFlags(67141632);
                        WhoIsWatchingDialog.this.startActivity(new Intent(back_intent));
                        WhoIsWatchingDialog.this.getActivity().finish();
                        Helper.showToast(WhoIsWatchingDialog.this.getActivity(), errorMsg, R.drawable.ic_error_icon);
                        Helper.deleteSearchHistory(WhoIsWatchingDialog.this.getActivity());
                    }
                }
            }
        });
    }

    /**
     * Posts the stored referral campaign data under the session id. Nothing is sent when there is
     * no session id, the response body is ignored and errors are only printed.
     */
    public void sendReferralCampaign(CampaignData campaignData) {
        CampaginThings campaginThings = new CampaginThings();
        campaginThings.setAuthToken("YOUR_AUTH_TOKEN");
        campaginThings.setCampaignData(campaignData);
        if (PreferenceHandler.getSessionId(getActivity()) != null) {
            this.apiService.campaginThings(PreferenceHandler.getSessionId(getActivity()), campaginThings).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<JsonObject>(){

                @Override
                public void call(JsonObject jsonObject) {
                }
            }, new Action1<Throwable>(){

                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    }

    /**
     * Sends assignProfile with a Profile holding only the chosen id. On success it closes the
     * dialog, stores name, id, the changed flag and the kid flag, then starts MainActivity and
     * finishes the current activity. On failure it closes the dialog and the progress indicator
     * and stores nothing.
     */
    private void selectProfile(Profile userProfile) {
        UpdateProfileRequest request = new UpdateProfileRequest();
        request.setAuthToken("YOUR_AUTH_TOKEN");
        Profile profile = new Profile();
        profile.setProfileId(userProfile.getProfileId());
        request.setUserProfile(profile);
        Helper.showProgressDialog(getActivity());
        this.apiService.assignProfile(PreferenceHandler.getSessionId(getActivity()), request).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<JsonObject>(){

            

            @Override
            public void call(JsonObject jsonObject) {
                WhoIsWatchingDialog.this.dismiss();
                PreferenceHandler.setCurrentProfileName(WhoIsWatchingDialog.this.getActivity(), userProfile.getFirstname());
                // The id is read from the request's profile, which was copied from userProfile, so
                // both hold the same value.
                PreferenceHandler.setCurrentProfileID(WhoIsWatchingDialog.this.getActivity(), profile.getProfileId());
                PreferenceHandler.isProfileChanged(WhoIsWatchingDialog.this.getActivity(), true);
                // The kid flag is written on every success, so switching from a child profile to
                // an adult one resets it to false.
                if (userProfile.isChild()) {
                    PreferenceHandler.setIsKidProfile(WhoIsWatchingDialog.this.getActivity(), true);
                } else {
                    PreferenceHandler.setIsKidProfile(WhoIsWatchingDialog.this.getActivity(), false);
                }
                Helper.dismissProgressDialog();
                Intent back_intent = new Intent(WhoIsWatchingDialog.this.getActivity(), MainActivity.class);
                back_intent.addFlags(67141632);
                WhoIsWatchingDialog.this.startActivity(back_intent);
                WhoIsWatchingDialog.this.getActivity().finish();
            }
        }, new Action1<Throwable>(){

            

            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                // The dialog closes on failure as well; whether the host activity then finishes
                // depends on finishOnDismiss in onDismiss.
                WhoIsWatchingDialog.this.dismiss();
                Helper.dismissProgressDialog();
            }
        });
    }

    private void setupRecyclerView() {
        this.adapter = new ProfileAdapter();
        // Two columns laid out vertically, so profiles fill the grid row by row, two per row.
        GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerViewLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        this.whoIsWatchingList.setNestedScrollingEnabled(false);
        this.whoIsWatchingList.setHasFixedSize(true);
        this.whoIsWatchingList.setAdapter(this.adapter);
        // SpacesItemDecoration gets the px_40 dimension as its first argument and zero for the
        // other three.
        this.whoIsWatchingList.addItemDecoration(new SpacesItemDecoration((int)getResources().getDimension(R.dimen.px_40), 0, 0, 0));
        this.whoIsWatchingList.setLayoutManager(recyclerViewLayoutManager);
    }

    /**
     * Shows a separate plain Dialog on top of this one with a fixed account-created message. It
     * cannot be cancelled by back or outside touches; only its confirm button closes it.
     */
    private void showCongratulationsDialog() {
        getArguments().getString("typ");
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.congratulations_layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        GradientTextView confirmButton = (GradientTextView)dialog.findViewById(R.id.confirm);
        ((MyTextView)dialog.findViewById(R.id.txt_des)).setText("Your account has been successfully created");
        confirmButton.setOnClickListener(new View.OnClickListener(){

            

            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    static {
        // Runs once when the class loads, before any instance can use TAG.
        TAG = WhoIsWatchingDialog.class.getSimpleName();
    }

    /**
     * Renders the enclosing dialog's profiles list. The "New Profile" placeholder gets the add
     * tile, which opens EditProfilesFragment, and every other entry gets a profile tile whose tap
     * may assign that profile.
     */
    private class ProfileAdapter extends RecyclerView.Adapter
    {

        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(WhoIsWatchingDialog.this.getActivity()).inflate(R.layout.my_who_is_watching_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder)holder;
            // Reads the shared list by position; loadProfiles replaces the list and then notifies,
            // so this and getItemCount see the same list.
            Profile userProfile = profiles.get(position);
            getArguments();
            // The check is a case-insensitive match on the first name alone, so any entry with
            // that first name takes this branch.
            if ("New Profile".equalsIgnoreCase(userProfile.getFirstname())) {
                viewHolder.mNameImageText.setText("");
                viewHolder.mNameImageText.setBackground(getActivity().getDrawable(R.drawable.new_profile));
                viewHolder.mName.setText(userProfile.getFirstname());
                viewHolder.mNameImageText.setOnClickListener(new View.OnClickListener(){



                    @Override
                    public void onClick(View view) {
                        // The dialog is not dismissed here; the flag only makes a later dismiss
                        // finish the host activity.
                        finishOnDismiss = true;
                        EditProfilesFragment fragment = new EditProfilesFragment();
                        Helper.addFragment(getActivity(), fragment, EditProfilesFragment.FRAGMENT_TAG);
                    }
                });
                // Example: from = LoginFragment.TAG hides the add tile; from =
                // RegisterFragment.TAG or an empty value leaves it as laid out; a
                // to_determine_which_flow_is_initiated value of OTP_FLOW shows it again whatever
                // from was.
                Bundle args = getArguments();
                if (args != null) {
                    String from1 = getArguments().getString("from");
                    String self = getArguments().getString("to_determine_which_flow_is_initiated");
                    if (!TextUtils.isEmpty(from1) && !from1.equalsIgnoreCase(RegisterFragment.TAG)) {
                        viewHolder.mFullView.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(self) && self.equalsIgnoreCase(OtpScreen.OTP_FLOW)) {
                        viewHolder.mFullView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Child profiles get the kids placeholder background; the initials text is filled
                // by bindNameViews below.
                if (userProfile.isChild()) {
                    viewHolder.mNameImageText.setBackground(getActivity().getDrawable(R.drawable.place_holder_kids_profile));
                } else {
                    viewHolder.mNameImageText.setBackground(getActivity().getDrawable(R.drawable.place_holder_circle));
                }
                viewHolder.mNameImageText.setOnClickListener(new View.OnClickListener(){





                    @Override
                    public void onClick(View view) {
                        // Taps do nothing when arguments are null or when from is OTP_FLOW or
                        // RegisterFragment.TAG. Otherwise child profiles are assigned directly and
                        // all others go through checkParentalControlAndSelect.
                        if (WhoIsWatchingDialog.this.getArguments() != null) {
                            String from = WhoIsWatchingDialog.this.getArguments().getString("from");
                            if (!TextUtils.isEmpty(from)) {
                                if (from.equalsIgnoreCase(OtpScreen.OTP_FLOW)) {
                                    return;
                                }
                                if (from.equalsIgnoreCase(RegisterFragment.TAG)) {
                                    return;
                                }
                                if (userProfile.isChild()) {
                                    WhoIsWatchingDialog.this.selectProfile(userProfile);
                                } else {
                                    checkParentalControlAndSelect(userProfile);
                                }
                            } else if (userProfile.isChild()) {
                                selectProfile(userProfile);
                            } else {
                                checkParentalControlAndSelect(userProfile);
                            }

                        }
                    }
                });
                bindNameViews(viewHolder, userProfile);
            }
        }

        /**
         * Fetches account details and reads the parental-control value. When it equals "true" in
         * any case, only child profiles are assigned; because both callers pass only non-child
         * profiles, the tap then ends without an assignment. Any other or empty value assigns the
         * profile. The profile-changed flag is set as soon as the details arrive, even when
         * nothing is assigned.
         */
        private void checkParentalControlAndSelect(Profile profile) {
            WhoIsWatchingDialog.this.apiService.getAccountDetails(PreferenceHandler.getSessionId(WhoIsWatchingDialog.this.getActivity())).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ListResonse>(){

                @Override
                public void call(ListResonse listResonse) {


                    PreferenceHandler.isProfileChanged(WhoIsWatchingDialog.this.getActivity(), true);
                    Helper.dismissProgressDialog();
                    String isAllowParentalControls = listResonse.getData().getParentalControl();
                    if (!TextUtils.isEmpty(isAllowParentalControls) && isAllowParentalControls.equalsIgnoreCase("true")) {
                        if (profile.isChild()) {
                            selectProfile(profile);
                        }
                    } else {
                        selectProfile(profile);
                    }
                }
            }, new Action1<Throwable>(){





                @Override
                public void call(Throwable throwable) {
                    // Failures are only printed; no profile is assigned and the dialog stays open.
                    throwable.printStackTrace();
                    Helper.dismissProgressDialog();
                }
            });
        }

        /**
         * Fills the full-name text and the initials shown on the tile.
         */
        private void bindNameViews(ViewHolder viewHolder, Profile profile) {
            // Both names non-blank: the full name is shown and the initials take each first
            // letter, e.g. "Ab" and "Cd" give "Ab Cd" and "AC".
            if (profile.getFirstname() != null && profile.getLastname() != null && profile.getFirstname().trim().length() > 0 && profile.getLastname().trim().length() > 0) {
                viewHolder.mName.setText(profile.getFirstname() + " " + profile.getLastname());
                viewHolder.mNameImageText.setText(profile.getFirstname().substring(0, 1) + profile.getLastname().substring(0, 1));
            } else if (profile.getFirstname() != null) {
                viewHolder.mName.setText(profile.getFirstname());
                // A first space at the very start or end shows the whole trimmed name instead of
                // initials, e.g. "Ab " gives "Ab". An empty first name also lands here, because
                // indexOf returns -1 and length - 1 is -1 as well, so the initials become empty.
                if (profile.getFirstname().indexOf(" ") == 0 || profile.getFirstname().indexOf(" ") == profile.getFirstname().length() - 1) {
                    viewHolder.mNameImageText.setText(profile.getFirstname().trim());
                } else if (profile.getFirstname().split(" ").length > 1) {
                    String[] strArr = profile.getFirstname().split(" ");
                    try {
                        viewHolder.mNameImageText.setText(strArr[0].substring(0, 1) + strArr[1].substring(0, 1));
                    } catch (Exception e2) {
                        viewHolder.mNameImageText.setText(strArr[0].substring(0, 1));
                    }
                } else {
                    viewHolder.mNameImageText.setText(profile.getFirstname().substring(0, 1));
                }
            } else if (profile.getLastname() != null) {
                viewHolder.mName.setText(profile.getLastname());
                viewHolder.mNameImageText.setText(profile.getLastname().substring(0, 1));
            }
        }

        /**
         * Returns zero while profiles is null, before loadProfiles has run.
         */
        @Override
        public int getItemCount() {
            if (profiles != null) {
                return profiles.size();
            }
            return 0;
        }
    }

    /**
     * Holds one tile's views. ButterKnife.bind in the constructor runs
     * WhoIsWatchingDialog$ViewHolder_ViewBinding, so all four fields are set once the holder is
     * built.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        MyTextView mName;
        @BindView(R.id.name_image_text)
        MyTextView mNameImageText;
        @BindView(R.id.parent_view)
        RelativeLayout mParentView;
        @BindView(R.id.full_view)
        RelativeLayout mFullView;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
