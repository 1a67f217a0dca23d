/*
 * Binds the views of one show details page into a ShowDetailsPageFragment.ViewHolder. The
 * constructor looks up each required view by resource id in source, casts it to the field's type
 * and assigns it to the holder; unbind() later clears those same fields. No click listeners are
 * attached and no view references are kept here, so the holder's fields and the target pointer are
 * the only state the two methods share. Calls must come in order: construct once, then unbind at
 * most once, since a second unbind throws.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.saranyu.ott.instaplaysdk.InstaPlayView;

import butterknife.internal.Utils;

public class ShowDetailsPageFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the bindings. unbind() sets it to null and uses that null to reject a repeat
   * call.
   */
  private ShowDetailsPageFragment.ViewHolder target;

  /**
   * Runs on the UI thread. Each lookup is required: a missing id, or a view of another type, makes
   * ButterKnife throw IllegalStateException naming the quoted field. Because assignments happen
   * one by one, such a failure leaves earlier fields set and later ones unset.
   */
  @UiThread
  public ShowDetailsPageFragment$ViewHolder_ViewBinding(ShowDetailsPageFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups run in declaration order, which decides which missing view is reported first when
    // several are absent from the layout.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayIcon'", RelativeLayout.class);
    target.meta_data = Utils.findRequiredViewAsType(source, R.id.meta_data, "field 'meta_data'", GradientTextView.class);
    // Field names and ids need not match here (adView reads adsView), so a layout change must be
    // checked against the id argument, not the field name. The quoted string only labels the error
    // message.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adsView, "field 'adView'", RelativeLayout.class);
    target.cbfc_rating = Utils.findRequiredViewAsType(source, R.id.cbfc_rating, "field 'cbfc_rating'", MyTextView.class);
    // continue_playfrombegin is read from the new_linear_layout id and must be a LinearLayout,
    // while the two entries after it must be RelativeLayouts.
    target.continue_playfrombegin = Utils.findRequiredViewAsType(source, R.id.new_linear_layout, "field 'continue_playfrombegin'", LinearLayout.class);
    target.continue_watching = Utils.findRequiredViewAsType(source, R.id.continue_watching, "field 'continue_watching'", RelativeLayout.class);
    target.play_from_begin = Utils.findRequiredViewAsType(source, R.id.play_from_begin, "field 'play_from_begin'", RelativeLayout.class);
    target.youtubehide = Utils.findRequiredViewAsType(source, R.id.youtubehide, "field 'youtubehide'", ImageView.class);
    target.play_icon_youtube = Utils.findRequiredViewAsType(source, R.id.play_icon_youtube, "field 'play_icon_youtube'", ImageView.class);
    target.play_icon_youtube_replay = Utils.findRequiredViewAsType(source, R.id.play_icon_youtube_replay, "field 'play_icon_youtube_replay'", ImageView.class);
    target.downloadLayout = Utils.findRequiredViewAsType(source, R.id.download_layout, "field 'downloadLayout'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // circleProgressView reads download_prog and is cast to CircleProgressView, so a plain
    // ProgressBar at that id would fail the cast.
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.download_prog, "field 'circleProgressView'", CircleProgressView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", ImageView.class);
    target.downloadText = Utils.findRequiredViewAsType(source, R.id.downloadText, "field 'downloadText'", GradientTextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", GradientTextView.class);
    target.mDesGradient = Utils.findRequiredViewAsType(source, R.id.gradient_shadow, "field 'mDesGradient'", TextView.class);
    target.titleEpisode = Utils.findRequiredViewAsType(source, R.id.title_episode, "field 'titleEpisode'", MyTextView.class);
    // Several RecyclerViews are bound in this constructor: episodes, other items, seasons,
    // episodes list, actors and directors. Binding only stores the views and sets no adapter or
    // layout manager on them.
    target.episode_recycler_view = Utils.findRequiredViewAsType(source, R.id.episode_recycler_view, "field 'episode_recycler_view'", RecyclerView.class);
    target.linearlayout_allepisode = Utils.findRequiredViewAsType(source, R.id.linearlayout_allepisode, "field 'linearlayout_allepisode'", LinearLayout.class);
    target.others = Utils.findRequiredViewAsType(source, R.id.others, "field 'others'", GradientTextView.class);
    target.card_all_other_btn = Utils.findRequiredViewAsType(source, R.id.card_all_other_btn, "field 'card_all_other_btn'", RelativeLayout.class);
    target.other_items_view = Utils.findRequiredViewAsType(source, R.id.other_items_view, "field 'other_items_view'", RecyclerView.class);
    target.mFavoritelin = Utils.findRequiredViewAsType(source, R.id.favoritelin1, "field 'mFavoritelin'", LinearLayout.class);
    target.mPlaylist = Utils.findRequiredViewAsType(source, R.id.playlist, "field 'mPlaylist'", LinearLayout.class);
    // back, header and close use the same ids as the settings screen's toolbar views. Here back is
    // cast to AppCompatImageView rather than ImageView.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", AppCompatImageView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MyTextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", AppCompatImageView.class);
    target.mWatchLater = Utils.findRequiredViewAsType(source, R.id.watchLater, "field 'mWatchLater'", LinearLayout.class);
    target.mWatchLaterTxt = Utils.findRequiredViewAsType(source, R.id.watchLater_txt, "field 'mWatchLaterTxt'", GradientTextView.class);
    target.mrating = Utils.findRequiredViewAsType(source, R.id.rating_txt, "field 'mrating'", GradientTextView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", LinearLayout.class);
    target.favoriteImage = Utils.findRequiredViewAsType(source, R.id.favorite_img1, "field 'favoriteImage'", ImageView.class);
    target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'mPlayerContainer'", RelativeLayout.class);
    target.downArrow = Utils.findRequiredViewAsType(source, R.id.downArrow, "field 'downArrow'", AppCompatImageView.class);
    // mInstaPlayView must be of type InstaPlayView, so any other view class at the instaplay id
    // fails the cast.
    target.mInstaPlayView = Utils.findRequiredViewAsType(source, R.id.instaplay, "field 'mInstaPlayView'", InstaPlayView.class);
    target.btn_txt = Utils.findRequiredViewAsType(source, R.id.btn_txt, "field 'btn_txt'", GradientTextView.class);
    // mTopbarImage and mGradientBackground read the category_back_img and category_grad_back ids,
    // which SettingsFragment binds as mCategoryBackImg and mCategoryGradBack. Here they get no
    // click listener.
    target.mTopbarImage = Utils.findRequiredViewAsType(source, R.id.category_back_img, "field 'mTopbarImage'", ImageView.class);
    target.mGradientBackground = Utils.findRequiredViewAsType(source, R.id.category_grad_back, "field 'mGradientBackground'", TextView.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", LinearLayout.class);
    target.metaDataHolder = Utils.findRequiredViewAsType(source, R.id.meta_data_holder, "field 'metaDataHolder'", LinearLayout.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mScrollLayout'", NestedScrollView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", RelativeLayout.class);
    target.mComingSoon = Utils.findRequiredViewAsType(source, R.id.coming_soon_layout, "field 'mComingSoon'", RelativeLayout.class);
    target.coming_soon_error = Utils.findRequiredViewAsType(source, R.id.coming_soon_error, "field 'coming_soon_error'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.mGoBackFromErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_go_back, "field 'mGoBackFromErrorLayout'", GradientTextView.class);
    target.mWatchlaterImage = Utils.findRequiredViewAsType(source, R.id.watchLater_img, "field 'mWatchlaterImage'", ImageView.class);
    target.allEpisodes = Utils.findRequiredViewAsType(source, R.id.all_episodes, "field 'allEpisodes'", GradientTextView.class);
    target.mCardAllEpsBtn = Utils.findRequiredViewAsType(source, R.id.card_all_episode_btn, "field 'mCardAllEpsBtn'", RelativeLayout.class);
    target.mPlayerTitleView = Utils.findRequiredViewAsType(source, R.id.player_title_view, "field 'mPlayerTitleView'", LinearLayout.class);
    target.mPlayerBackBtn = Utils.findRequiredViewAsType(source, R.id.player_back_btn, "field 'mPlayerBackBtn'", ImageView.class);
    target.mPlayerTitleTxt = Utils.findRequiredViewAsType(source, R.id.player_title_txt, "field 'mPlayerTitleTxt'", TextView.class);
    // swipeRefreshLayout is read from the swife_container id exactly as spelled. Changing the
    // spelling in only the layout or only this line would make the lookup fail.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swife_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mSkipPreview = Utils.findRequiredViewAsType(source, R.id.skip_preview, "field 'mSkipPreview'", TextView.class);
    target.otherLinear = Utils.findRequiredViewAsType(source, R.id.other_linear, "field 'otherLinear'", LinearLayout.class);
    // color_line is bound with findRequiredView and no type, so any View subclass at colur_line is
    // accepted.
    target.color_line = Utils.findRequiredView(source, R.id.colur_line, "field 'color_line'");
    target.rated_text_view = Utils.findRequiredViewAsType(source, R.id.rated_text_view, "field 'rated_text_view'", MyTextView.class);
    target.ott_guideline_view = Utils.findRequiredViewAsType(source, R.id.ott_guideline_view, "field 'ott_guideline_view'", MyTextView.class);
    target.user_rating_layout = Utils.findRequiredViewAsType(source, R.id.user_rating_layout, "field 'user_rating_layout'", LinearLayout.class);
    target.gradient_for_content_rating = Utils.findRequiredViewAsType(source, R.id.gradient_for_content_rating, "field 'gradient_for_content_rating'", ImageView.class);
    target.season_relative = Utils.findRequiredViewAsType(source, R.id.season_relative, "field 'season_relative'", RelativeLayout.class);
    target.recycler_view_seasons = Utils.findRequiredViewAsType(source, R.id.recycler_view_seasons, "field 'recycler_view_seasons'", RecyclerView.class);
    target.description_lin = Utils.findRequiredViewAsType(source, R.id.description_lin, "field 'description_lin'", LinearLayout.class);
    target.recycler_view_episodes = Utils.findRequiredViewAsType(source, R.id.recycler_view_episodes, "field 'recycler_view_episodes'", RecyclerView.class);
    target.progressbarrecyle = Utils.findRequiredViewAsType(source, R.id.progressbarrecyle, "field 'progressbarrecyle'", ProgressBar.class);
    target.layout_preview = Utils.findRequiredViewAsType(source, R.id.layout_preview, "field 'layout_preview'", LinearLayout.class);
    target.actor_recyclerview = Utils.findRequiredViewAsType(source, R.id.actor_recyclerview, "field 'actor_recyclerview'", RecyclerView.class);
    target.starring_title = Utils.findRequiredViewAsType(source, R.id.starring_title, "field 'starring_title'", TextView.class);
    target.directed_by_recyclerview = Utils.findRequiredViewAsType(source, R.id.directed_by_recyclerview, "field 'directed_by_recyclerview'", RecyclerView.class);
    target.directed_by = Utils.findRequiredViewAsType(source, R.id.directed_by, "field 'directed_by'", TextView.class);
    target.free_tag = Utils.findRequiredViewAsType(source, R.id.free_tag, "field 'free_tag'", ImageView.class);
    target.premium_tag = Utils.findRequiredViewAsType(source, R.id.premium_tag, "field 'premium_tag'", ImageView.class);
    target.coming_soon = Utils.findRequiredViewAsType(source, R.id.coming_soon, "field 'coming_soon'", MyTextView.class);
    // youtubeFragment is only the FrameLayout found at that id; nothing is added to it here.
    target.youtubeFragment = Utils.findRequiredViewAsType(source, R.id.youtube_fragment, "field 'youtubeFragment'", FrameLayout.class);
    target.ads_text = Utils.findRequiredViewAsType(source, R.id.ads_text, "field 'ads_text'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local, and this.target is cleared before any field is nulled. A
    // second call therefore throws IllegalStateException immediately.
    ShowDetailsPageFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, in the same order. A field added to
    // one method must be added to the other, or the holder keeps a reference to views from a
    // discarded layout.
    target.mImage = null;
    target.mPlayIcon = null;
    target.meta_data = null;
    target.adView = null;
    target.cbfc_rating = null;
    target.continue_playfrombegin = null;
    target.continue_watching = null;
    target.play_from_begin = null;
    target.youtubehide = null;
    target.play_icon_youtube = null;
    target.play_icon_youtube_replay = null;
    target.downloadLayout = null;
    target.mProgressBar = null;
    target.circleProgressView = null;
    target.download = null;
    target.downloadText = null;
    target.description = null;
    target.mDesGradient = null;
    target.titleEpisode = null;
    target.episode_recycler_view = null;
    target.linearlayout_allepisode = null;
    target.others = null;
    target.card_all_other_btn = null;
    target.other_items_view = null;
    target.mFavoritelin = null;
    target.mPlaylist = null;
    target.back = null;
    target.header = null;
    target.close = null;
    target.mWatchLater = null;
    target.mWatchLaterTxt = null;
    target.mrating = null;
    target.mShare = null;
    target.favoriteImage = null;
    target.mPlayerContainer = null;
    target.downArrow = null;
    // Clearing mInstaPlayView only drops the holder's reference; this method does not stop or
    // release the player view itself.
    target.mInstaPlayView = null;
    target.btn_txt = null;
    target.mTopbarImage = null;
    target.mGradientBackground = null;
    target.parentPanel = null;
    target.metaDataHolder = null;
    target.mScrollLayout = null;
    target.mErrorLayout = null;
    target.mComingSoon = null;
    target.coming_soon_error = null;
    target.appBarLayout = null;
    target.mGoBackFromErrorLayout = null;
    target.mWatchlaterImage = null;
    target.allEpisodes = null;
    target.mCardAllEpsBtn = null;
    target.mPlayerTitleView = null;
    target.mPlayerBackBtn = null;
    target.mPlayerTitleTxt = null;
    target.swipeRefreshLayout = null;
    target.mSkipPreview = null;
    target.otherLinear = null;
    // color_line is cleared like the typed fields even though it was bound without a cast.
    target.color_line = null;
    target.rated_text_view = null;
    target.ott_guideline_view = null;
    target.user_rating_layout = null;
    target.gradient_for_content_rating = null;
    target.season_relative = null;
    target.recycler_view_seasons = null;
    target.description_lin = null;
    target.recycler_view_episodes = null;
    target.progressbarrecyle = null;
    target.layout_preview = null;
    target.actor_recyclerview = null;
    target.starring_title = null;
    target.directed_by_recyclerview = null;
    target.directed_by = null;
    target.free_tag = null;
    target.premium_tag = null;
    target.coming_soon = null;
    target.youtubeFragment = null;
    // After this last assignment, no holder field set by this binding still refers to a view. The
    // binding itself keeps no view references, since it has no view fields of its own.
    target.ads_text = null;
  }
}
