/*
 * Binds InternetUpdateFragment's views for ButterKnife. The constructor binds the image, the two
 * buttons and the container, and wires both buttons to the fragment's single onClick(View), which
 * receives the clicked view. The two button views are also kept here, so unbind can remove their
 * listeners after clearing the fragment's fields.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InternetUpdateFragment_ViewBinding implements Unbinder {
  private InternetUpdateFragment target;

  /**
   * Kept only so unbind can detach the listener from this button.
   */
  private View viewTryAgain;

  private View viewGoToDownloads;

  @UiThread
  public InternetUpdateFragment_ViewBinding(final InternetUpdateFragment target, View source) {
    this.target = target;

    View view;
    target.no_internet_image = Utils.findRequiredViewAsType(source, R.id.no_internet_image, "field 'no_internet_image'", AppCompatImageView.class);
    // The view is first found as a plain View so it can carry the listener, then cast to the
    // field's type.
    view = Utils.findRequiredView(source, R.id.try_again_btn, "field 'try_again_btn' and method 'onClick'");
    target.try_again_btn = Utils.castView(view, R.id.try_again_btn, "field 'try_again_btn'", GradientTextView.class);
    viewTryAgain = view;
    // Ignores a click that arrives before the previous one has been handled, so a double tap calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as the retry button; both buttons share the fragment's onClick.
    view = Utils.findRequiredView(source, R.id.go_to_downloads, "field 'gotodownloads' and method 'onClick'");
    target.gotodownloads = Utils.castView(view, R.id.go_to_downloads, "field 'gotodownloads'", GradientTextView.class);
    viewGoToDownloads = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.no_int_container = Utils.findRequiredViewAsType(source, R.id.no_int_container, "field 'no_int_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InternetUpdateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_internet_image = null;
    target.try_again_btn = null;
    target.gotodownloads = null;
    target.no_int_container = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    viewTryAgain.setOnClickListener(null);
    viewTryAgain = null;
    viewGoToDownloads.setOnClickListener(null);
    viewGoToDownloads = null;
  }
}
