/*
 * Connects a PasswordResetFragment to ten views in its layout and clears them again. Two
 * MyEditText inputs, their TextInputLayout wrappers, the reset button and the toolbar pieces are
 * found in the source view by ID and stored on the target. unbind nulls the same ten fields.
 * Construction must come before unbind, and unbind may run only once.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;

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

public class PasswordResetFragment_ViewBinding implements Unbinder {
  /**
   * This field is set by the constructor and nulled by unbind, and that null is what rejects a
   * repeated unbind.
   */
  private PasswordResetFragment target;

  @UiThread
  public PasswordResetFragment_ViewBinding(PasswordResetFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field if the ID is
    // missing or the view is not of the stated class. A layout change that drops one of these
    // views therefore fails as soon as binding starts.
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", MyEditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.password_confirm, "field 'confirmPassword'", MyEditText.class);
    target.resetButton = Utils.findRequiredViewAsType(source, R.id.reset_btn, "field 'resetButton'", GradientTextView.class);
    target.password_text_input = Utils.findRequiredViewAsType(source, R.id.password_text_input, "field 'password_text_input'", TextInputLayout.class);
    target.password__confirm_text_input = Utils.findRequiredViewAsType(source, R.id.password_confirm_text_input, "field 'password__confirm_text_input'", TextInputLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", MyTextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", AppCompatImageView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordResetFragment target = this.target;
    // This check throws on a second call instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment stops referencing views from a layout that is no
    // longer in use.
    target.password = null;
    target.confirmPassword = null;
    target.resetButton = null;
    target.password_text_input = null;
    target.password__confirm_text_input = null;
    target.mHeader = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mClose = null;
    target.mBack = null;
  }
}
