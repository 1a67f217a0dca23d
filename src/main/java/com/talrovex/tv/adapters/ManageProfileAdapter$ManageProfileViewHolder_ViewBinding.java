/*
 * Connects a profile row holder to its name text view and releases it again. The constructor
 * requires the name_image_text view, so a layout without it throws. unbind clears the stored
 * holder before the field, so a second call throws.
 */
package com.talrovex.tv.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

public class ManageProfileAdapter$ManageProfileViewHolder_ViewBinding implements Unbinder {
  private ManageProfileAdapter$ManageProfileViewHolder target;

  @UiThread
  public ManageProfileAdapter$ManageProfileViewHolder_ViewBinding(ManageProfileAdapter$ManageProfileViewHolder target, View source) {
    this.target = target;
    target.mNameImageText = Utils.findRequiredViewAsType(source, R.id.name_image_text, "field 'mNameImageText'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageProfileAdapter$ManageProfileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameImageText = null;
  }
}
