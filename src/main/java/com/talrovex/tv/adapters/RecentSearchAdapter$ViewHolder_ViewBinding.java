/*
 * Attaches the single text view of a RecentSearchAdapter row to its holder field and detaches it
 * again: the constructor finds it by id under source, and unbind nulls it.
 */
package com.talrovex.tv.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class RecentSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecentSearchAdapter.ViewHolder target;

  @UiThread
  public RecentSearchAdapter$ViewHolder_ViewBinding(RecentSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.recent_search_item = Utils.findRequiredViewAsType(source, R.id.recent_search_item, "field 'recent_search_item'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentSearchAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recent_search_item = null;
  }
}
