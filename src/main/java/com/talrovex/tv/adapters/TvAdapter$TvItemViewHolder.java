/*
 * Holds the views of one card in a TV row: the card, its inner layout, the thumbnail, play icon,
 * free, premium and live tag images and the title text. The constructor hands the item view to
 * ButterKnife, which fills each @BindView field by id through the class
 * TvAdapter$TvItemViewHolder_ViewBinding.
 */
package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

class TvAdapter$TvItemViewHolder extends RecyclerView.ViewHolder
{
  @BindView(R.id.parentPanel)
  CardView parentPanel;
  
  @BindView(R.id.lyt)
  RelativeLayout lyt;
  
  @BindView(R.id.free_tag)
  ImageView free_tag;
  
  @BindView(R.id.image)
  ImageView image;
  
  @BindView(R.id.live_tag)
  ImageView liveTag;
  
  @BindView(R.id.play_icon)
  ImageView play_icon;
  
  @BindView(R.id.premium)
  ImageView premium;
  
  @BindView(R.id.titleText)
  MyTextView titleText;
  
  public TvAdapter$TvItemViewHolder(View itemView)
  {
    super(itemView);
    // Binding fails at construction if any of the eight ids is missing from the inflated layout or
    // has another view type.
    ButterKnife.bind(this, itemView);
  }
}
