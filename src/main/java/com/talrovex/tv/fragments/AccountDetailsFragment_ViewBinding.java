/*
 * Binds the views of AccountDetailsFragment by id and later releases them. The constructor looks
 * up each of its 14 fields in the given root view with a required, type-checked lookup, and unbind
 * sets the same fields back to null.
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
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class AccountDetailsFragment_ViewBinding implements Unbinder {
  private AccountDetailsFragment target;

  /**
   * Each lookup fails at bind time if the id is missing from the layout or the view has a
   * different type, so layout mismatches surface when the fragment binds rather than at first use.
   * The quoted field name is used in that failure message.
   */
  @UiThread
  public AccountDetailsFragment_ViewBinding(AccountDetailsFragment target, View source) {
    this.target = target;

    target.mCategoryBackImg = Utils.findRequiredViewAsType(source, R.id.category_back_img, "field 'mCategoryBackImg'", ImageView.class);
    target.mCategoryGradBack = Utils.findRequiredViewAsType(source, R.id.category_grad_back, "field 'mCategoryGradBack'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", MyTextView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", AppCompatImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", AppCompatImageView.class);
    target.edit_profile = Utils.findRequiredViewAsType(source, R.id.edit_profile, "field 'edit_profile'", GradientTextView.class);
    target.mobEditText = Utils.findRequiredViewAsType(source, R.id.mobEditText, "field 'mobEditText'", MyTextView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'nameEditText'", MyTextView.class);
    target.ageEditText = Utils.findRequiredViewAsType(source, R.id.ageEditText, "field 'ageEditText'", MyTextView.class);
    target.name_label = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'name_label'", MyTextView.class);
    target.mailEditText = Utils.findRequiredViewAsType(source, R.id.mailEditText, "field 'mailEditText'", MyTextView.class);
    target.delete_my_account = Utils.findRequiredViewAsType(source, R.id.delete_my_account, "field 'delete_my_account'", GradientTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailsFragment target = this.target;
    // The binding can be released only once. target is cleared before the fields, so a second
    // unbind finds it null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryBackImg = null;
    target.mCategoryGradBack = null;
    target.mBack = null;
    target.mHeader = null;
    target.mClose = null;
    target.mToolbar = null;
    target.logout = null;
    target.edit_profile = null;
    target.mobEditText = null;
    target.nameEditText = null;
    target.ageEditText = null;
    target.name_label = null;
    target.mailEditText = null;
    target.delete_my_account = null;
  }
}
