/*
 * Plays a stream full-screen in landscape under a custom controller overlay. onCreate reads the
 * stream URL and channel name from the launching Intent, builds one DefaultTrackSelector, creates
 * the ExoPlayer around it and starts playback, then initControls wires the controller views. The
 * channel name is looked up in a static per-channel config map to decide whether the settings and
 * video-to-audio buttons appear. The same track selector is later handed to the quality dialog.
 * Close and back both stop the player, set RecyclePlayerActivity.isInBackground and finish, while
 * onDestroy releases the player.
 */
package com.evvolin.activity;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import ui.DrawableIds;
import resources.LayoutIds;
import ui.ViewIds;

import analytics.Analytics2;

import dialog.QualityDialog;

import app.model.AppConfig;

public class LandScapeModeActivity extends AppCompatActivity {
    private ExoPlayer player = null;
    StyledPlayerView playerView;


    private TextView liveButton;
    private ImageView settingsButton;
    private ImageView videoToAudioButton;
    private ImageView audioToVideoButton;
    private FrameLayout closeButton;
    private ImageView logoView;
    /**
     * True from the moment a quality dialog is shown until its dismiss callback runs, so repeated
     * settings taps open at most one dialog.
     */
    private boolean dialogShowing;

    /**
     * Returns null when the title has no entry and also when the lookup throws, so callers must
     * null-check before reading any setting.
     */
    private AppConfig findChannel(String channelTitle){
        AppConfig appConfig = null;
        try {
            appConfig = config.AppConfig.channelConfigs.get(channelTitle);
        }catch (Exception exception){
            exception.printStackTrace();
        }
        return  appConfig;
    }

    String streamUrl;
    String channelName;
    private DefaultTrackSelector trackSelector;

    private DefaultTrackSelector.Parameters trackParameters;
    private DefaultTrackSelector.ParametersBuilder trackParametersBuilder;

    /**
     * Must run after playerView has its player, because the click handlers act on the player
     * field. All views are looked up inside the controller layout, and any exception stops the
     * remaining wiring and is logged under "initFullScreenButton".
     */
    private void initControls(){
        try {
            RelativeLayout controller = playerView.findViewById(ViewIds.controllerLayout);

            logoView = controller.findViewById(ViewIds.logoImage);
            Drawable logo = ContextCompat.getDrawable(this, DrawableIds.logo);
            logoView.setImageDrawable(logo);

            liveButton = controller.findViewById(ViewIds.liveText);
            liveButton.setVisibility(View.VISIBLE);

            ImageButton playButton = controller.findViewById(ViewIds.playButton);
            ImageButton pauseButton = controller.findViewById(ViewIds.pauseButton);

            // Playback is already started in onCreate, so only the pause button is shown at first,
            // and the two buttons then swap on each tap.
            playButton.setVisibility(View.GONE);

            controller.setBackgroundColor(Color.parseColor("#66000000"));
            playerView.setControllerShowTimeoutMs(3000);
            // With hide-on-touch off, a tap does not dismiss the overlay, and it hides only after
            // the 3000 ms timeout.
            playerView.setControllerHideOnTouch(false);
            controller.setElevation(48f);


            settingsButton = controller.findViewById(ViewIds.settingsButton);
            // Shown only when the channel has a config entry whose settings flag is true, and a
            // missing entry hides the button.
            if (findChannel(channelName) != null && findChannel(channelName).getSettingsEnabled()) {
                settingsButton.setVisibility(View.VISIBLE);
            } else settingsButton.setVisibility(View.GONE);

            videoToAudioButton = controller.findViewById(ViewIds.videoToAudioButton);
            audioToVideoButton = controller.findViewById(ViewIds.audioToVideoButton);

            TextView current = controller.findViewById(ViewIds.positionText);
            DefaultTimeBar timeBar = controller.findViewById(ViewIds.timeBar);
            TextView duration = controller.findViewById(ViewIds.durationText);

            closeButton = controller.findViewById(ViewIds.closeButton);

            liveButton.setOnClickListener(this::onLiveClick);

            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    player.setPlayWhenReady(true);
                }
            });

            pauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                    LandScapeModeActivity.this.player.setPlayWhenReady(false);
                }
            });

            // Position, time bar and duration are hidden for this live view, while the time bar
            // stays INVISIBLE and so still takes its layout space.
            current.setVisibility(View.GONE);
            timeBar.setVisibility(View.INVISIBLE);
            duration.setVisibility(View.GONE);


            settingsButton.setOnClickListener(this::onSettingsClick);
            if (findChannel(channelName) != null && findChannel(channelName).getAudioOnPlayer()) {
                videoToAudioButton.setVisibility(View.VISIBLE);
            } else {
                videoToAudioButton.setVisibility(View.GONE);

            }
            videoToAudioButton.setOnClickListener(this::onVideoToAudioClick);
            audioToVideoButton.setOnClickListener(this::onAudioToVideoClick);
            closeButton.setOnClickListener(this::onCloseClick);
        }catch (Exception exception){
           Analytics2.getInstance().logException(channelName,"initFullScreenButton",exception.getLocalizedMessage(),1L);
           exception.printStackTrace();
        }
    }

    /**
     * Both values are converted from milliseconds to whole seconds before subtracting. For
     * example, a duration of 600000 ms and a position of 580000 ms give 600 - 580 = 20 seconds
     * left, which is at most 30, so this returns true.
     */
    private boolean isNearEnd(ExoPlayer player) {
        long duration = player.getDuration() / 1000; // Total duration in seconds
        long currentPosition = player.getCurrentPosition() / 1000; // Current position in seconds
        long remainingPosition = duration - currentPosition; // Time until the end

        return remainingPosition <= 30;
    }

    private void onLiveClick(View v) {
        // The seek to the default position and the active live styling happen only when more than
        // 30 seconds remain, so a tap near the end changes nothing.
        if (player != null && !isNearEnd(player)) {
            player.seekToDefaultPosition();
            liveButton.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.liveActive, 0, 0, 0);
            liveButton.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void onSettingsClick(View view) {
        showTrackDialog();
    }
    /**
     * Only logs an analytics event under the channel name with a " - LIVE" suffix, and playback
     * itself is left unchanged.
     */
    private void onVideoToAudioClick(View view) {
        Analytics2.getInstance().logEvent(channelName + " - LIVE", "videoToAudioPlay", "", 1L);
    }

    private void onAudioToVideoClick(View view) {
        Analytics2.getInstance().logEvent(channelName + " - LIVE", "audioToVideoPlay", "", 1L);
    }

    /**
     * Sets the static flag on RecyclePlayerActivity before finishing, so that activity can read
     * the state when control returns to it.
     */
    private void onCloseClick(View view) {
        playerView.onPause();
        player.stop();
        RecyclePlayerActivity.isInBackground=true;
        finish();
    }

    private void onDialogDismissed(DialogInterface dialog) {
        dialogShowing = false;
    }

    private void showTrackDialog() {
        try {
            // canShow is asked about the shared track selector, so no dialog opens when it reports
            // nothing to offer.
            if (!dialogShowing && QualityDialog.canShow(trackSelector)) {
                dialogShowing = true;
                // onDialogDismissed is passed as the dismiss callback, and it clears dialogShowing
                // so the next tap can open a dialog again.
                QualityDialog dialog = QualityDialog.create(
                        trackSelector, this::onDialogDismissed);
                dialog.show(getSupportFragmentManager(), /* tag= */ null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public void onBackPressed() {
        // Runs the same stop, flag and finish steps as the close button after the default back
        // handling.
        super.onBackPressed();
        playerView.onPause();
        player.stop();
        RecyclePlayerActivity.isInBackground=true;
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.landscapeActivity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


        playerView = findViewById(ViewIds.playerView);
        // The cast assumes the player view's parent is a FrameLayout. The view is forced to fill
        // it in both dimensions.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerView.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerView.setLayoutParams(layoutParams);

        streamUrl = getIntent().getStringExtra("URL");
        channelName = getIntent().getStringExtra("channelName");

        // The selector is built before the player because the player builder takes it, and the
        // quality dialog later works on this same instance.
        trackParametersBuilder = new DefaultTrackSelector.ParametersBuilder(LandScapeModeActivity.this);
        trackParameters = trackParametersBuilder.build();
        trackSelector = new DefaultTrackSelector(LandScapeModeActivity.this);
        trackSelector.setParameters(trackParameters);

        player = new ExoPlayer.Builder(this).setTrackSelector(trackSelector).build();

        playerView.setPlayer(player);
        MediaItem mediaItem = new MediaItem.Builder().setUri(Uri.parse(streamUrl)).build();

        player.setMediaItem(mediaItem);


        // Preparing with play-when-ready set starts playback as soon as the stream is buffered,
        // which matches the controller starting with pause visible.
        player.prepare();
        player.setPlayWhenReady(true);
        player.play();

        initControls();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here, after stop in the close and back paths, frees the player's resources
        // once the activity is destroyed.
        player.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing on every pause keeps the stream from playing while the activity is not in the
        // foreground. The player itself is not released here.
        player.pause();
    }
}
