/*
 * Connects WatchListFragment's @BindView fields to the views in its inflated layout and later
 * releases them. The constructor, which ButterKnife.bind runs, looks up each id in the source view
 * and assigns it to the matching field. unbind nulls the same fields and may run only once per
 * binding.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class WatchListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Once it is null, the binding counts as cleared.
   */
  private WatchListFragment target;

  @UiThread
  public WatchListFragment_ViewBinding(WatchListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not the
    // given class, and the quoted field name appears in that error. Every field here is therefore
    // required in the layout.
    target.who_is_watching_list = Utils.findRequiredViewAsType(source, R.id.who_is_watching_list, "field 'who_is_watching_list'", RecyclerView.class);
    target.browseShemaroo = Utils.findRequiredViewAsType(source, R.id.browse_shemaroo, "field 'browseShemaroo'", GradientTextView.class);
    target.browse_shemaroo_ads = Utils.findRequiredViewAsType(source, R.id.browse_shemaroo_ads, "field 'browse_shemaroo_ads'", GradientTextView.class);
    target.noWatchlistContainer = Utils.findRequiredViewAsType(source, R.id.no_watchlist_container, "field 'noWatchlistContainer'", RelativeLayout.class);
    target.watchDescrText = Utils.findRequiredViewAsType(source, R.id.watch_descr_text, "field 'watchDescrText'", MyTextView.class);
    target.favDescrText = Utils.findRequiredViewAsType(source, R.id.fav_descr_text, "field 'favDescrText'", MyTextView.class);
    target.playlistText = Utils.findRequiredViewAsType(source, R.id.playlist_text, "field 'playlistText'", MyTextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adsView, "field 'adView'", RelativeLayout.class);
    target.no_internet_image = Utils.findRequiredViewAsType(source, R.id.no_internet_image, "field 'no_internet_image'", AppCompatImageView.class);
    target.noWatchlistContainerWithBannerAds = Utils.findRequiredViewAsType(source, R.id.no_watchlist_container_banner_ads, "field 'noWatchlistContainerWithBannerAds'", RelativeLayout.class);
    target.bannerAdView = Utils.findRequiredViewAsType(source, R.id.adsViewBannerAd, "field 'bannerAdView'", RelativeLayout.class);
    target.watch_tittle = Utils.findRequiredViewAsType(source, R.id.watch_tittle, "field 'watch_tittle'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchListFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor set, so the fragment holds no reference to the old views.
    target.who_is_watching_list = null;
    target.browseShemaroo = null;
    target.browse_shemaroo_ads = null;
    target.noWatchlistContainer = null;
    target.watchDescrText = null;
    target.favDescrText = null;
    target.playlistText = null;
    target.adView = null;
    target.no_internet_image = null;
    target.noWatchlistContainerWithBannerAds = null;
    target.bannerAdView = null;
    target.watch_tittle = null;
  }
}
