/*
 * Binds HomePageItemsFragment's views for ButterKnife. It assigns the item container LinearLayout
 * and the NestedScrollView from the inflated view and clears both fields on unbind.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class HomePageItemsFragment_ViewBinding implements Unbinder {
  private HomePageItemsFragment target;

  @UiThread
  public HomePageItemsFragment_ViewBinding(HomePageItemsFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if either id is missing or the view has another class.
    target.homePageItem = Utils.findRequiredViewAsType(source, R.id.homePageItem, "field 'homePageItem'", LinearLayout.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nestedScrollview, "field 'nestedScrollview'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageItemsFragment target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homePageItem = null;
    target.nestedScrollview = null;
  }
}
