/*
 * Builds a scrolling home page from paged catalog rows. loadHomeScreen fetches one page for the
 * tab's homeLink off the main thread. onHomeScreenLoaded records whether at least five rows came
 * back. inflateItems then appends one view per row to homePageItem according to its layout type:
 * banner pager, EPG, continue watching, banner list, games, ad slot or a default horizontal list.
 * onViewCreated requests page 0, an EventBus Boolean event requests the next page while
 * moreItemsAvailable is set, and onResume after a pause clears every row and starts again from
 * page 0, with pageNumber, moreItemsAvailable and catalogItems shared between these calls.
 */
package com.talrovex.tv.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.asksira.loopingviewpager.LoopingViewPager;
import com.talrovex.tv.GameActivity;
import com.talrovex.tv.MyApplication;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.Utils.SpacesItemDecoration;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.model.CatalogListItem;
import com.talrovex.tv.model.Data;
import com.talrovex.tv.model.HomeScreenResponse;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.squareup.picasso.Picasso;

import analytics2.EventLogger;
import analytics2.FirebaseEventTracker;
import analytics3.Analytics2;
import analytics3.AnalyticsKeys;
import app.adapters.BannerAdapter;
import app.adapters.CatalogRowAdapter;
import app.ui.ContinueWatchingFragment;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class HomePageItemsFragment extends Fragment {
    /**
     * Used as the log tag, as the "fromwhere" argument handed to ListingFragment, and as the tag
     * of both child fragments, so EPG and continue-watching rows share one fragment tag.
     */
    public static final String TAG = HomePageItemsFragment.class.getSimpleName();
    public static String NA_VALUE ="NA";
    private MutableLiveData<Object> liveData;
    @BindView(R.id.home_page_item)
    LinearLayout homePageItem;
    @BindView(R.id.nestedScrollview)
    NestedScrollView nestedScrollview;
      /**
       * Copied from the "displayTitle" and "homeLink" arguments whenever a load starts;
       * bindRecyclerItem calls equalsIgnoreCase on displayTitle, so a default row can only be
       * bound after it has been set.
       */
      String displayTitle;
      String homeLink;
    /**
     * Index of the next page to request: reset to 0 before a full reload and raised by one only
     * after a page arrives, so a failed request leaves it unchanged.
     */
    private int pageNumber;

    /**
     * Last page position reported by the banner pager's listener; bindBannerPager resets it to 0.
     */
    int currentPosition;
    /**
     * Set once a reload has run from onResume or setUserVisibleHint; afterwards setUserVisibleHint
     * no longer reloads.
     */
    private boolean hasLoaded = false;
    /**
     * Parsed from the color scheme for a row's link in bindRecyclerItem; they stay 0 until a
     * scheme is found and keep the previous row's values when the next row has none.
     */
    int gradientStartColor = 0;
    int gradientEndColor   = 0;
/**
 * True when the last page held five or more rows; onMessageEvent asks for another page only while
 * it is set, and every full reload resets it to false.
 */
private boolean moreItemsAvailable = false;
private boolean pendingFlag = true;
    /**
     * Raised in onPause so the next onResume rebuilds the page from scratch.
     */
    private boolean isPaused = false;
    private HomePageListener listener;
    /**
     * itemCount and totalItems both receive the banner pager's row count in bindBannerPager.
     */
    int itemCount=0;
    Handler handler = new Handler();
ApiService apiService;
/**
 * Rows of the page being inflated: onHomeScreenLoaded adds them and inflateItems empties the list
 * in its finally block, so between pages it is empty.
 */
private List<CatalogListItem> catalogItems;
    private int totalItems =0;
    /**
     * Hold the most recent ad containers found in inflateItems; each new ad row of the same kind
     * replaces the reference.
     */
    LinearLayout bannerAdContainer, rectangleAdContainer;
    private FirebaseEventTracker analyticsHelper;
    /**
     * Taken in onCreateView; inflateItems measures the first render of the process from it.
     */
    private long startTime;
    /**
     * Created for the first continue-watching row and then reused; later passes only move
     * continueWatchingView into homePageItem.
     */
    private ContinueWatchingFragment continueWatchingFragment;

    public interface HomePageListener {
    }

    /**
     * Each holder binds its fields from one inflated row view in its constructor. The games holder
     * reads the same three ids as this one, while the banner-list holder has a background image
     * and no more-items container.
     */
    static  class RecyclerItemViewHolder {
        @BindView(R.id.display_title)
        GradientTextView displayTitle;
        @BindView(R.id.recyclerViewItem)
        RecyclerView recyclerViewItem;
        @BindView(R.id.moreitems)
        RelativeLayout more_items;

        RecyclerItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    static  class GamesItemViewHolder {
        @BindView(R.id.display_title)
        GradientTextView displayTitle;
        @BindView(R.id.recyclerViewItem)
        RecyclerView gamesRecyclerview;
        @BindView(R.id.moreitems)
        RelativeLayout more_items;

        GamesItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * indicatorLayout holds the dots that bindBannerPager creates and updateIndicators resizes as
     * pages change.
     */
    static class ViewPagerItemViewHolder {
        @BindView(R.id.myviewpager)
        LoopingViewPager viewPager;
        @BindView(R.id.indicatorLayout)
        LinearLayout indicatorLayout;

        ViewPagerItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }    static class BannerItemViewHolder {
        @BindView(R.id.itemRv)
        RecyclerView itemRv;
        @BindView(R.id.display_title)
        GradientTextView displayTitle;
        @BindView(R.id.backgroundImg)
        ImageView backgroundImg;

        BannerItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private View continueWatchingView;

    /**
     * Fills a games row with a horizontal CatalogRowAdapter over the row and its title. Its
     * more-items button opens GameActivity with the games URL kept in preferences, not a listing
     * of this row.
     */
    private void bindGamesItem(GamesItemViewHolder holder,CatalogListItem item) {

        RecyclerView.Adapter adapter = new CatalogRowAdapter(getActivity(),item,holder.gamesRecyclerview);
        holder.gamesRecyclerview.setAdapter(adapter);

        LinearLayoutManager _linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);

        holder.gamesRecyclerview.setLayoutManager(_linearLayoutManager);

        holder.displayTitle.setText(item.getDisplayTitle());
        holder.more_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("games_url", PreferenceHandler.getRumbleUrl(MyApplication.getInstance()));
                startActivity(intent);

            }
        });

        adapter.notifyDataSetChanged();
    }

    /**
     * Fills a banner-list row like a default row but without scheme colors, spacing, visibility
     * rules or a more-items button, and loads the row's Android thumbnail as the background.
     */
    private void bindBannerItem(BannerItemViewHolder holder,CatalogListItem item) {
        LinearLayoutManager _linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        RecyclerView.Adapter adapter = new CatalogRowAdapter(getActivity(),item,holder.itemRv);
        holder.itemRv.setAdapter(adapter);

        holder.itemRv.setLayoutManager(_linearLayoutManager);
        holder.displayTitle.setText(item.getDisplayTitle());
        // When either the background image or its thumbnails is null, no request is made and
        // backgroundImg stays as inflated; otherwise the 16x9 placeholder shows until the image
        // loads.
        if (item.getBackground_image()!=null){
            if (item.getBackground_image().getThumbnails()!=null){
                    Picasso.get().load(item.getBackground_image().getThumbnails().getAndroid()).placeholder(R.drawable.placeholder_16x9).into(holder.backgroundImg);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Fills a default row: horizontal list, title, optional scheme colors, spacing, visibility,
     * and the more-items action that opens the row's listing.
     */
    private void bindRecyclerItem(RecyclerItemViewHolder holder, CatalogListItem item) {
        RecyclerView.Adapter adapter = new CatalogRowAdapter(getActivity(),item,holder.recyclerViewItem);
        holder.recyclerViewItem.setAdapter(adapter);

        LinearLayoutManager _linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);

        holder.recyclerViewItem.setLayoutManager(_linearLayoutManager);

        // On the ALL tab the scheme key comes from each row's own homeLink; on any other tab every
        // row uses the fragment's homeLink. Dashes become underscores first, so "kids-movies"
        // looks up "kids_movies", and a "#" is put before the stored hex strings for
        // Color.parseColor.
        if(displayTitle.equalsIgnoreCase("ALL")){
            if (item.getHomeLink() != null && Constants.getSchemeColor(item.getHomeLink().replace('-','_')) != null)
            {gradientStartColor = Color.parseColor("#"+Constants.getSchemeColor(item.getHomeLink().replace('-','_')).getStartColor());
                gradientEndColor = Color.parseColor("#"+Constants.getSchemeColor(item.getHomeLink().replace('-','_')).getEndColor());}
                holder.displayTitle.setText(item.getDisplayTitle());
        }else{

            if (Constants.getSchemeColor(homeLink.replace('-','_')) != null)
            {gradientStartColor = Color.parseColor("#"+Constants.getSchemeColor(homeLink.replace('-','_')).getStartColor());
                gradientEndColor = Color.parseColor("#"+Constants.getSchemeColor(homeLink.replace('-','_')).getEndColor());
                holder.displayTitle.setText(item.getDisplayTitle());
            }else
                {  holder.displayTitle.setText(item.getDisplayTitle());
                }

        }

        // Adds a SpacesItemDecoration whose only nonzero spacing is px_10; the list comes from a
        // freshly inflated view, so it carries one decoration.
        holder.recyclerViewItem.addItemDecoration(new SpacesItemDecoration(0, 0, 0, (int) getResources().getDimension(
                R.dimen.px_10)));

        // A row with no child items hides its list and title.
        if (item!=null && item.getCatalogListItems()==null || item.getCatalogListItems().size()<=0)
                   { holder.recyclerViewItem.setVisibility(View.GONE);
            holder.displayTitle.setVisibility(View.GONE);
        }else{
            holder.recyclerViewItem.setVisibility(View.VISIBLE);
            holder.displayTitle.setVisibility(View.VISIBLE);
        }

        // homeLink sets the more-items button first, and the child count below then overrides that
        // choice.
        if (TextUtils.isEmpty(item.getHomeLink())) {
            holder.displayTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.more_items.setVisibility(View.GONE);
        } else {
            holder.displayTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.more_items.setVisibility(View.VISIBLE);
        }

        // Fewer than five children hides the button and five or more shows it, even with an empty
        // homeLink: 3 children hide it, 7 show it. With a null child list the homeLink choice
        // stands.
        if (item.getCatalogListItems() !=null){
            if (item.getCatalogListItems().size()<5){
                holder.more_items.setVisibility(View.GONE);
            }else {
                holder.more_items.setVisibility(View.VISIBLE);
            }           }


        // The listing opens only when this tab has a title and the row has a homeLink; the row's
        // title, link, theme and layout scheme travel to ListingFragment as arguments.
        holder.more_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 String txt = item.getDisplayTitle();
                Log.d(TAG, "getHome: "+item.getHomeLink());
                 String home_link = item.getHomeLink();

                if (!TextUtils.isEmpty(displayTitle) && !TextUtils.isEmpty(item.getHomeLink())) {

                    Fragment fragment = new ListingFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("displayTitle", item.getDisplayTitle());
                    bundle.putString("homeLink", item.getHomeLink());
                    bundle.putString("theme",item.getTheme());
                    bundle.putString("layout_scheme",item.getLayoutScheme());
                    bundle.putString("fromwhere",TAG);
                    fragment.setArguments(bundle);

                    Helper.addFragment(getActivity(), fragment, ListingFragment.TAG);

                }

            }
        });

        adapter.notifyDataSetChanged();
    }

    /**
     * Checks the ad container once after 500 ms and again on every scroll of its view tree; the
     * scroll listener keeps its own flag, so it logs at most one impression.
     */
    private void observeAdImpression(View view) {
        view.postDelayed(() -> checkAndLogImpression(view), 500L);

        view.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            private boolean impressionLogged = false;

            @Override
            public void onScrollChanged() {
                if (isMostlyVisible(view) && !impressionLogged) {
                    impressionLogged = true;
                    logAdImpression(view);
                }
            }
        });
    }
    /**
     * Highlights the dot for activeIndex and shrinks the rest, visiting children 1 to size because
     * child 0 is the hidden first dot. With size 3 and activeIndex 2, child 2 becomes a px_12 by
     * px_6 selected dot, and children 1 and 3 become px_6 squares.
     */
    private void updateIndicators( ViewPagerItemViewHolder holder,int activeIndex, int size)
    {
        for (int i = 1; i <= size; i++) {
            try {
                View dot = holder.indicatorLayout.getChildAt(i);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dot.getLayoutParams();
                if (i == activeIndex) {
                    dot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selected_dot));
                    lp.width = (int) FacebookSdk.getApplicationContext().getResources().getDimension(R.dimen.px_12);
                    lp.height = (int) FacebookSdk.getApplicationContext().getResources().getDimension(R.dimen.px_6);

                } else {
                    dot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unselected_dot));
                    lp.width = (int) FacebookSdk.getApplicationContext().getResources().getDimension(R.dimen.px_6);
                    lp.height = (int) FacebookSdk.getApplicationContext().getResources().getDimension(R.dimen.px_6);

                }
                dot.setLayoutParams(lp);

            } catch (Exception e) {
                // Any failure, such as a missing child or layout params of another type, is logged
                // and stops the loop, leaving the later dots unchanged.
                e.printStackTrace();
                Log.e("attachviewpager", "error" + e.getLocalizedMessage());
                break;
            }
        }
    }

    /**
     * Records whether another page is worth asking for and hands the rows to inflateItems. A page
     * of 10 rows sets moreItemsAvailable and a page of 4 clears it; a response whose data is null
     * changes nothing.
     */
    private void onHomeScreenLoaded (HomeScreenResponse r){

        Data data = r.getData();

        if (data!=null){
            List<CatalogListItem> homeItems = data.getCatalogListItems();

            if (homeItems.size()>=5){
                moreItemsAvailable = true;
            }else{
                moreItemsAvailable = false;
            }

            if (homeItems.size()>=0) {
                catalogItems.addAll(homeItems);
                inflateItems(homeItems);
            }
               }
    }

    /**
     * Sets up a looping 16:9 banner carousel: adapter, height, one dot per banner plus a hidden
     * first dot, and a page listener that moves the highlight.
     */
    private void bindBannerPager(ViewPagerItemViewHolder holder,CatalogListItem item) {

        LoopingPagerAdapter<CatalogListItem> adapter = new BannerAdapter(getActivity(),item.getCatalogListItems(), item,true);

        // Only the first bind installs an adapter; a pager that already has one keeps it.
        if (holder.viewPager.getAdapter() == null) {
            holder.viewPager.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();
        }
        holder.viewPager.setClipToPadding(false);

        holder.viewPager.setPadding((int) getResources().
                getDimension(R.dimen.px_0), 0, (int)getResources().
                getDimension(R.dimen.px_0), 0);
        ViewGroup.LayoutParams params = holder.viewPager.getLayoutParams();
        // The height is the "HEIGHT" entry of the map Helper.get16By9Height returns, unboxed as an
        // Integer, so that entry must be present.
        params.height = (Integer)   Helper.get16By9Height(getActivity(), 1).get("HEIGHT");


        holder.viewPager.setLayoutParams(params);

        holder.indicatorLayout.removeAllViews();

        // The loop runs size + 1 times: with 3 banners it adds 4 unselected 16 by 16 pixel dots
        // with px_2 side margins. Child 0 is hidden next, and children 1 to 3 line up with the
        // indices updateIndicators visits.
        for (int i = 0; i <= item.getCatalogListItems().size(); i++) {
            View view = new View(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(16, 16);
            layoutParams.setMargins((int) FacebookSdk.getApplicationContext().getResources().getDimension(R.dimen.px_2),0
                    ,(int) FacebookSdk.getApplicationContext().getResources().getDimension(R.dimen.px_2) ,0);
            view.setLayoutParams(layoutParams);
            view.setBackground(ContextCompat.getDrawable(
                    getContext(),
                    R.drawable.unselected_dot
            ));
            holder.indicatorLayout.addView(view);
        }
        holder.indicatorLayout.getChildAt(0).setVisibility(View.GONE); // the first dot stays hidden
        itemCount = totalItems = item.getCatalogListItems().size();
        currentPosition = 0;
        // Each call adds a listener; onPageSelected redraws the dots using the pager's own
        // indicator count as the size.
        holder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateIndicators(holder,position, holder.viewPager.getIndicatorCount());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    /**
     * Appends one view per row, in order, to homePageItem, choosing the layout from the row's
     * layout type. Earlier views are kept, so a later page lands below the previous one.
     */
    private void inflateItems(List<CatalogListItem> catalogListItems) {

        try {

            Log.d(TAG, "inflateItems: "+catalogListItems.size());
            for (CatalogListItem item :catalogListItems) {
                if (item == null) continue;

                // Ad rows are dropped for subscribers. Otherwise the view is added only when the
                // banner ads preference and Constants.AndroidAdsDetailsInfo.homePageAdAvailable
                // are both on; the ad view is created in code, loaded with a plain AdRequest and
                // watched for impressions.
                if (item.getLayoutType()!=null && item.getLayoutType().equalsIgnoreCase("t_banner_ads")){
                    if(PreferenceHandler.getIsSubscribed(getActivity())){
                        continue;
                    }
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_page_banner_ad_layout, homePageItem, false);
                    if (PreferenceHandler.getBannerAdsFlag(getActivity())&&  Constants.AndroidAdsDetailsInfo.homePageAdAvailable){
                        bannerAdContainer = view.findViewById(R.id.banneradView);
                        AdManagerAdView mAdView = new AdManagerAdView(getActivity());
                        mAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
                        mAdView.setAdUnitId(PreferenceHandler.getHomePageAdUnitID(MyApplication.getInstance()));
                        bannerAdContainer.addView(mAdView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mAdView.loadAd(adRequest);
                        observeAdImpression(bannerAdContainer);
                        homePageItem.addView(view);
                    }
                }else if (item.getLayoutType()!=null && item.getLayoutType().equalsIgnoreCase("t_banner_ads_rectangle")){
                  if(PreferenceHandler.getIsSubscribed(getActivity())){
                      continue;
                  }
                  // The rectangle ad row uses its own layout, container and ad unit, and requests
                  // AdSize.BANNER.
                  View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_page_rectangle_ad_layout, homePageItem, false);

                  if (PreferenceHandler.getBannerAdsFlag(getActivity())&&  Constants.AndroidAdsDetailsInfo.homePageAdAvailable){
                      rectangleAdContainer = view.findViewById(R.id.rectangleadView);
                      AdManagerAdView mAdView = new AdManagerAdView(getActivity());
                      mAdView.setAdSizes(AdSize.BANNER);
                      mAdView.setAdUnitId(PreferenceHandler.getHomeRectanglePageAdUnitID(MyApplication.getInstance()));
                      rectangleAdContainer.addView(mAdView);
                      AdRequest adRequest = new AdRequest.Builder().build();
                      mAdView.loadAd(adRequest);
                      observeAdImpression(rectangleAdContainer);
                      homePageItem.addView(view);
                  }
                  }


                // Past this point a row is kept when it has child items, has no layout type, or is
                // a continue-watching row; any other empty row is skipped.
                if (!(item.getCatalogListItems() != null && item.getCatalogListItems().size() != 0
                        || item.getLayoutType() == null || item.getLayoutType().equalsIgnoreCase("t_continue_watching"))) {
                    continue;
                }




               if (item.getLayoutType() != null && item.getLayoutType().equalsIgnoreCase("t_16_9_banner")) {

                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_page_view_pager_item, homePageItem, false);
                    ViewPagerItemViewHolder viewPagerItemViewHolder = new ViewPagerItemViewHolder(view);
                    if (item.getCatalogListItems().size() == 0)
                        return;

                        bindBannerPager(viewPagerItemViewHolder,item);

                    // The page's last row, matched with equals against the final list element,
                    // gets px_20 bottom padding.
                    if ( (catalogListItems.get((catalogListItems.size()-1))).equals(item)){
                        view.setPadding(0,0,0, (int) getResources().
                                getDimension(R.dimen.px_20));
                    }
                    homePageItem.addView(view);
                }
                else if (item.getLayoutType() != null && item.getLayoutType().equalsIgnoreCase("t_16_9_epg")) {
                    // The view is added to homePageItem before the transaction so the renamed
                    // container is already in the hierarchy when replace runs. The child back
                    // stack is popped first, and the fragment gets the whole row as "myItems".
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_epg, homePageItem, false);
                    // Its own container id: the continue-watching row's container is R.id.myFragment too
                    View epgContainer = view.findViewById(R.id.myFragment);
                    epgContainer.setId(View.generateViewId());
                    homePageItem.addView(view);

                    EpgListFragment epgListFragment = new EpgListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("myItems", item);
                    epgListFragment.setArguments(bundle);
                    FragmentManager fragmentManager = getChildFragmentManager();
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(epgContainer.getId(),
                            epgListFragment, TAG);
                    fragmentTransaction.commit();
                    homePageItem.requestLayout();
                }else if (item.getLayoutType() != null && item.getLayoutType().equalsIgnoreCase("t_continue_watching")) {
                    // The first such row creates the fragment and its container.
                    // commitAllowingStateLoss lets the transaction run even after state was saved,
                    // and an IllegalStateException only skips this row.
                    if (continueWatchingFragment == null) {
                        try {
                            continueWatchingView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_epg, homePageItem, false);
                        continueWatchingFragment = ContinueWatchingFragment.getInstance(getActivity());
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("myItems", item);
                        continueWatchingFragment.setArguments(bundle);
                        FragmentManager fragmentManager = getChildFragmentManager();
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(continueWatchingView.findViewById(R.id.myFragment).getId(),
                                continueWatchingFragment, TAG);
                        fragmentTransaction.commitAllowingStateLoss();
                        homePageItem.addView(continueWatchingView);
                        homePageItem.requestLayout();
                        ContinueWatchingFragment.reloadOrHide(PreferenceHandler.isLoggedIn(getActivity()));
                       } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }else{
                        // On later passes the same view is first removed from its current parent,
                        // since a view can have only one parent and addView would otherwise throw.
                        if (continueWatchingView.getParent() != null) {
                            ((ViewGroup) continueWatchingView.getParent()).removeView(continueWatchingView);
                        }
                        homePageItem.addView(continueWatchingView);
                        homePageItem.requestLayout();
                    }
                    } else if (item.getLayoutType() != null && item.getLayoutType().equalsIgnoreCase("t_16_9_banner_list")) {

                    // Banner-list rows get their own layout, and bindBannerItem fills them.
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_page_new_layout, homePageItem, false);

                    BannerItemViewHolder bannerItemViewHolder = new BannerItemViewHolder(view);
                    bindBannerItem(bannerItemViewHolder,item);
                    homePageItem.addView(view);

                }else if (item.getLayoutType() != null && item.getLayoutType().equalsIgnoreCase("t_games_widget")){

                    // Games rows use the games background layout and bindGamesItem.
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.games_background_image_layout, homePageItem, false);
                    GamesItemViewHolder gamesItemViewHolder = new GamesItemViewHolder(view);
                    bindGamesItem(gamesItemViewHolder,item);
                    homePageItem.addView(view);

                }else {
                    // Every other layout type, including a null one, becomes a default horizontal
                    // row, and the page's last row gets px_12 bottom padding.
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_page_recycler_view_item, homePageItem, false);
                    RecyclerItemViewHolder recyclerItemViewHolder = new RecyclerItemViewHolder(view);
                    bindRecyclerItem(recyclerItemViewHolder,item);
                    if ( (catalogListItems.get((catalogListItems.size()-1))).equals(item)){
                        view.setPadding(0,0,0, (int) getResources().
                                getDimension(R.dimen.px_12));
                    }
                    homePageItem.addView(view);
                }

            }
                // Startup time is sent once per process. The first render to get here reports
                // whole seconds since onCreateView, so 4,700 ms gives 4; then
                // Constants.IS_APP_LAUNCHED is set.
                if (!Constants.IS_APP_LAUNCHED) {

                    int timeTaken = (int) (SystemClock.elapsedRealtime() - startTime) / 1000;
                    Log.d(TAG, "UI Load Time: " + timeTaken  +" seconds");

                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("startup_time", timeTaken);
                        eventData.put(AnalyticsKeys.INSTANCE.getSourceKey(), Constants.APP_SOURCE);
                        Helper.getCommonEventData(getActivity(), eventData);
                        Analytics2.sendAdBreakEnd(getContext(), eventData);

                        Constants.IS_APP_LAUNCHED=true;
                    }


        }catch (Exception e){
            // An exception stops the remaining rows of this page and is printed, and the finally
            // block still empties catalogItems.
            e.printStackTrace();
        }finally {
            catalogItems.clear();
        }
    }

    /**
     * A view counts as mostly visible when it is shown and at least half its height is on screen.
     * The half uses integer division, so a 101 px view needs 50 visible px.
     */
    private boolean isMostlyVisible(View view) {
        if (view == null || !view.isShown()) return false;

        Rect rect = new Rect();
        boolean isVisible = view.getGlobalVisibleRect(rect);

        int visibleHeight = rect.height();
        int viewHeight = view.getHeight();

        return isVisible && visibleHeight >= viewHeight / 2;
    }

    private void checkAndLogImpression(View view) {
        if (isMostlyVisible(view)) {
            logAdImpression(view);
        }
    }
    /**
     * Sends an app event carrying the row position and source from Constants plus the common event
     * fields.
     */
    private void logAdImpression(View view) {
        view.getViewTreeObserver().removeOnScrollChangedListener(null);
        Map<String, Object> eventData = new HashMap<>();
        eventData.put(AnalyticsKeys.INSTANCE.getRowPositionKey(), Constants.ROW_POSITION);
        eventData.put(AnalyticsKeys.INSTANCE.getSourceKey(), Constants.SOURCE);
        Helper.getCommonEventData(getActivity(), eventData);
        Analytics2.sendAppEvent(getActivity(), eventData);
        Log.d(TAG, "Ad Impression Logged for View: " + view.getId());
    }

    /**
     * Shows a progress dialog and requests the given link at the current pageNumber on a new
     * thread; results and errors are delivered on the main thread.
     */
    public void loadHomeScreen(String seriesLink){
       Log.d("linkIs",seriesLink);
        Helper.showProgressDialog(getActivity());
        apiService.getHomeScreenDetailsBasedOnHomeLink(seriesLink, "true", 10, pageNumber,10).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HomeScreenResponse>() {
                    @Override
                    public void call(HomeScreenResponse response) {
                        // pageNumber moves on before the rows are inflated, so the next request
                        // asks for the following page.
                        Helper.dismissProgressDialog();
                        pageNumber++;
                        onHomeScreenLoaded(response);
                        new EventLogger(getContext()).logEvent();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // On failure the dialog is dismissed and the error logged; pageNumber
                        // stays the same, so the next load retries the same page.
                        Log.e(TAG, error.toString());
                        Helper.dismissProgressDialog();
                     }


                });
    }

     @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds homePageItem and nestedScrollview, builds the API service and the row list, and
        // starts the load timer. Every load path uses apiService and catalogItems, so none may run
        // before this.
        View root = inflater.inflate(R.layout.home_page_item, container, false);
        ButterKnife.bind(this, root);
        RestClient restClient = new RestClient(getActivity());

         analyticsHelper = FirebaseEventTracker.getInstance(getContext());
        apiService = restClient.getApiService();
        liveData = new MutableLiveData<>();
        catalogItems = new ArrayList<>();
        startTime = SystemClock.elapsedRealtime();

            return root;
    }
    public void setListener(HomePageItemsFragment.HomePageListener listener) {
        this.listener = listener;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }

    /**
     * Any Boolean posted on EventBus asks for the next page while moreItemsAvailable is set,
     * whatever its value. The tab arguments are read again first and must exist, and both title
     * branches make the same call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Boolean event) {

        Bundle bundle = this.getArguments();
        displayTitle = bundle.getString("displayTitle");
        homeLink = bundle.getString("homeLink");
        if (moreItemsAvailable) {

            if (!TextUtils.isEmpty(displayTitle) && displayTitle.equalsIgnoreCase("kids_profile")) {

                loadHomeScreen(homeLink);


            } else {

                loadHomeScreen(homeLink);

                if (!TextUtils.isEmpty(displayTitle)){
                    if (displayTitle.equalsIgnoreCase("ALL")){
                    }
                }

            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();

        isPaused = true;

      }

    /**
     * After a pause the whole page is rebuilt: rows and views are cleared, paging restarts at 0,
     * and a load runs only when both the title and the link arguments are present. A resume with
     * no earlier pause does nothing, since onViewCreated has already loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
           if (isPaused) {
            pageNumber = 0;
catalogItems.clear();
               homePageItem.removeAllViews();
               moreItemsAvailable = false;
               Bundle bundle = this.getArguments();

               if (bundle != null) {
                   displayTitle = bundle.getString("displayTitle");
                   homeLink = bundle.getString("homeLink");
                   if (!TextUtils.isEmpty(displayTitle) && !TextUtils.isEmpty(homeLink)) {
                       loadHomeScreen(homeLink);
                   }
               }
               hasLoaded = true;

               isPaused = false;

        }

      }


    /**
     * The guard is needed because EventBus throws when the same subscriber registers twice; onStop
     * unregisters, so events arrive only while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

     }

    @Override
    public void onStop() {
        super.onStop();


        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads page 0 from the arguments. The kids_profile tab returns straight after, so it never
     * shows the popups below.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = this.getArguments();

        if (bundle != null) {
            displayTitle = bundle.getString("displayTitle");
            homeLink = bundle.getString("homeLink");
            Log.d(TAG, "onViewCreated: "+displayTitle +"          " + homeLink);
            if (!TextUtils.isEmpty(displayTitle) && displayTitle.equalsIgnoreCase("kids_profile")) {

                loadHomeScreen(homeLink);
                return;
            }else{
                if (!TextUtils.isEmpty(homeLink)) {
                    loadHomeScreen(homeLink);
                }
            }
        }

        // festive offer popup
        if (!Constants.IS_FESTIVE_OFFER_SHOWN){
        // The festive offer shows at most once per process. It needs no popup showing, region IN
        // and the offer flag set; mobile devices use the phone image URL and other devices the
        // tablet one, and nothing shows while that URL is null.
        if (!Helper.isFestiveOfferPopupShowing){

            if(( PreferenceHandler.getRegion(getActivity())).equalsIgnoreCase("IN")) {
                if (PreferenceHandler.getFestiveOfferFlag(MyApplication.getInstance())) {

                    if (Helper.getDeviceType().equalsIgnoreCase("android_mobile")) {

                          if (PreferenceHandler.getFestiveOfferImageUrl(getActivity()) != null) {

                              Helper.showFestiveOfferPopUp(getActivity(),PreferenceHandler.getFestiveOfferImageUrl(getActivity()),apiService);
                            Constants.IS_FESTIVE_OFFER_SHOWN=true;
                        }
                         } else {

                        if (PreferenceHandler.getFestiveOfferImageUrlForTab(getActivity()) != null) {
                             Helper.showFestiveOfferPopUp(getActivity(),PreferenceHandler.getFestiveOfferImageUrlForTab(getActivity()),apiService);
                            Constants.IS_FESTIVE_OFFER_SHOWN=true;
                        }
                         }

                        }
                    }

        }
        }
        // The GDPR dialog opens on the activity's fragment manager when none is showing, the
        // calling-code preference is not IN, a message exists and the GDPR flag is unset.
        // Helper.isGdprShowing then blocks a second one.
        if (!Helper.isGdprShowing){
                if (!(PreferenceHandler.getCallingCode2(getActivity())).equalsIgnoreCase("IN")) {
                    if (!TextUtils.isEmpty(PreferenceHandler.getgdprmessage(getContext()))) {
                        if (!PreferenceHandler.getGDPRflag(getActivity())) {
                              GDPRFragment gdpr_dialog = new GDPRFragment();
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("email_id", "msg");
                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            gdpr_dialog.setArguments(bundle1);
                             gdpr_dialog.show(ft, "dialog");
                            Helper.isGdprShowing = true;
                            Constants.IS_FROM_LOGIN_EMAIL = false;
                        }
                    }
                }
            }


        }



     /**
      * The first time the fragment is both visible and hinted visible, the page is rebuilt from
      * page 0. isVisible() is false until the view exists, so homePageItem is already bound when
      * it is cleared. A load runs only with a non-empty title argument, and once hasLoaded is set,
      * here or in onResume, this branch never runs again.
      */
     @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(true);

        if (isVisible() && isVisibleToUser && !hasLoaded) {

            pageNumber = 0;
            catalogItems.clear();
            homePageItem.removeAllViews();

            moreItemsAvailable = false;

            Bundle bundle = this.getArguments();
            if (bundle != null) {
                displayTitle = bundle.getString("displayTitle");
                homeLink = bundle.getString("homeLink");
                if (!TextUtils.isEmpty(displayTitle)) {

                    loadHomeScreen(homeLink);
                }
            }
            hasLoaded = true;

        }
    }

}
