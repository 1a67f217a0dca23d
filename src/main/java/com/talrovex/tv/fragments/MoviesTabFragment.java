/*
 * Loads the movie catalogue for the movies tab with one API request and builds the screen from it
 * as a vertical stack of rows in homePageItem. onCreateView inflates the layout and creates the
 * ApiService. onViewCreated marks the MOVIES nav tab and calls loadMovies, which also runs again
 * on a language change. renderResponse flattens the nested catalogue lists and passes them to
 * renderCatalogRows. That method inflates either a banner pager row or a horizontal list row for
 * each entry and hands it to bindViewPagerItem or bindRecyclerItem, using the small static holder
 * classes to bind each row's views.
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
import com.talrovex.tv.model.CatalogListItem;
import com.talrovex.tv.model.Data;
import com.talrovex.tv.model.ListResonse;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;

import java.util.ArrayList;
import java.util.List;

import app.adapters.BannerAdapter;
import app.adapters.CatalogRowAdapter;
import analytics2.EventLogger;
import app.ui.ReceiverFragment;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MoviesTabFragment extends ReceiverFragment {

    /**
     * Serves both as the log tag and as the fromwhere value passed to ListingFragment.
     */
    public static String tag = MoviesTabFragment.class.getSimpleName();
    /**
     * Created in onCreateView; loadMovies dereferences it, so a load can only start after the view
     * has been created.
     */
    ApiService apiService;
    /**
     * Container that every catalogue row is added to. renderCatalogRows empties it first, so a
     * reload replaces the rows instead of appending to them.
     */
    @BindView(R.id.homePageItem)
    LinearLayout homePageItem;
    /**
     * Checked by the more-items click handler; onViewCreated sets it to LiveTV, which passes that
     * handler's test of being non-empty and not ALL.
     */
    String category;

    private int pendingLoads = 0;
    private boolean isRefreshing = false;
    /**
     * Set together with lastItemCount to the banner row's child count in bindViewPagerItem; when
     * several banner rows are bound, the last one bound wins.
     */
    int itemCount = 0;
    Handler handler = new Handler();
    private int lastItemCount = 0;
    int scrollPosition = 0;
    int bannerIndex = 0;
    /**
     * Index of the banner page in view; reset to 0 on each banner bind and updated afterwards by
     * the pager's listener.
     */
    int currentPage;


    /**
     * Sets up one banner pager: BannerAdapter gets the row's child items, the pager height comes
     * from Helper's 16:9 calculation, and a page listener keeps currentPage in step with
     * scrolling.
     */
    private void bindViewPagerItem(ViewPagerItemViewHolder viewPagerItemViewHolder, final CatalogListItem catalogListItem) {

        BannerAdapter viewPagerAdapter = new BannerAdapter(getActivity(), catalogListItem.getCatalogListItems(), catalogListItem, true);
        viewPagerItemViewHolder.viewPager.setAdapter(viewPagerAdapter);
        // Turning off clip-to-padding lets pages draw into the horizontal padding set on the next
        // line.
        viewPagerItemViewHolder.viewPager.setClipToPadding(false);
        viewPagerItemViewHolder.viewPager.setPadding((int) getResources().getDimension(R.dimen.px_0), 0, (int) getResources().getDimension(R.dimen.px_0), 0);
        ViewGroup.LayoutParams layoutParams = viewPagerItemViewHolder.viewPager.getLayoutParams();
        // Helper returns a map; only its HEIGHT entry is used, cast to Integer and unboxed, and it
        // becomes the pager's layout height.
        int height = (Integer) Helper.get16By9Height(getActivity(), 1).get("HEIGHT");
        layoutParams.height = height;
        viewPagerItemViewHolder.viewPager.setLayoutParams(layoutParams);
        itemCount = catalogListItem.getCatalogListItems().size();
        lastItemCount = catalogListItem.getCatalogListItems().size();
        currentPage = 0;

        // onPageScrolled and onPageSelected both write currentPage. During a drag it therefore
        // follows the page at the left edge before the new selection is reported.
        viewPagerItemViewHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPage = position;
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Rebuilds the whole container from catalogRows in list order, skipping entries that are null
     * or have no child list. Any exception is caught and printed, so rows added before it stay on
     * screen and the remaining rows are missing.
     */
    private void renderCatalogRows(List<CatalogListItem> catalogRows) {
        try {
            homePageItem.removeAllViews();
            for (final CatalogListItem catalogListItem : catalogRows) {
                if (catalogListItem != null && catalogListItem.getCatalogListItems() != null) {
                    // Banner rows are shown in a pager, every other row in a horizontal list
                    if (catalogListItem.getLayoutType() != null && catalogListItem.getLayoutType().equalsIgnoreCase("t_16_9_banner")) {
                        // Inflated with the container as parent but not attached, so the layout
                        // params suit homePageItem; addView attaches the row only after binding.
                        View row = LayoutInflater.from(getActivity()).inflate(R.layout.home_page_view_pager_item, homePageItem, false);
                        ViewPagerItemViewHolder viewPagerItemViewHolder = new ViewPagerItemViewHolder(row);
                        bindViewPagerItem(viewPagerItemViewHolder, catalogListItem);
                        // The row equal to the last list element gets the px_20 bottom padding,
                        // leaving space below the final row. The test uses equals, so an earlier
                        // entry equal to the last one also gets it.
                        if (catalogRows.get(catalogRows.size()-1).equals(catalogListItem)) {
                            row.setPadding(0, 0,0, (int)getResources().getDimension(R.dimen.px_20));
                        }
                        homePageItem.addView(row);
                    } else {
                        View row = LayoutInflater.from(getActivity()).inflate(R.layout.home_page_recycler_view_item, homePageItem, false);
                        RecyclerItemViewHolder recyclerItemViewHolder = new RecyclerItemViewHolder(row);
                        bindRecyclerItem(recyclerItemViewHolder, catalogListItem);
                        if (catalogRows.get(catalogRows.size()-1).equals(catalogListItem)) {
                            row.setPadding(0, 0,0, (int)getResources().getDimension(R.dimen.px_20));
                        }
                        homePageItem.addView(row);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one horizontal list row: a CatalogRowAdapter over the entry, a horizontal
     * LinearLayoutManager, the title, item spacing, and a more-items button that opens a
     * ListingFragment.
     */
    private void bindRecyclerItem(RecyclerItemViewHolder recyclerItemViewHolder, final CatalogListItem catalogListItem) {
        CatalogRowAdapter catalogRowAdapter = new CatalogRowAdapter(getActivity(), catalogListItem, recyclerItemViewHolder.recyclerViewItem);
        recyclerItemViewHolder.recyclerViewItem.setAdapter(catalogRowAdapter);
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerItemViewHolder.recyclerViewItem.setLayoutManager(categoryLayoutManager);
        recyclerItemViewHolder.displayTitle.setText(catalogListItem.getDisplayTitle());
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(0, 0, 0, (int) getResources().getDimension(R.dimen.px_5));
        recyclerItemViewHolder.recyclerViewItem.addItemDecoration(spacesItemDecoration);
        // An entry with an empty child list hides both list and title, but the row view is still
        // added to the container.
        if (catalogListItem.getCatalogListItems() != null && catalogListItem.getCatalogListItems().size() > 0) {
            recyclerItemViewHolder.recyclerViewItem.setVisibility(View.VISIBLE);
            recyclerItemViewHolder.displayTitle.setVisibility(View.VISIBLE);
        } else {
            recyclerItemViewHolder.recyclerViewItem.setVisibility(View.GONE);
            recyclerItemViewHolder.displayTitle.setVisibility(View.GONE);
        }
        // Both branches clear any compound drawables on the title; the more_items visibility set
        // here is then decided again by the item-count check that follows.
        if (TextUtils.isEmpty(catalogListItem.getHomeLink())) {
            recyclerItemViewHolder.displayTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            recyclerItemViewHolder.more_items.setVisibility(View.GONE);
        } else {
            recyclerItemViewHolder.displayTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            recyclerItemViewHolder.more_items.setVisibility(View.VISIBLE);
        }
        // With fewer than 5 items the more button is hidden, so 4 items hide it and 5 or more show
        // it. getCatalogListItems is non-null here because renderCatalogRows skips entries without
        // a list.
        if(catalogListItem.getCatalogListItems().size() <5){
            recyclerItemViewHolder.more_items.setVisibility(View.GONE);
        }
        else{
            recyclerItemViewHolder.more_items.setVisibility(View.VISIBLE);
        }
        // Opens the full listing only when category is non-empty and not ALL and the entry has a
        // homeLink; otherwise a tap does nothing. The bundle carries the title, link, theme,
        // layout scheme and this fragment's tag.
        recyclerItemViewHolder.more_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String displayTitle = catalogListItem.getDisplayTitle();
                if (!TextUtils.isEmpty(category) && !category.equalsIgnoreCase("ALL")) {
                    if (!TextUtils.isEmpty(catalogListItem.getHomeLink())) {
                        Fragment fragment = new ListingFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("displayTitle", catalogListItem.getDisplayTitle());
                        bundle.putString("homeLink", catalogListItem.getHomeLink());
                        bundle.putString("theme", catalogListItem.getTheme());
                        bundle.putString("layout_scheme", catalogListItem.getLayoutScheme());
                        bundle.putString("fromwhere",MoviesTabFragment.tag);
                        fragment.setArguments(bundle);
                        Helper.addFragment(getActivity(), fragment, ListingFragment.tag);
                    }
                }
            }
        });
        catalogRowAdapter.notifyDataSetChanged();
    }

    /**
     * A null data object renders nothing, and the child lists of all entries go together through
     * renderCatalogRows, which clears the container first.
     */
    private void renderResponse(ListResonse listResonse) {
        Data data = listResonse.getData();
        if (data != null) {
            List<CatalogListItem> catalogListItems = data.getCatalogListItems();
            if (catalogListItems != null && catalogListItems.size() >= 0) {
                List<CatalogListItem> catalogRows = new ArrayList<>();
                // Only the second level becomes rows: top-level entries produce no row themselves
                // and their child lists are concatenated in order. For example, two entries with 3
                // and 2 children give 5 rows.
                for (CatalogListItem catalogListItem : catalogListItems) {
                    if (catalogListItem.getCatalogListItems() != null) {
                        catalogRows.addAll(catalogListItem.getCatalogListItems());
                    }
                }
                renderCatalogRows(catalogRows);
            }
        }

    }


    @Override
    protected void onLanguageChanged() {
        loadMovies();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_movies_tab, container, false);
        ButterKnife.bind(this, rootView);
        RestClient restClient = new RestClient(getActivity());
        apiService = restClient.getApiService();
        // Keeps this fragment instance, and with it its fields, across activity recreation such as
        // a rotation.
        setRetainInstance(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        ((MainActivity) getActivity()).selectNavTab("MOVIES");
        loadMovies();
        // Assigned after the request starts; the click handlers read it only on a later tap, by
        // which time it already holds LiveTV.
        category = "LiveTV";
    }

    /**
     * Shows a progress dialog, requests the movie-catalog-tab home link on a new thread, and
     * handles the result on the main thread, where views may be touched. Success and error both
     * dismiss the dialog; on error the rows already shown stay as they were.
     */
    public void loadMovies() {

        Helper.showProgressDialog(getActivity());
        apiService.getMovieScreenDetailsBasedOnHomeLink("movie-catalog-tab")
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ListResonse>() {
                               @Override
                               public void call(ListResonse listResonse) {
                                   Helper.dismissProgressDialog();
                                   renderResponse(listResonse);
                                   // Logged once per delivered response, after the rows are
                                   // rebuilt.
                                   new EventLogger(getContext()).logEvent();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e(tag, throwable.toString());
                                Helper.dismissProgressDialog();
                            }
                        });
    }


    /**
     * ButterKnife.bind fills viewPager from the row view through
     * MoviesTabFragment$ViewPagerItemViewHolder_ViewBinding, and throws if the row has no matching
     * view.
     */
    static class ViewPagerItemViewHolder {
        @BindView(R.id.myviewpager)
        LoopingViewPager viewPager;

        ViewPagerItemViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the title, list and more button of one list row; the constructor binds all three at
     * once through MoviesTabFragment$RecyclerItemViewHolder_ViewBinding.
     */
    static class RecyclerItemViewHolder {
        @BindView(R.id.display_title)
        GradientTextView displayTitle;
        @BindView(R.id.recyclerViewItem)
        RecyclerView recyclerViewItem;
        @BindView(R.id.moreitems)
        RelativeLayout more_items;

        RecyclerItemViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
