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

import butterknife.internal.Utils;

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
    paramTvItemViewHolder.image = Utils.findRequiredViewAsType(paramView, R.id.image, "field 'image'", ImageView.class);
    paramTvItemViewHolder.play_icon = Utils.findRequiredViewAsType(paramView, R.id.play_icon, "field 'play_icon'", ImageView.class);
    paramTvItemViewHolder.lyt = Utils.findRequiredViewAsType(paramView, R.id.lyt, "field 'lyt'", RelativeLayout.class);
    paramTvItemViewHolder.titleText = Utils.findRequiredViewAsType(paramView, R.id.titleText, "field 'titleText'", MyTextView.class);
    paramTvItemViewHolder.free_tag = Utils.findRequiredViewAsType(paramView, R.id.free_tag, "field 'free_tag'", ImageView.class);
    paramTvItemViewHolder.premium = Utils.findRequiredViewAsType(paramView, R.id.premium, "field 'premium'", ImageView.class);
    paramTvItemViewHolder.parentPanel = Utils.findRequiredViewAsType(paramView, R.id.parentPanel, "field 'parentPanel'", CardView.class);
    paramTvItemViewHolder.liveTag = Utils.findRequiredViewAsType(paramView, R.id.live_tag, "field 'liveTag'", ImageView.class);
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
