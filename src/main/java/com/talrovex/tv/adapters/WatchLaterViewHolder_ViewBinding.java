/*
 * Fills the five bound view fields of a WatchLaterViewHolder from the row view and sets them back
 * to null on unbind, using the same find-then-clear pattern as the other binding classes here.
 */
package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class WatchLaterViewHolder_ViewBinding implements Unbinder {
  private WatchLaterViewHolder target;

  @UiThread
  public WatchLaterViewHolder_ViewBinding(WatchLaterViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails if the id is absent or the view has
    // the wrong type, and the quoted field name is what its error message reports.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.episode = Utils.findRequiredViewAsType(source, R.id.episode, "field 'episode'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchLaterViewHolder target = this.target;
    // Throwing on a second call makes unbind a one-time operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.titleText = null;
    target.episode = null;
    target.delete = null;
    target.parentPanel = null;
  }
}
