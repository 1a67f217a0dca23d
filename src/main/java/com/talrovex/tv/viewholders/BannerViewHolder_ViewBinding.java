/*
 * Connects BannerViewHolder's six view fields to the views in its row layout and disconnects them
 * again. The constructor looks up each id in the given view and throws if one is missing or has
 * the wrong type; unbind nulls all six fields.
 */
package com.talrovex.tv.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class BannerViewHolder_ViewBinding implements Unbinder {
  private BannerViewHolder target;

  @UiThread
  public BannerViewHolder_ViewBinding(BannerViewHolder target, View view) {
    this.target = target;
    target.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
    target.free_tag = Utils.findRequiredViewAsType(view, R.id.free_tag, "field 'free_tag'", ImageView.class);
    target.premium = Utils.findRequiredViewAsType(view, R.id.premium, "field 'premium'", ImageView.class);
    target.liveTag = Utils.findRequiredViewAsType(view, R.id.live_tag, "field 'liveTag'", ImageView.class);
    target.play_icon = Utils.findRequiredViewAsType(view, R.id.play_icon, "field 'play_icon'", ImageView.class);
    target.parentPanel = Utils.findRequiredViewAsType(view, R.id.parentPanel, "field 'parentPanel'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerViewHolder target = this.target;
    // unbind may run only once per binding. The first call clears target, so a second call fails
    // here instead of touching a holder that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.image = null;
    target.free_tag = null;
    target.premium = null;
    target.liveTag = null;
    target.play_icon = null;
    target.parentPanel = null;
  }
}
