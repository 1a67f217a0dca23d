/*
 * Finds the image, the card and the two tag views of one cast row by id and assigns them to the
 * holder's fields, then clears them on unbind. The constructor must run before any of those fields
 * are used. unbind may run only once, because it nulls the target and a repeated call throws.
 */
package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class StarCastAdapter$StarCastViewHolder_ViewBinding implements Unbinder {
  private StarCastAdapter.StarCastViewHolder target;

  @UiThread
  public StarCastAdapter$StarCastViewHolder_ViewBinding(StarCastAdapter.StarCastViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The field parentPanel is filled from the parent_view id. The lookup throws if that view is
    // absent or is not a CardView.
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentPanel'", CardView.class);
    target.free_tag = Utils.findRequiredViewAsType(source, R.id.free_tag, "field 'free_tag'", ImageView.class);
    target.premium = Utils.findRequiredViewAsType(source, R.id.premium, "field 'premium'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarCastAdapter.StarCastViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.parentPanel = null;
    target.free_tag = null;
    target.premium = null;
  }
}
