/*
 * A RecyclerView adapter with exactly one row, which shows the live player of one channel.
 * onCreateViewHolder builds the row and an inner container, and keeps that container in a field.
 * The first bind then adds a PlayerView to the container and creates the LivePlayerManager on it.
 * getPlayer returns null until that bind and again after release. A bind after release builds a
 * new player.
 */
package adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;

import app.livetv.audio.LivePlayerManager;
import ui.DisplayUtils;

/**
 * One row: a container (32% of the display height) holding the channel's live player, which is
 * created when the row is bound.
 */
public class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final String channelName;
    private ConstraintLayout containerView;
    private LivePlayerManager player;

    public PlayerAdapter(Activity activity, String channelName) {
        this.activity = activity;
        this.channelName = channelName;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ConstraintLayout row = new ConstraintLayout(activity);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The field holds the container from the latest onCreateViewHolder call, and
        // onBindViewHolder adds the player view to this field rather than to the holder. Its
        // height is the display height times 0.32, truncated by the int cast: a 1920 px display
        // gives 614 px (614.4).
        containerView = new ConstraintLayout(activity);
        row.addView(containerView, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (DisplayUtils.getDisplayMetrics(activity).heightPixels * 0.32)));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only the first bind after construction or release creates a player, so rebinding the row
        // does not build a second LivePlayerManager.
        if (player == null) {
            PlayerView playerView = new PlayerView(activity);
            containerView.addView(playerView, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            player = new LivePlayerManager(activity, playerView, channelName, "", true);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /** Null until the row is bound. */
    public LivePlayerManager getPlayer() {
        return player;
    }

    public ConstraintLayout getContainerView() {
        return containerView;
    }

    /**
     * Nulling the field after releasing makes getPlayer return null and lets the next bind create
     * a fresh player; a second call does nothing.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
