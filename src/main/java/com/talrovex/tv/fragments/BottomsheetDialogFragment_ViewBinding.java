/*
 * Binds the four views of BottomsheetDialogFragment's layout to its fields and releases them
 * again. The constructor looks up each view in the source view by id and stores it on the target
 * fragment. unbind clears those fields, and it may run only once per binding.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class BottomsheetDialogFragment_ViewBinding implements Unbinder {
  private BottomsheetDialogFragment target;

  @UiThread
  public BottomsheetDialogFragment_ViewBinding(BottomsheetDialogFragment target, View source) {
    this.target = target;

    target.playlistRecyclerview = Utils.findRequiredViewAsType(source, R.id.playlist_recyclerview, "field 'playlistRecyclerview'", RecyclerView.class);
    target.addToPlaylist = Utils.findRequiredViewAsType(source, R.id.add_to_playlist, "field 'addToPlaylist'", MyTextView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.playlistDone = Utils.findRequiredViewAsType(source, R.id.playlist_done, "field 'playlistDone'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomsheetDialogFragment target = this.target;
    // this.target is cleared before the fields, so a second unbind call reaches this check and
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old view hierarchy.
    target.playlistRecyclerview = null;
    target.addToPlaylist = null;
    target.emptyText = null;
    target.playlistDone = null;
  }
}
