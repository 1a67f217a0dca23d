/*
 * Shows catalog items as 16:9 cards with thumbnail, title and free, premium and live badges, and
 * opens a live TV details screen on tap. Items only accumulate: addItems appends and redraws the
 * whole list. Each card is inflated from t_16_9_small_meta and wrapped in a
 * TvAdapter$TvItemViewHolder, which onBindViewHolder casts back. A tap while a
 * LiveTvDetailsFragment is already current goes to the registered ItemClickListener instead of
 * opening another details screen.
 */
package com.talrovex.tv.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.fragments.LiveTvDetailsFragment;
import com.talrovex.tv.model.CatalogListItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TvListItemAdapter
  extends RecyclerView.Adapter
{
  private Activity activity;
  private TvListItemAdapter.ItemClickListener itemClickListener;
  private List<CatalogListItem> items;
  /**
   * Size key handed to ThumnailFetcher to pick which of an item's thumbnails to load; it has the
   * same name as the inflated card layout.
   */
  private String thumbnailSize = "t_16_9_small_meta";
  
  public TvListItemAdapter(Activity activity)
  {
    this.activity = activity;
    this.items = new ArrayList();
  }
  
  public void addItems(List<CatalogListItem> items)
  {
    this.items.addAll(items);
    notifyDataSetChanged();
  }
  
  @Override
  public int getItemCount()
  {
    if (this.items != null) {
      return this.items.size();
    }
    return 0;
  }
  
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
  {
    // The cast holds because onCreateViewHolder only ever returns TvAdapter$TvItemViewHolder.
    TvAdapter$TvItemViewHolder tvItemViewHolder = (TvAdapter$TvItemViewHolder)holder;
    final CatalogListItem item = this.items.get(position);
    // A null entry leaves the recycled card showing whatever the previous item bound, including
    // its click listener.
    if (item != null)
    {
      String title = item.getTitle();
      String thumbnailUrl = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), this.thumbnailSize);
      Picasso.get().load(thumbnailUrl).into(tvItemViewHolder.image);
      tvItemViewHolder.titleText.setText(title);
      // The badge shows only when access control exists and its Boolean flag is non-null and true;
      // the null checks keep unboxing from throwing. Both branches set visibility because recycled
      // holders keep the last item's state.
      if ((item.getAccessControl() != null) && (item.getAccessControl().isFree_label_tag() != null) && (item.getAccessControl().isFree_label_tag())) {
        tvItemViewHolder.free_tag.setVisibility(View.VISIBLE);
      } else {
        tvItemViewHolder.free_tag.setVisibility(View.GONE);
      }
      if ((item.getAccessControl() != null) && (item.getAccessControl().isPremium_label_tag() != null) && (item.getAccessControl().isPremium_label_tag())) {
        tvItemViewHolder.premium.setVisibility(View.VISIBLE);
      } else {
        tvItemViewHolder.premium.setVisibility(View.GONE);
      }
      if (tvItemViewHolder.liveTag != null)
      {
        // TextUtils.isEmpty covers both null and empty themes, and the match ignores case, so
        // "LIVE" also shows the live tag.
        if ((!TextUtils.isEmpty(item.getTheme())) && (item.getTheme().equalsIgnoreCase("live"))) {
          tvItemViewHolder.liveTag.setVisibility(View.VISIBLE);
        } else {
          tvItemViewHolder.liveTag.setVisibility(View.GONE);
        }
      }
      tvItemViewHolder.parentPanel.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          // The current fragment is looked up at tap time, not at bind time.
          Fragment currentFragment = Helper.getCurrentFragment(TvListItemAdapter.this.activity);
          if ((currentFragment != null) && ((currentFragment instanceof LiveTvDetailsFragment)))
          {
            if (TvListItemAdapter.this.itemClickListener != null) {
              TvListItemAdapter.this.itemClickListener.onItemClick(item);
            }
            // Returns without opening a new screen even when no listener is set, so the tap then
            // does nothing.
            return;
          }
          // The details screen's arguments come from the tapped item: its catalog and content ids,
          // theme, and the layout type and scheme of its catalog object.
          Fragment detailsFragment = new LiveTvDetailsFragment();
          Bundle bundle = new Bundle();
          bundle.putString("catalog_id", item.getCatalogID());
          bundle.putString("item_id", item.getContentID());
          bundle.putString("theme", item.getTheme());
          bundle.putString("layoutTypeSelected", item.getCatalogObject().getLayoutType());
          bundle.putString("layout_scheme", item.getCatalogObject().getLayoutScheme());
          detailsFragment.setArguments(bundle);
          Helper.addFragmentForDetailsScreen(TvListItemAdapter.this.activity, detailsFragment, LiveTvDetailsFragment.TAG);
        }
      });
    }
  }
  
  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    // attachToRoot is false so RecyclerView attaches the view itself while the layout params still
    // come from parent.
    View view = LayoutInflater.from(this.activity).inflate(R.layout.t_16_9_small_meta, parent, false);
    return new TvAdapter$TvItemViewHolder(view);
  }
  
  /**
   * Only consulted when a LiveTvDetailsFragment is the current fragment; may be left null.
   */
  public void setItemClickListener(TvListItemAdapter.ItemClickListener itemClickListener)
  {
    this.itemClickListener = itemClickListener;
  }
  
  /**
   * Holder whose single image field is filled by id by its ButterKnife binding class.
   */
  static class TvItemViewHolder
    extends RecyclerView.ViewHolder
  {
    @BindView(R.id.image)
    ImageView image;

    protected TvItemViewHolder(View itemView)
    {
      super(itemView);
    }
  }
  
  /**
   * Receives the tapped item when the live TV details screen is already showing.
   */
  public interface ItemClickListener
  {
    void onItemClick(CatalogListItem item);
  }
}
