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

/**
 * Shows catalog items as tiles. A tap opens the live TV details screen, or, when that screen is
 * already current, hands the item to the click listener instead.
 */
public class TvListItemAdapter
  extends RecyclerView.Adapter
{
  private Activity activity;
  private TvListItemAdapter.ItemClickListener itemClickListener;
  private List<CatalogListItem> items;
  /**
   * Thumbnail key picked for each item; it matches the name of the layout inflated in
   * onCreateViewHolder.
   */
  private String thumbnailSize = "t_16_9_small_meta";
  
  public TvListItemAdapter(Activity paramActivity)
  {
    this.activity = paramActivity;
    this.items = new ArrayList();
  }
  
  /**
   * Appends to the current list rather than replacing it, then redraws every row.
   */
  public void addItems(List<CatalogListItem> paramList)
  {
    this.items.addAll(paramList);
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
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    TvAdapter$TvItemViewHolder localTvItemViewHolder = (TvAdapter$TvItemViewHolder)paramViewHolder;
    final CatalogListItem localCatalogListItem = this.items.get(paramInt);
    // A null entry skips binding, so the holder keeps whatever it showed before.
    if (localCatalogListItem != null)
    {
      String str1 = localCatalogListItem.getTitle();
      String str2 = ThumnailFetcher.fetchAppropriateThumbnail(localCatalogListItem.getThumbnails(), this.thumbnailSize);
      Picasso.get().load(str2).into(localTvItemViewHolder.image);
      localTvItemViewHolder.titleText.setText(str1);
      // The tag shows only when access control exists and the Boolean flag is non-null and true. 0
      // is VISIBLE and 8 is GONE. Both branches set a value because holders are reused.
      if ((localCatalogListItem.getAccessControl() != null) && (localCatalogListItem.getAccessControl().isFree_label_tag() != null) && (localCatalogListItem.getAccessControl().isFree_label_tag())) {
        localTvItemViewHolder.free_tag.setVisibility(0);
      } else {
        localTvItemViewHolder.free_tag.setVisibility(8);
      }
      if ((localCatalogListItem.getAccessControl() != null) && (localCatalogListItem.getAccessControl().isPremium_label_tag() != null) && (localCatalogListItem.getAccessControl().isPremium_label_tag())) {
        localTvItemViewHolder.premium.setVisibility(0);
      } else {
        localTvItemViewHolder.premium.setVisibility(8);
      }
      // liveTag alone is null-checked. The tag shows only for theme "live", in any letter case.
      if (localTvItemViewHolder.liveTag != null)
      {
        if ((!TextUtils.isEmpty(localCatalogListItem.getTheme())) && (localCatalogListItem.getTheme().equalsIgnoreCase("live"))) {
          localTvItemViewHolder.liveTag.setVisibility(0);
        } else {
          localTvItemViewHolder.liveTag.setVisibility(8);
        }
      }
      localTvItemViewHolder.parentPanel.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          Fragment localCurrentFragment = Helper.getCurrentFragment(TvListItemAdapter.this.activity);
          // When the details screen is already current, no new fragment is added; the listener, if
          // set, gets the item and nothing else happens.
          if ((localCurrentFragment != null) && ((localCurrentFragment instanceof LiveTvDetailsFragment)))
          {
            if (TvListItemAdapter.this.itemClickListener != null) {
              TvListItemAdapter.this.itemClickListener.onItemClick(localCatalogListItem);
            }
            return;
          }
          Fragment localDetailsFragment = new LiveTvDetailsFragment();
          Bundle localBundle = new Bundle();
          localBundle.putString("catalog_id", localCatalogListItem.getCatalogID());
          localBundle.putString("item_id", localCatalogListItem.getContentID());
          localBundle.putString("theme", localCatalogListItem.getTheme());
          // getCatalogObject() is used without a check, so every item opened this way must carry a
          // catalog object.
          localBundle.putString("layoutTypeSelected", localCatalogListItem.getCatalogObject().getLayoutType());
          localBundle.putString("layout_scheme", localCatalogListItem.getCatalogObject().getLayoutScheme());
          localDetailsFragment.setArguments(localBundle);
          Helper.addFragmentForDetailsScreen(TvListItemAdapter.this.activity, localDetailsFragment, LiveTvDetailsFragment.TAG);
        }
      });
    }
  }
  
  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup paramViewGroup, int paramInt)
  {
    View localView = LayoutInflater.from(this.activity).inflate(R.layout.t_16_9_small_meta, paramViewGroup, false);
    return new TvAdapter$TvItemViewHolder(localView);
  }
  
  public void setItemClickListener(TvListItemAdapter.ItemClickListener paramItemClickListener)
  {
    this.itemClickListener = paramItemClickListener;
  }
  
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
  
  public interface ItemClickListener
  {
    void onItemClick(CatalogListItem paramCatalogListItem);
  }
}
