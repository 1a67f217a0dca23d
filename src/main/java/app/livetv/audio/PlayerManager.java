package app.livetv.audio;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.RemotePlaybackClient;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;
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
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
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
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.gson.Gson;
import com.evvolin.activity.LandScapeModeActivity;
import com.evvolin.activity.RecyclePlayerActivity;
import com.evvolin.screen_handler.UpdateServices;

import analytics.Analytics2;

import cast.CastHelper;
import cast.CastMediaInfo;

import config.AppConfig;

import dialog.QualityDialog;

import app.model.VideoToken;

import media.VideoLoader;
import network.NetworkMonitor;

import playback.PlayerEventCallback;

import ui.DisplayUtils;
import ui.DrawableIds;
import ui.ViewIds;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * All Player.Listener overrides on this class only forward to the interface defaults, so
 * registering this instance on a player adds no behaviour; the content logic lives in the separate
 * listener that attachPlayerListener installs. The SessionAvailabilityListener side switches
 * playback between the local ExoPlayer and the cast player when a cast session appears or goes
 * away.
 */
public class PlayerManager implements Player.Listener, SessionAvailabilityListener {
    private static final String TAG = PlayerManager.class.getSimpleName() + "PD--";
    /**
     * Static, so it is shared by every instance. It is false only while audio-only playback has
     * replaced video (set by playAudioFromVideo) and true again after the constructor,
     * initPlayerManager or playVideoFromAudio. The config callback, network recovery and cast
     * session handling rebuild or show video only while it is true.
     */
    public static boolean videoEnabled = true;
    /**
     * Public and static, so one cast player exists per process. initPlayerManager and
     * initCastPlayer release the previous one through releaseCastPlayer before storing a new
     * CastPlayer bound to the shared CastContext.
     */
    public static CastPlayer castPlayer;
    /**
     * Static, so a new PlayerManager sees the player of an earlier one. initPlayer releases any
     * existing instance before building its own, and release, releaseInternal and resetPlayer set
     * it back to null; the rebuild paths test it for null to decide whether to build a fresh
     * player.
     */
    private static SimpleExoPlayer exoPlayer = null;
    /**
     * Static and read through the synchronized getStatsListener, so the listener set on any
     * instance receives the events of all of them. Most call sites check it for null before each
     * call.
     */
    private static PlayerEventCallback statsListener;
    /**
     * Last remote-playback route reported by routeCallback, set on both selection and unselection.
     */
    private static MediaRouter.RouteInfo castRoute;
    /**
     * Set by playVideoFromAudio and not cleared anywhere in this class, so once the user has come
     * back from audio mode every later initPlayer call on the fallback URL builds the content item
     * without the preroll ad tag for the rest of the process.
     */
    private static boolean playingFromAudio = false;
    /**
     * Registered by initPlayerManager and initCastPlayer with the remote-playback selector and
     * removed by releaseCastPlayer and release. Only routes that support the remote-playback
     * category touch castRoute.
     */
    private final MediaRouter.Callback routeCallback =
            new MediaRouter.Callback() {
                @Override
                public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
                    Log.d(TAG, "onRouteSelected: route=" + route);
                    try {
                        if (route.supportsControlCategory(
                                MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)) {
                            castRoute = route;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
                    Log.d(TAG, "onRouteUnselected: route=" + route);
                    try {
                        if (route.supportsControlCategory(
                                MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)) {
                            // A route was already stored, so the remote playback client for the
                            // earlier route is released and dropped before the new route is
                            // stored.
                            if (castRoute != null) {
                                if (remotePlaybackClient != null) {
                                    remotePlaybackClient.release();
                                    remotePlaybackClient = null;
                                }
                            }
                            castRoute = route;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
    /**
     * Built by preFetchMidroll: the live stream URL with the current midroll or VMAP ad tag
     * attached; playMidroll loads it into the player to run the ad.
     */
    MediaItem adMediaItem;
    /**
     * Built by initPlayer: the live stream, with the preroll ad tag attached unless initPlayer's
     * rules drop it.
     */
    MediaItem contentMediaItem;
    /**
     * The URL initPlayer started with; onFullscreenClick hands it to the landscape activity as the
     * "URL" extra.
     */
    String playbackUrl = "";
    /**
     * One IMA loader slot shared by the preroll (setupPrerollAds) and midroll (preFetchMidroll)
     * setups. The three provide*AdsLoader methods return whatever this field holds at the moment a
     * media source asks, so whichever setup stored it last serves the ad tag.
     */
    private ImaAdsLoader adsLoader;
    /**
     * Handler of the current polling loop; replaced on each startPollingForMidroll call and
     * cleared of callbacks by stopPolling.
     */
    private Handler pollingHandler;
    private MediaRouter mediaRouter;
    private MediaRouteSelector routeSelector;
    private RemotePlaybackClient remotePlaybackClient;
    private CastHelper castItemFactory;
    private AdsManager adsManager;
    /**
     * Set when a preroll or midroll ad is clicked; isPipAllowed returns false while it is set, and
     * resumePlayer clears it.
     */
    private boolean adClicked;
    private PlayerView playerView;
    private RelativeLayout.LayoutParams playerLayoutParams;
    private InterstitialAd interstitialAd;
    private FrameLayout controlsFrame;
    private MediaRouteButton castButton;
    private ImageView fullscreenIcon;
    private TextView liveButton;
    private TextView liveAudioLabel;
    private ImageView audioOnlyIcon;
    private ProgressBar loadingBar;
    private ImageView qualityButton;
    private ImageView videoToAudioButton;
    private ImageView audioToVideoButton;
    private ImageView playButton;
    private ImageView pauseButton;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private DefaultTrackSelector.Parameters trackParameters;
    private DefaultTrackSelector.ParametersBuilder trackParamsBuilder;
    private RelativeLayout controlView;
    private TextView midrollLoading = null;
    private TextView errorView = null;
    private TextView castStatusView = null;
    private WebView webView;
    private DataSource.Factory dataSourceFactory;
    private DefaultTrackSelector trackSelector;
    private boolean playEventSent;
    private LinearLayout castControlsLayout;
    /**
     * Boolean.FALSE used as the initial value of several Boolean fields; nothing in this class
     * assigns it.
     */
    private Boolean falseFlag = Boolean.FALSE;
    private Activity activity;
    /**
     * Set to true only by checkNetworkType on a 2G connection; the content listener then never
     * starts midroll polling.
     */
    private Boolean networkSlow = falseFlag;
    /**
     * Non-null while audio-only playback runs; created by playAudioFromVideo and released by
     * releaseAudioPlayer, release, releaseInternal and resetPlayer. The initPlayer watchdog keeps
     * rescheduling itself while it exists.
     */
    private AudioPlayerManager audioOnlyPlayer = null;
    /**
     * True from startPollingForMidroll until stopPolling cancels the loop. Every caller checks it
     * first so that only one polling loop is started at a time.
     */
    private boolean pollingActive = false;
    /**
     * Set to true by the content listener the first time it handles ready-and-playing content, so
     * that one-time block (analytics, controller, audio focus, cast button) does not run again.
     * initPlayer, resumeContent, resumeAfterPrerollFail and the VMAP end-of-break paths set it
     * back to false so the block runs once more after each reload.
     */
    private Boolean adPlaying = falseFlag;
    /**
     * False while a midroll break has taken content off screen, true once content is back. The
     * "s=ad_e" marker only tears a break down when this is false, which keeps a stray end marker
     * from reloading running content.
     */
    private boolean liveContentPlaying = true;
    private boolean castPlayStarted = false;
    /**
     * True from a start marker in handleAdMarker until the end marker, picture-in-picture entry,
     * or a teardown that finds an ad loader. While true, no new break starts, polling is not
     * started by the content listener, and resumePlayer restarts polling after 100 ms instead of
     * seeking.
     */
    private boolean midrollActive = false;
    /**
     * True between the preroll's STARTED event and its COMPLETED, SKIPPED,
     * CONTENT_RESUME_REQUESTED or ALL_ADS_COMPLETED event; resumePlayer skips the jump to the live
     * edge while it is set so the preroll is not skipped.
     */
    private boolean prerollActive = false;
    /**
     * Number of ads played in the current tag-list break; handleAdMarker zeroes it at break start
     * and playNext ends the break once it reaches getMaxMidrollAds.
     */
    private int adBreakCount = 0;
    /**
     * Index into the channel's midroll ad tag list; zeroed at break start and advanced modulo the
     * list size by preFetchMidroll after each tag is used.
     */
    private int cueIndex = 0;
    private long resumePosition;
    private CastContext castContext;
    /**
     * Set once setupWebView has finished; exitFullscreen does nothing while it is true.
     */
    private Boolean webViewReady = falseFlag;
    /**
     * URL passed to the constructor. When it is non-empty it is used instead of the config's
     * fallback URL by every load path, including casting.
     */
    private String streamUrl = "";
    /**
     * Last URL handed to the video player; playAudioFromVideo passes it to AudioPlayerManager so
     * audio continues the same stream, token included.
     */
    private String currentUrl = "";
    /**
     * Once-only guard for the tail of initPlayerManager and initCastPlayer. playVideoFromAudio and
     * reinitPlayer clear it so the full setup can run again.
     */
    private boolean playerInitCalled = false;
    /**
     * Once-only guard for initPlayer. release, releaseInternal, resetPlayer, network recovery and
     * the end of a cast session clear it before they rebuild; a rebuild that leaves it set returns
     * early.
     */
    private boolean initCalled = false;
    private String channelName;
    private app.model.AppConfig channelConfig;
    /**
     * Tracks the last connectivity report. showError picks the network or player error text by it,
     * and the error overlay's tap only retries while it is true.
     */
    private boolean networkAvailable = true;
    /**
     * Preset to true by initPlayer, set again when a midroll ad starts, and cleared by
     * releaseInternal and resetPlayer. A midroll ALL_ADS_COMPLETED only moves the break on while
     * it is true.
     */
    private boolean midrollAdActive = false;
    /**
     * Played duration recorded when the preroll hands back to content; getPlayedDuration subtracts
     * it so the interstitial threshold counts content time only.
     */
    private long prerollOffset = 0;
    private long playOffset = 0;
    private RelativeLayout headerContainer = null;
    private RelativeLayout contentContainer = null;
    private RelativeLayout landscapeContainer = null;
    /**
     * Set by enterFullscreen and cleared by exitFullscreen; onFullscreenClick uses it to choose
     * between opening the landscape activity and exiting fullscreen.
     */
    private Boolean isFullscreen = falseFlag;
    private RequestQueue requestQueue;
    /**
     * True while the web page shows its own fullscreen video view. Leaving picture-in-picture uses
     * it to size the WebView wrapper at 86 % of screen height with immersive UI, or at 32 %
     * otherwise.
     */
    private boolean webFullscreen;
    /**
     * Position at which content first played; the baseline that getPlayedDuration subtracts. Zero
     * means not yet recorded, and getPlayedDuration fills it from the current position in that
     * case.
     */
    private long liveStartPosition = 0;
    private MediaSessionCompat mediaSession;
    /**
     * Set by every pausePlayer call, including those from audio focus loss and the call-mode
     * check, and cleared by resumePlayer and by ready-and-playing content. While set, polling is
     * not started and every rebuild path pauses the fresh player right after starting it.
     */
    private boolean pausedByUser = false;
    /**
     * Keeps a second quality dialog from opening while one is showing; cleared when the dialog is
     * dismissed.
     */
    private boolean qualityDialogShown;
    /**
     * Set on each BUFFERING state so the next READY logs "resume" rather than "play_"; cleared on
     * READY and ENDED.
     */
    private boolean resumedFromPause = false;
    /**
     * Mirrors the last onPipModeChanged value. While true no midroll break starts, polling stops,
     * and pausePlayer keeps audio focus.
     */
    private boolean inPipMode = false;
    /**
     * Bookkeeping for the loading bar, separate from its real visibility. The initPlayer watchdog
     * only hides a still-visible bar while this is false.
     */
    private boolean progressVisible = false;
    private AudioManager audioManager;
    /**
     * Listener installed by the latest attachPlayerListener call, kept so the next call can remove
     * it from the player.
     */
    private Player.Listener contentListener;

    /**
     * Does nothing unless both the activity and the view are non-null. It resets the shared flags,
     * starts network observation and shows the spinner, then takes one of three paths: a
     * backgrounded activity goes through initCastPlayer; unread config starts a fetch and
     * continues in onConfigLoaded; otherwise a WebView channel gets the page and any other
     * channel, including an unknown one, goes to initPlayerManager. An unknown channel name ends
     * in initPlayerManager's "check channelName" toast.
     */
    public PlayerManager(Activity activity, PlayerView playerView, String channelName, app.model.AppConfig channelConfig, String streamUrl) {
        if (activity != null && playerView != null) {
            try {
                this.channelName = channelName;
                this.streamUrl = streamUrl;
                this.channelConfig = channelConfig;
                this.activity = activity;
                this.playerView = playerView;
                videoEnabled = true;
                inPipMode = false;
                pausedByUser = false;
                adClicked = false;
                // Cleared here because resumeContent, resumeAfterPrerollFail, reinitPlayer and
                // network recovery all stop once release has set it; a new instance must be
                // allowed to rebuild.
                AppConfig.released = falseFlag;
                observeNetworkState();
                showLoadingBar(this.playerView, this.activity);
                // While the recycling activity reports it is in the background, initCastPlayer
                // sets up the player with ads off and without the interstitial or token fetch.
                if (RecyclePlayerActivity.isInBackground) {
                    initCastPlayer();
                } else {
                    if (!AppConfig.configReadingCompleted) {
                        VideoLoader.fetchChannel(this.activity, this.channelName);
                        // The callback is registered after the fetch starts; onConfigLoaded then
                        // repeats the WebView-or-player choice made in the else branch below.
                        VideoLoader.onLoaded(PlayerManager.this::onConfigLoaded);
                    } else {
                        if (videoEnabled) {
                            Log.d(TAG + "PD", "call initPlayerManager from else.");
                            if (getChannelConfig(this.channelName) != null && getChannelConfig(this.channelName).getWebViewEnabled()) {
                                setupWebView(this.playerView, this.activity);
                            } else {
                                initPlayerManager(this.playerView, this.activity, this.channelName);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Analytics2.getInstance().logException(this.channelName, "PlayerManager", e.getLocalizedMessage(), 1);
                Log.e(TAG, "" + e);
            }
        }
    }

    /**
     * Looks the channel up in the shared AppConfig map on every call, so callers see a config that
     * was replaced in the map at any time; an unknown name, or any exception from the lookup,
     * yields null.
     */
    private app.model.AppConfig getChannelConfig(String channelName) {
        app.model.AppConfig config = null;
        try {
            config = AppConfig.channelConfigs.get(channelName);
            return config;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Each call replaces the listener added by the previous call. After repeated calls from
     * resumeContent, playNext, startMidroll or resumeAfterPrerollFail, every event runs this body
     * once, including the analytics.
     */
    private void attachPlayerListener(final Context context, PlayerView playerView, final SimpleExoPlayer exoPlayer, final String channelName) {
        Log.d(TAG, "inside handlePlayerEventListener");
        if (contentListener != null) {
            exoPlayer.removeListener(contentListener);
        }
        contentListener = new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(final int state) {
                Log.d(TAG, "onPlayerStateChanged");
                try {
                    if (getStatsListener() != null) {
                        try {
                            String playbackState = "";
                            switch (state) {
                                case Player.STATE_IDLE:
                                    playbackState = "STATE_IDLE";
                                    // An IDLE player during a midroll break clears the break's
                                    // loading message and the spinner.
                                    if (midrollActive) {
                                        hideMidrollLoading();
                                        if (loadingBar != null) {
                                            hideProgressBar();
                                            progressVisible = false;
                                        }
                                    }
                                    break;
                                case Player.STATE_BUFFERING:
                                    playbackState = "STATE_BUFFERING";
                                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "buffer", "", 1);
                                    // With VMAP midrolls the spinner stays hidden while the stream
                                    // buffers during a break; in every other case buffering only
                                    // marks progressVisible, without showing the bar here.
                                    if (midrollActive && getChannelConfig(channelName) != null && getChannelConfig(channelName).getVmapEnabled()) {
                                        if (loadingBar != null) {
                                            hideProgressBar();
                                            progressVisible = false;
                                        }
                                    } else {
                                        if (loadingBar != null) {
                                            progressVisible = true;
                                        }
                                    }
                                    break;
                                // READY always hides the spinner, and shows the quality button
                                // when the channel enables settings.
                                case Player.STATE_READY:
                                    hideProgressBar();
                                    progressVisible = false;
                                    if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getSettingsEnabled()) {
                                        qualityButton.setVisibility(View.VISIBLE);
                                    }
                                    playbackState = "STATE_READY";
                                    break;
                                case Player.STATE_ENDED:
                                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "end", "", 1);
                                    playbackState = "STATE_ENDED";
                                    break;
                            }
                            // The boolean tells the stats listener whether the player reached
                            // READY; the string is the state's name, or empty for any state not
                            // listed in the switch.
                            getStatsListener().onPlayerStateChanged(state == Player.STATE_READY, playbackState);

                            // Content that is ready and actually playing clears pausedByUser,
                            // which lets polling start again, and reports content playing; any
                            // other state outside an ad reports content not playing.
                            if (state == Player.STATE_READY && exoPlayer != null && exoPlayer.isPlaying() && !exoPlayer.isPlayingAd()) {
                                if (state == Player.STATE_READY) {
                                    pausedByUser = false;
                                    if (getStatsListener() != null) {
                                        getStatsListener().onContentPlaying();
                                    }
                                }
                            } else if (exoPlayer != null && !exoPlayer.isPlayingAd()) {
                                if (getStatsListener() != null) {
                                    getStatsListener().onContentNotPlaying();
                                }
                            }
                            // The same split for ads: an ad playing while ready hides the spinner
                            // and reports onAdPlaying, and any other state during an ad reports
                            // onAdNotPlaying.
                            if (exoPlayer != null && state == Player.STATE_READY && exoPlayer.isPlaying() && exoPlayer.isPlayingAd()) {
                                if (state == Player.STATE_READY) {
                                    pausedByUser = false;
                                    hideProgressBar();
                                    if (getStatsListener() != null) {
                                        getStatsListener().onAdPlaying();
                                    }
                                }
                            } else if (exoPlayer != null && exoPlayer.isPlayingAd() && getStatsListener() != null) {
                                getStatsListener().onAdNotPlaying();
                            }
                        } catch (Exception e) {
                            Analytics2.getInstance().logException(channelName, "onPlayerStateChanged", e.getLocalizedMessage(), 1);
                            Log.d(TAG, "onPlayerStateChanged: " + e);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (exoPlayer != null) {
                        try {
                            // Because this block sets adPlaying to true below, it runs once per
                            // load of content; it runs again only after a path that resets
                            // adPlaying, such as resumeContent or initPlayer.
                            if (!exoPlayer.isPlayingAd() && exoPlayer.isPlaying() && !adPlaying && state == Player.STATE_READY) {
                                hideProgressBar();

                                long duration = PlayerManager.exoPlayer.getDuration();
                                // getDuration is in milliseconds and toSeconds truncates, so a
                                // 90500 ms window is logged as 90 seconds.
                                long totalWatchDurationInSecs = TimeUnit.MILLISECONDS.toSeconds(duration);
                                String channelNameCaps = "totalLiveWatchDurationSecs_" + channelName;
                                Analytics2.getInstance().logEvent(channelName + " - LIVE", channelNameCaps, channelName, totalWatchDurationInSecs);

                                // The first time after a load logs play_<channel>; later passes
                                // log resume. playEventSent is cleared by initPlayer and
                                // playVideoFromAudio.
                                if (!playEventSent) {
                                    String cName = "play_" + channelName;
                                    Analytics2.getInstance().logEvent(channelName + " - LIVE", cName, channelName, 1);
                                    playEventSent = true;
                                } else {
                                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "resume", "", 1);
                                }
                                Log.d(TAG, "LiveTV Play");
                                adPlaying = true;
                                playerView.setUseController(true);
                                // Baseline for getPlayedDuration, taken when content first plays
                                // after a load.
                                liveStartPosition = exoPlayer.getCurrentPosition();
                                // Also pauses at once if the audio mode is one of the modes
                                // requestAudioFocus checks, since that path calls pausePlayer.
                                requestAudioFocus(context);
                                if (loadingBar != null) {
                                    hideProgressBar();
                                    progressVisible = false;
                                }
                                playerView.showController();

                                if (castButton != null) {
                                    Log.d(TAG, "LiveTV Play mExoCastIcon");
                                    // The route button is wired to the Cast framework and shown
                                    // only when a cast device can be found.
                                    CastButtonFactory.setUpMediaRouteButton(context, castButton);
                                    if (castContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                                        castButton.setVisibility(View.VISIBLE);
                                        Log.d(TAG, "LiveTV Play mExoCastIcon" + castContext.getCastState());
                                    }
                                    // Adds a further cast state listener each time this block
                                    // runs; these listeners only ever show the button, never hide
                                    // it.
                                    castContext.addCastStateListener(i -> showCastButton(i));
                                }
                            }
                            // Midroll polling starts only for steady content: no ad or break
                            // running, a network that is not 2G, midroll tags enabled for the
                            // channel, no loop already running and no user pause. The first poll
                            // fires 15 s later, then every 3 s.
                            if (!exoPlayer.isPlayingAd() && exoPlayer.isPlaying() && state == Player.STATE_READY && !networkSlow && !falseFlag
                                    && !midrollActive && getChannelConfig(channelName) != null && !getChannelConfig(channelName).getDisableMidrollAdTags()
                                    && !pollingActive && !pausedByUser) {
                                startPollingForMidroll(exoPlayer, channelName, 15000);
                            }
                        } catch (Exception e) {
                            Analytics2.getInstance().logException(channelName, "onPlayerStateChanged", e.getLocalizedMessage(), 1);
                            Log.e(TAG, "onPlayerStateChanged: " + e);
                        }
                    } else {
                        resumeAfterPrerollFail(context, channelName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Enabled state follows whether the track selector offers a choice for the current
                // tracks.
                updateQualityButton();
                try {
                    if (liveButton != null) {
                        // Within 30 s of the window end the live button shows as active and white,
                        // otherwise as inactive and grey.
                        if (isNearEnd(exoPlayer)) {
                            liveButton.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.liveActive, 0, 0, 0);
                            liveButton.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            liveButton.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.liveInactive, 0, 0, 0);
                            liveButton.setTextColor(Color.parseColor("#B6B6B6"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every READY logs the watch-duration metric and either play_<channel> or resume,
                // chosen by resumedFromPause from the last BUFFERING; this runs independently of
                // the one-time block above.
                if (state == Player.STATE_READY) {
                    hideProgressBar();

                    long duration = PlayerManager.exoPlayer.getDuration();
                    long totalWatchDurationInSecs = TimeUnit.MILLISECONDS.toSeconds(duration);
                    String channelNameCaps = "totalLiveWatchDurationSecs_" + channelName;
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", channelNameCaps, channelName, totalWatchDurationInSecs);

                    if (resumedFromPause) {
                        resumedFromPause = false;
                        Analytics2.getInstance().logEvent(channelName + " - LIVE", "resume", "", 1);
                    } else {
                        String cName = "play_" + channelName;
                        Analytics2.getInstance().logEvent(channelName + " - LIVE", cName, channelName, 1);
                    }

                }
                // Each rebuffer is logged as a pause and arms resumedFromPause, so BUFFERING
                // followed by READY is logged as pause then resume.
                if (state == Player.STATE_BUFFERING) {
                    resumedFromPause = true;
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "pause", "", 1);
                }

                if (state == Player.STATE_ENDED) {
                    resumedFromPause = false;
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "end", "", 1);
                }
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                try {
                    Log.d(TAG, "error.type: " + error.getErrorCodeName() + " with message: " + error.getMessage());
                    if (getStatsListener() != null) {
                        getStatsListener().onPlayerError(error);
                    }
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "playerError_", error.getMessage(), error.errorCode);
                    switch (error.errorCode) {
                        case PlaybackException.ERROR_CODE_UNSPECIFIED:
                            Log.d(TAG, "TYPE_UNSPECIFIED: " + error.getLocalizedMessage());
                            if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getPlayerErrorMessage() != null && !getChannelConfig(channelName).getPlayerErrorMessage().isEmpty()) {
                                showError(context, playerView, channelName, getChannelConfig(channelName).getPlayerErrorMessage() + "\n(TYPE_SOURCE)");
                            } else {
                                showError(context, playerView, channelName, "");
                            }
                            break;
                        case PlaybackException.ERROR_CODE_REMOTE_ERROR:
                            Log.d(TAG, "TYPE_REMOTE: " + error.getLocalizedMessage());
                            if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getPlayerErrorMessage() != null && !getChannelConfig(channelName).getPlayerErrorMessage().isEmpty()) {
                                showError(context, playerView, channelName, getChannelConfig(channelName).getPlayerErrorMessage() + "\n(TYPE_SOURCE)");
                            } else {
                                showError(context, playerView, channelName, "");
                            }
                            break;
                        case PlaybackException.ERROR_CODE_TIMEOUT:
                            Log.d(TAG, "TYPE_TIMEOUT: " + error.getLocalizedMessage());
                            if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getPlayerErrorMessage() != null && !getChannelConfig(channelName).getPlayerErrorMessage().isEmpty()) {
                                showError(context, playerView, channelName, getChannelConfig(channelName).getPlayerErrorMessage() + "\n(TYPE_SOURCE)");
                            } else {
                                showError(context, playerView, channelName, "");
                            }
                            break;
                        case PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE:
                            Log.d(TAG, "TYPE_SOURCE: " + error.getLocalizedMessage());
                            if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getPlayerErrorMessage() != null && !getChannelConfig(channelName).getPlayerErrorMessage().isEmpty()) {
                                showError(context, playerView, channelName, getChannelConfig(channelName).getPlayerErrorMessage() + "\n(TYPE_SOURCE)");
                            } else {
                                showError(context, playerView, channelName, "");
                            }
                            break;
                        case PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS:
                            Log.d(TAG, "TYPE_BAD_HTTP_STATUS: " + error.getLocalizedMessage());
                            if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getPlayerErrorMessage() != null && !getChannelConfig(channelName).getPlayerErrorMessage().isEmpty()) {
                                showError(context, playerView, channelName, getChannelConfig(channelName).getPlayerErrorMessage() + "\n(TYPE_SOURCE)");
                            } else {
                                showError(context, playerView, channelName, "");
                            }
                            break;
                        default:
                            Log.d(TAG, "Some Error with Player " + error.getMessage());
                            showError(context, playerView, channelName, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                Analytics2.getInstance().logEvent(channelName + " - LIVE", "playerLoad", "", 1);
                Player.Listener.super.onIsLoadingChanged(isLoading);
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                Log.d(TAG, "inside onPositionDiscontinuity and isLivePlaying: " + liveContentPlaying);
                try {
                    if (exoPlayer != null) {
                        if (!exoPlayer.isPlayingAd() && exoPlayer.isPlaying() && !adPlaying) {
                            if (loadingBar != null) {
                                hideProgressBar();
                                progressVisible = false;
                            }

                            long duration = PlayerManager.exoPlayer.getDuration();
                            long totalWatchDurationInSecs = TimeUnit.MILLISECONDS.toSeconds(duration);
                            String channelNameCaps = "totalLiveWatchDurationSecs_" + channelName;
                            Analytics2.getInstance().logEvent(channelName + " - LIVE", channelNameCaps, channelName, totalWatchDurationInSecs);

                            if (!playEventSent) {
                                String cName = "play_" + channelName;
                                Analytics2.getInstance().logEvent(channelName + " - LIVE", cName, channelName, 1);
                                playEventSent = true;
                            } else {
                                Analytics2.getInstance().logEvent(channelName + " - LIVE", "resume", "", 1);
                            }
                            Log.d(TAG, "LiveTV Play");
                            adPlaying = true;
                            playerView.setUseController(true);
                            requestAudioFocus(context);
                            playerView.showController();

                            if (castButton != null) {
                                CastButtonFactory.setUpMediaRouteButton(context, castButton);
                                if (castContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                                    castButton.setVisibility(View.VISIBLE);
                                }
                                castContext.addCastStateListener(i -> updateCastButtonVisibility(i));
                            }
                        }
                    } else {
                        resumeAfterPrerollFail(context, channelName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Cast state 1 hides the button and any other state shows it.
            private void updateCastButtonVisibility(int i) {
                if (i != 1) {
                    if (castButton != null) {
                        castButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (castButton != null) {
                        castButton.setVisibility(View.GONE);
                    }
                }
            }

            // Only ever shows the button; state 1 leaves it as it is.
            private void showCastButton(int i) {
                if (i != 1) {
                    if (castButton != null) {
                        castButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                try {
                    Object manifest = PlayerManager.exoPlayer.getCurrentManifest();
                    if (manifest != null && getChannelConfig(channelName) != null && getChannelConfig(channelName).getMidrollVia().contains("scte35")) {
                        HlsManifest hlsManifest = (HlsManifest) manifest;
                        for (int i = 0; i < hlsManifest.mediaPlaylist.segments.size(); i++) {
                            try {
                                // The first segment after the playback position decides whether an SCTE-35 break is running.
                                if (hlsManifest.mediaPlaylist.segments.get(i).relativeStartTimeUs > PlayerManager.exoPlayer.getCurrentPosition() * 1000L) {
                                    if (hlsManifest.mediaPlaylist.tags.toString().contains("CUE-OUT")) {
                                        int cueOut = findCueOutIndex(hlsManifest.mediaPlaylist);
                                        int cueIn = findCueInIndex(hlsManifest.mediaPlaylist);
                                        // The break counts as running when the segment just before
                                        // the playback position starts at or after the CUE-OUT
                                        // segment and before any CUE-IN segment. Example: segments
                                        // start at 0, 6, 12, 18 s with CUE-OUT at index 1 and no
                                        // CUE-IN (-1); at 13 s, i is 3 and the previous segment
                                        // starts at 12 s, which is at or after 6 s, so a break is
                                        // reported and started.
                                        if (cueOut != 0 && cueOut > cueIn) {
                                            List<HlsMediaPlaylist.Segment> segments = hlsManifest.mediaPlaylist.segments;
                                            int previous = i - 1;
                                            if (segments.get(previous).relativeStartTimeUs >= segments.get(cueOut).relativeStartTimeUs
                                                    && (cueIn <= 0 || segments.get(previous).relativeStartTimeUs < segments.get(cueIn).relativeStartTimeUs)) {
                                                // Tells the stats listener a break is running, then
                                                // starts it; handleAdMarker ignores this while a
                                                // break is already active.
                                                getStatsListener().onScteAdBreak(true);
                                                handleAdMarker("ad_scte", PlayerManager.exoPlayer, channelName);
                                                return;
                                            }
                                            getStatsListener().onScteAdBreak(false);
                                        }
                                        return;
                                    }
                                    getStatsListener().onScteAdBreak(false);
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCues(List<Cue> cues) {
            }

            @Override
            public void onMetadata(Metadata metadata) {
            }
        };
        // Registered last, so the next call to attachPlayerListener removes exactly this instance.
        exoPlayer.addListener(contentListener);

    }


    /**
     * Full foreground setup. Every call starts UpdateServices, replaces any cast player
     * (VodPlayer's and this class's) with a new one bound to the shared CastContext, and registers
     * route discovery. The rest runs once per playerInitCalled and only after config is read: it
     * loads an optional interstitial, then either fetches a token URL or copies the live URL into
     * the fallback URL, and finally calls initPlayer with ads allowed.
     */
    private void initPlayerManager(PlayerView playerView, final Context context, final String channelName) {
        Log.d(TAG + "PD", "inside initPlayerManager");
        Log.e("channelName", channelName);
        try {
            if (getChannelConfig(channelName) != null && context != null && playerView != null) {
                videoEnabled = true;
                networkAvailable = true;
                AppConfig.released = false;
                resumePosition = 0;
                try {
                    Intent intent = new Intent(activity, UpdateServices.class);
                    activity.startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (VodPlayer.castPlayer != null) {
                    VodPlayer.castPlayer.release();
                }
                // Releases this class's previous cast player and ends any current cast session
                // before the new CastPlayer takes the static slot.
                releaseCastPlayer();
                Analytics2.getInstance().init(context, channelName);
                Analytics2.getInstance().logEvent(channelName + " - LIVE", "contentStart", "", 1);
                castContext = CastContext.getSharedInstance(activity);
                castPlayer = new CastPlayer(castContext);
                // This instance receives the cast player's events and its session availability
                // changes.
                castPlayer.addListener(this);
                castPlayer.setSessionAvailabilityListener(this);

                mediaRouter = MediaRouter.getInstance(activity);
                routeSelector =
                        new MediaRouteSelector.Builder()
                                .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                                .build();
                castItemFactory = new CastHelper();
                Log.d(TAG, "isConfigReadingCompleted: " + AppConfig.configReadingCompleted);
                observeNetworkState();
                // The discovery flag makes the router actively scan for remote-playback routes
                // while the callback is registered; releaseCastPlayer and release remove it.
                mediaRouter.addCallback(
                        routeSelector,
                        routeCallback,
                        MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
                MobileAds.initialize(context);
                // Cast and route setup above runs on every call; the player setup below runs only
                // once per playerInitCalled.
                if (playerInitCalled) {
                    Log.d(TAG + "PD", "returning from initPlayerManager since initPlayerManagerCalled is true");
                    return;
                }
                // With config not yet read, this starts the fetch and returns without setting
                // playerInitCalled, so a later call can still run the rest of the setup.
                if (!AppConfig.configReadingCompleted) {
                    VideoLoader.fetchChannel(context, this.channelName);
                    return;
                }
                playerInitCalled = true;

                checkNetworkType(channelName);
                // The user agent names the library and the host app's package.
                dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "Evvolin Library " + context.getPackageName()));
                // The interstitial is only loaded here; release decides whether to show it, based
                // on played time.
                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getLiveTvInterstitialBack()) {
                    if (getChannelConfig(channelName).getLiveTvInterstitialAdId() != null && !getChannelConfig(channelName).getLiveTvInterstitialAdId().isEmpty()) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(context, getChannelConfig(channelName).getLiveTvInterstitialAdId(), adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd ad) {
                                interstitialAd = ad;
                                Log.i(TAG, "onAdLoaded");
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                Log.i(TAG, adError.getMessage());
                                interstitialAd = null;
                            }
                        });
                    }
                }

                // Token-auth channels resolve the stream URL first, and handleLiveUrlResponse then
                // calls initPlayer with ads allowed; other channels use the configured live URL as
                // the fallback URL directly.
                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).isTokenAuthEnabled()) {
                    fetchLiveUrl(context, playerView, channelName, true, false);
                } else {
                    getChannelConfig(channelName).setFallbackUrl(getChannelConfig(channelName).getLiveTvUrl());
                    initPlayer(playerView, channelName, true);
                }
            } else {
                // Missing config, context or view: hides the spinner and asks the user to check
                // the channel name.
                if (loadingBar != null) {
                    hideProgressBar();
                }

                Toast.makeText(context, "Channel issue -> Please check channelName", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Analytics2.getInstance().logException(this.channelName, "initPlayerManager", e.getLocalizedMessage(), 1);
            e.printStackTrace();
        }
    }

    /**
     * Background variant of initPlayerManager with the same cast and route setup and the same
     * once-only guards. It does not start UpdateServices, log contentStart, load an interstitial
     * or fetch a token, and it calls initPlayer with ads off.
     */
    private void initCastPlayer() {
        try {
            if (getChannelConfig(channelName) != null && this.activity != null && playerView != null) {
                videoEnabled = true;
                networkAvailable = true;
                AppConfig.released = false;
                resumePosition = 0;
                if (VodPlayer.castPlayer != null) {
                    VodPlayer.castPlayer.release();
                }
                releaseCastPlayer();
                Analytics2.getInstance().init(this.activity, channelName);
                castContext = CastContext.getSharedInstance(this.activity);
                castPlayer = new CastPlayer(castContext);
                castPlayer.addListener(this);
                castPlayer.setSessionAvailabilityListener(this);

                mediaRouter = MediaRouter.getInstance(this.activity);
                routeSelector =
                        new MediaRouteSelector.Builder()
                                .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                                .build();
                castItemFactory = new CastHelper();
                Log.d(TAG, "isConfigReadingCompleted: " + AppConfig.configReadingCompleted);
                observeNetworkState();
                mediaRouter.addCallback(
                        routeSelector,
                        routeCallback,
                        MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
                MobileAds.initialize(this.activity);
                if (playerInitCalled) {
                    Log.d(TAG + "PD", "returning from initPlayerManager since initPlayerManagerCalled is true");
                    return;
                }
                if (!AppConfig.configReadingCompleted) {
                    VideoLoader.fetchChannel(this.activity, channelName);
                    return;
                }
                playerInitCalled = true;

                checkNetworkType(channelName);
                dataSourceFactory = new DefaultDataSourceFactory(this.activity, Util.getUserAgent(this.activity, "Evvolin Library " + this.activity.getPackageName()));
                getChannelConfig(channelName).setFallbackUrl(getChannelConfig(channelName).getLiveTvUrl());
                initPlayer(playerView, channelName, false);
            }
        } catch (Exception e) {
            Analytics2.getInstance().logException(channelName, "initPlayerManager", e.getLocalizedMessage(), 1);
            e.printStackTrace();
        }
    }

    // Index of the #EXTINF chunk carrying the CUE-IN tag, or -1.
    private int findCueInIndex(HlsMediaPlaylist mediaPlaylist) {
        int cueInIndex = -1;
        // tags.toString() is the tag list in List form; splitting on #EXTINF gives chunk 0 for
        // everything before the first #EXTINF and chunk k for the tags between the k-th and
        // (k+1)-th #EXTINF, so a tag written just before segment k's #EXTINF lands in chunk k.
        String[] segments = mediaPlaylist.tags.toString().split("#EXTINF");
        for (int i = 0; i < segments.length; i++) {
            String segment = segments[i];
            if (segment.contains("CUE-IN")) {
                cueInIndex = i;
                break;
            }
        }
        return cueInIndex;
    }

    // Index of the #EXTINF chunk carrying the CUE-OUT tag, or -1.
    private int findCueOutIndex(HlsMediaPlaylist mediaPlaylist) {
        int cueOutIndex = -1;
        String[] segments = mediaPlaylist.tags.toString().split("#EXTINF");
        for (int i = 0; i < segments.length; i++) {
            String segment = segments[i];
            if (segment.contains("CUE-OUT")) {
                cueOutIndex = i;
                break;
            }
        }
        return cueOutIndex;
    }

    /**
     * Called by VideoLoader once the channel configs are read; it repeats the constructor's
     * WebView-or-player choice, but only while video mode is on.
     */
    private void onConfigLoaded() {
        if (videoEnabled) {
            Log.d(TAG + "PD", "call initPlayerManager after setEvvolinLoadListener.");
            if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getWebViewEnabled()) {
                setupWebView(playerView, activity);
            } else {
                initPlayerManager(playerView, activity, channelName);
            }
        }
    }


    /**
     * Points the NetworkMonitor singleton's listener at this instance; resumePlayer calls it again
     * because pausePlayer stops the monitor.
     */
    private void observeNetworkState() {
        NetworkMonitor.getInstance(activity)
                .setListener(PlayerManager.this::onNetworkStateChanged);
    }

    /**
     * Creates the spinner once, 144 px square and centred in its own RelativeLayout added to the
     * PlayerView, with a grey tint multiplied into the drawable and an elevation on Lollipop and
     * later. Later calls only make it visible again; every call sets progressVisible.
     */
    private void showLoadingBar(PlayerView playerView, final Context context) {
        try {
            if (loadingBar == null) {
                RelativeLayout rl = new RelativeLayout(context);
                loadingBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
                loadingBar.setIndeterminate(true);
                loadingBar.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    loadingBar.setElevation(32.0f);
                }
                int color = 0xff808080;
                loadingBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                loadingBar.setPadding(4, 4, 4, 4);
                RelativeLayout.LayoutParams lParams1 = new RelativeLayout.LayoutParams(144, 144);
                lParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(loadingBar, lParams1);
                playerView.addView(rl);
            } else {
                loadingBar.setVisibility(View.VISIBLE);
            }
            progressVisible = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the spinner without touching progressVisible; the callers that care reset that flag
     * themselves.
     */
    private void hideProgressBar() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    // Polling, SCTE-35 and ID3 markers start a midroll break; "s=ad_e" ends it.
    private void handleAdMarker(String adProvider, SimpleExoPlayer exoPlayer, String channelName) {
        // Each start branch needs no break running, the marker's source enabled in midrollVia, and
        // no picture-in-picture. The marker is trimmed, so a polled body of "s=ad_s" followed by a
        // newline still matches. Starting zeroes cueIndex, so the break begins with the first
        // configured tag, and adBreakCount, so it may play up to getMaxMidrollAds ads.
        if (!midrollActive && getChannelConfig(channelName).getMidrollVia().contains("polling") && adProvider.trim().equals("s=ad_s") && !inPipMode) {
            Log.e(TAG, "Start midroll ads" + adProvider);
            midrollActive = true;
            liveContentPlaying = false;
            cueIndex = 0;
            adBreakCount = 0;
            startMidroll(exoPlayer, channelName);

        } else if (!midrollActive && getChannelConfig(channelName).getMidrollVia().contains("scte35") && adProvider.trim().equals("ad_scte") && !inPipMode) {
            Log.e(TAG, "Start midroll ads" + adProvider);
            midrollActive = true;
            liveContentPlaying = false;
            cueIndex = 0;
            adBreakCount = 0;
            startMidroll(exoPlayer, channelName);

        } else if (!midrollActive && getChannelConfig(channelName).getMidrollVia().contains("id3") && adProvider.trim().equals("ad_id3") && !inPipMode) {
            Log.e(TAG, "Start midroll ads" + adProvider);
            midrollActive = true;
            liveContentPlaying = false;
            cueIndex = 0;
            adBreakCount = 0;
            startMidroll(exoPlayer, channelName);

        } else if (adProvider.trim().equals("s=ad_e")) {
            midrollActive = false;
            if (!liveContentPlaying) {
                if (getChannelConfig(channelName) != null) {
                    showMidrollLoading(playerView, activity, getChannelConfig(channelName).getMidrollResumingMessage());
                    // Setting the count to the maximum makes a pending playNext treat the break as
                    // finished instead of fetching another ad.
                    adBreakCount = getChannelConfig(channelName).getMaxMidrollAds();
                }
                if (adsLoader != null) {
                    adsLoader.release();
                    adsLoader = null;
                }
                Log.d(TAG, "Resuming content");
                hideMidrollLoading();
                // VMAP breaks only discard the ad break and re-attach the content listener on the
                // existing player; tag-list breaks reload the live stream through resumeContent.
                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getVmapEnabled()) {
                    if (adsManager != null) {
                        adsManager.discardAdBreak();
                    }
                    if (exoPlayer != null) {
                        adPlaying = false;
                        attachPlayerListener(activity, playerView, exoPlayer, channelName);
                    }
                } else {
                    resumeContent(channelName);
                }
                liveContentPlaying = true;
            }
        }
    }

    /**
     * Runs from the content-ready block, from resumePlayer and from the initPlayer watchdog. It
     * first pauses playback when the audio mode is 1, 2 or 3, then requests transient, may-duck
     * focus for the music stream with the one shared listener.
     */
    private void requestAudioFocus(final Context context) {
        if (context != null) {
            try {
                audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    int newMode = audioManager.getMode();
                    try {
                        if (2 == newMode) {
                            // pausePlayer also sets pausedByUser, so a pause from this check keeps
                            // polling off until playback resumes.
                            pausePlayer();
                        } else if (3 == newMode) {
                            pausePlayer();
                        } else if (1 == newMode) {
                            pausePlayer();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // audioFocusListener holds the one listener from its creation, so a pause or
                    // release abandons the same listener that every request registered.
                    if (audioFocusListener == null) audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            try {
                                switch (focusChange) {
                                    case AudioManager.AUDIOFOCUS_GAIN:
                                        if (exoPlayer != null) {
                                            if (audioManager != null) {
                                                resumePlayer();
                                            }
                                        }
                                        break;
                                    case AudioManager.AUDIOFOCUS_LOSS:
                                        if (audioManager != null) {
                                            audioManager.abandonAudioFocus(this);
                                        }
                                        if (exoPlayer != null) {
                                            pausePlayer();
                                        }
                                        break;
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                        break;
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                        if (exoPlayer != null) {
                                            pausePlayer();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // Called again on each run, with the same listener object each time.
                    audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);

                }
            } catch (Exception e) {
                Analytics2.getInstance().logException(channelName, "AudioFocusManagerForPip", e.getLocalizedMessage(), 1);
                e.printStackTrace();
            }
        }

    }

    /**
     * Creates the label once and keeps it, with a bottom margin taken from the control view's
     * height so the text clears the controls; later calls only show it again. A controller timeout
     * of 0 keeps the controls on screen during audio mode, and playVideoFromAudio restores 3000
     * ms.
     */
    private void showAudioOnlyLabel(Context context) {
        try {
            if (liveAudioLabel == null) {
                liveAudioLabel = new TextView(context);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                liveAudioLabel.setLayoutParams(imageParams);
                imageParams.setMargins(0, 0, 0, controlView.getHeight() - 16);
                liveAudioLabel.setPadding(4, 4, 4, 4);
                liveAudioLabel.setBackgroundColor(Color.BLACK);
                liveAudioLabel.setTextColor(Color.WHITE);
                liveAudioLabel.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                liveAudioLabel.setText("Live Audio");
                playerView.addView(liveAudioLabel);
            } else {
                liveAudioLabel.setVisibility(View.VISIBLE);
            }
            playerView.setControllerShowTimeoutMs(0);
            playerView.showController();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after each midroll ad ends or fails. For a tag list it counts the ad, plays the next
     * tag while the count is under getMaxMidrollAds, and otherwise releases the loader and reloads
     * content. Example with a maximum of 3: the count goes 0 to 1 and 1 to 2, each playing one
     * more ad, and 2 to 3 resumes content, so a break runs three ads including the first. For VMAP
     * it discards the break and re-attaches the listener without reloading.
     */
    private void playNext(SimpleExoPlayer exoPlayer, String channelName) {
        try {

            Log.d(TAG, "inside PlayNext");
            adBreakCount++;
            if (getChannelConfig(channelName) != null && !getChannelConfig(channelName).getVmapEnabled()) {
                if (adBreakCount < getChannelConfig(channelName).getMaxMidrollAds()) {
                    playMidroll(exoPlayer, channelName);
                } else {
                    if (adsLoader != null) {
                        adsLoader.release();
                        adsLoader = null;
                    }
                    showMidrollLoading(playerView, activity, getChannelConfig(channelName).getMidrollResumingMessage());
                    resumeContent(channelName);
                }
            } else {
                if (adsLoader != null) {
                    adsLoader.release();
                    adsLoader = null;
                }
                if (adsManager != null) {
                    adsManager.discardAdBreak();
                }
                hideMidrollLoading();
                if (exoPlayer != null) {
                    adPlaying = false;
                    attachPlayerListener(activity, playerView, exoPlayer, channelName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three providers ignore the ads configuration and return the current adsLoader at the
     * time the media source asks, not when the factory was built.
     */
    private AdsLoader provideInitAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        return adsLoader;
    }

    private AdsLoader provideContentAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        return adsLoader;
    }

    private AdsLoader providePollingAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        return adsLoader;
    }

    /**
     * On 2G it marks the network slow and disables midroll tags in the shared channel config; on
     * 3G it disables the tags without the slow flag. Any other type leaves the config as it was,
     * so a disable set earlier stays in place for that config object.
     */
    private void checkNetworkType(String channelName) {
        try {
            String networkName = VideoLoader.getNetworkType();
            Log.d(TAG, "networkType: " + networkName);
            if (getChannelConfig(channelName) != null) {
                if (networkName.equalsIgnoreCase("2G")) {
                    networkSlow = true;
                    getChannelConfig(channelName).setDisableMidrollAdTags(networkSlow);
                } else if (networkName.equalsIgnoreCase("3G")) {
                    getChannelConfig(channelName).setDisableMidrollAdTags(Boolean.TRUE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the spinner, creates or re-shows a full-size black text overlay on the PlayerView,
     * sets its text, arms tap-to-retry and stops polling. An empty message picks the channel's
     * network or player text by networkAvailable, with built-in text when the channel has no
     * config.
     */
    private void showError(Context context, PlayerView playerView, String channelName, String errorMsg) {
        Log.d(TAG, "inside showError");
        try {
            if (loadingBar != null) {
                hideProgressBar();
                progressVisible = false;
            }

            if (context != null) {
                try {
                    if (this.errorView == null) {
                        this.errorView = new TextView(context);
                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        this.errorView.setLayoutParams(imageParams);
                        this.errorView.setPadding(4, 4, 4, 4);
                        this.errorView.setBackgroundColor(Color.BLACK);
                        this.errorView.setTextColor(Color.WHITE);
                        this.errorView.setGravity(Gravity.CENTER);
                        this.errorView.setVisibility(View.VISIBLE);
                        playerView.addView(this.errorView);
                    } else {
                        this.errorView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (this.errorView != null) {
                if (errorMsg.isEmpty()) {
                    if (getChannelConfig(channelName) != null) {
                        if (!networkAvailable) {
                            this.errorView.setText(getChannelConfig(channelName).getNetworkErrorMessage());
                        } else {
                            this.errorView.setText(getChannelConfig(channelName).getPlayerErrorMessage());
                        }
                    } else {
                        if (!networkAvailable) {
                            this.errorView.setText("Check Internet Connection!!");
                        } else {
                            this.errorView.setText("Some issue occurs!!");
                        }
                    }
                } else {
                    this.errorView.setText(errorMsg);
                }
                // Retries only while the network is up: it hides the overlay, shows the spinner,
                // releases the player and rebuilds without a preroll, through a fresh token fetch
                // for token-auth channels or directly through resumeAfterPrerollFail. WebView
                // channels only hide the overlay and show the spinner.
                this.errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (networkAvailable) {
                                if (getChannelConfig(channelName) != null) {
                                    if (context != null) {
                                        errorView.setVisibility(View.GONE);
                                        if (loadingBar != null) {
                                            loadingBar.setVisibility(View.VISIBLE);
                                            progressVisible = true;
                                        }
                                        hideMidrollLoading();
                                        releaseInternal();
                                        if (!getChannelConfig(channelName).getWebViewEnabled()) {
                                            if (getChannelConfig(channelName).isTokenAuthEnabled()) {
                                                fetchLiveUrl(context, playerView, channelName, false, true);
                                            } else {
                                                resumeAfterPrerollFail(context, channelName);
                                            }
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(context, "Check Network Connection!!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            stopPolling();
        } catch (Exception e) {
            Analytics2.getInstance().logException(this.channelName, "showError", e.getLocalizedMessage(), 1);
            e.printStackTrace();
        }
    }

    /**
     * Starts live content without a preroll. It builds a player when none exists, whose media
     * source asks providePollingAdsLoader for ads, loads streamUrl or else the fallback URL,
     * plays, and starts midroll polling 15 s later unless tags are disabled, a loop is running or
     * the user paused. Nothing is rebuilt after release has set AppConfig.released.
     */
    private void resumeAfterPrerollFail(Context context, String channelName) {
        Log.d(TAG, "inside resumeAfterPreRollFail");
        try {
            if (loadingBar != null) {
                Log.d(TAG, "inside resumeAfterPreRollFail progressBar");
                progressVisible = true;
            }
            if (getChannelConfig(channelName) != null && context != null && !AppConfig.released) {
                prerollActive = false;

                if (exoPlayer == null) {
                    createTrackSelector();
                    ensureDataSourceFactory();
                    DefaultMediaSourceFactory mediaSourceFactory =
                            new DefaultMediaSourceFactory(dataSourceFactory).setAdsLoaderProvider(this::providePollingAdsLoader)
                                    .setAdViewProvider(playerView);
                    if (exoPlayer != null) {
                        exoPlayer.release();
                    }
                    exoPlayer =
                            new SimpleExoPlayer.Builder(context).setMediaSourceFactory(mediaSourceFactory).setTrackSelector(trackSelector).build();
                    ensureDataSourceFactory();
                    playerView.setPlayer(exoPlayer);
                }
                MediaItem mediaItem;
                // streamUrl takes precedence; the fallback URL is the config's live URL, or the
                // token-resolved URL from handleLiveUrlResponse.
                if (!streamUrl.isEmpty()) {
                    currentUrl = streamUrl;
                    mediaItem = new MediaItem.Builder().setUri(Uri.parse(streamUrl)).build();
                } else {
                    currentUrl = getChannelConfig(channelName).getFallbackUrl();
                    mediaItem = new MediaItem.Builder().setUri(Uri.parse(getChannelConfig(channelName).getFallbackUrl())).build();
                }
                try {
                    exoPlayer.setMediaItem(mediaItem);
                    exoPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                exoPlayer.setPlayWhenReady(true);
                resumePosition = 0;
                if (!getChannelConfig(channelName).getDisableMidrollAdTags()) {
                    if (!pollingActive) {
                        if (!pausedByUser) {
                            startPollingForMidroll(exoPlayer, channelName, 15000);
                        }
                    }
                }
                // Content is back on screen, and resetting adPlaying lets the listener's one-time
                // block run for this load.
                liveContentPlaying = true;
                adPlaying = false;
                attachPlayerListener(context, playerView, exoPlayer, channelName);
                // A user pause survives the rebuild: playback is started and then paused straight
                // away.
                if (pausedByUser) {
                    pausePlayer();
                }
            }
            // Runs whether or not a player was rebuilt, so the midroll message is always cleared.
            hideMidrollLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty message shows nothing. Otherwise the overlay is created once and reused,
     * with only its text replaced, until hideMidrollLoading removes it.
     */
    private void showMidrollLoading(PlayerView playerView, Context context, String loadingMessage) {
        try {
            Log.d(TAG, "inside showMidrollLoading.");
            if (loadingMessage == null) return;
            if (!loadingMessage.isEmpty()) {
                if (this.midrollLoading == null) {
                    this.midrollLoading = new TextView(context);
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    this.midrollLoading.setLayoutParams(imageParams);
                    this.midrollLoading.setTextColor(Color.WHITE);
                    this.midrollLoading.setBackgroundColor(Color.BLACK);
                    this.midrollLoading.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    this.midrollLoading.setPadding(4, 4, 16, 4);
                    this.midrollLoading.setGravity(Gravity.CENTER);
                    this.midrollLoading.setText(loadingMessage);
                    this.midrollLoading.setTextSize(16.0f);
                    playerView.addView(this.midrollLoading);
                    midrollLoading.setVisibility(View.VISIBLE);
                } else {
                    midrollLoading.setVisibility(View.VISIBLE);
                    midrollLoading.setText(loadingMessage);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the overlay and drops the reference, so the next showMidrollLoading creates a new
     * one.
     */
    private void hideMidrollLoading() {
        try {
            Log.d(TAG, "inside hideMidrollLoading");
            if (midrollLoading != null) {
                playerView.removeView(this.midrollLoading);
                this.midrollLoading = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the audio-only image once with a top margin of 72 and a bottom margin from the
     * control view's height, loading a drawable looked up by name through Glide. pauseIcon true
     * shows it and false hides it; the initPlayer watchdog drives it from audioOnlyPlayer's
     * playing state every 3 s.
     */
    private void setAudioOnlyIcon(Context context, boolean pauseIcon) {
        try {
            if (this.audioOnlyIcon == null) {
                this.audioOnlyIcon = new ImageView(context);
                getScreenHeight((Activity) context);
                playerView.getHeight();
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                this.audioOnlyIcon.setLayoutParams(imageParams);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.audioOnlyIcon.setElevation(48);
                }
                imageParams.gravity = Gravity.CENTER;
                imageParams.setMargins(0, 72, 0, controlView.getHeight() - 16);
                this.audioOnlyIcon.setPadding(0, 0, 0, 16);
                this.audioOnlyIcon.setBackgroundColor(Color.BLACK);
                this.audioOnlyIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                this.audioOnlyIcon.setBackgroundColor(Color.BLACK);
                playerView.addView(this.audioOnlyIcon);
                Glide
                        .with(context).load(context.getResources().getIdentifier("ic_evvolin_audio_only", "drawable", context.getPackageName())).into(this.audioOnlyIcon);
            } else {
                this.audioOnlyIcon.setVisibility(View.VISIBLE);
            }
            if (!pauseIcon) {
                this.audioOnlyIcon.setVisibility(View.GONE);
            } else {
                this.audioOnlyIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 0 gives 32 % of screen height, mode 1 gives 86 %, and any other value the full height;
     * on a 2400 px display that is 768 px, 2064 px or 2400 px. Only playerLayoutParams changes,
     * and it is created only by showWebView, so nothing happens on a channel without a WebView.
     */
    private void setPlayerHeight(int screenOrientation) {
        try {
            if (this.playerLayoutParams != null) {
                if (screenOrientation == 0) {
                    this.playerLayoutParams.height = (int) (getScreenHeight(activity) * 0.32);
                } else if (screenOrientation == 1) {
                    this.playerLayoutParams.height = (int) (getScreenHeight(activity) * 0.86);
                } else {
                    this.playerLayoutParams.height = getScreenHeight(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getScreenHeight(Activity activity) {
        return DisplayUtils.getDisplayMetrics(activity).heightPixels;
    }

    /**
     * Treats every pause as a user pause, including those from focus loss and the call-mode check.
     * It pauses, stops the network monitor and polling, and outside picture-in-picture abandons
     * focus and drops audioManager so the next requestAudioFocus fetches it again. pausedByUser is
     * set even when no player exists, so the next rebuild starts paused.
     */
    public void pausePlayer() {
        try {
            pausedByUser = true;
            if (exoPlayer != null) {
                if (activity != null) {
                    if (playerView != null) {
                        playerView.onPause();
                        exoPlayer.pause();
                        NetworkMonitor.getInstance(activity).stop();
                        stopPolling();
                        if (this.audioManager != null && !inPipMode) {
                            audioManager.abandonAudioFocus(audioFocusListener);
                            this.audioManager = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Analytics2.getInstance().logException(channelName, "pausePlayer", e.getLocalizedMessage(), 1);
            e.printStackTrace();
        }

    }

    /**
     * Releases the audio-only player and leaves its notification in the paused state.
     */
    public void releaseAudioPlayer() {
        if (audioOnlyPlayer != null) {
            audioOnlyPlayer.releasePlayer();
            audioOnlyPlayer.showPausedNotification();
            audioOnlyPlayer = null;
        }
    }

    /**
     * Switches to audio only: clears the overlays, stops and empties the video player, shows the
     * audio icon and label, leaves fullscreen, swaps the video and audio toggles and hides the
     * cast and quality buttons. It then resets the video player fully and starts
     * AudioPlayerManager on the same URL. It needs the controls bound by initFullscreenButton
     * first, since those views are used without null checks.
     */
    public void playAudioFromVideo(Context context) {
        Log.d(TAG, "inside playAudioFromVideo");
        if (loadingBar != null) {
            hideProgressBar();
            progressVisible = false;
        }
        hideMidrollLoading();
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.clearMediaItems();
        }
        setAudioOnlyIcon(context, false);
        showAudioOnlyLabel(context);
        exitFullscreen(this.activity, playerView, playerView.getOverlayFrameLayout());
        liveButton.setVisibility(View.GONE);
        audioToVideoButton.setVisibility(View.VISIBLE);
        videoToAudioButton.setVisibility(View.GONE);
        if (castButton != null) {
            castButton.setVisibility(View.GONE);
        }
        if (qualityButton != null) {
            qualityButton.setVisibility(View.GONE);
        }
        resetPlayer();
        // With video mode off, network recovery and the config callback stop rebuilding video and
        // the cast button stays hidden.
        videoEnabled = false;
        audioOnlyPlayer = new AudioPlayerManager(context, playerView, channelName, Boolean.FALSE, currentUrl);

    }

    /**
     * Switches back from audio mode. It resets the player, clears playerInitCalled so
     * initPlayerManager runs its full setup again, removes the audio views, restores the 3000 ms
     * controller timeout, and clears playEventSent so the next start logs play_ again.
     * playingFromAudio makes this and later initPlayer calls skip the preroll on the fallback URL.
     */
    private void playVideoFromAudio(Context context) {
        Log.d(TAG, "inside playVideoFromAudio");
        resetPlayer();
        playingFromAudio = true;
        videoToAudioButton.setVisibility(View.VISIBLE);
        fullscreenIcon.setVisibility(View.VISIBLE);
        audioToVideoButton.setVisibility(View.GONE);
        liveButton.setVisibility(View.VISIBLE);
        videoEnabled = true;
        playerInitCalled = false;
        initPlayerManager(playerView, context, channelName);
        if (loadingBar != null) {
            hideProgressBar();
            progressVisible = false;
        }
        try {
            playerView.removeView(audioOnlyIcon);
            audioOnlyIcon = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            playerView.removeView(liveAudioLabel);
            liveAudioLabel = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        playerView.setControllerShowTimeoutMs(3000);
        playerView.showController();

        playEventSent = false;

        if (qualityButton != null) {
            if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getSettingsEnabled()) {
                qualityButton.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Rotates to landscape only when the activity is in portrait. It then stretches the PlayerView
     * and the given frame to full width and to the screen height, or 86 % of it when a landscape
     * container exists, hides the action bar, switches the icon and sets FLAG_FULLSCREEN. The
     * PlayerView's layout params are cast to FrameLayout.LayoutParams, so a view in another kind
     * of parent throws and the error is reported through the catch.
     */
    public void enterFullscreen(Context context, FrameLayout mFullScreenDialog) {
        try {
            Log.d(TAG, "inside openFullscreenDialog");
            Activity activity = (Activity) context;
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Analytics2.getInstance().logEvent(channelName + " - LIVE", "fullScreen", "", 1);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (getStatsListener() != null) {
                    getStatsListener().onFullscreenEntered();
                    if (landscapeContainer != null) {

                        landscapeContainer.setVisibility(View.VISIBLE);
                    }
                    if (contentContainer != null) {

                        contentContainer.setVisibility(View.GONE);
                    }
                    if (headerContainer != null) {

                        headerContainer.setVisibility(View.GONE);
                    }
                }
            }
            if (this.playerView != null) {
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) this.playerView.getLayoutParams();
                lParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                if (landscapeContainer != null) {
                    lParams.height = (int) (getScreenHeight(activity) * 0.86);
                } else {
                    lParams.height = getScreenHeight(activity);
                }
                this.playerView.setLayoutParams(lParams);
            }
            if (mFullScreenDialog != null) {
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) mFullScreenDialog.getLayoutParams();
                lParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                if (landscapeContainer != null) {
                    lParams.height = (int) (getScreenHeight(activity) * 0.86);
                } else {
                    lParams.height = getScreenHeight(activity);
                }
                mFullScreenDialog.setLayoutParams(lParams);
                mFullScreenDialog.setVisibility(View.VISIBLE);
            }
            if (activity.getActionBar() != null) {
                activity.getActionBar().hide();
            }
            Log.d(TAG, "mFullScreenIcon: " + fullscreenIcon);
            if (fullscreenIcon != null) {
                fullscreenIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                                activity, DrawableIds.fullscreenExit));
            }
            isFullscreen = true;
            setFullscreenFlag(true, activity);
        } catch (Exception e) {
            Log.e(TAG, "Exception in openFullscreenDialog with message: " + e.getMessage());
            Analytics2.getInstance().logException(channelName, "openFullscreenDialog", e.getLocalizedMessage(), 1);
            reportError(e);
            e.printStackTrace();
        }
    }

    /**
     * Does nothing once a WebView has been set up, or before initFullscreenButton has found the
     * fullscreen icon. It rotates back to portrait only from landscape, resets both views' layout
     * params through DisplayUtils, restores stable system UI and the action bar, and clears
     * FLAG_FULLSCREEN.
     */
    public void exitFullscreen(Context context, PlayerView playerView, FrameLayout mFullScreenDialog) {
        try {
            if (!webViewReady) {
                if (fullscreenIcon != null) {
                    Log.d(TAG, "inside closeFullscreenDialog");
                    Activity activity = (Activity) context;
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        if (getStatsListener() != null) {
                            getStatsListener().onFullscreenExited();
                            // Falls back to the given view only when no PlayerView is stored yet.
                            if (this.playerView == null) {
                                this.playerView = playerView;
                            }
                            if (landscapeContainer != null) {


                                this.playerView.setPadding(0, 0, 0, 0);
                                landscapeContainer.setVisibility(View.GONE);
                            }
                            if (contentContainer != null) {

                                contentContainer.setVisibility(View.VISIBLE);
                            }
                            if (headerContainer != null) {

                                headerContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (this.playerView == null) {
                        this.playerView = playerView;
                    }
                    DisplayUtils.resetLayoutParams(this.playerView);
                    DisplayUtils.resetLayoutParams(mFullScreenDialog);
                    ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    if (activity.getActionBar() != null) {
                        activity.getActionBar().show();
                    }
                    isFullscreen = false;
                    fullscreenIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                    activity, DrawableIds.fullscreenEnter));
                    setFullscreenFlag(false, activity);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in closeFullscreenDialog with message: " + e.getMessage());
            Analytics2.getInstance().logException(channelName, "closeFullscreenDialog", e.getLocalizedMessage(), 1);
            reportError(e);
            e.printStackTrace();
        }
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit and keeps every other window flag, so flags with
     * bits A and B plus fullscreen become A and B after clearing.
     */
    private void setFullscreenFlag(boolean isFullscreen, Activity activity) {
        Log.d(TAG, "inside setFullscreen");
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        if (isFullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        activity.getWindow().setAttributes(attrs);
    }

    /**
     * Sticky immersive mode: the bars hide, reappear on a swipe and hide again, and the layout
     * flags lay the content out as if the bars were absent.
     */
    private void hideSystemUi() {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Shows the configured loading message, re-attaches the content listener, which removes the
     * previous one, and plays the break's first ad.
     */
    private void startMidroll(SimpleExoPlayer exoPlayer, String channelName) {
        try {
            Log.d(TAG, "inside startMidroll");
            if (getChannelConfig(channelName) != null) {
                showMidrollLoading(playerView, activity, getChannelConfig(channelName).getMidrollLoadingMessage());
            }
            if (exoPlayer != null) {
                attachPlayerListener(activity, playerView, exoPlayer, channelName);
                playMidroll(exoPlayer, channelName);
            }
        } catch (Exception e) {
            Analytics2.getInstance().logException(this.channelName, "startMidroll", e.getLocalizedMessage(), 1);
            Log.e(TAG, " " + e.getMessage());
        }
    }

    /**
     * preFetchMidroll first builds adMediaItem and advances cueIndex. In tag-list mode an empty
     * tag at the advanced index ends the break with the resuming message and reloads content.
     * Otherwise the prepared ad item replaces the stream in the player, and when no ad item exists
     * the loading message is simply removed.
     */
    private void playMidroll(SimpleExoPlayer exoPlayer, String channelName) {
        Log.d(TAG, "inside playMidroll");
        try {
            preFetchMidroll(exoPlayer, channelName);
            if (getChannelConfig(channelName) != null && !getChannelConfig(channelName).getVmapEnabled() && getChannelConfig(channelName).getMidrollAdTags().get(cueIndex).isEmpty()) {
                if (getChannelConfig(channelName) != null) {
                    showMidrollLoading(playerView, activity, getChannelConfig(channelName).getMidrollResumingMessage());
                }
                resumeContent(channelName);
            } else {
                if (playerView != null && adMediaItem != null && exoPlayer != null) {
                    if (loadingBar != null) {
                        progressVisible = true;
                    }
                    playerView.setShutterBackgroundColor(Color.TRANSPARENT);
                    exoPlayer.setMediaItem(adMediaItem);
                    exoPlayer.prepare();
                    exoPlayer.setPlayWhenReady(true);
                    // Tag-list breaks hide the controller during the ad; VMAP breaks leave it as
                    // it is.
                    if (getChannelConfig(channelName) != null && !getChannelConfig(channelName).getVmapEnabled()) {
                        playerView.hideController();
                    }
                } else {
                    hideMidrollLoading();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the live stream after a break. It builds a player when none exists, loads streamUrl
     * or else the fallback URL, turns on and shows the controller, plays, resets adPlaying so the
     * listener's one-time block runs again, and re-attaches the listener. A user pause is restored
     * and nothing happens after release.
     */
    private void resumeContent(String channelName) {
        try {
            if (getChannelConfig(channelName) != null && activity != null && !AppConfig.released) {
                prerollActive = false;
                if (exoPlayer == null) {
                    createTrackSelector();
                    ensureDataSourceFactory();
                    DefaultMediaSourceFactory mediaSourceFactory =
                            new DefaultMediaSourceFactory(dataSourceFactory).setAdsLoaderProvider(this::provideContentAdsLoader)
                                    .setAdViewProvider(playerView);
                    if (exoPlayer != null) {
                        exoPlayer.release();
                        exoPlayer = null;
                    }
                    exoPlayer =
                            new SimpleExoPlayer.Builder(activity).setMediaSourceFactory(mediaSourceFactory).setTrackSelector(trackSelector).build();
                    playerView.setPlayer(exoPlayer);
                }

                Log.d(TAG, "inside resumeContent");
                MediaItem mediaItem;
                if (!streamUrl.isEmpty()) {
                    currentUrl = streamUrl;
                    mediaItem = new MediaItem.Builder().setUri(Uri.parse(streamUrl)).build();
                } else {
                    currentUrl = getChannelConfig(channelName).getFallbackUrl();
                    mediaItem = new MediaItem.Builder().setUri(Uri.parse(getChannelConfig(channelName).getFallbackUrl())).build();
                }
                try {
                    exoPlayer.setMediaItem(mediaItem);
                    exoPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                playerView.setPlayer(exoPlayer);
                playerView.setControllerAutoShow(true);
                resumePosition = 0;
                playerView.setUseController(true);
                playerView.showController();

                exoPlayer.setPlayWhenReady(true);

                liveContentPlaying = true;
                adPlaying = false;

                attachPlayerListener(activity, playerView, exoPlayer, channelName);
                if (loadingBar != null) {
                    hideProgressBar();
                    progressVisible = false;
                }
                if (pausedByUser) {
                    pausePlayer();
                }
            }
            hideMidrollLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs the click and sets the flag in the array created by onCastSessionAvailable.
     */
    private void onCastClicked(boolean[] onClick, View v) {
        Analytics2.getInstance().logEvent(channelName + " - LIVE", "castClicked", "", 1);
        onClick[0] = true;
    }

    /**
     * Shows the cast button for any state except 1 and never hides it.
     */
    private void onCastStateChanged(int state) {
        if (state != 1) {
            if (castButton != null) {
                castButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Play and pause on the cast controls only drive the cast player's playWhenReady and swap
     * which of the two buttons is visible.
     */
    private void onPlayClick(View v) {
        pauseButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        castPlayer.setPlayWhenReady(true);
    }

    private void onPauseClick(View v) {
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        castPlayer.setPlayWhenReady(false);
    }

    /**
     * Tapping the "Playing on" label brings the controller back.
     */
    private void onCastLabelClick(View v) {
        playerView.showController();
    }

    /**
     * Path for WebView channels. It loads the interstitial when configured, adds a WebView to the
     * PlayerView and loads the configured URL, shows the spinner, then installs the page and
     * fullscreen clients and enables JavaScript and file access. Setting webViewReady turns
     * exitFullscreen into a no-op from then on.
     */
    private void setupWebView(PlayerView playerView, final Context context) {
        try {
            if (getChannelConfig(channelName) != null) {
                Analytics2.getInstance().init(context, channelName);
                MobileAds.initialize(context);
                if (getChannelConfig(channelName).getLiveTvInterstitialBack()) {
                    if (getChannelConfig(channelName).getLiveTvInterstitialAdId() != null && !getChannelConfig(channelName).getLiveTvInterstitialAdId().isEmpty()) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(context, getChannelConfig(channelName).getLiveTvInterstitialAdId(), adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd ad) {
                                interstitialAd = ad;
                                Log.i(TAG, "onAdLoaded");
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                Log.i(TAG, adError.getMessage());
                                interstitialAd = null;
                            }
                        });
                    }
                }
                Log.d(TAG, "inside setupWebView " + channelName);
                if (context != null) {
                    this.webView = showWebView(playerView, context);
                }
                webView.loadUrl(getChannelConfig(channelName).getWebViewUrl());
                showLoadingBar(playerView, context);
                webView.setWebViewClient(new PlayerWebViewClient(playerView, context));
                webView.setWebChromeClient(new FullscreenChromeClient());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setAllowFileAccess(true);
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                webViewReady = true;
            }
        } catch (Exception e) {
            Analytics2.getInstance().logException(channelName, "setupWebView", e.getLocalizedMessage(), 1);
            e.printStackTrace();
        }
    }

    /**
     * Wraps the WebView in a centred RelativeLayout, 32 % of screen height tall (768 px on a 2400
     * px display). The params are kept in playerLayoutParams, which picture-in-picture,
     * setPlayerHeight and the fullscreen chrome client resize later.
     */
    private WebView showWebView(PlayerView playerView, Context context) {
        Log.d(TAG, "inside showWebView");
        RelativeLayout rl = new RelativeLayout(context);
        WebView webView = new WebView(context);
        webView.setVisibility(View.VISIBLE);
        webFullscreen = false;
        playerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (getScreenHeight(activity) * 0.32));
        playerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(webView, playerLayoutParams);
        playerView.addView(rl);

        return webView;
    }

    /**
     * Returns false after an ad click until resumePlayer clears it, and false before Nougat. It
     * returns true on Nougat, and from Oreo on it returns whatever AppOps reports for
     * picture-in-picture for this process's uid and the given package. Any exception also yields
     * false.
     */
    public Boolean isPipAllowed(Context context, String packageName) {
        try {
            if (adClicked) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), packageName) == AppOpsManager.MODE_ALLOWED;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Clears the pause and click flags. With a live player it restarts network observation,
     * prepares again, plays and takes audio focus back, then restarts polling after 100 ms when a
     * break was active, or else jumps to the live edge unless a preroll is running. Without a
     * player, as after playAudioFromVideo, it switches back to video.
     */
    public void resumePlayer() {
        try {
            pausedByUser = false;
            adClicked = false;
            if (exoPlayer != null && activity != null && playerView != null) {
                observeNetworkState();
                exoPlayer.prepare();
                playerView.onResume();
                exoPlayer.setPlayWhenReady(true);
                requestAudioFocus(activity);
                if (midrollActive && getChannelConfig(channelName) != null && !getChannelConfig(channelName).getDisableMidrollAdTags() && !pollingActive) {
                    startPollingForMidroll(exoPlayer, channelName, 100);
                } else if (!prerollActive) {
                    exoPlayer.seekToDefaultPosition();
                }
            } else {
                playVideoFromAudio(activity);
            }
        } catch (Exception e) {
            Analytics2.getInstance().logException(channelName, "resumePlayer", e.getLocalizedMessage(), 1);
            e.printStackTrace();
        }
    }

    public void setStatsListener(PlayerEventCallback statsListener) {
        // Static, so the listener set here receives the events of every instance.
        PlayerManager.statsListener = statsListener;
    }

    /**
     * Both values of isNewConfig take the same steps: entering fullscreen also applies height mode
     * 2 (full screen) and leaving applies mode 0 (32 %), both affecting only the WebView wrapper's
     * params.
     */
    public void setFullscreen(boolean isFullscreen, boolean isNewConfig) {
        try {
            if (this.playerView != null && this.activity != null) {
                if (isNewConfig) {
                    if (isFullscreen) {
                        enterFullscreen(this.activity, this.playerView.getOverlayFrameLayout());
                        setPlayerHeight(2);
                    } else {
                        exitFullscreen(this.activity, this.playerView, this.playerView.getOverlayFrameLayout());
                        setPlayerHeight(0);
                    }
                } else {
                    if (isFullscreen) {
                        enterFullscreen(this.activity, this.playerView.getOverlayFrameLayout());
                        setPlayerHeight(2);
                    } else {
                        exitFullscreen(this.activity, this.playerView, this.playerView.getOverlayFrameLayout());
                        setPlayerHeight(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entering picture-in-picture with a config hides the controller in video mode, removes the
     * midroll overlay and loader, ends a running break (discarding a VMAP break or reloading
     * content) and stops polling. Leaving it restarts polling after 15 s when allowed and brings
     * the controller back. Finally the WebView wrapper becomes full size in picture-in-picture, or
     * 86 % or 32 % of screen height outside it depending on webFullscreen.
     */
    public void onPipModeChanged(Boolean inPipMode) {
        try {
            this.inPipMode = inPipMode;
            if (activity != null) {
                if (playerView != null) {
                    if (exoPlayer != null) {
                        if (inPipMode && getChannelConfig(channelName) != null) {
                            if (videoEnabled) {
                                playerView.setUseController(false);
                            }
                            hideMidrollLoading();
                            if (adsLoader != null) {
                                adsLoader.release();
                                adsLoader = null;
                            }

                            // A break that took content off screen is ended at once, since no
                            // break may run in picture-in-picture.
                            if (midrollActive && !liveContentPlaying) {
                                showMidrollLoading(playerView, activity, getChannelConfig(channelName).getMidrollResumingMessage());
                                adBreakCount = getChannelConfig(channelName).getMaxMidrollAds();
                                if (adsLoader != null) {
                                    adsLoader.release();
                                    adsLoader = null;
                                }
                                Log.d(TAG, "Resuming content");
                                if (getChannelConfig(channelName).getVmapEnabled()) {
                                    if (adsManager != null) {
                                        adsManager.discardAdBreak();
                                    }
                                } else {
                                    resumeContent(channelName);
                                }
                                midrollActive = false;
                            }
                            stopPolling();
                        } else if (!this.inPipMode) {
                            if (getChannelConfig(channelName) != null && !getChannelConfig(channelName).getDisableMidrollAdTags()) {
                                if (!pollingActive) {
                                    if (!pausedByUser) {
                                        startPollingForMidroll(exoPlayer, channelName, 15000);
                                    }
                                }
                            }
                            if (videoEnabled) {
                                playerView.setUseController(true);
                            }
                        }
                    }

                    // In audio mode the cast button stays hidden.
                    if (audioOnlyPlayer != null && castButton != null) {
                        if (!videoEnabled) {
                            castButton.setVisibility(View.GONE);
                        }
                    }
                    if (this.inPipMode) {
                        if (playerLayoutParams != null) {
                            playerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            playerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                    } else if (playerLayoutParams != null) {
                        if (webFullscreen) {
                            playerLayoutParams.height = (int) (getScreenHeight(activity) * 0.86);
                            hideSystemUi();
                        } else {
                            playerLayoutParams.height = (int) (getScreenHeight(activity) * 0.32);
                        }
                        playerLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                }
            }
        } catch (Exception e) {
            Analytics2.getInstance().logException(channelName, "isPlayerInPipMode", e.getLocalizedMessage(), 1);
            e.printStackTrace();
        }

    }

    /**
     * Schedules the first poll after delay ms, then one every 3000 ms. Each call creates a new
     * Handler on the calling thread and stores it in pollingHandler, which stopPolling later
     * clears. In picture-in-picture or without an activity it stops polling instead.
     */
    private void startPollingForMidroll(final SimpleExoPlayer exoPlayer, final String channelName, long delay) {
        try {
            if (!inPipMode && activity != null) {
                Log.d(TAG, "Inside startPollingForMidroll");
                pollingActive = true;
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(activity);
                }
                pollingHandler = new Handler();
                pollingHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pollPollingUrl(exoPlayer, channelName, requestQueue);
                        pollingHandler.postDelayed(this, 3000);
                    }
                }, delay);
            } else {
                stopPolling();
            }
        } catch (Exception e) {
            Analytics2.getInstance().logException(this.channelName, "startPollingForMidroll", e.getLocalizedMessage(), 1);
            Log.e(TAG, " " + e.getMessage());
        }
    }

    /**
     * Cancels every pending callback on the current polling handler; pollingActive is cleared only
     * when such a handler exists.
     */
    private void stopPolling() {
        try {
            Log.d(TAG, "inside stopPolling");
            if (pollingActive) {
                if (pollingHandler != null) {
                    pollingHandler.removeCallbacksAndMessages(null);
                    pollingActive = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GET on the channel's polling URL through the shared Volley queue. The response body goes to
     * handleAdMarker; a failure is only logged and the loop keeps running.
     */
    private void pollPollingUrl(final SimpleExoPlayer exoPlayer, final String channelName, RequestQueue requestQueue) {
        try {
            if (getChannelConfig(channelName) != null) {
                requestQueue.add(new StringRequest(Request.Method.GET, getChannelConfig(channelName).getPollingUrl(),
                        s -> onPollingResponse(exoPlayer, channelName, s),
                        PlayerManager::onPollingError));
            }
        } catch (Exception e) {
            Analytics2.getInstance().logException(this.channelName, "doHttpCallToPollingUrl", e.getLocalizedMessage(), 1);
            Log.d(TAG, "doHttpCallToPollingUrl: " + e);
        }
    }

    /**
     * The whole response body is the marker: "s=ad_s" starts a break, "s=ad_e" ends one, and any
     * other text is ignored.
     */
    private void onPollingResponse(SimpleExoPlayer exoPlayer, String channelName, String s) {
        handleAdMarker(s, exoPlayer, channelName);
    }

    private static void onPollingError(VolleyError error) {
        Log.e(TAG, "Error while reading Polling API url.");
    }

    /**
     * GET on the channel's token API, creating the shared Volley queue when needed. On success
     * handleLiveUrlResponse stores the resolved URL and continues with allowAds and isPreroll
     * passed through; on failure the error overlay shows "Error while loading LiveTV".
     */
    private void fetchLiveUrl(final Context context, final PlayerView playerView, final String channelName, final boolean allowAds, final boolean isPreroll) {
        try {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            if (getChannelConfig(channelName) != null) {
                StringRequest stringRequest = new StringRequest(Request.Method.GET, getChannelConfig(channelName).getTokenAuthApi(),
                        s -> handleLiveUrlResponse(channelName, isPreroll, context, playerView, allowAds, s),
                        error -> onLiveUrlError(context, playerView, channelName, error));
                requestQueue.add(stringRequest);
            }
        } catch (Exception e) {
            Analytics2.getInstance().logException(this.channelName, "doHttpCallToPollingUrl", e.getLocalizedMessage(), 1);
            Log.d(TAG, "doHttpCallToPollingUrl: " + e);
        }
    }

    private void onLiveUrlError(Context context, PlayerView playerView, String channelName, VolleyError error) {
        showError(context, playerView, channelName, "Error while loading LiveTV");
        Log.e(TAG, "Error while getting LiveTv url.");
    }

    /**
     * Stores the resolved stream as the fallback URL by tokenKey. With "hls" the response JSON's
     * HLS URL replaces the stream; with "video_token" the token is appended to the live URL, so
     * "stream?t=" and "abc" give "stream?t=abc"; any other key keeps the live URL. isPreroll then
     * restarts content through resumeAfterPrerollFail, and otherwise initPlayer runs with the
     * given allowAds.
     */
    private void handleLiveUrlResponse(String channelName, boolean isPreroll, Context context, PlayerView playerView, boolean allowAds, String s) {
        try {
            if (getChannelConfig(channelName) != null) {
                if (getChannelConfig(channelName).getTokenKey().equalsIgnoreCase("hls")) {
                    VideoToken videoToken = new Gson().fromJson(s, VideoToken.class);
                    getChannelConfig(channelName).setFallbackUrl(videoToken.getHlsUrl());
                } else if (getChannelConfig(channelName).getTokenKey().equalsIgnoreCase("video_token")) {
                    VideoToken videoToken = new Gson().fromJson(s, VideoToken.class);
                    getChannelConfig(channelName).setFallbackUrl(getChannelConfig(channelName).getLiveTvUrl() + videoToken.getVideoToken());
                } else {
                    getChannelConfig(channelName).setFallbackUrl(getChannelConfig(channelName).getLiveTvUrl());
                }
                if (isPreroll) {
                    resumeAfterPrerollFail(context, channelName);
                } else {
                    initPlayer(playerView, channelName, allowAds);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the ad tag: the VMAP tag, or the tag at cueIndex, after which cueIndex advances modulo
     * the list size (with three tags 0, 1, 2, then back to 0). It replaces the IMA loader with one
     * wired to the midroll handlers, binds it to the player, and builds adMediaItem as the live
     * stream with that tag attached. An empty tag list throws on the lookup, which is logged.
     */
    private void preFetchMidroll(SimpleExoPlayer exoPlayer, String channelName) {
        Log.d(TAG, "inside preFetchMidroll");
        try {
            if (activity != null) {
                String AD_TAG_URL = "";
                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getVmapEnabled()) {
                    AD_TAG_URL = getChannelConfig(channelName).getVmapAdTag();
                } else {
                    if (getChannelConfig(channelName) != null) {
                        AD_TAG_URL = getChannelConfig(channelName).getMidrollAdTags().get(cueIndex);
                        cueIndex = ++cueIndex % getChannelConfig(channelName).getMidrollAdTags().size();
                    }
                }
                if (adsLoader != null) {
                    adsLoader.release();
                }
                adsLoader =
                        new ImaAdsLoader.Builder(activity)
                                .setAdErrorListener(adErrorEvent -> onMidrollAdError(channelName, exoPlayer, adErrorEvent))
                                .setAdEventListener(adEvent -> onMidrollAdEvent(channelName, exoPlayer, adEvent))
                                .build();
                // The loader is bound to the player before the ad media item is prepared in
                // playMidroll.
                adsLoader.setPlayer(exoPlayer);
                playerView.setPlayer(exoPlayer);

                if (!streamUrl.isEmpty()) {
                    currentUrl = streamUrl;
                    adMediaItem = new MediaItem.Builder().setUri(Uri.parse(streamUrl)).setAdTagUri(Uri.parse(AD_TAG_URL)).build();
                } else {
                    currentUrl = getChannelConfig(channelName).getFallbackUrl();
                    adMediaItem = new MediaItem.Builder().setUri(Uri.parse(getChannelConfig(channelName).getFallbackUrl())).setAdTagUri(Uri.parse(AD_TAG_URL)).build();
                }
            }
        } catch (Exception e) {
            Analytics2.getInstance().logException(this.channelName, "preFetchMidroll", e.getLocalizedMessage(), 1);
            Log.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * A failed midroll ad is counted and the break moves on through playNext, so failures use up
     * the break's maximum just like played ads.
     */
    private void onMidrollAdError(String channelName, SimpleExoPlayer exoPlayer, AdErrorEvent adErrorEvent) {
        Analytics2.getInstance().logEvent(channelName + " - LIVE", "adError", "", 1);
        Log.d(TAG, "Midroll Ad Error Event: " + adErrorEvent.getError().getErrorCode());
        playNext(exoPlayer, channelName);
    }

    private void onMidrollAdEvent(String channelName, SimpleExoPlayer exoPlayer, AdEvent adEvent) {
        // AD_PROGRESS fires repeatedly while an ad plays, so it is left out of the log.
        if (!adEvent.getType().toString().contains("AD_PROGRESS")) {
            Log.d(TAG, "Midroll AdEvent: " + adEvent.getType().toString());
        }
        switch (adEvent.getType()) {
            // The spinner shows while IMA pauses content to play the ad.
            case CONTENT_PAUSE_REQUESTED:
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.VISIBLE);
                }
                break;
            // Marks midrollAdActive so ALL_ADS_COMPLETED moves the break on, removes the loading
            // message and the spinner, reports the ad to the stats listener and logs an
            // impression.
            case STARTED:
                try {
                    Log.d(TAG, "MIDROLL ADSTARTED");

                    hideMidrollLoading();
                    midrollAdActive = true;
                    progressVisible = false;
                    if (loadingBar != null) {
                        hideProgressBar();
                    }

                    if (getChannelConfig(channelName) != null) {
                        if (!getChannelConfig(channelName).getMidrollLoadingMessage().isEmpty()) {
                            playerView.removeView(midrollLoading);
                        }
                    }
                    if (getStatsListener() != null) {

                        getStatsListener().onMidrollStarted(adEvent.getAd());
                    }
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "adImpression", "", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            // A click pauses playback and sets adClicked, which keeps picture-in-picture off until
            // resumePlayer clears it.
            case CLICKED:
                try {
                    Log.d(TAG, "CLICKED");
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "adClick", "", 1);
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                    adClicked = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A tap resumes playback when a click had paused it.
            case TAPPED:
                try {
                    if (exoPlayer != null) {
                        if (!exoPlayer.getPlayWhenReady()) {
                            exoPlayer.setPlayWhenReady(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CONTENT_RESUME_REQUESTED:
                Log.d(TAG, "After midroll CONTENT_RESUME_REQUESTED");
                break;
            case ALL_ADS_COMPLETED:
                try {
                    Log.d(TAG, "Midroll All ads completed");
                    // The break only moves on once an ad of this break has started or initPlayer
                    // has preset the flag.
                    if (midrollAdActive) {
                        playNext(exoPlayer, channelName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SKIPPED:
                try {
                    Log.d(TAG, "MIDROLL SKIPPED");

                    if (getStatsListener() != null) {

                        getStatsListener().onMidrollSkipped();
                    }
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "adSkip", "", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // With a tag list, the loading message shows between ads until the next one starts;
            // with VMAP the spinner is hidden instead.
            case COMPLETED:
                try {

                    if (loadingBar != null && getChannelConfig(channelName) != null && getChannelConfig(channelName).getVmapEnabled()) {
                        hideProgressBar();
                        progressVisible = false;
                    }
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "adComplete", "", 1);
                    if (getStatsListener() != null) {
                        getStatsListener().onMidrollCompleted();
                    }
                    if (getChannelConfig(channelName) != null) {
                        if (!getChannelConfig(channelName).getVmapEnabled()) {
                            showMidrollLoading(playerView, activity, getChannelConfig(channelName).getMidrollLoadingMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A LOG event is handled like a failed ad: it is logged and the break moves on through
            // playNext.
            case LOG:
                Analytics2.getInstance().logEvent(channelName + " - LIVE", "adLog", "", 1);
                Log.d(TAG, "Midroll log error msg:" + adEvent.getAdData().toString());
                playNext(exoPlayer, channelName);

                break;

            case PAUSED:
                Analytics2.getInstance().logEvent(channelName + " - LIVE", "adPaused", "", 1);
                break;
            case RESUMED:
                Analytics2.getInstance().logEvent(channelName + " - LIVE", "adResumed", "", 1);
                break;
            default:
                break;
        }
    }

    /**
     * Fresh track selector with default parameters for the activity; the rebuild paths call it
     * before building a player.
     */
    private void createTrackSelector() {
        try {
            if (activity != null) {
                trackParamsBuilder = new DefaultTrackSelector.ParametersBuilder(activity);
                trackParameters = trackParamsBuilder.build();
                trackSelector = new DefaultTrackSelector(activity);
                trackSelector.setParameters(trackParameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the data source factory only when none exists, with the same user agent as
     * initPlayerManager.
     */
    private void ensureDataSourceFactory() {
        try {
            if (activity != null) {
                if (dataSourceFactory == null) {
                    dataSourceFactory = new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "Evvolin Library " + activity.getPackageName()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFullscreenDialog(Context context) {
        Log.d(TAG, "inside initFullScreenDialog");
        FrameLayout dialog = new FrameLayout(context);
        dialog.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP));
    }

    /**
     * Binds the custom controller's views by id and wires their clicks. The cast button is kept
     * only when the channel enables casting; otherwise it is hidden and set to null, which turns
     * off every cast-button branch elsewhere. The quality and video-to-audio buttons follow the
     * config, and position, time bar and duration are hidden.
     */
    private void initFullscreenButton(PlayerView playerView, final FrameLayout mFullScreenDialog, final SimpleExoPlayer exoPlayer) {
        try {
            Log.d(TAG, "inside initFullScreenButton: " + this.playerView);
            // Later code, including the audio switches and the cast callbacks, uses these views
            // without null checks, so it relies on this method having run through initPlayer.
            this.playerView = playerView;
            controlView = playerView.findViewById(ViewIds.controlView);
            Log.d(TAG, "inside initFullScreenButton - 1 controlView: " + controlView);
            fullscreenIcon = controlView.findViewById(ViewIds.fullscreenIcon);
            castControlsLayout = controlView.findViewById(ViewIds.controlsLayout);
            liveButton = controlView.findViewById(ViewIds.liveButton);
            liveButton.setVisibility(View.VISIBLE);
            controlView.setBackgroundColor(Color.parseColor("#66000000"));
            this.playerView.setControllerShowTimeoutMs(3000);
            this.playerView.setControllerHideOnTouch(false);
            playButton = controlView.findViewById(ViewIds.playButton);
            playButton.setVisibility(View.GONE);
            pauseButton = controlView.findViewById(ViewIds.pauseButton);
            pauseButton.setVisibility(View.GONE);
            controlView.setElevation(48);
            if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getCastPlayerEnabled()) {
                castButton = controlView.findViewById(ViewIds.castButton);
                castButton.setVisibility(View.VISIBLE);
                castButton.setRouteSelector(routeSelector);
            } else {
                castButton = controlView.findViewById(ViewIds.castButton);
                castButton.setVisibility(View.GONE);
                castButton = null;
            }
            qualityButton = controlView.findViewById(ViewIds.qualityButton);
            if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getSettingsEnabled()) {
                qualityButton.setVisibility(View.VISIBLE);
            } else {
                qualityButton.setVisibility(View.GONE);
            }

            videoToAudioButton = controlView.findViewById(ViewIds.videoToAudioButton);
            audioToVideoButton = controlView.findViewById(ViewIds.audioToVideoButton);
            TextView position = controlView.findViewById(ViewIds.position);
            DefaultTimeBar seekbar = controlView.findViewById(ViewIds.timeBar);
            TextView totalDuration = controlView.findViewById(ViewIds.duration);
            controlsFrame = controlView.findViewById(ViewIds.fullscreenButton);
            liveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekToLiveEdge(exoPlayer, v);
                }
            });
            position.setVisibility(View.GONE);
            seekbar.setVisibility(View.INVISIBLE);
            totalDuration.setVisibility(View.GONE);
            updateQualityButton();
            qualityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onQualityClick(v);
                }
            });


            if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getAudioOnPlayer()) {
                videoToAudioButton.setVisibility(View.VISIBLE);
            } else {
                videoToAudioButton.setVisibility(View.GONE);
            }
            videoToAudioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onVideoToAudioClick(v);
                }
            });
            audioToVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAudioToVideoClick(v);
                }
            });

            controlsFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFullscreenClick(exoPlayer, mFullScreenDialog, v);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Exception in initFullScreenButton with message: " + e.getMessage());
            Analytics2.getInstance().logException(channelName, "initFullScreenButton", e.getLocalizedMessage(), 1);
            reportError(e);
            e.printStackTrace();
        }
    }

    /**
     * Away from the live edge it jumps to the default position and marks the live button active;
     * within 30 s of the edge it does nothing.
     */
    private void seekToLiveEdge(SimpleExoPlayer exoPlayer, View v) {
        if (exoPlayer != null) {
            if (!isNearEnd(exoPlayer)) {
                exoPlayer.seekToDefaultPosition();
                liveButton.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.liveActive, 0, 0, 0);
                liveButton.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * When not in fullscreen it pauses and opens LandScapeModeActivity with the playback URL and
     * channel name instead of resizing in place, after clearing
     * RecyclePlayerActivity.isInBackground; when in fullscreen it exits in place.
     */
    private void onFullscreenClick(SimpleExoPlayer exoPlayer, FrameLayout mFullScreenDialog, View v) {
        if (!isFullscreen) {
            if (exoPlayer != null) {
                PlayerManager.exoPlayer.pause();
                RecyclePlayerActivity.isInBackground = false;
                Intent landScapeIntent = new Intent(activity, LandScapeModeActivity.class);
                landScapeIntent.putExtra("URL", playbackUrl);
                landScapeIntent.putExtra("channelName", channelName);

                activity.startActivity(landScapeIntent);

            }
        } else {
            exitFullscreen(activity, playerView, mFullScreenDialog);
        }
    }

    /**
     * Compares whole seconds: a 120500 ms window with the position at 95000 ms gives 120 - 95 =
     * 25, which is within 30, so true. When the duration is C.TIME_UNSET the difference is a large
     * negative number, so this also returns true.
     */
    private boolean isNearEnd(SimpleExoPlayer exoPlayer) {
        return (exoPlayer.getDuration() / 1000) - (exoPlayer.getCurrentPosition() / 1000) <= 30;
    }

    private void onVideoToAudioClick(View v) {

        Analytics2.getInstance().logEvent(channelName + " - LIVE", "videoToAudioPlay", "", 1);
        playAudioFromVideo(activity);
    }

    private void onAudioToVideoClick(View v) {
        Analytics2.getInstance().logEvent(channelName + " - LIVE", "audioToVideoPlay", "", 1);
        playVideoFromAudio(activity);
    }

    private void onQualityClick(View v) {
        showQualitySelector();
    }

    /**
     * Enabled only when a player exists and QualityDialog finds choices in the track selector.
     */
    private void updateQualityButton() {
        try {
            if (qualityButton != null) {
                qualityButton.setEnabled(exoPlayer != null && QualityDialog.canShow(trackSelector));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens at most one dialog at a time; the activity must be a FragmentActivity for the fragment
     * manager cast.
     */
    private void showQualitySelector() {
        Log.d(TAG, "inside setVideoQualitySelector");
        try {
            if (qualityDialogShown) {
                return;
            }
            if (QualityDialog.canShow(trackSelector)) {
                qualityDialogShown = true;
                QualityDialog qualityDialog = QualityDialog.create(trackSelector,
                        this::onQualityDialogDismissed);
                qualityDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), /* tag= */ null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onQualityDialogDismissed(DialogInterface dialogInterface) {
        qualityDialogShown = false;
    }

    /**
     * Losing the connection marks it unavailable, releases the player and shows the network error.
     * Regaining it after a loss hides the error and rebuilds: with config unread it fetches and
     * continues in reinitPlayer; otherwise, for a non-WebView channel in video mode, it releases
     * and rebuilds with ads off, through a new token when required. A connected report while
     * already available only hides the error.
     */
    private void onNetworkStateChanged(int networkType, boolean hasInternetAccess, boolean wifiEnabled) {
        try {

            if (activity != null && playerView != null) {
                if (hasInternetAccess) {
                    if (errorView != null) {
                        errorView.setVisibility(View.GONE);
                    }
                    if (!networkAvailable) {
                        networkAvailable = true;
                        if (!AppConfig.configReadingCompleted) {
                            VideoLoader.fetchChannel(activity, channelName);
                            VideoLoader.onLoaded(PlayerManager.this::reinitPlayer);
                        } else {
                            try {
                                if (videoEnabled) {
                                    if (getChannelConfig(channelName) != null && !getChannelConfig(channelName).getWebViewEnabled()) {
                                        Log.d(TAG + "PD", "call initPlayerManager from else.");
                                        if (loadingBar != null) {
                                            loadingBar.setVisibility(View.VISIBLE);
                                            progressVisible = true;
                                        }
                                        releaseInternal();
                                        // Cleared so initPlayer does not return early on the
                                        // rebuild below.
                                        initCalled = false;
                                        if (getChannelConfig(channelName) != null) {
                                            if (!AppConfig.released) {
                                                if (getChannelConfig(channelName).isTokenAuthEnabled()) {
                                                    fetchLiveUrl(activity, playerView, channelName, false, false);
                                                } else {
                                                    getChannelConfig(channelName).setFallbackUrl(getChannelConfig(channelName).getLiveTvUrl());
                                                    initPlayer(playerView, channelName, false);
                                                }
                                            }
                                        }
                                        hideMidrollLoading();
                                    }
                                }

                                if (!videoEnabled) {
                                    if (castButton != null) {
                                        castButton.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    networkAvailable = false;
                    releaseInternal();
                    showError(activity, playerView, channelName, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once config has loaded after a reconnect. It releases the player and clears
     * playerInitCalled so initPlayerManager runs its whole setup again, preroll included, unless
     * release has run; in audio mode it only hides the cast button.
     */
    private void reinitPlayer() {
        Log.d(TAG + "PD", "call initPlayerManager -> EvvolinNetworkManager");
        if (videoEnabled && !getChannelConfig(channelName).getWebViewEnabled()) {
            if (loadingBar != null) {
                loadingBar.setVisibility(View.VISIBLE);
                progressVisible = true;
            }
            releaseInternal();
            playerInitCalled = false;
            if (!AppConfig.released) {
                initPlayerManager(playerView, activity, channelName);
            }
            hideMidrollLoading();
        }
        if (!videoEnabled) {
            if (castButton != null) {
                castButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the content player once per initCalled: a new track selector, a media source factory
     * that shows ads on the PlayerView, renderers from DisplayUtils, release of the previous
     * static player, a preroll IMA loader, then the content item, listeners, media session,
     * controls and a 3-second watchdog. Audio focus is requested even when the guard returns
     * early.
     */
    private void initPlayer(PlayerView playerView, String channelName, boolean allowAds) {
        try {
            if (getChannelConfig(channelName) != null) {
                this.channelName = channelName;
                requestAudioFocus(activity);
                if (initCalled) {
                    Log.d(TAG + "PD", "returning from initCalled since initCalled is " + initCalled);
                    return;
                }
                resumePosition = 0;
                initCalled = true;
                playEventSent = false;
                Log.d(TAG + "PD", "inside init");
                // Preset so a midroll ALL_ADS_COMPLETED moves the break on even if no STARTED
                // event arrived; releaseInternal and resetPlayer clear it.
                midrollAdActive = true;

                // initCalled is already set here, so a caller that returns at this point must
                // clear it before initPlayer can run again.
                if (!AppConfig.configReadingCompleted) {
                    Log.d(TAG + "PD", "returning from init since player is not ready.");
                    return;
                }
                trackParamsBuilder = new DefaultTrackSelector.ParametersBuilder(activity);
                trackParameters = trackParamsBuilder.build();
                trackSelector = new DefaultTrackSelector(activity);
                trackSelector.setParameters(trackParameters);
                DefaultMediaSourceFactory mediaSourceFactory =
                        new DefaultMediaSourceFactory(dataSourceFactory).setAdsLoaderProvider(this::provideInitAdsLoader)
                                .setAdViewProvider(playerView);
                // The launching intent can ask for extension decoders through the
                // prefer_extension_decoders extra.
                boolean preferExtensionDecoders =
                        activity.getIntent().getBooleanExtra("prefer_extension_decoders", false);
                RenderersFactory renderersFactory =
                        DisplayUtils.buildRenderersFactory(activity, preferExtensionDecoders);

                if (exoPlayer != null) {
                    exoPlayer.release();
                }
                exoPlayer =
                        new SimpleExoPlayer.Builder(activity, renderersFactory).setMediaSourceFactory(mediaSourceFactory).setTrackSelector(trackSelector).build();
                playerView.setPlayer(exoPlayer);
                // setupPrerollAds stores the new loader in adsLoader, and the next line binds it
                // to the player before the content item is prepared.
                setupPrerollAds(exoPlayer, activity, channelName);

                adsLoader.setPlayer(exoPlayer);
                // A non-empty streamUrl always carries the preroll tag. On the fallback URL there
                // is no tag when the config's preroll tag is empty, after a return from audio
                // mode, or when ads are not allowed; otherwise the preroll tag is attached.
                if (!streamUrl.isEmpty()) {
                    contentMediaItem = new MediaItem.Builder().setUri(Uri.parse(streamUrl)).setAdTagUri(Uri.parse(getChannelConfig(channelName).getPrerollAdTag())).build();
                    currentUrl = streamUrl;
                    playbackUrl = streamUrl;
                } else {
                    if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getPrerollAdTag().isEmpty()) {
                        contentMediaItem = new MediaItem.Builder().setUri(Uri.parse(getChannelConfig(channelName).getFallbackUrl())).build();
                    } else {
                        if (playingFromAudio || !allowAds) {
                            contentMediaItem = new MediaItem.Builder().setUri(Uri.parse(getChannelConfig(channelName).getFallbackUrl())).build();
                        } else if (falseFlag && networkSlow) {

                            contentMediaItem = new MediaItem.Builder().setUri(Uri.parse(getChannelConfig(channelName).getFallbackUrl())).build();
                        } else {
                            contentMediaItem = new MediaItem.Builder().setUri(Uri.parse(getChannelConfig(channelName).getFallbackUrl())).setAdTagUri(Uri.parse(getChannelConfig(channelName).getPrerollAdTag())).build();
                        }
                    }
                    playbackUrl = getChannelConfig(channelName).getFallbackUrl();
                    currentUrl = getChannelConfig(channelName).getFallbackUrl();
                }
                exoPlayer.setMediaItem(contentMediaItem);
                exoPlayer.prepare();
                exoPlayer.setPlayWhenReady(true);
                // Registers this instance's pass-through listener methods, which add no behaviour
                // beyond the defaults.
                exoPlayer.addListener(this);

                if (pausedByUser) {
                    pausePlayer();
                }
                adPlaying = false;
                liveContentPlaying = true;

                // Each call creates a new media session connected to the new player; the release
                // methods release the one stored last.
                mediaSession = new MediaSessionCompat(activity, "com.evvolin.livemidroll");
                MediaSessionConnector mediaSessionConnector = new MediaSessionConnector(mediaSession);
                mediaSessionConnector.setPlayer(exoPlayer);
                mediaSession.setActive(true);

                attachPlayerListener(activity, playerView, exoPlayer, channelName);
                Log.d(TAG, "playerView: " + this.playerView);
                initFullscreenButton(playerView, playerView.getOverlayFrameLayout(), exoPlayer);
                initFullscreenDialog(activity);


                // Every 3 s while a video or audio player exists: it hides a still-visible spinner
                // during content playback when progressVisible is false, asks for audio focus
                // again while playing if audioManager is set, and keeps the audio-only icon in
                // step with audioOnlyPlayer. It stops rescheduling once both players are null;
                // each initPlayer call starts another such loop.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (loadingBar != null) {
                                if (loadingBar.getVisibility() == View.VISIBLE) {
                                    if (exoPlayer != null && exoPlayer.getPlayWhenReady() && liveContentPlaying && networkAvailable) {
                                        if (!progressVisible) {
                                            hideProgressBar();
                                            progressVisible = false;
                                        }
                                    }
                                }
                            }
                            if (exoPlayer != null) {
                                if (exoPlayer.getPlayWhenReady()) {
                                    if (audioManager != null) {
                                        requestAudioFocus(activity);
                                    }
                                }
                            }
                            if (audioOnlyPlayer != null) {
                                if (audioOnlyPlayer.isPlaying()) {
                                    setAudioOnlyIcon(activity, true);
                                } else {
                                    setAudioOnlyIcon(activity, false);
                                }
                            }
                            if (exoPlayer != null || audioOnlyPlayer != null) {
                                handler.postDelayed(this, 3000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3000);
            }
        } catch (Exception e) {
            Log.e(TAG, "exception from init with message: " + e.getMessage());
            Analytics2.getInstance().logException(this.channelName, "init", e.getLocalizedMessage(), 1);
            reportError(e);
            e.printStackTrace();
        }
    }

    /**
     * Synchronized static read of the shared stats listener.
     */
    private static synchronized PlayerEventCallback getStatsListener() {
        return statsListener;
    }

    /**
     * New IMA loader with a 50000 ms ad preload timeout, wired to the preroll handlers and stored
     * in adsLoader, where the media source reads it through provideInitAdsLoader.
     */
    private void setupPrerollAds(final SimpleExoPlayer exoPlayer, final Context context, final String channelName) {
        try {
            prerollActive = false;
            Log.d(TAG, "inside prerollAdsListener");
            adsLoader =
                    new ImaAdsLoader.Builder(context).setAdPreloadTimeoutMs(50000)
                            .setAdErrorListener(adErrorEvent -> onPrerollAdError(channelName, context, adErrorEvent))
                            .setAdEventListener(adEvent -> onPrerollAdEvent(channelName, exoPlayer, adEvent))
                            .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any preroll error hides the spinner and restarts content through resumeAfterPrerollFail,
     * which loads the stream without an ad tag.
     */
    private void onPrerollAdError(String channelName, Context context, AdErrorEvent adErrorEvent) {
        Analytics2.getInstance().logEvent(channelName + " - LIVE", "adError", "", 1);
        try {
            hideProgressBar();
            Log.d(TAG, "Preroll Ad Error Event: " + adErrorEvent.getError().getErrorCode());
            resumeAfterPrerollFail(context, channelName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPrerollAdEvent(String channelName, SimpleExoPlayer exoPlayer, AdEvent adEvent) {
        try {

            if (!adEvent.getType().equals(AdEvent.AdEventType.AD_PROGRESS)) {
                Log.d(TAG, "Preroll AdEvent: " + adEvent.getType().toString());
            }
            switch (adEvent.getType()) {
                case LOADED:
                    hideProgressBar();
                    progressVisible = false;
                    break;
                case STARTED:
                    hideProgressBar();
                    // While this is set resumePlayer does not jump to the live edge, so resuming
                    // after a pause continues the preroll.
                    prerollActive = true;
                    if (getStatsListener() != null) {
                        getStatsListener().onPrerollStarted(adEvent.getAd());
                    }
                    prerollOffset = 0;
                    Log.d(TAG, "PREROLL ADSTARTED");
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "adImpression", "", 1);
                    break;
                case CLICKED:
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "adClick", "", 1);
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                    adClicked = true;
                    break;
                case TAPPED:
                    if (exoPlayer != null) {
                        if (!exoPlayer.getPlayWhenReady()) {
                            exoPlayer.setPlayWhenReady(true);
                        }
                    }
                    break;
                case COMPLETED:
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "adComplete", "", 1);
                    prerollActive = false;
                    if (getStatsListener() != null) {
                        getStatsListener().onPrerollCompleted();
                    }
                    break;
                case CONTENT_RESUME_REQUESTED:
                    // Content is about to resume: the listener's one-time block may run again, and
                    // the time played so far is kept in prerollOffset so the interstitial
                    // threshold leaves the preroll out.
                    adPlaying = false;
                    prerollActive = false;
                    if (exoPlayer != null) {
                        prerollOffset = getPlayedDuration(exoPlayer);
                    }
                    if (loadingBar != null) {
                        progressVisible = true;
                    }
                    break;
                case LOG:
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "adLog", "", 1);
                    Log.d(TAG, "Preroll log error msg:" + adEvent.getAdData().toString());
                    // The loader is released but the field keeps the reference.
                    if (adsLoader != null) {
                        adsLoader.release();
                    }
                    break;
                case ALL_ADS_COMPLETED:
                    prerollActive = false;
                    progressVisible = false;
                    break;
                case SKIPPED:
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "adSkip", "", 1);
                    prerollActive = false;
                    if (getStatsListener() != null) {
                        getStatsListener().onPrerollSkipped();
                    }
                    break;
                case PAUSED:
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "adPaused", "", 1);
                    break;
                case RESUMED:
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "adResumed", "", 1);
                    break;
                case AD_BUFFERING:
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "adBuffering", "", 1);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Content time watched so far, excluding the live start offset and the preroll.
    private long getPlayedDuration(SimpleExoPlayer exoPlayer) {
        try {
            Timeline.Period period = new Timeline.Period();
            long position = exoPlayer.getCurrentPosition();
            Timeline timeline = exoPlayer.getCurrentTimeline();
            if (!timeline.isEmpty()) {
                // The player position is relative to the window; subtracting the period's offset
                // in the window gives a position relative to the period, so a window position of
                // 40000 ms with an offset of 5000 ms gives 35000 ms.
                position -= timeline.getPeriod(exoPlayer.getCurrentPeriodIndex(), period)
                        .getPositionInWindowMs();
            }
            // With no start recorded yet, the current position becomes the start.
            if (liveStartPosition == 0L) {
                liveStartPosition = exoPlayer.getCurrentPosition();
            }
            // Tries three forms until one is not negative: the full formula, then without
            // liveStartPosition, then position plus playOffset with a negative position treated as
            // 0. Example: position 60000, playOffset 0, start 20000 and preroll 15000 give 25000;
            // with position 30000 the first form gives -5000 and the second gives 15000.
            long playedDuration = position + playOffset - liveStartPosition - prerollOffset;
            if (playedDuration >= 0L) {
                return playedDuration;
            }
            long finalPlayDuration = playOffset + position - prerollOffset;
            Log.d(TAG, "finalPlayDuration " + finalPlayDuration);
            if (finalPlayDuration >= 0L) {
                return finalPlayDuration;
            }
            Log.d(TAG, "finalPlayDuration " + position + playOffset);
            if (position < 0L) {
                position = 0L;
            }
            return position + playOffset;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Forwards the exception to the stats listener, or prints it when none is set.
     */
    private void reportError(Exception ex) {
        if (getStatsListener() != null) {
            getStatsListener().onError(ex);
        } else {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCastSessionAvailable() {
        try {
            if (videoEnabled && getChannelConfig(channelName) != null) {
                playerView.setUseController(true);
                playerView.showController();
                final boolean[] onClick = {false};

                if (castButton != null) {
                    castButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCastClicked(onClick, v);
                        }
                    });
                    CastButtonFactory.setUpMediaRouteButton(activity, castButton);
                    if (castContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                        castButton.setVisibility(View.VISIBLE);
                    }
                    castContext.addCastStateListener(i -> onCastStateChanged(i));
                }

                CastMediaInfo castMediaInfo = new CastMediaInfo.Builder()
                        .setUri(Uri.parse(getChannelConfig(channelName).getFallbackUrl()))
                        .setTitle(getChannelConfig(channelName).getChromecastTitle())
                        .setMimeType("application/x-mpegURL").build();

                new MediaQueueItem.Builder(castItemFactory.toMediaInfo(castMediaInfo)).build();
                if (exoPlayer != null) {
                    exoPlayer.getCurrentPosition();
                }

                try {
                    // A non-empty constructor streamUrl is cast. Otherwise the config's resolved
                    // stream URL is cast. TIME_UNSET starts at the default
                    // position.
                    if (!streamUrl.isEmpty()) {
                        MediaItem castedMediaItem = new MediaItem.Builder()
                                .setUri(Uri.parse(streamUrl))
                                .setMimeType(MimeTypes.APPLICATION_M3U8)
                                .build();
                        castPlayer.setMediaItem(castedMediaItem, C.TIME_UNSET);
                    } else {
                        MediaItem castedMediaItem = new MediaItem.Builder()
                                .setUri(Uri.parse(getChannelConfig(channelName).getFallbackUrl()))
                                .setMimeType(MimeTypes.APPLICATION_M3U8)
                                .build();
                        castPlayer.setMediaItem(castedMediaItem, C.TIME_UNSET);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The regular controls are hidden and the cast pair starts in the playing state,
                // with pause showing.
                castControlsLayout.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPlayClick(v);
                    }
                });
                pauseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPauseClick(v);
                    }
                });
                if (loadingBar != null) {
                    hideProgressBar();
                    progressVisible = false;
                }
                castStatusView = new TextView(activity);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 72);
                castStatusView.setLayoutParams(imageParams);
                castStatusView.setPadding(4, 4, 4, 4);
                castStatusView.setBackgroundColor(Color.BLACK);
                castStatusView.setTextColor(Color.WHITE);
                castStatusView.setGravity(Gravity.CENTER);
                CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
                String deviceName = castSession.getCastDevice().getFriendlyName();
                castStatusView.setText("Playing on " + deviceName);
                hideMidrollLoading();
                // Releases the local ExoPlayer and stops polling while casting;
                // onCastSessionUnavailable builds it again.
                resetPlayer();
                playerView.addView(castStatusView);
                if (playerView.isControllerVisible()) {
                    playerView.showController();
                }

                castStatusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCastLabelClick(v);
                    }
                });
                controlsFrame.setVisibility(View.GONE);
                videoToAudioButton.setVisibility(View.GONE);
                qualityButton.setVisibility(View.GONE);
                if (getStatsListener() != null) {
                    getStatsListener().onCastSessionStarted();
                }
                if (onClick[0]) {
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "castPlay", "", 1);
                    onClick[0] = false;
                    castPlayStarted = true;
                }
            } else {
                if (castButton != null) {
                    castButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Analytics2.getInstance().logException(channelName, "onCastSessionAvailable", e.getLocalizedMessage(), 1);
            e.printStackTrace();
        }
    }

    @Override
    public void onCastSessionUnavailable() {
        try {
            if (activity != null) {
                if (castPlayStarted) {
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "castPlayEnd", "", 1);
                    castPlayStarted = false;
                }
                castControlsLayout.setVisibility(View.VISIBLE);
                controlsFrame.setVisibility(View.VISIBLE);
                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getAudioOnPlayer()) {
                    videoToAudioButton.setVisibility(View.VISIBLE);
                }
                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getSettingsEnabled()) {
                    qualityButton.setVisibility(View.VISIBLE);
                } else {
                    qualityButton.setVisibility(View.GONE);
                }
                progressVisible = true;
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.VISIBLE);
                    progressVisible = true;
                }
                initCalled = false;
                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).isTokenAuthEnabled()) {
                    fetchLiveUrl(activity, playerView, channelName, false, false);
                } else {
                    getChannelConfig(channelName).setFallbackUrl(getChannelConfig(channelName).getLiveTvUrl());
                    initPlayer(playerView, channelName, false);
                }
                if (pausedByUser) {
                    pausePlayer();
                }
                if (getStatsListener() != null) {
                    getStatsListener().onCastSessionEnded();
                }
                if (castStatusView != null) {
                    castStatusView.setVisibility(View.GONE);
                }
            } else {
                releaseCastPlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When a cast player exists it removes the route callback, releases the player, ends the
     * current session with casting stopped, and clears the static cast player and the context.
     * With no cast player it does nothing, so the route callback then stays registered.
     */
    private void releaseCastPlayer() {
        try {
            if (castPlayer != null) {
                if (mediaRouter != null) {
                    mediaRouter.removeCallback(routeCallback);
                }
                castPlayer.release();
                if (castContext != null) {
                    castContext.getSessionManager().endCurrentSession(true);
                }
                castPlayer = null;
                castContext = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets AppConfig.released so the rebuild paths stop, abandons audio focus and hides the
     * spinner. A loaded interstitial is shown outside picture-in-picture for WebView channels, and
     * when enough content was played. It then releases the ad loader, player, polling, route
     * callback, media session and audio player, and finally drops the activity.
     */
    public void release() {
        Log.d(TAG, "inside release");
        try {
            if (activity != null) {
                AppConfig.released = true;
                initCalled = false;
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(audioFocusListener);
                }
                if (loadingBar != null) {
                    hideProgressBar();
                    progressVisible = false;
                }
                try {
                    if (interstitialAd != null) {
                        if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getWebViewEnabled()) {
                            if (!inPipMode) {
                                Log.d(TAG, "mInterstitialAd");
                                interstitialAd.show(activity);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (exoPlayer != null) {
                    try {
                        if (interstitialAd != null) {
                            if (!inPipMode) {
                                if (getChannelConfig(channelName) != null) {
                                    // The threshold is in seconds and the played duration in
                                    // milliseconds, so a setting of 30 needs at least 30000 ms of
                                    // content; see getPlayedDuration.
                                    if (getPlayedDuration(exoPlayer) >= getChannelConfig(channelName).getInterstitialDurationSecs() * 1000) {
                                        Log.d(TAG, "inside release getTimePlayerPlayed" + getPlayedDuration(exoPlayer));
                                        interstitialAd.show(activity);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (adsLoader != null) {
                        adsLoader.release();
                    }
                    exoPlayer.release();
                    exoPlayer = null;
                    trackSelector = null;
                }
                stopPolling();

                if (mediaRouter != null) {
                    mediaRouter.removeCallback(routeCallback);
                }

                if (mediaSession != null) {
                    mediaSession.release();
                }
                if (audioOnlyPlayer != null) {
                    audioOnlyPlayer.releasePlayer();
                    audioOnlyPlayer = null;
                }
                if (adsLoader != null) {
                    adsLoader.setPlayer(null);
                    adsLoader.release();
                }
                if (activity != null) {
                    // With the activity gone, the public methods that check it return early and
                    // onCastSessionUnavailable only releases the cast player.
                    activity = null;
                }
            }
        } catch (Exception e) {
            Analytics2.getInstance().logException(channelName, "release", e.getLocalizedMessage(), 1);
            e.printStackTrace();
        }
    }

    /**
     * Partial teardown used before a rebuild after a network change or an error retry. It stops
     * polling, clears the init guards, releases the player, media session, midroll loader and
     * audio player, and keeps the activity, views, cast player and route callback.
     */
    private void releaseInternal() {
        try {
            Log.d(TAG, "inside releaseInternally");

            stopPolling();
            midrollAdActive = false;
            initCalled = false;

            if (exoPlayer != null) {
                exoPlayer.release();
                exoPlayer = null;
            }
            if (mediaSession != null) {
                mediaSession.release();
            }
            if (audioOnlyPlayer != null) {
                audioOnlyPlayer.releasePlayer();
                audioManager = null;
            }

            hideMidrollLoading();
            if (midrollActive) {
                if (adsLoader != null) {
                    adsLoader.release();
                    midrollActive = false;
                }
            }

            if (adsLoader != null) {
                adsLoader.setPlayer(null);
                adsLoader.release();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same teardown as releaseInternal, except that the player is stopped and emptied before it is
     * released; used when switching to audio mode or to casting.
     */
    private void resetPlayer() {
        try {
            midrollAdActive = false;
            initCalled = false;

            stopPolling();
            Log.d(TAG, "inside reset");
            if (exoPlayer != null) {
                exoPlayer.stop();
                exoPlayer.clearMediaItems();
                exoPlayer.release();
                exoPlayer = null;
            }
            if (mediaSession != null) {
                mediaSession.release();
            }
            hideMidrollLoading();
            if (midrollActive) {
                if (adsLoader != null) {
                    adsLoader.release();
                    midrollActive = false;
                }
            }
            if (audioOnlyPlayer != null) {
                audioOnlyPlayer.releasePlayer();
                audioManager = null;
            }

            if (adsLoader != null) {
                adsLoader.setPlayer(null);
                adsLoader.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onCues(List<Cue> cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    /**
     * Not where playback states are handled; the listener installed by attachPlayerListener does
     * that.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    /**
     * Hides the spinner once a page has finished loading and takes over every navigation the page
     * starts.
     */
    class PlayerWebViewClient extends WebViewClient {

        Context context;
        PlayerView playerView;

        private PlayerWebViewClient(PlayerView playerView, Context context) {
            this.context = context;
            this.playerView = playerView;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadingBar != null) {
                hideProgressBar();
                progressVisible = false;
            }
            Log.d(TAG, "inside onPageFinished");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    if (loadingBar != null) {
                        hideProgressBar();
                        progressVisible = false;
                    }
                    if (request.getUrl().getPath() != null && (request.getUrl().toString().startsWith("http://") || request.getUrl().toString().startsWith("https://"))) {
                        view.getContext()
                                .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString())));
                    } else {
                        view.loadUrl(request.getUrl().getPath());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * Handles the page's own fullscreen video: it puts the page's view over the whole decor view,
     * keeps the UI flags and orientation to restore later, and resizes the WebView wrapper on show
     * and hide.
     */
    private class FullscreenChromeClient extends WebChromeClient {

        private View customView;
        private WebChromeClient.CustomViewCallback customViewCallback;
        private int originalOrientation;
        private int originalUiVisibility;

        FullscreenChromeClient() {
        }

        /**
         * Leaves only the stable layout flag and clears FLAG_FULLSCREEN on the window.
         */
        private void exitImmersiveMode() {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        void enterImmersiveMode() {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        /**
         * Returns null unless a fullscreen view is showing, and otherwise decodes a fixed resource
         * id from the app's resources as the poster.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            if (customView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(activity.getApplicationContext().getResources(), 2130837573);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) activity.getWindow().getDecorView()).removeView(this.customView);
            this.customView = null;
            activity.getWindow().getDecorView().setSystemUiVisibility(this.originalUiVisibility);
            activity.setRequestedOrientation(this.originalOrientation);
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
            exitImmersiveMode();
            exitFullscreen(activity, playerView, playerView.getOverlayFrameLayout());
            playerLayoutParams.height = (int) (getScreenHeight(activity) * 0.86);
            webFullscreen = false;
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            if (this.customView != null) {
                onHideCustomView();
                return;
            }
            this.customView = view;
            this.originalUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            this.originalOrientation = activity.getRequestedOrientation();
            this.customViewCallback = callback;

            ((FrameLayout) activity.getWindow().getDecorView())
                    .addView(this.customView, new FrameLayout.LayoutParams(-1, -1));
            enterImmersiveMode();
            enterFullscreen(activity, playerView.getOverlayFrameLayout());
            playerLayoutParams.height = (int) (getScreenHeight(activity) * 0.32);
            webFullscreen = true;

        }
    }
}
