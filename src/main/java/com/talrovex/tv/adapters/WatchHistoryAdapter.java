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

/**
 * Lists watch history items two per row. Delete removes the item on the server and, only after
 * success, from this list.
 */
public class WatchHistoryAdapter
  extends RecyclerView.Adapter
{
  @BindView(R.id.delete)
  ImageView delete;
  private ApiService apiService;
  private Context context;
  private WatchHistoryAdapter.DeleteListener emptyListener;
  private List<Item> items;
  /**
   * When non-empty, this replaces source at the start of the next removal.
   */
  private String pendingSource;
  /**
   * False for a playlist's items: ApiService declares no removal from a playlist, so they offer none.
   */
  private boolean removable = true;
  private String source;
  
  public WatchHistoryAdapter(Context paramContext, WatchHistoryAdapter.DeleteListener paramDeleteListener, String paramString)
  {
    this.context = paramContext;
    this.items = new ArrayList();
    this.emptyListener = paramDeleteListener;
    this.source = paramString;
  }
  
  /**
   * Sets the width of the whole row panel to (device width - px_48) / columns. With a 1080 px
   * screen, px_48 at 48 px and 2 columns, each panel is (1080 - 48) / 2 = 516 px wide.
   */
  private WatchLaterViewHolder createWatchLaterViewHolder(View paramView, int paramInt)
  {
    paramInt = (Constants.getDeviceWidth(this.context) - (int)this.context.getResources().getDimension(R.dimen.px_48)) / paramInt;
    WatchLaterViewHolder localWatchLaterViewHolder = new WatchLaterViewHolder(paramView);
    ViewGroup.LayoutParams localLayoutParams = localWatchLaterViewHolder.parentPanel.getLayoutParams();
    localLayoutParams.width = paramInt;
    localWatchLaterViewHolder.parentPanel.setLayoutParams(localLayoutParams);
    localWatchLaterViewHolder.parentPanel.requestLayout();
    return localWatchLaterViewHolder;
  }
  
  private void removeFromWatchHistory(final Item paramItem)
  {
    // This runs before the request, so the success callback sees the updated source.
    if (!TextUtils.isEmpty(this.pendingSource)) {
      this.source = this.pendingSource;
    }
    this.apiService = new RestClient(this.context).getApiService();
    // The list changes only in the success callback. On failure the item stays and the error is
    // only printed.
    this.apiService.removeWatchLaterItem(PreferenceHandler.getSessionId(this.context), paramItem.getListItemId()).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<JsonObject>()
    {
      @Override
      public void call(JsonObject paramAnonymousJsonObject)
      {
        if (WatchHistoryAdapter.this.source != null) {
          if (WatchHistoryAdapter.this.source.equalsIgnoreCase("watchlater")) {
            Helper.showSuccessToast((Activity)WatchHistoryAdapter.this.context, "Content removed successfully!");
          } else {
            Helper.showSuccessToast((Activity)WatchHistoryAdapter.this.context, "Content removed successfully!");
          }
        }
        // Show name is "NA" for the movie and video themes, else the title. The theme must be
        // non-null here.
        String str = (!paramItem.getTheme().equalsIgnoreCase("movie")) && (!paramItem.getTheme().equalsIgnoreCase("video")) ? paramItem.getTitle() : "NA";
        HashMap localHashMap = new HashMap();
        AnalyticsKeys localAnalyticsKeys = AnalyticsKeys.instance;
        localHashMap.put(localAnalyticsKeys.getActionKey(), "removed");
        localHashMap.put(localAnalyticsKeys.getTitleKey(), paramItem.getTitle());
        localHashMap.put(localAnalyticsKeys.getShowNameKey(), str);
        localHashMap.put(localAnalyticsKeys.getSourceKey(), "watchlist");
        localHashMap.put(localAnalyticsKeys.getShowThemeIdKey(), paramItem.getShowThemeId());
        localHashMap.put(localAnalyticsKeys.getContentIdKey(), paramItem.getContentId());
        localHashMap.put(localAnalyticsKeys.getLanguageKey(), paramItem.getLanguage());
        // The genre is sent only when the item has at least one.
        if (!paramItem.getGenres().isEmpty()) {
          localHashMap.put(localAnalyticsKeys.getGenreKey(), paramItem.getGenres().get(0));
        }
        Helper.getCommonEventData(localHashMap);
        Analytics2.sendSessionEnd(WatchHistoryAdapter.this.context, localHashMap);
        // remove(Object) drops the first equal element. The empty check runs before the redraw, so
        // the listener already sees an empty list.
        WatchHistoryAdapter.this.items.remove(paramItem);
        if ((WatchHistoryAdapter.this.items.size() == 0) && (WatchHistoryAdapter.this.emptyListener != null)) {
          WatchHistoryAdapter.this.emptyListener.onListEmpty();
        }
        WatchHistoryAdapter.this.notifyDataSetChanged();
        try
        {
          FirebaseEventTracker.getInstance(WatchHistoryAdapter.this.context);
        }
        catch (Exception localException) {}
      }
    }, new Action1<Throwable>()
    {
      @Override
      public void call(Throwable paramAnonymousThrowable)
      {
        paramAnonymousThrowable.printStackTrace();
      }
    });
  }
  
  @Override
  public int getItemCount()
  {
    // Unlike the other adapters this has no null check; items is set in the constructor and never
    // reassigned.
    return this.items.size();
  }
  
  /**
   * Appends rows and sets the source used by later removals.
   */
  public void setRemovable(boolean paramBoolean)
  {
    this.removable = paramBoolean;
  }
  
  public void addItems(List<Item> paramList, String paramString)
  {
    this.items.addAll(paramList);
    this.source = paramString;
    notifyDataSetChanged();
  }
  
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    WatchLaterViewHolder localWatchLaterViewHolder = (WatchLaterViewHolder)paramViewHolder;
    Item localItem = this.items.get(paramInt);
    localWatchLaterViewHolder.itemView.setTag(localItem);
    localWatchLaterViewHolder.bindItem(localItem, "t_continue_watching");
    localWatchLaterViewHolder.delete.setVisibility(this.removable ? View.VISIBLE : View.GONE);
    // A new listener is set on every bind. It forwards whichever item the holder reports to
    // removeFromWatchHistory.
    localWatchLaterViewHolder.setDeleteListener(new WatchLaterViewHolder.OnDeleteListener()
    {
      @Override
      public void onDelete(Item paramAnonymousItem)
      {
        WatchHistoryAdapter.this.removeFromWatchHistory(paramAnonymousItem);
      }
    });
  }
  
  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup paramViewGroup, int paramInt)
  {
    View localView = LayoutInflater.from(this.context).inflate(R.layout.watch_later_item, paramViewGroup, false);
    // Two columns per row.
    return createWatchLaterViewHolder(localView, 2);
  }
  
  public abstract interface DeleteListener
  {
    public abstract void onListEmpty();
  }
}
