/*
 * Binds the holder's parentPanel field to the CardView with id parentPanel inside the row view,
 * and clears that field again on unbind.
 */
package com.talrovex.tv.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class ActorAdapter$DetailsActorViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; a null value marks these bindings as already cleared.
   */
  private ActorAdapter.DetailsActorViewHolder target;

  @UiThread
  public ActorAdapter$DetailsActorViewHolder_ViewBinding(ActorAdapter.DetailsActorViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the row layout has no view with this id.
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActorAdapter.DetailsActorViewHolder target = this.target;
    // Reached on a second unbind call, because the first call nulled the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentPanel = null;
  }
}
