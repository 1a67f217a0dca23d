/*
 * Connects a BannerItemViewHolder to one inflated row. The constructor looks up the horizontal
 * list, the background image and the title by resource id and stores them in the holder's fields.
 * unbind sets those same fields back to null.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;

import butterknife.internal.Utils;

public class HomePageItemsFragment$BannerItemViewHolder_ViewBinding implements Unbinder {
  private HomePageItemsFragment.BannerItemViewHolder target;

  @UiThread
  public HomePageItemsFragment$BannerItemViewHolder_ViewBinding(
      HomePageItemsFragment.BannerItemViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the lookup fail
    // instead of leaving the field null.
    target.itemRv = Utils.findRequiredViewAsType(source, R.id.itemRv, "field 'itemRv'", RecyclerView.class);
    target.backgroundImg = Utils.findRequiredViewAsType(source, R.id.backgroundImg, "field 'backgroundImg'", ImageView.class);
    target.displayTitle = Utils.findRequiredViewAsType(source, R.id.display_title, "field 'displayTitle'", GradientTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageItemsFragment.BannerItemViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws and each binding is released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemRv = null;
    target.backgroundImg = null;
    target.displayTitle = null;
  }
}
