/*
 * Shows the rentals passed in the fragment arguments as a vertical list, or an empty-state panel
 * when that list is empty. onCreateView inflates the layout, binds the views through ButterKnife
 * and sets the browse button to open MainActivity. onViewCreated runs after that binding, reads
 * the "rentalList" parcelable list and passes it to setupPurchaseList. A tapped row's
 * SingleSubscription goes to Helper.moveToPageBasedOnTheme.
 */
package com.talrovex.tv.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.MainActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.SpacesItemDecoration;
import com.talrovex.tv.adapters.RentalPurchaseAdapter;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.SingleSubscription;

import java.util.List;

public class RentalsFragment extends Fragment {
    private RentalPurchaseAdapter adapter;
    @BindView(R.id.err_txt)
    MyTextView err_txt;
    @BindView(R.id.movies_tv_shows_txt)
    MyTextView movies_tv_shows_txt;
    @BindView(R.id.no_watchlist_container)
    RelativeLayout noWatchlistContainer;
    @BindView(R.id.purchase_list)
    RecyclerView purchaseList;
    @BindView(R.id.browse_shemaroo)
    GradientTextView mBrowse;
    /**
     * Rental list read from the arguments in onViewCreated; it stays null when there are no
     * arguments or no "rentalList" entry.
     */
    List<SingleSubscription> rentals;

    /**
     * Builds a new adapter, attaches it with a linear layout manager and spacing, loads the given
     * subscriptions and then sets the click listener. It uses the bound purchaseList, so it must
     * run after ButterKnife.bind.
     */
    private void setupPurchaseList(List<SingleSubscription> subscriptions) {
        this.adapter = new RentalPurchaseAdapter(getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.purchaseList.setLayoutManager(layoutManager);
        RecyclerView recyclerView = this.purchaseList;
        // A zero change duration makes item updates redraw at once instead of cross-fading.
        recyclerView.getItemAnimator().setChangeDuration(0);
        this.purchaseList.setAdapter(this.adapter);
        this.purchaseList.addItemDecoration(new SpacesItemDecoration(8, 8, 5, 5));
        this.adapter.addSubscriptions(subscriptions);
        this.adapter.setItemClickListener(new RentalPurchaseAdapter.RentalPurchaseClickListener() {
            @Override
            public void onSubscriptionClick(SingleSubscription singleSubscription) {
                // Null rows are ignored, so the helper never receives a null subscription.
                if (singleSubscription != null) {
                    Helper.moveToPageBasedOnTheme(RentalsFragment.this.getActivity(), singleSubscription);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_rentals, viewGroup, false);
        ButterKnife.bind(this, inflate);
        mBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RentalsFragment.this.getActivity(), MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_CLEAR_TASK
                intent.addFlags(67141632);
                RentalsFragment.this.startActivity(intent);
            }
        });
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            rentals = arguments.getParcelableArrayList("rentalList");
            // When the list is missing, no adapter is created and both views keep the visibility
            // the layout gives them.
            if (rentals != null) {
                setupPurchaseList(rentals);
                // Example: three rentals show the list and hide the empty panel, while zero
                // rentals fall through to the adapter check below.
                if (rentals.size() > 0) {
                    purchaseList.setVisibility(View.VISIBLE);
                    noWatchlistContainer.setVisibility(View.GONE);
                } else if (adapter.getItemCount() <= 0) {
                    purchaseList.setVisibility(View.GONE);
                    noWatchlistContainer.setVisibility(View.VISIBLE);
                    err_txt.setText(R.string.no_plans);
                    movies_tv_shows_txt.setText(R.string.no_plans_error);
                }
            }
        }
    }
}
