/*
 * Looks up the single actor_image view in a row, stores it in ActorViewHolder.image and clears it
 * again on unbind; the lookup throws if the view is absent or is not an ImageView.
 */
package com.talrovex.tv.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

/**
 * Unbinder paired with ActorViewHolder.
 */
public class ActorViewHolder_ViewBinding implements Unbinder {
  private ActorViewHolder target;

  @UiThread
  public ActorViewHolder_ViewBinding(ActorViewHolder target, View view) {
    this.target = target;
    target.image = Utils.findRequiredViewAsType(view, R.id.actor_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActorViewHolder target = this.target;
    // A second unbind call fails here because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
