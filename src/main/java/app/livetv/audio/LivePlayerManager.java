/*
 * Plays one live HLS channel inside a host PlayerView, using per-channel settings read from
 * AppConfig.channelConfigs. Construction waits for those configs if needed. It then either loads a
 * web page (WebView channels) or runs initPlayerManager, then an optional token fetch, then
 * initPlayer, which builds the ExoPlayer with an IMA pre-roll loader and wires the controller,
 * media session and cast button. Midroll breaks start from polled marker strings or HLS CUE tags
 * and all pass through processAdResponse. That method swaps the live item for an ad-tagged copy;
 * resumeContent later restores the plain item. The player, cast player, event callback and init
 * flag are static and so shared by every instance. release() sets AppConfig.released, which stops
 * the resume paths, while releaseInternally() leaves the manager able to rebuild after reconnects
 * and retries.
 */
package app.livetv.audio;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.RemotePlaybackClient;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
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
import com.evvolin.screen_handler.UpdateServices;

import analytics.Analytics2;
import config.AppConfig;
import dialog.QualityDialog;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import app.model.VideoToken;
import media.VideoLoader;
import network.NetworkMonitor;
import playback.PlayerEventCallback;
import cast.CastHelper;
import cast.CastMediaInfo;
import ui.DisplayUtils;
import ui.DrawableIds;
import ui.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class LivePlayerManager implements Player.Listener, SessionAvailabilityListener {
    /**
     * Log tag built from the simple class name plus "PD--". Several init-path messages append "PD"
     * again so they can be filtered apart.
     */
    private static final String TAG = LivePlayerManager.class.getSimpleName() + "PD" + "--";
    /**
     * Shared by every instance. It is true while video mode is active and set false by
     * playAudioFromVideo. The constructors' init paths, retryPlayerInit, onNetworkChanged,
     * onCastSessionAvailable and the controller toggles in setPipMode check it before touching
     * video playback.
     */
    public static boolean initReady = true;
    /**
     * Created in initPlayerManager from the shared CastContext, with this manager as its player
     * listener and session listener. releaseCast releases it and sets it to null.
     */
    public static CastPlayer castPlayer;
    /**
     * The one ExoPlayer for live content and midroll items, static so every instance sees the same
     * object. initPlayer releases the old one before building; resetPlayer, releaseInternally and
     * release null it. The resume paths rebuild it when they find it null.
     */
    private static SimpleExoPlayer exoPlayer = null;
    /**
     * Set once the user goes from audio only back to video. initPlayer then builds the live item
     * without the pre-roll tag. Nothing in this class clears it, so it holds for the rest of the
     * process.
     */
    private static boolean audioToVideoMode = false;
    /**
     * Host listener, static so the last setEventCallback call applies to all instances. Every use
     * goes through getEventCallback and checks for null first.
     */
    private static PlayerEventCallback eventCallback;
    private static MediaRouter.RouteInfo castRoute;

    /**
     * Built by initPlayer. It carries the pre-roll ad tag only on a first start with a non-empty
     * tag; otherwise it is the plain stream URL.
     */
    MediaItem liveMediaItem;
    /**
     * Built by prefetchMidrollAds: the live URL with the next midroll tag as its AdsConfiguration.
     * playMidrollSegment prepares and plays it.
     */
    MediaItem midrollMediaItem;
    /**
     * URL most recently given to the player. playAudioFromVideo passes it to AudioPlayerManager so
     * audio-only mode plays the same stream.
     */
    String currentUrl = "";
    private String channelName;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackParameters;
    private DefaultTrackSelector.ParametersBuilder trackParamsBuilder;
    private PlayerView playerView;
    private RequestQueue requestQueue;
    private CastContext castContext;
    /**
     * Built in initPlayerManager. createDataSourceFactory builds it lazily when a resume path has
     * to construct a player without going through init.
     */
    private DataSource.Factory dataSourceFactory;
    /**
     * True between openFullscreenDialog and closeFullscreenDialog; onFullscreenClick reads it to
     * decide which of the two to call.
     */
    private Boolean fullscreenFlag = Boolean.FALSE;
    /**
     * Layout params of the WebView created by showWebView. They stay null in native player mode,
     * so updatePlayerHeight and setPipMode leave the native layout alone.
     */
    private RelativeLayout.LayoutParams playerLayoutParams;
    /**
     * Current IMA loader. setupPrerollAds makes one for each initPlayer and prefetchMidrollAds
     * replaces it for each midroll ad. The three provider methods hand the media source factory
     * whatever loader is stored when an ad item is prepared.
     */
    private ImaAdsLoader adsLoader;
    private RemotePlaybackClient remotePlaybackClient;
    /**
     * Registered in initPlayerManager with a REMOTE_PLAYBACK selector; removed in releaseCast and
     * release. Both callbacks act only on routes with that control category.
     */
    private final MediaRouter.Callback routeCallback =
            new MediaRouter.Callback() {
                @Override
                public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) {
                    Log.d(TAG, "onRouteSelected: route=" + info);
                    try {
                        // Only routes that accept remote playback intents are recorded.
                        if (info.supportsControlCategory(
                                "android.media.intent.category.REMOTE_PLAYBACK")) {
                            castRoute = info;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                }

                @Override
                public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info, int reason) {
                    Log.d(TAG, "onRouteUnselected: route=" + info);
                    try {
                        if (info.supportsControlCategory(
                                "android.media.intent.category.REMOTE_PLAYBACK")) {
                            // The remote client is released only when a route had been recorded.
                            // castRoute then takes the route that was just unselected.
                            if (castRoute != null && remotePlaybackClient != null) {
                                remotePlaybackClient.release();
                                remotePlaybackClient = null;
                            }
                            castRoute = info;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
    /**
     * Host containers swapped by the full-screen methods. Inline and PiP containers are hidden in
     * full screen and the full-screen holder shown, and the reverse on exit. Each stays null
     * unless the host calls its setter, and null containers are skipped.
     */
    private RelativeLayout inlineContainer = null;
    private RelativeLayout pipContainer = null;
    private RelativeLayout fullscreenHolder = null;
    /**
     * Set by setupAudioFocus. pausePlayer outside PiP nulls it, and so do resetPlayer and
     * releaseInternally once audio-only mode was used. While it is null the 3 s loop in initPlayer
     * stops re-requesting focus.
     */
    private AudioManager audioManager;
    private TextView liveButton;
    /**
     * Counter for startWatchTimer, starting at 1. It is only ever incremented, so the analytics
     * event fires whenever it reaches a multiple of the channel's interval.
     */
    private int watchSeconds = 1;
    /**
     * Drives the 1 s watch-time tick. Replaced by startWatchTimer and cleared by the pause button,
     * midroll ad clicks, player errors and release.
     */
    private Handler watchTimeHandler;
    private ImageView playIcon;
    private ImageView pauseIcon;
    private ProgressBar loadingBar;
    /**
     * Non-null after switching to audio only. The 3 s loop shows or hides the audio image
     * according to its isPlaying state.
     */
    private AudioPlayerManager audioOnlyController = null;
    /**
     * When true, initPlayerManager clears the pre-roll tag and disables midroll tags in the
     * channel config.
     */
    private boolean adsDisabled = false;
    /**
     * Set by the second constructor. initPlayerManager turns it into an empty pre-roll tag.
     */
    private boolean preRollDisabled = false;
    /**
     * Set by the second constructor. initPlayerManager turns it into disabled midroll tags, so no
     * break polling starts.
     */
    private boolean forceVideoMode = false;
    /**
     * False after the network listener reports a loss. It picks the network error text and makes
     * the retry overlay show a toast instead of reloading.
     */
    private boolean networkAvailable = true;
    /**
     * Start guard in initPlayerManager that stops the player from being built twice.
     * retryPlayerInit and playVideoFromAudio clear it before rebuilding.
     */
    private boolean playerManagerStarted = false;
    private boolean autoPlay = true;
    private boolean castStarted = false;
    /**
     * midrollAdIndex counts ads finished in the current break against getMaxMidrollAds.
     * midrollUrlIndex picks the next tag from getMidrollAdTags and wraps. processAdResponse sets
     * both to 0 when a break starts.
     */
    private int midrollAdIndex = 0;
    private int midrollUrlIndex = 0;
    private TextView errorText = null;
    private TextView midrollLoadingText = null;
    private TextView castInfoText = null;
    /**
     * Boxed FALSE used as the starting value of several Boolean flags below.
     */
    private Boolean booleanFalse = Boolean.FALSE;
    /**
     * True while the 3 s poll loop is scheduled. Start paths check it so only one loop posts to
     * midrollHandler; stopPolling clears it.
     */
    private boolean midrollPolling = false;
    /**
     * True from the start of a midroll break, whatever triggered it, until an end marker,
     * resetPlayer, releaseInternally or setPipMode clears it. While true, processAdResponse will
     * not start another break.
     */
    private boolean scteMidrollPending = false;
    /**
     * Set only for SCTE-35 breaks. onTimelineChanged uses it to end the break when a CUE-IN tag
     * appears behind the playhead.
     */
    private boolean scteBreakStarted = false;
    /**
     * Set by checkNetworkType on 2G. While true, the listener does not start midroll polling.
     */
    private Boolean slowNetwork = booleanFalse;
    /**
     * False after every listener attach or content reload. The first READY or discontinuity with
     * content playing runs the first-play setup (controller, audio focus, cast button) and sets it
     * true.
     */
    private Boolean liveStarted = booleanFalse;
    private InterstitialAd interstitialAd;
    /**
     * True once setupWebView completes. closeFullscreenDialog does nothing while it is set.
     */
    private Boolean webViewReady = booleanFalse;
    /**
     * URL from the first constructor. When non-empty, initPlayer writes it into the channel's
     * fallback URL, so it replaces the configured stream for this and later builds.
     */
    private String overrideUrl = "";
    /**
     * Client overrides applied in initPlayerManager. A non-null midroll list also sets the max
     * midroll count to its size and turns VMAP off.
     */
    private String preRollTag = null;
    private ArrayList<String> midrollTags = null;
    private CastHelper castHelper;
    private MediaSessionCompat mediaSession;
    private Handler midrollHandler;
    private MediaRouter mediaRouter;
    private MediaRouteSelector routeSelector;
    private boolean pipMode = false;
    /**
     * Set when a pre-roll or midroll ad is clicked. It makes isPipSupported return false until
     * resumePlayer or a new manager clears it.
     */
    private boolean pipBlocked;
    private RelativeLayout controlLayout;
    private ImageView fullscreenIcon;
    private MediaRouteButton castButton;
    /**
     * Keeps a second quality dialog from opening while one is shown; cleared in
     * onQualityDialogDismissed.
     */
    private boolean qualityDialogShown;
    private ImageView audioToVideoIcon;
    private ImageView videoToAudioIcon;
    /**
     * Played duration at the previous reportWatchTime call, so each report sends only the time
     * since then. The init and resume paths reset it to 0.
     */
    private long lastPlayPosition;
    private AdsManager adsManager;
    /**
     * True when the channel's midroll source contains "scte35". It is set by pollMidrollUrl, and
     * onTimelineChanged ignores manifests while it is false.
     */
    private boolean scteActive = false;
    /**
     * False while a midroll item has replaced the live item. The end-of-break branch in
     * processAdResponse only resumes content when it is false.
     */
    private boolean contentPlaying = true;
    /**
     * True from a pre-roll STARTED event until it completes, is skipped or fails. resumePlayer
     * then skips the jump to the live edge.
     */
    private boolean prerollPlaying = false;
    private boolean adBreakActive = false;
    /**
     * Guard for initPlayer. It is set on entry and cleared by resetPlayer, releaseInternally,
     * release, onNetworkChanged and onCastSessionUnavailable, which lets initPlayer build again.
     */
    private boolean castPlayerReady = false;
    /**
     * Played position recorded when the pre-roll hands back to content. computePlayedDuration
     * subtracts it so ad time does not count as watch time; a new pre-roll STARTED resets it to 0.
     */
    private long adStartPosition = 0L;
    private long timeOffset = 0L;
    /**
     * Set when a player error stops the watch timer. The next READY restarts the timer and clears
     * it.
     */
    private Boolean retryOnReady = booleanFalse;
    /**
     * Count of "Source error" failures. The first three trigger a silent reload; the fourth shows
     * the overlay and sets the count back to 0. Successful playback does not reset it.
     */
    private int sourceErrorCount = 0;
    /**
     * Position at the first content play. computePlayedDuration uses it as the zero point and
     * fills it lazily while it is 0.
     */
    private long startPosition = 0L;
    /**
     * Set by pausePlayer and cleared by resumePlayer, the controller play button and content
     * reaching READY. Init and resume paths call pausePlayer again when it is set, so a user pause
     * survives a player rebuild.
     */
    private boolean pausedByUser = false;
    /**
     * True while buffering or after a controller pause. While it is set, processAdResponse ignores
     * break start and end markers.
     */
    private boolean playbackStalled = false;
    private AudioManager.OnAudioFocusChangeListener afChangeListener;
    /**
     * The single listener added by attachPlayerListener. It is removed from the passed player
     * before a new one is built, so repeated attaches to one player do not stack.
     */
    private Player.Listener playerEventListener;
    private Context appContext;
    /**
     * Makes the contentStart and play analytics events fire once per manager.
     */
    private boolean firstPlayLogged = false;
    private boolean controlsHidden;
    private boolean audioOnlyPlaying = false;
    private FrameLayout overlayLayout;
    private ImageView qualityIcon;
    private LinearLayout castControls;
    /**
     * Whether the spinner is meant to be up. The 3 s loop hides a visible spinner only while this
     * is false and content is playing.
     */
    private boolean loadingVisible = false;
    private WebView webView;
    private TextView liveAudioLabel;
    private ImageView audioOnlyImage;
    /**
     * True while the page's HTML5 video is full screen. setPipMode then restores the WebView to
     * 86% of the screen height instead of 32%.
     */
    private boolean webVideoFullscreen;
    /**
     * Set when a midroll ad is clicked, which also stops the watch timer. The next COMPLETED
     * clears it and restarts the timer once.
     */
    private boolean adClicked = false;

    /**
     * Stores the arguments, shows the spinner and subscribes to network changes, then starts
     * playback. If the configs are unread it asks VideoLoader for them and continues in
     * initAfterListenerLoad; otherwise it goes straight to the WebView or to initPlayerManager. A
     * null context or view leaves the manager unconfigured, and exceptions are sent to analytics,
     * not thrown.
     */
    public LivePlayerManager(Context context, PlayerView playerView, String channelName, String overrideUrl, boolean autoPlay) {
        if (context != null && playerView != null) {
            try {
                this.channelName = channelName;
                this.overrideUrl = overrideUrl;
                this.appContext = context;
                this.playerView = playerView;
                this.autoPlay = autoPlay;
                // Resets state left by a previous manager, because these flags are static, global
                // or checked before any player exists.
                initReady = true;
                pipMode = false;
                pausedByUser = false;
                pipBlocked = false;
                // Clearing the global released flag lets the resume paths run again after a
                // previous manager's release().
                AppConfig.released = booleanFalse;
                registerNetworkListener();
                showLoading(this.playerView, this.appContext);
                // Configs not read yet: VideoLoader fetches this channel and init continues in the
                // onLoaded callback.
                if (!AppConfig.configReadingCompleted) {
                    VideoLoader.fetchChannel(this.appContext, this.channelName);
                    VideoLoader.onLoaded(() -> initAfterListenerLoad());
                } else if (initReady) {
                    Log.d(TAG + "PD", "call initPlayerManager from else.");
                    // A channel with the WebView flag shows a web page over the player instead of
                    // native playback.
                    if (getChannelConfig(this.channelName) != null && getChannelConfig(this.channelName).getWebViewEnabled()) {
                        setupWebView(this.playerView, this.appContext);
                    } else {
                        initPlayerManager(this.playerView, this.appContext, this.channelName);
                    }
                }
            } catch (Exception ex) {
                Analytics2.getInstance().logException(this.channelName, "PlayerManager", ex.getLocalizedMessage(), 1L);
                Log.e(TAG, "" + ex);
            }
        }
    }

    /**
     * Same flow as the first constructor, but it takes the pre-roll and video-only switches
     * instead of an override URL and auto-play. autoPlay keeps its default of true.
     */
    public LivePlayerManager(Context context, PlayerView playerView, String channelName, Boolean preRollDisabled, Boolean forceVideoMode) {
        if (context != null && playerView != null) {
            try {
                this.channelName = channelName;
                this.appContext = context;
                this.playerView = playerView;
                this.preRollDisabled = preRollDisabled;
                this.forceVideoMode = forceVideoMode;
                initReady = true;
                pipMode = false;
                pausedByUser = false;
                pipBlocked = false;
                AppConfig.released = booleanFalse;
                registerNetworkListener();
                showLoading(this.playerView, this.appContext);
                if (!AppConfig.configReadingCompleted) {
                    VideoLoader.fetchChannel(this.appContext, this.channelName);
                    VideoLoader.onLoaded(() -> initAfterListenerLoadAlt());
                } else if (initReady) {
                    Log.d(TAG + "PD", "call initPlayerManager from else.");
                    if (getChannelConfig(this.channelName) != null && getChannelConfig(this.channelName).getWebViewEnabled()) {
                        setupWebView(this.playerView, this.appContext);
                    } else {
                        initPlayerManager(this.playerView, this.appContext, this.channelName);
                    }
                }
            } catch (Exception ex) {
                Analytics2.getInstance().logException(this.channelName, "PlayerManager", ex.getLocalizedMessage(), 1L);
                Log.e(TAG, "" + ex);
            }
        }
    }

    /**
     * Media source factory callback. It ignores the configuration and returns whichever loader is
     * stored when the ad item is prepared.
     */
    private AdsLoader provideAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        return adsLoader;
    }

    /**
     * One poll tick. For the polling source it GETs the channel's polling URL and passes the body
     * to processAdResponse. For SCTE-35 it only sets scteActive so onTimelineChanged reads the
     * playlist tags. Other sources do nothing, and a missing config ends in the catch.
     */
    private void pollMidrollUrl(SimpleExoPlayer player, String channelName, RequestQueue requestQueue) {
        try {
            if (getChannelConfig(channelName).getMidrollVia().contains("polling")) {
                scteActive = false;
                // Volley method 0 is GET. Its response and error listeners run on the main thread,
                // the same thread the player handlers use.
                requestQueue.add(new com.android.volley.toolbox.StringRequest(0, getChannelConfig(channelName).getPollingUrl(),
                        response -> onPollResponse(player, channelName, response), error -> logPollingError(error)));
            } else if (getChannelConfig(channelName).getMidrollVia().contains("scte35")) {
                scteActive = true;
            }
        } catch (Exception ex) {
            Analytics2.getInstance().logException(this.channelName, "doHttpCallToPollingUrl", ex.getLocalizedMessage(), 1L);
            Log.d(TAG, "doHttpCallToPollingUrl: " + ex);
        }

    }

    /**
     * Single entry for break markers. "s=ad_s", "ad_scte" and "ad_id3" start a break when the
     * channel's source names the matching method, no break is pending, playback is not stalled and
     * PiP is off. "s=ad_e" ends a break when not stalled. Any other text is ignored. Example: a
     * polling channel receiving " s=ad_s " (trimmed to match) starts a break with both indexes at
     * 0.
     */
    private void processAdResponse(String remoteUrl, SimpleExoPlayer player, String channelName) {
        Log.i("processResponse", "" + remoteUrl);
        Log.i("getEnableMidRollVia", "" + getChannelConfig(channelName).getMidrollVia());
        if (!scteMidrollPending && getChannelConfig(channelName).getMidrollVia().contains("polling") && remoteUrl.trim().equals("s=ad_s") && !playbackStalled && !pipMode) {
            Log.e(TAG, "Start midroll ads" + remoteUrl);
            // Setting the pending flag first stops the next 3 s poll from starting a second break.
            scteMidrollPending = true;
            contentPlaying = false;
            midrollUrlIndex = 0;
            midrollAdIndex = 0;
            startMidroll(player, channelName);
        } else if (!scteMidrollPending && getChannelConfig(channelName).getMidrollVia().contains("scte35") && remoteUrl.trim().equals("ad_scte") && !playbackStalled && !pipMode) {
            Log.e(TAG, "Start midroll ads" + remoteUrl);
            scteMidrollPending = true;
            // Marks the break as SCTE-driven so a CUE-IN seen behind the playhead can end it.
            scteBreakStarted = true;
            contentPlaying = false;
            midrollUrlIndex = 0;
            midrollAdIndex = 0;
            startMidroll(player, channelName);
        } else if (!scteMidrollPending && getChannelConfig(channelName).getMidrollVia().contains("id3") && remoteUrl.trim().equals("ad_id3") && !playbackStalled && !pipMode) {
            Log.e(TAG, "Start midroll ads" + remoteUrl);
            scteMidrollPending = true;
            contentPlaying = false;
            midrollUrlIndex = 0;
            midrollAdIndex = 0;
            startMidroll(player, channelName);
        } else if (remoteUrl.trim().equals("s=ad_e") && !playbackStalled) {
            scteMidrollPending = false;
            scteBreakStarted = false;
            if (!contentPlaying) {
                player.pause();
                player.setPlayWhenReady(false);

                if (getChannelConfig(channelName) != null) {
                    showMidrollLoading(playerView, appContext, getChannelConfig(channelName).getMidrollResumingMessage());
                    // Setting the ad index to the maximum makes any late resumeAfterMidroll call
                    // take its resume branch instead of fetching another ad; the index becomes max
                    // + 1, which is not below max.
                    this.midrollAdIndex = getChannelConfig(channelName).getMaxMidrollAds();
                }

                // The midroll loader is released and cleared before the live item comes back.
                if (adsLoader != null) {
                    adsLoader.release();
                    adsLoader = null;
                }

                Log.d(TAG, "Resuming content");

                hideMidrollLoading();

                contentPlaying = true;

                player.play();
                player.setPlayWhenReady(true);

                // VMAP channels discard the IMA break and only re-attach the listener, with
                // liveStarted reset so first-play setup runs again. Other channels reload the
                // plain live item through resumeContent.
                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getVmapEnabled()) {

                    if (adsManager != null) {
                        adsManager.discardAdBreak();
                    }
                    liveStarted = Boolean.FALSE;
                    attachPlayerListener(appContext, playerView, player, channelName);
                } else {
                    resumeContent(channelName);
                    contentPlaying = true;
                }

            }


        }
    }

    /**
     * Schedules pollMidrollUrl after delay ms, then every 3000 ms, on a new Handler, and creates
     * the Volley queue on first use. In PiP, or with no context, it stops any running loop
     * instead. Callers check midrollPolling first so only one loop is scheduled.
     */
    private void startMidrollPolling(SimpleExoPlayer player, String channelName, long delay) {
        try {
            if (!pipMode && appContext != null) {
                Log.d(TAG, "Inside startPollingForMidroll");
                midrollPolling = true;
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(appContext);
                }

                // A no-argument Handler binds to the calling thread's Looper, so this has to run
                // on a thread with one, here the main thread.
                midrollHandler = new Handler();

                midrollHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pollMidrollUrl(player, channelName, requestQueue);
                        // Re-posting itself keeps the poll going until stopPolling removes every
                        // callback from the handler.
                        midrollHandler.postDelayed(this, 3000L);
                    }
                }, delay);
            } else {
                stopPolling();
            }
        } catch (Exception ex) {
            Analytics2.getInstance().logException(this.channelName, "startPollingForMidroll", ex.getLocalizedMessage(), 1L);
            Log.e(TAG, " " + ex.getMessage());
        }
    }

    /**
     * Cancels every pending poll on midrollHandler and clears midrollPolling. It does nothing
     * unless a loop is marked as running.
     */
    private void stopPolling() {
        try {
            Log.d(TAG, "inside stopPolling");
            if (midrollPolling && midrollHandler != null) {
                midrollHandler.removeCallbacksAndMessages(null);
                midrollPolling = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pauses if a call or ringtone holds the audio, then requests exclusive transient focus on the
     * music stream with the listener kept in afChangeListener. This runs on every init, first
     * play, resume and 3 s tick. The listener is created once and reused, so abandoning it
     * releases the request.
     */
    private void setupAudioFocus(Context mContext) {
        if (mContext != null) {
            try {
                // The service is looked up again on each call, which restores audioManager after
                // pausePlayer cleared it.
                audioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    int audioMode = audioManager.getMode();
                    try {
                        // Pause while a call or ringtone holds the audio
                        if (AudioManager.MODE_IN_CALL == audioMode) {
                            pausePlayer();

                        } else if (AudioManager.MODE_IN_COMMUNICATION == audioMode) {

                            pausePlayer();

                        } else if (AudioManager.MODE_RINGTONE == audioMode) {

                            pausePlayer();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (afChangeListener == null) afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            try {
                                switch (focusChange) {
                                    // Focus gain resumes playback, and resumePlayer in turn
                                    // re-registers the network listener and requests focus again.
                                    case AudioManager.AUDIOFOCUS_GAIN:
                                        if (exoPlayer != null && audioManager != null) {
                                            resumePlayer();
                                        }
                                        break;
                                    // Permanent loss abandons the request and pauses; playback
                                    // stays paused until resumePlayer is called.
                                    case AudioManager.AUDIOFOCUS_LOSS:
                                        if (audioManager != null) {
                                            audioManager.abandonAudioFocus(this);
                                        }
                                        if (exoPlayer != null) {
                                            pausePlayer();
                                        }
                                        break;
                                    // Transient loss leaves playback running.
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                        break;
                                    // A duckable loss pauses playback, while a plain transient
                                    // loss above does not.
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                        if (exoPlayer != null) {
                                            pausePlayer();
                                        }
                                        break;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    };
                    // Requests exclusive transient focus on the music stream with the stream-type
                    // form of the call. Playback does not depend on the returned result.
                    audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);

                }
            } catch (Exception ex) {
                Analytics2.getInstance().logException(channelName, "AudioFocusManagerForPip", ex.getLocalizedMessage(), 1L);
                ex.printStackTrace();
            }
        }
    }

    /**
     * Records the pause as the user's even when no player exists, so a later init pauses the new
     * player too. With a player and view it pauses both, stops network monitoring and polling, and
     * gives up focus outside PiP.
     */
    public void pausePlayer() {
        try {
            pausedByUser = true;
            if (exoPlayer != null && appContext != null) {

                if (playerView != null) {
                    playerView.onPause();

                    exoPlayer.setPlayWhenReady(false);
                    // With the monitor stopped, reconnects no longer rebuild the player until
                    // resumePlayer registers the listener again.
                    NetworkMonitor.getInstance(appContext).stop();
                    stopPolling();
                    // In PiP the focus request is kept. Outside PiP it is abandoned and
                    // audioManager cleared, which also stops the 3 s loop from asking for focus.
                    if (audioManager != null && !pipMode) {
                        audioManager.abandonAudioFocus(afChangeListener);
                        audioManager = null;
                    }
                }
            }
        } catch (Exception ex) {
            Analytics2.getInstance().logException(channelName, "pausePlayer", ex.getLocalizedMessage(), 1L);
            ex.printStackTrace();
        }

    }

    /**
     * Host container shown in the normal layout and hidden while full screen.
     */
    public void setInlineContainer(RelativeLayout container) {

        inlineContainer = container;

    }

    /**
     * Host container shown only while full screen. When set, full screen sizes the player to 86%
     * of the screen height instead of 100%.
     */
    public void setFullscreenContainer(RelativeLayout container) {

        fullscreenHolder = container;

    }

    /**
     * Sends the host the whole seconds of content played since the last call. A negative delta, as
     * after a rebuild restarts the position, falls back to the full duration, and a delta over 10
     * s is capped. Example: played 25 400 ms after 12 000 ms gives 13 400, capped to 10 000,
     * reported as 10. Integer division drops fractions, so 1 999 ms reports 1.
     */
    public void reportWatchTime() {
        try {
            if (exoPlayer != null) {
                long playerPlayDuration = computePlayedDuration(exoPlayer);
                long finalValue = playerPlayDuration - lastPlayPosition;

                if (finalValue < 0L) {
                    finalValue = playerPlayDuration;
                } else if (finalValue > 10000L) {
                    finalValue = 10000L;
                }
                // The full duration, not the capped delta, is stored, so time above the cap is
                // dropped rather than carried to the next report.
                lastPlayPosition = playerPlayDuration;
                if (getEventCallback() != null) {
                    getEventCallback().onWatchTimeUpdate(finalValue / 1000L);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Host container hidden in full screen and shown again when full screen closes.
     */
    public void setPipContainer(RelativeLayout container) {

        pipContainer = container;
    }

    /**
     * Returns false after an ad click until resume, and false below API 24. It returns true on API
     * 24 and 25. From API 26 it returns whether the picture-in-picture app-op is allowed for this
     * uid. Errors return false.
     */
    public Boolean isPipSupported(Context mContext, String packageName) {
        try {
            if (pipBlocked) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AppOpsManager appOpsManager = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // checkOpNoThrow returns a mode instead of throwing when the op cannot be
                    // checked.
                    return appOpsManager.checkOpNoThrow("android:picture_in_picture", android.os.Process.myUid(), packageName) == AppOpsManager.MODE_ALLOWED;

                } else {

                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Restarts a 1 s tick that increments watchSeconds and logs an analytics event whenever the
     * counter is a multiple of the channel's interval. Example: interval 60 with the counter at 1
     * logs on the 59th tick, when it reaches 60. The interval has to be positive, since zero makes
     * the modulo throw inside the tick.
     */
    public void startWatchTimer(final String channelName) {
        Log.e("chName", "" + channelName);

        // An earlier tick loop is cancelled first so only one timer runs.
        if (watchTimeHandler != null) {
            watchTimeHandler.removeCallbacksAndMessages(null);
        }
        watchTimeHandler = new Handler();

        watchTimeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                watchSeconds++;

                if (watchSeconds % getChannelConfig(channelName).getLiveWatchDurationSecs().intValue() == 0) {
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "totalLiveWatchDurationSecs", channelName, getChannelConfig(channelName).getLiveWatchDurationSecs().intValue());
                }

                watchTimeHandler.postDelayed(this, 1000L);
            }
        }, 1000L);

    }

    /**
     * Reverses pausePlayer: clears the pause and PiP-block flags, re-registers the network
     * listener, prepares again, resumes the view and player, and requests focus. If a break was
     * pending with polling stopped, polling restarts after 100 ms; otherwise, unless a pre-roll is
     * playing, it jumps to the live edge. Without a player, context or view only the flags change.
     */
    public void resumePlayer() {
        try {
            pausedByUser = false;
            pipBlocked = false;
            Log.e("isAudioPlayingManually", "" + audioOnlyPlaying);
            if (exoPlayer != null && appContext != null && playerView != null) {

                registerNetworkListener();

                // prepare is needed because a stopped or failed player stays idle after
                // setPlayWhenReady alone.
                exoPlayer.prepare();

                playerView.onResume();

                exoPlayer.setPlayWhenReady(true);
                setupAudioFocus(appContext);
                if (scteMidrollPending && getChannelConfig(channelName) != null && !getChannelConfig(channelName).getDisableMidrollAdTags() && !midrollPolling) {
                    startMidrollPolling(exoPlayer, channelName, 100L);
                } else if (!prerollPlaying) {
                    // For a live window the default position is the live edge, so the resumed
                    // stream does not play from where it was paused.
                    exoPlayer.seekToDefaultPosition();
                }
            }

        } catch (Exception ex) {
            Analytics2.getInstance().logException(channelName, "resumePlayer", ex.getLocalizedMessage(), 1L);
            ex.printStackTrace();
        }
    }

    /**
     * The field is static, so this replaces the callback seen by every instance.
     */
    public void setEventCallback(PlayerEventCallback eventCallback) {

        LivePlayerManager.eventCallback = eventCallback;
    }

    /**
     * Synchronized so a reader on another thread sees the latest static value.
     */
    private static synchronized PlayerEventCallback getEventCallback() {
        return eventCallback;
    }

    /**
     * Called when a cast session starts. With video mode active and a known channel, it wires the
     * cast button and loads the live URL into the cast player as HLS. It then swaps the controller
     * to the play and pause icons that drive castPlayer, adds a "Playing on <device>" bar and
     * releases the local player through resetPlayer. Otherwise it hides the cast button.
     */
    @Override
    public void onCastSessionAvailable() {
        try {
            if (initReady && getChannelConfig(channelName) != null) {
                playerView.setUseController(true);
                playerView.showController();
                // One-element array so the click lambda can set a flag that this method reads
                // later.
                final boolean[] castFlag = {false};
                if (castButton != null) {

                    castButton.setOnClickListener(view -> markCastClicked(castFlag, view));

                    // Connects the button to the cast framework's route chooser; it is shown only
                    // while devices exist.
                    CastButtonFactory.setUpMediaRouteButton(appContext, castButton);
                    if (castContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                        castButton.setVisibility(View.VISIBLE);
                    }

                    castContext.addCastStateListener(castState -> onCastStateChanged(castState));

                }

                CastMediaInfo castMediaInfo = new CastMediaInfo.Builder().setUri(Uri.parse(getChannelConfig(channelName).getFallbackUrl())).setTitle(getChannelConfig(channelName).getChromecastTitle()).setMimeType("application/x-mpegURL").build();
                new MediaQueueItem.Builder(castHelper.toMediaInfo(castMediaInfo)).build();

                if (exoPlayer != null) {
                    exoPlayer.getCurrentPosition();
                }

                try {
                    // C.TIME_UNSET starts the cast item at its default position, which for a live
                    // stream is the live edge.
                    castPlayer.setMediaItem(new MediaItem.Builder().setUri(Uri.parse(getChannelConfig(channelName).getLiveTvUrl())).setMimeType("application/x-mpegURL").build(), C.TIME_UNSET);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                castControls.setVisibility(View.GONE);
                pauseIcon.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.GONE);
                playIcon.setOnClickListener(view -> onPlayAudioClick(view));
                pauseIcon.setOnClickListener(view -> onPauseAudioClick(view));

                hideLoading();
                loadingVisible = false;
                castInfoText = new TextView(appContext);
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 72);
                castInfoText.setLayoutParams(llParams);
                castInfoText.setPadding(4, 4, 4, 4);
                castInfoText.setBackgroundColor(Color.BLACK);
                castInfoText.setTextColor(Color.WHITE);
                castInfoText.setGravity(Gravity.CENTER);
                // The session is read from the session manager; a null session fails on the device
                // name and ends in the catch.
                CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
                castInfoText.setText("Playing on " + castSession.getCastDevice().getFriendlyName());
                hideMidrollLoading();
                // resetPlayer stops and releases the local ExoPlayer and ad loader, so only the
                // cast device keeps playing.
                resetPlayer();
                playerView.addView(castInfoText);
                if (playerView.isControllerVisible()) {
                    playerView.showController();
                }
                castInfoText.setOnClickListener(view -> showControllerClick(view));
                overlayLayout.setVisibility(View.GONE);
                videoToAudioIcon.setVisibility(View.GONE);
                qualityIcon.setVisibility(View.GONE);
                if (getEventCallback() != null) {
                    getEventCallback().onCastSessionStarted();
                }
                if (castFlag[0]) {
                    castFlag[0] = false;
                    castStarted = true;
                }
            } else {
                if (castButton != null) {
                    castButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            Analytics2.getInstance().logException(channelName, "onCastSessionAvailable", ex.getLocalizedMessage(), 1L);
            ex.printStackTrace();
        }
    }

    /**
     * Called when the cast session ends. It restores the local controls and spinner, clears the
     * init guard and rebuilds local playback, first fetching a token URL when the channel uses
     * token auth. A user pause is applied again, the host is told, and the cast bar is hidden.
     * With no context left it only releases cast.
     */
    @Override
    public void onCastSessionUnavailable() {
        try {
            if (appContext != null) {
                if (castStarted) {
                    castStarted = false;
                }
                castControls.setVisibility(View.VISIBLE);
                overlayLayout.setVisibility(View.VISIBLE);
                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getAudioOnPlayer()) {
                    videoToAudioIcon.setVisibility(View.VISIBLE);
                }
                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getSettingsEnabled()) {
                    qualityIcon.setVisibility(View.VISIBLE);
                } else {
                    qualityIcon.setVisibility(View.GONE);
                }
                loadingVisible = true;

                if (loadingBar != null) {
                    loadingBar.setVisibility(View.VISIBLE);
                    loadingVisible = true;
                }

                // Clearing the guard is what lets initPlayer build a new local player below.
                castPlayerReady = false;

                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).isTokenAuthEnabled()) {
                    fetchLiveUrl(appContext, playerView, channelName, false, false);
                } else {
                    // Without token auth the fallback URL is set back to the configured live URL
                    // before the rebuild.
                    getChannelConfig(channelName).setFallbackUrl(getChannelConfig(channelName).getLiveTvUrl());
                    // isFirstTime false builds the item without a pre-roll tag, so returning from
                    // cast does not replay the ad.
                    initPlayer(appContext, playerView, channelName, false);
                }

                if (pausedByUser) {
                    pausePlayer();
                }
                if (getEventCallback() != null) {
                    getEventCallback().onCastSessionEnded();
                }

                if (castInfoText != null) {
                    castInfoText.setVisibility(View.GONE);
                }

            } else {
                releaseCast();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the ExoPlayer for the channel. The guard is set before the config check. The IMA
     * loader is created and bound before any item is prepared. The pre-roll tag is attached only
     * on a first start with a non-empty tag. The listener, media session, controller and 3 s loop
     * are set up after prepare. Exceptions go to analytics and to the host through reportError.
     */
    private void initPlayer(Context mContext, PlayerView playerView, String channelName, boolean isFirstTime) {
        try {
            if (getChannelConfig(channelName) != null) {
                this.channelName = channelName;
                // Focus is requested even when the guard below then returns early.
                setupAudioFocus(mContext);
                // Guards against a second init while one is already running
                if (castPlayerReady) {
                    Log.d(TAG + "PD", "returning from initCalled since initCalled is " + castPlayerReady);
                    return;
                }
                lastPlayPosition = 0L;
                // The guard stays set until a reset, release, reconnect or cast end clears it.
                castPlayerReady = true;
                controlsHidden = false;
                Log.d(TAG + "PD", "inside init");
                adBreakActive = true;

                // Returning here leaves the guard set, so a later call needs it cleared before it
                // can build.
                if (!AppConfig.configReadingCompleted) {
                    Log.d(TAG + "PD", "returning from init since player is not ready.");
                    return;
                }

                this.trackParamsBuilder = new DefaultTrackSelector.ParametersBuilder(mContext);
                this.trackParameters = trackParamsBuilder.build();

                this.trackSelector = new DefaultTrackSelector(mContext);

                trackSelector.setParameters(trackParameters);

                // The provider gives the stored IMA loader to any item that has an ad
                // configuration, and the PlayerView supplies the overlay IMA draws the ad UI in.
                DefaultMediaSourceFactory defaultMediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory).setAdsLoaderProvider(adsConfiguration -> provideAdsLoader(adsConfiguration)).setAdViewProvider(playerView);

                // The Context has to be an Activity. Its launch intent can ask for extension
                // decoders through the "prefer_extension_decoders" extra.
                RenderersFactory renderersFactory = DisplayUtils.buildRenderersFactory(mContext, ((Activity) mContext).getIntent().getBooleanExtra("prefer_extension_decoders", false));

                Analytics2.getInstance().logEvent(channelName + " - LIVE", "playerLoad", "", 1L);

                // The previous shared player is released before the static field is replaced.
                if (exoPlayer != null) {
                    exoPlayer.release();
                }

                exoPlayer = new SimpleExoPlayer.Builder(mContext, renderersFactory).setMediaSourceFactory(defaultMediaSourceFactory).setTrackSelector(trackSelector).build();
                playerView.setPlayer(exoPlayer);

                // A fresh loader is made and bound to this player before prepare, so the pre-roll
                // uses the new player.
                setupPrerollAds(exoPlayer, mContext, channelName);
                adsLoader.setPlayer(exoPlayer);

                // A non-empty override URL from the host replaces the configured URL in the shared
                // channel config.
                if (overrideUrl != null && !overrideUrl.isEmpty()) {
                    getChannelConfig(channelName).setFallbackUrl(overrideUrl);
                }

                Log.i("Url Live", getChannelConfig(channelName).getFallbackUrl());
                Log.i("preRollAdd Live", getChannelConfig(channelName).getPrerollAdTag());
                Log.i("midRollAdd Live", getChannelConfig(channelName).getMidrollAdTags().toString());

                currentUrl = getChannelConfig(channelName).getFallbackUrl();
                // No ad tag when the pre-roll tag is empty, after an audio-to-video switch, or on
                // any rebuild where isFirstTime is false. Otherwise the item carries the pre-roll
                // tag and IMA plays the ad before the stream.
                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getPrerollAdTag().isEmpty() || audioToVideoMode || !isFirstTime || (booleanFalse && slowNetwork)) {
                    liveMediaItem = new MediaItem.Builder().setUri(Uri.parse(getChannelConfig(channelName).getFallbackUrl())).build();
                } else {
                    liveMediaItem = new MediaItem.Builder().setUri(Uri.parse(getChannelConfig(channelName).getFallbackUrl())).setAdTagUri(Uri.parse(getChannelConfig(channelName).getPrerollAdTag())).build();
                }

                exoPlayer.setMediaItem(liveMediaItem);
                exoPlayer.prepare();
                // autoPlay false prepares the stream but waits for the user to press play.
                if (autoPlay) {
                    exoPlayer.setPlayWhenReady(true);
                } else {
                    exoPlayer.setPlayWhenReady(false);
                }

                // Adds the manager itself as a listener. Its own overrides only forward to the
                // interface defaults; the real handling is in attachPlayerListener.
                exoPlayer.addListener(this);
                // A pause requested before this build is applied to the new player.
                if (pausedByUser) {
                    pausePlayer();
                }
                liveStarted = Boolean.FALSE;
                contentPlaying = true;

                // A new media session on each build lets system media controls drive the player
                // through the connector.
                mediaSession = new MediaSessionCompat(mContext, "com.streamora.livemidroll");
                MediaSessionConnector mediaSessionConnector = new MediaSessionConnector(mediaSession);
                mediaSessionConnector.setPlayer(exoPlayer);

                mediaSession.setActive(true);

                attachPlayerListener(mContext, playerView, exoPlayer, channelName);
                Log.d(TAG, "playerView: " + this.playerView);
                initFullScreenButton(mContext, playerView, playerView.getOverlayFrameLayout(), exoPlayer);
                initFullScreenDialog(mContext);

                Handler mHandler = new Handler();

                // Housekeeping every 3 s while a player or audio controller exists. It hides a
                // spinner left up during content, re-requests focus while playing, and shows or
                // hides the audio-only image. It stops rescheduling once both exoPlayer and
                // audioOnlyController are null.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (loadingBar != null && loadingBar.getVisibility() == View.VISIBLE && exoPlayer != null && exoPlayer.getPlayWhenReady() && contentPlaying && networkAvailable && !loadingVisible) {
                                hideLoading();
                                loadingVisible = false;
                            }

                            if (exoPlayer != null && exoPlayer.getPlayWhenReady() && audioManager != null) {
                                setupAudioFocus(mContext);
                            }

                            if (audioOnlyController != null) {
                                if (audioOnlyController.isPlaying()) {
                                    showAudioOnlyImage(mContext, true);
                                } else {
                                    showAudioOnlyImage(mContext, false);
                                }
                            }

                            if (exoPlayer != null || audioOnlyController != null)
                                mHandler.postDelayed(this, 3000L);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 3000L);

                // Starts the 1 s watch-time tick for this channel.
                startWatchTimer(this.channelName);
            }

        } catch (Exception ex) {
            Log.e(TAG, "exception from init with message: " + ex.getMessage());
            Analytics2.getInstance().logException(this.channelName, "init", ex.getLocalizedMessage(), 1L);
            reportError(ex);
            ex.printStackTrace();
        }

    }

    /**
     * Creates the pre-roll IMA loader with a 50 s ad preload timeout and routes its events and
     * errors to the pre-roll handlers. initPlayer binds it to the player right after.
     */
    private void setupPrerollAds(SimpleExoPlayer player, Context mContext, String channelName) {
        try {
            prerollPlaying = false;

            Log.d(TAG, "inside prerollAdsListener");
            adsLoader = new ImaAdsLoader.Builder(mContext).setAdPreloadTimeoutMs(50000L).setAdErrorListener(adErrorEvent -> onPrerollAdError(channelName, mContext, adErrorEvent)).setAdEventListener(adEvent -> onPrerollAdEvent(channelName, player, adEvent)).build();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tracks pre-roll state and analytics. STARTED sets prerollPlaying and zeroes adStartPosition.
     * CONTENT_RESUME_REQUESTED records the played position for computePlayedDuration and shows the
     * spinner until content is ready. COMPLETED, SKIPPED and ALL_ADS_COMPLETED clear
     * prerollPlaying. CLICKED pauses and blocks PiP; TAPPED resumes a paused ad.
     */
    private void onPrerollAdEvent(String channelName, SimpleExoPlayer player, AdEvent adEvent) {
        try {
            // Progress events arrive many times a second and need no handling.
            if (adEvent.getType() == AdEvent.AdEventType.AD_PROGRESS)
                return;

            switch (adEvent.getType()) {
                case LOADED:
                    if (loadingBar != null) {
                        hideLoading();
                        loadingVisible = false;
                    }
                    break;
                case CONTENT_RESUME_REQUESTED:
                    try {
                        liveStarted = Boolean.FALSE;
                        prerollPlaying = false;
                        if (player != null) {
                            // Everything played up to here is ad time, which computePlayedDuration
                            // subtracts from watch time.
                            adStartPosition = computePlayedDuration(player);
                        }
                        if (loadingBar != null) {
                            loadingBar.setVisibility(View.VISIBLE);
                            loadingVisible = true;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case ALL_ADS_COMPLETED:
                    prerollPlaying = false;
                    loadingVisible = false;
                    break;
                case STARTED:
                    try {
                        prerollPlaying = true;
                        if (getEventCallback() != null) {
                            getEventCallback().onPrerollStarted(adEvent.getAd());
                        }

                        this.adStartPosition = 0L;
                        Log.d(TAG, "PREROLL ADSTARTED");
                        Analytics2.getInstance().logEvent(channelName + " - LIVE", "adImpression", "", 1L);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case COMPLETED:
                    try {
                        Analytics2.getInstance().logEvent(channelName + " - LIVE", "adComplete", "", 1L);
                        prerollPlaying = false;
                        if (getEventCallback() != null) {
                            getEventCallback().onPrerollCompleted();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case LOG:
                    try {
                        Analytics2.getInstance().logEvent(channelName + " - LIVE", "adLog", "", 1L);
                        if (adsLoader != null)
                            adsLoader.release();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case SKIPPED:
                    try {
                        Analytics2.getInstance().logEvent(channelName + " - LIVE", "adSkip", "", 1L);
                        prerollPlaying = false;
                        if (getEventCallback() != null) {
                            getEventCallback().onPrerollSkipped();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case RESUMED:
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "adResumed", "", 1L);
                    break;
                case PAUSED:
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "adPaused", "", 1L);
                    break;
                // Clicking pauses playback and makes isPipSupported return false until
                // resumePlayer runs.
                case CLICKED:
                    try {
                        if (player != null) {
                            player.setPlayWhenReady(false);
                        }
                        pipBlocked = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case TAPPED:
                    try {
                        if (player != null && !player.getPlayWhenReady()) {
                            player.setPlayWhenReady(true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A pre-roll failure of any kind falls back to playing the stream with no ads.
     */
    private void onPrerollAdError(String channelName, Context mContext, AdErrorEvent adErrorEvent) {
        prerollPlaying = false;
        Analytics2.getInstance().logEvent(channelName + " - LIVE", "adError", "", 1L);
        try {
            Log.e(TAG, "Pre-roll Ad Error Event:" + adErrorEvent.getError().getMessage());
            resumeAfterPreRollFail(mContext, channelName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the spinner once, centred in a 144 px box inside a wrapper layout added to the view,
     * and only shows it on later calls. Each call marks loadingVisible true.
     */
    private void showLoading(PlayerView playerView1, Context mContext) {
        Log.d(TAG, "inside showLoading");

        try {
            if (loadingBar == null) {
                RelativeLayout layout = new RelativeLayout(mContext);
                loadingBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLarge);
                loadingBar.setIndeterminate(true);
                loadingBar.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= 21) {
                    // Elevation keeps the spinner above the video surface; the controller is given
                    // 48, which keeps it above the spinner.
                    loadingBar.setElevation(32f);
                }
                loadingBar.getIndeterminateDrawable().setColorFilter(0xFF808080, PorterDuff.Mode.MULTIPLY);
                loadingBar.setPadding(4, 4, 4, 4);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(144, 144);
                rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                layout.addView(loadingBar, rl);
                playerView1.addView(layout);
            } else {
                loadingBar.setVisibility(View.VISIBLE);
            }
            loadingVisible = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Only hides the view; callers clear loadingVisible themselves.
     */
    private void hideLoading() {

        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces the monitor's listener with onNetworkChanged. resumePlayer calls it again after
     * pausePlayer stopped the monitor.
     */
    private void registerNetworkListener() {
        NetworkMonitor.getInstance(appContext).setListener((networkType, connected, metered) -> onNetworkChanged(networkType, connected, metered));
    }


    /**
     * Runs when VideoLoader reports the configs loaded; it does nothing once audio-only mode has
     * cleared initReady.
     */
    private void initAfterListenerLoad() {
        if (initReady) {
            Log.d(TAG + "PD", "call initPlayerManager after setStreamoraLoadListener.");
            if ((getChannelConfig(channelName) != null && getChannelConfig(channelName).getWebViewEnabled())) {
                setupWebView(playerView, appContext);
            } else {
                initPlayerManager(playerView, appContext, channelName);
            }
        }
    }

    private void initAfterListenerLoadAlt() {
        if (initReady) {
            Log.d(TAG + "PD", "call initPlayerManager after setStreamoraLoadListener.");
            if ((getChannelConfig(channelName) != null && getChannelConfig(channelName).getWebViewEnabled())) {
                setupWebView(playerView, appContext);
            } else {
                initPlayerManager(playerView, appContext, channelName);
            }
        }
    }

    /**
     * Reconnect path used when the configs were still unread. It tears down, clears the start
     * guard and rebuilds unless release() has run. WebView channels are not rebuilt, and in
     * audio-only mode only the cast button is hidden.
     */
    private void retryPlayerInit() {
        Log.d(TAG + "PD", "call initPlayerManager -> EvvolinNetworkManager");
        if (initReady && !getChannelConfig(channelName).getWebViewEnabled()) {
            if (loadingBar != null) {
                loadingBar.setVisibility(View.VISIBLE);
                loadingVisible = true;
            }
            releaseInternally();
            playerManagerStarted = false;
            if (!AppConfig.released) {
                initPlayerManager(playerView, appContext, channelName);
            }
            hideMidrollLoading();
        }
        if (!initReady) {
            if (castButton != null)
                castButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the exception to the host callback, or prints it when no callback is set.
     */
    private void reportError(Exception ex) {

        if (getEventCallback() != null) {
            getEventCallback().onError(ex);
        } else {
            ex.printStackTrace();
        }
    }

    /**
     * Leaves full screen. In landscape it requests portrait, hides the video-to-audio icon and,
     * with a host callback, shows the inline and PiP containers again. In any orientation it
     * resets the layouts, restores system UI and the action bar, flips the icon and clears the
     * window flag. Skipped in WebView mode or before the controller is wired; the Context must be
     * an Activity.
     */
    public void closeFullscreenDialog(Context mContext, PlayerView playerView, FrameLayout frameLayout) {
        try {
            if (!webViewReady && fullscreenIcon != null) {
                Log.d(TAG, "inside closeFullscreenDialog");

                Activity activity = (Activity) mContext;
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (videoToAudioIcon != null) {
                        videoToAudioIcon.setVisibility(View.GONE);
                    }
                    if (getEventCallback() != null) {
                        getEventCallback().onFullscreenExited();
                        // Falls back to the passed view when this manager has none.
                        if (this.playerView == null) {
                            this.playerView = playerView;
                        }
                        if (fullscreenHolder != null) {
                            this.playerView.setPadding(0, 0, 0, 0);
                            fullscreenHolder.setVisibility(View.GONE);
                        }

                        if (inlineContainer != null) {
                            inlineContainer.setVisibility(View.VISIBLE);
                        }
                        if (pipContainer != null) {
                            pipContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (this.playerView == null) {
                    this.playerView = playerView;
                }
                // DisplayUtils restores the player and overlay layout params for the normal,
                // non-full-screen size.
                DisplayUtils.resetLayoutParams(this.playerView);
                DisplayUtils.resetLayoutParams(frameLayout);

                ((Activity) mContext).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                if (activity.getActionBar() != null) {
                    activity.getActionBar().show();
                }
                fullscreenFlag = Boolean.FALSE;

                fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.fullscreenOpen));
                setFullscreenWindow(false, activity);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Exception in closeFullscreenDialog with message: " + ex.getMessage());
            Analytics2.getInstance().logException(channelName, "closeFullscreenDialog", ex.getLocalizedMessage(), 1L);
            reportError(ex);
            ex.printStackTrace();
        }


    }


    /**
     * Enters full screen. In portrait it requests landscape and, with a host callback, shows the
     * holder and hides the other containers. It then sizes player and overlay to the screen
     * height, or 86% of it when a holder is set, and hides system bars and the action bar.
     * Example: a 2400 px screen with a holder gives (int)(2400 × 0.86) = 2064 px.
     */
    public void openFullscreenDialog(Context mContext, FrameLayout frameLayout) {
        try {
            Log.d(TAG, "inside openFullscreenDialog");

            Activity activity = (Activity) mContext;
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Analytics2.getInstance().logEvent(channelName + " - LIVE", "fullScreen", "", 1L);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (getEventCallback() != null) {
                    getEventCallback().onFullscreenEntered();
                    // The audio switch is offered in full screen only for channels with audio on
                    // the player.
                    if ((getChannelConfig(channelName) != null) && getChannelConfig(channelName).getAudioOnPlayer()) {
                        videoToAudioIcon.setVisibility(View.VISIBLE);
                    } else {
                        videoToAudioIcon.setVisibility(View.GONE);
                    }
                    if (fullscreenHolder != null) {
                        fullscreenHolder.setVisibility(View.VISIBLE);
                    }

                    if (inlineContainer != null) {
                        inlineContainer.setVisibility(View.GONE);
                    }
                    if (pipContainer != null) {
                        pipContainer.setVisibility(View.GONE);
                    }

                }
            }

            if (playerView != null) {
                // The cast needs the player's parent to be a FrameLayout; any other parent throws
                // and ends in the catch.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (fullscreenHolder != null) {
                    params.height = (int) (getScreenHeight(activity) * 0.86);
                } else {
                    params.height = getScreenHeight(activity);
                }
                playerView.setLayoutParams(params);
            }

            if (frameLayout != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (fullscreenHolder != null) {
                    params.height = (int) (getScreenHeight(activity) * 0.86);
                } else {
                    params.height = getScreenHeight(activity);
                }
                frameLayout.setLayoutParams(params);
                frameLayout.setVisibility(View.VISIBLE);
            }

            // IMMERSIVE with HIDE_NAVIGATION keeps the bars hidden until the user swipes in from
            // an edge.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            if (activity.getActionBar() != null) {
                activity.getActionBar().hide();
            }

            Log.d(TAG, "mFullScreenIcon: " + fullscreenIcon);
            if (fullscreenIcon != null) {
                fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.fullscreenClose));
            }

            fullscreenFlag = Boolean.TRUE;
            setFullscreenWindow(true, activity);
        } catch (Exception ex) {
            Log.e(TAG, "Exception in openFullscreenDialog with message: " + ex.getMessage());
            Analytics2.getInstance().logException(channelName, "openFullscreenDialog", ex.getLocalizedMessage(), 1L);

            reportError(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit, leaving the window's other flags as they were.
     */
    private void setFullscreenWindow(boolean fullscreen, Activity activity) {
        Log.d(TAG, "inside setFullscreen");
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();

        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        activity.getWindow().setAttributes(attrs);
    }

    private void initFullScreenDialog(Context mContext) {
        Log.d(TAG, "inside initFullScreenDialog");
        new FrameLayout(mContext).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));
    }

    /**
     * Wires the custom controller found through ViewIds: play and pause, live, cast, quality,
     * audio/video switches and the full-screen overlay. Position, duration and time bar are hidden
     * because the live stream has no fixed length. A missing view throws and is passed on through
     * reportError.
     */
    private void initFullScreenButton(Context mContext, PlayerView tempPlayerView, FrameLayout dialerFrame, SimpleExoPlayer player) {
        try {
            Log.d(TAG, "inside initFullScreenButton: " + this.playerView);
            this.playerView = tempPlayerView;

            controlLayout = (RelativeLayout) tempPlayerView.findViewById(ViewIds.controller);
            Log.d(TAG, "inside initFullScreenButton - 1 controlView: " + controlLayout);
            fullscreenIcon = (ImageView) controlLayout.findViewById(ViewIds.fullscreenIcon);
            castControls = (LinearLayout) controlLayout.findViewById(ViewIds.castControls);
            ImageButton playButton = (ImageButton) controlLayout.findViewById(ViewIds.play);
            ImageButton pauseButton = (ImageButton) controlLayout.findViewById(ViewIds.pause);
            liveButton = (TextView) controlLayout.findViewById(ViewIds.live);
            liveButton.setVisibility(View.VISIBLE);
            // #66000000 is black at alpha 0x66, about 40% opacity, so the video shows through the
            // controls.
            controlLayout.setBackgroundColor(Color.parseColor("#66000000"));
            this.playerView.setControllerHideDuringAds(false);
            // Controls hide 3 s after the last touch, and a tap toggles them.
            this.playerView.setControllerShowTimeoutMs(3000);
            this.playerView.setControllerHideOnTouch(true);
            playIcon = (ImageView) controlLayout.findViewById(ViewIds.castPlay);
            playIcon.setVisibility(View.GONE);
            pauseIcon = (ImageView) controlLayout.findViewById(ViewIds.castPause);
            pauseIcon.setVisibility(View.GONE);

            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The three resume branches do the same work: nothing playing outside an ad, a
                    // user pause during a pending break, or any other user pause. A user pause
                    // while a pre-roll plays instead calls initPlayerManager, which redoes the
                    // cast and analytics setup and then stops at its start guard if the player was
                    // already built.
                    if (!exoPlayer.isPlayingAd() && !exoPlayer.isPlaying()) {
                        playbackStalled = false;
                        pausedByUser = false;
                        resumeContent(channelName);
                        contentPlaying = true;
                        startWatchTimer(channelName);
                        if (getChannelConfig(channelName) != null && !getChannelConfig(channelName).getDisableMidrollAdTags() && !midrollPolling && !pausedByUser) {
                            // The first poll comes 15 s after the resume, then every 3 s.
                            startMidrollPolling(player, channelName, 15000L);
                        }
                        Analytics2.getInstance().logEvent(channelName + " - LIVE", "resume", "", 1L);
                    } else if (pausedByUser && prerollPlaying) {
                        initPlayerManager(playerView, mContext, channelName);
                    } else if (pausedByUser && scteMidrollPending) {
                        playbackStalled = false;
                        pausedByUser = false;
                        resumeContent(channelName);
                        contentPlaying = true;
                        startWatchTimer(channelName);
                        if (getChannelConfig(channelName) != null && !getChannelConfig(channelName).getDisableMidrollAdTags() && !midrollPolling && !pausedByUser) {
                            startMidrollPolling(player, channelName, 15000L);
                        }
                        Analytics2.getInstance().logEvent(channelName + " - LIVE", "resume", "", 1L);
                    } else if (pausedByUser) {
                        playbackStalled = false;
                        pausedByUser = false;
                        resumeContent(channelName);
                        contentPlaying = true;
                        startWatchTimer(channelName);
                        if (getChannelConfig(channelName) != null && !getChannelConfig(channelName).getDisableMidrollAdTags() && !midrollPolling && !pausedByUser) {
                            startMidrollPolling(player, channelName, 15000L);
                        }
                        Analytics2.getInstance().logEvent(channelName + " - LIVE", "resume", "", 1L);
                    }
                }
            });

            pauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only pauses content that is actually playing; taps during an ad are ignored.
                    // It marks playbackStalled, which holds back break markers, and stops polling
                    // and the watch timer. pausedByUser is left unchanged.
                    if (!exoPlayer.isPlayingAd() && exoPlayer.isPlaying()) {
                        playbackStalled = true;
                        exoPlayer.setPlayWhenReady(false);
                        stopPolling();
                        watchTimeHandler.removeCallbacksAndMessages(null);
                        Analytics2.getInstance().logEvent(channelName + " - LIVE", "pause", "", 1L);
                    }

                }
            });

            // Keeps the controls above the loading indicator
            controlLayout.setElevation(48f);

            // With casting on, the button uses the REMOTE_PLAYBACK selector. Otherwise the field
            // is set to null, so every later cast-button update is skipped.
            if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getCastPlayerEnabled()) {
                castButton = (MediaRouteButton) controlLayout.findViewById(ViewIds.cast);
                castButton.setVisibility(View.VISIBLE);
                castButton.setRouteSelector(routeSelector);
            } else {
                castButton = (MediaRouteButton) controlLayout.findViewById(ViewIds.cast);
                castButton.setVisibility(View.GONE);
                castButton = null;
            }

            qualityIcon = (ImageView) controlLayout.findViewById(ViewIds.videoQuality);
            if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getSettingsEnabled()) {
                qualityIcon.setVisibility(View.VISIBLE);
            } else {
                qualityIcon.setVisibility(View.GONE);
            }
            videoToAudioIcon = (ImageView) controlLayout.findViewById(ViewIds.videoToAudio);
            audioToVideoIcon = (ImageView) controlLayout.findViewById(ViewIds.audioToVideo);
            TextView exoPosition = (TextView) controlLayout.findViewById(ViewIds.position);
            View exoProgress = (DefaultTimeBar) controlLayout.findViewById(ViewIds.progress);
            TextView exoDuration = (TextView) controlLayout.findViewById(ViewIds.duration);
            overlayLayout = (FrameLayout) controlLayout.findViewById(ViewIds.fullscreenButton);

            // The live button jumps back to the live edge when the player is more than 30 s behind
            // it.
            liveButton.setOnClickListener(v -> seekToLive(player, v));

            exoPosition.setVisibility(View.GONE);

            exoProgress.setVisibility(View.INVISIBLE);

            exoDuration.setVisibility(View.GONE);
            // Enables the quality icon only when a player exists and QualityDialog reports it has
            // tracks to show.
            updateQualityButton();
            qualityIcon.setOnClickListener(v -> onQualityButtonClick(v));

            if ((getChannelConfig(channelName) != null) && getChannelConfig(channelName).getAudioOnPlayer()) {
                videoToAudioIcon.setVisibility(View.VISIBLE);
            } else {
                videoToAudioIcon.setVisibility(View.GONE);
            }

            videoToAudioIcon.setOnClickListener(v -> switchVideoToAudio(mContext, v));

            audioToVideoIcon.setOnClickListener(v -> switchAudioToVideo(mContext, v));

            // The overlay click opens or closes full screen depending on fullscreenFlag.
            overlayLayout.setOnClickListener(v -> onFullscreenClick(player, mContext, dialerFrame, v));
        } catch (Exception ex) {
            Log.e(TAG, "Exception in initFullScreenButton with message: " + ex.getMessage());
            Analytics2.getInstance().logException(channelName, "initFullScreenButton", ex.getLocalizedMessage(), 1L);
            reportError(ex);
            ex.printStackTrace();
        }
    }

    /**
     * A fresh selector with default parameters, for resume paths that build a player outside
     * initPlayer.
     */
    private void initTrackSelector() {
        try {
            if (appContext != null) {
                trackParamsBuilder = new DefaultTrackSelector.ParametersBuilder(appContext);
                trackParameters = trackParamsBuilder.build();
                trackSelector = new DefaultTrackSelector(appContext);
                trackSelector.setParameters(trackParameters);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the track dialog, one at a time: the flag is set before showing and cleared on
     * dismiss. The Context has to be a FragmentActivity.
     */
    private void showVideoQualitySelector() {
        Log.d(TAG, "inside setVideoQualitySelector");
        try {
            if (!qualityDialogShown && QualityDialog.canShow(trackSelector)) {
                qualityDialogShown = true;
                QualityDialog.create(trackSelector, dialog -> onQualityDialogDismissed(dialog)).show(((FragmentActivity) appContext).getSupportFragmentManager(), null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Detaches the route callback, releases the cast player, ends the current session (true also
     * stops playback on the receiver) and clears both cast fields. It does nothing when no cast
     * player exists.
     */
    private void releaseCast() {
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * WebView mode. It initialises analytics and mobile ads and preloads an interstitial when the
     * channel has the back-interstitial switch and an ad id. It then adds a WebView over the
     * player, loads the channel's page and installs the clients that route links and handle the
     * page's full-screen video.
     */
    private void setupWebView(PlayerView playerView, Context mContext) {
        try {
            if (getChannelConfig(channelName) != null) {
                Analytics2.getInstance().init(mContext, channelName);
                MobileAds.initialize(mContext);

                if (getChannelConfig(channelName).getLiveTvInterstitialBack() && getChannelConfig(channelName).getLiveTvInterstitialAdId() != null && !getChannelConfig(channelName).getLiveTvInterstitialAdId().isEmpty()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The loaded ad is kept in interstitialAd for release() to show; a failure
                    // leaves it null.
                    InterstitialAd.load(mContext, getChannelConfig(channelName).getLiveTvInterstitialAdId(), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.i(TAG, loadAdError.getMessage());
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd1) {
                            interstitialAd = interstitialAd1;
                            Log.i(TAG, "onAdLoaded");
                        }
                    });
                }
                Log.d(TAG, "inside setupWebView " + channelName);

                if (mContext != null) {
                    webView = showWebView(playerView, mContext);
                }
                webView.loadUrl(getChannelConfig(channelName).getWebViewUrl());
                showLoading(playerView, mContext);
                webView.setWebViewClient(new PlayerWebViewClient(playerView, mContext));
                webView.setWebChromeClient(new FullscreenChromeClient());

                WebSettings webSettings = webView.getSettings();
                // JavaScript is enabled for the page's own player.
                webSettings.setJavaScriptEnabled(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                webViewReady = Boolean.TRUE;
            }
        } catch (Exception ex) {
            Analytics2.getInstance().logException(channelName, "setupWebView", ex.getLocalizedMessage(), 1L);
            ex.printStackTrace();
        }
    }

    /**
     * Prepares everything around the player. It applies client overrides to the shared channel
     * config, starts the update service, replaces any cast player and registers route discovery.
     * Then, once per start guard and only after the configs are read, it applies the network rule,
     * builds the data source and preloads an interstitial. Last it starts the player, through a
     * token fetch when needed. An unknown channel shows a toast.
     */
    private void initPlayerManager(PlayerView playerView, Context mContext, String channelName) {
        Log.i("channelName", channelName);
        try {
            if (getChannelConfig(channelName) != null && mContext != null && playerView != null) {
                // Uses the field, which the constructors set to the same view as the argument.
                this.playerView.setControllerHideDuringAds(false);
                this.playerView.setControllerShowTimeoutMs(1000);
                this.playerView.setControllerHideOnTouch(true);

                initReady = true;
                networkAvailable = true;
                AppConfig.released = Boolean.FALSE;
                lastPlayPosition = 0L;

                logClientSettings();

                // Client-supplied tags overwrite the shared config, so they also apply to later
                // rebuilds in this process.
                if (preRollTag != null) {
                    getChannelConfig(channelName).setPrerollAdTag(preRollTag);
                }

                if (midrollTags != null) {
                    getChannelConfig(channelName).setMidrollAdTags(midrollTags);
                    getChannelConfig(channelName).setMaxMidrollAds(midrollTags.size());
                    getChannelConfig(channelName).setVmapEnabled(Boolean.FALSE);
                    getChannelConfig(channelName).setVmapAdTag("");
                }

                // An empty pre-roll tag makes initPlayer build the live item without ads.
                if (preRollDisabled) {
                    getChannelConfig(channelName).setPrerollAdTag("");
                }

                if (forceVideoMode) {
                    getChannelConfig(channelName).setDisableMidrollAdTags(Boolean.TRUE);
                }

                if (adsDisabled) {
                    getChannelConfig(channelName).setPrerollAdTag("");
                    getChannelConfig(channelName).setDisableMidrollAdTags(Boolean.TRUE);
                }

                try {
                    // A failure to start UpdateServices is logged and does not stop the setup.
                    appContext.startService(new Intent(appContext, UpdateServices.class));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // VodPlayer's static cast player is released too, and releaseCast drops this
                // class's, before a new one is bound to the shared context.
                if (VodPlayer.castPlayer != null) {
                    VodPlayer.castPlayer.release();
                }
                releaseCast();

                Analytics2.getInstance().init(mContext, channelName);

                // getSharedInstance requires the app to declare a cast options provider; without
                // one it throws and the outer catch logs it.
                castContext = CastContext.getSharedInstance(appContext);
                castPlayer = new CastPlayer(castContext);
                castPlayer.addListener(this);
                castPlayer.setSessionAvailabilityListener(this);

                mediaRouter = MediaRouter.getInstance(appContext);
                routeSelector = new MediaRouteSelector.Builder().addControlCategory("android.media.intent.category.REMOTE_PLAYBACK").build();

                castHelper = new CastHelper();

                Log.d(TAG, "isConfigReadingCompleted: " + AppConfig.configReadingCompleted);

                registerNetworkListener();

                // CALLBACK_FLAG_REQUEST_DISCOVERY keeps scanning for routes while the callback is
                // registered.
                mediaRouter.addCallback(routeSelector, routeCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);

                MobileAds.initialize(mContext);
                // Everything above runs on every call; the guard only keeps the player itself from
                // being built twice.
                if (playerManagerStarted) {
                    Log.d(TAG + "PD", "returning from initPlayerManager since initPlayerManagerCalled is true");
                    return;
                }
                // Returns with the guard still clear, so the next call after the configs load can
                // continue.
                if (!AppConfig.configReadingCompleted) {
                    VideoLoader.fetchChannel(mContext, this.channelName);
                    return;
                }
                playerManagerStarted = true;

                // On 2G or 3G midroll tags are switched off before any polling could start.
                checkNetworkType(channelName);

                dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "Streamora Library " + mContext.getPackageName()));

                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getLiveTvInterstitialBack() && getChannelConfig(channelName).getLiveTvInterstitialAdId() != null && !getChannelConfig(channelName).getLiveTvInterstitialAdId().isEmpty()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(mContext, getChannelConfig(channelName).getLiveTvInterstitialAdId(), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.i(TAG, loadAdError.getMessage());
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd1) {
                            interstitialAd = interstitialAd1;
                            Log.i(TAG, "onAdLoaded");
                        }
                    });
                }

                // Token channels build the URL from the token API response first; the rest use the
                // configured live URL directly.
                if ((getChannelConfig(channelName) != null) && getChannelConfig(channelName).isTokenAuthEnabled()) {
                    fetchLiveUrl(mContext, playerView, channelName, true, false);
                } else {
                    getChannelConfig(channelName).setFallbackUrl(getChannelConfig(channelName).getLiveTvUrl());
                    initPlayer(mContext, playerView, channelName, true);
                }
            } else {
                hideLoading();
                Toast.makeText(mContext, "Channel issue -> Please check channelName", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Analytics2.getInstance().logException(this.channelName, "initPlayerManager", ex.getLocalizedMessage(), 1L);
            ex.printStackTrace();
        }
    }

    /**
     * Plays the stream with no ads after a pre-roll error, a lost player, or a token fetch from
     * the retry overlay. It builds a player only when the shared one is gone, sets a plain live
     * item and starts polling after 15 s unless midrolls are off or the user paused. It then
     * re-attaches the listener and applies a pending user pause. Skipped after release().
     */
    private void resumeAfterPreRollFail(Context mContext, String channelName) {
        Log.d(TAG, "inside resumeAfterPreRollFail");
        try {
            if (loadingBar != null) {
                Log.d(TAG, "inside resumeAfterPreRollFail progressBar");
                loadingBar.setVisibility(View.VISIBLE);
                loadingVisible = true;
            }

            if (getChannelConfig(channelName) != null && mContext != null && !AppConfig.released) {

                prerollPlaying = false;

                if (exoPlayer == null) {
                    initTrackSelector();
                    createDataSourceFactory();
                    // The stored loader is still given to the factory, but the plain item below
                    // has no ad configuration, so no ad plays.
                    DefaultMediaSourceFactory defaultMediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory).setAdsLoaderProvider(adsConfiguration -> provideRecallAdsLoader(adsConfiguration)).setAdViewProvider(playerView);

                    if (exoPlayer != null) {
                        exoPlayer.release();
                    }

                    exoPlayer = new SimpleExoPlayer.Builder(mContext).setMediaSourceFactory(defaultMediaSourceFactory).setTrackSelector(trackSelector).build();

                    createDataSourceFactory();
                    playerView.setPlayer(exoPlayer);
                }

                // The fallback URL already holds the final stream URL, including any token.
                currentUrl = getChannelConfig(channelName).getFallbackUrl();
                MediaItem mediaItem = new MediaItem.Builder().setUri(Uri.parse(getChannelConfig(channelName).getFallbackUrl())).build();

                try {
                    exoPlayer.setMediaItem(mediaItem);
                    exoPlayer.prepare();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                exoPlayer.setPlayWhenReady(true);

                lastPlayPosition = 0L;

                // Polling starts 15 s after the stream resumes, unless midrolls are disabled or a
                // loop is already running.
                if (!getChannelConfig(channelName).getDisableMidrollAdTags() && !midrollPolling && !pausedByUser) {
                    startMidrollPolling(exoPlayer, channelName, 15000L);
                }

                contentPlaying = true;
                liveStarted = Boolean.FALSE;
                attachPlayerListener(mContext, playerView, exoPlayer, channelName);
                if (pausedByUser) {
                    pausePlayer();
                }
            }
            hideMidrollLoading();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Main way back to live content after a break, an error retry or a controller play. It
     * rebuilds the player only if it is gone, swaps in the plain live item, resets the controller
     * and played position, re-attaches the listener and hides the spinner. With liveStarted false
     * the listener redoes first-play setup. Skipped after release() or without a context.
     */
    private void resumeContent(String channelName) {
        Log.i(TAG, "inside resumeContent");
        try {
            if (getChannelConfig(channelName) != null && appContext != null && !AppConfig.released) {
                prerollPlaying = false;

                if (exoPlayer == null) {
                    initTrackSelector();
                    createDataSourceFactory();
                    DefaultMediaSourceFactory defaultMediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory).setAdsLoaderProvider(adsConfiguration -> provideResumeAdsLoader(adsConfiguration)).setAdViewProvider(this.playerView);
                    if (exoPlayer != null) {
                        exoPlayer.release();
                        exoPlayer = null;
                    }
                    exoPlayer = new SimpleExoPlayer.Builder(appContext).setMediaSourceFactory(defaultMediaSourceFactory).setTrackSelector(trackSelector).build();

                    playerView.setPlayer(exoPlayer);
                }

                Log.d(TAG, "inside resumeContent");

                currentUrl = getChannelConfig(channelName).getFallbackUrl();
                MediaItem mediaItem = new MediaItem.Builder().setUri(Uri.parse(getChannelConfig(channelName).getFallbackUrl())).build();

                try {
                    exoPlayer.setMediaItem(mediaItem);
                    exoPlayer.prepare();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                playerView.setPlayer(exoPlayer);
                playerView.setControllerAutoShow(true);
                playerView.setControllerHideDuringAds(false);
                playerView.setControllerHideOnTouch(true);
                // A fresh item restarts the played-position count for reportWatchTime.
                lastPlayPosition = 0L;
                playerView.setUseController(true);
                playerView.showController();

                exoPlayer.setPlayWhenReady(true);

                contentPlaying = true;
                liveStarted = Boolean.FALSE;
                attachPlayerListener(appContext, playerView, exoPlayer, channelName);
                hideLoading();
                loadingVisible = false;

                // A pause the user asked for before the reload is applied to the reloaded item.
                if (pausedByUser) {
                    pausePlayer();
                }
            }
            hideMidrollLoading();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns from audio only. It releases the players, marks the audio-to-video switch so no
     * pre-roll is attached, restores the video controls, re-enables init and clears the start
     * guard. It then rebuilds through initPlayerManager and removes the audio image and label.
     */
    private void playVideoFromAudio(Context mContext) {

        Log.d(TAG, "inside playVideoFromAudio");

        resetPlayer();
        audioToVideoMode = true;
        videoToAudioIcon.setVisibility(View.VISIBLE);
        fullscreenIcon.setVisibility(View.VISIBLE);
        audioToVideoIcon.setVisibility(View.GONE);
        liveButton.setVisibility(View.VISIBLE);
        initReady = true;
        playerManagerStarted = false;
        audioOnlyPlaying = false;
        initPlayerManager(playerView, mContext, channelName);
        hideLoading();
        loadingVisible = false;
        try {
            playerView.removeView(audioOnlyImage);
            audioOnlyImage = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            playerView.removeView(liveAudioLabel);
            liveAudioLabel = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Controls go back to hiding after 3 s; audio-only mode had set them to stay visible.
        playerView.setControllerShowTimeoutMs(3000);
        playerView.showController();
        controlsHidden = false;
        if ((qualityIcon != null) && (getChannelConfig(channelName) != null) && getChannelConfig(channelName).getSettingsEnabled()) {
            qualityIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The manager's own Player.Listener overrides only forward to the interface defaults; live
     * handling is in the listener built by attachPlayerListener.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }


    /**
     * Shows a full-size black text overlay, created once and reused. An empty message picks the
     * channel's network or player message according to networkAvailable, or built-in text when the
     * channel is unknown. Tapping the overlay retries through onErrorRetryClick, and polling stops
     * while it is shown.
     */
    private void showError(Context mContext, PlayerView playerView, String channelName, String msg) {
        Log.d(TAG, "inside showError");
        try {
            hideLoading();
            loadingVisible = false;
            if (mContext != null) {
                try {
                    if (errorText == null) {
                        errorText = new TextView(mContext);
                        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        errorText.setLayoutParams(llParams);
                        errorText.setPadding(4, 4, 4, 4);
                        errorText.setBackgroundColor(Color.BLACK);
                        errorText.setTextColor(Color.WHITE);
                        errorText.setGravity(Gravity.CENTER);
                        errorText.setVisibility(View.VISIBLE);
                        playerView.addView(errorText);
                    } else {
                        errorText.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (errorText != null) {
                if (msg.isEmpty()) {
                    if (getChannelConfig(channelName) != null) {
                        if (!networkAvailable) {
                            errorText.setText(getChannelConfig(channelName).getNetworkErrorMessage());
                        } else {
                            errorText.setText(getChannelConfig(channelName).getPlayerErrorMessage());
                        }
                    } else {
                        if (!networkAvailable) {
                            errorText.setText("Check Internet Connection!!");
                        } else {
                            errorText.setText("Some issue occurs!!");
                        }
                    }
                } else {
                    errorText.setText(msg);
                }
                errorText.setOnClickListener(v -> onErrorRetryClick(channelName, mContext, playerView, v));
            }
            stopPolling();
        } catch (Exception ex) {
            Analytics2.getInstance().logException(this.channelName, "showError", ex.getLocalizedMessage(), 1L);

            ex.printStackTrace();
        }

    }

    /**
     * Removes the midroll message view and drops the reference, so the next showMidrollLoading
     * builds a new one.
     */
    private void hideMidrollLoading() {
        try {
            Log.d(TAG, "inside hideMidrollLoading");
            if (midrollLoadingText != null) {
                playerView.removeView(midrollLoadingText);
                midrollLoadingText = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Shows a full-size message during a break; a null or empty message shows nothing. An existing
     * view is detached and added again so it sits above views added since.
     */
    private void showMidrollLoading(PlayerView playerView1, Context mContext, String msg) {
        try {
            Log.d(TAG, "inside showMidrollLoading.");

            if (msg == null || msg.isEmpty()) {
                return;
            }

            if (midrollLoadingText == null) {
                midrollLoadingText = new TextView(mContext);
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                midrollLoadingText.setLayoutParams(llParams);
                midrollLoadingText.setTextColor(Color.WHITE);
                midrollLoadingText.setBackgroundColor(Color.BLACK);
                midrollLoadingText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                midrollLoadingText.setPadding(4, 4, 16, 4);
                midrollLoadingText.setGravity(Gravity.CENTER);
                midrollLoadingText.setText(msg);
                playerView1.addView(midrollLoadingText);
                midrollLoadingText.setTextSize(16f);
                midrollLoadingText.setVisibility(View.VISIBLE);
            } else {

                // A view can have only one parent; addView throws when it is still attached, so it
                // is detached first.
                if (midrollLoadingText.getParent() != null)
                    ((ViewGroup) midrollLoadingText.getParent()).removeView(midrollLoadingText);
                midrollLoadingText.setText(msg);
                playerView1.addView(midrollLoadingText);
                midrollLoadingText.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Errors are only logged; the next 3 s tick polls again.
     */
    private static void logPollingError(VolleyError error) {

        Log.e(TAG, "Error while reading Polling API url.");
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    /**
     * On a reconnect after a loss it hides the error and rebuilds. If the configs are missing this
     * goes through VideoLoader and retryPlayerInit; otherwise it tears down and calls initPlayer,
     * after a token fetch when needed. Connect events while already online do nothing. On a loss
     * it tears down and shows the network error. WebView channels and audio-only mode are not
     * rebuilt.
     */
    private void onNetworkChanged(int netType, boolean isConnected, boolean isNetworkConstrained) {
        try {
            if (appContext != null && playerView != null) {
                if (isConnected) {

                    if (this.errorText != null)
                        this.errorText.setVisibility(View.GONE);

                    if (!networkAvailable) {
                        networkAvailable = true;

                        if (!AppConfig.configReadingCompleted) {
                            VideoLoader.fetchChannel(appContext, channelName);
                            VideoLoader.onLoaded(() -> retryPlayerInit());
                        } else {
                            try {

                                if (initReady && getChannelConfig(channelName) != null && !getChannelConfig(channelName).getWebViewEnabled()) {
                                    Log.d(TAG + "PD", "call initPlayerManager from else.");
                                    if (loadingBar != null) {
                                        loadingBar.setVisibility(View.VISIBLE);
                                        loadingVisible = true;
                                    }
                                    releaseInternally();
                                    // Clearing the guard lets initPlayer build the new player.
                                    castPlayerReady = false;
                                    if (getChannelConfig(channelName) != null && !AppConfig.released) {
                                        if (getChannelConfig(channelName).isTokenAuthEnabled()) {
                                            fetchLiveUrl(appContext, playerView, channelName, false, false);
                                        } else {
                                            getChannelConfig(channelName).setFallbackUrl(getChannelConfig(channelName).getLiveTvUrl());
                                            initPlayer(appContext, playerView, channelName, false);
                                        }
                                    }
                                    hideMidrollLoading();
                                }
                                if (!initReady)
                                    if (castButton != null)
                                        castButton.setVisibility(View.GONE);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    }
                } else {
                    networkAvailable = false;
                    releaseInternally();
                    showError(appContext, playerView, channelName, "");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Looks the channel up in the global config map. It returns null for an unknown channel or
     * when the lookup throws.
     */
    private app.model.AppConfig getChannelConfig(String channelName) {
        try {
            return AppConfig.channelConfigs.get(channelName);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * WebView client for WebView mode: decides where tapped links go and hides the spinner when a
     * page finishes.
     */
    class PlayerWebViewClient extends WebViewClient {
        Context context;
        PlayerView playerView;

        private PlayerWebViewClient(PlayerView videoBackground, Context context) {
            this.context = context;
            this.playerView = videoBackground;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    hideLoading();
                    loadingVisible = false;
                    // Web links open in the browser, other requests stay in the view
                    if (request.getUrl().getPath() != null && (request.getUrl().toString().startsWith("http://") || request.getUrl().toString().startsWith("https://"))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                        view.getContext().startActivity(intent);
                    } else {
                        view.loadUrl(request.getUrl().getPath());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A finished page removes the spinner that setupWebView showed.
            super.onPageFinished(view, url);

            hideLoading();
            loadingVisible = false;

            Log.d(TAG, "inside onPageFinished");

        }


    }

    /**
     * Handles HTML5 full-screen video from the page. On show it saves system UI and orientation,
     * lays the video view over the decor view and enters the native full-screen state; on hide it
     * reverses those steps.
     */
    private class FullscreenChromeClient extends WebChromeClient {
        private View customView;
        private WebChromeClient.CustomViewCallback customViewCallback;
        private int originalOrientation;
        private int originalSystemUi;

        FullscreenChromeClient() {
        }

        private void exitFullscreenUi() {
            ((Activity) appContext).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            ((Activity) appContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        void enterFullscreenUi() {
            ((Activity) appContext).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        /**
         * Gives a bundled poster bitmap while a custom view is shown; null otherwise, which leaves
         * the WebView's default.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            if (customView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(appContext.getApplicationContext().getResources(), 2130837573);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) ((Activity) appContext).getWindow().getDecorView()).removeView(customView);
            // The saved system UI and orientation are restored before the page is told the view is
            // gone.
            customView = null;
            ((Activity) appContext).getWindow().getDecorView().setSystemUiVisibility(originalSystemUi);
            ((Activity) appContext).setRequestedOrientation(originalOrientation);
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
            exitFullscreenUi();
            closeFullscreenDialog(appContext, playerView, playerView.getOverlayFrameLayout());
            // The WebView goes back to 86% of the screen height, e.g. (int)(2400 × 0.86) = 2064 px
            // on a 2400 px screen.
            playerLayoutParams.height = (int) (getScreenHeight((Activity) appContext) * 0.86);
            webVideoFullscreen = false;
        }


        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // A second show request while one is shown hides the current view and ignores the new
            // one.
            if (customView != null) {
                onHideCustomView();
                return;
            }
            customView = view;
            // Values saved here are what onHideCustomView restores.
            originalSystemUi = ((Activity) appContext).getWindow().getDecorView().getSystemUiVisibility();
            originalOrientation = ((Activity) appContext).getRequestedOrientation();
            customViewCallback = callback;
            ((FrameLayout) ((Activity) appContext).getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(-1, -1));
            enterFullscreenUi();
            openFullscreenDialog(appContext, playerView.getOverlayFrameLayout());
            // The in-page WebView shrinks to 32% of the screen height, e.g. 768 px on a 2400 px
            // screen.
            playerLayoutParams.height = (int) (getScreenHeight((Activity) appContext) * 0.32);
            webVideoFullscreen = true;
        }
    }

    /**
     * Logs the host-supplied overrides and switches at the start of initPlayerManager.
     */
    private void logClientSettings() {
        Log.i("Client Url Live", overrideUrl);
        if (preRollTag != null) {
            Log.i("Client preRollAdd Live", preRollTag);
        }
        if (midrollTags != null) {
            Log.i("Client midRollAdd Live", midrollTags.toString());
        }
        Log.i("ImplementationDate Live", AppConfig.implementationDate);
        Log.i("Client disable add Live", "" + adsDisabled);
        Log.i("Client Auto Play Live", "" + autoPlay);

    }

    /**
     * Stops and releases the shared player, its media session and the ad loader, stops polling and
     * clears the init guard so initPlayer can run again. A pending break is dropped. It runs when
     * a cast session starts and when switching between audio and video.
     */
    private void resetPlayer() {
        try {
            adBreakActive = false;
            castPlayerReady = false;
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
            // A pending break is dropped with its loader, so the next start is not blocked by the
            // pending flag.
            if (scteMidrollPending) {
                if (adsLoader != null) {
                    adsLoader.release();
                    scteMidrollPending = false;
                }
            }
            if (audioOnlyController != null) {
                // Clearing audioManager also stops the 3 s loop from requesting focus for the
                // audio controller's session.
                audioOnlyController.releasePlayer();
                audioManager = null;
            }
            if (adsLoader != null) {
                adsLoader.setPlayer(null);
                adsLoader.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the HTTP data source factory only when none exists, for resume paths that can run
     * before initPlayerManager built one.
     */
    private void createDataSourceFactory() {

        try {
            if (appContext != null && dataSourceFactory == null) {
                dataSourceFactory = new DefaultDataSourceFactory(appContext, Util.getUserAgent(appContext, "Streamora Library " + appContext.getPackageName()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * On 2G it marks the network slow and disables midroll tags; on 3G it only disables them. The
     * change is written to the shared channel config, so it lasts for later starts.
     */
    private void checkNetworkType(String channelName) {
        try {

            String networkType = VideoLoader.getNetworkType();
            Log.d(TAG, "networkType: " + networkType);

            if (getChannelConfig(channelName) != null) {
                if (networkType.equalsIgnoreCase("2G")) {
                    slowNetwork = Boolean.TRUE;
                    getChannelConfig(channelName).setDisableMidrollAdTags(slowNetwork);
                } else if (networkType.equalsIgnoreCase("3G")) {
                    getChannelConfig(channelName).setDisableMidrollAdTags(Boolean.TRUE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Height comes from the system display metrics, in pixels.
     */
    private int getScreenHeight(Activity mContext) {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Sticky immersive mode: bars revealed by a swipe hide again on their own.
     */
    private void hideSystemUi() {
        ((Activity) appContext).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Adds the WebView in a wrapper layout over the player, centred at 32% of the screen height.
     * The params are kept so PiP and full-screen changes can resize it later.
     */
    private WebView showWebView(PlayerView videoBackground, Context context) {

        Log.d(TAG, "inside showWebView");
        RelativeLayout layout = new RelativeLayout(context);
        WebView webView = new WebView(context);
        webView.setVisibility(View.VISIBLE);
        webVideoFullscreen = false;
        playerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (getScreenHeight((Activity) appContext) * 0.32));
        playerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(webView, playerLayoutParams);
        videoBackground.addView(layout);
        return webView;
    }

    /**
     * Poll response callback; the body is treated as a break marker.
     */
    private void onPollResponse(SimpleExoPlayer exoPlayer1, String channelName1, String remoteUrl) {
        processAdResponse(remoteUrl, exoPlayer1, channelName1);
    }

    /**
     * Same role as provideAdsLoader, for players built in resumeAfterPreRollFail.
     */
    private AdsLoader provideRecallAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        return adsLoader;
    }

    /**
     * Same role as provideAdsLoader, for players built in resumeContent.
     */
    private AdsLoader provideResumeAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        return adsLoader;
    }

    /**
     * Mode 0 gives 32% of the screen height, 1 gives 86%, any other value the full height; only
     * the WebView layout changes. Example: a 2000 px screen in mode 1 gives 1720 px.
     */
    private void updatePlayerHeight(int mode) {
        try {
            if (playerLayoutParams != null) {
                if (mode == 0) {
                    playerLayoutParams.height = (int) (getScreenHeight((Activity) appContext) * 0.32);
                } else if (mode == 1) {
                    playerLayoutParams.height = (int) (getScreenHeight((Activity) appContext) * 0.86);
                } else {
                    playerLayoutParams.height = getScreenHeight((Activity) appContext);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Host toggle. The user and non-user branches do the same thing: open or close full screen and
     * set the WebView to full height or 32%.
     */
    public void setFullscreenMode(boolean fullscreen, boolean fromUser) {
        try {
            if (playerView != null) {
                if (appContext != null) {
                    if (fromUser) {
                        if (fullscreen) {
                            openFullscreenDialog(appContext, playerView.getOverlayFrameLayout());
                            updatePlayerHeight(2);
                        } else {
                            closeFullscreenDialog(appContext, playerView, playerView.getOverlayFrameLayout());
                            updatePlayerHeight(0);
                        }
                    } else if (fullscreen) {
                        openFullscreenDialog(appContext, playerView.getOverlayFrameLayout());
                        updatePlayerHeight(2);
                    } else {
                        closeFullscreenDialog(appContext, playerView, playerView.getOverlayFrameLayout());
                        updatePlayerHeight(0);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Entering PiP hides the controller and drops the ad loader. If content had been replaced by a
     * break, the break ends and content resumes, and polling stops. Leaving PiP restarts polling
     * after 15 s and restores the controller. The WebView fills the window in PiP and returns to
     * 32%, or 86% while its video is full screen, afterwards.
     */
    public void setPipMode(Boolean mode) {

        try {
            // Sets the field and keeps the same value in a local.
            boolean pipOn = pipMode = mode;
            if (appContext != null && playerView != null) {
                if (exoPlayer != null) {
                    if (pipOn && getChannelConfig(channelName) != null) {
                        if (initReady) {
                            playerView.setUseController(false);
                        }
                        hideMidrollLoading();
                        if (adsLoader != null) {
                            adsLoader.release();
                            adsLoader = null;
                        }

                        // A break in progress is ended here: the ad index goes to the maximum so
                        // no further ad is fetched, then content resumes, or the VMAP break is
                        // discarded.
                        if (scteMidrollPending && !contentPlaying) {
                            showMidrollLoading(playerView, appContext, getChannelConfig(channelName).getMidrollResumingMessage());
                            this.midrollAdIndex = getChannelConfig(channelName).getMaxMidrollAds();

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
                            scteMidrollPending = false;
                        }
                        stopPolling();

                    } else if (!pipMode) {
                        // Polling restarts 15 s after leaving PiP, unless midrolls are off, a loop
                        // is running or the user paused.
                        if ((getChannelConfig(channelName) != null) && !getChannelConfig(channelName).getDisableMidrollAdTags() && !midrollPolling && !pausedByUser) {
                            startMidrollPolling(exoPlayer, channelName, 15000L);
                        }
                        if (initReady) {
                            playerView.setUseController(true);
                        }
                    }
                }

                if (audioOnlyController != null) {
                    if (castButton != null && !initReady) {
                        castButton.setVisibility(View.GONE);
                    }
                }
                // The WebView params are resized only in WebView mode, where they exist.
                if (pipMode) {
                    if (playerLayoutParams != null) {
                        playerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        playerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                } else {
                    if (playerLayoutParams != null) {
                        if (webVideoFullscreen) {
                            playerLayoutParams.height = (int) (getScreenHeight((Activity) appContext) * 0.86);
                            hideSystemUi();
                        } else {
                            playerLayoutParams.height = (int) (getScreenHeight((Activity) appContext) * 0.32);
                        }
                        playerLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                }
            }

        } catch (Exception ex) {
            Analytics2.getInstance().logException(channelName, "isPlayerInPipMode", ex.getLocalizedMessage(), 1L);
            ex.printStackTrace();
        }
    }

    private void showControllerClick(View v) {
        playerView.showController();
    }

    /**
     * Records a cast-button click in the array shared with onCastSessionAvailable.
     */
    private static void markCastClicked(boolean[] flagHolder, View view) {
        flagHolder[0] = true;
    }

    /**
     * Shows the cast button once any device appears; this listener does not hide it again.
     */
    private void onCastStateChanged(int castState) {
        if (castState != CastState.NO_DEVICES_AVAILABLE) {
            if (castButton != null) {
                castButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Logs the switch and moves to audio only with fromLive false.
     */
    private void switchVideoToAudio(Context mContext, View v) {
        Analytics2.getInstance().logEvent(channelName + " - LIVE", "videoToAudioPlay", "", 1L);
        playAudioFromVideo(mContext, false);
    }

    private void switchAudioToVideo(Context mContext, View v) {
        Analytics2.getInstance().logEvent(channelName + " - LIVE", "audioToVideoPlay", "", 1L);
        playVideoFromAudio(mContext);
    }

    /**
     * GETs the channel's token API and passes the body to onLiveUrlResponse; a failure shows the
     * "Error while loading LiveTV" overlay. isFirstTime decides the pre-roll, and resumeOnly
     * chooses the no-ad restart path instead of initPlayer.
     */
    private void fetchLiveUrl(Context mContext, PlayerView playerView1, String channelName, boolean isFirstTime, boolean resumeOnly) {
        try {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(mContext);
            }

            if (getChannelConfig(channelName) != null) {
                com.android.volley.toolbox.StringRequest stringRequest = new com.android.volley.toolbox.StringRequest(0, getChannelConfig(channelName).getTokenAuthApi(), remoteUrl -> onLiveUrlResponse(channelName, resumeOnly, mContext, playerView1, isFirstTime, remoteUrl), error -> onLiveUrlError(mContext, playerView1, channelName, error));
                requestQueue.add(stringRequest);
            }
        } catch (Exception ex) {
            Analytics2.getInstance().logException(this.channelName, "doHttpCallToPollingUrl", ex.getLocalizedMessage(), 1L);
            Log.d(TAG, "doHttpCallToPollingUrl: " + ex);
        }
    }

    /**
     * Builds the stream URL from the token response according to the channel's token key. "hls"
     * uses the JSON's HLS URL as it is. "video_token" appends the JSON token to the configured
     * live URL, so a URL ending in "?token=" with token "abc" ends in "?token=abc". Any other key
     * uses the live URL unchanged.
     */
    private void onLiveUrlResponse(String channelName, boolean resumeOnly, Context mContext, PlayerView playerView1, boolean isFirstTime, String remoteUrl) {
        try {
            if (getChannelConfig(channelName) != null) {
                if (getChannelConfig(channelName).getTokenKey().equalsIgnoreCase("hls")) {
                    getChannelConfig(channelName).setFallbackUrl(new Gson().fromJson(remoteUrl, VideoToken.class).getHlsUrl());
                } else if (getChannelConfig(channelName).getTokenKey().equalsIgnoreCase("video_token")) {
                    getChannelConfig(channelName).setFallbackUrl(getChannelConfig(channelName).getLiveTvUrl() + new Gson().fromJson(remoteUrl, VideoToken.class).getVideoToken());
                } else {
                    getChannelConfig(channelName).setFallbackUrl(getChannelConfig(channelName).getLiveTvUrl());
                }

                // resumeOnly comes from the error overlay's retry and restarts without ads.
                if (resumeOnly) {
                    resumeAfterPreRollFail(mContext, channelName);
                } else {
                    initPlayer(mContext, playerView1, channelName, isFirstTime);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onLiveUrlError(Context mContext, PlayerView playerView1, String channelName, VolleyError error) {
        showError(mContext, playerView1, channelName, "Error while loading LiveTV");
        Log.e(TAG, "Error while getting LiveTv url.");
    }

    /**
     * Pauses the view and the given player; a null player is skipped.
     */
    private void pausePlayback(ExoPlayer player) {
        if (playerView != null) {
            playerView.onPause();
        }
        if (player != null) {
            player.pause();
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Starts a break: pauses and stops the live player, shows the channel's midroll loading
     * message, re-attaches the listener and plays the first ad segment.
     */
    private void startMidroll(SimpleExoPlayer player, String channelName) {
        try {

            playerView.onPause();

            player.pause();
            player.setPlayWhenReady(false);
            // stop() drops the live media so the ad-tagged item can be prepared in its place.
            player.stop();

            if (getChannelConfig(channelName) != null) {
                showMidrollLoading(playerView, appContext, getChannelConfig(channelName).getMidrollLoadingMessage());
            }
            attachPlayerListener(appContext, playerView, player, channelName);
            playMidrollSegment(player, channelName);
        } catch (Exception ex) {
            Analytics2.getInstance().logException(this.channelName, "startMidroll", ex.getLocalizedMessage(), 1L);
            Log.e(TAG, " " + ex.getMessage());
        }

    }

    /**
     * Plays one ad of the break. If the tag just used is empty on a non-VMAP channel, the break is
     * skipped and content resumes. Otherwise the prepared ad item plays, with the spinner up until
     * IMA starts the ad.
     */
    private void playMidrollSegment(SimpleExoPlayer player, String channelName) {
        Log.d(TAG, "inside playMidroll");

        try {
            // Saved before prefetchMidrollAds moves midrollUrlIndex on to the next tag.
            int usedTagIndex = midrollUrlIndex;
            prefetchMidrollAds(player, channelName);

            if (getChannelConfig(channelName) != null && !getChannelConfig(channelName).getVmapEnabled() && getChannelConfig(channelName).getMidrollAdTags().get(usedTagIndex).isEmpty()) {
                if (getChannelConfig(channelName) != null) {
                    showMidrollLoading(playerView, appContext, getChannelConfig(channelName).getMidrollResumingMessage());
                }
                resumeContent(channelName);
            } else if (playerView != null && midrollMediaItem != null && player != null) {

                if (loadingBar != null) {
                    loadingBar.setVisibility(View.VISIBLE);
                    loadingVisible = true;
                }
                playerView.setShutterBackgroundColor(Color.TRANSPARENT);
                playerView.setControllerHideDuringAds(false);
                playerView.setControllerShowTimeoutMs(2000);
                playerView.setControllerHideOnTouch(true);


                player.setMediaItem(midrollMediaItem);
                player.prepare();

                player.setPlayWhenReady(true);

            } else {
                hideMidrollLoading();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the next midroll item. VMAP channels use the single VMAP tag; others take the tag at
     * midrollUrlIndex and advance it. The IMA loader is replaced by one that reports to the
     * midroll handlers and bound to the player. The live URL is then wrapped with the tag as an
     * AdsConfiguration, so IMA plays the ad before the stream.
     */
    private void prefetchMidrollAds(SimpleExoPlayer player, String channelName) {

        Log.d(TAG, "inside preFetchMidroll");

        try {

            if (appContext != null) {

                String midrollAddTagUrl;
                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getVmapEnabled()) {
                    midrollAddTagUrl = getChannelConfig(channelName).getVmapAdTag();
                } else if (getChannelConfig(channelName) != null) {
                    // Example with three tags and index 2: tag 2 is used and the index becomes (2
                    // + 1) % 3 = 0. An empty tag list throws here and the catch logs it.
                    midrollAddTagUrl = getChannelConfig(channelName).getMidrollAdTags().get(this.midrollUrlIndex);
                    // Rotates through the configured midroll tags
                    this.midrollUrlIndex = ++midrollUrlIndex % getChannelConfig(channelName).getMidrollAdTags().size();
                } else {
                    midrollAddTagUrl = "";
                }

                // The previous loader, pre-roll or midroll, is released before the new one takes
                // its place.
                if (adsLoader != null) {
                    adsLoader.release();
                }
                adsLoader = new ImaAdsLoader.Builder(appContext).setAdErrorListener(adErrorEvent -> onMidrollAdError(channelName, player, adErrorEvent)).setAdEventListener(adEvent -> onMidrollAdEvent(player, channelName, adEvent)).build();

                adsLoader.setPlayer(player);

                playerView.setPlayer(player);
                currentUrl = getChannelConfig(channelName).getFallbackUrl();
                midrollMediaItem = new MediaItem.Builder().setUri(getChannelConfig(channelName).getFallbackUrl()).setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(Uri.parse(midrollAddTagUrl)).build()).build();
            }
        } catch (Exception ex) {
            Analytics2.getInstance().logException(this.channelName, "preFetchMidroll", ex.getLocalizedMessage(), 1L);
            Log.e(TAG, "" + ex.getMessage());
        }
    }

    /**
     * An ad error counts as one ad done: resumeAfterMidroll then tries the next tag or returns to
     * content.
     */
    private void onMidrollAdError(String channelName, SimpleExoPlayer player, AdErrorEvent adErrorEvent) {
        adClicked = false;
        Analytics2.getInstance().logEvent(channelName + " - LIVE", "adError", "", 1L);
        Log.d(TAG, "Midroll Ad Error Event: " + adErrorEvent.getError().getErrorCode());

        resumeAfterMidroll(player, channelName);

    }

    /**
     * Drives the break from IMA events. LOG and ALL_ADS_COMPLETED move to the next ad or back to
     * content. STARTED clears the loading views and reports the impression. COMPLETED on non-VMAP
     * channels pauses and shows the loading message for the next ad. CLICKED pauses, stops the
     * watch timer and blocks PiP.
     */
    private void onMidrollAdEvent(SimpleExoPlayer player, String channelName, AdEvent adEvent) {

        if (!adEvent.getType().toString().contains("AD_PROGRESS")) {
            Log.d(TAG, "Midroll AdEvent: " + adEvent.getType().toString());
        }
        switch (adEvent.getType()) {

            case LOG:
                // IMA LOG events report non-fatal ad problems such as a failed load; here they end
                // the current ad.
                pausePlayback(player);
                Log.d(TAG, "Midroll log error msg:" + adEvent.getAdData().toString());
                resumeAfterMidroll(player, channelName);
                break;
            case CONTENT_PAUSE_REQUESTED:
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.VISIBLE);
                    loadingVisible = true;
                }
                break;
            case STARTED:
                try {
                    Log.d(TAG, "MIDROLL ADSTARTED");
                    hideMidrollLoading();
                    adBreakActive = true;
                    loadingVisible = false;
                    hideLoading();

                    if (getChannelConfig(channelName) != null && !getChannelConfig(channelName).getMidrollLoadingMessage().isEmpty()) {
                        playerView.removeView(midrollLoadingText);
                    }
                    if (getEventCallback() != null) {
                        getEventCallback().onMidrollStarted(adEvent.getAd());
                    }
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "adImpression", "", 1L);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case PAUSED:
                Analytics2.getInstance().logEvent(channelName + " - LIVE", "adPaused", "", 1L);
                break;
            case RESUMED:
                Analytics2.getInstance().logEvent(channelName + " - LIVE", "adResumed", "", 1L);
                break;
            case SKIPPED:
                try {
                    if (!getChannelConfig(channelName).getVmapEnabled()) {
                        pausePlayback(player);
                    }
                    if (getEventCallback() != null) {
                        getEventCallback().onMidrollSkipped();
                    }
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "adSkip", "", 1L);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case COMPLETED:
                try {
                    // The watch timer stopped by a click restarts when that ad completes.
                    if (adClicked) {
                        adClicked = false;
                        startWatchTimer(this.channelName);
                    }

                    // Non-VMAP items are paused between ads until the next segment is prepared.
                    if (!getChannelConfig(channelName).getVmapEnabled()) {
                        pausePlayback(player);
                    }
                    if (loadingBar != null && getChannelConfig(channelName) != null && getChannelConfig(channelName).getVmapEnabled()) {
                        hideLoading();
                        loadingVisible = false;
                    }
                    if (getChannelConfig(channelName) != null && !getChannelConfig(channelName).getVmapEnabled()) {
                        showMidrollLoading(playerView, appContext, getChannelConfig(channelName).getMidrollLoadingMessage());
                    }
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "adComplete", "", 1L);

                    if (getEventCallback() != null) {
                        getEventCallback().onMidrollCompleted();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case CONTENT_RESUME_REQUESTED:
                Log.d(TAG, "After midroll CONTENT_RESUME_REQUESTED");
                break;
            case ALL_ADS_COMPLETED:
                try {
                    resumeAfterMidroll(player, channelName);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case CLICKED:
                try {
                    adClicked = true;
                    watchTimeHandler.removeCallbacksAndMessages(null);
                    Log.d(TAG, "CLICKED");
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                    pipBlocked = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Counts one ad finished. On non-VMAP channels it plays the next segment while the count is
     * below the maximum; otherwise it shows the resuming message, drops the loader and resumes
     * content. Example: with max 3, the third finished ad raises the index to 3 and content
     * resumes. On VMAP channels the break is discarded, the listener re-attached and content
     * resumes.
     */
    private void resumeAfterMidroll(SimpleExoPlayer player, String channelName) {

        try {
            midrollAdIndex++;
            if (getChannelConfig(channelName) != null && !getChannelConfig(channelName).getVmapEnabled()) {
                if (midrollAdIndex < getChannelConfig(channelName).getMaxMidrollAds().intValue()) {
                    playMidrollSegment(player, channelName);
                } else {
                    showMidrollLoading(playerView, appContext, getChannelConfig(channelName).getMidrollResumingMessage());
                    if (adsLoader != null) {
                        adsLoader.release();
                        adsLoader = null;
                    }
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
                if (player != null) {
                    liveStarted = Boolean.FALSE;
                    attachPlayerListener(appContext, playerView, player, channelName);
                }
                resumeContent(channelName);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Installs the listener that carries most live logic. State changes drive the spinner, host
     * callbacks, first-play setup, the start of polling and the live indicator. Errors either
     * reload or show the overlay. Timeline changes read SCTE-35 cue tags. Any earlier listener is
     * removed from the passed player first.
     */
    private void attachPlayerListener(Context mContext, PlayerView view, SimpleExoPlayer player, String channelName) {
        Log.d(TAG, "inside handlePlayerEventListener");

        if (playerEventListener != null) {
            player.removeListener(playerEventListener);
        }
        playerEventListener = new Player.Listener() {
            // Shows the cast button once devices are available; used after the first READY.
            private void showCastButtonIfAvailable(int castState) {
                if (castState != CastState.NO_DEVICES_AVAILABLE && castButton != null) {
                    castButton.setVisibility(View.VISIBLE);
                }
            }

            // Shows or hides the cast button to match device availability; used after a
            // discontinuity.
            private void updateCastButtonVisibility(int castState) {
                if (castState != CastState.NO_DEVICES_AVAILABLE) {
                    if (castButton != null) {
                        castButton.setVisibility(View.VISIBLE);
                    }
                } else if (castButton != null) {
                    castButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                Player.Listener.super.onIsLoadingChanged(isLoading);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Log.d(TAG, "onPlayerStateChanged");
                try {
                    if (getEventCallback() != null) {
                        try {
                            String playerState = "";

                            // IDLE during a break clears the loading views so they do not hang
                            // over the next item.
                            if (playbackState == Player.STATE_IDLE) {
                                playerState = "STATE_IDLE";
                                if (scteMidrollPending) {
                                    hideMidrollLoading();
                                    hideLoading();
                                    loadingVisible = false;
                                }
                            } else if (playbackState == Player.STATE_BUFFERING) {
                                playerState = "STATE_BUFFERING";
                                Analytics2.getInstance().logEvent(channelName + " - LIVE", "buffer", "", 1L);

                                // During a VMAP break, buffering is ad loading and the spinner
                                // stays hidden.
                                if (scteMidrollPending && getChannelConfig(channelName) != null && getChannelConfig(channelName).getVmapEnabled()) {
                                    hideLoading();
                                    loadingVisible = false;
                                } else if (loadingBar != null) {
                                    loadingBar.setVisibility(View.VISIBLE);
                                    loadingVisible = true;
                                }
                            } else if (playbackState == Player.STATE_READY) {
                                hideLoading();
                                loadingVisible = false;
                                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getSettingsEnabled()) {
                                    qualityIcon.setVisibility(View.VISIBLE);
                                }
                                playerState = "STATE_READY";
                            } else if (playbackState == Player.STATE_ENDED) {
                                playerState = "STATE_ENDED";
                            }

                            if (getEventCallback() != null) {
                                // Reports READY as a boolean plus the state name; the name stays
                                // empty for unknown states.
                                getEventCallback().onPlayerStateChanged(playbackState == Player.STATE_READY, playerState);
                            }

                            // Content and ad states are reported through separate callbacks, and
                            // each pair only fires for its own kind of playback.
                            if (playbackState == Player.STATE_READY && player != null && player.isPlaying() && !player.isPlayingAd()) {
                                pausedByUser = false;
                                if (getEventCallback() != null) {
                                    getEventCallback().onContentPlaying();
                                }
                            } else {
                                if (player != null && !player.isPlayingAd() && getEventCallback() != null) {
                                    getEventCallback().onContentNotPlaying();
                                }
                            }

                            if (player != null && playbackState == Player.STATE_READY && player.isPlaying() && player.isPlayingAd()) {
                                pausedByUser = false;
                                if (getEventCallback() != null) {
                                    getEventCallback().onAdPlaying();
                                }
                            } else {
                                if (player != null && player.isPlayingAd() && getEventCallback() != null) {
                                    getEventCallback().onAdNotPlaying();
                                }
                            }
                        } catch (Exception ex) {
                            Analytics2.getInstance().logException(channelName, "onPlayerStateChanged", ex.getLocalizedMessage(), 1L);
                            Log.d(TAG, "onPlayerStateChanged: " + ex);
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                try {
                    if (player != null) {
                        try {
                            // First-play setup runs once per liveStarted reset, on the first READY
                            // with content playing.
                            if (!player.isPlayingAd() && player.isPlaying() && !liveStarted && playbackState == Player.STATE_READY) {
                                hideLoading();
                                loadingVisible = false;
                                view.showController();
                                Log.d(TAG, "LiveTV Play");
                                liveStarted = Boolean.TRUE;
                                view.setUseController(true);
                                // Becomes the zero point for computePlayedDuration.
                                startPosition = player.getCurrentPosition();
                                setupAudioFocus(mContext);
                                if (castButton != null) {
                                    Log.d(TAG, "LiveTV Play mExoCastIcon");
                                    CastButtonFactory.setUpMediaRouteButton(mContext, castButton);
                                    if (castContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                                        castButton.setVisibility(View.VISIBLE);
                                        Log.d(TAG, "LiveTV Play mExoCastIcon" + castContext.getCastState());
                                    }
                                    castContext.addCastStateListener(castState -> showCastButtonIfAvailable(castState));
                                }
                            }

                            // Polling starts 15 s after content plays, only when no break is
                            // pending, the network is not slow, midrolls are enabled, no loop runs
                            // and the user has not paused.
                            if (!player.isPlayingAd() && player.isPlaying() && playbackState == Player.STATE_READY && !slowNetwork && !booleanFalse
                                    && !scteMidrollPending && getChannelConfig(channelName) != null && !getChannelConfig(channelName).getDisableMidrollAdTags()
                                    && !midrollPolling && !pausedByUser) {
                                startMidrollPolling(player, channelName, 15000L);
                            }

                        } catch (Exception ex) {
                            Analytics2.getInstance().logException(channelName, "onPlayerStateChanged", ex.getLocalizedMessage(), 1L);
                            Log.e(TAG, "onPlayerStateChanged: " + ex);
                        }
                    } else {
                        // With no player, this listener recovers by playing the stream without
                        // ads.
                        resumeAfterPreRollFail(mContext, channelName);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                updateQualityButton();
                try {
                    if (liveButton != null) {
                        // The live indicator is lit within 30 s of the live edge and grey
                        // otherwise.
                        if (isNearLiveEdge(player)) {
                            liveButton.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.liveOn, 0, 0, 0);
                            liveButton.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            liveButton.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.liveOff, 0, 0, 0);
                            liveButton.setTextColor(Color.parseColor("#B6B6B6"));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (playbackState == Player.STATE_READY) {
                    hideLoading();
                    if ((loadingBar != null) && loadingBar.isShown())
                        hideLoading();
                    if (playbackStalled) {
                        playbackStalled = false;
                    }

                    // contentStart and play are logged once per manager, on the first READY
                    // outside an ad.
                    if (!firstPlayLogged && !player.isPlayingAd()) {
                        firstPlayLogged = true;
                        Analytics2.getInstance().logEvent(channelName + " - LIVE", "contentStart", "", 1L);
                        Analytics2.getInstance().logEvent(channelName + " - LIVE", "play", channelName, 1L);
                    }

                    // After an error, the watch timer restarts only once playback is ready again.
                    if (retryOnReady) {
                        retryOnReady = Boolean.FALSE;
                        startWatchTimer(channelName);
                    }
                }

                if (playbackState == Player.STATE_BUFFERING) {
                    // Buffering marks the stream stalled, which holds back break markers until the
                    // next READY.
                    playbackStalled = true;
                }
                if (playbackState == Player.STATE_ENDED) {
                    playbackStalled = false;
                }
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                try {
                    if (watchTimeHandler != null) {
                        retryOnReady = Boolean.TRUE;
                        watchTimeHandler.removeCallbacksAndMessages(null);
                    }

                    Log.e("Player Error", error.toString());
                    Log.d(TAG, "error.type: " + error.getErrorCodeName() + " with message: " + error.getMessage());
                    if (getEventCallback() != null) {
                        getEventCallback().onPlayerError(error);
                    }
                    Analytics2.getInstance().logEvent(channelName + " - LIVE", "playerError", error.getMessage(), error.errorCode);

                    if (error.getMessage().equalsIgnoreCase("Source error")) {
                        sourceErrorCount += 1;
                        // Example: the first to third source errors reload; the fourth shows the
                        // overlay and sets the count back to 0.
                        if (sourceErrorCount < 4) {
                            resumeContent(channelName);
                            startWatchTimer(channelName);
                        } else {
                            sourceErrorCount = 0;
                            if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getPlayerErrorMessage() != null && !getChannelConfig(channelName).getPlayerErrorMessage().isEmpty()) {
                                showError(mContext, view, channelName, getChannelConfig(channelName).getPlayerErrorMessage() + "\n(TYPE_SOURCE)");
                            } else {
                                showError(mContext, view, channelName, "");
                            }
                        }
                    } else {
                        switch (error.errorCode) {

                            case PlaybackException.ERROR_CODE_UNSPECIFIED:
                                Log.d(TAG, "TYPE_UNSPECIFIED: " + error.getLocalizedMessage());
                                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getPlayerErrorMessage() != null && !getChannelConfig(channelName).getPlayerErrorMessage().isEmpty()) {
                                    showError(mContext, view, channelName, getChannelConfig(channelName).getPlayerErrorMessage() + "\n(TYPE_SOURCE)");
                                } else {
                                    showError(mContext, view, channelName, "");
                                }
                                break;
                            case PlaybackException.ERROR_CODE_REMOTE_ERROR:
                                Log.d(TAG, "TYPE_REMOTE: " + error.getLocalizedMessage());
                                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getPlayerErrorMessage() != null && !getChannelConfig(channelName).getPlayerErrorMessage().isEmpty()) {
                                    showError(mContext, view, channelName, getChannelConfig(channelName).getPlayerErrorMessage() + "\n(TYPE_SOURCE)");
                                } else {
                                    showError(mContext, view, channelName, "");
                                }
                                break;
                            case PlaybackException.ERROR_CODE_TIMEOUT:
                                Log.d(TAG, "TYPE_TIMEOUT: " + error.getLocalizedMessage());
                                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getPlayerErrorMessage() != null && !getChannelConfig(channelName).getPlayerErrorMessage().isEmpty()) {
                                    showError(mContext, view, channelName, getChannelConfig(channelName).getPlayerErrorMessage() + "\n(TYPE_SOURCE)");
                                } else {
                                    showError(mContext, view, channelName, "");
                                }
                                break;
                            case PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE:
                                Log.d(TAG, "TYPE_SOURCE: " + error.getLocalizedMessage());
                                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getPlayerErrorMessage() != null && !getChannelConfig(channelName).getPlayerErrorMessage().isEmpty()) {
                                    showError(mContext, view, channelName, getChannelConfig(channelName).getPlayerErrorMessage() + "\n(TYPE_SOURCE)");
                                } else {
                                    showError(mContext, view, channelName, "");
                                }
                                break;
                            case PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS:
                                Log.d(TAG, "TYPE_BAD_HTTP_STATUS: " + error.getLocalizedMessage());
                                if (getChannelConfig(channelName) != null && getChannelConfig(channelName).getPlayerErrorMessage() != null && !getChannelConfig(channelName).getPlayerErrorMessage().isEmpty()) {
                                    showError(mContext, view, channelName, getChannelConfig(channelName).getPlayerErrorMessage() + "\n(TYPE_SOURCE)");
                                } else {
                                    showError(mContext, view, channelName, "");
                                }
                                break;
                            default:
                                Log.d(TAG, "Some Error with Player " + error.getMessage());
                                showError(mContext, view, channelName, "");
                                break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                Log.d(TAG, "inside onPositionDiscontinuity and isLivePlaying: " + contentPlaying);

                try {
                    if (player != null) {
                        if (!player.isPlayingAd() && player.isPlaying() && !liveStarted) {
                            hideLoading();
                            loadingVisible = false;
                            Log.d(TAG, "LiveTV Play");
                            liveStarted = Boolean.TRUE;
                            view.setUseController(true);
                            setupAudioFocus(mContext);
                            view.showController();
                            if (castButton != null) {
                                CastButtonFactory.setUpMediaRouteButton(mContext, castButton);
                                if (castContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                                    castButton.setVisibility(View.VISIBLE);
                                }
                                castContext.addCastStateListener(castState -> updateCastButtonVisibility(castState));
                            }
                        }
                    } else {
                        resumeAfterPreRollFail(mContext, channelName);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                HlsManifest manifest;
                try {
                    Log.i("isSCTEStared", "" + scteActive);
                    if (!scteActive) {
                        return;
                    }
                    // For HLS the manifest is an HlsManifest; another type throws on the cast and
                    // the handler returns.
                    Object currentManifest = exoPlayer.getCurrentManifest();
                    if (currentManifest == null || getChannelConfig(channelName) == null || !getChannelConfig(channelName).getMidrollVia().contains("scte35")) {
                        return;
                    }
                    manifest = (HlsManifest) currentManifest;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }

                try {
                    for (int i = 0; i < manifest.mediaPlaylist.segments.size(); i++) {
                        // relativeStartTimeUs is in microseconds, so the millisecond position is
                        // multiplied by 1000; position 12 500 ms compares with 12 500 000 µs.
                        try {
                            // Only the first segment ahead of the playhead decides the ad state
                            if (manifest.mediaPlaylist.segments.get(i).relativeStartTimeUs > exoPlayer.getCurrentPosition() * 1000L) {

                                // Both flags come from the whole playlist's tag list, not from the
                                // segment found.
                                boolean isCueOut = manifest.mediaPlaylist.tags.toString().contains("CUE-OUT");
                                boolean isCueIn = manifest.mediaPlaylist.tags.toString().contains("CUE-IN");
                                Log.i("isCueOut", "" + isCueOut);
                                Log.i("isCueIn", "" + isCueIn);
                                if (isCueOut && !isCueIn) {
                                    // The cue positions are indexes of chunks split on "#EXTINF"
                                    // and are used as segment indexes.
                                    int cueOutPos = findCueOutIndex(manifest.mediaPlaylist);
                                    int cueInPos = findCueInIndex(manifest.mediaPlaylist);
                                    Log.i("cueOutPos1", "" + cueOutPos);
                                    Log.i("cueInPos1", "" + cueInPos);

                                    // Segment i - 1 is the one playing. The break starts only if
                                    // it begins at or after the cue-out segment and, when a cue-in
                                    // index above 0 exists, before that one. With i = 0 the lookup
                                    // at -1 throws, and the catch below sends an end marker.
                                    if (manifest.mediaPlaylist.segments.get(i - 1).relativeStartTimeUs >= manifest.mediaPlaylist.segments.get(cueOutPos).relativeStartTimeUs && (cueInPos <= 0 || manifest.mediaPlaylist.segments.get(i - 1).relativeStartTimeUs < manifest.mediaPlaylist.segments.get(cueInPos).relativeStartTimeUs)) {

                                        if (getEventCallback() != null) {
                                            getEventCallback().onScteAdBreak(true);
                                        }
                                        processAdResponse("ad_scte", exoPlayer, channelName);
                                    }
                                    return;
                                } else if (!isCueOut && isCueIn) {
                                    processAdResponse("s=ad_e", exoPlayer, channelName);
                                    if (getEventCallback() != null) {
                                        getEventCallback().onScteAdBreak(false);
                                    }
                                    return;

                                } else if (isCueIn) {
                                    processAdResponse("s=ad_e", exoPlayer, channelName);
                                    if (getEventCallback() != null) {
                                        getEventCallback().onScteAdBreak(false);
                                    }
                                }
                                // Returns after checking the first segment ahead, whatever branch
                                // ran.
                                return;
                            }

                            // Segments at or before the playhead only check whether an SCTE break
                            // should end.
                            if (scteBreakStarted && manifest.mediaPlaylist.tags.toString().contains("CUE-IN")) {
                                processAdResponse("s=ad_e", exoPlayer, channelName);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Any error while checking a segment is treated as the end of a break.
                            processAdResponse("s=ad_e", exoPlayer, channelName);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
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
            public void onEvents(Player eventPlayer, Player.Events events) {
                Player.Listener.super.onEvents(eventPlayer, events);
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
            public void onMediaItemTransition(MediaItem mediaItem, int transitionReason) {
                Player.Listener.super.onMediaItemTransition(mediaItem, transitionReason);
            }

            @Override
            public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
            }

            @Override
            public void onMetadata(Metadata metadata) {
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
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
        };
        player.addListener(playerEventListener);
    }

    /**
     * Splits the playlist's tag text on "#EXTINF" and returns the first chunk containing CUE-IN,
     * or -1. Example: "A#EXTINF x#EXTINF CUE-IN" splits into "A", " x", " CUE-IN", giving index 2.
     */
    private int findCueInIndex(HlsMediaPlaylist mediaPlaylist) {
        String[] interStitials = mediaPlaylist.tags.toString().split("#EXTINF");

        for (int i = 0; i < interStitials.length; i++) {
            if (interStitials[i].contains("CUE-IN"))
                return i;
        }
        return -1;
    }

    /**
     * Same split as findCueInIndex, returning the first chunk with CUE-OUT, or -1 when none has
     * it.
     */
    private int findCueOutIndex(HlsMediaPlaylist mediaPlaylist) {
        String[] interStitials = mediaPlaylist.tags.toString().split("#EXTINF");

        for (int i = 0; i < interStitials.length; i++) {
            if (interStitials[i].contains("CUE-OUT"))
                return i;
        }
        return -1;
    }

    /**
     * Switches to audio only. It clears overlays, stops the video item, shows the audio image and
     * "Live Audio" label, leaves full screen and swaps the control icons. It then resets the
     * player and hands the last URL to AudioPlayerManager. initReady false then keeps the video
     * init paths and cast handling from running.
     */
    private void playAudioFromVideo(Context mContext, boolean fromLive) {

        Log.d(TAG, "inside playAudioFromVideo");
        if (loadingBar != null) {
            hideLoading();
            loadingVisible = false;
        }
        hideMidrollLoading();
        if (errorText != null)
            errorText.setVisibility(View.GONE);
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.clearMediaItems();
        }
        showAudioOnlyImage(mContext, false);
        showLiveAudioLabel(mContext);
        closeFullscreenDialog(appContext, playerView, playerView.getOverlayFrameLayout());
        liveButton.setVisibility(View.GONE);
        audioToVideoIcon.setVisibility(View.VISIBLE);
        videoToAudioIcon.setVisibility(View.GONE);
        if (castButton != null) {
            castButton.setVisibility(View.GONE);
        }
        if (qualityIcon != null) {
            qualityIcon.setVisibility(View.GONE);
        }
        // The player is released only after the overlays and icons change, and the audio
        // controller is created after that.
        resetPlayer();
        initReady = false;
        audioOnlyPlaying = true;
        audioOnlyController = new AudioPlayerManager(mContext, this.playerView, channelName, fromLive, currentUrl);
    }

    /**
     * Creates the audio image once, with a 72 px top margin and a bottom margin based on the
     * controller height, and loads the drawable found by name through Glide. Later calls only
     * change its visibility.
     */
    private void showAudioOnlyImage(Context mContext, boolean visible) {
        try {
            if (audioOnlyImage == null) {
                audioOnlyImage = new ImageView(mContext);
                getScreenHeight((Activity) mContext);
                playerView.getHeight();
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                audioOnlyImage.setLayoutParams(llParams);
                if (Build.VERSION.SDK_INT >= 21) {
                    audioOnlyImage.setElevation(48f);
                }
                llParams.gravity = Gravity.CENTER;
                // The bottom margin is the controller's current height minus 16 px, so the image
                // stops above the controls.
                llParams.setMargins(0, 72, 0, controlLayout.getHeight() - 16);
                audioOnlyImage.setPadding(0, 0, 0, 16);
                audioOnlyImage.setBackgroundColor(Color.BLACK);
                audioOnlyImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                audioOnlyImage.setBackgroundColor(Color.BLACK);
                playerView.addView(audioOnlyImage);
                com.bumptech.glide.Glide.with(mContext)
                        .load(mContext.getResources()
                                .getIdentifier("ic_evvolin_audio_only", "drawable", mContext.getPackageName())).into(audioOnlyImage);
            } else {
                audioOnlyImage.setVisibility(View.VISIBLE);
            }
            if (!visible) {
                audioOnlyImage.setVisibility(View.GONE);
            } else {
                audioOnlyImage.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Adds the "Live Audio" label once. A 0 ms controller timeout keeps the controller shown for
     * as long as audio only lasts.
     */
    private void showLiveAudioLabel(Context mContext) {
        try {
            if (liveAudioLabel == null) {
                liveAudioLabel = new TextView(mContext);
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                liveAudioLabel.setLayoutParams(llParams);
                llParams.setMargins(0, 0, 0, controlLayout.getHeight() - 16);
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Jumps to the live edge only when more than 30 s behind it, and lights the indicator straight
     * away.
     */
    private void seekToLive(SimpleExoPlayer player, View view) {
        if (player != null && !isNearLiveEdge(player)) {
            player.seekToDefaultPosition();
            liveButton.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.liveOn, 0, 0, 0);
            liveButton.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void onQualityButtonClick(View view) {
        showVideoQualitySelector();
    }

    /**
     * Toggles according to fullscreenFlag; opening needs a player, closing does not.
     */
    private void onFullscreenClick(SimpleExoPlayer player, Context mContext, FrameLayout frameLayout, View view) {
        if (!fullscreenFlag) {
            if (player != null) {
                openFullscreenDialog(mContext, frameLayout);
            }
        } else {
            closeFullscreenDialog(mContext, playerView, frameLayout);
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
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
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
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
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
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
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    /**
     * Final teardown. It sets AppConfig.released, which stops resumeContent,
     * resumeAfterPreRollFail and retryPlayerInit from rebuilding. appContext is dropped last so
     * later callbacks that check it do nothing.
     */
    public void release() {
        Log.d(TAG, "inside release");

        try {
            if (appContext != null) {
                AppConfig.released = Boolean.TRUE;
                castPlayerReady = false;

                if (audioManager != null) {
                    audioManager.abandonAudioFocus(afChangeListener);
                }

                hideLoading();
                loadingVisible = false;
                try {
                    // WebView channels show the preloaded interstitial on exit, outside PiP.
                    if (interstitialAd != null && getChannelConfig(channelName) != null && getChannelConfig(channelName).getWebViewEnabled() && !pipMode) {
                        Log.d(TAG, "mInterstitialAd");
                        interstitialAd.show((Activity) appContext);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (exoPlayer != null) {

                    try {
                        // Native channels show it only after the configured seconds of content.
                        // Example: 120 configured needs a played duration of at least 120 000 ms.
                        if (interstitialAd != null && !this.pipMode && getChannelConfig(channelName) != null && computePlayedDuration(exoPlayer) >= getChannelConfig(channelName).getInterstitialDurationSecs().intValue() * 1000) {
                            Log.d(TAG, "inside release getTimePlayerPlayed" + computePlayedDuration(exoPlayer));
                            interstitialAd.show((Activity) appContext);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (adsLoader != null) {
                        adsLoader.release();
                    }
                    exoPlayer.release();
                    exoPlayer = null;
                    trackSelector = null;
                }
                // Polling, route discovery and the media session stop even when no player existed.
                stopPolling();
                if (mediaRouter != null) {
                    mediaRouter.removeCallback(routeCallback);
                }

                if (mediaSession != null) {
                    mediaSession.release();
                }

                if (audioOnlyController != null) {
                    audioOnlyController.releasePlayer();
                    audioOnlyController = null;
                }

                if (adsLoader != null) {
                    adsLoader.setPlayer(null);
                    adsLoader.release();
                }

                // Dropping the context last makes later callbacks that check it do nothing.
                if (appContext != null) {
                    this.appContext = null;
                }
            }
        } catch (Exception ex) {
            Analytics2.getInstance().logException(channelName, "release", ex.getLocalizedMessage(), 1L);

            ex.printStackTrace();
        }
        // The watch timer is cancelled even if teardown threw.
        if (watchTimeHandler != null) {
            watchTimeHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Returns milliseconds of content played: the window position minus the first-play start
     * position and the pre-roll end position. If that is negative it leaves out the start
     * position, and if still negative returns the window position clamped at 0. Example: position
     * 90 000, start 30 000, ad end 20 000 gives 40 000 ms. Errors return 0.
     */
    private long computePlayedDuration(SimpleExoPlayer player) {
        long playerCurrentPosition;
        try {
            Timeline.Period period = new Timeline.Period();
            playerCurrentPosition = player.getCurrentPosition();

            Timeline timeline = player.getCurrentTimeline();
            if (!timeline.isEmpty()) {
                // The current period's offset within its window is subtracted from the player's
                // position.
                playerCurrentPosition -= timeline.getPeriod(player.getCurrentPeriodIndex(), period).getPositionInWindowMs();
            }

            // Filled on the first call when first-play setup has not set it.
            if (startPosition == 0L) {
                startPosition = player.getCurrentPosition();
            }
            long finalPlayDuration = (playerCurrentPosition + timeOffset) - startPosition - adStartPosition;
            if (finalPlayDuration >= 0L) {
                return finalPlayDuration;
            } else {
                finalPlayDuration = playerCurrentPosition + timeOffset - adStartPosition;
                Log.d(TAG, "finalPlayDuration " + finalPlayDuration);

                if (finalPlayDuration >= 0L) {
                    return finalPlayDuration;
                } else {
                    Log.d(TAG, "finalPlayDuration " + playerCurrentPosition + timeOffset);
                    if (playerCurrentPosition < 0L) {
                        playerCurrentPosition = 0L;
                    }
                    return playerCurrentPosition + timeOffset;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0L;
        }
    }

    private void onQualityDialogDismissed(DialogInterface di) {
        qualityDialogShown = false;
    }

    /**
     * Tap on the error overlay. Offline it only shows a toast. Online it hides the overlay, tears
     * down and reloads without ads, fetching a new token URL first when token auth is on. WebView
     * channels only lose the overlay.
     */
    private void onErrorRetryClick(String channelName, Context mContext, PlayerView playerView, View v) {
        try {
            if (networkAvailable) {
                if ((getChannelConfig(channelName) != null) && mContext != null) {
                    errorText.setVisibility(View.GONE);
                    if (loadingBar != null) {
                        loadingBar.setVisibility(View.VISIBLE);
                        loadingVisible = true;
                    }
                    hideMidrollLoading();
                    releaseInternally();
                    if (!getChannelConfig(channelName).getWebViewEnabled()) {
                        if (getChannelConfig(channelName).isTokenAuthEnabled()) {
                            fetchLiveUrl(mContext, playerView, channelName, false, true);
                        } else {
                            resumeContent(this.channelName);
                        }
                    }
                }
            } else {
                Toast.makeText(mContext, "Check Network Connection!!", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * True when the position is within 30 whole seconds of the duration. Example: duration 600 s
     * and position 575 s gives 25, which counts as live; 565 s gives 35, which does not. An
     * unknown duration (C.TIME_UNSET, a large negative value) also counts as live.
     */
    private boolean isNearLiveEdge(SimpleExoPlayer player) {
        if (player.getDuration() / 1000L - player.getCurrentPosition() / 1000L > 30L) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Keeps the quality icon enabled only while a player exists and the dialog has tracks to
     * offer.
     */
    private void updateQualityButton() {
        try {
            if (qualityIcon != null) {
                qualityIcon.setEnabled(exoPlayer != null && QualityDialog.canShow(trackSelector));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tears down playback but keeps the context, config and released, so reconnect and retry can
     * rebuild. Clearing castPlayerReady lets the next initPlayer run.
     */
    private void releaseInternally() {
        try {
            Log.d(TAG, "inside releaseInternally");
            stopPolling();
            adBreakActive = false;
            castPlayerReady = false;
            if (exoPlayer != null) {
                exoPlayer.release();
                exoPlayer = null;
            }
            if (mediaSession != null) {
                mediaSession.release();
            }
            if (audioOnlyController != null) {
                audioOnlyController.releasePlayer();
                audioManager = null;
            }
            hideMidrollLoading();
            // A pending break is dropped with its loader so a rebuild can start a new one.
            if (scteMidrollPending) {
                if (adsLoader != null) {
                    adsLoader.release();
                    scteMidrollPending = false;
                }
            }
            if (adsLoader != null) {
                adsLoader.setPlayer(null);
                adsLoader.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    /**
     * Cast play icon: swaps to the pause icon and resumes the cast player.
     */
    private void onPlayAudioClick(final View view) {
        pauseIcon.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.GONE);
        castPlayer.setPlayWhenReady(true);
    }

    /**
     * Cast pause icon: swaps to the play icon and pauses the cast player.
     */
    private void onPauseAudioClick(final View view) {
        pauseIcon.setVisibility(View.GONE);
        playIcon.setVisibility(View.VISIBLE);
        castPlayer.setPlayWhenReady(false);
    }

}
