/*
 * Connects the sixteen view fields of ForgotOtpFragment to views inside an inflated layout, and
 * later clears them. The constructor looks each id up in the source view and assigns it with the
 * expected type; unbind sets every field back to null and can run only once.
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
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class ForgotOtpFragment_ViewBinding implements Unbinder {
  private ForgotOtpFragment target;

  @UiThread
  public ForgotOtpFragment_ViewBinding(ForgotOtpFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and its
    // message names the field given in the string.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MyTextView.class);
    target.sub_title = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'sub_title'", MyTextView.class);
    target.action_btn = Utils.findRequiredViewAsType(source, R.id.action_btn, "field 'action_btn'", GradientTextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", AppCompatImageView.class);
    target.name_label = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'name_label'", MyTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", GradientTextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.desc, "field 'description'", MyTextView.class);
    target.forgot_id = Utils.findRequiredViewAsType(source, R.id.forgot_id, "field 'forgot_id'", GradientTextView.class);
    target.otp1 = Utils.findRequiredViewAsType(source, R.id.otp1, "field 'otp1'", MyEditText.class);
    target.otp2 = Utils.findRequiredViewAsType(source, R.id.otp2, "field 'otp2'", MyEditText.class);
    target.otp3 = Utils.findRequiredViewAsType(source, R.id.otp3, "field 'otp3'", MyEditText.class);
    target.otp4 = Utils.findRequiredViewAsType(source, R.id.otp4, "field 'otp4'", MyEditText.class);
    target.timerLay = Utils.findRequiredViewAsType(source, R.id.timerLay, "field 'timerLay'", LinearLayout.class);
    target.retryLay = Utils.findRequiredViewAsType(source, R.id.retryLay, "field 'retryLay'", LinearLayout.class);
    target.resend = Utils.findRequiredViewAsType(source, R.id.resend, "field 'resend'", LinearLayout.class);
    target.mobText = Utils.findRequiredViewAsType(source, R.id.mobText, "field 'mobText'", GradientTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotOtpFragment target = this.target;
    // A second unbind finds target already null and throws, so bindings are cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // refers to the fragment afterwards.
    this.target = null;

    target.title = null;
    target.sub_title = null;
    target.action_btn = null;
    target.back = null;
    target.name_label = null;
    target.time = null;
    target.description = null;
    target.forgot_id = null;
    target.otp1 = null;
    target.otp2 = null;
    target.otp3 = null;
    target.otp4 = null;
    target.timerLay = null;
    target.retryLay = null;
    target.resend = null;
    target.mobText = null;
  }
}
