/*
 * Shows a page of catalog rows. onViewCreated reads the tab title into filterType and calls
 * loadEvents, which fetches the all-events listing on a new thread and delivers it on the main
 * thread to showEvents. showEvents takes the first catalog of the response and passes its child
 * catalogs to populateHomePage. populateHomePage clears homePageItem and inflates one view per
 * child: a banner pager or a titled horizontal row. All banners share the fragment's currentPage,
 * pageCount and itemCount. A language change reruns loadEvents and rebuilds every row.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.talrovex.tv.MainActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.SpacesItemDecoration;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.CatalogListItem;
import com.talrovex.tv.model.Data;
import com.talrovex.tv.model.ListResonse;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;

import java.util.List;

import analytics2.EventLogger;

import app.adapters.BannerAdapter;
import app.adapters.CatalogRowAdapter;

import app.ui.ReceiverFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import rx.functions.Action1;

public class Liv9jaFragment extends ReceiverFragment {
    /**
     * Built in onCreateView right after ButterKnife binds the fragment, so its header views come
     * from the same root view.
     */
    private ViewHolder viewHolder;
    /**
     * Index of the visible banner page. Every banner's listener writes this one field, so with
     * several banners it holds whichever pager changed last.
     */
    int currentPage;
    /**
     * Created in onCreateView. loadEvents calls it directly, so a fetch can only start once the
     * view has been created.
     */
    ApiService apiService;
    @BindView(R.id.homePageItem)
    LinearLayout homePageItem;
    String filterType;
    private int pageOffset = 0;
    private boolean isLoading = false;
    int itemCount = 0;
    /**
     * Also sent as "fromwhere" when a row opens ListingFragment.
     */
    public static String TAG = Liv9jaFragment.class.getSimpleName();
    Handler handler = new Handler();
    private int pageCount = 0;
    int lastPosition = 0;
    int scrollPosition = 0;

    /**
     * Attaches a BannerAdapter over the catalog's children and sets the pager height from the
     * "HEIGHT" entry that Helper.get16By9Height returns for factor 1. It then resets the page
     * counters and starts tracking the visible page.
     */
    private void bindBannerItem(ViewPagerItemViewHolder viewPagerItemViewHolder, CatalogListItem catalogListItem) {
        BannerAdapter adapter = new BannerAdapter(getActivity(), catalogListItem.getCatalogListItems(), catalogListItem, true);
        viewPagerItemViewHolder.viewPager.setAdapter(adapter);
        // With clipping off, pages may draw into the side padding, which is taken from px_0 just
        // below.
        viewPagerItemViewHolder.viewPager.setClipToPadding(false);
        viewPagerItemViewHolder.viewPager.setPadding((int) getResources().getDimension(R.dimen.px_0), 0, (int) getResources().getDimension(R.dimen.px_0), 0);
        // The layout params are edited and then set back, which makes the pager apply the new
        // height.
        ViewGroup.LayoutParams lp = viewPagerItemViewHolder.viewPager.getLayoutParams();
        lp.height = (int) Helper.get16By9Height(getActivity(), 1).get("HEIGHT");
        viewPagerItemViewHolder.viewPager.setLayoutParams(lp);

        // Each banner bound overwrites pageCount and itemCount, so they hold the size of the last
        // banner catalog handled.
        this.pageCount = catalogListItem.getCatalogListItems().size();
        itemCount = pageCount;
        currentPage = 0;
        viewPagerItemViewHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
    }

    /**
     * removeAllViews runs first, so a reload such as the one after a language change replaces the
     * rows instead of stacking duplicates. Null entries and entries with a null child list are
     * skipped.
     */
    private void populateHomePage(List<CatalogListItem> catalogList) {
        try {
            homePageItem.removeAllViews();

            for (final CatalogListItem catalogListItem : catalogList) {
                if (catalogListItem != null && catalogListItem.getCatalogListItems() != null) {
                    // Only layout type t_16_9_banner, compared ignoring case, becomes a pager. Any
                    // other type, or a null type, becomes a horizontal row.
                    if (catalogListItem.getLayoutType() != null && catalogListItem.getLayoutType().equalsIgnoreCase("t_16_9_banner")) {
                        // attachToRoot false gives the view layout params from homePageItem
                        // without adding it. addView adds it after binding.
                        View homePageViewPager = LayoutInflater.from(getActivity()).inflate(R.layout.home_page_view_pager_item, homePageItem, false);
                        ViewPagerItemViewHolder viewPagerItemViewHolder = new ViewPagerItemViewHolder(homePageViewPager);
                        bindBannerItem(viewPagerItemViewHolder, catalogListItem);
                        // Any entry equal to the list's final element gets px_20 of bottom
                        // padding, so normally only the bottom row is padded.
                        if (catalogList.get(catalogList.size() - 1).equals(catalogListItem)) {
                            homePageViewPager.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.px_20));
                        }
                        homePageItem.addView(homePageViewPager);
                    } else {
                        View homePageRecyclerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_page_recycler_view_item, homePageItem, false);
                        RecyclerItemViewHolder recyclerItemViewHolder = new RecyclerItemViewHolder(homePageRecyclerView);
                        bindRecyclerItem(recyclerItemViewHolder, catalogListItem);
                        // Same bottom-padding rule as for banners, so the last row gets the
                        // padding whether it is a pager or a list.
                        if (catalogList.get(catalogList.size() - 1).equals(catalogListItem)) {
                            homePageRecyclerView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.px_20));
                        }
                        homePageItem.addView(homePageRecyclerView);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop. Rows added before it stay in place, and no later rows
            // are built.
            e.printStackTrace();
        }
    }

    /**
     * Sets up one horizontal row: the adapter, a horizontal layout manager, the title and a px_5
     * spacing decoration. It then shows or hides the list, the title and the "more" area together,
     * depending on the child count.
     */
    private void bindRecyclerItem(final RecyclerItemViewHolder recyclerItemViewHolder, final CatalogListItem catalogListItem) {
        CatalogRowAdapter rowAdapter = new CatalogRowAdapter(getActivity(), catalogListItem, recyclerItemViewHolder.recyclerViewItem);
        recyclerItemViewHolder.recyclerViewItem.setAdapter(rowAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerItemViewHolder.recyclerViewItem.setLayoutManager(linearLayoutManager);
        recyclerItemViewHolder.displayTitle.setText(catalogListItem.getDisplayTitle());
        // Each row view is freshly inflated, so the decoration is added once per RecyclerView.
        recyclerItemViewHolder.recyclerViewItem.addItemDecoration(new SpacesItemDecoration(0, 0, 0, (int) getResources().getDimension(R.dimen.px_5)));
        // Example: a catalog with zero children keeps its row in the layout but GONE, so the row
        // takes no space.
        if (catalogListItem.getCatalogListItems() != null && catalogListItem.getCatalogListItems().size() > 0) {
            recyclerItemViewHolder.recyclerViewItem.setVisibility(View.VISIBLE);
            recyclerItemViewHolder.displayTitle.setVisibility(View.VISIBLE);
            recyclerItemViewHolder.more_items.setVisibility(View.VISIBLE);
        } else {
            recyclerItemViewHolder.recyclerViewItem.setVisibility(View.GONE);
            recyclerItemViewHolder.displayTitle.setVisibility(View.GONE);
            recyclerItemViewHolder.more_items.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(catalogListItem.getHomeLink())) {
            recyclerItemViewHolder.displayTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            recyclerItemViewHolder.displayTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        recyclerItemViewHolder.more_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String displayTitle = catalogListItem.getDisplayTitle();

                // The listing opens only when filterType is non-empty, filterType is not "ALL"
                // (ignoring case), and the catalog has a home link. Example: filterType "Movies"
                // with a home link set opens ListingFragment. The same tap on the "ALL" tab does
                // nothing.
                if (!TextUtils.isEmpty(filterType) && !filterType.equalsIgnoreCase("ALL") && !TextUtils.isEmpty(catalogListItem.getHomeLink())) {
                    Fragment fragment = new ListingFragment();
                    String tag = ListingFragment.TAG;
                    Bundle bundle = new Bundle();
                    bundle.putString("displayTitle", catalogListItem.getDisplayTitle());
                    bundle.putString("homeLink", catalogListItem.getHomeLink());
                    bundle.putString("theme", catalogListItem.getTheme());
                    bundle.putString("layout_scheme", catalogListItem.getLayoutScheme());
                    bundle.putString("fromwhere", TAG);
                    fragment.setArguments(bundle);
                    Helper.addFragment(getActivity(), fragment, tag);
                }
            }
        });
        rowAdapter.notifyDataSetChanged();
    }

    /**
     * Only the first top-level catalog is used, and its children become the page rows. If data is
     * null or the list is empty, the page stays as it was.
     */
    private void showEvents(ListResonse response) {
        Data data = response.getData();
        if (data != null) {
            int currentCount = 0;
            List<CatalogListItem> items = data.getCatalogListItems();
            if (items != null) {
                // currentCount is 0 at this point, so the first test holds and only a non-empty
                // list is required.
                if (currentCount >= 0 && items.size() > 0) {
                    final CatalogListItem catalogListItem = items.get(currentCount++);
                    // If this catalog's child list is null, populateHomePage clears the container
                    // and then its loop throws. The catch logs that, leaving the page empty.
                    populateHomePage(catalogListItem.getCatalogListItems());
                }
            }
        }
    }

    @Override
    protected void onLanguageChanged() {
        // Refetches the listing and rebuilds every row, so titles follow the new language.
        loadEvents();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_liv9ja, container, false);
        ((MainActivity) getActivity()).selectNavTab("LIV9JA");
        ButterKnife.bind(this, view);
        viewHolder = new ViewHolder(view);
        apiService = new RestClient(getActivity()).getApiService();
        // Keeps this instance, with apiService and the page counters, across configuration
        // changes.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must have arguments set, because getString is called on the bundle
        // directly.
        Bundle bundle = getArguments();
        // The tab's title is the filter, so every tab but "ALL" lets a row's "more" open its listing.
        filterType = bundle.getString("displayTitle");
        loadEvents();
    }

    /**
     * Shows the progress dialog and requests "all-events" with the arguments 0 and "100". Both
     * outcomes dismiss the dialog. On success the rows are rebuilt and an analytics event is
     * logged; on error the exception is only logged.
     */
    public void loadEvents() {
        Helper.showProgressDialog(getActivity());
        Action1<ListResonse> onNext = new Action1<ListResonse>() {
            @Override
            public void call(ListResonse listResonse) {
                Helper.dismissProgressDialog();
                showEvents(listResonse);
                EventLogger eventLogger = new EventLogger(getContext());
                eventLogger.logEvent();
            }
        };

        Action1<Throwable> onError = new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, throwable.toString());
                Helper.dismissProgressDialog();
            }
        };

        // The request runs on a new thread, and results come back on the main thread because both
        // callbacks touch dialogs and views.
        apiService.getEventsScreenDetailsBasedOnHomeLink("all-events", 0, "100")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }


    /**
     * Header controls. On creation, close and the message are hidden, and back forwards to the
     * activity's back handling.
     */
    class ViewHolder {

        @BindView(R.id.back)
        AppCompatImageView back;
        @BindView(R.id.close)
        AppCompatImageView close;
        @BindView(R.id.message)
        MyTextView msg;
        @BindView(R.id.imag4)
        AppCompatImageView imag;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            close.setVisibility(View.GONE);
            msg.setVisibility(View.GONE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
    }


    /**
     * Being static, it holds no reference to the fragment. Its only field is the banner pager.
     */
    static class ViewPagerItemViewHolder {
        @BindView(R.id.myviewpager)
        LoopingViewPager viewPager;

        ViewPagerItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds one horizontal row: the title, the list and the "more" tap area that bindRecyclerItem
     * wires up.
     */
    static class RecyclerItemViewHolder {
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
}
