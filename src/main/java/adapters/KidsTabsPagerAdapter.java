/*
 * A fixed one-page pager for the kids profile that does not read the response, context or tab
 * layout it is given. Each getItem call returns a new HomePageItemsFragment with display title
 * "kids_profile" and home link "kids", and the page title is always "Kids".
 */
package adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talrovex.tv.fragments.HomePageItemsFragment;
import com.talrovex.tv.model.HomeScreenResponse;
import com.google.android.material.tabs.TabLayout;

/**
 * The home pager of a kids profile: a single "kids_profile" page (HomePageItemsFragment) showing
 * the "kids" catalog list.
 */
public class KidsTabsPagerAdapter extends FragmentPagerAdapter {

    private HomeTabsPagerAdapter.Listener listener;

    public KidsTabsPagerAdapter(FragmentManager fm, Context context, HomeScreenResponse homeScreenResponse, TabLayout tabLayout) {
        super(fm);
    }

    public void setListener(HomeTabsPagerAdapter.Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position is not read, so every position would get the same page.
        // FragmentPagerAdapter keeps the fragment it created, so getItem normally runs once for
        // position 0.
        Fragment fragment = new HomePageItemsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("displayTitle", "kids_profile");
        bundle.putString("homeLink", "kids");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return "Kids";
    }
}
