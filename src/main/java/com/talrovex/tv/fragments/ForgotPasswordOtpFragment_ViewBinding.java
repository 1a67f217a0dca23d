/*
 * Assigns ForgotPasswordOtpFragment's message and title fields from its layout, looking title up
 * by the id header, and unbind nulls both fields. A second unbind throws, because the first call
 * clears the target.
 */
package com.talrovex.tv.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class ForgotPasswordOtpFragment_ViewBinding implements Unbinder {
  private ForgotPasswordOtpFragment target;

  @UiThread
  public ForgotPasswordOtpFragment_ViewBinding(ForgotPasswordOtpFragment target, View source) {
    this.target = target;

    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", MyTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.header, "field 'title'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordOtpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.title = null;
  }
}
