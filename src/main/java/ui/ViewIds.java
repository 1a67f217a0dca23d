/*
 * Maps many alias names onto a smaller set of R.id values so each player can look views up by its
 * own naming. Several fields are equal ints, so findViewById with any of them returns the same
 * view. The private constructor keeps the class from being instantiated.
 */
package ui;

import com.talrovex.tv.R;

/**
 * The view ids the players and player activities look up, as aapt generates them in R; fields naming one control share its id
 * (ExoPlayer's exo_* ids where its control view drives the view).
 */
public final class ViewIds {
    /**
     * audioToVideo and audioToVideoButton are the same id, as are videoToAudio and
     * videoToAudioButton.
     */
    public static final int audioToVideo = R.id.audio_to_video;
    public static final int audioToVideoButton = R.id.audio_to_video;
    public static final int bottomAdContainer = R.id.bottom_ad_container;
    /**
     * cast, castButton and mediaRouteButton all resolve to cast_button.
     */
    public static final int cast = R.id.cast_button;
    public static final int castButton = R.id.cast_button;
    public static final int castControls = R.id.cast_controls;
    public static final int castPause = R.id.cast_pause;
    public static final int castPlay = R.id.cast_play;
    /**
     * closeButton shares fullscreen_button with fullscreenButton, while fullScreenButton differs
     * only in case and points at fullscreen_icon; mixing the two spellings looks up a different
     * view.
     */
    public static final int closeButton = R.id.fullscreen_button;
    public static final int controlLayout = R.id.controller_layout;
    public static final int controller = R.id.controller_layout;
    public static final int controllerLayout = R.id.controller_layout;
    public static final int controlsBar = R.id.controls_bar;
    /**
     * controlsLayout is cast_controls, not controller_layout like controlLayout, controller,
     * controllerLayout and controlView.
     */
    public static final int controlsLayout = R.id.cast_controls;
    public static final int controlView = R.id.controller_layout;
    public static final int duration = R.id.exo_duration;
    /**
     * durationLabel is exo_position, the same view as position and positionText, not exo_duration.
     */
    public static final int durationLabel = R.id.exo_position;
    public static final int durationText = R.id.exo_duration;
    public static final int forwardButton = R.id.exo_ffwd;
    public static final int fullscreenButton = R.id.fullscreen_button;
    public static final int fullScreenButton = R.id.fullscreen_icon;
    public static final int fullscreenIcon = R.id.fullscreen_icon;
    public static final int live = R.id.live_text;
    public static final int liveButton = R.id.live_text;
    public static final int liveText = R.id.live_text;
    public static final int logoImage = R.id.logo_image;
    public static final int mediaRouteButton = R.id.cast_button;
    public static final int middleAdContainer = R.id.middle_ad_container;
    public static final int networkStatusText = R.id.network_status_text;
    /**
     * optionsButton, qualityButton, settingsButton and videoQuality all name quality_button.
     */
    public static final int optionsButton = R.id.quality_button;
    public static final int pause = R.id.exo_pause;
    public static final int pauseButton = R.id.exo_pause;
    public static final int play = R.id.exo_play;
    public static final int playButton = R.id.exo_play;
    public static final int playerView = R.id.player_view;
    public static final int position = R.id.exo_position;
    public static final int positionText = R.id.exo_position;
    /**
     * progress and timeBar are ExoPlayer's exo_progress time bar; progressBar is the separate
     * progress_bar view.
     */
    public static final int progress = R.id.exo_progress;
    public static final int progressBar = R.id.progress_bar;
    public static final int qualityButton = R.id.quality_button;
    public static final int recyclerView = R.id.recycler_view;
    public static final int rewindButton = R.id.exo_rew;
    public static final int settingsButton = R.id.quality_button;
    public static final int timeBar = R.id.exo_progress;
    public static final int topAdContainer = R.id.top_ad_container;
    public static final int videoQuality = R.id.quality_button;
    public static final int videoToAudio = R.id.video_to_audio;
    public static final int videoToAudioButton = R.id.video_to_audio;

    private ViewIds() {
    }
}
