/*
 * Wires a MyDownloadsFragment to its layout. The constructor looks up each required view by id in
 * source, casts it to the declared type and stores it on the fragment, and attaches a listener to
 * the back view that calls the fragment's onClick. unbind reverses this by nulling every stored
 * field and detaching that listener, and it may run only once per binding.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyDownloadsFragment_ViewBinding implements Unbinder {
  private MyDownloadsFragment target;

  /**
   * Kept only so unbind can remove the back listener, because the fragment's back field is nulled
   * before that happens.
   */
  private View backClickView;

  @UiThread
  public MyDownloadsFragment_ViewBinding(final MyDownloadsFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // absent from source or the view has another type, so a layout missing any of these ids fails
    // at bind time rather than later.
    target.categoryBackImg = Utils.findRequiredViewAsType(source, R.id.category_back_img, "field 'categoryBackImg'", ImageView.class);
    target.categoryGradBack = Utils.findRequiredViewAsType(source, R.id.category_grad_back, "field 'categoryGradBack'", TextView.class);
    View view;
    // The back view is found untyped first because the same View serves both as the typed back
    // field and as the click target.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run its
    // re-enable step, so rapid repeat taps on back reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MyTextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.downloadList = Utils.findRequiredViewAsType(source, R.id.download_list, "field 'downloadList'", RecyclerView.class);
    target.noInternetImage = Utils.findRequiredViewAsType(source, R.id.no_internet_image, "field 'noInternetImage'", AppCompatImageView.class);
    target.noIntContainer = Utils.findRequiredViewAsType(source, R.id.no_int_container, "field 'noIntContainer'", LinearLayout.class);
    target.noWatchlistContainer = Utils.findRequiredViewAsType(source, R.id.no_watchlist_container, "field 'noWatchlistContainer'", RelativeLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.videosYouMayLikeContainer = Utils.findRequiredViewAsType(source, R.id.videos_you_may_like_container, "field 'videosYouMayLikeContainer'", RelativeLayout.class);
    target.suggetsionRecyclerView = Utils.findRequiredViewAsType(source, R.id.suggestion_recycler_view, "field 'suggetsionRecyclerView'", RecyclerView.class);
    target.suggestionTile = Utils.findRequiredViewAsType(source, R.id.suggestion_title, "field 'suggestionTile'", MyTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MyTextView.class);
    // Several fields are bound to ids with unrelated names, such as nameTxt to me_name_txt and
    // noDownloadsText to movies_tv_shows_txt, so renaming either side means editing the matching
    // assignment here and in unbind.
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.me_name_txt, "field 'nameTxt'", TextView.class);
    target.subscribe = Utils.findRequiredViewAsType(source, R.id.subscribe, "field 'subscribe'", TextView.class);
    target.noDownloadsText = Utils.findRequiredViewAsType(source, R.id.movies_tv_shows_txt, "field 'noDownloadsText'", MyTextView.class);
    target.mMeTab = Utils.findRequiredViewAsType(source, R.id.me, "field 'mMeTab'", GradientTextView.class);
    target.mBrowse = Utils.findRequiredViewAsType(source, R.id.browse_shemaroo, "field 'mBrowse'", GradientTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDownloadsFragment target = this.target;
    // target is cleared before the fields, so a second unbind hits the null check and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryBackImg = null;
    target.categoryGradBack = null;
    target.back = null;
    target.header = null;
    target.close = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.downloadList = null;
    target.noInternetImage = null;
    target.noIntContainer = null;
    target.noWatchlistContainer = null;
    target.parent = null;
    target.videosYouMayLikeContainer = null;
    target.suggetsionRecyclerView = null;
    target.suggestionTile = null;
    target.title = null;
    target.nameTxt = null;
    target.subscribe = null;
    target.noDownloadsText = null;
    target.mMeTab = null;
    target.mBrowse = null;

    // Detaching the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps it reachable.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
