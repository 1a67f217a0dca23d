/*
 * Attaches ContinueWatchingViewHolder's six view fields, among them the item_progress_bar view as
 * mProgressBar, to views looked up by id in the row, and nulls them on unbind. A lookup throws
 * when its id is missing or the view is not of the expected class.
 */
package com.talrovex.tv.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class ContinueWatchingViewHolder_ViewBinding implements Unbinder {
  private ContinueWatchingViewHolder target;

  @UiThread
  public ContinueWatchingViewHolder_ViewBinding(ContinueWatchingViewHolder target, View view) {
    this.target = target;
    target.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(view, R.id.titleText, "field 'titleText'", TextView.class);
    target.episode = Utils.findRequiredViewAsType(view, R.id.episode, "field 'episode'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(view, R.id.delete, "field 'delete'", ImageView.class);
    target.parentPanel = Utils.findRequiredViewAsType(view, R.id.parentPanel, "field 'parentPanel'", CardView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(view, R.id.item_progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContinueWatchingViewHolder target = this.target;
    // Only the first unbind succeeds; it clears target, so any later call ends in this exception.
    // The holder's dialog and listener fields are not touched here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.image = null;
    target.titleText = null;
    target.episode = null;
    target.delete = null;
    target.parentPanel = null;
    target.mProgressBar = null;
  }
}
