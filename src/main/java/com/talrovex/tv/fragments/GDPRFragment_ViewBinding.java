/*
 * Assigns GDPRFragment's warning, title, checkBox, confirm and termsandconditions fields from the
 * dialog's layout by id. Each view is cast to its declared type, and the constructor fails if any
 * id is missing. unbind clears the fragment reference first, so a second call throws, and then
 * nulls all five fields. No click listeners are set here; GDPRFragment attaches its own in
 * onCreateView.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class GDPRFragment_ViewBinding implements Unbinder {
  private GDPRFragment target;

  @UiThread
  public GDPRFragment_ViewBinding(GDPRFragment target, View source) {
    this.target = target;

    target.warning = Utils.findRequiredViewAsType(source, R.id.warning, "field 'warning'", MyTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MyTextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", AppCompatCheckBox.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'confirm'", RelativeLayout.class);
    target.termsandconditions = Utils.findRequiredViewAsType(source, R.id.termsandconditions, "field 'termsandconditions'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GDPRFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warning = null;
    target.title = null;
    target.checkBox = null;
    target.confirm = null;
    target.termsandconditions = null;
  }
}
