/*
 * Hosts the watch-later screen: a header and back button above a tab strip and a ViewPager, whose
 * pages all come from one server call. onCreateView binds and styles the views. onViewCreated
 * links the pager to the tabs and then fetches the lists with the stored session id on a new
 * thread, with the result delivered on the main thread. setupPager hands the movie, show and video
 * lists and their titles to WatchListPagerAdapter and styles the tabs. onDestroyView cancels a
 * request that is still running.
 */
package com.talrovex.tv.fragments;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.DataError;
import com.talrovex.tv.model.Item;
import com.talrovex.tv.model.WatchListResponse;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.adapters.WatchListPagerAdapter;

import rx.android.schedulers.AndroidSchedulers;

import rx.Subscription;
import rx.functions.Action1;

import retrofit2.adapter.rxjava.HttpException;

public class WatchListTabsFragment extends Fragment {

    public static final String TAG = WatchListTabsFragment.class.getSimpleName();
    @BindView(R.id.close)
    AppCompatImageView close;
    @BindView(R.id.header)
    MyTextView header;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tab)
    TabLayout mtab;
    @BindView(R.id.pager)
    ViewPager mPager;
    public WatchListPagerAdapter pagerAdapter;
    private ApiService apiService;
    int[] gradientColors = new int[2];
    private int selectedTab = -1;
    private boolean skipNextSelection;
    /**
     * Kept so onDestroyView can cancel a request that is still in flight.
     */
    private Subscription watchLaterSubscription;

    /**
     * Gives every tab the custom layout and resets it to the unselected look, then selects tab 0.
     * The tab listener applies the selected style to it, as a reselect if tab 0 is already
     * current.
     */
    private void selectFirstTab() {
        for (int tab = 0; tab < mtab.getTabCount(); tab++) {
            TabLayout.Tab tabVal = mtab.getTabAt(tab);
            if (tabVal != null) {
                Objects.requireNonNull(tabVal.setCustomView(R.layout.tab_selected_layout));
                resetTabStyle(tabVal);
            }
        }
        TabLayout.Tab tabVal = mtab.getTabAt(0);
        // Throws when the strip has no tabs, so this must run after the adapter has supplied
        // pages.
        Objects.requireNonNull(tabVal).select();


    }

    /**
     * Applies the selected look to the tab's text: text colour, px_16 and px_8 padding, and a
     * filled rounded background. A tab without a custom view is left untouched.
     */
    private void selectTabStyle(TabLayout.Tab tabVal) {
        if (tabVal.getCustomView() != null) {
            String header = "";
            if(tabVal.getText()!=null){
                header = tabVal.getText().toString();
            }
            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BL_TR,gradientColors
            );

            // Both style methods need the custom tab layout to contain a TextView with id
            // textView.
            TextView textView = (TextView) tabVal.getCustomView().findViewById(R.id.textView);


            textView.setTextColor(getResources().getColor(R.color.txt_color));
            textView.setPadding((int) getResources().getDimension(R.dimen.px_16), (int) getResources().getDimension(R.dimen.px_8),
                    (int)  getResources().getDimension(R.dimen.px_16),
                    (int)  getResources().getDimension(R.dimen.px_8));

            textView.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_btn_corner_filled_for_white));
            textView.setText(tabVal.getText());
        }
    }
    /**
     * Undoes selectTabStyle with the description colour, zero padding, no background and
     * mixed-case text. It does not check for a missing custom view, so each caller has already set
     * or checked one.
     */
    private void resetTabStyle(TabLayout.Tab tabVal) {
        TextView textView = (TextView) tabVal.getCustomView().findViewById(R.id.textView);
        textView.setTextColor(getResources().getColor(R.color.description));
        textView.setPadding(0, 0, 0, 0);
        textView.setBackground(null);
        textView.setAllCaps(false);
        textView.setText(tabVal.getText());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_watch_list_tabs, container, false);
        ButterKnife.bind(this, rootView);
        apiService = new RestClient(getActivity()).getApiService();
        // Tabs are centred with no ripple and no indicator, because the selected state is shown by
        // the tab's own background instead.
        mtab.setTabGravity(TabLayout.GRAVITY_CENTER);
        mtab.setTabRippleColor(null);
        mtab.setSelectedTabIndicator(null);
        close.setVisibility(View.GONE);
        header.setText("Watch Later");
        header.setVisibility(View.VISIBLE);

        return rootView;
    }

    /**
     * The binding class wires R.id.back to this method.
     */
    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached before the request starts, so the selection made once data
        // arrives is already styled.
        setupTabListeners();
        loadWatchLaterTabs();
    }

    @Override
    public void onDestroyView() {
        // Cancelling drops a pending result, so setupPager never runs against a destroyed view.
        // The dialog is dismissed here because neither callback will run to do it.
        if (watchLaterSubscription != null && !watchLaterSubscription.isUnsubscribed()) {
            watchLaterSubscription.unsubscribe();
            Helper.dismissProgressDialog();
        }
        super.onDestroyView();
    }



    public void loadWatchLaterTabs() {
        // Each of the two callbacks dismisses this dialog, whether the call succeeds or fails.
        Helper.showProgressDialog(getActivity());
        String sessionId = PreferenceHandler.getSessionId(getActivity());

        // The call runs on a new thread, and both callbacks run on the main thread, where they
        // change views.
        watchLaterSubscription = apiService.getWatchLaterTabs(sessionId).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<WatchListResponse>() {
            @Override
            public void call(WatchListResponse watchListResponse) {
                Helper.dismissProgressDialog();
                if (watchListResponse != null) {
                    List<String> titleList = new ArrayList<>();

                    // The movie, show and video sections become pages 0, 1 and 2, and titleList is
                    // built in the same order so each tab label matches its list.
                    List<Item> itemListMovies = watchListResponse.getData().getItems().getMovie().getItems();
                    List<Item> itemListShows = watchListResponse.getData().getItems().getShow().getItems();
                    List<Item> itemListVideo = watchListResponse.getData().getItems().getVideo().getItems();


                    titleList.add(watchListResponse.getData().getItems().getMovie().getDisplayTitle());
                    titleList.add(watchListResponse.getData().getItems().getShow().getDisplayTitle());
                    titleList.add(watchListResponse.getData().getItems().getVideo().getDisplayTitle());
                    Log.d(TAG, "call: Movies data" + watchListResponse.getData().getItems().getMovie().getDisplayTitle());

                    setupPager(itemListMovies, itemListShows, itemListVideo, titleList);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                e.printStackTrace();
                Helper.dismissProgressDialog();
                // Constants.getErrorMessage turns any throwable into a DataError, and its code
                // decides the handling below.
                DataError error = Constants.getErrorMessage(e);
                String message = error.getError().getMessage();
                int code = error.getError().getCode();
                // Only error code 1016 with HTTP status 422 logs the user out. A 1016 error must
                // therefore be an HttpException for the cast to succeed. All other errors are
                // printed and nothing more.
                if (getActivity() != null && code == 1016) {
                    if (((HttpException) e).code() == 422) {
                        Helper.clearLoginDetails(getActivity());
                        Helper.showSessionExpired((AppCompatActivity) getActivity());
                        Helper.deleteSearchHistory(getActivity());
                    }
                }


            }
        });
    }


    /**
     * Links the two widgets in both directions: swipes move the tab strip through
     * TabLayoutOnPageChangeListener, and tab taps move the pager. Styles change on the same
     * selection events, so only one tab carries the selected look at a time.
     */
    public void setupTabListeners() {
        mPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mtab));
        mtab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!skipNextSelection) {
                    // Update selectedTab only if skipNextSelection is false
                    selectedTab = tab.getPosition();
                } else {
                    // Reset skipNextSelection flag
                    skipNextSelection = false;
                }
                mPager.setCurrentItem(tab.getPosition());

                if (tab.getCustomView() != null) {
                    selectTabStyle(tab);
                }
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    resetTabStyle(tab);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tabVal) {
                if (tabVal.getCustomView() != null) {
                    selectTabStyle(tabVal);
                }
            }
        });
    }

    /**
     * Page fragments are created through the child fragment manager, so they belong to this
     * fragment. setupWithViewPager then rebuilds the tabs from the adapter's page titles and drops
     * any custom views, which is why selectFirstTab runs last.
     */
    public void setupPager(List<Item> itemListMovies, List<Item> itemListShows,
                           List<Item> itemListVideo, List<String> titleList) {
        pagerAdapter = new WatchListPagerAdapter(getChildFragmentManager(),
                getContext(), itemListMovies, itemListShows, itemListVideo, titleList);
        mPager.setAdapter(pagerAdapter);
        mtab.setupWithViewPager(mPager);
        selectFirstTab();
    }
}
