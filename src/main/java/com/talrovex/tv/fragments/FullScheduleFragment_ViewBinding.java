/*
 * Assigns FullScheduleFragment's header, sub_header and recyclerView from the layout by id,
 * failing if any of them is missing. unbind nulls those three fields. It may run only once,
 * because the cleared target makes a second call throw.
 */
package com.talrovex.tv.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class FullScheduleFragment_ViewBinding implements Unbinder {
  private FullScheduleFragment target;

  @UiThread
  public FullScheduleFragment_ViewBinding(FullScheduleFragment target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MyTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.full_schedule_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.sub_header = Utils.findRequiredViewAsType(source, R.id.sub_header, "field 'sub_header'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScheduleFragment target = this.target;
    // A null target means unbind already ran. Clearing it before the fields are nulled keeps this
    // check meaningful.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.recyclerView = null;
    target.sub_header = null;
  }
}
