/*
 * ButterKnife binding for SubscriptionsFragment. The constructor resolves five required views from
 * the inflated layout into the fragment's fields, failing immediately if an id is absent. unbind()
 * nulls those fields. No listeners are attached here, because the fragment wires its own click
 * handling.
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
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class SubscriptionsFragment_ViewBinding implements Unbinder {
  private SubscriptionsFragment target;

  @UiThread
  public SubscriptionsFragment_ViewBinding(SubscriptionsFragment target, View source) {
    this.target = target;

    // Each lookup both finds and casts the view, so a view of the wrong type fails here with the
    // field's description.
    target.purchaseList = Utils.findRequiredViewAsType(source, R.id.sub_list, "field 'purchaseList'", RecyclerView.class);
    target.noWatchlistContainer = Utils.findRequiredViewAsType(source, R.id.no_watchlist_container, "field 'noWatchlistContainer'", RelativeLayout.class);
    target.mBrowse = Utils.findRequiredViewAsType(source, R.id.browse_shemaroo, "field 'mBrowse'", GradientTextView.class);
    target.err_txt = Utils.findRequiredViewAsType(source, R.id.err_txt, "field 'err_txt'", MyTextView.class);
    target.movies_tv_shows_txt = Utils.findRequiredViewAsType(source, R.id.movies_tv_shows_txt, "field 'movies_tv_shows_txt'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionsFragment target = this.target;
    // Calling unbind() twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view hierarchy, so any fragment code that touches these
    // views afterwards must handle null.
    target.purchaseList = null;
    target.noWatchlistContainer = null;
    target.mBrowse = null;
    target.err_txt = null;
    target.movies_tv_shows_txt = null;
  }
}
