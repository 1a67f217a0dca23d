/*
 * Binds WatchListTabsFragment's views, routes clicks on the back view to onViewClicked, and undoes
 * both in unbind. Clicks pass through DebouncingOnClickListener, which drops rapid repeat taps.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WatchListTabsFragment_ViewBinding implements Unbinder {
  private WatchListTabsFragment target;

  /**
   * Kept so unbind can still remove the click listener after the fragment's own back field has
   * been nulled.
   */
  private View backView;

  @UiThread
  public WatchListTabsFragment_ViewBinding(final WatchListTabsFragment target, View source) {
    this.target = target;

    View view;
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", AppCompatImageView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MyTextView.class);
    // The untyped lookup is used because the view is also needed as a plain View for the listener.
    // castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mtab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mtab'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchListTabsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.header = null;
    target.back = null;
    target.mtab = null;
    target.mPager = null;

    // Removing the listener drops the view's link back to the fragment through the anonymous click
    // class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
