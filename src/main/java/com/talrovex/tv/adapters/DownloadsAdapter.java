/*
 * Shows downloaded and in-progress content as a RecyclerView list, flattened from a map of grouped
 * downloads, and turns taps into offline playback, download actions or delete callbacks.
 * getItemCount rebuilds the flat items list from groupedDownloads on each call and tells the
 * download listener when it is empty. onBindViewHolder reads a row from that list, picks one
 * visual state from the download's flags and attaches click handlers. Tapping a row opens the
 * offline player directly when offline, or first sends a signed playlist request and opens the
 * player when a response arrives. updateItem copies progress and state flags into matching listed
 * items and redraws those rows.
 */
package com.talrovex.tv.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.BroadcastReciver.NetworkChangeReceiver;
import com.talrovex.tv.Database.DownloadDbScheme;
import com.talrovex.tv.OfflinePlayerActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.Utils.PreferenceHandlerForText;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.PlayListResponse;
import com.talrovex.tv.model.PlaylistRequestObject;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

import rx.android.schedulers.AndroidSchedulers;

public class DownloadsAdapter extends RecyclerView.Adapter{
    private static final String TAG = DownloadsAdapter.class.getSimpleName();
    public List<String> keys;
    private int viewTypeFirst = 1;
    private int viewTypeSecond = 2;
    private Context context;
    /**
     * Flat list read by every bind, update and click handler; refreshItemList replaces it with a
     * new list on each run, so positions refer only to the most recent rebuild.
     */
    private ArrayList<DownloadDbScheme> items;
    /**
     * Downloads keyed by group; row order follows this map's key iteration order, which for the
     * default HashMap is unspecified.
     */
    private Map<String, List<DownloadDbScheme>> groupedDownloads;
    /**
     * Built once from a RestClient for the given context and used only by requestPlaylist.
     */
    private ApiService apiService;
    /**
     * May be null; every use checks for null first, so events are simply dropped until a listener
     * is set.
     */
    private OnDownloadListener downloadListener;
    private OnDeleteListener deleteListener;

    /**
     * openPlayer casts this context to Activity for its toast, so an Activity is expected here.
     */
    public DownloadsAdapter(Context context) {
        this.context = context;
        this.apiService = new RestClient(context).getApiService();
        keys = new ArrayList<>();
        groupedDownloads = new HashMap<>();

    }

    /**
     * Walks each group's list in key order, copying downloads into a new items list up to and
     * including the first group header, and returns the resulting size. Example: a group [A, H, B]
     * with H a header contributes A and H; a group with no header contributes all its entries. A
     * null map gives an empty list and 0.
     */
    private int refreshItemList() {
        items = new ArrayList<>();
        if ( groupedDownloads != null ) {
            for ( String key : groupedDownloads.keySet() ){

                for (DownloadDbScheme download : groupedDownloads.get(key))

                {

                    // items after a group header are left out
                    if(download.isGroupHeader())
                    {
                        items.add(download);
                        break;
                    }
                    else {
                        items.add(download);

                    }
                }

            }
        }

        return items.size();
    }

    /**
     * Does nothing unless the user is logged in. Builds a playlist request for the download's
     * content and catalog ids, runs it on a new thread and handles the result on the main thread.
     */
    private void requestPlaylist(final DownloadDbScheme scheme) {
        if (!PreferenceHandler.isLoggedIn(context))
            return;
        String sessionId = PreferenceHandler.getSessionId(context);
        String contentId = scheme.getContentId();
        String catalogId = scheme.getCatalogId();
        // A missing category is sent as empty text rather than null.
        String category = scheme.getCategory() != null ? scheme.getCategory() : "";
        catalogId = TextUtils.isEmpty(catalogId) ? scheme.getCatalogId() : catalogId;

        // One timestamp feeds both the hash below and setTs, so the signed value and the sent
        // value match.
        String ts = Constants.epochtime();

        // Hash input order is catalog id, content id, session id, timestamp, then a fixed suffix;
        // reordering these changes the md5 sent with the request.
        String md5Str = catalogId + contentId + sessionId + ts + "YOUR_MD5_SALT";
        String md5 = Constants.md5(md5Str);
        PlaylistRequestObject requestObject = new PlaylistRequestObject();

        requestObject.setAuthToken("YOUR_AUTH_TOKEN");
        requestObject.setCatalogId(catalogId);
        requestObject.setCategory(category);
        requestObject.setContentId(contentId);
        requestObject.setId(sessionId);
        requestObject.setMd5(md5);
        requestObject.setRegion(PreferenceHandler.getRegion(context));
        requestObject.setTs(ts);

        apiService.getAllPlayListDetails(requestObject).subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PlayListResponse>() {
            @Override
            public void call(PlayListResponse core) {
                // A null response leaves the tap with no effect; any non-null response opens the
                // player, whichever way the subscribed check goes.
                if (core == null) {
                } else {
                    if (core.getPlayListResponse().isSubscribed()) {
                        openPlayer(scheme);
                    } else {
                        openPlayer(scheme);
                    }

                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors are only logged; the user sees no message and the player is not opened.
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Only a completed download starts OfflinePlayerActivity, passing the whole scheme as the
     * "selectedDownloadsScheme" extra, which requires DownloadDbScheme to be a type putExtra
     * accepts. Otherwise a toast says the download has not finished.
     */
    private void openPlayer(DownloadDbScheme selectedDownloadsScheme) {
        if (selectedDownloadsScheme.isCompleted()) {
            Intent intent = new Intent(context, OfflinePlayerActivity.class);
            intent.putExtra("selectedDownloadsScheme", selectedDownloadsScheme);
            context.startActivity(intent);
        } else {
            PreferenceHandlerForText.getContentNotYetDownloadedText(context);
            Helper.showToast((Activity)context,"Downloading is not yet completed...", R.drawable.icon_toast_info);
        }
    }

    public void setDeleteListener(OnDeleteListener onDeleteListener){
        this.deleteListener = onDeleteListener;
    }

    /**
     * Each call rebuilds items from groupedDownloads, so map changes appear on the next layout
     * pass. When the rebuilt list is empty, onEmpty fires, and it can fire again on every count
     * query while the list stays empty.
     */
    @Override
    public int getItemCount() {
        Log.d(TAG, "!getItemCount: " + refreshItemList());
        if (refreshItemList() == 0) {
            if (downloadListener != null) downloadListener.onEmpty();
        }
        return refreshItemList();
    }

    public void setDownloadListener(OnDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Removes by equals from the current items and requests a full redraw; that redraw's
     * getItemCount rebuilds items from groupedDownloads, so what is shown afterwards comes from
     * the map.
     */
    public void removeItem(DownloadDbScheme Scheme) {
        items.remove(Scheme);
        this.notifyDataSetChanged();
    }

    /**
     * Only stores the map; nothing is notified here, so the caller must trigger a refresh for the
     * new rows to appear. A null map yields an empty list.
     */
    public void setGroupedDownloads(Map<String, List<DownloadDbScheme>> groupedDownloads) {
        this.groupedDownloads = groupedDownloads;
    }
    /**
     * Matches on content id, ignoring case, and copies progress plus the paused, queued, failed,
     * completed and loader flags onto the listed object, then redraws that row. Every match is
     * updated, so duplicate content ids all take the new state.
     */
    public void updateItem(DownloadDbScheme outerDownloadScheme) {
        int pos = 0;
        for(DownloadDbScheme scheme : items) {
            if(scheme.getContentId().equalsIgnoreCase(outerDownloadScheme.getContentId())) {
                scheme.setProgress(outerDownloadScheme.getProgress());
                scheme.setPaused(outerDownloadScheme.isPaused());
                scheme.setQueued(outerDownloadScheme.isQueued());
                ((DownloadDbScheme)scheme).setFailed(outerDownloadScheme.isFailed());
                ((DownloadDbScheme)scheme).setCompleted(outerDownloadScheme.isCompleted());
                ((DownloadDbScheme)scheme).setShowLoader(outerDownloadScheme.isShowLoader());
                notifyItemChanged(pos);
            }
            // pos advances for every element, matched or not, so it always equals the current
            // element's index.
            pos += 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder_pre, int position) {
        final ViewHolder viewHolder = (ViewHolder) viewHolder_pre;
        final DownloadDbScheme scheme = items.get(viewHolder_pre.getAdapterPosition());

        String title = scheme.getTitle();
        // A null or empty title is written as empty text so a recycled row does not keep the
        // previous title.
        if ( !TextUtils.isEmpty(title))
        {
            viewHolder.titleText.setText(title);
        }
        else
        {
            viewHolder.titleText.setText("");
        }

        // Status starts hidden; each state branch below then sets its own text and visibility.
        viewHolder.status.setText("DOWNLOADED");
        viewHolder.status.setVisibility(View.GONE);

        String url = scheme.getThumbnailUrl();
        // A missing thumbnail still goes through Picasso with the placeholder resource, which also
        // replaces any image left on a recycled view.
        if ( !TextUtils.isEmpty(url))
        {
            Picasso.get()
                    .load(url)
                    .error(R.drawable.placeholder_16x9)
                    .placeholder(R.drawable.placeholder_16x9)
                    .into(viewHolder.image);
        }
        else
        {
            Picasso.get()
                    .load(R.drawable.placeholder_16x9)
                    .error(R.drawable.placeholder_16x9)
                    .placeholder(R.drawable.placeholder_16x9)
                    .into(viewHolder.image);
        }

        // Flags are tested in the order queued, paused, completed, failed, so a download with
        // several set shows the first one; for example, queued plus completed shows the queue
        // icon. With none set, the row is drawn as actively downloading.
        boolean isQueued = scheme.isQueued();
        boolean isPaused = scheme.isPaused();
        boolean isCompleted = scheme.isCompleted();
        boolean isfailed = scheme.isFailed();
        scheme.isShowLoader();

        viewHolder.parent.setVisibility(View.VISIBLE);

        // Queued rows show the queue icon and the delete button and hide the resume area.
        if (isQueued) {
            int progress = scheme.getProgress();
            viewHolder.mItemProgress.setProgress(progress);
            viewHolder.circleProgressView.setVisibility(View.GONE);
            viewHolder.download.setVisibility(View.VISIBLE);
            viewHolder.downloadclick.setVisibility(View.GONE);
            viewHolder.deleteNew.setVisibility(View.VISIBLE);
            viewHolder.download.setImageResource(R.drawable.icon_inqueue);
            viewHolder.status.setVisibility(View.GONE);
            viewHolder.status.setText("QUEUED");
        } else if (isPaused) {
            int progress = scheme.getProgress();
            viewHolder.mItemProgress.setProgress(progress);
            viewHolder.circleProgressView.setVisibility(View.GONE);
            viewHolder.circleProgressView.setValue(progress);
            viewHolder.download.setVisibility(View.VISIBLE);
            viewHolder.downloadclick.setVisibility(View.VISIBLE);
            viewHolder.deleteNew.setVisibility(View.GONE);
            viewHolder.download.setImageResource(R.drawable.icon_downloading);
            viewHolder.status.setVisibility(View.GONE);
            viewHolder.status.setText("PAUSED");

        } else if (isCompleted) {
            viewHolder.downloadclick.setVisibility(View.GONE);

            int progress = scheme.getProgress();
            viewHolder.mItemProgress.setProgress(progress);
            viewHolder.circleProgressView.setVisibility(View.GONE);
            viewHolder.download.setVisibility(View.VISIBLE);
            viewHolder.deleteNew.setVisibility(View.VISIBLE);
            viewHolder.download.setImageResource(R.drawable.download_completed);
            viewHolder.status.setVisibility(View.GONE);
            viewHolder.status.setText("DOWNLOADED");
        } else if (isfailed) {
            int progress = scheme.getProgress();
            viewHolder.downloadclick.setVisibility(View.GONE);
            viewHolder.mItemProgress.setProgress(progress);
            viewHolder.circleProgressView.setVisibility(View.GONE);
            viewHolder.deleteNew.setVisibility(View.GONE);
            viewHolder.download.setVisibility(View.VISIBLE);
            viewHolder.download.setImageResource(R.drawable.icon_error);
            viewHolder.status.setVisibility(View.VISIBLE);
            viewHolder.status.setText("Failed");
        } else {
            int progress = scheme.getProgress();
            viewHolder.downloadclick.setVisibility(View.GONE);
            viewHolder.mItemProgress.setProgress(progress);
            viewHolder.download.setVisibility(View.GONE);
            viewHolder.circleProgressView.setVisibility(View.VISIBLE);
            viewHolder.circleProgressView.setValue(progress);
            viewHolder.status.setVisibility(View.GONE);
            viewHolder.deleteNew.setVisibility(View.GONE);
            viewHolder.status.setText("DOWNLOADING");

            // A download flagged neither completed nor failed but at 100 or more is drawn as
            // finished; for example, progress 100 shows the completed icon and the delete button
            // instead of the circle.
            if (progress >= 100) {
                viewHolder.mItemProgress.setProgress(progress);
                viewHolder.status.setVisibility(View.GONE);
                viewHolder.status.setText("DOWNLOADED");
                viewHolder.downloadclick.setVisibility(View.GONE);
                viewHolder.deleteNew.setVisibility(View.VISIBLE);
                viewHolder.circleProgressView.setVisibility(View.GONE);
                viewHolder.download.setVisibility(View.VISIBLE);
                viewHolder.download.setImageResource(R.drawable.download_completed);
            }
        }

        String metaData = scheme.getMetaData();
        viewHolder.metaData.setText(metaData);
        // Without a network connection the delete button is hidden in every state, overriding the
        // branches above.
        if(!NetworkChangeReceiver.isConnected()){
            viewHolder.deleteNew.setVisibility(View.GONE);
        }


        // Offline, playback is tried straight away and openPlayer still refuses unfinished
        // downloads; online, the playlist request runs first and opens the player only on a
        // non-null response.
        viewHolder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkChangeReceiver.isConnected()){
                    openPlayer(scheme);
                }else {
                    requestPlaylist(scheme);
                }
            }
        });

        // Looks up the item by the holder's position at click time, not by the scheme bound above.
        // Any exception from the lookup or the listener is swallowed, and the list is redrawn
        // whether or not the listener ran.
        viewHolder.deleteNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "!onClick: delete view ");
                try {
                    // Deletion needs both a listener and a live connection; otherwise the tap only
                    // triggers the redraw.
                    if (deleteListener != null && NetworkChangeReceiver.isConnected()) {
                        deleteListener.onDeleteClick(items.get(viewHolder.getAdapterPosition()));
                    }
                } catch (Exception exception) {
                    // ignore
                }
                notifyDataSetChanged();
            }
        });

        // All three download controls share one rule: taps on completed or queued items are
        // ignored, and any other item's bound scheme is handed to the download listener.
        viewHolder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scheme.isCompleted() || scheme.isQueued()) {
                    // Do nothing
                } else {
                    if (downloadListener != null) {
                        downloadListener.onDownloadClick(scheme);
                    }
                }
            }
        });

        // Same rule as the download icon, applied to the resume area shown for paused rows.
        viewHolder.downloadclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scheme.isCompleted() || scheme.isQueued()) {
                    // Do nothing
                } else {
                    if (downloadListener != null) {
                        downloadListener.onDownloadClick(scheme);
                    }
                }
            }
        });

        // Same rule again for the progress circle shown while downloading.
        viewHolder.circleProgressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "!onClick: circleProgressView");
                if (scheme.isCompleted() || scheme.isQueued()) {
                    // Do nothing
                } else {
                    if (downloadListener != null) {
                        downloadListener.onDownloadClick(scheme);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.download_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor through the matching ViewBinding
     * class and must exist in the download_item layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.titleText)
        MyTextView titleText;
        @BindView(R.id.status)
        MyTextView status;
        @BindView(R.id.download)
        ImageView download;
        @BindView(R.id.download_prog)
        CircleProgressView circleProgressView;
        @BindView(R.id.parent)
        RelativeLayout parent;
        @BindView(R.id.item_progress_bar)
        ProgressBar mItemProgress;
        @BindView(R.id.delete_new)
        RelativeLayout deleteNew;

        @BindView(R.id.download_click)
        RelativeLayout downloadclick;

        @BindView(R.id.meta_data)
        MyTextView metaData;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called only from the delete button, and only while a network connection is present.
     */
    public interface OnDeleteListener {
        void onDeleteClick(DownloadDbScheme scheme);
    }

    /**
     * onDownloadClick receives the scheme bound to the tapped row; onEmpty is called from
     * getItemCount whenever the rebuilt list is empty.
     */
    public interface OnDownloadListener {
        void onDownloadClick(DownloadDbScheme scheme);

        void onEmpty();
    }
}
