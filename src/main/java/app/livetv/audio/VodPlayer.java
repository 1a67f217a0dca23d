/*
 * Plays a playlist of on-demand videos on an ExoPlayer attached to a caller's PlayerView, and adds
 * IMA pre-roll ads, a hand-off to Cast, fullscreen switching, audio focus handling and analytics
 * events. The constructor stores the list, then either waits for VideoLoader to finish loading the
 * config or calls initPlayer at once. initPlayer builds the track selector, media source factory,
 * player, ads loader and media session, then wires the on-screen controls. An anonymous
 * Player.Listener added in addPlayerListeners reacts to playback states: it moves to the next
 * item, shows the replay or error overlay, and reports to the PlaybackListener. The player field
 * is static, so every instance shares it, and currentIndex picks the item to load. The
 * initializing flag blocks a second initPlayer until resetPlayer, the error retry or the end of a
 * cast session clears it.
 */
package app.livetv.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.RemotePlaybackClient;

import com.bumptech.glide.Glide;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.evvolin.model.VODModel;
import com.evvolin.screen_handler.UpdateServices;

import analytics.Analytics2;

import config.AppConfig;

import dialog.QualityDialog;


import media.VideoLoader;
import network.NetworkMonitor;

import playback.PlaybackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cast.CastHelper;

import ui.DisplayUtils;
import ui.DrawableIds;
import ui.ViewIds;

/**
 * The class itself is registered as a listener on both the local player and the cast player
 * created in initPlayer. Its own Player.Listener overrides only defer to the interface defaults,
 * so all real playback handling lives in the anonymous listener. SessionAvailabilityListener
 * delivers the cast start and end callbacks that swap between local and remote playback.
 */
@SuppressLint("LongLogTag")
public class VodPlayer implements Player.Listener, SessionAvailabilityListener{
    /**
     * Log tag built from the simple class name plus a fixed suffix. The class-level suppression
     * also covers the longer literal tags used in logPlaybackInfo.
     */
    private final static String TAG = VodPlayer.class.getSimpleName() + "PD--";
    private TextView errorView;
    private FrameLayout fullscreenButton;
    /**
     * Boxed flag for the fullscreen state. openFullscreenDialog sets it to true,
     * closeFullscreenDialog sets it to false, and onFullscreenClicked reads it to decide which of
     * the two to call.
     */
    private Boolean isFullscreen=false;
    private ImageView fullscreenIcon;
    private ImageView qualityButton;
    private ImaAdsLoader adsLoader;
    private Context context;
    private PlayerView playerView;
    private boolean isPlaybackActive;
    private MediaSessionCompat mediaSession;
    private TextView durationLabel;
    private TextView durationText;
    private ProgressBar progressBar;
    private TextView positionText ;
    private PlaybackListener listener;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private DefaultTrackSelector trackSelector;
    private DefaultTimeBar timeBar;
    private LinearLayout controlsBar;
    private ImageView playButton;
    private ImageView pauseButton;
    private DefaultTrackSelector.Parameters trackParameters;
    /**
     * Static, so one player is shared by every VodPlayer instance. resetPlayer, releasePlayer and
     * release set it to null, which is why nearly every method checks it before use. The
     * audio-focus timer loop also stops once it becomes null.
     */
    private static SimpleExoPlayer player;
    /**
     * Re-entry guard for initPlayer. It is set to true at the start of each real run and is not
     * cleared when the run succeeds. Only resetPlayer, the error-view retry and
     * onCastSessionUnavailable set it back to false, so another initPlayer returns at once unless
     * one of those ran first.
     */
    private boolean initializing;
    private long cahannelSwithStartTime;

    private MediaRouter mediaRouter;
    /**
     * Static route recorded by routeCallback when a route that supports remote playback is
     * selected or unselected.
     */
    private static MediaRouter.RouteInfo remoteRoute;
    private RemotePlaybackClient remotePlaybackClient;
    private boolean isSetup;
    private ImageView thumbnail;
    /**
     * The playlist passed to the constructor, held by reference. currentIndex selects which entry
     * initPlayer and playNextVideo load.
     */
    private ArrayList<VODModel> videoList;
    private boolean autoPlay = true;
    /**
     * Index of the playlist entry now loaded. playNextVideo increments it before reading the list,
     * and onCastSessionUnavailable may overwrite it with the cast window index.
     */
    private int currentIndex = 0;
    /**
     * Captured once from the list size in the constructor. The end-of-item logic compares
     * videoCount - 1 with currentIndex to decide between the next video and the replay button.
     */
    private int videoCount = 0;
    private String videoId;
    /**
     * When true, pause keeps audio focus instead of abandoning it, and release skips showing the
     * interstitial ad.
     */
    private boolean keepAudioFocus;
    /**
     * Offset in milliseconds that initPlayer seeks to when it is positive. It is saved when the
     * network drops, and when a cast session ends away from the first item.
     */
    private long resumePosition = 0 ;
    /**
     * Tracks the last connectivity state from NetworkMonitor. showError uses it to pick the
     * message, and a retry tap only rebuilds the player while it is true.
     */
    private boolean networkAvailable = true;
    /**
     * The portrait, landscape and fullscreen control layouts are supplied by the caller through
     * setters and are only shown or hidden when fullscreen is entered or left. fullscreenControls
     * also shrinks the fullscreen player height.
     */
    private RelativeLayout portraitControls = null;
    private RelativeLayout landscapeControls = null;
    private RelativeLayout fullscreenControls = null;
    private MediaRouteButton castButton;
    /**
     * Public and static, and replaced by a new CastPlayer on every initPlayer run. The cast play
     * and pause buttons and the cast-session callbacks act on whichever instance was created last.
     */
    public static CastPlayer castPlayer;
    private CastContext castContext;
    private CastHelper analytics;
    private InterstitialAd interstitialAd;
    private ImageView replayButton;
    /**
     * Stops a second quality dialog from opening while one is showing. onQualityDialogDismissed
     * sets it back to false.
     */
    private boolean qualityDialogShown;
    private CastSession castSession;
    /**
     * Set by pause and cleared by resume, and also cleared when playback reaches READY while
     * actually playing content. initPlayer and onCastSessionUnavailable read it so that a rebuilt
     * player stays paused if the user had paused.
     */
    private boolean pausedByUser = false;
    private DataSource.Factory dataSourceFactory;
    private MediaItem mediaItem;
    private boolean castSessionActive = false;
    /**
     * Set to true at the end of onCastSessionUnavailable. Nothing in this class sets it back, so
     * the local-playback restore runs at most once per instance.
     */
    private boolean castUnavailable = false;
    /**
     * Analytics memory: a BUFFERING state sets it, so the next READY logs "resume" instead of
     * "play". ENDED clears it.
     */
    private boolean wasPaused = false;
    /**
     * When preRollTag is non-null, initPlayer writes it into the channel config's VOD pre-roll
     * tag. adsDisabled is applied after that and blanks the tag, so it takes precedence over
     * preRollTag.
     */
    private String preRollTag = null;
    private boolean adsDisabled = false;

    /**
     * Media-router callback that keeps remoteRoute pointing at the latest route able to do remote
     * playback. Routes without that control category are ignored. initPlayer registers it with
     * discovery, and releasePlayer and release remove it.
     */
    private final MediaRouter.Callback routeCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteSelected(
                @NonNull MediaRouter router, @NonNull MediaRouter.RouteInfo route) {
            Log.d(TAG, "onRouteSelected: route=" + route);
            try {

                if (route.supportsControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)) {
                    remoteRoute = route;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRouteUnselected(
                @NonNull MediaRouter router, @NonNull MediaRouter.RouteInfo route, int reason) {
            Log.d(TAG, "onRouteUnselected: route=" + route);
            try {
                if (route.supportsControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)) {
                    // When a remote route is dropped, any existing RemotePlaybackClient is
                    // released and cleared before the route is stored.
                    if (remoteRoute != null && remotePlaybackClient != null) {
                        // Clean up any lingering route.
                        remotePlaybackClient.release();
                        remotePlaybackClient = null;
                    }
                    // The unselected route is still stored in remoteRoute, so the field holds the
                    // last remote-capable route seen, whether it was selected or not.
                    remoteRoute = route;


                }
            } catch (Exception e) {
                e.printStackTrace();
            }




        }

    };
    /**
     * Built in initPlayer before initFullScreenButton runs. The cast button's route selector is
     * set from this field, so building the button before initPlayer would give it a null selector.
     */
    private MediaRouteSelector routeSelector;

    /**
     * Does nothing unless both context and playerView are non-null. Fields must be assigned before
     * showLoading, because showLoading adds its spinner through this.context and this.playerView.
     * Any exception, including a null list when videoCount is read, is caught, and the object is
     * left partly set up.
     */
    public VodPlayer(Context context, String videoId, PlayerView playerView, ArrayList<VODModel> videoModels, Boolean setAutoPlay) {
        try {
            if ((context != null && playerView != null)) {
                if (videoList != null && !videoList.isEmpty()) {
                    videoList.clear();
                }
                this.context = context;
                this.playerView = playerView;
                this.videoList = videoModels;
                this.videoId = videoId;
                this.autoPlay = setAutoPlay;
                initializing = false;
                // Resets the shared fullscreen flag in AppConfig, so a new player always starts in
                // the non-fullscreen state.
                AppConfig.isFullscreen = false;
                cahannelSwithStartTime = 0;
                isSetup = false;
                showLoading();

                // Releases the static cast player held by LivePlayerManager, if there is one,
                // before this class creates its own in initPlayer.
                if (LivePlayerManager.castPlayer != null) {
                    LivePlayerManager.castPlayer.release();
                }
                keepAudioFocus = false;
                videoCount = videoList.size();
                try {
                    // A failure to start UpdateServices is only logged, and construction
                    // continues.
                    this.context.startService(new Intent(this.context, UpdateServices.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the channel config is still loading, VideoLoader fetches it and calls
                // initializeOnReady once it is loaded. Otherwise the player is built immediately,
                // with isFirstTime true so a pre-roll can attach, but only when this videoId has a
                // config entry.
                if (!AppConfig.configReadingCompleted) {
                    VideoLoader.fetchChannel(this.context, this.videoId);
                    VideoLoader.onLoaded(() -> initializeOnReady());
                } else {
                    Log.d(TAG, "call initPlayerManager from else.");

                    if (getVideoItem(this.videoId) != null) {
                        initPlayer(true);
                    }
                }
                // Connectivity changes are routed to onConnectionChanged from here on. pause stops
                // the monitor, and resume registers the listener again.
                registerNetworkListener();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decrements currentIndex so that playNextVideo, which increments it again, reloads the same
     * item. Example with three videos ending on index 2: index becomes 1, the test 3 - 1 > 1
     * holds, and playNextVideo loads index 2 again. With one video: index becomes -1, 0 > -1
     * holds, and item 0 is replayed.
     */
    private void onReplayClicked(View view) {
        try {

            if(getListener() != null){
                getListener().onReplayRequested();
            }

            playerView.removeView(replayButton);
            currentIndex -= 1;
            if(videoCount - 1 > currentIndex){
                playNextVideo(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the client options and the first playlist entry. An empty list makes videoList.get(0)
     * throw, and initPlayer's outer catch then swallows it before any player is built.
     */
    private void logPlaybackInfo() {
        if (preRollTag != null) {
            Log.i("Client preRoll VOD", preRollTag);
        }

        Log.i("ImplementationDate VOD", AppConfig.implementationDate);
        Log.i("Client disable adds VOD", adsDisabled + "");
        Log.i("Client Auto Play VOD", autoPlay + "");
        Log.i("Client Live URL VOD", videoList.get(0).toString() + "");
    }

    /**
     * Rotates to landscape only when the activity is currently in portrait. The control layouts
     * are switched only when a listener is set. Both the player view and the overlay frame then
     * get full width and a height taken from the system display metrics. The casts to Activity and
     * to FrameLayout.LayoutParams throw if the context or parent differs; that exception is logged
     * and sent to reportError.
     */
    private void openFullscreenDialog (Context context, FrameLayout layout) {
        try {
            Log.d(TAG,"inside openFullscreenDialog");
            Activity activity = (Activity) context;
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if(getListener() != null){
                    getListener().onFullscreenEnter();

                    if(fullscreenControls != null){
                        fullscreenControls.setVisibility(View.VISIBLE);
                    }
                    if(landscapeControls != null){
                        landscapeControls.setVisibility(View.GONE);
                    }
                    if(portraitControls != null){
                        portraitControls.setVisibility(View.GONE);
                    }
                }

            }

            if (playerView != null) {

                final FrameLayout.LayoutParams attrs = (FrameLayout.LayoutParams) playerView.getLayoutParams();

                attrs.width = FrameLayout.LayoutParams.MATCH_PARENT;

                if(fullscreenControls != null){
                    // With fullscreenControls present, the height is 86% of the screen so the
                    // controls fit below. For a screen 2000 px high, (int)(2000 * 0.86) gives 1720
                    // px. Without those controls the full 2000 px is used.
                    attrs.height = (int) (getScreenHeight(activity) * 0.86);
                }else{
                    attrs.height = getScreenHeight(activity);
                }

                playerView.setLayoutParams(attrs);
            }

            if(layout!= null){
                final FrameLayout.LayoutParams attraibutes = (FrameLayout.LayoutParams) layout.getLayoutParams();

                attraibutes.width = FrameLayout.LayoutParams.MATCH_PARENT;

                if(fullscreenControls != null){
                    attraibutes.height = (int) (getScreenHeight(activity) * 0.86);
                }else{
                    attraibutes.height = getScreenHeight(activity);
                }

                layout.setLayoutParams(attraibutes);

                layout.setVisibility(View.VISIBLE);
            }


            // Immersive, fullscreen and hide-navigation flags together hide the status and
            // navigation bars. The window-level FLAG_FULLSCREEN is also set through setFullscreen
            // at the end.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            if (activity.getActionBar() != null) {
                activity.getActionBar().hide();
            }


            Log.d(TAG, "mFullScreenIcon: " + fullscreenIcon);
            if (fullscreenIcon != null) {
                fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.fullscreenExitIcon));
            }
            isFullscreen = true;
            setFullscreen(true, activity);
        }catch (Exception e){
            Log.e(TAG,"Exception in openFullscreenDialog with message: "+e.getMessage());
            reportError(e);
            e.printStackTrace();
        }

    }

    /**
     * Moves to the next playlist entry and starts it from position 0. It needs a channel config, a
     * non-empty list, a context and a live player. currentIndex is advanced before the list is
     * read, so an index past the end throws inside the try; the exception is logged, nothing new
     * loads, and the index stays advanced.
     */
    private void playNextVideo(boolean isFirstLoad) {
        try{
            if(getVideoItem(videoId) != null && !videoList.isEmpty() && context != null && player != null){
                int temp = currentIndex + 1;
                currentIndex = temp;

                showThumbnail(videoList.get(temp).getThumbnailUrl());

                Log.d(TAG,"Player.STATE_ENDED: 4");
                // A new ads loader replaces the field before the media item is set. getAdsLoader
                // hands the media source factory whatever the field holds when the item is
                // prepared, so the new loader must exist and have the player before prepare.
                setupPrerollAds(player, context, videoId);
                adsLoader.setPlayer(player);
                // Only isFirstLoad attaches the config's pre-roll ad tag. Every shown caller
                // passes false, so later items in the playlist play without an ad tag.
                if (isFirstLoad) {
                    mediaItem = new MediaItem.Builder().setUri(Uri.parse(videoList.get(temp).getVideoUrl()))
                            .setAdTagUri(Uri.parse(getVideoItem(videoId).getVodPrerollAdTag()))
                            .build();

                } else {
                    mediaItem = new MediaItem.Builder().setUri(Uri.parse(videoList.get(temp).getVideoUrl()))
                            .build();
                }
                player.setMediaItem(mediaItem);
                player.prepare();
                player.seekTo(0);
                player.setPlayWhenReady(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds an ImaAdsLoader whose error and event callbacks capture the given videoId and player,
     * and stores it in adsLoader. Callers must then call adsLoader.setPlayer, as initPlayer and
     * playNextVideo both do, before preparing a media item that carries an ad tag. Build failures
     * are logged and leave the previous loader in the field.
     */
    private void setupPrerollAds(SimpleExoPlayer simpleExoPlayer, Context context, String videoId) {
        try {
            Log.d(TAG, "inside prerollAdsListener");
            adsLoader = new ImaAdsLoader.Builder(context)
                    .setAdErrorListener(new AdErrorEvent.AdErrorListener() {

                        @Override
                        public void onAdError(AdErrorEvent adErrorEvent) {
                            onPrerollAdError(videoId, adErrorEvent);

                        }
                    })
                    .setAdEventListener(new AdEvent.AdEventListener() {

                        @Override
                        public void onAdEvent(AdEvent adEvent) {
                            onPrerollAdEvent(videoId, simpleExoPlayer, adEvent);

                        }
                    })
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the overlays that sit on top of video: the thumbnail image, the current spinner, and
     * the cast banner. Setting positionText to null lets onCastSessionAvailable build a fresh
     * banner next time. Each part has its own guard so that one failing removal does not skip the
     * others.
     */
    private void removeExtraView(){
        Log.d(TAG,"removeExtraView");
        try {
            if (thumbnail != null) {
                playerView.removeView(thumbnail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
        try {
            if (positionText != null) {
                playerView.removeView(positionText);
                positionText = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stops and releases the shared player and its ads loader, then clears initializing so that a
     * later initPlayer can rebuild. Unlike releasePlayer, it leaves the media session, audio focus
     * and route callback in place. It is used when the network drops and when a cast session takes
     * over.
     */
    private void resetPlayer(){
        try {
            Log.d(TAG,"inside reset");
            if (player != null) {
                Log.d(TAG,"inside reset not null");
                if(adsLoader != null){
                    adsLoader.release();
                }
                player.stop();
                player.clearMediaItems();
                player.release();
                initializing = false;
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the exception to the listener when one is set; otherwise it only prints the stack
     * trace.
     */
    private void reportError (Exception e){
        if(getListener() != null){
            getListener().onError(e);
        }else{
            e.printStackTrace();
        }
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit of the window flags. OR adds the bit and AND
     * with its complement removes it, so every other window flag is left as it was.
     */
    private void setFullscreen(boolean fullscreen, Activity activity) {
        try {
            Log.d(TAG,"inside setFullscreen");
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            if (fullscreen) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            } else {
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
            activity.getWindow().setAttributes(attrs);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the track-quality dialog only when none is showing and QualityDialog reports that the
     * selector has something to offer. The context must be a FragmentActivity; otherwise the cast
     * throws and is logged, but the shown flag has already been set to true.
     */
    private void showQualitySelector() {
        try {
            Log.d(TAG,"inside setVideoQualitySelector");
            if (!qualityDialogShown && QualityDialog.canShow(trackSelector)) {

                qualityDialogShown = true;
                QualityDialog.create(trackSelector, di -> onQualityDialogDismissed(di)).show(((FragmentActivity) context).getSupportFragmentManager(), null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds a new full-size black TextView over the player on each call and hides the spinner. An
     * empty message selects text from the channel config, or fixed fallback strings, depending on
     * networkAvailable. For example, when offline with a config entry, the config's network error
     * message is shown. A non-empty message is shown as given.
     */
    private void showError(Context context, PlayerView mExoPlayerView, String message) {
        Log.d(TAG,"inside showError");
        if (context != null) {
            try {
                errorView = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                errorView.setLayoutParams(params);
                errorView.setPadding(4, 4, 4, 4);
                errorView.setBackgroundColor(Color.BLACK);
                errorView.setTextColor(Color.WHITE);
                errorView.setGravity(Gravity.CENTER);
                if (errorView != null) {
                    if (message.isEmpty()) {
                        if (getVideoItem(videoId) != null) {
                            if (!networkAvailable) {
                                errorView.setText(getVideoItem(videoId).getNetworkErrorMessage());
                            }else {
                                errorView.setText(getVideoItem(videoId).getPlayerErrorMessage());
                            }
                        } else {
                            if (!networkAvailable) {
                                errorView.setText("Check Internet Connection!!");
                            } else {
                                errorView.setText("Some issue occurs!! Please try again");
                            }
                        }
                    } else {
                        errorView.setText(message);
                    }
                }
                mExoPlayerView.addView(errorView);
                if(progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }
                // Tapping retries only while the network is up. It clears the overlays and the
                // initializing guard so that initPlayer really rebuilds, passing false so that no
                // pre-roll is attached to the retry. While offline, a toast is shown instead.
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (networkAvailable) {

                                removeExtraView();
                                initializing = false;
                                initPlayer(false);
                                errorView.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(context, "Check Network Connection!!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a new centered 144-pixel indeterminate spinner inside a new RelativeLayout.
     * removeExtraView runs first and hides the spinner the field currently points to, before the
     * field is replaced, so only the newest spinner stays visible. Nothing is added when context
     * is null.
     */
    private void showLoading(){
        Log.d(TAG,"showLoading");
        try{

            removeExtraView();

            if(this.context != null){

                RelativeLayout rlayout = new RelativeLayout(context);
                progressBar = new ProgressBar(this.context,null,android.R.attr.progressBarStyleLarge);
                progressBar.setIndeterminate(true);
                progressBar.setVisibility(View.VISIBLE);

                // Elevation requires Lollipop or later. The raised spinner is drawn above the
                // player's surface and other children.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    progressBar.setElevation(48);
                }

                // Change Indeterminate Progressbar color
                progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                progressBar.setPadding(4, 4, 4, 4);

                RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(144,144);
                loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                rlayout.addView(progressBar,loadingParams);

                playerView.addView(rlayout);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Replaces any earlier replay image with a new one over the player. The drawable is looked up
     * by resource name at runtime, so renaming that resource would leave the button blank without
     * any compile error. Tapping it calls onReplayClicked.
     */
    private void showReplayButton(){

        try{
            if(this.context != null){
                if (replayButton != null) {
                    playerView.removeView(replayButton);
                }

                replayButton = new ImageView(context);
                LinearLayout.LayoutParams replayButtonParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                replayButton.setLayoutParams(replayButtonParams);
                replayButtonParams.gravity = Gravity.CENTER;
                replayButtonParams.setMargins(36, 36, 36, 36);
                replayButton.setScaleType(ImageView.ScaleType.CENTER);
                playerView.addView(replayButton);

                Glide.with(context).load(context.getResources().getIdentifier("ic_evvolin_replay", "drawable", context.getPackageName())).into(replayButton);
                replayButton.setOnClickListener(this::onReplayClicked);

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null or empty URL, or a null context, adds nothing, not even a spinner. Otherwise it
     * clears the overlays, loads the image with Glide into a full-size view, and adds the same
     * spinner that showLoading builds. The inner try lets the spinner still appear when the
     * thumbnail step fails.
     */
    private void showThumbnail(String catThumbnail) {
        Log.d(TAG,"showThumbnail");
        if (catThumbnail != null) {
            if (!catThumbnail.isEmpty() && this.context != null) {
                try{
                try {

                    removeExtraView();

                    thumbnail = new ImageView(context);
                    LinearLayout.LayoutParams thumbNailParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    thumbnail.setLayoutParams(thumbNailParams);
                    thumbNailParams.gravity = Gravity.CENTER_VERTICAL;
                    thumbNailParams.weight = 1.0f;
                    thumbnail.setPadding(0, 0, 0, 0);

                    thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    playerView.addView(thumbnail);

                    if (context != null) {
                        Glide.with(context).load(catThumbnail).into(thumbnail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                    RelativeLayout rlayout = new RelativeLayout(context);
                    progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleLarge);
                    progressBar.setIndeterminate(true);
                    progressBar.setVisibility(View.VISIBLE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        progressBar.setElevation(48);
                    }

                    // Change Indeterminate Progressbar color
                    progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    progressBar.setPadding(4, 4, 4, 4);

                    RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(144, 144);
                    loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                    rlayout.addView(progressBar, loadingParams);

                    playerView.addView(rlayout);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The quality button is enabled only when a player exists and the selector currently has
     * tracks the dialog can show. The playback listener calls this on each state change so the
     * button follows track availability.
     */
    private void updateQualityButton() {
        try {
            if (qualityButton != null) {
                qualityButton.setEnabled(player != null && QualityDialog.canShow(trackSelector));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies the selector's current parameters into trackParameters. releasePlayer calls it just
     * before releasing the player.
     */
    private void saveTrackParameters() {
        try {
            if (trackSelector != null) {
                trackParameters = trackSelector.getParameters();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * NetworkMonitor is a per-context singleton. Calling this again, as resume does, hands it the
     * same onConnectionChanged callback.
     */
    private void registerNetworkListener(){
        NetworkMonitor.getInstance(context).setListener((type, state, reset) -> onConnectionChanged(type, state, reset));
    }

    /**
     * Returns the display height from the system resources. The activity argument is not
     * consulted.
     */
    private int getScreenHeight(Activity activity) {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Reads the listener under the instance lock. Every caller checks the result for null, because
     * setListener may never have been called.
     */
    private synchronized PlaybackListener getListener() {
        return listener;
    }

    /**
     * Looks up this channel's config in the shared AppConfig map. A missing key or any exception
     * yields null. Callers look it up again on each use instead of caching it, so each read
     * reflects the map's current contents.
     */
    private app.model.AppConfig getVideoItem(String id){
        try{
            return AppConfig.channelConfigs.get(id);
        }catch (Exception e){
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Adds a second listener to the shared player, alongside the class itself. initPlayer calls
     * this once for each player it builds. The context and view passed in are captured and later
     * used for error overlays and cast-button setup.
     */
    private void addPlayerListeners(Context context, PlayerView mExoPlayerView) {
        player.addListener(new Player.Listener() {
            // Shows the cast button when devices appear, and never hides it again.
            private void showCastButtonOnState(int newState) {
                if (newState != CastState.NO_DEVICES_AVAILABLE && castButton != null) {
                    castButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            // Forwards loading changes to the PlaybackListener.
            @Override
            public void onLoadingChanged(boolean isLoading) {
                try {
                    Log.d(TAG, "onLoadingChanged: isLoading :: " + isLoading);
                    if(getListener()!=null){
                        getListener().onLoadingChanged(isLoading);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }



            // Central reaction to playback states. BUFFERING logs a buffer event and shows the
            // spinner. READY hides the spinner. ENDED notifies the listener and either advances or
            // shows replay. Example with three videos: at index 1, 3 - 1 > 1 holds and item 2
            // starts; at index 2, 2 > 2 fails, so the overlays are cleared and the replay image
            // appears.
            @Override
            public void onPlaybackStateChanged(@Player.State int playbackState) {
                String stateString = "";
                Log.d(TAG, "onPlayerStateChanged: :: " + playbackState);
                try {

                    if (playbackState == Player.STATE_IDLE) {
                        stateString = "STATE_IDLE";

                    } else if (playbackState == Player.STATE_BUFFERING) {
                        Analytics2.getInstance().logEvent(videoId + " - VOD", "buffer", "", 1);
                        stateString = "STATE_BUFFERING";
                        showLoading();

                    } else if (playbackState == Player.STATE_READY) {
                        if(progressBar != null){
                            progressBar.setVisibility(View.GONE);
                        }
                        stateString ="STATE_READY";
                        Log.d(TAG, "playing: :: " + playbackState);

                    } else if(playbackState == Player.STATE_ENDED){
                        stateString = "STATE_ENDED";
                        if(getListener() != null){
                            getListener().onVideoEnded();
                        }

                        if(videoCount - 1 > currentIndex){
                            playNextVideo(false);
                        }else{
                            removeExtraView();
                            showReplayButton();
                        }
                    }
                    // The listener gets a boolean that is true only for READY, plus the state
                    // name. IDLE and the other states report false.
                    if(getListener() != null){
                        getListener().onPlaybackStateChanged(playbackState== Player.STATE_READY,stateString);
                    }

                    // On READY the replay image and overlays are cleared, and the cast button is
                    // bound to the Cast framework. A cast state listener is added on every READY,
                    // so repeated READY states register more listeners on the shared CastContext.
                    if(playbackState== Player.STATE_READY){
                        try {
                            if (replayButton != null) {
                                mExoPlayerView.removeView(replayButton);
                            }

                            removeExtraView();

                            if(castButton != null && context != null && castContext != null){
                                CastButtonFactory.setUpMediaRouteButton(context,castButton);
                                if(castContext.getCastState() != CastState.NO_DEVICES_AVAILABLE){
                                    castButton.setVisibility(View.VISIBLE);
                                }
                                castContext.addCastStateListener(newState -> showCastButtonOnState(newState));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Content play or pause notification. Only READY while actually playing, with
                    // no ad, counts as playing; that also clears pausedByUser. Any other state
                    // without an ad, including BUFFERING and ENDED, reports onPaused.
                    try {
                        if (player != null && playbackState == Player.STATE_READY && player.isPlaying() && !player.isPlayingAd()) {
                            if (Player.STATE_READY == playbackState) {
                                removeExtraView();
                                pausedByUser = false;
                                if (getListener() != null) {
                                    getListener().onPlaying();
                                }
                            }
                        } else if (player != null && !player.isPlayingAd()) {
                            if (getListener() != null) {
                                getListener().onPaused();
                            }
                            isPlaybackActive = false;
                        }
                        // The same split for ads: READY and playing during an ad reports
                        // onAdPlaying, and any other state during an ad reports onAdPaused.
                        if (player != null && playbackState == Player.STATE_READY && player.isPlaying() && player.isPlayingAd()) {
                            if (Player.STATE_READY == playbackState) {
                                if (getListener() != null) {
                                    getListener().onAdPlaying();
                                }
                            }
                        } else if (player != null && player.isPlayingAd()) {
                            if (getListener() != null) {
                                getListener().onAdPaused();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                    // On READY the duration is logged in whole seconds; for example, 125,000 ms is
                    // logged as 125. The event is "resume" if a BUFFERING state came before,
                    // otherwise "play".
                    if (playbackState == Player.STATE_READY) {
                        long duration = player.getDuration();
                        long durationMinutes = TimeUnit.MILLISECONDS.toMinutes(duration);
                        long durationSeconds = TimeUnit.MILLISECONDS.toSeconds(duration);
                        String key = "totalLiveWatchDurationSecs_" + videoId;
                        Analytics2.getInstance().logEvent(videoId + " - VOD", key, videoId, durationSeconds);
                        if (wasPaused) {
                            wasPaused = false;
                            Analytics2.getInstance().logEvent(videoId + " - VOD", "resume", "", 1);
                        } else {
                            Analytics2.getInstance().logEvent(videoId + " - VOD", "play", videoId, 1);
                        }
                    }
                    // Buffering is logged as a pause and sets wasPaused, so the next READY logs a
                    // resume.
                    if (playbackState == Player.STATE_BUFFERING) {
                        wasPaused = true;
                        Analytics2.getInstance().logEvent(videoId + " - VOD", "pause", "", 1);
                    }
                    if (playbackState == Player.STATE_ENDED) {
                        wasPaused = false;
                        Analytics2.getInstance().logEvent(videoId + " - VOD", "end", "", 1);
                    }



                    // Runs on every state change, because the track selector only learns the
                    // available tracks once media is prepared.
                    updateQualityButton();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Hides the spinner, notifies the listener, and logs the numeric error code. For the
            // listed codes, a non-empty config error message is shown with a suffix naming the
            // type. For example, a timeout with the config text "Playback failed" shows "Playback
            // failed\n(TYPE_TIMEOUT)". Without such text, showError picks the default message.
            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                try {
                    if(progressBar != null){
                        progressBar.setVisibility(View.GONE);
                    }
                    Log.d(TAG, "error.type: " + error.getErrorCodeName() + " with message: " +error.getMessage());
                    if(getListener() != null){
                        getListener().onPlayerError(error);
                    }
                    Analytics2.getInstance().logEvent(videoId + " - VOD", "playerError", error.getMessage(), error.errorCode);
                    switch (error.errorCode) {
                        case PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS:
                            Log.d(TAG, "TYPE_BAD_HTTP_STATUS: " + error.getLocalizedMessage());
                            if (getVideoItem(videoId) != null) {
                                if (getVideoItem(videoId).getPlayerErrorMessage() != null) {
                                    if (!getVideoItem(videoId).getPlayerErrorMessage().isEmpty()) {
                                        showError(context, mExoPlayerView, getVideoItem(videoId).getPlayerErrorMessage()+"\n(TYPE_BAD_HTTP_STATUS)");
                                        return;
                                    }
                                }
                            }
                            showError(context, mExoPlayerView, "");
                            break;

                        case PlaybackException.ERROR_CODE_TIMEOUT:
                            Log.d(TAG, "TYPE_TIMEOUT: " + error.getLocalizedMessage());
                            if (getVideoItem(videoId) != null) {
                                if (getVideoItem(videoId).getPlayerErrorMessage() != null) {
                                    if (!getVideoItem(videoId).getPlayerErrorMessage().isEmpty()) {
                                        showError(context, mExoPlayerView, getVideoItem(videoId).getPlayerErrorMessage()+"\n(TYPE_TIMEOUT)");
                                        return;
                                    }
                                }
                            }
                            showError(context, mExoPlayerView, "");
                            break;
                        case PlaybackException.ERROR_CODE_UNSPECIFIED:
                            Log.d(TAG, "TYPE_UNSPECIFIED: " + error.getLocalizedMessage());
                            if (getVideoItem(videoId) != null) {
                                if (getVideoItem(videoId).getPlayerErrorMessage() != null) {
                                    if (!getVideoItem(videoId).getPlayerErrorMessage().isEmpty()) {
                                        showError(context, mExoPlayerView, getVideoItem(videoId).getPlayerErrorMessage()+"\n(TYPE_UNSPECIFIED)");
                                        return;
                                    }
                                }
                            }
                            showError(context, mExoPlayerView, "");
                            break;

                        case PlaybackException.ERROR_CODE_REMOTE_ERROR:
                            Log.d(TAG, "TYPE_REMOTE: " + error.getLocalizedMessage());
                            if (getVideoItem(videoId) != null) {
                                if (getVideoItem(videoId).getPlayerErrorMessage() != null) {
                                    if (!getVideoItem(videoId).getPlayerErrorMessage().isEmpty()) {
                                        showError(context, mExoPlayerView, getVideoItem(videoId).getPlayerErrorMessage()+"\n(TYPE_REMOTE)");
                                        return;
                                    }
                                }
                            }
                            showError(context, mExoPlayerView, "");
                            break;

                        // Case labels match by value, not by position. The invalid-content-type
                        // case below still reaches its own branch even though it comes after
                        // default.
                        default:
                            Log.d(TAG, "Some Error with Player " +error.getMessage());
                            showError(context ,mExoPlayerView,"");
                            break;
                        case PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE:
                            Log.d(TAG, "TYPE_SOURCE: " + error.getLocalizedMessage());
                            if (getVideoItem(videoId) != null) {
                                if (getVideoItem(videoId).getPlayerErrorMessage() != null) {
                                    if (!getVideoItem(videoId).getPlayerErrorMessage().isEmpty()) {
                                        showError(context, mExoPlayerView, getVideoItem(videoId).getPlayerErrorMessage()+"\n(TYPE_SOURCE)");
                                        return;
                                    }
                                }
                            }
                            showError(context, mExoPlayerView, "");
                            break;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }


        });
    }


    /**
     * Looks up the controller's views by id inside controllerLayout. A missing id throws a
     * NullPointerException that is caught and reported, leaving the later fields unset. Play and
     * pause start hidden because only cast mode uses them, while rewind, fast-forward, time bar
     * and duration views are shown for local playback.
     */
    @SuppressLint("SetTextI18n")
    private void initFullScreenButton(Context context, PlayerView mExoPlayerView, FrameLayout frameLayout, SimpleExoPlayer player,  String videoId) {
        try{
            Log.d(TAG,"inside initFullScreenButton: "+mExoPlayerView);
            RelativeLayout controlView = mExoPlayerView.findViewById(ViewIds.controllerLayout);

            fullscreenIcon = controlView.findViewById(ViewIds.fullscreenIcon);
            controlsBar = controlView.findViewById(ViewIds.controlsBar);
            playButton = controlView.findViewById(ViewIds.playButton);
            playButton.setVisibility(View.GONE);
            pauseButton = controlView.findViewById(ViewIds.pauseButton);
            pauseButton.setVisibility(View.GONE);
            ImageButton rew = controlView.findViewById(ViewIds.rewindButton);
            rew.setVisibility(View.VISIBLE);
            ImageButton ffwd = controlView.findViewById(ViewIds.forwardButton);
            ffwd.setVisibility(View.VISIBLE);
            durationLabel = controlView.findViewById(ViewIds.durationLabel);
            timeBar = controlView.findViewById(ViewIds.timeBar);
            durationText = controlView.findViewById(ViewIds.durationText);
            fullscreenButton = controlView.findViewById(ViewIds.fullscreenButton);

            durationLabel.setVisibility(View.VISIBLE);
            timeBar.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);

            // Controls stay usable during ads, hide after 3000 ms without interaction, and hide on
            // a touch.
            mExoPlayerView.setControllerHideDuringAds(false);
            mExoPlayerView.setControllerShowTimeoutMs(3000);
            mExoPlayerView.setControllerHideOnTouch(true);

            fullscreenButton.setOnClickListener(view -> {
                onFullscreenClicked(player, context, frameLayout, mExoPlayerView, view);
            });

            qualityButton = controlView.findViewById(ViewIds.qualityButton);
            // The quality button is visible only when the channel config enables settings. Its
            // enabled state is then set separately by updateQualityButton.
            if(getVideoItem(videoId) != null && getVideoItem(videoId).getSettingsEnabled()){
                qualityButton.setVisibility(View.VISIBLE);
            }else{
                qualityButton.setVisibility(View.GONE);
            }

            updateQualityButton();
            qualityButton.setOnClickListener(view -> {
                onQualityClicked(view);
            });


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                controlView.setElevation(48);
            }

            // The cast button is kept only when the config enables casting. It takes
            // routeSelector, which initPlayer must already have built. Otherwise the field is set
            // to null, and every later cast-button use checks for null.
            if (getVideoItem(videoId) != null) {
                if (getVideoItem(videoId).getCastPlayerEnabled()) {
                    castButton = controlView.findViewById(ViewIds.castButton);
                    castButton.setVisibility(View.VISIBLE);
                    castButton.setRouteSelector(routeSelector);
                } else {
                    castButton = null;
                }

            } else {
                castButton = null;
            }
        }catch (Exception e){
            Log.e(TAG,"Exception in initFullScreenButton with message: "+e.getMessage());
            reportError(e);
            e.printStackTrace();
        }


    }

    private  void initFullScreenDialog(Context context) {
        try{
            Log.d(TAG,"inside initFullScreenDialog");
            FrameLayout discardView = new FrameLayout(context);
            discardView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.TOP));
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Builds and starts a player for videoList[currentIndex]. It needs a channel config, a context
     * and a view, and returns early while initializing is true. The order matters: the cast and
     * route setup come before the control wiring that reads routeSelector, the ads loader exists
     * and has the player before prepare, and listeners are added after the player exists. Any
     * exception leaves initializing set to true, which blocks further runs until something clears
     * it.
     */
    private void initPlayer(boolean isFirstTime) {

        try {
            if (getVideoItem(videoId) != null && context != null && playerView != null) {
                if (initializing) {
                    return;

                }
                initializing = true;

                logPlaybackInfo();

                // The override tags are written into the shared channel config object, so they
                // persist for later items and later players that read the same entry.
                if (preRollTag != null) {
                    getVideoItem(videoId).setVodPrerollAdTag(preRollTag);
                }
                if (adsDisabled) {
                    getVideoItem(videoId).setVodPrerollAdTag("");
                }

                try {
                    // Clamps an index that runs past the list; for example, size 3 with index 5
                    // becomes 2.
                    if (currentIndex > videoList.size()) {
                        currentIndex = videoList.size() - 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // A new CastPlayer is created on each run, with this instance as its player and
                // session listener, so cast availability reaches onCastSessionAvailable and
                // onCastSessionUnavailable.
                castContext = CastContext.getSharedInstance(context);
                castPlayer = new CastPlayer(castContext);
                castPlayer.addListener(this);
                castPlayer.setSessionAvailabilityListener(this);
                castSession = castContext.getSessionManager().getCurrentCastSession();

                mediaRouter = MediaRouter.getInstance(context);
                routeSelector = new MediaRouteSelector.Builder()
                        .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                        .build();

                Analytics2.getInstance().init(context, videoId);
                Analytics2.getInstance().logEvent(videoId + " - VOD", "contentStart", "", 1);
                analytics = new CastHelper();
                Log.d(TAG, "initializeExoPlayer");

                MobileAds.initialize(context);

                // The interstitial is requested only when the config enables it and gives a
                // non-empty ad unit id. The loaded ad is kept for release to show, and a failed
                // load clears it to null.
                if (getVideoItem(videoId) != null && (getVideoItem(videoId).getVodInterstitialBack()) && getVideoItem(videoId).getVodInterstitialAdId() != null && !getVideoItem(videoId).getVodInterstitialAdId().isEmpty()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(context, getVideoItem(videoId).getVodInterstitialAdId(), adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd loadedAd) {

                                    interstitialAd = loadedAd;
                                    Log.i(TAG, "onAdLoaded");

                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    Log.i(TAG, loadAdError.getMessage());
                                    interstitialAd = null;
                                }
                            });
                }
                // Shows the current entry's thumbnail and a spinner until READY clears them.
                showThumbnail(videoList.get(currentIndex).getThumbnailUrl());

                // HTTP data source whose user agent is built from a fixed prefix and the app's
                // package name.
                dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "Acme VOD Library " + context.getPackageName()));
                // Fresh default track parameters are applied to a new selector each run.
                trackParameters = new DefaultTrackSelector.ParametersBuilder(/* context= */ context).build();

                trackSelector = new DefaultTrackSelector(context);
                trackSelector.setParameters(trackParameters);
                // The extension-decoder preference comes from the hosting activity's intent
                // extras, so the context must be an Activity.
                boolean preferExtensionDecoders =
                        ((Activity) context).getIntent().getBooleanExtra("prefer_extension_decoders", false);
                RenderersFactory renderersFactory =
                        DisplayUtils.buildRenderersFactory(context, preferExtensionDecoders);
                // The ads loader provider returns the adsLoader field at the moment an item with
                // an ad tag is prepared, not the loader that existed when the factory was built.
                // The PlayerView hosts the ad UI.
                DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                        .setAdsLoaderProvider(config -> getAdsLoader(config))
                        .setAdViewProvider(playerView);

                // A surviving shared player is released first. That also releases the previous
                // media session and ads loader and removes the route callback.
                if(player != null){
                    releasePlayer();
                }

                // Seek back and forward buttons step by 10,000 ms, that is, 10 seconds.
                player = new SimpleExoPlayer.Builder(context,renderersFactory)
                        .setMediaSourceFactory(mediaSourceFactory)
                        .setTrackSelector(trackSelector)
                        .setSeekBackIncrementMs(10000)
                        .setSeekForwardIncrementMs(10000)
                        .build();


                playerView.setPlayer(player);


                // IMA needs the player set on the loader before the ad-tagged item is prepared.
                setupPrerollAds(player, context, videoId);
                adsLoader.setPlayer(player);


                // A pre-roll attaches only on a first-time start with a non-empty tag. An empty
                // tag, as set when adsDisabled is true, fails the isEmpty test, so the item is
                // built without an ad tag.
                if (isFirstTime && (getVideoItem(videoId).getVodPrerollAdTag() != null && !getVideoItem(videoId).getVodPrerollAdTag().isEmpty())) {
                    mediaItem = new MediaItem.Builder().setUri(Uri.parse(videoList.get(currentIndex).getVideoUrl()))
                            .setAdTagUri(Uri.parse(getVideoItem(videoId).getVodPrerollAdTag()))
                            .build();
                } else {
                    mediaItem = new MediaItem.Builder().setUri(Uri.parse(videoList.get(currentIndex).getVideoUrl()))
                            .build();
                }


                player.setMediaItem(mediaItem);


                player.prepare();
                // playWhenReady is set again below. The final value is false if the user had
                // paused, otherwise autoPlay.
                player.setPlayWhenReady(autoPlay);
                player.addListener(this);

                playerView.requestLayout();
                playerView.setUseController(true);
                playerView.showController();

                // Restores the saved offset after a network drop or cast end. Zero or negative
                // values keep the default start.
                try {
                    long position = resumePosition;
                    if (position > 0) {
                        player.seekTo(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (pausedByUser) {
                    player.setPlayWhenReady(false);
                } else {
                    player.setPlayWhenReady(autoPlay);
                }

                // Requests audio focus, then starts discovering remote-playback routes so
                // routeCallback receives route changes.
                requestAudioFocus();
                mediaRouter.addCallback(routeSelector, routeCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);

                // Media session connected to the player so system media controls can drive it.
                // releasePlayer and release free it.
                mediaSession = new MediaSessionCompat(context, "com.acme.livemidroll");
                MediaSessionConnector mediaSessionConnector = new MediaSessionConnector(mediaSession);
                mediaSessionConnector.setPlayer(player);
                mediaSession.setActive(true);
                if (player.getPlayWhenReady()) {
                    isPlaybackActive = true;
                }
                // Adds the state and error listener and wires the controller views. Both need the
                // new player, and the controller wiring also needs routeSelector.
                addPlayerListeners(context, playerView);
                initFullScreenButton(context, playerView, playerView.getOverlayFrameLayout(), player, videoId);
                initFullScreenDialog(context);

                // Re-requests audio focus every few seconds while the player is alive
                Handler handler = new Handler();
                final int delay = 3000; //milliseconds
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Focus is requested again only while playWhenReady is true and
                        // audioManager is non-null. pause sets audioManager to null unless
                        // keepAudioFocus is true, which stops the re-requests.
                        if (player != null) {
                            if (player.getPlayWhenReady()) {
                                if (audioManager != null) {
                                    requestAudioFocus();
                                    Log.d(TAG, "audioPostHandler");
                                }
                            }
                            handler.postDelayed(this, delay);
                        }
                    }
                }, delay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after a deferred config load that follows a reconnect. It rebuilds without a
     * pre-roll.
     */
    private void onLoadListenerReady() {
        Log.d(TAG, "call initPlayerManager after setEvvolinLoadListener.");
        removeExtraView();
        initPlayer(false);
    }

    /**
     * The type and reset arguments are not used. On connect, the error view is hidden, and only a
     * change from offline rebuilds the player: through VideoLoader if the config is still loading,
     * directly otherwise. On disconnect, the position is saved and the player is torn down.
     * Example: dropping at 42,000 ms stores 42000, and the rebuild after reconnect seeks there.
     */
    private void onConnectionChanged(int type, boolean state, boolean reset){
        try{
            Log.d(TAG,"call autoPlayOnInternetConnection.");
            if(context != null && playerView != null){
                if(state){
                    if(errorView != null){
                        errorView.setVisibility(View.GONE);
                    }
                    if(!networkAvailable){
                        networkAvailable = true;
                        if(!AppConfig.configReadingCompleted){
                            VideoLoader.fetchChannel(context,videoId);

                            VideoLoader.onLoaded(() -> onLoadListenerReady());
                        }else{
                            Log.d(TAG,"call initPlayerManager from else.");
                            try {
                                removeExtraView();
                                // resetPlayer cleared initializing when the connection dropped, so
                                // this call does rebuild.
                                initPlayer(false);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }


                    }
                }else{
                    networkAvailable = false;
                    if (player != null) {
                        resumePosition = player.getCurrentPosition();
                    }
                    resetPlayer();
                    // An existing error view is shown again; a new one is created only when none
                    // exists yet.
                    if(errorView != null) {
                        errorView.setVisibility(View.VISIBLE);
                    }else{
                        showError(context, playerView,"");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Opening fullscreen requires the player captured when the button was wired to be non-null;
     * closing has no such check.
     */
    private void onFullscreenClicked(SimpleExoPlayer player, Context context,FrameLayout frameLayout,PlayerView mExoPlayerView, View v) {
        try {
            if (!isFullscreen) {
                if (player != null) {
                    openFullscreenDialog(context,frameLayout);
                }
            } else {
                closeFullscreenDialog(context,mExoPlayerView,frameLayout);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches the AudioManager each call, and pauses during a call, a communication session or
     * ringing. pause may set audioManager to null when keepAudioFocus is false, and then the check
     * below skips the request. Otherwise it requests exclusive transient focus on the music stream
     * with one shared listener.
     */
    private void requestAudioFocus(){
        try{
            if (context != null) {
                audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    int androidAudioManagerMode = audioManager.getMode();

                    if (AudioManager.MODE_IN_CALL == androidAudioManagerMode) {
                        if (player != null) {
                            pause();
                        }

                    } else if (AudioManager.MODE_IN_COMMUNICATION == androidAudioManagerMode) {
                        if (player != null) {
                            pause();
                        }

                    } else if (AudioManager.MODE_RINGTONE == androidAudioManagerMode) {
                        if (player != null) {
                            pause();
                        }

                    }
                    if (audioManager != null) {

                        // A single listener is created once and reused for every request, and
                        // that same listener is the one abandonAudioFocus is given.
                        if (focusListener == null) {
                        focusListener = new AudioManager.OnAudioFocusChangeListener() {
                            @Override
                            public void onAudioFocusChange(int focusChange) {
                                try {
                                    // Ducking loss pauses. Transient loss only logs. Permanent
                                    // loss abandons focus and pauses. Gain resumes, which also
                                    // sets pausedByUser back to false. Because these focus pauses
                                    // go through pause, they also set pausedByUser to true.
                                    switch (focusChange) {
                                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                            Log.d(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                                            if (player != null) {
                                                pause();
                                            }
                                            break;
                                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                            Log.d(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
                                            break;
                                        case AudioManager.AUDIOFOCUS_LOSS:
                                            Log.d(TAG, "AUDIOFOCUS_LOSS");
                                            if (audioManager != null) {
                                                audioManager.abandonAudioFocus(this);
                                            }
                                            if (player != null) {
                                                pause();
                                            }
                                            break;
                                        case AudioManager.AUDIOFOCUS_GAIN:
                                            Log.d(TAG, "AUDIOFOCUS_GAIN");
                                            if (player != null) {
                                                resume();
                                            }
                                            break;
                                        default:
                                            Log.d(TAG, "default");
                                            break;
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        };
                        }
                        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);

                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Quality button handler; showQualitySelector applies the guards.
     */
    private void onQualityClicked(View view) {
        showQualitySelector();
    }

    /**
     * Ignores the ad configuration and returns the current loader field, which is the one most
     * recently built by setupPrerollAds.
     */
    private AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        return this.adsLoader;
    }

    /**
     * Deferred first start after the config loads. It requests a pre-roll, and does nothing if
     * this videoId has no config.
     */
    private void initializeOnReady() {

        Log.d(TAG, "call initializeExoPlayer");
        if ((getVideoItem(videoId) != null)) {

            initPlayer(true);
        }
    }

    /**
     * Shows the cast button once devices are available, and never hides it.
     */
    private void onCastStateChanged(int newState) {
        if (newState != CastState.NO_DEVICES_AVAILABLE) {
            if(castButton != null){

                castButton.setVisibility(View.VISIBLE);
            }

        }

    }
    /**
     * Only logs the click; route selection itself is handled by the MediaRouteButton.
     */
    private void onCastClicked(View view) {
        Analytics2.getInstance().logEvent(videoId + " - VOD", "castClicked", "", 1);
    }
    /**
     * Cast play swaps the visible button to pause and starts the remote player.
     */
    private void onCastPlayClicked(View view) {
        pauseButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        castPlayer.setPlayWhenReady(true);

    }
    /**
     * Cast pause swaps the visible button to play and stops the remote player.
     */
    private void onCastPauseClicked(View view) {
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        castPlayer.setPlayWhenReady(false);

    }
    /**
     * Tapping the "Playing on" banner brings the controller back.
     */
    private void onCastControllerClicked(View view) {
        playerView.showController();
    }
    /**
     * Logs the ad error to analytics and the error code to logcat. Content playback is left to the
     * player.
     */
    private static void onPrerollAdError(String videoId, AdErrorEvent adErrorEvent) {
        try {

            Analytics2.getInstance().logEvent(videoId + " - VOD", "adError", "", 1);
            Log.d(TAG, "Preroll Ad Error Event: " + adErrorEvent.getError().getErrorCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad events are logged to analytics. STARTED notifies the listener and clears the overlays.
     * CLICKED pauses the content player. TAPPED resumes it if it was paused. COMPLETED notifies
     * the listener.
     */
    private void onPrerollAdEvent(String videoId,SimpleExoPlayer simpleExoPlayer,AdEvent adEvent) {
        try {

            Log.d(TAG, "Preroll AdEvent: " + adEvent.getType().toString());
            switch (adEvent.getType()) {
                case LOG:
                    Analytics2.getInstance().logEvent(videoId + " - VOD", "adLog", "", 1);
                    Log.d(TAG, "Preroll log error msg:" + adEvent.getAdData().toString());
                    break;
                case AD_BUFFERING:
                    Analytics2.getInstance().logEvent(videoId + " - VOD", "adBuffering", "", 1);

                    break;
                case STARTED:

                    if (getListener() != null) {
                        getListener().onAdStarted(adEvent.getAd());
                    }
                    removeExtraView();
                    Log.d(TAG, "PREROLL ADSTARTED");
                    Analytics2.getInstance().logEvent(videoId + " - VOD", "adImpression", "", 1);
                    break;
                case CLICKED:
                    Analytics2.getInstance().logEvent(videoId + " - VOD", "adClick", "", 1);
                    try {
                        Log.d(TAG, "CLICKED");
                        if (simpleExoPlayer != null) {
                            simpleExoPlayer.setPlayWhenReady(false);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case SKIPPED:
                    Analytics2.getInstance().logEvent(videoId + " - VOD", "adsKIP", "", 1);
                    break;
                case TAPPED:
                    try {
                        if (simpleExoPlayer != null && !simpleExoPlayer.getPlayWhenReady()) {
                            simpleExoPlayer.setPlayWhenReady(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case COMPLETED:
                    Analytics2.getInstance().logEvent(videoId + " - VOD", "adComplete", "", 1);
                    if (getListener() != null) {
                        getListener().onAdCompleted();
                    }
                    break;
                case PAUSED:
                    Analytics2.getInstance().logEvent(videoId + " - VOD", "adPaused", "", 1);
                    break;
                case RESUMED:
                    Analytics2.getInstance().logEvent(videoId + " - VOD", "adResumed", "", 1);
                    break;
                default:
                    break;

            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Lets showQualitySelector open the dialog again.
     */
    private void onQualityDialogDismissed(DialogInterface di) {
        qualityDialogShown = false;
    }

    /**
     * Sets pausedByUser even when there is no player, so a later initPlayer or cast end stays
     * paused. With a player, it pauses the view and the player and stops network monitoring. It
     * also gives up audio focus unless keepAudioFocus is true; clearing audioManager then also
     * stops the timer's re-requests.
     */
    public void pause(){
        try{
            pausedByUser =true;
            if(context != null && playerView != null && player != null) {
                playerView.onPause();
                player.setPlayWhenReady(false);
                NetworkMonitor.getInstance(context).stop();
                if (audioManager != null) {
                    if (!keepAudioFocus) {
                        audioManager.abandonAudioFocus(focusListener);
                        audioManager = null;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Frees the player, media session, ads loader, route callback and audio focus, but keeps
     * context so the object can be rebuilt. Track parameters are saved first. Neither initializing
     * nor the static cast player is reset here.
     */
    public void releasePlayer() {
        try{
            if(context != null){
                if (player != null) {
                    saveTrackParameters();
                    player.release();
                    player = null;
                    isPlaybackActive = false;
                }
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(focusListener);
                }
                if(mediaRouter != null){
                    mediaRouter.removeCallback(routeCallback);
                }

                if (mediaSession != null) {
                    mediaSession.release();
                }
                if (adsLoader != null) {
                    adsLoader.setPlayer(null);
                    adsLoader.release();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears pausedByUser, prepares the player again in case it went idle, resumes the view, turns
     * network monitoring back on, starts playback and asks for audio focus again. It does nothing
     * without a context, view and player.
     */
    public void resume()  {
        try{
            pausedByUser = false;
            if(context != null && playerView != null){
                if (player != null) {
                    player.prepare();

                    playerView.onResume();
                    registerNetworkListener();
                    player.setPlayWhenReady(true);
                    requestAudioFocus();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Not synchronized, unlike getListener.
     */
    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }
    /**
     * Mirror of openFullscreenDialog. It rotates to portrait only from landscape, and restores the
     * control layouts only when a listener is set. It falls back to the passed view when
     * playerView is null, resets both layouts' params, and restores the stable system UI.
     * fullscreenIcon must be set; if it is null, the exception comes after isFullscreen is already
     * false, and it is reported.
     */
    public void closeFullscreenDialog(Context context,PlayerView mExoPlayerView,FrameLayout frameLayout) {
        try {
            Log.d(TAG,"inside closeFullscreenDialog");
            Activity activity = (Activity) context;
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if(getListener() != null){
                    getListener().onFullscreenExit();
                    if(playerView == null){
                        playerView = mExoPlayerView;
                    }

                    if(fullscreenControls != null){
                        playerView.setPadding(0,0,0,0);
                        fullscreenControls.setVisibility(View.GONE);
                    }
                    if(landscapeControls != null){
                        landscapeControls.setVisibility(View.VISIBLE);
                    }
                    if(portraitControls != null){
                        portraitControls.setVisibility(View.VISIBLE);
                    }
                }


            }
            if(playerView == null){
                playerView = mExoPlayerView;
            }

            DisplayUtils.resetLayoutParams(playerView);
            DisplayUtils.resetLayoutParams(frameLayout);
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (activity.getActionBar() != null) {
                activity.getActionBar().show();
            }
            isFullscreen = false;

            fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.fullscreenEnterIcon));
            setFullscreen(false,activity);
        }catch (Exception e){
            Log.e(TAG,"Exception in closeFullscreenDialog with message: "+e.getMessage());
            reportError(e);
            e.printStackTrace();
        }
    }


    /**
     * The caller supplies the layout that openFullscreenDialog hides and closeFullscreenDialog
     * shows again.
     */
    public void setLandscapeControls(RelativeLayout relativeLayout) {
        this.landscapeControls = relativeLayout;
    }

    /**
     * The caller supplies the layout shown only in fullscreen. Its presence also limits the
     * fullscreen height to 86% of the screen.
     */
    public void setFullscreenControls(RelativeLayout relativeLayout) {this.fullscreenControls = relativeLayout;}

    /**
     * The caller supplies the layout hidden in fullscreen and shown again on exit.
     */
    public void setPortraitControls(RelativeLayout relativeLayout) {
        this.portraitControls = relativeLayout;
    }

    /**
     * Below API 24 it returns false. On API 24 and 25 it returns true. From Android O it returns
     * true only when the picture-in-picture app op is allowed for the given package under this
     * process's uid. Any exception yields false.
     */
    public Boolean isPictureInPictureSupported(Context context, String packageName) {
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                AppOpsManager appOpsManager = (AppOpsManager) context
                        .getSystemService(Context.APP_OPS_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return (appOpsManager.checkOpNoThrow(
                            AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                            android.os.Process.myUid(),
                            packageName) == AppOpsManager.MODE_ALLOWED);
                } else {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Switches to remote playback. It binds the cast button, loads the config's live URL on the
     * cast player as an HLS stream starting at its default position, and adds a "Playing on
     * <device>" banner. It then swaps the local controls for cast play and pause, and tears down
     * the local player with resetPlayer. A missing config entry throws at the URL lookup, and the
     * remaining steps are skipped.
     */
    @Override
    public void onCastSessionAvailable() {
        try {
            if (!castSessionActive) {
                playerView.setUseController(true);
                playerView.showController();

                if (castButton != null) {
                    CastButtonFactory.setUpMediaRouteButton(context, castButton);
                    if (castContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                        castButton.setVisibility(View.VISIBLE);
                    }
                    castContext.addCastStateListener(newState -> onCastStateChanged(newState));
                    castButton.setOnClickListener(view -> onCastClicked(view));
                }

                MediaItem castItem = new MediaItem.Builder().setUri(Uri.parse(getVideoItem(videoId).getLiveTvUrl())).setMimeType(MimeTypes.APPLICATION_M3U8).build();
                castPlayer.setMediaItem(castItem, C.TIME_UNSET);
                Analytics2.getInstance().logEvent(videoId + " - VOD", "castPlay", "", 1);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // The banner is created only when none exists. removeExtraView sets the field to
                // null, so a later session builds a new banner with the current device name.
                if (positionText == null) {
                    positionText = new TextView(context);
                    LinearLayout.LayoutParams title = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 72);
                    positionText.setLayoutParams(title);
                    positionText.setPadding(4, 4, 4, 4);
                    positionText.setBackgroundColor(Color.BLACK);
                    positionText.setTextColor(Color.WHITE);
                    positionText.setGravity(Gravity.CENTER);
                    castSession = castContext.getSessionManager().getCurrentCastSession();
                    String castingTo = "Playing on " + castSession.getCastDevice().getFriendlyName();
                    positionText.setText(castingTo);
                    playerView.addView(positionText);

                }
                // Calling showController while the controller is already visible restarts its hide
                // timeout.
                if (playerView.isControllerVisible()) {
                    playerView.showController();
                }

                controlsBar.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                playButton.setOnClickListener(view -> onCastPlayClicked(view));

                pauseButton.setOnClickListener(view -> onCastPauseClicked(view));

                positionText.setOnClickListener(view -> onCastControllerClicked(view));

                fullscreenButton.setVisibility(View.GONE);
                qualityButton.setVisibility(View.GONE);

                durationLabel.setVisibility(View.INVISIBLE);
                timeBar.setVisibility(View.INVISIBLE);
                durationText.setVisibility(View.INVISIBLE);

                resetPlayer();

                if(getListener() != null){
                    getListener().onCastSessionStarted();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores local playback once per instance. It shows the local controls again, copies the
     * cast position only when both the position and the window index are non-zero, and rebuilds
     * without a pre-roll. Example: leaving cast on item 0 at 30 s keeps the old currentIndex and
     * resumePosition, because the window index is 0. The pause is applied again afterwards if the
     * user had paused.
     */
    @Override
    public void onCastSessionUnavailable() {
        try {
            if ((context != null) && !castUnavailable) {
                controlsBar.setVisibility(View.VISIBLE);
                Analytics2.getInstance().logEvent(videoId + " - VOD", "castPlayEnd", "", 1);
                fullscreenButton.setVisibility(View.VISIBLE);
                if(getVideoItem(videoId) != null && getVideoItem(videoId).getSettingsEnabled()){
                    qualityButton.setVisibility(View.VISIBLE);
                }else {
                    qualityButton.setVisibility(View.GONE);
                }

                durationLabel.setVisibility(View.VISIBLE);
                timeBar.setVisibility(View.VISIBLE);
                durationText.setVisibility(View.VISIBLE);

                if (castPlayer.getCurrentPosition() != 0 && castPlayer.getCurrentWindowIndex() != 0) {
                    currentIndex = castPlayer.getCurrentWindowIndex();
                    resumePosition  = castPlayer.getCurrentPosition();

                }
                removeExtraView();
                // Clearing the guard is required because a successful earlier initPlayer left
                // initializing set to true.
                initializing = false;
                initPlayer(false);



                if (pausedByUser) {
                    pause();
                }
                castUnavailable = true;
                castSessionActive = false;
                if(getListener() != null){
                    getListener().onCastSessionEnded();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read by pause, to keep focus, and by release, to skip the interstitial.
     */
    public void setKeepAudioFocus(boolean flag) {
        try {
            keepAudioFocus = flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final teardown. Before releasing the player it shows the loaded interstitial, if
     * keepAudioFocus is false and playback reached the configured threshold. Example: a threshold
     * of 30 seconds means 30,000 ms, so a position of 45,000 ms shows the ad. It then frees the
     * same resources as releasePlayer and clears context, after which the guarded methods do
     * nothing.
     */
    public void release() {
        try {
            if (context != null) {
                if (player != null) {
                    try {
                        if (interstitialAd != null && !keepAudioFocus && getVideoItem(videoId) != null && player.getCurrentPosition() >= getVideoItem(videoId).getInterstitialDurationSecs()*1000 ) {
                            interstitialAd.show((Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    player.release();
                    player = null;
                    isPlaybackActive = false;
                }
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(focusListener);
                }
                if(mediaRouter != null){
                    mediaRouter.removeCallback(routeCallback);
                }

                if (mediaSession != null) {
                    mediaSession.release();
                }
                if (adsLoader != null) {
                    adsLoader.setPlayer(null);
                    adsLoader.release();
                }
                if (context != null) {
                    context = null;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Intentionally a no-op hook for callers.
     */
    public void onDetached() {
        // Do nothing.
    }


    /**
     * The remaining overrides only defer to the Player.Listener defaults. This instance is
     * registered on the local player and the cast player but reacts to neither through them.
     */
    @Override
    public void onEvents(Player player1, Player.Events events) {
        Player.Listener.super.onEvents(player1, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onCues(List<Cue> cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    /**
     * Not the handler that drives playback. State changes and errors are handled by the anonymous
     * listener added in addPlayerListeners.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }
}
