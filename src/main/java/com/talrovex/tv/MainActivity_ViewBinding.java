/*
 * Finds four required views in the source view and stores them in MainActivity's fields. unbind
 * clears those fields and the target, so a second unbind fails.
 */
package com.talrovex.tv;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.talrovex.tv.customeUI.SaranyuButtomNavView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Binds the bottom bar, container, no-region view and nav shadow for MainActivity.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view is another type, so a layout
    // lacking any of these views fails here.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", SaranyuButtomNavView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.mNoRegionUI = Utils.findRequiredViewAsType(source, R.id.no_region_ui, "field 'mNoRegionUI'", RelativeLayout.class);
    target.navShadow = Utils.findRequiredViewAsType(source, R.id.bottom_nav_shadow, "field 'navShadow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Because target is cleared first, a second call sees null and throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.mContainer = null;
    target.mNoRegionUI = null;
    target.navShadow = null;
  }
}
