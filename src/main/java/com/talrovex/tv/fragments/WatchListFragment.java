/*
 * Shows one list of items (movies, shows or videos) from the fragment arguments as a two-column
 * grid, and switches between that grid, an empty-state panel and a banner or inline ad.
 * onCreateView reads "pos" to choose the list. It then sets the ad layout from the subscription
 * flag and the list size, and sets listType from "what" before setupRecyclerView builds the
 * adapter with it. When a delete empties the list, the adapter calls deleteListener, which hides
 * the grid and shows the empty panel. resetAdapter swaps in a fresh adapter for the same listType,
 * and both ad loaders go through the same request and analytics steps.
 */
package com.talrovex.tv.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.MainActivity;
import com.talrovex.tv.MyApplication;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.Utils.SpacesItemDecoration;
import com.talrovex.tv.adapters.WatchHistoryAdapter;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.Item;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics2.FirebaseEventTracker;
import analytics3.Analytics2;
import analytics3.AnalyticsKeys;

/**
 * Expects arguments carrying "pos" (0, 1 or 2) with the matching parcelable list, "what" for the
 * list kind, and, for a playlist, "title" and "playlistId".
 */
public class WatchListFragment extends Fragment {

    public interface Listener {

    }

    public static final String TAG = WatchListFragment.class.getSimpleName();


    @BindView(R.id.browse_shemaroo)
    GradientTextView browseShemaroo;
    @BindView(R.id.browse_shemaroo_ads)
    GradientTextView browse_shemaroo_ads;
    @BindView(R.id.no_watchlist_container)
    RelativeLayout noWatchlistContainer;
    @BindView(R.id.watch_descr_text)
    MyTextView watchDescrText;
    @BindView(R.id.fav_descr_text)
    MyTextView favDescrText;
    @BindView(R.id.playlist_text)
    MyTextView playlistText;
    @BindView(R.id.adsView)
    RelativeLayout adView;
    @BindView(R.id.no_internet_image)
    AppCompatImageView no_internet_image;
    @BindView(R.id.no_watchlist_container_banner_ads)
    RelativeLayout noWatchlistContainerWithBannerAds;
    @BindView(R.id.adsViewBannerAd)
    RelativeLayout bannerAdView;

    @BindView(R.id.watch_tittle)
    MyTextView watch_tittle;
    private ApiService apiService;
    private WatchHistoryAdapter adapter;
    private FirebaseEventTracker eventTracker;

    @BindView(R.id.who_is_watching_list)
    RecyclerView who_is_watching_list;

    private int pendingReset = 0;

    private Listener listener;

    private boolean loadingMore = false;
    private String watchType;

    /**
     * Holds "watchlater", "favourite" or a playlist id taken from the arguments. Every adapter
     * created here receives it, so it must be set before setupRecyclerView or resetAdapter runs.
     */
    private String listType;
    private String title;
    int[] screenLocation = new int[2];
    /**
     * The list chosen in onCreateView by "pos"; setupRecyclerView hands it to the adapter once.
     */
    List<Item> items;
    /**
     * Tab index from the "pos" argument: 0 selects the movies list, 1 the shows list and 2 the
     * videos list.
     */
    int position;

    /**
     * Passed to every adapter built here. When a delete leaves the adapter empty, the grid is
     * hidden and the plain empty panel shows a deletion message. It always uses
     * noWatchlistContainer, whatever the subscription state.
     */
    WatchHistoryAdapter.DeleteListener deleteListener = new WatchHistoryAdapter.DeleteListener() {
        @Override
        public void onListEmpty() {
            who_is_watching_list.setVisibility(View.GONE);
            watchDescrText.setText("You have successfully deleted your \n watchlist");
            noWatchlistContainer.setVisibility(View.VISIBLE);
        }
    };


    /**
     * Builds the vertical grid and attaches a new adapter for the current listType. Each call adds
     * one more SpacesItemDecoration, so a second call on the same view would stack the spacing.
     * resetAdapter replaces only the adapter and keeps the decoration and layout manager.
     */
    private void setupRecyclerView() {
        // Two spans put two items on each row, filling left to right and then down.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new WatchHistoryAdapter(getActivity(), deleteListener, listType);

        who_is_watching_list.setNestedScrollingEnabled(false);
        // Tells RecyclerView that adapter changes never resize the list view itself, so inserts
        // and removals do not relayout its parent.
        who_is_watching_list.setHasFixedSize(true);
        // getDimension returns pixels as a float and the int cast truncates, so a 4.5px dimension
        // becomes 4.
        who_is_watching_list.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(R.dimen.px_2),
                (int) getResources().getDimension(R.dimen.px_0),
                (int) getResources().getDimension(R.dimen.px_4),
                (int) getResources().getDimension(R.dimen.px_4)));

        // addItems runs after setAdapter here, so the adapter is attached before it receives the
        // list.
        who_is_watching_list.setAdapter(adapter);
        adapter.addItems(items, listType);
        // The layout manager is set last. RecyclerView skips layout until it has one, so the items
        // added above are laid out only from this point.
        who_is_watching_list.setLayoutManager(linearLayoutManager);


        // View.setOnScrollChangeListener exists only from API 23, so older devices get no scroll
        // listener at all.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            who_is_watching_list.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // canScrollVertically(1) is false once the list cannot move further down,
                    // meaning the user is at the bottom.
                    if (!who_is_watching_list.canScrollVertically(1)) {
                        boolean loadMore = loadingMore;
                    }
                }
            });
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.watch_list, container, false);
        ButterKnife.bind(this, view);
        apiService = new RestClient(getContext()).getApiService();
        // May be null. The TextUtils.isEmpty checks below treat null and empty alike, and both
        // fall through to the favourite branch.
        watchType = getArguments().getString("what");
        eventTracker = FirebaseEventTracker.getInstance(getContext());
        Bundle bundle = getArguments();
        // getInt returns 0 when "pos" is absent, which selects the movies list.
        position = bundle.getInt("pos");
        if (position == 0) {
            items = bundle.getParcelableArrayList("MOVIES");
        } else if (position == 1) {
            items = bundle.getParcelableArrayList("SHOWS");
        } else if (position == 2) {
            items = bundle.getParcelableArrayList("VIDEOS");
        }

        // An empty list gets an empty-state panel. Subscribers see the plain panel with the ad
        // container hidden, and everyone else sees the panel with a banner slot that loadBannerAd
        // fills. A non-empty list gets the inline ad instead.
        if (items.size() == 0) {

            if (PreferenceHandler.getIsSubscribed(getActivity())) {
                //hide ads
                noWatchlistContainer.setVisibility(View.VISIBLE);
                adView.setVisibility(View.GONE);
            } else {
                //show ads

                noWatchlistContainerWithBannerAds.setVisibility(View.VISIBLE);
                loadBannerAd();


            }

        } else {
            //show ads
            loadInlineAd();


        }


        // Each branch below runs setupRecyclerView once listType is set, even for an empty list, so
        // the grid and adapter always exist for later deletes and resets.


        if (!TextUtils.isEmpty(watchType) && watchType.equalsIgnoreCase("watchlater")) {

            // Matching ignores case, so "WatchLater" also lands here and uses the fixed list type
            // plus the empty-folder message.
            listType = "watchlater";
            setupRecyclerView();
            watchDescrText.setVisibility(View.VISIBLE);
            favDescrText.setVisibility(View.GONE);
            playlistText.setVisibility(View.GONE);
            watchDescrText.setText("Seems like you have not added any \n content to the folder yet");
        } else if (!TextUtils.isEmpty(watchType) && watchType.equalsIgnoreCase("Playlist")) {
            // For a playlist, the header shows the passed title and the playlist id becomes
            // listType. The adapter is therefore keyed by that id, not by a fixed name.
            title = getArguments().getString("title");
            watch_tittle.setText(title);
            watch_tittle.setVisibility(View.VISIBLE);
            listType = getArguments().getString("playlistId");
            setupRecyclerView();
            // This must follow setupRecyclerView, because the adapter only exists once that call
            // returns.
            adapter.setRemovable(false);
            watchDescrText.setVisibility(View.GONE);
            favDescrText.setVisibility(View.GONE);
            playlistText.setVisibility(View.VISIBLE);
        } else {
            // Any other "what", including null or empty, is treated as the favourites list.
            listType = "favourite";
            setupRecyclerView();
            watchDescrText.setVisibility(View.GONE);
            favDescrText.setVisibility(View.VISIBLE);
            playlistText.setVisibility(View.GONE);
        }

        // Both empty-state panels carry a browse button, and each opens MainActivity with the same
        // intent and flags. A change to that intent has to be made in both listeners.
        browseShemaroo.setOnClickListener(view1 -> {

            Intent browseIntent = new Intent(getActivity(), MainActivity.class);
            browseIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(browseIntent);


        });

        browse_shemaroo_ads.setOnClickListener(view1 -> {

            Intent browseIntent = new Intent(getActivity(), MainActivity.class);
            browseIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(browseIntent);


        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    public void onReady() {
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        pendingReset = 0;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onReady();

    }

    /**
     * Replaces the adapter with an empty one for the same listType and does not call addItems, so
     * the grid shows nothing until items are added to the new adapter. The layout manager and
     * decoration from setupRecyclerView stay in place. onCreateView must have run first, since
     * listType and the bound view both come from it.
     */
    public void resetAdapter() {
        adapter = new WatchHistoryAdapter(getActivity(), deleteListener, listType);
        who_is_watching_list.setAdapter(adapter);
        pendingReset = 0;
    }

    public void setListener(Listener listener) {

        this.listener = listener;
    }



    /**
     * Fills the adsView container shown with a non-empty list. This happens only when the user is
     * not subscribed, banner ads are enabled in preferences and the show-page ad unit is flagged
     * available. Otherwise the container keeps its layout visibility, except that subscribers have
     * it hidden.
     */
    public void loadInlineAd() {
        if (PreferenceHandler.getIsSubscribed(getActivity())) {
            adView.setVisibility(View.GONE);
        } else {
            if (PreferenceHandler.getBannerAdsFlag(getActivity())) {
                // The stored show-page ad size is read twice, element 0 as the width and element 1
                // as the height, so that list needs at least two entries.
                int showPageWhight = PreferenceHandler.getShowPageAdSize(MyApplication.getInstance()).get(0);
                int showPageWallHeight = PreferenceHandler.getShowPageAdSize(MyApplication.getInstance()).get(1);
                if (Constants.AndroidAdsDetailsInfo.showPageAdAvailable) {
                    adView.setVisibility(View.VISIBLE);

                    // A new ad view is created and added to the container on each call, using the
                    // same unit id as loadBannerAd.
                    AdManagerAdView adView1 = new AdManagerAdView(getActivity());
                    adView1.setAdSizes(new AdSize(showPageWhight, showPageWallHeight));
                    adView1.setAdUnitId(Constants.AndroidAdsDetailsInfo.showPageAdUnitId);
                    adView.addView(adView1);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView1.loadAd(adRequest);
                    adView1.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClicked() {
                            // Code to be executed when the user clicks on an ad.
                            Log.d("AdView", "Ad clicked");
                        }

                        @Override
                        public void onAdClosed() {
                            // Code to be executed when the user is about to return to the app after tapping on an ad.
                            Log.d("AdView", "Ad closed");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Log the error code and message
                            Log.e("AdView", "Ad failed to load: " + adError.getCode() + ", " + adError.getMessage());
                        }

                        @Override
                        public void onAdLoaded() {
                            Log.d("AdView", "Ad loaded successfully");

                            // Each successful load builds an event map with the row position and
                            // the screen name "watch list". The same map goes through
                            // Helper.getCommonEventData and then Analytics2.sendAppEvent.
                            Map<String, Object> extraAdDetails = new HashMap<>();
                            AnalyticsKeys keys = AnalyticsKeys.INSTANCE;
                            extraAdDetails.put(keys.getRowPositionKey(), Constants.ROW_POSITION);
                            extraAdDetails.put(keys.getScreenNameKey(), "watch list");
                            Helper.getCommonEventData(getActivity(), extraAdDetails);
                            Analytics2.sendAppEvent(getActivity(), extraAdDetails);
                        }

                        @Override
                        public void onAdOpened() {
                            // Code to be executed when an ad opens an overlay that covers the screen.
                            Log.d("AdView", "Ad opened");
                        }


                    });
                }
            }
        }
    }

    /**
     * Follows the same steps as loadInlineAd but fills bannerAdView inside the empty panel for
     * non-subscribers. onCreateView calls it only when the list is empty and the user is not
     * subscribed.
     */
    public void loadBannerAd() {
        if (PreferenceHandler.getIsSubscribed(getActivity())) {
            bannerAdView.setVisibility(View.GONE);
        } else {
            if (PreferenceHandler.getBannerAdsFlag(getActivity())) {
                int showPageWhight = PreferenceHandler.getShowPageAdSize(MyApplication.getInstance()).get(0);
                int showPageWallHeight = PreferenceHandler.getShowPageAdSize(MyApplication.getInstance()).get(1);
                if (Constants.AndroidAdsDetailsInfo.showPageAdAvailable) {
                    bannerAdView.setVisibility(View.VISIBLE);
                    AdManagerAdView adView1 = new AdManagerAdView(getActivity());
                    adView1.setAdSizes(new AdSize(showPageWhight, showPageWallHeight));
                    adView1.setAdUnitId(Constants.AndroidAdsDetailsInfo.showPageAdUnitId);
                    bannerAdView.addView(adView1);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView1.loadAd(adRequest);
                    adView1.setAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            // Code to be executed when the user clicks on an ad.
                            Log.d("AdView", "Ad clicked");
                        }

                        @Override
                        public void onAdClosed() {
                            // Code to be executed when the user is about to return to the app after tapping on an ad.
                            Log.d("AdView", "Ad closed");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Log the error code and message
                            Log.e("AdView", "Ad failed to load: " + adError.getCode() + ", " + adError.getMessage());
                        }

                        @Override
                        public void onAdLoaded() {
                            Log.d("AdView", "Ad loaded successfully");

                            // Sends the same event as the inline ad, so both placements report
                            // under one screen name and row position.
                            Map<String, Object> extraAdDetails = new HashMap<>();
                            AnalyticsKeys keys = AnalyticsKeys.INSTANCE;
                            extraAdDetails.put(keys.getRowPositionKey(), Constants.ROW_POSITION);
                            extraAdDetails.put(keys.getScreenNameKey(), "watch list");
                            Helper.getCommonEventData(getActivity(), extraAdDetails);
                            Analytics2.sendAppEvent(getActivity(), extraAdDetails);
                        }

                        @Override
                        public void onAdOpened() {
                            // Code to be executed when an ad opens an overlay that covers the screen.
                            Log.d("AdView", "Ad opened");
                        }


                    });
                }
            }
        }
    }

}
