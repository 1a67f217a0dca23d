/*
 * Connects the four views of the user-profile layout to EditUserProfileFragment's fields by id,
 * and clears them again. The constructor must run before unbind, and unbind may run only once.
 */
package com.talrovex.tv.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyEditText;

public class EditUserProfileFragment_ViewBinding implements Unbinder {
  private EditUserProfileFragment target;

  @UiThread
  public EditUserProfileFragment_ViewBinding(EditUserProfileFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view class makes the lookup throw, naming the field from the quoted
    // text.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", MyEditText.class);
    target.mEmailId = Utils.findRequiredViewAsType(source, R.id.email_id, "field 'mEmailId'", MyEditText.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.ageEditText, "field 'mAge'", MyEditText.class);
    target.save_changes = Utils.findRequiredViewAsType(source, R.id.save_changes, "field 'save_changes'", GradientTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserProfileFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mEmailId = null;
    target.mAge = null;
    target.save_changes = null;
  }
}
