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

import g.c_2;

public class ForgotOtpFragment_ViewBinding implements Unbinder {
  private ForgotOtpFragment target;

  @UiThread
  public ForgotOtpFragment_ViewBinding(ForgotOtpFragment target, View source) {
    this.target = target;

    target.title = c_2.d(source, R.id.title, "field 'title'", MyTextView.class);
    target.sub_title = c_2.d(source, R.id.sub_title, "field 'sub_title'", MyTextView.class);
    target.action_btn = c_2.d(source, R.id.action_btn, "field 'action_btn'", GradientTextView.class);
    target.back = c_2.d(source, R.id.back, "field 'back'", AppCompatImageView.class);
    target.name_label = c_2.d(source, R.id.name_label, "field 'name_label'", MyTextView.class);
    target.time = c_2.d(source, R.id.time, "field 'time'", GradientTextView.class);
    target.description = c_2.d(source, R.id.desc, "field 'description'", MyTextView.class);
    target.forgot_id = c_2.d(source, R.id.forgot_id, "field 'forgot_id'", GradientTextView.class);
    target.otp1 = c_2.d(source, R.id.otp1, "field 'otp1'", MyEditText.class);
    target.otp2 = c_2.d(source, R.id.otp2, "field 'otp2'", MyEditText.class);
    target.otp3 = c_2.d(source, R.id.otp3, "field 'otp3'", MyEditText.class);
    target.otp4 = c_2.d(source, R.id.otp4, "field 'otp4'", MyEditText.class);
    target.timerLay = c_2.d(source, R.id.timerLay, "field 'timerLay'", LinearLayout.class);
    target.retryLay = c_2.d(source, R.id.retryLay, "field 'retryLay'", LinearLayout.class);
    target.resend = c_2.d(source, R.id.resend, "field 'resend'", LinearLayout.class);
    target.mobText = c_2.d(source, R.id.mobText, "field 'mobText'", GradientTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotOtpFragment target = this.target;
    // unbind may run only once. The target reference is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All view fields become null, so any callback that touches them after unbinding sees null.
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
