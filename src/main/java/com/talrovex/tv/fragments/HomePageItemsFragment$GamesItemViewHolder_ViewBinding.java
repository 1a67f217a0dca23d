/*
 * Connects a GamesItemViewHolder to one inflated games row, filling its title, horizontal list and
 * more-items container by id. unbind clears them again.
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

public class HomePageItemsFragment$GamesItemViewHolder_ViewBinding implements Unbinder {
  private HomePageItemsFragment.GamesItemViewHolder target;

  @UiThread
  public HomePageItemsFragment$GamesItemViewHolder_ViewBinding(
      HomePageItemsFragment.GamesItemViewHolder target, View source) {
    this.target = target;

    target.displayTitle = Utils.findRequiredViewAsType(source, R.id.display_title, "field 'displayTitle'", GradientTextView.class);
    // The list field gamesRecyclerview is read from R.id.recyclerViewItem, the same id the default
    // row holder uses for its list.
    target.gamesRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerViewItem, "field 'gamesRecyclerview'", RecyclerView.class);
    target.more_items = Utils.findRequiredViewAsType(source, R.id.moreitems, "field 'more_items'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageItemsFragment.GamesItemViewHolder target = this.target;
    // Once target has been cleared, any further unbind call throws, so the fields are released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.displayTitle = null;
    target.gamesRecyclerview = null;
    target.more_items = null;
  }
}
