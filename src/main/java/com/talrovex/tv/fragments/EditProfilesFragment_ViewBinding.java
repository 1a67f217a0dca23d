/*
 * Connects the views of an inflated profile-editing layout to thirteen fields of
 * EditProfilesFragment, and later clears them. The constructor looks up each view by id and
 * assigns it straight into the fragment. unbind then drops the fragment reference and nulls the
 * same fields. The two must run in that order, once each; a repeated unbind throws instead of
 * clearing again.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;
import com.google.android.material.textfield.TextInputLayout;

public class EditProfilesFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private EditProfilesFragment target;

  /**
   * Each Utils.findRequiredViewAsType lookup throws if the id is absent from source or the view is
   * not of the given class, so the fragment never gets a null or mistyped view here. The quoted
   * text only labels the field in that error.
   */
  @UiThread
  public EditProfilesFragment_ViewBinding(EditProfilesFragment target, View source) {
    this.target = target;

    target.mImageText = Utils.findRequiredViewAsType(source, R.id.name_image_text, "field 'mImageText'", MyTextView.class);
    target.mProfileName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'mProfileName'", MyEditText.class);
    target.mSwitchIsKid = Utils.findRequiredViewAsType(source, R.id.kid_switch, "field 'mSwitchIsKid'", Switch.class);
    target.mDeleteThisProfile = Utils.findRequiredViewAsType(source, R.id.delete_this_profile, "field 'mDeleteThisProfile'", MyTextView.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", GradientTextView.class);
    target.mAdd = Utils.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", GradientTextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", MyTextView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", AppCompatImageView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageView.class);
    // The ids here do not follow the field names: category_back_img fills mTopbarImage and
    // category_grad_back fills mGradientBackground.
    target.mTopbarImage = Utils.findRequiredViewAsType(source, R.id.category_back_img, "field 'mTopbarImage'", ImageView.class);
    target.mGradientBackground = Utils.findRequiredViewAsType(source, R.id.category_grad_back, "field 'mGradientBackground'", TextView.class);
    target.mKidsLayer = Utils.findRequiredViewAsType(source, R.id.kids_container, "field 'mKidsLayer'", RelativeLayout.class);
    target.mobileNumberTextInput = Utils.findRequiredViewAsType(source, R.id.mobile_number_text_input, "field 'mobileNumberTextInput'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfilesFragment target = this.target;
    // Reading and clearing the reference before the fields makes a repeated call fail at once
    // rather than touch the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the fragment's hold on the views, so they can be freed once the
    // layout is gone.
    target.mImageText = null;
    target.mProfileName = null;
    target.mSwitchIsKid = null;
    target.mDeleteThisProfile = null;
    target.mSave = null;
    target.mAdd = null;
    target.mHeader = null;
    target.mClose = null;
    target.mBack = null;
    target.mTopbarImage = null;
    target.mGradientBackground = null;
    target.mKidsLayer = null;
    target.mobileNumberTextInput = null;
  }
}
