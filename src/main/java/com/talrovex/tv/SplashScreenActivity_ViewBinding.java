/*
 * Wires the splash activity's four views from its root view and sends clicks on the two fallback
 * buttons to onViewClicked through debouncing listeners. Both button views are kept in fields so
 * unbind can detach their listeners later. unbind nulls the activity's view fields and removes
 * both listeners; because it clears the target first, a second call throws IllegalStateException.
 */
package com.talrovex.tv;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.customeUI.GradientTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashScreenActivity_ViewBinding implements Unbinder {
  private SplashScreenActivity target;

  private View popupButtonView;

  private View downloadButtonView;

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.popup_negetive_button, "field 'popupNegetiveButton' and method 'onViewClicked'");
    target.popupNegetiveButton = Utils.castView(view, R.id.popup_negetive_button, "field 'popupNegetiveButton'", GradientTextView.class);
    popupButtonView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onViewClicked,
    // which adds its own 500 ms clickable lock on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_negetive_button, "field 'download_negetive_button' and method 'onViewClicked'");
    target.download_negetive_button = Utils.castView(view, R.id.download_negetive_button, "field 'download_negetive_button'", GradientTextView.class);
    downloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mNoRegionUI = Utils.findRequiredViewAsType(source, R.id.no_region_ui, "field 'mNoRegionUI'", RelativeLayout.class);
    target.videoHolder = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoHolder'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreenActivity target = this.target;
    // Clearing the target first is what makes a repeated unbind fail here rather than null the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popupNegetiveButton = null;
    target.download_negetive_button = null;
    target.mNoRegionUI = null;
    target.videoHolder = null;

    // Listeners are detached from the stored views so that they no longer hold a reference to the
    // activity after unbind.
    popupButtonView.setOnClickListener(null);
    popupButtonView = null;
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
  }
}
