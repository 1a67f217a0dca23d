/*
 * Binds a RegisteredDevicesWebViewFragment's back icon, header, close icon, toolbar, app bar and
 * web view from its layout. Clicks on the back view are routed to the fragment's backPress method.
 * The back view is kept in backView so that unbind, which may run only once, can remove its
 * listener after nulling the fragment's fields.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;
import com.google.android.material.appbar.AppBarLayout;

public class RegisteredDevicesWebViewFragment_ViewBinding implements Unbinder {
  private RegisteredDevicesWebViewFragment target;

  /**
   * Held only so unbind can detach the listener. Close is bound as a field but gets no listener
   * here, so its clicks are not routed by this class.
   */
  private View backView;

  @UiThread
  public RegisteredDevicesWebViewFragment_ViewBinding(final RegisteredDevicesWebViewFragment target,
          View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'backPress'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Debounced, so a quick second tap on back before the first is handled does not call backPress
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPress();
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MyTextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisteredDevicesWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.header = null;
    target.close = null;
    target.toolbar = null;
    target.app_bar_layout = null;
    target.webview = null;

    // Removing the listener drops the reference to the fragment that the anonymous listener
    // captured.
    backView.setOnClickListener(null);
    backView = null;
  }
}
