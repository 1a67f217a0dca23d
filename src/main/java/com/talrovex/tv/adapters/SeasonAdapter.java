/*
 * Shows the episodes of a season as cards in a RecyclerView, each with a title, caption, 16:9
 * thumbnail, free and premium tags and one download-state control. setItems replaces the whole
 * list, while updateDownloadState copies progress and flags from a download record onto matching
 * items and redraws just those rows. onBindViewHolder picks which download control is visible from
 * the item's flags, and wires each click to the SeasonListener. Download taps open a login popup
 * instead when the user is not logged in. The items list is shared state that both update methods
 * change in place.
 */
package com.talrovex.tv.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.Database.DownloadDbScheme;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.Item;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import listeners.SeasonListener;

public class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.ViewHolder> {

    /**
     * Used for the login check and cast to Activity for the login popup.
     */
    Context context;
    /**
     * Never reassigned. setItems clears and refills it, so the adapter keeps its own list, but the
     * Item objects in it are the caller's and updateDownloadState changes them.
     */
    List<Item> items = new ArrayList<>();
    SeasonListener listener;
    private List<DownloadDbScheme> downloadSchemes = new ArrayList<>();
    public SeasonAdapter(Context context, SeasonListener listener){
        this.context=context;
        this.listener=listener;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,  int position) {
        // Both checks guard the get() below. With a null or empty list the holder is left as it
        // was.
        if (this.items != null) {
            if (this.items.size() != 0) {
                final Item episode = items.get(position);
                // Any exception while filling the row is printed and swallowed. The steps after
                // the failing one are skipped for this bind.
                try {
                    holder.title.setText(episode.getTitle());
                    String duration = episode.getDurationString();
                    // The duration must be in HH:mm:ss form, for example "00:42:10". A null or
                    // differently shaped value is caught here, so the caption, thumbnail, tags,
                    // state and listeners are still set.
                    SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss");
                    try {
                        Date date = inputFormat.parse(duration);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        cal.get(Calendar.MINUTE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.description.setText(episode.getItemCaption());
                    // The thumbnail is loaded only when both the thumbnails and the small 16:9
                    // variant exist. Otherwise the image view keeps whatever it showed before.
                    if (episode.getThumbnails() != null) {
                        if (episode.getThumbnails().getSmall169() != null) {
                            Picasso.get().load(episode.getThumbnails().getSmall169().getUrl()).placeholder(R.drawable.placeholder_16x9).into(holder.image);
                        }
                    }
                    // isFree_label_tag returns a Boolean, so it is null-checked before unboxing;
                    // null or false hides the tag. The premium tag below follows the same rule.
                    if(episode.getAccessControl()!=null && episode.getAccessControl().isFree_label_tag()!=null && episode.getAccessControl().isFree_label_tag()){
                        holder.free_tag.setVisibility(View.VISIBLE);
                    }else {
                        holder.free_tag.setVisibility(View.GONE);
                    }
                    if(episode.getAccessControl()!=null && episode.getAccessControl().isPremium_label_tag()!=null && episode.getAccessControl().isPremium_label_tag()){
                        holder.premium_tag_for_beforetv.setVisibility(View.VISIBLE);
                    }else {
                        holder.premium_tag_for_beforetv.setVisibility(View.GONE);
                    }
                    // The flags are tested in a fixed priority: queued, paused, downloaded,
                    // failed, downloading, else idle. An item that is both queued and downloaded
                    // shows only the queue icon. Each branch sets all six controls, so a recycled
                    // row carries no visibility left over from the previous item.
                    boolean isQueued = episode.isInQue();
                    boolean isPaused = episode.isPaused();
                    boolean isDownloaded = episode.isDownloaded();
                    boolean isDownloadFailed = episode.isDownloadFailed();
                    boolean isDownloading = episode.isDownloading();
                    Log.d("TAG", "onBindViewHolder: "+isDownloading);
                    if (isQueued) {
                        holder.circleProgressView.setVisibility(View.GONE);
                        holder.download.setVisibility(View.GONE);
                        holder.pause.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.GONE);
                        holder.failed.setVisibility(View.GONE);
                        holder.queue.setVisibility(View.VISIBLE);
                    }
                    else if (isPaused) {
                        holder.circleProgressView.setVisibility(View.GONE);
                        holder.download.setVisibility(View.GONE);
                        holder.pause.setVisibility(View.VISIBLE);
                        holder.delete.setVisibility(View.GONE);
                        holder.queue.setVisibility(View.GONE);
                        holder.failed.setVisibility(View.GONE);
                    } else if (isDownloaded) {
                        holder.circleProgressView.setVisibility(View.GONE);
                        holder.download.setVisibility(View.GONE);
                        holder.pause.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.queue.setVisibility(View.GONE);
                        holder.failed.setVisibility(View.GONE);
                    } else if (isDownloadFailed) {
                        holder.circleProgressView.setVisibility(View.GONE);
                        holder.download.setVisibility(View.GONE);
                        holder.pause.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.GONE);
                        holder.queue.setVisibility(View.GONE);
                        holder.failed.setVisibility(View.VISIBLE);
                    } else if (isDownloading) {
                        int progress = episode.getProgress() ; // Assume progress is out of 100
                         holder.circleProgressView.setVisibility(View.VISIBLE);
                         holder.circleProgressView.setValue(progress);
                        holder.download.setVisibility(View.GONE);
                        holder.pause.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.GONE);
                        holder.queue.setVisibility(View.GONE);
                        holder.failed.setVisibility(View.GONE);
                        // Once progress reaches 100, the ring is swapped for the delete icon even
                        // while the downloading flag is still set. For example, progress 100 with
                        // isDownloaded false still shows delete.
                        if (progress >= 100) {
                            holder.circleProgressView.setVisibility(View.GONE);
                            holder.download.setVisibility(View.GONE);
                            holder.pause.setVisibility(View.GONE);
                            holder.delete.setVisibility(View.VISIBLE);
                            holder.queue.setVisibility(View.GONE);
                            holder.failed.setVisibility(View.GONE);
                        }
                    }else {
                        // No state flag is set, so only the download button shows.
                        holder.circleProgressView.setVisibility(View.GONE);
                        holder.download.setVisibility(View.VISIBLE);
                        holder.pause.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.GONE);
                        holder.queue.setVisibility(View.GONE);
                        holder.failed.setVisibility(View.GONE);
                    }



                    // Listeners are reattached on every bind, so each click refers to the episode
                    // now shown in this holder, not one the holder showed earlier.
                    holder.parentPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onItemClicked(episode);
                        }
                    });
                    holder.download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                           // A logged-out tap opens the login popup instead of reporting the
                           // download.
                           if(PreferenceHandler.isLoggedIn(context)) {
                               listener.onDownloadClicked(episode);
                           }else {
                               Helper.showLoginPopup((Activity) context);
                           }
                        }
                    });
                    holder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onDeleteClicked(episode);
                        }
                    });
                    holder.pause.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onPauseClicked(episode);
                        }
                    });
                    // Tapping the failed icon calls onDeleteClicked, the same callback as the
                    // delete icon.
                    holder.failed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onDeleteClicked(episode);
                        }
                    });
                    holder.circleProgressView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onProgressClicked(episode);
                        }
                    });
                    holder.queue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onQueueClicked(episode);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @NonNull
    @Override
    public SeasonAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
            // Inflated with a null parent, so inflate does not apply the layout params of the root
            // element in the XML.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.season_episode_layout, null);
        return new ViewHolder(v);
    }
    /**
     * Replaces the contents of the shared list rather than the list object, then redraws every
     * row. A null argument makes addAll throw after the list has already been cleared.
     */
    public void setItems(List<Item> items) {
        if(this.items!=null){ this.items.clear();}

        this.items.addAll(items);
        notifyDataSetChanged();
    }
    /**
     * Matches by content id, ignoring case, and updates every item with that id, not only the
     * first. notifyItemChanged with item as the payload still ends in the two-argument
     * onBindViewHolder, because no payload overload is defined here.
     */
    public void updateDownloadState(DownloadDbScheme downloadDbScheme) {

        int i=0;
        for (Item item : items) {
            // A null record skips every item, the counter included, so nothing is redrawn.
            if(downloadDbScheme!=null) {
                if (item.getContentId().equalsIgnoreCase(downloadDbScheme.getContentId())) {
                    item.setProgress(downloadDbScheme.getProgress());
                    item.setPaused(downloadDbScheme.isPaused());
                    item.setInQue(downloadDbScheme.isInQue());
                    item.setDownloadFailed(downloadDbScheme.isDownloadFailed());
                    item.setDownloaded(downloadDbScheme.isDownloaded());
                    item.setDownloading(downloadDbScheme.isDownloading());
                    Log.d("season", String.valueOf(downloadDbScheme.getProgress()));
                    Log.d("season", String.valueOf(downloadDbScheme.isDownloading()));
                    Log.d("season", String.valueOf(downloadDbScheme.getContentId()));
                    Log.d("season", String.valueOf(i));

                    notifyItemChanged(i, item);
                }
                // The counter advances for every item, matched or not, so i stays equal to the
                // item's adapter position.
                i++;
            }
        }
    }
    @Override
    public int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    /**
     * Holds the views of one episode card. The fields are package-private so the binding class can
     * assign them, and ButterKnife.bind fills them in the constructor.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.pause)
        ImageView pause;
        @BindView(R.id.queue)
        ImageView queue;
        @BindView(R.id.failed)
        ImageView failed;
        @BindView(R.id.download)
        ImageView download;
        @BindView(R.id.premium_tag_for_beforetv)
        ImageView premium_tag_for_beforetv;
        @BindView(R.id.title)
        MyTextView title;
        @BindView(R.id.description)
        MyTextView description;
        @BindView(R.id.parentPanel)
        CardView parentPanel;
        @BindView(R.id.download_prog)
        CircleProgressView circleProgressView;
        @BindView(R.id.free_tag)
        ImageView free_tag;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
