/*
 * Binds the settings screen's views from an inflated layout into fields of a SettingsFragment, and
 * routes clicks on ten of them to that fragment's single onViewClicked(View) handler. For each
 * view the constructor looks it up by resource id, casts it to the field's declared type and
 * assigns it to the fragment. For each clickable view it also keeps its own reference. unbind()
 * runs at most once after construction: it nulls every bound field on the fragment, then detaches
 * each click listener through those kept references.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings. It is set to null once unbind() has run, and that null is how
   * a second unbind() call is detected.
   */
  private SettingsFragment target;

  /**
   * Binding's own reference to the clickable category back image, kept so unbind() can remove its
   * listener. Each of the following View fields plays the same role for one clickable view.
   */
  private View categoryBackImgView;

  private View categoryGradBackView;

  private View backView;

  private View headerView;

  private View closeView;

  private View toolbarView;

  private View appBarLayoutView;

  private View streamingView;

  private View registeredStatusView;

  private View clearWatchHistoryView;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is absent from source, or the
   * view found has another type than the field, ButterKnife throws an IllegalStateException whose
   * message includes the quoted description. The layout and the fragment's field types must
   * therefore stay in step.
   */
  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.category_back_img, "field 'mCategoryBackImg' and method 'onViewClicked'");
    target.mCategoryBackImg = Utils.castView(view, R.id.category_back_img, "field 'mCategoryBackImg'", ImageView.class);
    // The local view variable is reused for each lookup, so its reference is copied into the
    // matching field before the next lookup overwrites it.
    categoryBackImgView = view;
    // All ten clickable views share one handler, so onViewClicked must tell them apart by the
    // clicked view, for example its id. The debouncing listener ignores further clicks until the
    // main thread's next loop pass, so a rapid double tap yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.category_grad_back, "field 'mCategoryGradBack' and method 'onViewClicked'");
    target.mCategoryGradBack = Utils.castView(view, R.id.category_grad_back, "field 'mCategoryGradBack'", TextView.class);
    categoryGradBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.header, "field 'mHeader' and method 'onViewClicked'");
    target.mHeader = Utils.castView(view, R.id.header, "field 'mHeader'", MyTextView.class);
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'onViewClicked'");
    target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", AppCompatImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar' and method 'onViewClicked'");
    target.mToolbar = Utils.castView(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    toolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout' and method 'onViewClicked'");
    target.mAppBarLayout = Utils.castView(view, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    appBarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.streaming, "field 'mStreaming' and method 'onViewClicked'");
    target.mStreaming = Utils.castView(view, R.id.streaming, "field 'mStreaming'", GradientTextView.class);
    streamingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.registered_status, "field 'mRegisteredStatus' and method 'onViewClicked'");
    target.mRegisteredStatus = Utils.castView(view, R.id.registered_status, "field 'mRegisteredStatus'", GradientTextView.class);
    registeredStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The notification switch is only assigned, with no click listener. It therefore has no kept
    // reference, and unbind() only nulls its field.
    target.mNotification = Utils.findRequiredViewAsType(source, R.id.notification, "field 'mNotification'", Switch.class);
    view = Utils.findRequiredView(source, R.id.clear_watch_history, "field 'mClearWatchHistory' and method 'onViewClicked'");
    target.mClearWatchHistory = Utils.castView(view, R.id.clear_watch_history, "field 'mClearWatchHistory'", GradientTextView.class);
    clearWatchHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The parental control switch, the change pin views and the parental view are likewise bound
    // without listeners.
    target.mParentalControl = Utils.findRequiredViewAsType(source, R.id.parental_control, "field 'mParentalControl'", Switch.class);
    target.changePin = Utils.findRequiredViewAsType(source, R.id.change_pin, "field 'changePin'", GradientTextView.class);
    // changePinDivider uses findRequiredView without a cast, so any view type at that id is
    // accepted.
    target.changePinDivider = Utils.findRequiredView(source, R.id.change_pin_divider, "field 'changePinDivider'");
    target.mParentalView = Utils.findRequiredViewAsType(source, R.id.parental_view, "field 'mParentalView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing the field first makes a second call fail with
    // IllegalStateException before any field is touched.
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the discarded view hierarchy. Fragment
    // code that reads them afterwards gets null.
    target.mCategoryBackImg = null;
    target.mCategoryGradBack = null;
    target.mBack = null;
    target.mHeader = null;
    target.mClose = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mStreaming = null;
    target.mRegisteredStatus = null;
    target.mNotification = null;
    target.mClearWatchHistory = null;
    target.mParentalControl = null;
    target.changePin = null;
    target.changePinDivider = null;
    target.mParentalView = null;

    // Each anonymous listener captured the fragment, so removing it from its view breaks the
    // view-to-fragment reference. This step uses the binding's own view fields, because the
    // fragment's fields were just cleared.
    categoryBackImgView.setOnClickListener(null);
    categoryBackImgView = null;
    categoryGradBackView.setOnClickListener(null);
    categoryGradBackView = null;
    backView.setOnClickListener(null);
    backView = null;
    headerView.setOnClickListener(null);
    headerView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    toolbarView.setOnClickListener(null);
    toolbarView = null;
    appBarLayoutView.setOnClickListener(null);
    appBarLayoutView = null;
    streamingView.setOnClickListener(null);
    streamingView = null;
    registeredStatusView.setOnClickListener(null);
    registeredStatusView = null;
    clearWatchHistoryView.setOnClickListener(null);
    clearWatchHistoryView = null;
  }
}
