package com.talrovex.tv.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

/**
 * Every path throws. The constructor requires name_image_text, then throws NullPointerException
 * via throw null. unbind always throws IllegalStateException.
 */
public class ManageProfileAdapter$ManageProfileViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public ManageProfileAdapter$ManageProfileViewHolder_ViewBinding(ManageProfileAdapter$ManageProfileViewHolder target, View source) {
    MyTextView nameImageText = Utils.findRequiredViewAsType(source, R.id.name_image_text, "field 'mNameImageText'", MyTextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
