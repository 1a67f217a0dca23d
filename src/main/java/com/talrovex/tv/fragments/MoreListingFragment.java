/*
 * Builds a three-column grid in onCreateView, then onViewCreated reads the arguments and makes one
 * request for the first page of the genre's items. The response replaces the adapter's items, and
 * a tap on an item goes to Helper.moveToPageBasedOnTheme with this screen's TAG. Without arguments
 * no request is made and the header stays empty.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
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
import com.talrovex.tv.model.Item;
import com.talrovex.tv.model.ListResonse;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;

import app.adapters.MovieAdapter;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * "More like this" screen: the items of the catalog in the "catalog_id" argument that have the
 * "genre" argument, in a grid under the "displayTitle" argument.
 */
public class MoreListingFragment extends Fragment {

    public static final String TAG = MoreListingFragment.class.getSimpleName();

    private ApiService apiService;
    private MovieAdapter adapter;
    /**
     * Found in onCreateView because onViewCreated, which runs after it, sets its text.
     */
    private TextView header;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listing, container, false);
        header = rootView.findViewById(R.id.header);
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back delegates to the activity's own back handling.
                getActivity().onBackPressed();
            }
        });
        adapter = new MovieAdapter(getActivity());
        adapter.setOnItemClickListener(new MovieAdapter.OnMovieClickListener() {
            @Override
            public void onItemClick(Item item) {
                // TAG tells the opened page which screen it came from.
                Helper.moveToPageBasedOnTheme(getActivity(), item, TAG, null);
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        // Must exist before onViewCreated calls loadMore.
        apiService = new RestClient(getActivity()).getApiService();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            header.setText(bundle.getString("displayTitle"));
            // Missing keys arrive as null and are sent to the server as they are.
            loadMore(bundle.getString("catalog_id"), bundle.getString("genre"));
        }
    }

    private void loadMore(String catalogId, String genre) {
        Helper.showProgressDialog(getActivity());
        // Only page 0 is requested; no further pages are loaded.
        apiService.getMoreBasedOnGenre(catalogId, genre, 0)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ListResonse>() {
                    @Override
                    public void call(ListResonse listResonse) {
                        Helper.dismissProgressDialog();
                        // Null data leaves the grid empty; the progress dialog is dismissed on
                        // both paths.
                        if (listResonse.getData() != null)
                            adapter.setItems(listResonse.getData().getItems());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failure is only logged; the grid stays empty and no message is shown.
                        Log.e(TAG, throwable.toString());
                        Helper.dismissProgressDialog();
                    }
                });
    }
}
