/*
 * Binds GamesFragment's views for ButterKnife. The constructor finds the close icon in the
 * inflated view and stores it on the fragment, and unbind sets that field back to null.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class GamesFragment_ViewBinding implements Unbinder {
  private GamesFragment target;

  @UiThread
  public GamesFragment_ViewBinding(GamesFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an ImageView; the quoted field name goes into
    // the message.
    target.close_icon = Utils.findRequiredViewAsType(source, R.id.close_icon_games, "field 'close_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GamesFragment target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close_icon = null;
  }
}
