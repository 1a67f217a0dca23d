/*
 * Binds the crew holder's parentPanel field to the CardView with id parentPanel in the row view,
 * and clears that field on unbind.
 */
package com.talrovex.tv.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class CrewAdapter$CrewViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are cleared.
   */
  private CrewAdapter.CrewViewHolder target;

  @UiThread
  public CrewAdapter$CrewViewHolder_ViewBinding(CrewAdapter.CrewViewHolder target, View source) {
    this.target = target;

    // Fails at once if the inflated layout has no parentPanel card.
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewAdapter.CrewViewHolder target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentPanel = null;
  }
}
