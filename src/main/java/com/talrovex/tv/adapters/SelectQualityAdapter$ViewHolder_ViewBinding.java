/*
 * Looks up the four child views of one quality row by id and stores them in the holder's fields,
 * then clears them again on unbind. The constructor does every lookup at once. unbind may run only
 * once, because it nulls the stored target and a second call throws.
 */
package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class SelectQualityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectQualityAdapter.ViewHolder target;

  @UiThread
  public SelectQualityAdapter$ViewHolder_ViewBinding(SelectQualityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing or
    // the view is of another type.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", MyTextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", MyTextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectQualityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.size = null;
    target.parent = null;
    target.checkBox = null;
  }
}
