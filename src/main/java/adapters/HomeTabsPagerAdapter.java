/*
 * Builds the home screen's pages from the catalog list items of a HomeScreenResponse. The
 * constructor copies the items once, so the page count and titles stay fixed for the life of this
 * adapter. getItem chooses a fragment class from each tab's home link and passes the tab's display
 * title and home link as arguments. Because this is a FragmentStatePagerAdapter, pages that scroll
 * away can be destroyed and later re-created by a new getItem call, so the page's state must come
 * from those arguments.
 */
package adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talrovex.tv.fragments.HomePageItemsFragment;
import com.talrovex.tv.fragments.Liv9jaFragment;
import com.talrovex.tv.fragments.MoviesTabFragment;
import com.talrovex.tv.fragments.TvFragment;
import com.talrovex.tv.model.CatalogListItem;
import com.talrovex.tv.model.HomeScreenResponse;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One home page per tab of the catalog-tabs answer, titled by its display title. The movies,
 * events and live TV tabs get their own screens; every other tab is a HomePageItemsFragment for
 * its home link.
 */
public class HomeTabsPagerAdapter extends FragmentStatePagerAdapter {

    private final List<CatalogListItem> tabs = new ArrayList<>();
    private Listener listener;

    public interface Listener {
    }

    public HomeTabsPagerAdapter(FragmentManager fm, Context context, HomeScreenResponse homeScreenResponse, TabLayout tabLayout) {
        super(fm);
        // If the response, its data or its item list is null, the adapter is left with zero tabs
        // and getCount returns 0.
        if (homeScreenResponse != null && homeScreenResponse.getData() != null
                && homeScreenResponse.getData().getCatalogListItems() != null) {
            tabs.addAll(homeScreenResponse.getData().getCatalogListItems());
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        CatalogListItem tab = tabs.get(position);
        // A null home link becomes "", so the equals checks below cannot throw and the fragment
        // receives "" rather than null under "homeLink".
        String homeLink = tab.getHomeLink() == null ? "" : tab.getHomeLink();
        Fragment fragment;
        // The match is exact and case-sensitive: "livetv-tab" gives TvFragment, while "LiveTV-tab"
        // or "home" falls through to HomePageItemsFragment.
        if (homeLink.equals("movie-catalog-tab")) {
            fragment = new MoviesTabFragment();
        } else if (homeLink.equals("all-events")) {
            fragment = new Liv9jaFragment();
        } else if (homeLink.equals("livetv-tab")) {
            fragment = new TvFragment();
        } else {
            fragment = new HomePageItemsFragment();
        }
        // Every page class receives the same two keys, "displayTitle" and "homeLink", whichever
        // branch chose it.
        Bundle bundle = new Bundle();
        bundle.putString("displayTitle", tab.getDisplayTitle());
        bundle.putString("homeLink", homeLink);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getDisplayTitle();
    }
}
