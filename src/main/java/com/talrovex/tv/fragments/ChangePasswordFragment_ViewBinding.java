/*
 * Binds the fourteen views of ChangePasswordFragment's layout (close button, three field rows and
 * the submit button) to the fragment's fields. The constructor fills each field from the source
 * view, and unbind sets them back to null once. ChangePasswordFragment creates this binding in
 * onCreateView and calls unbind in onDestroyView, so the fields hold views only between those two
 * calls.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * released.
   */
  private ChangePasswordFragment target;

  @UiThread
  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    target.mClose = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'mClose'", AppCompatImageView.class);
    target.current_password_layout = Utils.findRequiredViewAsType(source, R.id.current_password_layout, "field 'current_password_layout'", LinearLayout.class);
    target.current_password_input = Utils.findRequiredViewAsType(source, R.id.current_password_input, "field 'current_password_input'", TextInputLayout.class);
    target.current_password = Utils.findRequiredViewAsType(source, R.id.current_password, "field 'current_password'", EditText.class);
    target.current_passord_icon = Utils.findRequiredViewAsType(source, R.id.current_passord_icon, "field 'current_passord_icon'", ImageView.class);
    target.new_password_layout = Utils.findRequiredViewAsType(source, R.id.new_password_layout, "field 'new_password_layout'", LinearLayout.class);
    target.new_password_input = Utils.findRequiredViewAsType(source, R.id.new_password_input, "field 'new_password_input'", TextInputLayout.class);
    target.new_password = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'new_password'", EditText.class);
    target.new_password_icon = Utils.findRequiredViewAsType(source, R.id.new_password_icon, "field 'new_password_icon'", ImageView.class);
    target.re_enter_new_password_layout = Utils.findRequiredViewAsType(source, R.id.re_enter_new_password_layout, "field 're_enter_new_password_layout'", LinearLayout.class);
    target.re_enter_new_password_input = Utils.findRequiredViewAsType(source, R.id.re_enter_new_password_input, "field 're_enter_new_password_input'", TextInputLayout.class);
    target.re_enter_new_password = Utils.findRequiredViewAsType(source, R.id.re_enter_new_password, "field 're_enter_new_password'", EditText.class);
    target.re_enter_new_password_icon = Utils.findRequiredViewAsType(source, R.id.re_enter_new_password_icon, "field 're_enter_new_password_icon'", ImageView.class);
    target.change_password = Utils.findRequiredViewAsType(source, R.id.change_password, "field 'change_password'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // this.target is cleared first, so a repeated unbind call reaches this check and throws rather
    // than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every field lets the fragment drop its references to the destroyed view hierarchy.
    // A listener that runs after this point would see null fields.
    target.mClose = null;
    target.current_password_layout = null;
    target.current_password_input = null;
    target.current_password = null;
    target.current_passord_icon = null;
    target.new_password_layout = null;
    target.new_password_input = null;
    target.new_password = null;
    target.new_password_icon = null;
    target.re_enter_new_password_layout = null;
    target.re_enter_new_password_input = null;
    target.re_enter_new_password = null;
    target.re_enter_new_password_icon = null;
    target.change_password = null;
  }
}
