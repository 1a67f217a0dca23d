/*
 * Supplies a two-page fragment pager: page 0 shows rentals and page 1 shows bundle subscriptions.
 * getItem builds a new fragment whose arguments carry the matching list. getPageTitle resolves the
 * string resource at the same index in titles, so the array order must match the switch.
 */
package app.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talrovex.tv.R;
import com.talrovex.tv.fragments.RentalsFragment;
import com.talrovex.tv.fragments.SubscriptionsFragment;
import com.talrovex.tv.model.BundleSubscription;
import com.talrovex.tv.model.SingleSubscription;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionPagerAdapter extends FragmentPagerAdapter {

    // titles of the ViewPager pages
    private static final int[] titles = new int[]{
            R.string.rentals, R.string.subscription_header
    };

    List<BundleSubscription> subscriptions;
    List<SingleSubscription> rentals;

    private final Context context;

    public SubscriptionPagerAdapter(@NonNull FragmentManager fm, Context context, List<SingleSubscription> rentals, List<BundleSubscription> subscriptions) {
        super(fm);
        this.context = context;
        this.rentals = rentals;
        this.subscriptions = subscriptions;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new RentalsFragment();
                Bundle _rentalsbundle = new Bundle();
                // Both lists must be ArrayList instances holding Parcelable items; any other List
                // type throws ClassCastException at this cast.
                _rentalsbundle.putParcelableArrayList("rentalList", (ArrayList) rentals);
                fragment.setArguments(_rentalsbundle);
                break;
            case 1:
                fragment = new SubscriptionsFragment();
                Bundle _bundleBundle = new Bundle();
                _bundleBundle.putParcelableArrayList("bundleList", (ArrayList) subscriptions);
                fragment.setArguments(_bundleBundle);
                break;
        }
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A position other than 0 or 1 throws ArrayIndexOutOfBoundsException.
        return context.getResources().getString(titles[position]);
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the titles array and the cases in getItem.
        return 2;
    }

}
