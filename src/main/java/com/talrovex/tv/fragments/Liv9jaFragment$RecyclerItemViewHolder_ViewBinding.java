/*
 * Connects a row holder of Liv9jaFragment to its inflated row view. The constructor looks up the
 * title, the horizontal list and the "more" area by id and stores them in the holder's fields, and
 * unbind clears them again.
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

public class Liv9jaFragment$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private Liv9jaFragment.RecyclerItemViewHolder target;

  @UiThread
  public Liv9jaFragment$RecyclerItemViewHolder_ViewBinding(Liv9jaFragment.RecyclerItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another
    // class. A row layout lacking any of these three ids therefore fails here, before
    // bindRecyclerItem can use the fields.
    target.displayTitle = Utils.findRequiredViewAsType(source, R.id.display_title, "field 'displayTitle'", GradientTextView.class);
    target.recyclerViewItem = Utils.findRequiredViewAsType(source, R.id.recyclerViewItem, "field 'recyclerViewItem'", RecyclerView.class);
    target.more_items = Utils.findRequiredViewAsType(source, R.id.moreitems, "field 'more_items'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Liv9jaFragment.RecyclerItemViewHolder target = this.target;
    if (target == null) {
		throw new IllegalStateException("Bindings already cleared.");
	}
	// The target is nulled before the fields, so a second unbind fails at the null check instead
	// of clearing twice.
	this.target = null;

    target.displayTitle = null;
    target.recyclerViewItem = null;
    target.more_items = null;
  }
}
