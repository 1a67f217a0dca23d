/*
 * Connects the ad row holder to its layout for ButterKnife. The constructor looks up the adView
 * container and stores it on the holder, and unbind clears it so the holder no longer references
 * the view tree.
 */
package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.tv.R;

public class ListAdapter$AddViewHolder_ViewBinding implements Unbinder {
  private ListAdapter.AddViewHolder target;

  @UiThread
  public ListAdapter$AddViewHolder_ViewBinding(ListAdapter.AddViewHolder target, View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListAdapter.AddViewHolder target = this.target;
    // The stored target is cleared before the field, so a second unbind call throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
  }
}
