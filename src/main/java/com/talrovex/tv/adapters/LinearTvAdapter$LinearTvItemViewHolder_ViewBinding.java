/*
 * Connects a LinearTvItemViewHolder to the six child views of one inflated item layout. The
 * constructor looks up each view by id with findRequiredViewAsType and stores it in the matching
 * holder field. unbind() later sets those fields and the held target back to null, and it may run
 * only once per binding.
 */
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

public class LinearTvAdapter$LinearTvItemViewHolder_ViewBinding implements Unbinder
{
  /**
   * Holds the bound holder until unbind() runs; null means the bindings were already cleared.
   */
  private LinearTvAdapter.LinearTvItemViewHolder target;
  
  @UiThread
  public LinearTvAdapter$LinearTvItemViewHolder_ViewBinding(LinearTvAdapter.LinearTvItemViewHolder target, View source)
  {
    this.target = target;
    // The quoted field name is only the label used in the lookup's error if the id is missing or
    // has another view type.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.play_icon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'play_icon'", ImageView.class);
    target.lyt = Utils.findRequiredViewAsType(source, R.id.lyt, "field 'lyt'", RelativeLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", MyTextView.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
    target.liveTag = Utils.findRequiredViewAsType(source, R.id.live_tag, "field 'liveTag'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // The local copy keeps the holder reachable so its fields can still be cleared after
    // this.target is set to null below.
    LinearTvAdapter.LinearTvItemViewHolder target = this.target;
    // A second unbind() finds target null and throws, so callers must unbind each binding exactly
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.image = null;
    target.play_icon = null;
    target.lyt = null;
    target.titleText = null;
    target.parentPanel = null;
    target.liveTag = null;
  }
}
