/*
 * Connects a RecyclerItemViewHolder to one inflated default row, filling its title, horizontal
 * list and more-items container by id. unbind clears them again.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;

import butterknife.internal.Utils;

public class HomePageItemsFragment$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private HomePageItemsFragment.RecyclerItemViewHolder target;

  @UiThread
  public HomePageItemsFragment$RecyclerItemViewHolder_ViewBinding(
      HomePageItemsFragment.RecyclerItemViewHolder target, View source) {
    this.target = target;

    // These are the same three ids the games row holder looks up, and each is required, so a
    // layout lacking one fails at bind time.
    target.displayTitle = Utils.findRequiredViewAsType(source, R.id.display_title, "field 'displayTitle'", GradientTextView.class);
    target.recyclerViewItem = Utils.findRequiredViewAsType(source, R.id.recyclerViewItem, "field 'recyclerViewItem'", RecyclerView.class);
    target.more_items = Utils.findRequiredViewAsType(source, R.id.moreitems, "field 'more_items'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageItemsFragment.RecyclerItemViewHolder target = this.target;
    // unbind works only once: target is set to null before the fields, and a later call finds it
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.displayTitle = null;
    target.recyclerViewItem = null;
    target.more_items = null;
  }
}
