/*
 * Lists the continue-watching items in a grid. onCreateView binds views and makes the API service,
 * then onViewCreated wires every back control, builds the adapter with a delete listener and
 * starts the one fetch. While loading, a progress bar shows; an empty or failed answer shows the
 * error layout, whose button also goes back. A delete calls the server first; only on success does
 * it drop the card here and call ContinueWatchingFragment.reloadOrHide with the current login
 * state.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.adapters.ContinueWatchingListAdapter;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.ContinueWatchingResponse;
import com.talrovex.tv.model.Item;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;

import java.util.List;

import app.ui.ContinueWatchingFragment;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The whole continue-watching list in a two-column grid; each card's delete removes it from the
 * list on the server and here.
 */
public class SeeMoreContinueWatchingFrag extends Fragment {

    public static final String TAG = SeeMoreContinueWatchingFrag.class.getSimpleName();

    @BindView(R.id.category_back_img)
    ImageView categoryBackImg;
    @BindView(R.id.category_grad_back)
    TextView categoryGradBack;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.header)
    MyTextView header;
    @BindView(R.id.close)
    AppCompatImageView close;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.no_internet_image)
    AppCompatImageView noInternetImage;
    @BindView(R.id.error_go_back)
    GradientTextView errorGoBack;
    @BindView(R.id.no_int_container)
    LinearLayout noIntContainer;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;

    /**
     * Created in onCreateView, before onViewCreated starts the fetch that uses it.
     */
    private ApiService apiService;
    private ContinueWatchingListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_see_more_continue_watching, container, false);
        ButterKnife.bind(this, rootView);
        apiService = new RestClient(getActivity()).getApiService();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        header.setText(R.string.continue_watching_string);
        // One listener serves back, close and the error screen's button, all deferring to the
        // activity's back handling.
        View.OnClickListener goBack = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        };
        back.setOnClickListener(goBack);
        close.setOnClickListener(goBack);
        errorGoBack.setOnClickListener(goBack);

        adapter = new ContinueWatchingListAdapter(getActivity(), "listing_page");
        adapter.setDeleteListener(new ContinueWatchingListAdapter.ItemDeleteListener() {
            @Override
            public void onItemDelete(Item item) {
                removeItem(item);
            }
        });
        // Two columns per row; the adapter's delete listener is set before it is attached.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        // Fetched once per view creation; the error layout offers no retry, its button only
        // leaves.
        loadContinueWatching();
    }

    private void loadContinueWatching() {
        // The error layout is hidden first so only the progress bar shows while the request runs.
        progressBar.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        apiService.getContinueWatchingList(PreferenceHandler.getSessionId(getActivity()), 200)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ContinueWatchingResponse>() {
                    @Override
                    public void call(ContinueWatchingResponse response) {
                        // The handler does nothing when progressBar is null, so no view is
                        // touched.
                        if (progressBar == null)
                            return;
                        progressBar.setVisibility(View.GONE);
                        // A null data block, a null list and an empty list all end on the error
                        // layout; only a non-empty list is appended to the adapter.
                        List<Item> items = response.getData() == null ? null : response.getData().getItems();
                        if (items != null && !items.isEmpty())
                            adapter.addItems(items);
                        else
                            errorLayout.setVisibility(View.VISIBLE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, throwable.toString());
                        if (progressBar == null)
                            return;
                        progressBar.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void removeItem(final Item item) {
        // An item without a list-item id cannot be named in the server call, so the delete is
        // ignored and the card stays.
        if (TextUtils.isEmpty(item.getListItemId()))
            return;
        apiService.removeContinueWatchItem(PreferenceHandler.getSessionId(getActivity()), item.getListItemId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject response) {
                        // The card is removed only after the server answers; a failed call below
                        // only logs and the card keeps showing.
                        adapter.removeItem(item);
                        // Removing the last card shows the error layout, the same view an empty
                        // list gives on load.
                        if (adapter.getItemCount() == 0 && errorLayout != null)
                            errorLayout.setVisibility(View.VISIBLE);
                        // The other continue-watching view is told to reload or hide, passing
                        // whether the user is signed in.
                        ContinueWatchingFragment.reloadOrHide(PreferenceHandler.isLoggedIn(getActivity()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, throwable.toString());
                    }
                });
    }
}
