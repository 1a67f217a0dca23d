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

/**
 * Shows a two-column strip of episode thumbnails. The list only grows through addEpisodes.
 */
public class EpisodesCastAdapter extends RecyclerView.Adapter
{
  Context context;
  List<Episodes> episodes = new ArrayList();

  public EpisodesCastAdapter(Context paramContext)
  {
	this.context = paramContext;
	notifyDataSetChanged();
  }


  /**
   * Width is (device width minus px_38) divided by columns. With a 1080 px device and a 38 px
   * dimension over 2 columns: (1080 - 38) / 2 = 521. A column count of zero divides by zero.
   */
  private EpisodesCastViewHolder createSizedViewHolder(View paramView, int paramInt)
  {
    int i = (Constants.getDeviceWidth(paramView.getContext()) - (int)paramView.getContext().getResources().getDimension(R.dimen.px_38)) / paramInt;
    EpisodesCastViewHolder localEpisodesCastViewHolder = new EpisodesCastViewHolder(paramView);
    ViewGroup.LayoutParams localLayoutParams = localEpisodesCastViewHolder.image.getLayoutParams();
    localLayoutParams.width = i;
    localEpisodesCastViewHolder.image.setLayoutParams(localLayoutParams);
    localEpisodesCastViewHolder.image.requestLayout();
    return localEpisodesCastViewHolder;
  }

  /**
   * Appends without replacing, so duplicates are kept. A null list throws NullPointerException.
   */
  public void addEpisodes(List<Episodes> paramList)
  {
	this.episodes.addAll(paramList);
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
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    EpisodesCastViewHolder localEpisodesCastViewHolder = (EpisodesCastViewHolder)paramViewHolder;
    Picasso.get().load(ThumnailFetcher.fetchAppropriateThumbnail(this.episodes.get(paramInt).getThumbnails(), "t_16_9_small")).placeholder(R.drawable.placeholder_16x9).into(localEpisodesCastViewHolder.image);
    final Episodes localEpisodes = (Episodes)this.episodes.get(paramInt);
    localEpisodesCastViewHolder.parentPanel.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramView)
      {
        ShowDetailsPageFragment localShowDetailsPageFragment = new ShowDetailsPageFragment();
        Bundle localBundle = new Bundle();
        localBundle.putString("item_id", localEpisodes.getContentId());
        localBundle.putString("catalog_id", localEpisodes.getCatalogId());
        localBundle.putString(Constants.SESSION_ID, localEpisodes.getId());
        // A null catalog object throws here, but only when the row is tapped.
        localBundle.putString("plainCategoryType", localEpisodes.getCatalogObject().getPlanCategoryType());
        localBundle.putString("layout_scheme", localEpisodes.getCatalogObject().getLayoutScheme());
        localBundle.putBoolean("is_episode", true);
        localBundle.putString(
			Constants.SHOW_ID, localEpisodes.getShow_theme_id());
        localShowDetailsPageFragment.setArguments(localBundle);
        // Context must be an Activity for this cast.
        Helper.addFragmentForDetailsScreen((Activity)EpisodesCastAdapter.this.context, localShowDetailsPageFragment, ShowDetailsPageFragment.TAG);
      }
    });
    // A tag shows only when access control exists and its flag is Boolean true; null counts as
    // hidden. Both tags are set on every bind because holders are recycled.
    if ((localEpisodes.getAccessControl() != null) && (localEpisodes.getAccessControl().isFree_label_tag() != null) && (localEpisodes.getAccessControl().isFree_label_tag().booleanValue()))
      localEpisodesCastViewHolder.free_tag.setVisibility(View.VISIBLE);
    else
      localEpisodesCastViewHolder.free_tag.setVisibility(View.GONE);
    if ((localEpisodes.getAccessControl() != null) && (localEpisodes.getAccessControl().isPremium_label_tag() != null) && (localEpisodes.getAccessControl().isPremium_label_tag().booleanValue()))
      localEpisodesCastViewHolder.premium.setVisibility(View.VISIBLE);
    else
      localEpisodesCastViewHolder.premium.setVisibility(View.GONE);
  }
  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup paramViewGroup, int paramInt)
  {
    View v = LayoutInflater.from(context).inflate(R.layout.star_cast_recycle, paramViewGroup, false);
    new EpisodesCastViewHolder(v);
    return createSizedViewHolder(v, 2);
  }
  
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
    
    public EpisodesCastViewHolder(View paramView)
    {
      super(paramView);
      ButterKnife.bind(this, paramView);
    }
  }
}
