/*
 * Shows a full-screen, non-cancelable profile picker. Once the view is bound, onViewCreated sets
 * the header and API client and calls loadProfiles, which fetches the account's profiles off the
 * main thread and appends an add-profile tile. ProfileAdapter reads the shared profiles field on
 * every bind and draws a two-column grid. Tapping a real profile stores it in preferences and
 * restarts MainActivity; tapping the add tile opens EditProfilesFragment and sets
 * editProfilesOpened. The "from" argument, compared with other screens' TAG values, decides
 * whether proceed and the add tile show and whether dismissal finishes the activity.
 */
package com.talrovex.tv.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.MainActivity;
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
import com.talrovex.tv.model.DataError;
import com.talrovex.tv.model.Profile;
import com.talrovex.tv.model.ProfileData;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Action1;

import retrofit2.adapter.rxjava.HttpException;

public class WhoIsWatchingRegistrationDialog extends DialogFragment {
    public static final String TAG = WhoIsWatchingRegistrationDialog.class.getSimpleName();
    /**
     * Owned by this dialog and read by the adapter at bind time; loadProfiles replaces it with an
     * empty list, and the fetch result replaces it again.
     */
    private List<Profile> profiles;
    private ProfileAdapter adapter;
    private Profile currentProfile;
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
    @BindView(R.id.text_who_is_watching)
    MyTextView textWhoIsWatching;
    @BindView(R.id.members_container)
    RelativeLayout membersContainer;
    @BindView(R.id.who_is_watching_list)
    RecyclerView whoIsWatchingList;
    @BindView(R.id.proceed)
    GradientTextView proceed;
    private ApiService apiService;
    /**
     * Becomes true once the add tile is tapped; onDismiss finishes the host activity only when it
     * is set.
     */
    private boolean editProfilesOpened = false;

    /**
     * Needs apiService and the bound list view, so it must run after onViewCreated has assigned
     * apiService. Each call starts from an empty list and a new adapter, so the grid stays empty
     * until the response arrives.
     */
    public void loadProfiles() {
        profiles = new ArrayList<>();
        adapter = new ProfileAdapter();
        setupRecyclerView();
        Helper.showProgressDialog(getActivity());
        // The request is subscribed on a new thread and observed on the main thread, so both
        // callbacks below may touch views and the adapter.
        apiService.getAllUsers(PreferenceHandler.getSessionId(getActivity())).subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ProfileData>() {
            @Override
            public void call(ProfileData profileData) {
                Helper.dismissProgressDialog();
                // The adapter keeps no copy of its own and reads this field, so swapping the
                // reference and notifying is enough. The returned list must accept the placeholder
                // that is appended below.
                profiles = profileData.getData().getProfiles();
                // Trailing placeholder entry that opens profile creation
                Profile newProfile = new Profile();
                newProfile.setFirstname("New Profile");
                // Adding at index size appends: with two server profiles the list holds three
                // entries, and the placeholder sits at index 2.
                profiles.add(profiles.size(), newProfile);
                adapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Helper.dismissProgressDialog();
                throwable.printStackTrace();
                DataError error = Constants.getErrorMessage(throwable);
                String msg = error.getError().getMessage();
                int errorCode = error.getError().getCode();
                if (getActivity() != null) {
                    // The HttpException cast is reached only when the error code is 1016, because
                    // && stops at the first false operand. When the code is 1016 and the HTTP
                    // status is 422, the stored login details and search history are cleared.
                    if (errorCode == 1016 && ((HttpException)throwable).code() == 422) {
                        Helper.clearLoginDetails(getActivity());
                        Helper.deleteSearchHistory(getActivity());
                    }
                }
            }
        });
    }

    private void setupRecyclerView() {
        // A two-span grid, held as its superclass LinearLayoutManager; four entries lay out as two
        // rows of two.
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        whoIsWatchingList.setNestedScrollingEnabled(false);
        whoIsWatchingList.setHasFixedSize(true);
        whoIsWatchingList.setAdapter(adapter);
        whoIsWatchingList.addItemDecoration(new SpacesItemDecoration((int)getResources()
                .getDimension(R.dimen.px_40), 0,
                0, 0));
        whoIsWatchingList.setLayoutManager(layoutManager);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requestFeature must run before the window gets content, and DialogFragment sets the
        // content only after this method returns.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Neither the back key nor a touch outside closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.who_is_watching, container, false);
        // Runs WhoIsWatchingRegistrationDialog_ViewBinding, which fills every @BindView field
        // before onViewCreated reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * With no arguments, or with a from value other than OtpScreen's TAG, a dismissal after the
     * add tile was tapped finishes the host activity. super.onDismiss is called only on that path;
     * otherwise the method returns without calling it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String from = bundle.getString("from");
            if ((TextUtils.isEmpty(from) || !from.equalsIgnoreCase(OtpScreen.TAG)) && getActivity() != null) {
                if (editProfilesOpened) {
                    getActivity().finish();
                    super.onDismiss(dialog);
                }
            }
        } else if (getActivity() != null){
            if (editProfilesOpened) {
                getActivity().finish();
                super.onDismiss(dialog);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog. Otherwise the window is
        // stretched to fill the screen and given a transparent background, so the layout draws
        // edge to edge.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        header.setText(getString(R.string.who_is_watching_header));
        // Assigned before loadProfiles below, which uses it.
        apiService = new RestClient(getActivity()).getApiService();
        close.setVisibility(View.INVISIBLE);
        back.setVisibility(View.INVISIBLE);
        // Proceed is hidden when opened from the splash screen or login. Without arguments (as
        // registration opens it) it keeps the layout's visibility: gone, as its click only stores a profile.
        if (getArguments() != null) {
            String from = getArguments().getString("from");
            if (from != null && (from.equalsIgnoreCase(SplashScreenActivity.TAG) ||
                    from.equalsIgnoreCase(LoginFragment.TAG))) {
                proceed.setVisibility(View.GONE);
            } else {
                proceed.setVisibility(View.VISIBLE);
            }
        }
        loadProfiles();
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the fetch returns, profiles is the empty list from loadProfiles and the
                // click does nothing. After it, index 0 is the first server profile, or the
                // placeholder if the server sent none.
                if (profiles != null && profiles.size() > 0) {
                    currentProfile = profiles.get(0);
                    PreferenceHandler.setCurrentProfileName(getActivity(), currentProfile.getFirstname());
                    PreferenceHandler.setCurrentProfileID(getActivity(), currentProfile.getProfileId());
                }
            }
        });
    }

    /**
     * Holds the four views of one tile, filled by its own binding in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_image_text)
        MyTextView mNameImageText;
        @BindView(R.id.name)
        MyTextView mName;
        @BindView(R.id.parent_view)
        RelativeLayout mParentView;
        @BindView(R.id.full_view)
        RelativeLayout mFullView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Declared with the raw Adapter type, so holders arrive as RecyclerView.ViewHolder and are
     * cast in onBindViewHolder; the cast holds because onCreateViewHolder creates only this
     * ViewHolder type.
     */
    private class ProfileAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // Returns 0 only before loadProfiles has run; after that the list exists and may be
            // empty.
            if (profiles != null) {
                return profiles.size();
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ViewHolder holder = (ViewHolder) viewHolder;
            Profile profile = profiles.get(i);
            Bundle bundle = getArguments();
            // The tile type is chosen by first name alone, ignoring case, so any entry named "New
            // Profile", placeholder or not, is drawn as the add tile.
            if ("new profile".equalsIgnoreCase(profile.getFirstname())) {
                holder.mNameImageText.setText("+");
                holder.mNameImageText.setTextColor(ContextCompat.getColor(getActivity(), R.color.profile_txt_grey));
                holder.mNameImageText.setBackground(getActivity().getDrawable(R.drawable.place_holder_white_circle));
                holder.mName.setText(profile.getFirstname());
                holder.mNameImageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editProfilesOpened = true;
                        EditProfilesFragment editProfilesFragment = new EditProfilesFragment();
                        Helper.addFragment(getActivity(), editProfilesFragment, EditProfilesFragment.TAG);
                    }
                });
                // The add tile's whole view is hidden when from is non-empty and differs from
                // OtpScreen's TAG. It shows with no arguments, with no from value, or when opened
                // from the OTP screen.
                if (bundle != null) {
                    if (!TextUtils.isEmpty(bundle.getString("from"))) {
                        if (!bundle.getString("from").equalsIgnoreCase(OtpScreen.TAG)) {
                            holder.mFullView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                if (profile.isChild()) {
                    holder.mNameImageText.setBackground(getActivity().getDrawable(R.drawable.place_holder_kids_profile));
                } else {
                    holder.mNameImageText.setBackground(getActivity().getDrawable(R.drawable.place_holder_circle));
                }
                holder.mNameImageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped profile becomes the current one and home starts afresh with it.
                        PreferenceHandler.setCurrentProfileName(getActivity(), profile.getFirstname());
                        PreferenceHandler.setCurrentProfileID(getActivity(), profile.getProfileId());
                        PreferenceHandler.setIsKidProfile(getActivity(), profile.isChild());
                        PreferenceHandler.isProfileChanged(getActivity(), true);
                        startActivity(new Intent(getActivity(), MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        getActivity().finish();
                    }
                });
                bindNameText(holder, profile);

            }
        }
        /**
         * Picks the label and initials from whichever names exist. With both names and a non-blank
         * last name, "Ana" and "Lee" give "Ana Lee" and "AL". With only a first name, or a blank
         * last name, the trimmed first name is split on whitespace: "Mary Jane" gives "MJ", "Sam"
         * gives "S", and an all-space name gives "". With only a last name, its first letter is
         * used. With both null, nothing is set.
         */
        private void bindNameText(ViewHolder holder, Profile profile) {
            if (profile.getFirstname() != null && profile.getLastname() != null && profile.getLastname().trim().length() > 0) {
                holder.mName.setText(profile.getFirstname() + " " + profile.getLastname());
                holder.mNameImageText.setText(profile.getFirstname().substring(0, 1) + profile.getLastname().substring(0, 1));
            } else if (profile.getFirstname() != null) {
                holder.mName.setText(profile.getFirstname());
                String[] words = profile.getFirstname().trim().split("\\s+");
                if (words.length > 1) {
                    holder.mNameImageText.setText(words[0].substring(0, 1) + words[1].substring(0, 1));
                } else {
                    holder.mNameImageText.setText(words[0].isEmpty() ? "" : words[0].substring(0, 1));
                }
            } else if (profile.getLastname() != null) {
                holder.mName.setText(profile.getLastname());
                holder.mNameImageText.setText(profile.getLastname().substring(0, 1));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated with the RecyclerView as parent but not attached, so the row gets the
            // grid's layout params; the RecyclerView attaches it itself.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_who_is_watching_item,
                    viewGroup, false);
            return new ViewHolder(view);
        }
    }
}
