/*
 * Assigns UserIdFragment's six bound views from the inflated layout, throwing if any id is missing
 * or has the wrong type. It attaches no click listeners because the fragment sets its own. unbind
 * nulls the fields and can run only once.
 */
package com.talrovex.tv.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class UserIdFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private UserIdFragment target;

  /**
   * Every lookup is required, so the fragment_user_id layout must contain all six ids.
   */
  @UiThread
  public UserIdFragment_ViewBinding(UserIdFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MyTextView.class);
    target.sub_title = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'sub_title'", MyTextView.class);
    target.action_btn = Utils.findRequiredViewAsType(source, R.id.action_btn, "field 'action_btn'", GradientTextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", AppCompatImageView.class);
    target.userId_text = Utils.findRequiredViewAsType(source, R.id.userId_text, "field 'userId_text'", GradientTextView.class);
    target.copyNumber = Utils.findRequiredViewAsType(source, R.id.copyNumber, "field 'copyNumber'", GradientTextView.class);
  }

  /**
   * Clears the target before the fields, so a repeated call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserIdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.sub_title = null;
    target.action_btn = null;
    target.back = null;
    target.userId_text = null;
    target.copyNumber = null;
  }
}
