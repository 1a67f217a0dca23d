/*
 * Hosts a live-channel player inside a RecyclerView whose adapter owns both the player and the
 * container view that the activity resizes. Orientation changes set the container to the full
 * display height in landscape or 32% of it in portrait, and switch the immersive system UI on or
 * off. Picture-in-picture transitions set the static pipActive flag. onConfigurationChanged reads
 * that flag to skip resizing, and onResume clears it once instead of resuming. Back press either
 * constructs a PipHelper or reports watch time, releases the player and adapter and finishes the
 * task, while onStop defers its choice by 1.5 seconds.
 */
package com.evvolin.activity;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.PlayerAdapter;


import config.AppConfig;

import app.livetv.audio.LivePlayerManager;

import network.NetworkMonitor;

import pip.PipHelper;

import ui.DisplayUtils;
import resources.LayoutIds;
import ui.ViewIds;

import state.ScreenState;

public class RecyclePlayerActivity extends AppCompatActivity {
    /**
     * Created in setupRecycler during onCreate. Every later callback dereferences it, mostly
     * inside try blocks, so it must exist before any of them run.
     */
    private PlayerAdapter playerAdapter;

    /**
     * Fixed key into AppConfig.channelConfigs, passed to the adapter and used for the PiP-enabled
     * lookup.
     */
    private String channelName = "indiatv";
    private RecyclerView recyclerView;
    /**
     * Static, so its value outlives a single activity instance. It is set true when entering PiP
     * and cleared only in onResume, so it stays true after leaving PiP until the next resume.
     */
    private static boolean pipActive = false;
    public static boolean isInBackground = false;

    /**
     * Returns the channel's config, or null when the key is absent or the lookup throws. Callers
     * invoke it repeatedly in one condition, re-reading the shared map each time.
     */
    private app.model.AppConfig findPlayer(String channelName) {
        try {
            return AppConfig.channelConfigs.get(channelName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void init() {
        recyclerView = findViewById(ViewIds.recyclerView);
        setupRecycler();

    }

    /**
     * Immersive-sticky fullscreen, applied only when the container is resized to fill a landscape
     * screen.
     */
    private void enterFullscreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void exitFullscreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }


    /**
     * PiP is attempted only if the player, the channel config and its PiP flag, the player's own
     * support check and the device feature all pass. Otherwise teardown runs in a fixed order: set
     * the finishing flag, report watch time while the player is still alive, release it, finish
     * the task, stop NetworkMonitor, then release the adapter. Any exception is printed and
     * swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            if (playerAdapter.getPlayer() != null && findPlayer(channelName) != null && findPlayer(channelName).getPipEnabled() && playerAdapter.getPlayer().isPipSupported(this, getPackageName()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                // This branch neither finishes nor pauses; the activity stays alive for the PiP
                // window.
                new PipHelper(this);
            } else {
                AppConfig.finishing = true;
                if (playerAdapter.getPlayer() != null) {
                    playerAdapter.getPlayer().reportWatchTime();
                    playerAdapter.getPlayer().release();
                }
                finishAndRemoveTask();
                NetworkMonitor.getInstance(RecyclePlayerActivity.this).stop();
                if (playerAdapter != null) {
                    playerAdapter.release();
                }
                finish();
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Vertical list; the adapter receives channelName and builds the player and its container.
     */
    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        playerAdapter = new PlayerAdapter(this, channelName);
        recyclerView.setAdapter(playerAdapter);

    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;

        // Skipped entirely while pipActive is true, so PiP window resizes do not apply fullscreen
        // sizing.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !pipActive) {

            // Already in PiP on API 24+: the container wraps its content instead of taking the
            // screen height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode()) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) playerAdapter.getContainerView().getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                playerAdapter.getContainerView().setLayoutParams(params);

            } else {

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) playerAdapter.getContainerView().getLayoutParams();
                // Fills the landscape display height, for example 1080 px on a 2400x1080 screen,
                // and caps the max height at the same value.
                params.height = (DisplayUtils.getDisplayMetrics(this).heightPixels);
                playerAdapter.getContainerView().setLayoutParams(params);
                playerAdapter.getContainerView().setMaxHeight(DisplayUtils.getDisplayMetrics(this).heightPixels);
                enterFullscreen();
                playerAdapter.getPlayer();
            }


        } else if (orientation == Configuration.ORIENTATION_PORTRAIT && !pipActive) {


            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) playerAdapter.getContainerView().getLayoutParams();
            // 32% of the portrait height, truncated by the int cast: 2400 px gives 768, 2340 px
            // gives 748 (748.8 truncated). The same value is used in onPictureInPictureModeChanged
            // when leaving PiP.
            params.height = (int) ((DisplayUtils.getDisplayMetrics(this).heightPixels) * 0.32);
            playerAdapter.getContainerView().setLayoutParams(params);
            playerAdapter.getContainerView().setMaxHeight((int) ((DisplayUtils.getDisplayMetrics(this).heightPixels) * 0.32));
            exitFullscreen();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityRecyclePlayer);
        // Requests portrait at creation, so the initial layout follows the portrait sizing path.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forces VODFullScreenActivity.onCreate to fetch channel config again before it sets up
        // its player.
        AppConfig.configReadingCompleted = false;
        if (playerAdapter != null) {
            playerAdapter.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("Morgan", "onPause+ Live");
        try {
            // When PiP is possible, the player is paused only if the activity is not already in
            // PiP, so playback continues in the PiP window. Otherwise it is always paused. Watch
            // time is reported before each pause.
            if (playerAdapter.getPlayer() != null && playerAdapter.getPlayer().isPipSupported(this, getPackageName()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!isInPictureInPictureMode()) {
                    playerAdapter.getPlayer().reportWatchTime();
                    playerAdapter.getPlayer().pausePlayer();

                }
            } else {
                if (playerAdapter.getPlayer() != null) {
                    playerAdapter.getPlayer().reportWatchTime();
                    playerAdapter.getPlayer().pausePlayer();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // The two-argument super overload exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        }

        try {
            if (playerAdapter.getPlayer() != null) {
                if (isInPictureInPictureMode) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) playerAdapter.getContainerView().getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    playerAdapter.getContainerView().setLayoutParams(params);

                    // Set before setPipMode so that a configuration change during the transition
                    // already skips resizing.
                    pipActive = true;
                    playerAdapter.getPlayer().setPipMode(Boolean.TRUE);
                } else {
                    playerAdapter.getPlayer().setPipMode(Boolean.FALSE);

                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) playerAdapter.getContainerView().getLayoutParams();
                    // Restores the portrait 32% height but leaves pipActive true; onResume clears
                    // it.
                    params.height = (int) ((DisplayUtils.getDisplayMetrics(this).heightPixels) * 0.32);
                    playerAdapter.getContainerView().setLayoutParams(params);
                    playerAdapter.getContainerView().setMaxHeight((int) ((DisplayUtils.getDisplayMetrics(this).heightPixels) * 0.32));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Morgan", "onResume+ Live");
        try {
            if (playerAdapter.getPlayer() != null && playerAdapter.getPlayer().isPipSupported(this, getPackageName()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The first resume after PiP clears the flag instead of calling resumePlayer,
                // because onPause did not pause the player while in PiP.
                if (!pipActive) {
                    playerAdapter.getPlayer().resumePlayer();
                } else {
                    pipActive = false;
                }
            } else {
                if (playerAdapter.getPlayer() != null) {
                    playerAdapter.getPlayer().resumePlayer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs 1500 ms later on the current thread's looper, so ScreenState.leavingApp is read at
        // that time, not at stop. If the app is being left while in PiP, the player is released
        // and the task removed. Otherwise watch time is reported and playback paused, but only
        // once LivePlayerManager.initReady is true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ScreenState.leavingApp) {
                        if (playerAdapter.getPlayer() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && pipActive) {
                            playerAdapter.getPlayer().release();
                            finishAndRemoveTask();
                        }
                    } else {
                        if (playerAdapter.getPlayer() != null && LivePlayerManager.initReady) {
                            playerAdapter.getPlayer().reportWatchTime();
                            playerAdapter.getPlayer().pausePlayer();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1500);


    }


}
