/*
 * Looks up each view that MovieDetailsFragment.ViewHolder needs under one root view and stores it
 * in that holder's fields, then sets those fields back to null on unbind. The constructor does all
 * the lookups at once through ButterKnife's Utils helpers and keeps the holder in the private
 * target field. unbind reads that field, clears it, and then nulls every view field. The two
 * methods share only that target reference. The call order is fixed: construct once with a root
 * view that holds every id, then unbind at most once.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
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

/**
 * Implements ButterKnife's Unbinder so the owner can drop all view references with one call; one
 * instance serves one bind and one unbind.
 */
public class MovieDetailsFragment$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled; it is non-null from construction until unbind, and its
     * null value is what marks the bindings as already cleared.
     */
    private MovieDetailsFragment.ViewHolder target;

    /**
     * Must run on the main thread, as the UiThread annotation states, because it reads the view
     * tree of source. Each lookup searches source and its descendants for the id.
     * findRequiredViewAsType throws IllegalStateException, with the quoted field description in
     * the message, if the id is absent or the view is not of the requested class. A layout missing
     * any one of these ids therefore fails here, not later with a NullPointerException.
     */
    @UiThread
    public MovieDetailsFragment$ViewHolder_ViewBinding(MovieDetailsFragment.ViewHolder target, View source) {
        // Stored before any lookup. If a later lookup throws, fields assigned before it stay set
        // and the rest keep their old values, and no binding object is returned.
        this.target = target;

        // The requested class must be the real view's class or a superclass of it. For example,
        // asking for ImageView accepts an AppCompatImageView, but asking for AppCompatImageView
        // rejects a plain ImageView.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayIcon'", RelativeLayout.class);
        // The id need not share the field's name. continue_playfrombegin takes whatever
        // LinearLayout carries new_linear_layout, so renaming either side means editing the id and
        // the quoted description on this line together.
        target.continue_playfrombegin = Utils.findRequiredViewAsType(source, R.id.new_linear_layout, "field 'continue_playfrombegin'", LinearLayout.class);
        target.continue_watching = Utils.findRequiredViewAsType(source, R.id.continue_watching, "field 'continue_watching'", RelativeLayout.class);
        target.play_from_begin = Utils.findRequiredViewAsType(source, R.id.play_from_begin, "field 'play_from_begin'", RelativeLayout.class);
        target.free_tag = Utils.findRequiredViewAsType(source, R.id.free_tag_new, "field 'free_tag'", ImageView.class);
        target.premium_tag = Utils.findRequiredViewAsType(source, R.id.premium_tag, "field 'premium_tag'", ImageView.class);
        // GradientTextView and MyTextView come from the app's customeUI package. The layout must
        // declare those classes, or subclasses of them, at these ids; a plain TextView there fails
        // the cast.
        target.mMetaData = Utils.findRequiredViewAsType(source, R.id.meta_data, "field 'mMetaData'", GradientTextView.class);
        target.cbfc_rating = Utils.findRequiredViewAsType(source, R.id.cbfc_rating, "field 'cbfc_rating'", MyTextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", GradientTextView.class);
        // Bound as a plain TextView, so any TextView subclass at gradient_shadow passes the cast;
        // the same holds for mGradientBackground below.
        target.mDesGradient = Utils.findRequiredViewAsType(source, R.id.gradient_shadow, "field 'mDesGradient'", TextView.class);
        target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", MyTextView.class);
        target.linarlayout_associated = Utils.findRequiredViewAsType(source, R.id.linearlayoutr_associated, "field 'linarlayout_associated'", LinearLayout.class);
        target.layout_preview = Utils.findRequiredViewAsType(source, R.id.layout_preview, "field 'layout_preview'", LinearLayout.class);
        target.linaerlayout_moretitle = Utils.findRequiredViewAsType(source, R.id.linaerlayout_moretitle, "field 'linaerlayout_moretitle'", LinearLayout.class);
        target.youtubehide = Utils.findRequiredViewAsType(source, R.id.youtubehide, "field 'youtubehide'", ImageView.class);
        target.play_icon_youtube = Utils.findRequiredViewAsType(source, R.id.play_icon_youtube, "field 'play_icon_youtube'", ImageView.class);
        target.play_icon_youtube_replay = Utils.findRequiredViewAsType(source, R.id.play_icon_youtube_replay, "field 'play_icon_youtube_replay'", ImageView.class);
        target.downloadLayout = Utils.findRequiredViewAsType(source, R.id.download_layout, "field 'downloadLayout'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        // CircleProgressView is the circleprogress library's widget; this binding only stores the
        // reference and sets none of its values.
        target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.download_prog, "field 'circleProgressView'", CircleProgressView.class);
        target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", ImageView.class);
        target.downloadText = Utils.findRequiredViewAsType(source, R.id.downloadText, "field 'downloadText'", GradientTextView.class);
        target.mWatchLater = Utils.findRequiredViewAsType(source, R.id.watchLater, "field 'mWatchLater'", LinearLayout.class);
        target.mFavoritelin = Utils.findRequiredViewAsType(source, R.id.favoritelin1, "field 'mFavoritelin'", LinearLayout.class);
        target.mPlaylist = Utils.findRequiredViewAsType(source, R.id.playlist, "field 'mPlaylist'", LinearLayout.class);
        target.mrating = Utils.findRequiredViewAsType(source, R.id.rating_txt, "field 'mrating'", GradientTextView.class);
        target.mWatchlaterTxt = Utils.findRequiredViewAsType(source, R.id.watchLater_txt, "field 'mWatchlaterTxt'", GradientTextView.class);
        target.btn_txt = Utils.findRequiredViewAsType(source, R.id.btn_txt, "field 'btn_txt'", GradientTextView.class);
        target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", LinearLayout.class);
        target.mMoreTitle = Utils.findRequiredViewAsType(source, R.id.more_title, "field 'mMoreTitle'", GradientTextView.class);
        // RecyclerViews are only found here, and this class attaches no adapter or layout manager,
        // so the list shows nothing until the owner sets them.
        target.mMoreItemView = Utils.findRequiredViewAsType(source, R.id.more_item_view, "field 'mMoreItemView'", RecyclerView.class);
        target.actor_recyclerview = Utils.findRequiredViewAsType(source, R.id.actor_recyclerview, "field 'actor_recyclerview'", RecyclerView.class);
        target.starring_title = Utils.findRequiredViewAsType(source, R.id.starring_title, "field 'starring_title'", TextView.class);
        target.directed_by_recyclerview = Utils.findRequiredViewAsType(source, R.id.directed_by_recyclerview, "field 'directed_by_recyclerview'", RecyclerView.class);
        target.directed_by = Utils.findRequiredViewAsType(source, R.id.directed_by, "field 'directed_by'", TextView.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mScrollLayout'", ScrollView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", AppCompatImageView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MyTextView.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", AppCompatImageView.class);
        target.mTopbarImage = Utils.findRequiredViewAsType(source, R.id.category_back_img, "field 'mTopbarImage'", ImageView.class);
        target.mGradientBackground = Utils.findRequiredViewAsType(source, R.id.category_grad_back, "field 'mGradientBackground'", TextView.class);
        target.downArrow = Utils.findRequiredViewAsType(source, R.id.downArrow, "field 'downArrow'", AppCompatImageView.class);
        // InstaPlayView comes from the instaplay SDK; binding it stores the reference and calls
        // nothing on it, so no playback starts here.
        target.mInstaPlayView = Utils.findRequiredViewAsType(source, R.id.instaplay, "field 'mInstaPlayView'", InstaPlayView.class);
        // The only untyped lookup. findRequiredView returns a plain View with no cast, so any view
        // class at colur_line is accepted, but a missing id still throws IllegalStateException.
        target.color_line = Utils.findRequiredView(source, R.id.colur_line, "field 'color_line'");
        target.rated_text_view = Utils.findRequiredViewAsType(source, R.id.rated_text_view, "field 'rated_text_view'", MyTextView.class);
        target.ott_guideline_view = Utils.findRequiredViewAsType(source, R.id.ott_guideline_view, "field 'ott_guideline_view'", MyTextView.class);
        target.user_rating_layout = Utils.findRequiredViewAsType(source, R.id.user_rating_layout, "field 'user_rating_layout'", LinearLayout.class);
        target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'mPlayerContainer'", RelativeLayout.class);
        target.metaDataHolder = Utils.findRequiredViewAsType(source, R.id.meta_data_holder, "field 'metaDataHolder'", LinearLayout.class);
        target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", LinearLayout.class);
        // AppBarLayout here and SwipeRefreshLayout further down are library containers; they are
        // found by id within source like any other view.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", RelativeLayout.class);
        target.mGoBackFromErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_go_back, "field 'mGoBackFromErrorLayout'", GradientTextView.class);
        target.mWatchlaterImage = Utils.findRequiredViewAsType(source, R.id.watchLater_img, "field 'mWatchlaterImage'", ImageView.class);
        target.favoriteImage = Utils.findRequiredViewAsType(source, R.id.favorite_img1, "field 'favoriteImage'", ImageView.class);
        target.mPlayerTitleView = Utils.findRequiredViewAsType(source, R.id.player_title_view, "field 'mPlayerTitleView'", LinearLayout.class);
        target.mPlayerBackBtn = Utils.findRequiredViewAsType(source, R.id.player_back_btn, "field 'mPlayerBackBtn'", ImageView.class);
        target.mPlayerTitleTxt = Utils.findRequiredViewAsType(source, R.id.player_title_txt, "field 'mPlayerTitleTxt'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swife_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mSkipPreview = Utils.findRequiredViewAsType(source, R.id.skip_preview, "field 'mSkipPreview'", TextView.class);
        target.mAssociatedTitle = Utils.findRequiredViewAsType(source, R.id.associated_title, "field 'mAssociatedTitle'", GradientTextView.class);
        target.mAssociatedItemView = Utils.findRequiredViewAsType(source, R.id.associated_item_view, "field 'mAssociatedItemView'", RecyclerView.class);
        target.mAssociatedViewHolder = Utils.findRequiredViewAsType(source, R.id.associated_view_holder, "field 'mAssociatedViewHolder'", LinearLayout.class);
        target.linsecond = Utils.findRequiredViewAsType(source, R.id.linsecond, "field 'linsecond'", LinearLayout.class);
        target.mCommingSoon = Utils.findRequiredViewAsType(source, R.id.comming_soon_image, "field 'mCommingSoon'", ImageView.class);
        // A FrameLayout is bound here, not a fragment; the field holds only the container view.
        target.youtubeFragment = Utils.findRequiredViewAsType(source, R.id.youtube_fragment, "field 'youtubeFragment'", FrameLayout.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adsView, "field 'adView'", RelativeLayout.class);
        target.ads_text = Utils.findRequiredViewAsType(source, R.id.ads_text, "field 'ads_text'", MyTextView.class);
    }

    /**
     * Clears all references so the holder no longer keeps the view tree reachable after its views
     * are gone. The CallSuper annotation requires any overriding subclass to call this method. A
     * second call throws IllegalStateException with the message shown, so callers must unbind
     * exactly once.
     */
    @Override
    @CallSuper
    public void unbind() {
        MovieDetailsFragment.ViewHolder target = this.target;
        // Detects a repeat call, because after the first unbind this.target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field loop so the binding object drops its own reference to the
        // holder as well; a second unbind then hits the check above even though the holder itself
        // still exists.
        this.target = null;

        // Every field assigned in the constructor is set back to null here, in the same order. A
        // binding added to the constructor needs a matching line in this list, or that view stays
        // referenced after unbind.
        target.mImage = null;
        target.mPlayIcon = null;
        target.continue_playfrombegin = null;
        target.continue_watching = null;
        target.play_from_begin = null;
        target.free_tag = null;
        target.premium_tag = null;
        target.mMetaData = null;
        target.cbfc_rating = null;
        target.mDescription = null;
        target.mDesGradient = null;
        target.item_title = null;
        target.linarlayout_associated = null;
        target.layout_preview = null;
        target.linaerlayout_moretitle = null;
        target.youtubehide = null;
        target.play_icon_youtube = null;
        target.play_icon_youtube_replay = null;
        target.downloadLayout = null;
        target.mProgressBar = null;
        target.circleProgressView = null;
        target.download = null;
        target.downloadText = null;
        target.mWatchLater = null;
        target.mFavoritelin = null;
        target.mPlaylist = null;
        target.mrating = null;
        target.mWatchlaterTxt = null;
        target.btn_txt = null;
        target.mShare = null;
        target.mMoreTitle = null;
        target.mMoreItemView = null;
        target.actor_recyclerview = null;
        target.starring_title = null;
        target.directed_by_recyclerview = null;
        target.directed_by = null;
        target.mScrollLayout = null;
        target.back = null;
        target.header = null;
        target.close = null;
        target.mTopbarImage = null;
        target.mGradientBackground = null;
        target.downArrow = null;
        target.mInstaPlayView = null;
        target.color_line = null;
        target.rated_text_view = null;
        target.ott_guideline_view = null;
        target.user_rating_layout = null;
        target.mPlayerContainer = null;
        target.metaDataHolder = null;
        target.parentPanel = null;
        target.appBarLayout = null;
        target.mErrorLayout = null;
        target.mGoBackFromErrorLayout = null;
        target.mWatchlaterImage = null;
        target.favoriteImage = null;
        target.mPlayerTitleView = null;
        target.mPlayerBackBtn = null;
        target.mPlayerTitleTxt = null;
        target.swipeRefreshLayout = null;
        target.mSkipPreview = null;
        target.mAssociatedTitle = null;
        target.mAssociatedItemView = null;
        target.mAssociatedViewHolder = null;
        target.linsecond = null;
        target.mCommingSoon = null;
        target.youtubeFragment = null;
        target.adView = null;
        target.ads_text = null;
    }
}
