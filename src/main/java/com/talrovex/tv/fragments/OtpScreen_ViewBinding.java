/*
 * Looks up the title, message, sub_title and action_btn views in source and stores them on the
 * OtpScreen, and unbind nulls them again.
 */
package com.talrovex.tv.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class OtpScreen_ViewBinding implements Unbinder {
  private OtpScreen target;

  @UiThread
  public OtpScreen_ViewBinding(OtpScreen target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw IllegalStateException naming
    // the quoted field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MyTextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", MyTextView.class);
    target.sub_title = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'sub_title'", MyTextView.class);
    target.action_btn = Utils.findRequiredViewAsType(source, R.id.action_btn, "field 'action_btn'", GradientTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtpScreen target = this.target;
    // A binding can be released only once, because after target is nulled a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.sub_title = null;
    target.action_btn = null;
  }
}
