/*
 * Connects a ViewPagerItemViewHolder to one inflated banner row by filling its looping pager and
 * its dot container by id. unbind nulls both fields and the stored target.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class HomePageItemsFragment$ViewPagerItemViewHolder_ViewBinding implements Unbinder {
  private HomePageItemsFragment.ViewPagerItemViewHolder target;

  @UiThread
  public HomePageItemsFragment$ViewPagerItemViewHolder_ViewBinding(
      HomePageItemsFragment.ViewPagerItemViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the required lookup fail rather than leave a
    // null field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.myviewpager, "field 'viewPager'", LoopingViewPager.class);
    target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicatorLayout, "field 'indicatorLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageItemsFragment.ViewPagerItemViewHolder target = this.target;
    // A second call throws here, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicatorLayout = null;
  }
}
