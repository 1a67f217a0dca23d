/*
 * Shows the live TV channels in a two-column grid. onCreateView builds the grid, its adapter and
 * the API client. onViewCreated then requests the channels for the stored language on a new thread
 * and adds them to the adapter on the main thread.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.adapters.LinearTvAdapter;
import com.talrovex.tv.model.ListResonse;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * TV tab: the live TV channels in a two-column grid. A tap opens the channel.
 */
public class TvFragment extends Fragment {

    public static final String TAG = TvFragment.class.getSimpleName();

    private ApiService apiService;
    /**
     * Created in onCreateView and filled later by the channel request's callback.
     */
    private LinearTvAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tv, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        adapter = new LinearTvAdapter(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        apiService = new RestClient(getActivity()).getApiService();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts here because apiService is set only in onCreateView, which runs
        // first. It is sent again each time the view is recreated.
        apiService.getAllChannelList(PreferenceHandler.getLang(getActivity()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ListResonse>() {
                    @Override
                    public void call(ListResonse listResonse) {
                        // Null data or a null item list adds nothing, and the grid stays empty.
                        if (listResonse.getData() != null && listResonse.getData().getCatalogListItems() != null)
                            adapter.addItems(listResonse.getData().getCatalogListItems());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is only logged, and the grid stays as it is.
                        Log.e(TAG, throwable.toString());
                    }
                });
    }
}
