/*
 * Fills three view fields of a RegisterOtpFragment from its layout and clears them again on
 * unbind. No click listeners are set, so unbind only nulls fields, and calling it twice throws.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

public class RegisterOtpFragment_ViewBinding implements Unbinder {
  private RegisterOtpFragment target;

  @UiThread
  public RegisterOtpFragment_ViewBinding(RegisterOtpFragment target, View source) {
    this.target = target;

    // The title field is bound to the header id, not to a title id.
    target.title = Utils.findRequiredViewAsType(source, R.id.header, "field 'title'", MyTextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", MyTextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterOtpFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.back = null;
  }
}
