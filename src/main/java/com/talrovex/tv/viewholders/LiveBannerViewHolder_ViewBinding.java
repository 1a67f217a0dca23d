/*
 * Attaches a LiveBannerViewHolder to its row by looking up the image, title, card and three badge
 * views in source by id and storing each in the holder, then clears all six on unbind so the
 * holder no longer refers to the row's views. The target reference is emptied before the fields,
 * which makes a repeated unbind fail rather than run twice.
 */
package com.talrovex.tv.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class LiveBannerViewHolder_ViewBinding implements Unbinder {
  private LiveBannerViewHolder target;

  @UiThread
  public LiveBannerViewHolder_ViewBinding(LiveBannerViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The title is looked up as a plain TextView, matching the holder's field type.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
    target.free_tag = Utils.findRequiredViewAsType(source, R.id.free_tag, "field 'free_tag'", ImageView.class);
    target.premium = Utils.findRequiredViewAsType(source, R.id.premium, "field 'premium'", ImageView.class);
    target.liveTag = Utils.findRequiredViewAsType(source, R.id.live_tag, "field 'liveTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.titleText = null;
    target.parentPanel = null;
    target.free_tag = null;
    target.premium = null;
    target.liveTag = null;
  }
}
