/*
 * Lists profiles as one-letter initials in manage_profile_item rows whose views are bound by
 * ButterKnife. A row click puts that profile's id, first name and child flag into arguments and
 * adds a new EditProfilesFragment through Helper.addFragment under its FRAGMENT_TAG.
 */
package com.talrovex.tv.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.fragments.EditProfilesFragment;
import com.talrovex.tv.model.Profile;

import java.util.List;

/**
 * The account's profiles as initials; a tap opens EditProfilesFragment on that profile. Its holder
 * is the top-level ManageProfileAdapter$ManageProfileViewHolder of this package.
 */
public class ManageProfileAdapter extends RecyclerView.Adapter<ManageProfileAdapter$ManageProfileViewHolder> {

    private final Activity activity;
    private final List<Profile> profiles;

    public ManageProfileAdapter(Activity activity, List<Profile> profiles) {
        this.activity = activity;
        this.profiles = profiles;
    }

    @NonNull
    @Override
    public ManageProfileAdapter$ManageProfileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.manage_profile_item, parent, false);
        ManageProfileAdapter$ManageProfileViewHolder holder = new ManageProfileAdapter$ManageProfileViewHolder(view);
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ManageProfileAdapter$ManageProfileViewHolder holder, int position) {
        Profile profile = profiles.get(position);
        String name = profile.getFirstname();
        // Shows only the first character, e.g. a first name "kids" shows "k". A null or empty name
        // shows a blank instead of failing in substring.
        holder.mNameImageText.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
        // The listener is replaced on every bind and captures this position's profile, so a
        // recycled row opens the profile it currently shows.
        holder.itemView.setOnClickListener(v -> {
            Bundle args = new Bundle();
            // These three argument keys are how the fragment receives the profile. The name put
            // here may be null or empty.
            args.putString("profile_id", profile.getProfileId());
            args.putString("firstname", name);
            args.putBoolean("child", profile.isChild());
            EditProfilesFragment fragment = new EditProfilesFragment();
            fragment.setArguments(args);
            Helper.addFragment(activity, fragment, EditProfilesFragment.FRAGMENT_TAG);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return profiles == null ? 0 : profiles.size();
    }
}
