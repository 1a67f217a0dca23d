/*
 * Shows one row per profile with the profile's first name, and a tap on a row passes that profile
 * to the Listener given at construction. The adapter keeps the list it was given rather than a
 * copy, so the caller must notify it after changing that list.
 */
package com.talrovex.tv.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.model.Profile;

import java.util.List;

/**
 * The account's profiles by name; a tap hands the profile to the listener. Its holder is the
 * top-level WhoIsWatchingAdapter$WhoIsWatchingItemViewHolder of this package.
 */
public class WhoIsWatchingAdapter extends RecyclerView.Adapter<WhoIsWatchingAdapter$WhoIsWatchingItemViewHolder> {

    /**
     * Invoked from a row's click handler with the profile currently bound to that row.
     */
    public interface Listener {
        void onProfileSelected(Profile profile);
    }

    private final List<Profile> profiles;
    private final Listener listener;

    public WhoIsWatchingAdapter(List<Profile> profiles, Listener listener) {
        this.profiles = profiles;
        this.listener = listener;
    }

    @NonNull
    @Override
    public WhoIsWatchingAdapter$WhoIsWatchingItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving it to RecyclerView to attach the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.who_is_watching_item, parent, false);
        WhoIsWatchingAdapter$WhoIsWatchingItemViewHolder holder = new WhoIsWatchingAdapter$WhoIsWatchingItemViewHolder(view);
        // Views are bound once per holder here, so onBindViewHolder only fills and reuses the
        // bound fields.
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull WhoIsWatchingAdapter$WhoIsWatchingItemViewHolder holder, int position) {
        Profile profile = profiles.get(position);
        holder.mName.setText(profile.getFirstname());
        // The click listener is set again on every bind because holders are recycled, so a reused
        // row reports the profile of its new position.
        holder.itemView.setOnClickListener(v -> listener.onProfileSelected(profile));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never reads it.
        return profiles == null ? 0 : profiles.size();
    }
}
