/*
 * Shows a user's watch list as cards two across, each with a delete button whose visibility
 * follows the removable flag. A delete tap goes through the holder's listener to
 * removeFromWatchHistory, which asks the server to remove the entry by session id and list item id
 * on a new thread and handles the reply on the main thread. Only on success does it show a toast,
 * send an analytics event, drop the item from the list, tell DeleteListener when the list becomes
 * empty and redraw. A failed request only prints the stack trace, leaving the list unchanged. The
 * context must be an Activity, because the success path casts it to show the toast.
 */
package com.talrovex.tv.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.model.Item;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics2.FirebaseEventTracker;

import analytics3.Analytics2;
import analytics3.AnalyticsKeys;

import rx.functions.Action1;

public class WatchHistoryAdapter
  extends RecyclerView.Adapter
{
  @BindView(R.id.delete)
  ImageView delete;
  /**
   * Rebuilt from a new RestClient on every removal.
   */
  private ApiService apiService;
  private Context context;
  /**
   * Called when a removal leaves the list empty; may be null.
   */
  private WatchHistoryAdapter.DeleteListener emptyListener;
  private List<Item> items;
  /**
   * When non-empty, replaces source at the start of each removal.
   */
  private String pendingSource;
  /**
   * False for a playlist's items: ApiService declares no removal from a playlist, so they offer none.
   */
  private boolean removable = true;
  /**
   * Set by the constructor and by every addItems call; a non-null value is what lets the success
   * toast appear.
   */
  private String source;
  
  public WatchHistoryAdapter(Context context, WatchHistoryAdapter.DeleteListener emptyListener, String source)
  {
    this.context = context;
    this.items = new ArrayList();
    this.emptyListener = emptyListener;
    this.source = source;
  }
  
  private WatchLaterViewHolder createWatchLaterViewHolder(View view, int columns)
  {
    // Screen width minus the px_48 dimension, shared among columns; e.g. a 1080 px screen with
    // px_48 at 48 px and 2 columns gives (1080 - 48) / 2 = 516 px. Unlike VideosCastAdapter, this
    // sizes the whole card, not just the image.
    int width = (Constants.getDeviceWidth(this.context) - (int)this.context.getResources().getDimension(R.dimen.px_48)) / columns;
    WatchLaterViewHolder watchLaterViewHolder = new WatchLaterViewHolder(view);
    ViewGroup.LayoutParams layoutParams = watchLaterViewHolder.parentPanel.getLayoutParams();
    layoutParams.width = width;
    watchLaterViewHolder.parentPanel.setLayoutParams(layoutParams);
    watchLaterViewHolder.parentPanel.requestLayout();
    return watchLaterViewHolder;
  }
  
  private void removeFromWatchHistory(final Item item)
  {
    if (!TextUtils.isEmpty(this.pendingSource)) {
      this.source = this.pendingSource;
    }
    this.apiService = new RestClient(this.context).getApiService();
    // Schedulers.newThread runs the request on a fresh thread; observeOn brings both callbacks
    // back to the main thread, where touching views and the list is allowed.
    this.apiService.removeWatchLaterItem(PreferenceHandler.getSessionId(this.context), item.getListItemId()).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<JsonObject>()
    {
      @Override
      public void call(JsonObject response)
      {
        // A toast shows for any non-null source; a null source only skips the toast, and the rest
        // of the success path still runs.
        if (WatchHistoryAdapter.this.source != null) {
          if (WatchHistoryAdapter.this.source.equalsIgnoreCase("watchlater")) {
            Helper.showSuccessToast((Activity)WatchHistoryAdapter.this.context, "Content removed successfully!");
          } else {
            Helper.showSuccessToast((Activity)WatchHistoryAdapter.this.context, "Content removed successfully!");
          }
        }
        // showName is the title for any theme other than movie or video, matched without case, and
        // NA for those two; e.g. a theme of series sends its title.
        String showName = (!item.getTheme().equalsIgnoreCase("movie")) && (!item.getTheme().equalsIgnoreCase("video")) ? item.getTitle() : "NA";
        HashMap eventData = new HashMap();
        AnalyticsKeys analyticsKeys = AnalyticsKeys.instance;
        eventData.put(analyticsKeys.getActionKey(), "removed");
        eventData.put(analyticsKeys.getTitleKey(), item.getTitle());
        eventData.put(analyticsKeys.getShowNameKey(), showName);
        // The source value is always sent as watchlist, whatever the source field holds.
        eventData.put(analyticsKeys.getSourceKey(), "watchlist");
        eventData.put(analyticsKeys.getShowThemeIdKey(), item.getShowThemeId());
        eventData.put(analyticsKeys.getContentIdKey(), item.getContentId());
        eventData.put(analyticsKeys.getLanguageKey(), item.getLanguage());
        // The genre is sent only when the item has at least one.
        if (!item.getGenres().isEmpty()) {
          eventData.put(analyticsKeys.getGenreKey(), item.getGenres().get(0));
        }
        Helper.getCommonEventData(eventData);
        Analytics2.sendSessionEnd(WatchHistoryAdapter.this.context, eventData);
        // Removes by equals on the item object that was bound; if it is no longer in the list, the
        // list is unchanged.
        WatchHistoryAdapter.this.items.remove(item);
        // The empty callback runs before notifyDataSetChanged redraws the list.
        if ((WatchHistoryAdapter.this.items.size() == 0) && (WatchHistoryAdapter.this.emptyListener != null)) {
          WatchHistoryAdapter.this.emptyListener.onListEmpty();
        }
        WatchHistoryAdapter.this.notifyDataSetChanged();
        try
        {
          FirebaseEventTracker.getInstance(WatchHistoryAdapter.this.context);
        }
        catch (Exception e) {}
      }
    }, new Action1<Throwable>()
    {
      @Override
      public void call(Throwable throwable)
      {
        // On failure nothing is removed and no toast shows, so the card stays.
        throwable.printStackTrace();
      }
    });
  }
  
  @Override
  public int getItemCount()
  {
    // No null check is needed: items is set in the constructor and never reassigned in this class.
    return this.items.size();
  }
  
  /**
   * Takes effect on the next bind; rows already shown keep their delete visibility until they are
   * rebound.
   */
  public void setRemovable(boolean removable)
  {
    this.removable = removable;
  }
  
  /**
   * Appends rather than replaces, and overwrites source with the new value.
   */
  public void addItems(List<Item> items, String source)
  {
    this.items.addAll(items);
    this.source = source;
    notifyDataSetChanged();
  }
  
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
  {
    WatchLaterViewHolder watchLaterViewHolder = (WatchLaterViewHolder)holder;
    Item item = this.items.get(position);
    // Tags the row view with its item, replacing any tag left from a previous bind.
    watchLaterViewHolder.itemView.setTag(item);
    // bindItem is given the key t_continue_watching for the card's content.
    watchLaterViewHolder.bindItem(item, "t_continue_watching");
    watchLaterViewHolder.delete.setVisibility(this.removable ? View.VISIBLE : View.GONE);
    // A new listener is set on every bind, so a recycled holder deletes the item of its current
    // row.
    watchLaterViewHolder.setDeleteListener(new WatchLaterViewHolder.OnDeleteListener()
    {
      @Override
      public void onDelete(Item deletedItem)
      {
        WatchHistoryAdapter.this.removeFromWatchHistory(deletedItem);
      }
    });
  }
  
  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    View view = LayoutInflater.from(this.context).inflate(R.layout.watch_later_item, parent, false);
    // Two columns, so each card gets half the width left after px_48.
    return createWatchLaterViewHolder(view, 2);
  }
  
  /**
   * Reports only that the list became empty after a successful removal.
   */
  public abstract interface DeleteListener
  {
    public abstract void onListEmpty();
  }
}
