/*
 * Plays a list of VOD items full screen with a VodPlayer built from the intent extras channelName,
 * packageName and vodList. When channel config has not been read yet, it waits for VideoLoader
 * before building the player. Three banner slots are filled from the channel config and toggled by
 * orientation: top and middle show in portrait, bottom shows in landscape. Player events are
 * forwarded to the listener held by PlaybackManager, and a repeating 10-second handler records
 * played duration. PiP is requested from onUserLeaveHint and tracked in the static pipActive.
 * Teardown records duration, releases and nulls the player, finishes the task and stops
 * NetworkMonitor.
 */
package com.evvolin.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;


import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.evvolin.model.VODModel;

import config.AppConfig;

import media.VideoLoader;
import app.livetv.audio.VodPlayer;

import network.NetworkMonitor;

import pip.PipHelper;

import playback.PlaybackListener;
import playback.PlaybackManager;

import resources.LayoutIds;
import ui.ViewIds;

import state.ScreenState;

import java.util.ArrayList;

public class VODFullScreenActivity extends FragmentActivity {
    private static final String logTag = VODFullScreenActivity.class.getSimpleName() + "PD--";
    /**
     * Static flag, set true on entering PiP and cleared only in onResume. While true, orientation
     * changes leave fullscreen state and ad visibility untouched.
     */
    private static boolean pipActive = false;
    private String channelName;
    /**
     * Stays null until setupPlayer runs, and stays null there if vodList was not supplied. Nulling
     * it after release also ends the periodic duration timer.
     */
    private VodPlayer player = null;
    private PlayerView playerView;
    private ArrayList<VODModel> vodList;
    private AdRequest adRequest;
    private AdView topAdView;
    private AdView middleAdView;
    private AdView bottomAdView;
    private RelativeLayout topAdContainer;
    private RelativeLayout middleAdContainer;
    private RelativeLayout bottomAdContainer;
    private String packageName;
    /**
     * True while in landscape fullscreen; the next back press then closes the fullscreen dialog
     * instead of leaving.
     */
    private boolean controlsHidden = false;
    private ProgressBar progressBar;
    /**
     * Once setupPlayer has run, the network listener no longer toggles statusText.
     */
    private boolean playbackStarted;
    private TextView statusText;
    /**
     * Captured once in onCreate; each forwarded event checks it for null.
     */
    private PlaybackListener playerListener;

    /**
     * Returns the channel's config, or null when missing or when the lookup throws. Each ad
     * condition calls it several times.
     */
    private app.model.AppConfig findChannel(String channelName) {
        try {
            return AppConfig.channelConfigs.get(channelName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void enterFullscreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void exitFullscreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerListener = PlaybackManager.getInstance().getListener();
        setContentView(LayoutIds.activityVodFullScreen);

        // Extras are read before any player setup because setupPlayer and onUserLeaveHint depend
        // on channelName, vodList and packageName.
        Intent intent = getIntent();
        channelName = intent.getStringExtra("channelName");
        packageName = intent.getStringExtra("packageName");
        vodList = intent.getParcelableArrayListExtra("vodList");
        playerView = findViewById(ViewIds.playerView);
        progressBar = findViewById(ViewIds.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(0xFF808080, PorterDuff.Mode.MULTIPLY);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        statusText = findViewById(ViewIds.networkStatusText);

        // Before playback starts, the status text is shown while the network is unavailable and
        // hidden when it returns. setupPlayer stops the monitor.
        NetworkMonitor
                .getInstance(VODFullScreenActivity.this)
                .setListener(new NetworkMonitor.NetworkListener() {
                    @Override
                    public void onNetworkChanged(int transport, boolean isAvailabe, boolean isSlow) {
                        if (playbackStarted == false) {
                            if (isAvailabe == true) {
                                statusText.setVisibility(View.GONE);
                            } else {
                                statusText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

        // All three banners are created up front, but each is attached to its container only if
        // the channel config enables it.
        topAdView = new AdView(this);
        middleAdView = new AdView(this);
        bottomAdView = new AdView(this);
        middleAdContainer = findViewById(ViewIds.middleAdContainer);
        topAdContainer = findViewById(ViewIds.topAdContainer);
        bottomAdContainer = findViewById(ViewIds.bottomAdContainer);
        adRequest = new AdRequest.Builder().build();


        // Clears a finishing flag that back press, destroy or another activity may have left set.
        AppConfig.finishing = false;
        // If config is not yet read, the spinner shows while VideoLoader fetches the channel, and
        // setupPlayer runs from its onLoaded callback. Otherwise setup runs immediately.
        if (!AppConfig.configReadingCompleted) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            VideoLoader.fetchChannel(this, channelName);
            VideoLoader.onLoaded(() -> setupPlayer());
        } else {
            setupPlayer();
        }

    }

    /**
     * Records played duration by calling player.onDetached. It is called by the timer and before
     * every release, so it must run while the player is still alive.
     */
    private void recordPlayedDuration() {
        Log.d(logTag, "playerPlayedDuration");
        if (player != null) {
            player.onDetached();
        }
    }

    /**
     * Marks playback as started and stops network monitoring before building the player, so the
     * offline banner no longer changes.
     */
    private void setupPlayer() {
        playbackStarted = true;
        NetworkMonitor.getInstance(VODFullScreenActivity.this).stop();
        if (vodList != null) {
            player = new VodPlayer(this, channelName, playerView, vodList, false);
        }
        final Handler handler = new Handler();
        final int interval = 10000; // 10 seconds
        // First run after 10 s, then it reposts itself while player is non-null. If back is
        // pressed at 25 s, it records at 10 s and 20 s, sees null at 30 s and stops.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (player != null) {
                    recordPlayedDuration();
                    handler.postDelayed(this, interval);
                }
            }
        }, interval);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // MobileAds is initialized only when a channel config exists. Each slot needs its display
        // flag plus a non-null, non-empty ad unit id.
        if (findChannel(channelName) != null) {
            MobileAds.initialize(this);
            if (findChannel(channelName).getVodTopBannerDisplay() && findChannel(channelName).getVodTopBannerAdId() != null && findChannel(channelName).getVodTopBannerAdId().isEmpty() == false) {
                AdRequest request = new AdRequest.Builder().build();
                topAdView.setAdUnitId(findChannel(channelName).getVodTopBannerAdId());
                topAdView.setAdSize(AdSize.BANNER);
                topAdContainer.addView(topAdView);
                topAdView.loadAd(request);
                // The loaded top banner container is handed to the player for portrait use.
                if (player != null) player.setPortraitControls(topAdContainer);
            }
            if (findChannel(channelName).getVodBottomBannerDisplay() && findChannel(channelName).getVodBottomBannerAdId() != null && findChannel(channelName).getVodBottomBannerAdId().isEmpty() == false) {
                AdRequest request = new AdRequest.Builder().build();
                // The middle slot uses the config's bottom-banner id and is handed to the player
                // for landscape use.
                middleAdView.setAdUnitId(findChannel(channelName).getVodBottomBannerAdId());
                middleAdView.setAdSize(AdSize.BANNER);
                middleAdContainer.addView(middleAdView);
                middleAdView.loadAd(request);
                if (player != null) player.setLandscapeControls(middleAdContainer);
            }
            if (findChannel(channelName).getVodBottomLandscapeBannerDisplay() && findChannel(channelName).getVodLandscapeBannerAdId() != null && findChannel(channelName).getVodLandscapeBannerAdId().isEmpty() == false) {
                AdRequest request = new AdRequest.Builder().build();
                bottomAdView.setAdUnitId(findChannel(channelName).getVodLandscapeBannerAdId());
                bottomAdView.setAdSize(AdSize.BANNER);
                bottomAdContainer.addView(bottomAdView);
                bottomAdView.loadAd(request);
                // Attached but hidden; onConfigurationChanged shows it only in landscape.
                bottomAdContainer.setVisibility(View.GONE);
                if (player != null) player.setFullscreenControls(bottomAdContainer);
            }
        }
        if (player != null) {
            // Forwards ad, playback and error events to the PlaybackManager listener. Content
            // pause and resume requests and loading changes are dropped.
            player.setListener(new PlaybackListener() {

                @Override
                public void onAdStarted() {
                    if (playerListener != null) playerListener.onAdStarted();
                }

                @Override
                public void onAdCompleted() {
                    if (playerListener != null) playerListener.onAdCompleted();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (playerListener != null) playerListener.onAdLoaded(ad);

                }

                @Override
                public void onAdSkipped() {
                    if (playerListener != null) playerListener.onAdSkipped();
                }

                @Override
                public void onPlaybackStateChanged(boolean playWhenReady, String type) {
                    if (playerListener != null) playerListener.onPlaybackStateChanged(playWhenReady, type);
                }

                @Override
                public void onAdPaused() {

                    if (playerListener != null) playerListener.onAdPaused();

                }

                @Override
                public void onAdResumed() {

                    if (playerListener != null) playerListener.onAdResumed();
                }

                @Override
                public void onAdClicked() {
                    if (playerListener != null) playerListener.onAdClicked();

                }

                @Override
                public void onAllAdsCompleted() {
                    if (playerListener != null) playerListener.onAllAdsCompleted();
                }

                @Override
                public void onContentPauseRequested() {
                }

                @Override
                public void onContentResumeRequested() {
                }

                @Override
                public void onVideoStarted() {
                    if (playerListener != null) playerListener.onVideoStarted();
                }

                @Override
                public void onVideoEnded() {
                    if (playerListener != null) playerListener.onVideoEnded();
                }

                @Override
                public void onError(Exception e) {
                    if (playerListener != null) playerListener.onError(e);

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    if (playerListener != null) playerListener.onPlayerError(error);
                }
            });
        }
    }

    /**
     * In landscape fullscreen, the first back closes the fullscreen dialog and returns to portrait
     * controls, and only a second back leaves. Leaving records duration before release, then nulls
     * the player so the timer and later lifecycle callbacks skip it.
     */
    @Override
    public void onBackPressed() {
        Log.d(logTag, "onBackPressed");
        if (controlsHidden == true && player != null) {
            player.closeFullscreenDialog(this, playerView, playerView.getOverlayFrameLayout());
            controlsHidden = false;
        } else {
            AppConfig.finishing = true;
            if (player != null) {
                recordPlayedDuration();
                player.release();
                player = null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            }
            NetworkMonitor.getInstance(VODFullScreenActivity.this).stop();
            super.onBackPressed();
        }
    }

    /**
     * Landscape without PiP: goes immersive, marks controls hidden, shows the bottom banner only
     * if configured, and hides top and middle. Portrait exits immersive mode and re-shows top and
     * middle only if their config checks pass.
     */
    @Override
    public void onConfigurationChanged(@Nullable Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !pipActive) {
            controlsHidden = true;
            enterFullscreen();
            if (bottomAdContainer != null && findChannel(channelName) != null && findChannel(channelName).getVodBottomLandscapeBannerDisplay() && findChannel(channelName).getVodLandscapeBannerAdId() != null && findChannel(channelName).getVodLandscapeBannerAdId().isEmpty() == false) {
                bottomAdContainer.setVisibility(View.VISIBLE);
            } else {
                if (bottomAdContainer != null)
                    bottomAdContainer.setVisibility(View.GONE);
            }
            if (middleAdContainer != null)
                middleAdContainer.setVisibility(View.GONE);
            if (topAdContainer != null)
                topAdContainer.setVisibility(View.GONE);

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT && !pipActive) {
            exitFullscreen();
            controlsHidden = false;
            if (bottomAdContainer != null)
                bottomAdContainer.setVisibility(View.GONE);
            if (middleAdContainer != null && findChannel(channelName) != null && findChannel(channelName).getVodBottomBannerDisplay() && findChannel(channelName).getVodBottomBannerAdId() != null && findChannel(channelName).getVodBottomBannerAdId().isEmpty() == false) {
                middleAdContainer.setVisibility(View.VISIBLE);
            }
            if (topAdContainer != null && findChannel(channelName) != null && findChannel(channelName).getVodTopBannerDisplay() && findChannel(channelName).getVodTopBannerAdId() != null && findChannel(channelName).getVodTopBannerAdId().isEmpty() == false) {
                topAdContainer.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Repeats the back-press teardown. If back already ran, the player is null and only the
     * finishing flag, task removal and monitor stop repeat.
     */
    @Override
    public void onDestroy() {
        Log.d(logTag, "onDestroy");
        AppConfig.finishing = true;
        if (player != null) {
            recordPlayedDuration();
            player.release();
            player = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        }
        NetworkMonitor.getInstance(VODFullScreenActivity.this).stop();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When PiP is possible, the player is paused only if the activity is not already in PiP,
        // so the PiP window keeps playing. Otherwise it is always paused.
        if (player != null && player.isPictureInPictureSupported(this, getPackageName()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(logTag, "onPause+ PIP mode");
            if (!isInPictureInPictureMode()) {
                player.pause();
            }
        } else {
            Log.d(logTag, "onPause+ PIP mode else");
            if (player != null) {
                player.pause();
            }
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // The two-argument super overload exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        }

        if (player != null) {
            if (isInPictureInPictureMode) {
                // Entering PiP hides the controller and all three ad slots, keeps audio focus and
                // resumes playback inside the small window.
                pipActive = true;
                playerView.setUseController(false);
                middleAdContainer.setVisibility(View.GONE);
                topAdContainer.setVisibility(View.GONE);
                bottomAdContainer.setVisibility(View.GONE);
                player.setKeepAudioFocus(true);
                if (player != null) {
                    player.resume();
                }
            } else {
                // Leaving PiP restores the controller and the top and middle slots. The bottom
                // slot stays hidden, and pipActive stays true until onResume.
                player.setKeepAudioFocus(false);
                playerView.setUseController(true);
                middleAdContainer.setVisibility(View.VISIBLE);
                topAdContainer.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null && player.isPictureInPictureSupported(this, getPackageName()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(logTag, "onResume+ PIP mode");
            // The first resume after PiP clears the flag without calling resume, since onPause did
            // not pause the player while in PiP.
            if (!pipActive) {
                player.resume();
            } else {
                pipActive = false;
            }
        } else {
            if (player != null) {
                player.resume();
            }
        }
    }

    /**
     * Runs 1500 ms after onStop and reads ScreenState.leavingApp at that time. If the app is being
     * left while in PiP, it records, releases and finishes the task. If the app is not being left,
     * it only pauses. If it is being left outside PiP, nothing happens.
     */
    private void handleStop() {
        if (ScreenState.leavingApp) {
            if (player != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && pipActive) {
                Log.d(logTag, "onStop isInPIPMode");
                recordPlayedDuration();
                player.release();
                player = null;
                finishAndRemoveTask();
            }
        } else {
            if (player != null) {
                player.pause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(logTag, "onStop");
        Handler handler = new Handler();
        // The delay lets leavingApp and pipActive settle before handleStop decides between
        // releasing and pausing.
        handler.postDelayed(this::handleStop, 1500);

    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // PiP needs the player, completed config reading, the channel's PiP flag, the player's
        // support check using the intent's packageName, and the device feature. The fullscreen
        // dialog is closed before PipHelper is constructed.
        if (player != null && AppConfig.configReadingCompleted && findChannel(channelName) != null && findChannel(channelName).getPipEnabled() && player.isPictureInPictureSupported(this, packageName) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            player.closeFullscreenDialog(this, playerView, playerView.getOverlayFrameLayout());
            new PipHelper(this);
        }
    }


}
