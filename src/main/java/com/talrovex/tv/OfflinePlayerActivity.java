/*
 * Looks up the selected download by content id in the download manager's index. It then builds an
 * ExoPlayer whose media source reads through a cache-only data source and plays the stored
 * request. The player is created in onCreate and released in onDestroy.
 */
package com.talrovex.tv;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.talrovex.tv.Database.DownloadDbScheme;

import java.io.IOException;

import downloads.DownloadManagerHolder;

/**
 * Plays a finished download (extra "selectedDownloadsScheme") from the shared download cache only,
 * without the network. Closes when the download is not in the download index.
 */
public class OfflinePlayerActivity extends AppCompatActivity {
    private ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyledPlayerView playerView = new StyledPlayerView(this);
        setContentView(playerView);

        DownloadDbScheme scheme = (DownloadDbScheme) getIntent().getSerializableExtra("selectedDownloadsScheme");
        DownloadManagerHolder holder = DownloadManagerHolder.getInstance();
        Download download = null;
        try {
            // The content id is used as the download id. An IOException while reading the index
            // leaves download null, and the activity then closes below.
            if (scheme != null) download = holder.getDownloadManager().getDownloadIndex().getDownload(scheme.getContentId());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing extra, an unknown id or a read failure all end here, before the player is
        // built, so player stays null and onDestroy skips release.
        if (download == null) {
            finish();
            return;
        }

        // No upstream factory: every read is served from the cache.
        CacheDataSource.Factory dataSourceFactory = new CacheDataSource.Factory().setCache(holder.getCache());
        player = new ExoPlayer.Builder(this).setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory)).build();
        playerView.setPlayer(player);
        // The request's media item keeps its URI, custom cache key and stream keys, so playback
        // asks the cache for the same keys the download wrote.
        player.setMediaItem(download.request.toMediaItem());
        player.prepare();
        player.play();
    }

    @Override
    protected void onDestroy() {
        if (player != null) player.release();
        super.onDestroy();
    }
}
