/*
 * Shows episodes as thumbnail cards whose image width comes from the device width, and opens a
 * details fragment when a card is tapped. addEpisodes appends to the list and redraws.
 * onCreateViewHolder inflates a card and sizes it for two columns. onBindViewHolder loads the
 * thumbnail, shows the free and premium badges from the episode's access control and wires the
 * tap.
 */
package com.talrovex.tv.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.fragments.ShowDetailsPageFragment;
import com.talrovex.tv.model.Episodes;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class EpisodesCastAdapter extends RecyclerView.Adapter
{
  Context context;
  /**
   * Only grows: addEpisodes appends to it and nothing in this class clears it.
   */
  List<Episodes> episodes = new ArrayList();

  public EpisodesCastAdapter(Context context)
  {
	this.context = context;
	notifyDataSetChanged();
  }


  /**
   * Card width is (device width minus the px_38 dimension) divided by columns, using integer
   * division. Example: a 1080 px screen with px_38 resolving to 38 px and 2 columns gives (1080 -
   * 38) / 2 = 521 px. Only the image width changes; its height stays as the layout sets it.
   */
  private EpisodesCastViewHolder createSizedViewHolder(View view, int columns)
  {
    int cardWidth = (Constants.getDeviceWidth(view.getContext()) - (int)view.getContext().getResources().getDimension(R.dimen.px_38)) / columns;
    EpisodesCastViewHolder episodesCastViewHolder = new EpisodesCastViewHolder(view);
    ViewGroup.LayoutParams layoutParams = episodesCastViewHolder.image.getLayoutParams();
    layoutParams.width = cardWidth;
    episodesCastViewHolder.image.setLayoutParams(layoutParams);
    episodesCastViewHolder.image.requestLayout();
    return episodesCastViewHolder;
  }

  public void addEpisodes(List<Episodes> episodes)
  {
	// Appends without clearing, so passing the same list twice shows each episode twice.
	this.episodes.addAll(episodes);
	notifyDataSetChanged();
  }
  @Override
  public int getItemCount()
  {
    if (this.episodes != null)
      return this.episodes.size();
    return 0;
  }
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
  {
    EpisodesCastViewHolder episodesCastViewHolder = (EpisodesCastViewHolder)holder;
    // The thumbnail is chosen by ThumnailFetcher for the "t_16_9_small" key, and the placeholder
    // shows until it loads.
    Picasso.get().load(ThumnailFetcher.fetchAppropriateThumbnail(this.episodes.get(position).getThumbnails(), "t_16_9_small")).placeholder(R.drawable.placeholder_16x9).into(episodesCastViewHolder.image);
    final Episodes episode = (Episodes)this.episodes.get(position);
    episodesCastViewHolder.parentPanel.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Reads getCatalogObject() twice without a null check, so each episode is expected to
        // carry a catalog object.
        ShowDetailsPageFragment showDetailsPageFragment = new ShowDetailsPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("item_id", episode.getContentId());
        bundle.putString("catalog_id", episode.getCatalogId());
        bundle.putString(Constants.SESSION_ID, episode.getId());
        bundle.putString("plainCategoryType", episode.getCatalogObject().getPlanCategoryType());
        bundle.putString("layout_scheme", episode.getCatalogObject().getLayoutScheme());
        bundle.putBoolean("is_episode", true);
        bundle.putString(
			Constants.SHOW_ID, episode.getShow_theme_id());
        showDetailsPageFragment.setArguments(bundle);
        // The context is cast to Activity to add the details fragment, so the adapter must be
        // created with an Activity.
        Helper.addFragmentForDetailsScreen((Activity)EpisodesCastAdapter.this.context, showDetailsPageFragment, ShowDetailsPageFragment.TAG);
      }
    });
    // Each badge shows only when access control exists and its tag is a non-null true; null or
    // false hides it, which also resets a recycled card.
    if ((episode.getAccessControl() != null) && (episode.getAccessControl().isFree_label_tag() != null) && (episode.getAccessControl().isFree_label_tag().booleanValue()))
      episodesCastViewHolder.free_tag.setVisibility(View.VISIBLE);
    else
      episodesCastViewHolder.free_tag.setVisibility(View.GONE);
    if ((episode.getAccessControl() != null) && (episode.getAccessControl().isPremium_label_tag() != null) && (episode.getAccessControl().isPremium_label_tag().booleanValue()))
      episodesCastViewHolder.premium.setVisibility(View.VISIBLE);
    else
      episodesCastViewHolder.premium.setVisibility(View.GONE);
  }
  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    View v = LayoutInflater.from(context).inflate(R.layout.star_cast_recycle, parent, false);
    new EpisodesCastViewHolder(v);
    // Two columns, so each card takes half of the width left after the px_38 dimension.
    return createSizedViewHolder(v, 2);
  }
  
  /**
   * Inner, non-static class, so each holder keeps a reference to its adapter.
   */
  public class EpisodesCastViewHolder extends RecyclerView.ViewHolder
  {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.parent_view)
    CardView parentPanel;

    @BindView(R.id.free_tag)
    ImageView free_tag;

    @BindView(R.id.premium)
    ImageView premium;
    
    public EpisodesCastViewHolder(View itemView)
    {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
