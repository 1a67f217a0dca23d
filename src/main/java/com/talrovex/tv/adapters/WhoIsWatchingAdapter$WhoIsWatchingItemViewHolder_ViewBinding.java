/*
 * Assigns the holder's mName from the R.id.name view under source, requiring that view to be a
 * MyTextView, and resets it to null on unbind.
 */
package com.talrovex.tv.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class WhoIsWatchingAdapter$WhoIsWatchingItemViewHolder_ViewBinding implements Unbinder {
  private WhoIsWatchingAdapter$WhoIsWatchingItemViewHolder target;

  @UiThread
  public WhoIsWatchingAdapter$WhoIsWatchingItemViewHolder_ViewBinding(WhoIsWatchingAdapter$WhoIsWatchingItemViewHolder target,
      View source) {
    this.target = target;
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhoIsWatchingAdapter$WhoIsWatchingItemViewHolder target = this.target;
    // Unbind throws if called twice, because target is cleared on the first call before the field
    // is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
  }
}
