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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.fragments.MovieDetailsFragment;
import com.talrovex.tv.model.Videos;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of videos shown two per row. A tap opens the movie details screen for that video.
 */
public class VideosCastAdapter
  extends RecyclerView.Adapter
{
  Context context;
  List<Videos> items = new ArrayList();
  
  public VideosCastAdapter(Context paramContext)
  {
    this.context = paramContext;
    notifyDataSetChanged();
  }
  
  /**
   * Sets the image width to the screen width minus the px_38 dimension, split evenly over paramInt
   * columns. Example: a 1080 px screen, px_38 at 38 px and 2 columns gives (1080 - 38) / 2 = 521
   * px.
   */
  private VideosCastAdapter.VideosCastViewHolder createSizedViewHolder(View paramView, int paramInt)
  {
    // getDimension returns a float that the cast truncates; integer division then drops any
    // leftover pixel.
    paramInt = (Constants.getDeviceWidth(paramView.getContext()) - (int)paramView.getContext().getResources().getDimension(R.dimen.px_38)) / paramInt;
    VideosCastAdapter.VideosCastViewHolder localVideosCastViewHolder = new VideosCastAdapter.VideosCastViewHolder(paramView);
    ViewGroup.LayoutParams localLayoutParams = localVideosCastViewHolder.image.getLayoutParams();
    localLayoutParams.width = paramInt;
    localVideosCastViewHolder.image.setLayoutParams(localLayoutParams);
    // Forces a new layout pass so the changed width takes effect.
    localVideosCastViewHolder.image.requestLayout();
    return localVideosCastViewHolder;
  }
  
  public void addItems(List<Videos> paramList)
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
    VideosCastViewHolder localVideosCastViewHolder = (VideosCastViewHolder)paramViewHolder;
    // Each thumbnail is chosen by the key t_16_9_small, which differs from the key used for the
    // tiles.
    String str = ThumnailFetcher.fetchAppropriateThumbnail(this.items.get(paramInt).getThumbnails(), "t_16_9_small");
    Picasso.get().load(str).placeholder(R.drawable.placeholder_16x9).into(localVideosCastViewHolder.image);
    final Videos localVideos = this.items.get(paramInt);
    // The click target is parentPanel, which the binding reads from the parent_view id.
    localVideosCastViewHolder.parentPanel.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        Fragment localFragment = new MovieDetailsFragment();
        Bundle localBundle = new Bundle();
        localBundle.putString("item_id", localVideos.getContentId());
        localBundle.putString("catalog_id", localVideos.getCatalogId());
        localBundle.putString(Constants.SESSION_ID, localVideos.getId());
        localBundle.putString("plainCategoryType", localVideos.getCategory());
        localFragment.setArguments(localBundle);
        // The context must be an Activity; the cast throws ClassCastException otherwise.
        Helper.addFragment((Activity)VideosCastAdapter.this.context, localFragment, MovieDetailsFragment.TAG);
      }
    });
    // Both tags are set in both branches because holders are reused. A missing access control or a
    // null flag hides the tag.
    if ((localVideos.getAccessControl() != null) && (localVideos.getAccessControl().isFree_label_tag() != null) && (localVideos.getAccessControl().isFree_label_tag())) {
      localVideosCastViewHolder.free_tag.setVisibility(0);
    } else {
      localVideosCastViewHolder.free_tag.setVisibility(8);
    }
    if ((localVideos.getAccessControl() != null) && (localVideos.getAccessControl().isPremium_label_tag() != null) && (localVideos.getAccessControl().isPremium_label_tag())) {
      localVideosCastViewHolder.premium.setVisibility(0);
    } else {
      localVideosCastViewHolder.premium.setVisibility(8);
    }
  }
  
  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup paramViewGroup, int paramInt)
  {
    View localView = LayoutInflater.from(this.context).inflate(R.layout.star_cast_recycle, paramViewGroup, false);
    new VideosCastAdapter.VideosCastViewHolder(localView);
    // Two columns. The holder returned is the one whose width was set.
    return createSizedViewHolder(localView, 2);
  }
  
  public class VideosCastViewHolder
    extends RecyclerView.ViewHolder
  {
    @BindView(R.id.free_tag)
    ImageView free_tag;
    
    @BindView(R.id.image)
    ImageView image;
    
    @BindView(R.id.parent_view)
    CardView parentPanel;
    
    @BindView(R.id.premium)
    ImageView premium;
    
    public VideosCastViewHolder(View paramView)
    {
      super(paramView);
      ButterKnife.bind(this, paramView);
    }
  }
}
