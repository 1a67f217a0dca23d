package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.customeUI.MyTextView;

/**
 * Holds the views of one tile. Every field is filled by the matching ViewBinding class when the
 * constructor calls ButterKnife.bind.
 */
class TvAdapter$TvItemViewHolder extends RecyclerView.ViewHolder
{
  @BindView
  CardView parentPanel;
  
  @BindView
  RelativeLayout lyt;
  
  @BindView
  ImageView free_tag;
  
  @BindView
  ImageView image;
  
  @BindView
  ImageView liveTag;
  
  @BindView
  ImageView play_icon;
  
  @BindView
  ImageView premium;
  
  @BindView
  MyTextView titleText;
  
  public TvAdapter$TvItemViewHolder(View paramView)
  {
    super(paramView);
    ButterKnife.bind(this, paramView);
  }
}
