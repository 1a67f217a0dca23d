/*
 * ButterKnife view binding for SubscriptionWebViewFragment. The constructor looks up each required
 * view in the inflated layout, assigns it to the fragment's fields, and wires the back button to
 * backPress(). unbind() reverses this by nulling the fields and detaching the click listener, and
 * it may be called only once per binding.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubscriptionWebViewFragment_ViewBinding implements Unbinder {
  private SubscriptionWebViewFragment target;

  /**
   * Kept so unbind() can remove the click listener, because target.back is cleared before that
   * step.
   */
  private View backView;

  @UiThread
  public SubscriptionWebViewFragment_ViewBinding(final SubscriptionWebViewFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout has no view with R.id.back, so a
    // missing id surfaces at bind time and not later as a null field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'backPress'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores repeated taps arriving in quick succession, so one burst of
    // clicks calls backPress() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backPress();
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MyTextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionWebViewFragment target = this.target;
    // A second unbind() throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.header = null;
    target.close = null;
    target.toolbar = null;
    target.app_bar_layout = null;
    target.webview = null;
    target.progressBar = null;

    // Removing the listener stops the detached view from keeping a reference to the fragment
    // through the anonymous class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
