/*
 * Builds a pager of watch list fragments, one per title, where the first three positions receive
 * the movies, shows or videos list. Each page's bundle carries its list under a type key and its
 * index under "pos". The titles list drives both the page count and the tab labels.
 */
package app.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talrovex.tv.fragments.WatchListFragment;
import com.talrovex.tv.model.Item;

import java.util.ArrayList;
import java.util.List;

public class WatchListPagerAdapter extends FragmentStatePagerAdapter {

    List<String> titles;
    List<Item> movies, shows, videos;
    public Context context;

    public WatchListPagerAdapter(FragmentManager fm, Context context, List<Item> movies
            , List<Item> shows, List<Item> videos, List<String> titles) {
        super(fm);
        this.context = context;
        this.movies = movies;
        this.shows = shows;
        this.videos = videos;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes from the titles alone, so positions beyond 2 get a fragment with an
        // empty bundle, and fewer than three titles leave some lists unshown.
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        WatchListFragment fragment = new WatchListFragment();
        Bundle bundle = new Bundle();
        if (position == 0) {
            // Each list must be an ArrayList of Parcelable items, or the cast throws
            // ClassCastException.
            bundle.putParcelableArrayList("MOVIES", (ArrayList) movies);
            bundle.putInt("pos", 0);
        } else if (position == 1) {
            bundle.putParcelableArrayList("SHOWS", (ArrayList) shows);
            bundle.putInt("pos", 1);
        } else if (position == 2) {
            bundle.putParcelableArrayList("VIDEOS", (ArrayList) videos);
            bundle.putInt("pos", 2);
        }
        fragment.setArguments(bundle);
        fragment.setListener(new WatchListFragment.Listener() {
        });
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * With POSITION_NONE, notifyDataSetChanged makes the pager drop each page and call getItem
     * again, so every fragment is rebuilt with fresh arguments.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        //returning POSITION_NONE to refresh data after a change in adapter happens

        return POSITION_NONE;
    }
}
