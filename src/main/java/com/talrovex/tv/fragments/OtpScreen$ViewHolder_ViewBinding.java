/*
 * Binds the views of an inflated OTP layout into the fields of OtpScreen.ViewHolder and releases
 * them again. The constructor looks up every field by resource id and type when the holder is
 * built, and unbind clears the same fields. A binding can be unbound only once; after that it
 * holds no holder.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class OtpScreen$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private OtpScreen.ViewHolder viewHolder;

  @UiThread
  public OtpScreen$ViewHolder_ViewBinding(OtpScreen.ViewHolder viewHolder, View view) {
    this.viewHolder = viewHolder;

    // Each lookup throws if the id is absent from the view tree or the view is not of the given
    // type; the quoted text names the field in that error.
    viewHolder.back = Utils.findRequiredViewAsType(view, R.id.back, "field 'back'", ImageView.class);
    viewHolder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", MyTextView.class);
    viewHolder.sub_title = Utils.findRequiredViewAsType(view, R.id.sub_title, "field 'sub_title'", MyTextView.class);
    // The view with id action_btn is stored in the field verify, so it is reached under that name
    // through the holder.
    viewHolder.verify = Utils.findRequiredViewAsType(view, R.id.action_btn, "field 'verify'", GradientTextView.class);
    viewHolder.timerLay = Utils.findRequiredViewAsType(view, R.id.timerLay, "field 'timerLay'", LinearLayout.class);
    viewHolder.resendLay = Utils.findRequiredViewAsType(view, R.id.resendLay, "field 'resendLay'", LinearLayout.class);
    viewHolder.resend = Utils.findRequiredViewAsType(view, R.id.resend, "field 'resend'", LinearLayout.class);
    viewHolder.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", GradientTextView.class);
    viewHolder.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    viewHolder.app_bar_layout = Utils.findRequiredViewAsType(view, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    viewHolder.text_otp = Utils.findRequiredViewAsType(view, R.id.text_otp, "field 'text_otp'", MyTextView.class);
    viewHolder.number_txt = Utils.findRequiredViewAsType(view, R.id.number_txt, "field 'number_txt'", MyTextView.class);
    viewHolder.otp1 = Utils.findRequiredViewAsType(view, R.id.otp1, "field 'otp1'", MyEditText.class);
    viewHolder.otp2 = Utils.findRequiredViewAsType(view, R.id.otp2, "field 'otp2'", MyEditText.class);
    viewHolder.otp3 = Utils.findRequiredViewAsType(view, R.id.otp3, "field 'otp3'", MyEditText.class);
    viewHolder.otp4 = Utils.findRequiredViewAsType(view, R.id.otp4, "field 'otp4'", MyEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the holder into a local first so the field can be cleared before the views are
    // released.
    OtpScreen.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    // Clearing every view field leaves the holder with no references into the destroyed layout.
    viewHolder.back = null;
    viewHolder.title = null;
    viewHolder.sub_title = null;
    viewHolder.verify = null;
    viewHolder.timerLay = null;
    viewHolder.resendLay = null;
    viewHolder.resend = null;
    viewHolder.time = null;
    viewHolder.toolbar = null;
    viewHolder.app_bar_layout = null;
    viewHolder.text_otp = null;
    viewHolder.number_txt = null;
    viewHolder.otp1 = null;
    viewHolder.otp2 = null;
    viewHolder.otp3 = null;
    viewHolder.otp4 = null;
  }
}
