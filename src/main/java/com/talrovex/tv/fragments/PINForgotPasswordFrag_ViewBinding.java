/*
 * Populates a PINForgotPasswordFrag's toolbar, header, password input, edit text and action-text
 * fields from views in source, and nulls all twelve again on unbind. Unlike the other bindings
 * that have a back view, this one binds back only as a field with no click listener, so any
 * reaction to it must be set up by the fragment itself.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public class PINForgotPasswordFrag_ViewBinding implements Unbinder {
  private PINForgotPasswordFrag target;

  @UiThread
  public PINForgotPasswordFrag_ViewBinding(PINForgotPasswordFrag target, View source) {
    this.target = target;

    target.categoryBackImg = Utils.findRequiredViewAsType(source, R.id.category_back_img, "field 'categoryBackImg'", ImageView.class);
    target.categoryGradBack = Utils.findRequiredViewAsType(source, R.id.category_grad_back, "field 'categoryGradBack'", TextView.class);
    // back is looked up like any other field, so this binding installs no listener and unbind has
    // none to remove.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MyTextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // passwordTextInput and meEditText are bound to distinct ids, password_text_input and
    // me_edit_txt, as different view types, so the layout must provide both.
    target.passwordTextInput = Utils.findRequiredViewAsType(source, R.id.password_text_input, "field 'passwordTextInput'", TextInputLayout.class);
    target.forgotPwd = Utils.findRequiredViewAsType(source, R.id.forgot_pwd, "field 'forgotPwd'", GradientTextView.class);
    target.continueToParent = Utils.findRequiredViewAsType(source, R.id.continue_to_parent, "field 'continueToParent'", GradientTextView.class);
    target.meEditText = Utils.findRequiredViewAsType(source, R.id.me_edit_txt, "field 'meEditText'", MyEditText.class);
    // message is typed as GradientTextView here, so the layout's message view must have that type
    // or binding throws.
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", GradientTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PINForgotPasswordFrag target = this.target;
    // Nulling target first makes a repeat unbind throw at this check instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryBackImg = null;
    target.categoryGradBack = null;
    target.back = null;
    target.header = null;
    target.close = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.passwordTextInput = null;
    target.forgotPwd = null;
    target.continueToParent = null;
    target.meEditText = null;
    target.message = null;
  }
}
