/*
 * Binds the fragment's homePageItem field to the LinearLayout with that id in the given view tree,
 * and clears that field again when unbind is called.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class MoviesTabFragment_ViewBinding implements Unbinder {
  private MoviesTabFragment target;

  @UiThread
  public MoviesTabFragment_ViewBinding(MoviesTabFragment target, View source) {
    this.target = target;

    target.homePageItem = Utils.findRequiredViewAsType(source, R.id.homePageItem, "field 'homePageItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoviesTabFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homePageItem = null;
  }
}
