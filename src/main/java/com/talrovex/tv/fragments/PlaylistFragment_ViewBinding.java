/*
 * Connects a PlaylistFragment to eight views and sends clicks on three of them to the fragment.
 * The back, close and browseShemaroo views each get a debounced listener that calls
 * target.onViewClicked with the clicked view. Each of these three views is also kept in its own
 * field of the binding. unbind first nulls the fragment's eight fields and then uses the kept
 * views to remove the listeners. unbind must follow construction and may run only once.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlaylistFragment_ViewBinding implements Unbinder {
  private PlaylistFragment target;

  /**
   * This view is kept apart from target.back because unbind nulls the fragment's field before it
   * removes the listener and still needs the view to do so.
   */
  private View backView;

  private View closeView;

  private View browseShemarooView;

  @UiThread
  public PlaylistFragment_ViewBinding(final PlaylistFragment target, View source) {
    this.target = target;

    View view;
    // The untyped view is fetched first because it serves two purposes: it is cast into the field
    // and it receives the listener. The description string names both the field and the method so
    // that a lookup failure reports both.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before its re-enable step
    // has been posted back to the main thread. A fast double tap therefore calls onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three listeners call the same handler, and passing the clicked view lets that
        // handler tell them apart.
        target.onViewClicked(clicked);
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", AppCompatImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.browse_shemaroo, "field 'browseShemaroo' and method 'onViewClicked'");
    target.browseShemaroo = Utils.castView(view, R.id.browse_shemaroo, "field 'browseShemaroo'", GradientTextView.class);
    browseShemarooView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.playlist_recyclerview = Utils.findRequiredViewAsType(source, R.id.playlist_recyclerview, "field 'playlist_recyclerview'", RecyclerView.class);
    target.noWatchlistContainer = Utils.findRequiredViewAsType(source, R.id.no_watchlist_container, "field 'noWatchlistContainer'", RelativeLayout.class);
    target.watchDescrText = Utils.findRequiredViewAsType(source, R.id.watch_descr_text, "field 'watchDescrText'", MyTextView.class);
    target.favDescrText = Utils.findRequiredViewAsType(source, R.id.fav_descr_text, "field 'favDescrText'", MyTextView.class);
    target.playlistText = Utils.findRequiredViewAsType(source, R.id.playlist_text, "field 'playlistText'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistFragment target = this.target;
    // A repeated unbind throws here, before it can reach the view fields below, which are already
    // null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.header = null;
    target.close = null;
    target.toolbar = null;
    target.browseShemaroo = null;
    target.playlist_recyclerview = null;
    target.noWatchlistContainer = null;
    target.watchDescrText = null;
    target.favDescrText = null;
    target.playlistText = null;

    // Each anonymous listener captures the final target. Removing the listeners stops these views
    // from keeping the fragment alive after unbind.
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    browseShemarooView.setOnClickListener(null);
    browseShemarooView = null;
  }
}
