/*
 * Fetches one catalog list from the server and shows it as a grid under a title taken from the
 * arguments. onCreateView finds the views and builds the API service, and onViewCreated reads the
 * arguments and starts the request. The main-thread callback then hands the items to showItems,
 * which picks the grid width from the list's layout type. A progress dialog covers the request and
 * is dismissed on success and on error alike.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.adapters.ListAdapter;
import com.talrovex.tv.model.Data;
import com.talrovex.tv.model.ListResonseForListingFragment;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * "See all" screen of a home row: every item of the catalog list named by the "homeLink" argument,
 * in a grid, under the "displayTitle" argument. "fromwhere" names the screen it was opened from.
 */
public class ListingFragment extends Fragment {

    public static final String TAG = ListingFragment.class.getSimpleName();
    /**
     * Starts equal to TAG, but unlike TAG it is not final.
     */
    public static String tag = TAG;

    private ApiService apiService;
    private RecyclerView recyclerView;
    private TextView header;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listing, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        header = rootView.findViewById(R.id.header);
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Built here so it exists before onViewCreated issues the request.
        apiService = new RestClient(getActivity()).getApiService();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the header stays empty and nothing loads; with a title but an empty or
        // missing homeLink, only the title shows.
        if (bundle != null) {
            header.setText(bundle.getString("displayTitle"));
            if (!TextUtils.isEmpty(bundle.getString("homeLink")))
                loadListing(bundle.getString("homeLink"));
        }
    }

    private void loadListing(String homeLink) {
        Helper.showProgressDialog(getActivity());
        apiService.getListingData(homeLink, 0, "true")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ListResonseForListingFragment>() {
                    @Override
                    public void call(ListResonseForListingFragment response) {
                        // Dismissed before the checks, so a reply without data still clears the
                        // dialog.
                        Helper.dismissProgressDialog();
                        Data data = response.getData();
                        // A missing data block or item list leaves the grid without an adapter, so
                        // the screen shows only its header.
                        if (data != null && data.getCatalogListItems() != null && recyclerView != null)
                            showItems(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged; the grid stays empty and the user sees no
                        // message.
                        Log.e(TAG, throwable.toString());
                        Helper.dismissProgressDialog();
                    }
                });
    }

    /** 2:3 cards go three to a row, all other cards two. */
    private void showItems(Data data) {
        // The adapter gets the same type, so the card shape and the column count below always
        // agree.
        String layoutType = TextUtils.isEmpty(data.getLayoutType()) ? "t_16_9_small" : data.getLayoutType();
        ListAdapter adapter = new ListAdapter(getActivity(), layoutType);
        // Any type starting with t_2_3 gives 3 columns, while t_16_9_small (also the fallback) or
        // any other type gives 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), layoutType.startsWith("t_2_3") ? 3 : 2));
        recyclerView.setAdapter(adapter);
        // Items are appended only after the adapter is attached, so the grid picks them up as they
        // are added.
        adapter.appendItems(data.getCatalogListItems());
    }
}
