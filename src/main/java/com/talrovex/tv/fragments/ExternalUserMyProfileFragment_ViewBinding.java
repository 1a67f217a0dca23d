/*
 * Binds the six profile-screen views of ExternalUserMyProfileFragment from the inflated layout and
 * sets them to null on unbind. ButterKnife.bind in the fragment's onCreateView creates it.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class ExternalUserMyProfileFragment_ViewBinding implements Unbinder {
  private ExternalUserMyProfileFragment target;

  @UiThread
  public ExternalUserMyProfileFragment_ViewBinding(
      ExternalUserMyProfileFragment target, View source) {
    this.target = target;

    // Each required lookup throws with the field name when the id is absent or has another view
    // type, so the layout must contain all six.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", MyTextView.class);
    target.mobEditText = Utils.findRequiredViewAsType(source, R.id.mobEditText, "field 'mobEditText'", MyTextView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'nameEditText'", MyTextView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", AppCompatImageView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExternalUserMyProfileFragment target = this.target;
    // unbind works once: afterwards target is null and a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any code that touches them later must
    // expect null.
    target.mBack = null;
    target.mHeader = null;
    target.mobEditText = null;
    target.nameEditText = null;
    target.logout = null;
    target.mClose = null;
  }
}
