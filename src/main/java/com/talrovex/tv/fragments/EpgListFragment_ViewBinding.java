/*
 * Binds the three views of EpgListFragment from an inflated layout and clears them again.
 * ButterKnife.bind creates this object, and the Unbinder it returns is what the fragment calls in
 * onDestroyView.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;

import butterknife.internal.Utils;

public class EpgListFragment_ViewBinding implements Unbinder {
  private EpgListFragment target;

  @UiThread
  public EpgListFragment_ViewBinding(EpgListFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.displayTitle = Utils.findRequiredViewAsType(source, R.id.display_title, "field 'displayTitle'", GradientTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpgListFragment target = this.target;
    // A second unbind is rejected because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.recyclerView = null;
    target.displayTitle = null;
  }
}
