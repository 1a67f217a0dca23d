/*
 * Builds a details page for a show or for a single episode, and keeps it in step with network
 * responses and download events. fetchShowDetails starts the show request and, for an episode, a
 * second request for the episode, whose success then starts the next-episode request. The show
 * response fills the header, the people rows and the season row, then selects the first season,
 * whose episodes load into seasonAdapter. Playback, watch-later, playlist, share and the subscribe
 * prompt all go through one MovieDetailsFragment.ItemActions instance. A download tap re-fetches
 * the episode, checks the play rule, prepares the stream, and uses the stored quality or asks for
 * one before it records and starts the download.
 */
package com.talrovex.tv.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.saranyu.ott.instaplaysdk.InstaPlayView;
import com.talrovex.tv.Database.DownloadDbScheme;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.adapters.SeasonAdapter;
import com.talrovex.tv.adapters.SeasonItemAdapter;
import com.talrovex.tv.adapters.SelectQualityAdapter;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.Data;
import com.talrovex.tv.model.DataNextEpisode;
import com.talrovex.tv.model.Episodes;
import com.talrovex.tv.model.Item;
import com.talrovex.tv.model.ShowDetailsResponse;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import downloader.DownloadController;
import events.DownloadUpdateEvent;
import listeners.SeasonItemListener;
import listeners.SeasonListener;
import repository.DownloadRepository;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Details of a show, or of one of its episodes (args item_id, catalog_id, is_episode and, for an
 * episode, Constants.SHOW_ID): the show's cast and crew, its seasons and their episodes; an episode
 * also gets its own metadata, playback (under the same subscription rule as movies) and its next
 * episode. Tapping an episode opens it on a screen of its own.
 */
public class ShowDetailsPageFragment extends Fragment implements SeasonListener, SeasonItemListener {

    /**
     * Passed as the source tag when an episode tap opens another page.
     */
    public static final String TAG = ShowDetailsPageFragment.class.getSimpleName();

    /** Told when the player goes to full screen (landscape) or back. */
    public interface ReadyListener {
        void onFullscreenChanged(boolean full);
    }

    /**
     * Static, so a single listener is shared by every instance and the last setListener call wins.
     * It may be null, which onScreenModeChanged checks before calling it.
     */
    private static ReadyListener readyListener;

    public static void setListener(ReadyListener listener) {
        readyListener = listener;
    }

    /** The subscribe prompt while it is open or was last opened; null before. */
    public Dialog subscribeDialog;

    private ViewHolder holder;
    private MovieDetailsFragment.ItemActions actions;
    private ApiService apiService;
    private SeasonAdapter seasonAdapter;
    /**
     * showId is the show's id in both modes, while itemId is the episode's id in episode mode and
     * the show's own id otherwise.
     */
    private String itemId, catalogId, showId;
    private boolean isEpisode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_details_page, container, false);
        holder = new ViewHolder(view);
        apiService = new RestClient(getContext()).getApiService();
        // Created before any click listener can fire. It gets this fragment and the same
        // ApiService used for the page's own requests.
        actions = new MovieDetailsFragment.ItemActions(this, apiService);
        itemId = getArguments().getString("item_id");
        catalogId = getArguments().getString("catalog_id");
        isEpisode = getArguments().getBoolean("is_episode");
        // For a show, the two ids are the same. For example, item_id "s1" with is_episode false
        // gives showId "s1", so the show request asks for the item itself.
        showId = isEpisode ? getArguments().getString(Constants.SHOW_ID) : itemId;

        // One listener is shared by all four back controls, so each of them leaves the page the
        // same way.
        View.OnClickListener back = v -> getActivity().onBackPressed();
        holder.back.setOnClickListener(back);
        holder.close.setOnClickListener(back);
        holder.mPlayerBackBtn.setOnClickListener(back);
        holder.mGoBackFromErrorLayout.setOnClickListener(back);
        // Pull-to-refresh re-runs both the show request and, for an episode, the episode request.
        holder.swipeRefreshLayout.setOnRefreshListener(this::fetchShowDetails);
        holder.mPlayIcon.setOnClickListener(v -> play());
        holder.btn_txt.setOnClickListener(v -> play());
        holder.mWatchLater.setOnClickListener(v -> actions.toggleWatchLater(holder.mWatchLater));
        holder.mPlaylist.setOnClickListener(v -> actions.addToPlaylist());
        holder.mShare.setOnClickListener(v -> actions.share());
        // These rows scroll sideways. Only the season's episode list below is vertical.
        for (RecyclerView list : new RecyclerView[]{holder.recycler_view_seasons, holder.episode_recycler_view, holder.other_items_view,
                holder.actor_recyclerview, holder.directed_by_recyclerview})
            list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        holder.recycler_view_episodes.setLayoutManager(new LinearLayoutManager(getContext()));
        seasonAdapter = new SeasonAdapter(getActivity(), this);
        holder.recycler_view_episodes.setAdapter(seasonAdapter);
        // Downloads and ratings are not offered here; the person, season and next-episode rows
        // show once filled. Only an episode has something to play.
        for (View hidden : new View[]{holder.downloadLayout, holder.mrating, holder.others, holder.other_items_view,
                holder.season_relative, holder.titleEpisode, holder.episode_recycler_view, holder.progressbarrecyle})
            hidden.setVisibility(View.GONE);
        // Only an episode gets play controls. play() still returns early until actions.item is
        // set.
        holder.mPlayIcon.setVisibility(isEpisode ? View.VISIBLE : View.GONE);
        holder.btn_txt.setVisibility(isEpisode ? View.VISIBLE : View.GONE);
        // The first load starts after every listener, layout manager and adapter is in place, so
        // the callbacks find them ready.
        fetchShowDetails();
        return view;
    }

    /** Loads (or reloads, after a purchase) the show, its seasons and, for an episode, the episode. */
    public void fetchShowDetails() {
        // The spinner is turned off only by the show response or by showError. The episode
        // request's success leaves it alone.
        holder.swipeRefreshLayout.setRefreshing(true);
        apiService.getShowDetailsResponse(catalogId, showId, "published")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    holder.swipeRefreshLayout.setRefreshing(false);
                    // The spinner stops before the isAdded check. A response with null data leaves
                    // the page as it was and does not show the error layout.
                    if (!isAdded() || response.getData() == null) return;
                    // Hides an error layout left over from an earlier failed load, for example
                    // after a pull-to-refresh.
                    holder.mErrorLayout.setVisibility(View.GONE);
                    showShow(response.getData());
                }, this::showError);
        // A show needs no second request, because its own details serve as the item (see
        // showShow).
        if (!isEpisode) return;
        apiService.getEpisodesInSeasons(showId, itemId, "published")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!isAdded() || response.getData() == null) return;
                    showItem(response.getData());
                    // The next-episode lookup starts only after the episode loads, so it never
                    // runs when the episode request fails or returns no data.
                    loadNextEpisode();
                }, this::showError);
    }

    /**
     * Steps run in order: header, the item for a show, people, then seasons. With no seasons it
     * returns before the season row is made visible, so that row stays hidden.
     */
    private void showShow(ShowDetailsResponse.Details show) {
        holder.header.setText(show.getTitle());
        // The show details are passed where an Episodes is expected, so the play, tag and
        // watch-later state come from the show itself.
        if (!isEpisode) showItem(show);
        actions.showPeople(show.getCast(), show.getCrew(), holder.actor_recyclerview, holder.starring_title,
                holder.directed_by_recyclerview, holder.directed_by, holder.others, holder.other_items_view);
        List<Data> seasons = show.getSubcategories();
        if (seasons == null || seasons.isEmpty()) return;
        holder.recycler_view_seasons.setAdapter(new SeasonItemAdapter(seasons, getActivity(), this, 0));
        holder.season_relative.setVisibility(View.VISIBLE);
        // The first season loads at once, as if it had been tapped at position 0.
        onSeasonSelected(seasons.get(0).getContentId(), 0);
    }

    /**
     * Fills the title, caption and description, then hands the image, tag and watch-later views to
     * actions.show for that item.
     */
    private void showItem(Episodes item) {
        holder.mPlayerTitleTxt.setText(item.getTitle());
        holder.meta_data.setText(item.getItemCaption());
        holder.description.setText(item.getDescription());
        actions.show(item, holder.mImage, holder.free_tag, holder.premium_tag, holder.mWatchLater);
    }

    /**
     * Runs only in episode mode and asks for the episode after itemId within showId's catalog.
     */
    private void loadNextEpisode() {
        apiService.getNextEpisodeData(catalogId, showId, itemId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    DataNextEpisode next = response.getData();
                    // If there is no data, the flag says no next episode, or the episode itself is
                    // missing, the next-episode row stays hidden.
                    if (next == null || !next.isNextEpisodeAvailable() || next.getNextEpisode() == null) return;
                    holder.titleEpisode.setText("Next episode");
                    actions.showItems(Collections.singletonList(next.getNextEpisode()), holder.titleEpisode, holder.episode_recycler_view);
                }, Throwable::printStackTrace);
    }

    /**
     * Shared by the show and episode requests, so a failure of either one shows the error layout,
     * even when the other request succeeded.
     */
    private void showError(Throwable throwable) {
        holder.swipeRefreshLayout.setRefreshing(false);
        holder.mErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Guards against taps that arrive before an item has loaded.
     */
    private void play() {
        if (actions.item == null) return;
        // When playback is not allowed, the prompt that opens is kept in subscribeDialog.
        if (actions.mayPlay()) actions.play(holder.mInstaPlayView);
        else subscribeDialog = actions.subscribePrompt();
    }

    /** The season's episodes fill the episode list. */
    @Override
    public void onSeasonSelected(String seasonId, int position) {
        // The progress bar shows for every season tap and hides on both success and failure. A new
        // request is sent each time.
        holder.progressbarrecyle.setVisibility(View.VISIBLE);
        apiService.getItemsInSeasons(seasonId, "asc", "published")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    holder.progressbarrecyle.setVisibility(View.GONE);
                    // A response with no data or no items leaves the previous season's episodes in
                    // the list.
                    if (response.getData() != null && response.getData().getItems() != null)
                        seasonAdapter.setItems(response.getData().getItems());
                }, throwable -> holder.progressbarrecyle.setVisibility(View.GONE));
    }

    @Override
    public void onItemClicked(Item episode) {
        // Opens the tapped episode through Helper with this fragment's TAG and no extra argument.
        Helper.moveToPageBasedOnTheme(getActivity(), episode, TAG, null);
    }

    /**
     * Downloads the episode for offline play, under the rule for playing it: free, or a subscribed
     * user; in the download quality stored on the Me page, or the one the user picks here.
     */
    @Override
    public void onDownloadClicked(Item episode) {
        // Fetches the full Episodes record by the item's content id. download() reads its play
        // URL, catalog, theme and thumbnails from that record. Failures are only printed.
        apiService.getEpisodesInSeasons(showId, episode.getContentId(), "published")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> download(response.getData()), Throwable::printStackTrace);
    }

    private void download(Episodes episode) {
        // A missing episode, or a fragment no longer added, ends the download attempt silently.
        if (episode == null || !isAdded()) return;
        // Checks this episode rather than actions.item, so the rule applies to the row that was
        // tapped.
        if (!actions.mayPlay(episode)) {
            subscribeDialog = actions.subscribePrompt();
            return;
        }
        // Preparation works from the episode's HLS URL, and one of the two callbacks below
        // receives the helper.
        DownloadController.prepare(getContext(), Uri.parse(episode.getPlayUrl().getHls().getUrl()), new DownloadHelper.Callback() {
            @Override
            public void onPrepared(DownloadHelper helper) {
                // If the fragment has left the screen by the time preparation ends, the helper is
                // released and nothing is downloaded.
                if (!isAdded()) {
                    helper.release();
                    return;
                }
                // indexOf gives -1 when the stored value matches no entry in
                // MePageFragment.QUALITIES, and then the user is asked. For example, a stored
                // value equal to QUALITIES[1] gives 1, which goes straight through as the quality.
                int stored = Arrays.asList(MePageFragment.QUALITIES).indexOf(PreferenceHandler.getDownloadQuality(getActivity()));
                if (stored >= 0) download(episode, helper, stored);
                else chooseQuality(episode, helper);
            }

            @Override
            public void onPrepareError(DownloadHelper helper, IOException e) {
                // Releases the helper so that a failed preparation does not keep it.
                helper.release();
                e.printStackTrace();
            }
        });
    }

    /** The quality rows, each with its size; the row picked starts the download, a cancel drops it. */
    private void chooseQuality(Episodes episode, DownloadHelper helper) {
        SelectQualityAdapter adapter = new SelectQualityAdapter(getActivity());
        // Each row's size comes from DownloadController.qualitySizes for this prepared helper.
        adapter.setQualityMap(DownloadController.qualitySizes(getActivity(), helper));
        RecyclerView rows = new RecyclerView(getActivity());
        rows.setLayoutManager(new LinearLayoutManager(getActivity()));
        rows.setAdapter(adapter);
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("Download quality")
                .setView(rows)
                .setOnCancelListener(d -> helper.release())
                .show();
        // Set after show() so the lambda can dismiss the dialog. The picked row's position is
        // passed on as the quality.
        adapter.setListener((size, position) -> {
            dialog.dismiss();
            download(episode, helper, position);
        });
    }

    /**
     * Records the download before starting it, so the repository already holds the entry when
     * DownloadController begins.
     */
    private void download(Episodes episode, DownloadHelper helper, int quality) {
        String url = episode.getPlayUrl().getHls().getUrl();
        DownloadDbScheme scheme = new DownloadDbScheme();
        scheme.setContentId(episode.getContentId());
        scheme.setTitle(episode.getTitle());
        scheme.setDownloadUrl(url);
        scheme.setCatalogId(episode.getCatalogId());
        scheme.setTheme(episode.getTheme());
        scheme.setShowId(showId);
        // The show name is whatever the header shows at this moment, which is empty until the show
        // response has set it.
        scheme.setShowName(holder.header.getText().toString());
        scheme.setThumbnail(ThumnailFetcher.fetchAppropriateThumbnail(episode.getThumbnails(), "t_16_9_small"));
        scheme.setUserId(PreferenceHandler.getUserId(getActivity()));
        // Stored as queued. The running, paused and queued states later reach the rows through
        // DownloadUpdateEvent.
        scheme.setQueued(true);
        new DownloadRepository(requireActivity().getApplication()).insertDownload(scheme);
        // The last argument is the URL's bytes in the platform default charset.
        DownloadController.startDownload(scheme.getContentId(), Uri.parse(url), helper, quality, url.getBytes());
    }

    @Override
    public void onDeleteClicked(Item episode) {
        // Deleting and cancelling a queued download both call removeDownload with the episode's
        // content id.
        DownloadController.getInstance().removeDownload(episode.getContentId());
    }

    /** A paused download resumes. */
    @Override
    public void onPauseClicked(Item episode) {
        DownloadController.getInstance().resumeDownload(episode.getContentId());
    }

    /** A running download pauses. */
    @Override
    public void onProgressClicked(Item episode) {
        DownloadController.getInstance().pauseDownload(episode.getContentId());
    }

    /** A queued download is cancelled. */
    @Override
    public void onQueueClicked(Item episode) {
        DownloadController.getInstance().removeDownload(episode.getContentId());
    }

    /** The episode rows follow their downloads. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadUpdate(DownloadUpdateEvent event) {
        // Each event's scheme goes to seasonAdapter. EventBus delivers it on the main thread
        // because of ThreadMode.MAIN.
        seasonAdapter.updateDownloadState(event.scheme);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only between onStart and onStop, so events posted while it is
        // stopped never reach the rows.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Pauses playback; with report set, the position reached is reported first. */
    public void pausePlayback(boolean report) {
        // actions is null before onCreateView has run, and then the call does nothing.
        if (actions != null) actions.pause(report);
    }

    /** Landscape shows the player alone, portrait the whole page. */
    public void onScreenModeChanged(int orientation) {
        // Only landscape counts as full screen. Portrait or an undefined orientation gives the
        // whole page.
        boolean full = orientation == Configuration.ORIENTATION_LANDSCAPE;
        actions.setFullScreen(full, holder.mInstaPlayView, holder.appBarLayout, holder.swipeRefreshLayout);
        // The listener hears the same flag that was just applied to the player and page views.
        if (readyListener != null) readyListener.onFullscreenChanged(full);
    }

    @Override
    public void onDestroyView() {
        // The player held by actions is released while the views still exist, before the super
        // call.
        if (actions != null) actions.release(true);
        super.onDestroyView();
    }

    /** Filled by ShowDetailsPageFragment$ViewHolder_ViewBinding, which names each field's view id. */
    static class ViewHolder {
        ImageView mImage, youtubehide, play_icon_youtube, play_icon_youtube_replay, download, favoriteImage, mTopbarImage,
                mWatchlaterImage, mPlayerBackBtn, gradient_for_content_rating, free_tag, premium_tag;
        RelativeLayout mPlayIcon, adView, continue_watching, play_from_begin, card_all_other_btn, mPlayerContainer,
                mErrorLayout, mComingSoon, mCardAllEpsBtn, season_relative;
        GradientTextView meta_data, downloadText, description, others, mWatchLaterTxt, mrating, btn_txt,
                mGoBackFromErrorLayout, allEpisodes;
        MyTextView cbfc_rating, titleEpisode, header, rated_text_view, ott_guideline_view, coming_soon, ads_text;
        LinearLayout continue_playfrombegin, downloadLayout, linearlayout_allepisode, mFavoritelin, mPlaylist, mWatchLater,
                mShare, parentPanel, metaDataHolder, mPlayerTitleView, otherLinear, user_rating_layout, description_lin,
                layout_preview;
        ProgressBar mProgressBar, progressbarrecyle;
        CircleProgressView circleProgressView;
        TextView mDesGradient, mGradientBackground, coming_soon_error, mPlayerTitleTxt, mSkipPreview, starring_title, directed_by;
        RecyclerView episode_recycler_view, other_items_view, recycler_view_seasons, recycler_view_episodes,
                actor_recyclerview, directed_by_recyclerview;
        AppCompatImageView back, close, downArrow;
        InstaPlayView mInstaPlayView;
        NestedScrollView mScrollLayout;
        AppBarLayout appBarLayout;
        SwipeRefreshLayout swipeRefreshLayout;
        View color_line;
        FrameLayout youtubeFragment;

        ViewHolder(View view) {
            // The holder's fields are bound as soon as the constructor returns, which onCreateView
            // relies on right after building it.
            ButterKnife.bind(this, view);
        }
    }
}
