package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import binding.ViewFinder;

/**
 * Fills each holder field by its view id. The liveTag field reads the live_tag id, so the field
 * and the layout id must be renamed together.
 */
public class TvAdapter$TvItemViewHolder_ViewBinding
  implements Unbinder
{
  private TvAdapter$TvItemViewHolder target;
  
  @UiThread
  public TvAdapter$TvItemViewHolder_ViewBinding(TvAdapter$TvItemViewHolder paramTvItemViewHolder, View paramView)
  {
    this.target = paramTvItemViewHolder;
    paramTvItemViewHolder.image = ViewFinder.findViewAsType(paramView, R.id.image, "field 'image'", ImageView.class);
    paramTvItemViewHolder.play_icon = ViewFinder.findViewAsType(paramView, R.id.play_icon, "field 'play_icon'", ImageView.class);
    paramTvItemViewHolder.lyt = ViewFinder.findViewAsType(paramView, R.id.lyt, "field 'lyt'", RelativeLayout.class);
    paramTvItemViewHolder.titleText = ViewFinder.findViewAsType(paramView, R.id.titleText, "field 'titleText'", MyTextView.class);
    paramTvItemViewHolder.free_tag = ViewFinder.findViewAsType(paramView, R.id.free_tag, "field 'free_tag'", ImageView.class);
    paramTvItemViewHolder.premium = ViewFinder.findViewAsType(paramView, R.id.premium, "field 'premium'", ImageView.class);
    paramTvItemViewHolder.parentPanel = ViewFinder.findViewAsType(paramView, R.id.parentPanel, "field 'parentPanel'", CardView.class);
    paramTvItemViewHolder.liveTag = ViewFinder.findViewAsType(paramView, R.id.live_tag, "field 'liveTag'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    TvAdapter$TvItemViewHolder localTvItemViewHolder = this.target;
    if (localTvItemViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared first, then every field, so afterwards neither the binding nor the holder
    // keeps any view.
    this.target = null;
    localTvItemViewHolder.image = null;
    localTvItemViewHolder.play_icon = null;
    localTvItemViewHolder.lyt = null;
    localTvItemViewHolder.titleText = null;
    localTvItemViewHolder.free_tag = null;
    localTvItemViewHolder.premium = null;
    localTvItemViewHolder.parentPanel = null;
    localTvItemViewHolder.liveTag = null;
  }
}
