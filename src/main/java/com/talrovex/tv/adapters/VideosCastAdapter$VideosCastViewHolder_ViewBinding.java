package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

/**
 * Fills the four holder fields from view ids. parentPanel comes from parent_view, not from a
 * parentPanel id, so the layout and the field must stay in step.
 */
public class VideosCastAdapter$VideosCastViewHolder_ViewBinding
  implements Unbinder
{
  private VideosCastAdapter.VideosCastViewHolder target;
  
  @UiThread
  public VideosCastAdapter$VideosCastViewHolder_ViewBinding(VideosCastAdapter.VideosCastViewHolder paramVideosCastViewHolder, View paramView)
  {
    this.target = paramVideosCastViewHolder;
    paramVideosCastViewHolder.image = Utils.findRequiredViewAsType(paramView, R.id.image, "field 'image'", ImageView.class);
    paramVideosCastViewHolder.parentPanel = Utils.findRequiredViewAsType(paramView, R.id.parent_view, "field 'parentPanel'", CardView.class);
    paramVideosCastViewHolder.free_tag = Utils.findRequiredViewAsType(paramView, R.id.free_tag, "field 'free_tag'", ImageView.class);
    paramVideosCastViewHolder.premium = Utils.findRequiredViewAsType(paramView, R.id.premium, "field 'premium'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // A second unbind finds target null and throws. Clearing target first marks the binding as
    // used before the fields are dropped.
    VideosCastAdapter.VideosCastViewHolder localVideosCastViewHolder = this.target;
    if (localVideosCastViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localVideosCastViewHolder.image = null;
    localVideosCastViewHolder.parentPanel = null;
    localVideosCastViewHolder.free_tag = null;
    localVideosCastViewHolder.premium = null;
  }
}
