/*
 * Binds the ad holder's adView field to the LinearLayout with id adView in the banner row, and
 * nulls that field on unbind.
 */
package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class ContinueWatchingListAdapter$AddViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  private ContinueWatchingListAdapter.AddViewHolder target;

  @UiThread
  public ContinueWatchingListAdapter$AddViewHolder_ViewBinding(
      ContinueWatchingListAdapter.AddViewHolder target, View source) {
    this.target = target;

    // Fails immediately if the inflated banner layout has no adView container.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContinueWatchingListAdapter.AddViewHolder target = this.target;
    // A repeated unbind throws here, since the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
  }
}
