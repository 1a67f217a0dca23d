/*
 * Looks up each view that ActivateTVFragment expects in the inflated layout and assigns it to the
 * matching field. Unbind later clears those fields again. The constructor must run before the
 * fragment touches any bound view, and unbind may be called only once.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class ActivateTVFragment_ViewBinding implements Unbinder {
  private ActivateTVFragment target;

  /**
   * Each lookup fails if its id is missing from source or the view is not of the given type; the
   * quoted field name is used in that failure message.
   */
  @UiThread
  public ActivateTVFragment_ViewBinding(ActivateTVFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MyTextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", MyTextView.class);
    target.sub_title = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'sub_title'", MyTextView.class);
    target.otp_message = Utils.findRequiredViewAsType(source, R.id.text_otp, "field 'otp_message'", MyTextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.verify = Utils.findRequiredViewAsType(source, R.id.action_btn, "field 'verify'", GradientTextView.class);
    target.otp1 = Utils.findRequiredViewAsType(source, R.id.otp1, "field 'otp1'", MyEditText.class);
    target.otp2 = Utils.findRequiredViewAsType(source, R.id.otp2, "field 'otp2'", MyEditText.class);
    target.otp3 = Utils.findRequiredViewAsType(source, R.id.otp3, "field 'otp3'", MyEditText.class);
    target.otp4 = Utils.findRequiredViewAsType(source, R.id.otp4, "field 'otp4'", MyEditText.class);
    target.otp5 = Utils.findRequiredViewAsType(source, R.id.otp5, "field 'otp5'", MyEditText.class);
    target.otp6 = Utils.findRequiredViewAsType(source, R.id.otp6, "field 'otp6'", MyEditText.class);
  }

  /**
   * Clears the target reference first, then every bound field, so a second call finds target null
   * and throws IllegalStateException instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActivateTVFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.sub_title = null;
    target.otp_message = null;
    target.back = null;
    target.verify = null;
    target.otp1 = null;
    target.otp2 = null;
    target.otp3 = null;
    target.otp4 = null;
    target.otp5 = null;
    target.otp6 = null;
  }
}
