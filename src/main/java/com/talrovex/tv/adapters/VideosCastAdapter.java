/*
 * Shows a grid of video cards, each with a 16:9 thumbnail and free and premium badges, and opens a
 * movie details screen when a card is tapped. Each new card's image is sized so two fit across the
 * screen after a fixed margin. addItems appends to the list and redraws everything; the list
 * starts empty, so the constructor's notify has nothing to redraw. The context must be an
 * Activity, because the tap handler casts it to one to add the fragment.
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

public class VideosCastAdapter
  extends RecyclerView.Adapter
{
  Context context;
  /**
   * Created at declaration, so addItems and getItemCount work before any data arrives.
   */
  List<Videos> items = new ArrayList();
  
  public VideosCastAdapter(Context context)
  {
    this.context = context;
    notifyDataSetChanged();
  }
  
  /**
   * Sets the image width to the screen width minus the px_38 dimension, split evenly over the
   * columns. Example: a 1080 px screen, px_38 at 38 px and 2 columns gives (1080 - 38) / 2 = 521
   * px.
   */
  private VideosCastAdapter.VideosCastViewHolder createSizedViewHolder(View view, int columns)
  {
    // Integer division drops the remainder, e.g. (1081 - 38) / 2 = 521. columns must be non-zero
    // or this throws ArithmeticException; the only caller passes 2.
    int width = (Constants.getDeviceWidth(view.getContext()) - (int)view.getContext().getResources().getDimension(R.dimen.px_38)) / columns;
    VideosCastAdapter.VideosCastViewHolder videosCastViewHolder = new VideosCastAdapter.VideosCastViewHolder(view);
    ViewGroup.LayoutParams layoutParams = videosCastViewHolder.image.getLayoutParams();
    layoutParams.width = width;
    videosCastViewHolder.image.setLayoutParams(layoutParams);
    // requestLayout makes the new width take effect on the next layout pass.
    videosCastViewHolder.image.requestLayout();
    return videosCastViewHolder;
  }
  
  public void addItems(List<Videos> items)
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
    VideosCastViewHolder videosCastViewHolder = (VideosCastViewHolder)holder;
    // Picks the thumbnail for the t_16_9_small size key; the placeholder shows while it loads.
    String thumbnailUrl = ThumnailFetcher.fetchAppropriateThumbnail(this.items.get(position).getThumbnails(), "t_16_9_small");
    Picasso.get().load(thumbnailUrl).placeholder(R.drawable.placeholder_16x9).into(videosCastViewHolder.image);
    // Captured as final so the click handler opens the video bound at this position now.
    final Videos video = this.items.get(position);
    videosCastViewHolder.parentPanel.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Arguments are the content id, the catalog id, the video's own id under the key
        // Constants.SESSION_ID, and its category.
        Fragment fragment = new MovieDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("item_id", video.getContentId());
        bundle.putString("catalog_id", video.getCatalogId());
        bundle.putString(Constants.SESSION_ID, video.getId());
        bundle.putString("plainCategoryType", video.getCategory());
        fragment.setArguments(bundle);
        Helper.addFragment((Activity)VideosCastAdapter.this.context, fragment, MovieDetailsFragment.TAG);
      }
    });
    // The badge needs access control present and its Boolean flag non-null and true; the null
    // checks keep unboxing from throwing. Both branches set visibility because holders are
    // recycled.
    if ((video.getAccessControl() != null) && (video.getAccessControl().isFree_label_tag() != null) && (video.getAccessControl().isFree_label_tag())) {
      videosCastViewHolder.free_tag.setVisibility(View.VISIBLE);
    } else {
      videosCastViewHolder.free_tag.setVisibility(View.GONE);
    }
    if ((video.getAccessControl() != null) && (video.getAccessControl().isPremium_label_tag() != null) && (video.getAccessControl().isPremium_label_tag())) {
      videosCastViewHolder.premium.setVisibility(View.VISIBLE);
    } else {
      videosCastViewHolder.premium.setVisibility(View.GONE);
    }
  }
  
  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    // Every card uses star_cast_recycle regardless of viewType and is sized for two columns.
    View view = LayoutInflater.from(this.context).inflate(R.layout.star_cast_recycle, parent, false);
    new VideosCastAdapter.VideosCastViewHolder(view);
    return createSizedViewHolder(view, 2);
  }
  
  /**
   * A non-static inner class, so each holder keeps a reference to its adapter; ButterKnife binds
   * its four fields in the constructor.
   */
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
    
    public VideosCastViewHolder(View itemView)
    {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
