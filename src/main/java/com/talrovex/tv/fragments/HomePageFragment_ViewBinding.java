/*
 * Binds HomePageFragment's views for ButterKnife. The constructor fills six fields from the
 * inflated layout: the pager, the tab layout, the background image, the app bar, the nested scroll
 * view and the game view. unbind resets each of them to null, so the fragment keeps no views after
 * its view is gone.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.ContentWrappingViewPager;
import com.talrovex.tv.customeUI.GradientTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a repeated call is detected.
   */
  private HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here with the field name, so layout and
    // fields have to change together.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ContentWrappingViewPager.class);
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabView'", TabLayout.class);
    target.mImageBackGround = Utils.findRequiredViewAsType(source, R.id.image_id, "field 'mImageBackGround'", ImageView.class);
    // The field named mCollapsToolBar is bound to the app_bar_layout id as an AppBarLayout.
    target.mCollapsToolBar = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mCollapsToolBar'", AppBarLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'scrollView'", NestedScrollView.class);
    target.game_view = Utils.findRequiredViewAsType(source, R.id.game_view, "field 'game_view'", GradientTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind fails because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mTabView = null;
    target.mImageBackGround = null;
    target.mCollapsToolBar = null;
    target.scrollView = null;
    target.game_view = null;
  }
}
