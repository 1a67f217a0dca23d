/*
 * Plays a channel's live stream as audio only inside a PlayerView. It waits for channel
 * configuration if that is not read yet, then builds an ExoPlayer with an IMA ads loader, a media
 * session, audio focus handling and a playback notification. It also lays its own progress
 * spinner, audio-only image and error views over the PlayerView. The player and the playing flag
 * are static, so every instance shares them. Losing the network releases the player and regaining
 * it rebuilds the player; notification broadcasts and focus changes only switch playWhenReady. The
 * initialized flag makes initializePlayer build once until releasePlayer clears it.
 */
package app.livetv.audio;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;

import com.bumptech.glide.Glide;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.ads.MobileAds;
import com.evvolin.livemidroll.notification.OnClearFromRecentService;

import analytics.Analytics2;

import config.AppConfig;


import media.VideoLoader;
import network.NetworkMonitor;

import notification.PlaybackNotifier;

import ui.DisplayUtils;
import ui.ViewIds;

/**
 * Each instance is tied to one PlayerView and one channel id, but the player it drives is the
 * static one shared with other instances.
 */
public class AudioPlayerManager {
    private static final String logTag = AudioPlayerManager.class.getSimpleName() + "PD--";
    private Context context;
    /**
     * Static, so creating a second manager releases the first one's player in initializePlayer,
     * and releasePlayer from any instance nulls it for all; the 3 s focus loop stops once it finds
     * this null.
     */
    private static SimpleExoPlayer player;
    /**
     * Starts true; onNetworkStateChanged sets it false on loss so the next connected callback
     * rebuilds the player, and showError reads it to pick the network or player message.
     */
    private boolean connected = true;
    private boolean adShown = false;
    /**
     * Static playing flag read by the notification receiver to decide between pause and resume,
     * and exposed through isPlaying.
     */
    private static boolean isAudioPlaying = false;
    /**
     * Set by the stop action; while true, non-READY states skip the paused notification. Reaching
     * READY again clears it.
     */
    private static boolean userStopped = false;
    private ImaAdsLoader adsLoader;
    private PlayerView playerView;
    private MediaItem mediaItem;
    /**
     * Guard for initializePlayer; set before any building starts and cleared only in releasePlayer
     * when a player existed.
     */
    private boolean initialized = false;
    private Boolean autoPlay;
    private ProgressBar progressBar;
    private TextView errorView;
    private ImageView loadingGif;
    private TextView audioOnlyLabel;
    private String channelId;
    private String streamUrl;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private NotificationManager notificationManager;
    private MediaSessionCompat mediaSession;
    private long lastPosition = 0;
    private PlayerControlView controlView = null;
    private MediaRouteButton castButton;
    private DataSource.Factory dataSourceFactory;
    /**
     * Desired play state applied when a player is built. The listener sets it true on READY and
     * false on every other state, so a rebuild after a non-READY state starts paused.
     */
    private boolean playWhenReady;

    // Handles play/pause and stop actions sent from the playback notification
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // An intent without extras or without this key throws a NullPointerException here,
                // which the catch below swallows, so the broadcast is ignored.
                String action = intent.getExtras().getString("action_name");
                if (action.equals(AppConfig.actionPlayPause)) {
                    // The toggle follows the shared isAudioPlaying flag, not the player state.
                    // Flags and notification change even when player is null, so a later
                    // initializePlayer picks up the new playWhenReady.
                    if (isAudioPlaying) {
                        playWhenReady = false;
                        isAudioPlaying = false;
                        showPausedNotification();
                        if (player != null) {
                            player.setPlayWhenReady(false);
                        }
                    } else {
                        playWhenReady = true;
                        isAudioPlaying = true;
                        showPlayingNotification();
                        if (player != null) {
                            player.setPlayWhenReady(true);
                        }
                    }
                } else if (action.equals(AppConfig.actionStop)) {
                    // Stop pauses without updating the notification itself; userStopped then keeps
                    // the listener from posting a paused notification for the states that follow.
                    isAudioPlaying = false;
                    userStopped = true;
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * autoPlay is unboxed on the next lines, so it must not be null. With autoPlay true the
     * spinner appears before any configuration or player exists.
     */
    public AudioPlayerManager(Context context, PlayerView playerView, String channelId, Boolean autoPlay, String streamUrl) {
        this.context = context;
        this.playerView = playerView;
        this.channelId = channelId;
        this.autoPlay = autoPlay;
        this.streamUrl = streamUrl;
        initialized = false;
        playWhenReady = true;
        if (autoPlay) {
            showProgress(playerView, context);
        }
        // When configuration is not read yet, the channel is fetched and building waits for the
        // onLoaded callback; otherwise it starts right away.
        if (!AppConfig.configReadingCompleted) {
            VideoLoader.fetchChannel(context, channelId);
            VideoLoader.onLoaded(() -> onLoadListenerReady());
        } else {
            Log.d(logTag + "PD", "call initPlayerManager from else.");
            // Building requires a non-empty configured audio URL even though initializePlayer
            // prefers a non-empty streamUrl, so a channel without a configured URL never builds
            // here.
            if (getChannelData(channelId) != null && getChannelData(channelId).getLiveTvAudioUrl() != null && !getChannelData(channelId).getLiveTvAudioUrl().isEmpty()) {
                initControls();
                initializePlayer(false);
            }
        }

        // Every network change is routed to onNetworkStateChanged with the autoPlay value captured
        // from this constructor.
        NetworkMonitor.getInstance(context).setListener((networkType, isConnected, isValidated) -> onNetworkStateChanged(autoPlay, networkType, isConnected, isValidated));
    }

    /**
     * Sets up the control bar for audio: keeps the cast button, hides full screen, options, live
     * label, time bar and duration, and keeps the controller on screen when touched. Any missing
     * view throws, which the catch swallows, leaving later steps undone.
     */
    private void initControls() {
        try {
            RelativeLayout controlView = playerView.findViewById(ViewIds.controlLayout);
            Log.d(logTag, "inside initFullScreenButton - 1 controlView: " + controlView);

            ImageView mFullScreenIcon = controlView.findViewById(ViewIds.fullScreenButton);
            castButton = controlView.findViewById(ViewIds.mediaRouteButton);
            ImageView options = controlView.findViewById(ViewIds.optionsButton);
            castButton.setVisibility(View.VISIBLE);
            mFullScreenIcon.setVisibility(View.GONE);
            options.setVisibility(View.GONE);
            controlView.setBackgroundColor(Color.BLACK);
            playerView.setControllerHideOnTouch(false);
            TextView liveText = controlView.findViewById(ViewIds.liveText);
            DefaultTimeBar timeBar = controlView.findViewById(ViewIds.timeBar);
            TextView durationTextView = controlView.findViewById(ViewIds.durationText);
            liveText.setVisibility(View.INVISIBLE);
            timeBar.setVisibility(View.INVISIBLE);
            durationTextView.setVisibility(View.INVISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the whole playback stack once: data source, track selector, renderers, media source
     * factory with ads, player, ads loader, media item, focus, media session, notification,
     * listener, receiver and the focus loop. The hasNetwork argument does not change any step.
     */
    private void initializePlayer(boolean hasNetwork) {
        try {
            Log.d(logTag, "initializeExoplayer Audio");
            // Without channel data, a context or a PlayerView nothing happens and initialized
            // stays false, so a later call can still build.
            if (getChannelData(channelId) != null && context != null && playerView != null) {
                if (initialized) {
                    return;
                } else {
                    initialized = true;
                }
                MobileAds.initialize(context);
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                dataSourceFactory =
                        new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoPlayer Audio"));

                DefaultTrackSelector.ParametersBuilder parametersBuilder =
                        new DefaultTrackSelector.ParametersBuilder(context);
                DefaultTrackSelector.Parameters audioOnly = parametersBuilder.build();
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
                trackSelector.setParameters(audioOnly);
                parametersBuilder = new DefaultTrackSelector.ParametersBuilder(context);
                audioOnly = parametersBuilder.build();
                trackSelector = new DefaultTrackSelector(context);
                trackSelector.setParameters(audioOnly);
                // The context must be an Activity; any other Context throws ClassCastException
                // here, caught by the outer handler.
                Intent intent = ((Activity) context).getIntent();
                boolean preferExtensionDecoders =
                        intent.getBooleanExtra("prefer_extension_decoders", false);
                RenderersFactory renderersFactory = DisplayUtils.buildRenderersFactory(context,preferExtensionDecoders);

                // The provider reads adsLoader when it is asked for it, so the loader can be
                // created after this factory at initAdsLoader.
                DefaultMediaSourceFactory defaultMediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                        .setAdsLoaderProvider(this::getAdsLoader)
                        .setAdViewProvider(playerView);

                // Releasing also unregisters the receiver, cancels notifications and abandons
                // focus before the new player replaces the shared one.
                if (player != null) {
                    releasePlayer();
                }
                player =
                        new SimpleExoPlayer.Builder(context, renderersFactory)
                                .setMediaSourceFactory(defaultMediaSourceFactory)
                                .setTrackSelector(trackSelector)
                                .build();
                playerView.setPlayer(player);
                initAdsLoader(context);
                // The ads loader has to know the player before prepare so a preroll can play
                // before the content.
                adsLoader.setPlayer(player);
                if (autoPlay)
                    showLoadingGif();
                // A non-empty streamUrl wins over the channel's configured audio URL; a null
                // streamUrl throws here and the outer catch ends the build.
                if (!streamUrl.isEmpty()) {
                    mediaItem = new MediaItem.Builder().setUri(Uri.parse(streamUrl)).build();
                } else {
                    mediaItem = new MediaItem.Builder().setUri(Uri.parse(getChannelData(channelId).getLiveTvAudioUrl())).build();
                }
                player.setMediaItem(mediaItem);
                player.prepare();
                if (playWhenReady) {
                    player.setPlayWhenReady(true);
                } else {
                    player.setPlayWhenReady(false);
                }
                player.seekTo(player.getContentPosition());
                requestAudioFocus(context);

                if (getChannelData(channelId).getPrerollAdTag().isEmpty() && autoPlay) {
                    showLoadingGif();
                }

                mediaSession = new MediaSessionCompat(context, "com.examplecorp.audio");
                MediaSessionConnector mediaSessionConnector = new MediaSessionConnector(mediaSession);
                mediaSessionConnector.setPlayer(player);
                mediaSession.setActive(true);

                // isAudioPlaying becomes true only when play was requested; otherwise it waits for
                // the listener to report READY.
                if (player.getPlayWhenReady()) {
                    isAudioPlaying = true;
                }
                new PlaybackNotifier(context, notificationManager, channelId, true);
                initControls();

                addPlayerListener(context, playerView);
                // If receiver registration or the service start fails, the player just built is
                // released again.
                try {
                    context.registerReceiver(actionReceiver, new IntentFilter("LiveTV_Audio"));
                    context.startService(new Intent(context, OnClearFromRecentService.class));
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.d(logTag, "registerReceiver: " + exception);
                    releasePlayer();
                }

                // Re-check the audio mode and focus every 3 seconds while a player exists
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            // audioManager is non-null only after requestAudioFocus has run once,
                            // which happens earlier in this method.
                            if (player != null && context != null && player.getPlayWhenReady() && audioManager != null) {
                                requestAudioFocus(context);
                            }
                            if (player != null) {
                                handler.postDelayed(this, 3000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Callback from VideoLoader once configuration is read; it uses the same non-empty audio URL
     * check as the constructor before building.
     */
    private void onLoadListenerReady() {
        Log.d(logTag + "PD", "call initPlayerManager after setExamplecorpLoadListener.");
        if (getChannelData(channelId) != null && getChannelData(channelId).getLiveTvAudioUrl() != null && !getChannelData(channelId).getLiveTvAudioUrl().isEmpty()) {
            initControls();
            initializePlayer(false);
        }
    }

    /**
     * Rebuilds when LivePlayerManager.initReady is false or autoPlay is true; initializePlayer
     * still returns early if initialized is set.
     */
    private void onConnectivityChanged(Boolean autoPlay) {
        try {
            if (!LivePlayerManager.initReady || autoPlay) {
                if (castButton != null) {
                    castButton.setVisibility(View.GONE);
                }
                initializePlayer(true);
                Log.d(logTag + "PD", "call onConnectivityChanged after setExamplecorpLoadListener.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores the ad configuration and hands the single shared loader to every media item; this is
     * null until initAdsLoader has run.
     */
    private AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        return adsLoader;
    }

    /**
     * On connect it hides the error view and shows the audio-only image, and rebuilds only when
     * coming back from a disconnected state, so repeated connected callbacks change just the
     * views. On loss it releases the player and shows the network error.
     */
    private void onNetworkStateChanged(Boolean autoPlay, int networkType, boolean isConnected, boolean isValidated) {
        try {
            if (isConnected) {
                if (castButton != null) {
                    castButton.setVisibility(View.GONE);
                }
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }

                if (loadingGif != null) {
                    loadingGif.setVisibility(View.VISIBLE);
                }
                if (!connected) {
                    connected = true;
                    // Configuration may still be unread when the network returns, so the rebuild
                    // waits for the fetch callback in that case.
                    if (!AppConfig.configReadingCompleted) {
                        VideoLoader.fetchChannel(context, channelId);
                        VideoLoader.onLoaded(() -> onConnectivityChanged(autoPlay));
                    } else {
                        try {
                            if (!LivePlayerManager.initReady || autoPlay) {
                                if (castButton != null) {
                                    castButton.setVisibility(View.GONE);
                                }
                                Log.d(logTag + "PD", "call onConnectivityChanged from else.");
                                initializePlayer(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // connected is cleared before showError so it picks the network message. An
                // existing errorView is only made visible, so it keeps whatever text it last had.
                connected = false;
                releasePlayer();
                if (castButton != null) {
                    castButton.setVisibility(View.GONE);
                }
                if (errorView != null) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    showError(context, playerView);
                }
                if (loadingGif != null) {
                    // The image is removed and nulled so showLoadingGif creates a fresh one after
                    // reconnection.
                    loadingGif.setVisibility(View.GONE);
                    playerView.removeView(loadingGif);
                    loadingGif = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click handler set by showError only for player errors while connected; it swaps the error
     * for the spinner and rebuilds after releasing.
     */
    private void onRetryClick(View v) {
        try {
            errorView.setVisibility(View.GONE);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            releasePlayer();
            initializePlayer(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new IMA loader is built on each call. Ad start hides the spinner and audio-only overlay;
     * content resume or ad completion shows the overlay again, marks audio as playing and posts
     * the playing notification.
     */
    private void initAdsLoader(Context context) {
        adsLoader = new ImaAdsLoader.Builder(context)
                .setAdEventListener(
                        new AdEvent.AdEventListener() {
                            @Override
                            public void onAdEvent(AdEvent adEvent) {
                                switch (adEvent.getType()) {
                                    case LOG:
                                        Log.d(logTag, "Preroll log error msg:" + adEvent.getAdData().toString());
                                        break;
                                    case STARTED:
                                        try {
                                            adShown = true;
                                            if (progressBar != null) {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                            if (loadingGif != null) {
                                                loadingGif.setVisibility(View.GONE);
                                                // audioOnlyLabel is created together with loadingGif
                                                // in showLoadingGif, so the non-null check on
                                                // loadingGif covers both.
                                                audioOnlyLabel.setVisibility(View.GONE);
                                            }
                                            Log.d(logTag, "PREROLL ADSTARTED");
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        break;
                                    case CONTENT_RESUME_REQUESTED:
                                    case COMPLETED:
                                    case ALL_ADS_COMPLETED:
                                        try {
                                            if (loadingGif != null) {
                                                loadingGif.setVisibility(View.VISIBLE);
                                                audioOnlyLabel.setVisibility(View.VISIBLE);
                                            }
                                            adShown = true;
                                            isAudioPlaying = true;
                                            showPlayingNotification();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                .build();
    }

    /**
     * Creates a full-size black error view over the player on first use and re-shows it later.
     * Offline shows the channel's network message; online shows its player message and makes the
     * view a retry button. Without channel data a fixed message is shown.
     */
    private void showError(Context context, PlayerView playerView) {
        Log.d(logTag, "inside showError");
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (errorView == null) {
                errorView = new TextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                errorView.setLayoutParams(layoutParams);
                errorView.setPadding(4, 4, 4, 4);
                errorView.setBackgroundColor(Color.BLACK);
                errorView.setTextColor(Color.WHITE);
                errorView.setGravity(Gravity.CENTER);
                playerView.addView(errorView);
            } else {
                errorView.setVisibility(View.VISIBLE);
            }
            if (getChannelData(channelId) != null) {
                if (!connected) {
                    errorView.setText(getChannelData(channelId).getNetworkErrorMessage());
                } else {
                    errorView.setText(getChannelData(channelId).getPlayerErrorMessage());
                    // The retry listener is attached only here, but once attached it stays on the
                    // view when it later shows the network message.
                    errorView.setOnClickListener(this::onRetryClick);
                }
            } else {
                errorView.setText("Some error occurs!! Please try again");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the audio-only image and a 72-pixel-high label over the player on first use; later
     * calls only make both visible again.
     */
    private void showLoadingGif() {
        Log.e("showGif", "showGif");
        try {
            if (context != null && playerView != null) {
                if (loadingGif == null) {
                    loadingGif = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    loadingGif.setLayoutParams(layoutParams);
                    layoutParams.gravity = Gravity.CENTER;
                    loadingGif.setPadding(0, 128, 0, 128);
                    loadingGif.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    loadingGif.setBackgroundColor(Color.BLACK);
                    playerView.addView(loadingGif);
                    // The drawable is looked up by name at runtime, so it must exist in the app's
                    // drawable resources under this exact name.
                    Glide.with(context).load(context.getResources().getIdentifier("ic_evvolin_audio_only", "drawable", context.getPackageName())).into(loadingGif);
                    audioOnlyLabel = new TextView(context);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            72);
                    audioOnlyLabel.setLayoutParams(layoutParams1);
                    audioOnlyLabel.setPadding(4, 4, 4, 4);
                    audioOnlyLabel.setBackgroundColor(Color.BLACK);
                    audioOnlyLabel.setTextColor(Color.WHITE);
                    audioOnlyLabel.setGravity(Gravity.CENTER);
                    audioOnlyLabel.setText("Audio Only LiveTV Mode");
                    playerView.addView(audioOnlyLabel);
                } else {
                    loadingGif.setVisibility(View.VISIBLE);
                    audioOnlyLabel.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates a large indeterminate spinner, 120 by 120 pixels and centred inside its own
     * RelativeLayout over the player, on first use; later calls only show it again.
     */
    private void showProgress(PlayerView playerView, Context context) {
        if (context != null) {
            try {
                if (progressBar == null) {
                    RelativeLayout layout = new RelativeLayout(context);
                    progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
                    progressBar.setIndeterminate(true);
                    progressBar.setVisibility(View.VISIBLE);
                    // setElevation exists only from API 21, so older devices skip it.
                    if (Build.VERSION.SDK_INT >= 21) {
                        progressBar.setElevation(32);
                    }
                    // MULTIPLY with an opaque grey filter tints the default spinner drawable grey.
                    progressBar.getIndeterminateDrawable().setColorFilter(0xFF808080, android.graphics.PorterDuff.Mode.MULTIPLY);
                    progressBar.setPadding(4, 4, 4, 4);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(120, 120);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    layout.addView(progressBar, layoutParams);
                    playerView.addView(layout);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Pauses the player when the device is in a call, in communication mode or ringing, but still
     * requests exclusive transient focus for music. The 3 s loop calls this repeatedly, and every
     * call reuses the same focus listener.
     */
    private void requestAudioFocus(Context context) {
        try {
            // Fetched from the application context on every call, so the field is set after the
            // first call even if the loop runs later.
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                try {
                    // Pause while a call or ringtone is active
                    int audioMode = audioManager.getMode();
                    if (AudioManager.MODE_IN_CALL == audioMode) {
                        if (player != null) {
                            player.setPlayWhenReady(false);
                        }
                    } else if (AudioManager.MODE_IN_COMMUNICATION == audioMode) {
                        if (player != null) {
                            player.setPlayWhenReady(false);
                        }
                    } else if (AudioManager.MODE_RINGTONE == audioMode) {
                        if (player != null) {
                            player.setPlayWhenReady(false);
                        }
                    }
                    // The same listener instance is passed to every request and to
                    // abandonAudioFocus, which matches requests by listener, so releasePlayer
                    // abandons the request made here.
                    if (focusListener == null) {
                    focusListener = new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            try {
                                switch (focusChange) {
                                    default:
                                        Log.d(logTag, "default");
                                        break;
                                    case AudioManager.AUDIOFOCUS_GAIN:
                                        if (player != null) {
                                            player.setPlayWhenReady(true);
                                        }
                                        break;
                                    // Permanent loss pauses the player, so the 3 s loop, which
                                    // checks getPlayWhenReady, stops re-requesting focus until
                                    // something resumes playback.
                                    case AudioManager.AUDIOFOCUS_LOSS:
                                        if (audioManager != null) {
                                            audioManager.abandonAudioFocus(this);
                                        }
                                        if (player != null) {
                                            player.setPlayWhenReady(false);
                                        }
                                        break;
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                        break;
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                        if (player != null) {
                                            player.setPlayWhenReady(false);
                                        }
                                        break;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    };
                    }
                    // Uses the stream-type overload of requestAudioFocus, asking for exclusive
                    // transient focus on the music stream; the result is not checked.
                    audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The imported AppConfig holds the static channel map, while the returned type is the distinct
     * app.model.AppConfig. Unknown ids return null, which every caller checks first.
     */
    private app.model.AppConfig getChannelData(String channelId) {
        return AppConfig.channelConfigs.get(channelId);
    }

    /**
     * Reads the static flag, so it reports the shared playback state rather than this instance's.
     */
    boolean isPlaying() {
        return isAudioPlaying;
    }

    /**
     * Each call builds a new PlaybackNotifier with false and keeps no reference to it;
     * showPlayingNotification does the same with true.
     */
    public void showPausedNotification() {
        new PlaybackNotifier(context, notificationManager, channelId, false);
    }

    public void showPlayingNotification() {
        new PlaybackNotifier(context, notificationManager, channelId, true);
    }

    /**
     * Teardown runs in a fixed order: hide the spinner, release the session, abandon focus, then,
     * only if a player exists, release it, clear initialized, cancel all of the app's
     * notifications, hide the error, null the shared player and unregister the receiver.
     */
    public void releasePlayer() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (mediaSession != null) {
                mediaSession.release();
            }
            if (audioManager != null) {
                audioManager.abandonAudioFocus(focusListener);
            }

            if (player != null) {
                player.release();
                initialized = false;
                notificationManager.cancelAll();
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                player = null;
                isAudioPlaying = false;
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is logged and ignored here.
                try {
                    if (actionReceiver != null) {
                        context.unregisterReceiver(actionReceiver);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.d(logTag, "unregisterReceiver: " + exception);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps the overlays, flags and notification in step with the player. READY hides the spinner,
     * marks audio playing, clears userStopped, posts the playing notification and logs an
     * analytics play event. Every other state marks audio stopped and posts the paused
     * notification unless the user stopped playback.
     */
    private void addPlayerListener(Context context, PlayerView playerView) {
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Log.d(logTag, "inside onPlayerStateChanged  playbackState: " + playbackState);
                try {
                    if (playbackState == Player.STATE_IDLE) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    } else if (playbackState == Player.STATE_BUFFERING) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    } else if (playbackState == Player.STATE_READY) {
                        // isAudioPlaying can already be true here, in which case the playing
                        // notification is posted both here and again below.
                        if (isAudioPlaying) {
                            showPlayingNotification();
                        }
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    } else if (playbackState == Player.STATE_ENDED) {
                        if (player != null) {
                            player.release();
                        }
                    }

                    if (playbackState == Player.STATE_READY && progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }

                    if (playbackState == Player.STATE_READY) {
                        isAudioPlaying = true;
                        userStopped = false;
                        playWhenReady = true;
                        showPlayingNotification();

                        // Logged on every change into READY, so a stream that buffers and recovers
                        // three times records three play events.
                        Analytics2.getInstance().logEvent(channelId + " - AUDIO", "audio play", "", 1);
                        if (player != null) {
                            lastPosition = player.getCurrentPosition();
                        }
                    } else {
                        // Buffering counts as stopped too, so a stall of a few seconds briefly
                        // switches the notification to paused until READY returns.
                        isAudioPlaying = false;
                        playWhenReady = false;
                        if (!userStopped) {
                            showPausedNotification();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                com.google.android.exoplayer2.Player.Listener.super.onVideoSizeChanged(videoSize);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d(logTag, "onLoadingChanged: isLoading :: " + isLoading);
            }

            @Override
            public void onPositionDiscontinuity(com.google.android.exoplayer2.Player.PositionInfo oldPosition, com.google.android.exoplayer2.Player.PositionInfo newPosition, int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {

            }

            @Override
            public void onPlayerError(PlaybackException error) {
                try {
                    Log.d(logTag, "error.type: " + error.getMessage() + " with message: " + error.getMessage());
                    // The error message and its numeric code both go to analytics before the
                    // switch decides whether to show the error view.
                    Analytics2.getInstance().logEvent(channelId + " - AUDIO", "audio error", error.getMessage(), error.errorCode);
                    // Only the HTTP content-type and status errors show the error view
                    switch (error.errorCode) {
                        // Codes 2003 and 2004 show the error view; 1003, 1000 and any other code
                        // are only logged, leaving the player's view as it is.
                        case 2003:
                            Log.d(logTag, "TYPE_SOURCE: " + error.getMessage());
                            showError(context, playerView);
                            break;
                        case 2004:
                            Log.d(logTag, "TYPE_RENDERER: " + error.getMessage());
                            showError(context, playerView);
                            break;
                        case 1003:
                            Log.d(logTag, "TYPE_UNEXPECTED: " + error.getMessage());
                            break;
                        case 1000:
                            Log.d(logTag, "TYPE_REMOTE: " + error.getLocalizedMessage());
                            break;
                        default:
                            Log.d(logTag, "Some Error with Player " + error.getMessage());
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onTracksChanged(Tracks tracks) {

            }

            @Override
            public void onAudioSessionIdChanged(int audioSessionId) {

            }

            @Override
            public void onAudioAttributesChanged(AudioAttributes audioAttributes) {

            }

            @Override
            public void onVolumeChanged(float volume) {

            }

            @Override
            public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

            }

            @Override
            public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

            }

            @Override
            public void onDeviceVolumeChanged(int volume, boolean muted) {

            }
        });
    }
}
