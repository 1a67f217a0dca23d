/*
 * Looks up the required delete ImageView under the given source view and stores it in the
 * adapter's delete field, then clears that field again on unbind.
 */
package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class WatchHistoryAdapter_ViewBinding implements Unbinder {
  private WatchHistoryAdapter target;

  @UiThread
  public WatchHistoryAdapter_ViewBinding(WatchHistoryAdapter target, View source) {
    this.target = target;

    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchHistoryAdapter target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delete = null;
  }
}
