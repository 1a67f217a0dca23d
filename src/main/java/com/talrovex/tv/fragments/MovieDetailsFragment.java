/*
 * Builds the details screen: onCreateView binds a ViewHolder, creates ItemActions, wires the
 * buttons and calls loadShowDetails. That request fills the texts, hands the item to
 * ItemActions.show (picture, tags and the per-user query) and showPeople, then chains
 * loadAssociatedVideos. ItemActions holds the loaded item and the subscribed and watch-later flags
 * that play, the watch-later toggle and the prompt read. play either starts a VodPlayer with a
 * repeating position report or opens the subscribe prompt; releasePlayer and onDestroyView stop
 * it, reporting the position reached. Orientation changes arrive through setFullScreenMode.
 */
package com.talrovex.tv.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.ButterKnife;

import com.evvolin.model.VODModel;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.saranyu.ott.instaplaysdk.InstaPlayView;
import com.squareup.picasso.Picasso;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.adapters.ActorAdapter;
import com.talrovex.tv.adapters.CrewAdapter;
import com.talrovex.tv.adapters.StarCastAdapter;
import com.talrovex.tv.adapters.VideosCastAdapter;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.AddPlayListItems;
import com.talrovex.tv.model.Cast;
import com.talrovex.tv.model.Crew;
import com.talrovex.tv.model.Episodes;
import com.talrovex.tv.model.HeartBeatData;
import com.talrovex.tv.model.HeartBeatRequest;
import com.talrovex.tv.model.Hls;
import com.talrovex.tv.model.Item;
import com.talrovex.tv.model.ListItemRequest;
import com.talrovex.tv.model.PlayListResponse;
import com.talrovex.tv.model.PlaylistRequestObject;
import com.talrovex.tv.model.ShowDetailsResponse;
import com.talrovex.tv.model.StarCast;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;

import java.util.ArrayList;
import java.util.List;

import app.adapters.EpisodeAdapter;
import app.livetv.audio.VodPlayer;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Details of a movie or video (args item_id, catalog_id): its metadata, cast and crew, related
 * videos, watch later, add to playlist and share, and playback with VodPlayer. A premium item plays
 * only for a subscribed user; anyone else gets the subscribe prompt, which opens the plans page.
 */
public class MovieDetailsFragment extends Fragment {

    public static final String TAG = MovieDetailsFragment.class.getSimpleName();

    /** Told when the player goes to full screen (landscape) or back. */
    public interface FullScreenListener {
        void onFullscreenChanged(boolean full);
    }

    /**
     * Static, so one listener serves every instance and stays set until replaced.
     */
    private static FullScreenListener playbackListener;

    public static void setPlaybackListener(FullScreenListener listener) {
        playbackListener = listener;
    }

    /** The subscribe prompt while it is open or was last opened; null before. */
    public Dialog subscribeDialog;

    private ViewHolder holder;
    private ItemActions actions;
    private ApiService apiService;
    private String itemId, catalogId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_details, container, false);
        holder = new ViewHolder(view);
        apiService = new RestClient(getContext()).getApiService();
        actions = new ItemActions(this, apiService);
        // The fragment must be created with arguments; item_id and catalog_id feed every request
        // here.
        itemId = getArguments().getString("item_id");
        catalogId = getArguments().getString("catalog_id");

        // All four back controls share one listener that defers to the activity.
        View.OnClickListener back = v -> getActivity().onBackPressed();
        holder.back.setOnClickListener(back);
        holder.close.setOnClickListener(back);
        holder.mPlayerBackBtn.setOnClickListener(back);
        holder.mGoBackFromErrorLayout.setOnClickListener(back);
        // Pull to refresh reruns the whole load, including the per-user query and the related
        // rows.
        holder.swipeRefreshLayout.setOnRefreshListener(this::loadShowDetails);
        // Both play controls go through play, which checks access first.
        holder.mPlayIcon.setOnClickListener(v -> play());
        holder.btn_txt.setOnClickListener(v -> play());
        holder.mWatchLater.setOnClickListener(v -> actions.toggleWatchLater(holder.mWatchLater));
        holder.mPlaylist.setOnClickListener(v -> actions.addToPlaylist());
        holder.mShare.setOnClickListener(v -> actions.share());
        // All four rows scroll horizontally.
        for (RecyclerView list : new RecyclerView[]{holder.actor_recyclerview, holder.directed_by_recyclerview, holder.mMoreItemView, holder.mAssociatedItemView})
            list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Downloads and ratings are not offered here; the related and person rows show once filled.
        for (View hidden : new View[]{holder.downloadLayout, holder.mrating, holder.mMoreTitle, holder.mMoreItemView, holder.mAssociatedTitle, holder.mAssociatedItemView})
            hidden.setVisibility(View.GONE);
        loadShowDetails();
        return view;
    }

    /** Loads (or reloads, after a purchase) the item and the rows that depend on it. */
    public void loadShowDetails() {
        // Both callbacks clear the refresh spinner.
        holder.swipeRefreshLayout.setRefreshing(true);
        apiService.getShowDetailsResponse(catalogId, itemId, "published")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    holder.swipeRefreshLayout.setRefreshing(false);
                    // A response arriving after the fragment left its activity, or with no data,
                    // changes nothing on the page.
                    if (!isAdded() || response.getData() == null) return;
                    ShowDetailsResponse.Details item = response.getData();
                    // Hides an error layout left by an earlier failed load.
                    holder.mErrorLayout.setVisibility(View.GONE);
                    holder.header.setText(item.getTitle());
                    holder.item_title.setText(item.getTitle());
                    holder.mPlayerTitleTxt.setText(item.getTitle());
                    holder.mMetaData.setText(item.getItemCaption());
                    holder.mDescription.setText(item.getDescription());
                    actions.show(item, holder.mImage, holder.free_tag, holder.premium_tag, holder.mWatchLater);
                    actions.showPeople(item.getCast(), item.getCrew(), holder.actor_recyclerview, holder.starring_title,
                            holder.directed_by_recyclerview, holder.directed_by, holder.mMoreTitle, holder.mMoreItemView);
                    // Related videos are requested only after the details load succeeds.
                    loadAssociatedVideos();
                }, throwable -> {
                    holder.swipeRefreshLayout.setRefreshing(false);
                    // The error layout's go-back control is wired to back in onCreateView.
                    holder.mErrorLayout.setVisibility(View.VISIBLE);
                });
    }

    private void loadAssociatedVideos() {
        apiService.getAssociatedVideos(catalogId, itemId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Null data leaves the row hidden; showItems also skips an empty list.
                    if (list.getData() != null)
                        actions.showItems(list.getData().getItems(), holder.mAssociatedTitle, holder.mAssociatedItemView);
                }, Throwable::printStackTrace);
    }

    private void play() {
        // A tap before the details have loaded does nothing.
        if (actions.item == null) return;
        // The prompt returned is kept in subscribeDialog.
        if (actions.mayPlay()) actions.play(holder.mInstaPlayView);
        else subscribeDialog = actions.subscribePrompt();
    }

    /** Stops playback; with report set, the position reached is reported first. */
    public void releasePlayer(boolean report) {
        // actions is null before onCreateView, so an earlier call does nothing.
        if (actions != null) actions.release(report);
    }

    /** Landscape shows the player alone, portrait the whole page. */
    public void setFullScreenMode(int orientation) {
        // Any orientation other than landscape counts as portrait.
        boolean full = orientation == Configuration.ORIENTATION_LANDSCAPE;
        actions.setFullScreen(full, holder.mInstaPlayView, holder.appBarLayout, holder.swipeRefreshLayout);
        // The static listener is told after the layout has changed.
        if (playbackListener != null) playbackListener.onFullscreenChanged(full);
    }

    @Override
    public void onDestroyView() {
        // The position is reported before the player is released with the view.
        releasePlayer(true);
        super.onDestroyView();
    }

    /**
     * What both details screens do with their item: show its picture and tags, read whether the
     * user is subscribed and has it in watch later, watch later, add to playlist, share, the
     * subscribe prompt, and playback with VodPlayer reporting the position every 10 s.
     */
    static class ItemActions {
        /**
         * 10 000 ms, so the first report comes 10 s after play starts and then every 10 s.
         */
        private static final long HEARTBEAT_MS = 10000;

        private final Fragment fragment;
        private final ApiService apiService;
        /**
         * Bound to the main looper, so the heartbeat reads the player on the main thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Null until show runs; play, the watch-later toggle, the playlist action and share all
         * need it.
         */
        Episodes item;
        /**
         * Both reset to false in show and updated only by the server's answer.
         */
        private boolean subscribed, watchLater;
        private VodPlayer vodPlayer;
        private PlayerView playerView;
        /**
         * 0 means the portrait height has not been captured yet.
         */
        private int portraitHeight;

        private final Runnable heartbeat = new Runnable() {
            @Override
            public void run() {
                // Reports, then schedules itself again; only release removes it.
                reportPosition();
                handler.postDelayed(this, HEARTBEAT_MS);
            }
        };

        ItemActions(Fragment fragment, ApiService apiService) {
            this.fragment = fragment;
            this.apiService = apiService;
        }

        /** Shows the item's picture and tags, then asks the server what this user may do with it. */
        void show(Episodes item, ImageView image, ImageView freeTag, ImageView premiumTag, View watchLaterView) {
            this.item = item;
            // Only an access control whose getIsFree is true counts as free; a missing one counts
            // as premium.
            boolean free = item.getAccessControl() != null && item.getAccessControl().getIsFree();
            freeTag.setVisibility(free ? View.VISIBLE : View.GONE);
            premiumTag.setVisibility(free ? View.GONE : View.VISIBLE);
            Picasso.get().load(ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), "t_16_9_big"))
                    .placeholder(R.drawable.placeholder_16x9).into(image);
            // Reset before the request so flags from a previously shown item do not carry over.
            subscribed = false;
            watchLater = false;
            watchLaterView.setSelected(false);
            // Guests are not queried, so subscribed stays false and only free items play.
            if (!PreferenceHandler.isLoggedIn(fragment.getActivity())) return;
            PlaylistRequestObject request = new PlaylistRequestObject();
            request.setContentId(item.getContentId());
            request.setCatalogId(item.getCatalogId());
            // The session id is sent as the request's id.
            request.setId(PreferenceHandler.getSessionId(fragment.getActivity()));
            apiService.getAllPlayListDetails(request)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        PlayListResponse data = response.getPlayListResponse();
                        // A response without a body keeps both flags false.
                        if (data == null) return;
                        subscribed = data.isSubscribed();
                        watchLater = data.isWatchLater();
                        watchLaterView.setSelected(watchLater);
                    }, Throwable::printStackTrace);
        }

        /** Cast and crew; tapping a person fills the person row with the movies and videos they are in. */
        void showPeople(List<Cast> cast, List<Crew> crew, RecyclerView castList, View castTitle,
                        RecyclerView crewList, View crewTitle, TextView personTitle, RecyclerView personList) {
            ActorAdapter castAdapter = new ActorAdapter(cast, fragment.getActivity());
            // Cast and crew taps both fill the same person row.
            castAdapter.setClickListener((person, position) -> showPerson(person.getId(), personTitle, personList));
            castList.setAdapter(castAdapter);
            CrewAdapter crewAdapter = new CrewAdapter(crew, fragment.getActivity());
            crewAdapter.setClickListener((person, position) -> showPerson(person.getId(), personTitle, personList));
            crewList.setAdapter(crewAdapter);
            // The titles hide for a null or empty list, while the adapters are set either way.
            castTitle.setVisibility(cast == null || cast.isEmpty() ? View.GONE : View.VISIBLE);
            crewTitle.setVisibility(crew == null || crew.isEmpty() ? View.GONE : View.VISIBLE);
        }

        private void showPerson(String personId, TextView title, RecyclerView list) {
            apiService.getActorDetails(personId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        StarCast person = response.getData();
                        // Skips a missing person and a fragment no longer attached to its
                        // activity.
                        if (person == null || !fragment.isAdded()) return;
                        StarCastAdapter movies = new StarCastAdapter(fragment.getActivity());
                        VideosCastAdapter videos = new VideosCastAdapter(fragment.getActivity());
                        if (person.getMovies() != null) movies.addMovies(person.getMovies());
                        if (person.getVideos() != null) videos.addItems(person.getVideos());
                        title.setText(person.getName());
                        // ConcatAdapter shows the person's movies first, then their videos, in one
                        // row.
                        list.setAdapter(new ConcatAdapter(movies, videos));
                        title.setVisibility(View.VISIBLE);
                        list.setVisibility(View.VISIBLE);
                    }, Throwable::printStackTrace);
        }

        /** A row of items; tapping one opens its own details screen. Nothing shows for no items. */
        void showItems(List<Item> items, TextView title, RecyclerView list) {
            // Also returns when the fragment is no longer attached to its activity.
            if (items == null || items.isEmpty() || !fragment.isAdded()) return;
            EpisodeAdapter adapter = new EpisodeAdapter(fragment.getActivity());
            // The hosting fragment's tag is passed as the screen the tap came from.
            adapter.setListener(item -> Helper.moveToPageBasedOnTheme(fragment.getActivity(), item, fragment.getTag(), null));
            adapter.setItems(items);
            list.setAdapter(adapter);
            title.setVisibility(View.VISIBLE);
            list.setVisibility(View.VISIBLE);
        }

        /** Free items play for everyone, premium ones only for a subscribed user. */
        boolean mayPlay() {
            return mayPlay(item);
        }

        boolean mayPlay(Episodes other) {
            // Subscription overrides access: subscribed false with a null access control gives
            // false, subscribed true gives true for any item.
            return subscribed || (other.getAccessControl() != null && other.getAccessControl().getIsFree());
        }

        Dialog subscribePrompt() {
            // requireActivity throws when the fragment is not attached.
            return new AlertDialog.Builder(fragment.requireActivity())
                    .setMessage("Subscribe to watch " + item.getTitle() + ".")
                    .setPositiveButton(R.string.view_plan, (dialog, which) -> openPlans())
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }

        private void openPlans() {
            Bundle args = new Bundle();
            // The plans page is told the origin, login state and item, so it can return to this
            // item.
            args.putString("fromwhere", fragment.getTag());
            args.putBoolean("isLoggedIn", PreferenceHandler.isLoggedIn(fragment.getActivity()));
            args.putBoolean("is_from_details_page", true);
            args.putString("item_id", item.getContentId());
            args.putString("catalog_id", item.getCatalogId());
            // is_episode is true when the theme is "episode" in any letter case.
            args.putBoolean("is_episode", "episode".equalsIgnoreCase(item.getTheme()));
            Fragment plans = new SubscriptionWebViewFragment();
            plans.setArguments(args);
            Helper.addFragmentForDetailsScreen(fragment.getActivity(), plans, SubscriptionWebViewFragment.TAG);
        }

        /** Builds the player for the item's HLS URL inside the given view. */
        void play(FrameLayout into) {
            // Playback needs a play URL with an HLS entry whose URL is not empty; otherwise a
            // toast shows and nothing starts.
            Hls hls = item.getPlayUrl() == null ? null : item.getPlayUrl().getHls();
            if (hls == null || TextUtils.isEmpty(hls.getUrl())) {
                Helper.showToast(fragment.getActivity(), "This item cannot be played.", R.drawable.icon_toast_info);
                return;
            }
            // Any earlier player is released first without reporting, so one player and one
            // heartbeat run at a time.
            release(false);
            // VodPlayer wires its controls (player_controls: full screen, quality), which this layout's player view carries.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(fragment.requireActivity()).inflate(R.layout.activity_vod_full_screen, into, false);
            playerView = layout.findViewById(R.id.player_view);
            // A view can have only one parent, so the player view is detached from the inflated
            // layout before it is added to the container.
            layout.removeView(playerView);
            into.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ArrayList<VODModel> videos = new ArrayList<>();
            // A one-entry list: the HLS URL and the item's 16:9 thumbnail.
            videos.add(new VODModel(hls.getUrl(), ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), "t_16_9_big")));
            // The config-read flag is global; an item whose config is not read yet must be fetched by the player.
            if (!config.AppConfig.channelConfigs.containsKey(item.getContentId())) config.AppConfig.configReadingCompleted = false;
            vodPlayer = new VodPlayer(fragment.getActivity(), item.getContentId(), playerView, videos, true);
            // The heartbeat starts with the player; release is what stops it.
            handler.postDelayed(heartbeat, HEARTBEAT_MS);
        }

        /**
         * Pausing does not remove the heartbeat, so reports continue while paused.
         */
        void pause(boolean report) {
            if (vodPlayer == null) return;
            if (report) reportPosition();
            vodPlayer.pause();
        }

        void release(boolean report) {
            // Removed first, so a pending heartbeat is cancelled even when no player exists.
            handler.removeCallbacks(heartbeat);
            if (vodPlayer == null) return;
            if (report) reportPosition();
            vodPlayer.release();
            ((ViewGroup) playerView.getParent()).removeView(playerView);
            // Nulling both makes later reports and a second release return early.
            vodPlayer = null;
            playerView = null;
        }

        /** The position reached goes to the user's watch history (continue watching). */
        private void reportPosition() {
            // Nothing is sent without a player or for a guest.
            Player player = playerView == null ? null : playerView.getPlayer();
            if (player == null || !PreferenceHandler.isLoggedIn(fragment.getActivity())) return;
            HeartBeatData data = new HeartBeatData();
            data.setContentId(item.getContentId());
            data.setCatalogId(item.getCatalogId());
            // Milliseconds become whole seconds: 95 500 ms gives "95".
            data.setPlayBackTime(String.valueOf(player.getCurrentPosition() / 1000));
            // An unknown duration is not positive, so total duration is sent only once known.
            if (player.getDuration() > 0) data.setTotalDuration(String.valueOf(player.getDuration() / 1000));
            HeartBeatRequest request = new HeartBeatRequest();
            request.setHeartBeatData(data);
            // No observeOn: the answer is ignored and an error is only printed.
            apiService.reportHeartBeat(PreferenceHandler.getSessionId(fragment.getActivity()), request)
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(json -> { }, Throwable::printStackTrace);
        }

        void toggleWatchLater(View view) {
            // Guests get the login popup before any item check.
            if (!PreferenceHandler.isLoggedIn(fragment.getActivity())) {
                Helper.showLoginPopup(fragment.getActivity());
                return;
            }
            if (item == null) return;
            String session = PreferenceHandler.getSessionId(fragment.getActivity());
            Observable<JsonObject> call;
            // The current flag picks the call: remove when set, add to the "watchlater" list when
            // not.
            if (watchLater) {
                call = apiService.removeWatchLaterItem(session, item.getContentId());
            } else {
                AddPlayListItems body = new AddPlayListItems();
                body.setListItem(listItem(item.getContentId(), item.getCatalogId()));
                call = apiService.setWatchLater(session, "watchlater", body);
            }
            call.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(json -> {
                        // The flag flips only on success, so a failed call leaves the button as it
                        // was.
                        watchLater = !watchLater;
                        view.setSelected(watchLater);
                        Helper.showToast(fragment.getActivity(), watchLater ? "Added to watch later" : "Removed from watch later", R.drawable.icon_toast_info);
                    }, throwable -> Helper.showToast(fragment.getActivity(), Constants.getErrorMessage(throwable).getError().getMessage(), R.drawable.icon_toast_info));
        }

        void addToPlaylist() {
            if (!PreferenceHandler.isLoggedIn(fragment.getActivity())) {
                Helper.showLoginPopup(fragment.getActivity());
                return;
            }
            if (item == null) return;
            Bundle args = new Bundle();
            args.putString("item_id", item.getContentId());
            args.putString("catalog_id", item.getCatalogId());
            // The bottom sheet is a child fragment and receives the item's ids.
            BottomsheetDialogFragment sheet = new BottomsheetDialogFragment();
            sheet.setArguments(args);
            sheet.show(fragment.getChildFragmentManager(), BottomsheetDialogFragment.TAG);
        }

        void share() {
            if (item == null) return;
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, item.getTitle() + " " + RestClient.getBaseUrl() + item.getTheme() + "/" + item.getContentId());
            fragment.startActivity(Intent.createChooser(send, item.getTitle()));
        }

        /** Landscape gives the player area the whole screen and hides the rest of the page. */
        void setFullScreen(boolean full, View playerArea, View... page) {
            ViewGroup.LayoutParams params = playerArea.getLayoutParams();
            // Only the first call captures the height, before it is changed: a 600 px portrait
            // area becomes MATCH_PARENT in landscape and returns to 600 px in portrait.
            if (portraitHeight == 0) portraitHeight = params.height;
            params.height = full ? ViewGroup.LayoutParams.MATCH_PARENT : portraitHeight;
            playerArea.setLayoutParams(params);
            // The page views hide in full screen and show again otherwise.
            for (View view : page) view.setVisibility(full ? View.GONE : View.VISIBLE);
        }

        /**
         * Builds the list item body used when adding to watch later.
         */
        static ListItemRequest listItem(String contentId, String catalogId) {
            ListItemRequest listItem = new ListItemRequest();
            listItem.setContentId(contentId);
            listItem.setCatalogId(catalogId);
            return listItem;
        }
    }

    /** Filled by MovieDetailsFragment$ViewHolder_ViewBinding, which names each field's view id. */
    static class ViewHolder {
        ImageView mImage, free_tag, premium_tag, youtubehide, play_icon_youtube, play_icon_youtube_replay, download,
                mTopbarImage, mWatchlaterImage, favoriteImage, mPlayerBackBtn, mCommingSoon;
        RelativeLayout mPlayIcon, continue_watching, play_from_begin, mPlayerContainer, mErrorLayout, adView;
        LinearLayout continue_playfrombegin, linarlayout_associated, layout_preview, linaerlayout_moretitle, downloadLayout,
                mWatchLater, mFavoritelin, mPlaylist, mShare, user_rating_layout, metaDataHolder, parentPanel,
                mPlayerTitleView, mAssociatedViewHolder, linsecond;
        GradientTextView mMetaData, mDescription, downloadText, mrating, mWatchlaterTxt, btn_txt, mMoreTitle,
                mGoBackFromErrorLayout, mAssociatedTitle;
        MyTextView cbfc_rating, item_title, header, rated_text_view, ott_guideline_view, ads_text;
        TextView mDesGradient, starring_title, directed_by, mGradientBackground, mPlayerTitleTxt, mSkipPreview;
        RecyclerView mMoreItemView, actor_recyclerview, directed_by_recyclerview, mAssociatedItemView;
        ProgressBar mProgressBar;
        CircleProgressView circleProgressView;
        ScrollView mScrollLayout;
        AppCompatImageView back, close, downArrow;
        InstaPlayView mInstaPlayView;
        View color_line;
        AppBarLayout appBarLayout;
        SwipeRefreshLayout swipeRefreshLayout;
        FrameLayout youtubeFragment;

        ViewHolder(View view) {
            // Binding in the constructor makes every field usable as soon as onCreateView creates
            // the holder.
            ButterKnife.bind(this, view);
        }
    }
}
