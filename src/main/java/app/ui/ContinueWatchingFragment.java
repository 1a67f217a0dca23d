/*
 * Shows a horizontal row of continue-watching items fetched from the API, and hides the row when
 * there is no session, no data or a failure. Views, adapter, service and activity live in static
 * fields so the static entry points act on the last created view: onCreateView stores the views,
 * onViewCreated builds the adapter and service and starts the first load, and onDestroyView clears
 * them. Requests run on a new thread, and their callbacks return on the main thread, where they
 * first check that the views still exist.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.Utils.SpacesItemDecoration;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.fragments.SeeMoreContinueWatchingFrag;
import com.talrovex.tv.model.ContinueWatchingResponse;
import com.talrovex.tv.model.DataError;
import com.talrovex.tv.model.Item;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.google.gson.JsonObject;

import java.util.List;

import app.adapters.ContinueWatchingAdapter;

public class ContinueWatchingFragment extends Fragment {

    public static final String TAG = ContinueWatchingFragment.class.getSimpleName();
    /**
     * Static so the static methods can reach the current view; they outlive any one fragment,
     * which is why onDestroyView nulls them and the callbacks test for null.
     */
    static RecyclerView recyclerView;
    static GradientTextView titleView;
    static LinearLayout titleClick;
    static LinearLayout parentView;
    private static ApiService apiService;
    private static ContinueWatchingAdapter adapter;
    private static Activity activity;
    static RelativeLayout moreItems;
    static ContinueWatchingFragment instance = new ContinueWatchingFragment();


    /**
     * Reattaches a fresh horizontal layout manager and the existing adapter, then either reloads
     * or hides the row.
     */
    public static void refreshRecycler(boolean reload, Context context) {
        if (recyclerView != null && adapter != null) {
            LinearLayoutManager layoutManagerNew = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            try {
                // getItemDecorationAt(0) throws when there are no decorations, and the cast throws
                // for another decoration type; both land in the catch, which adds spacing. A right
                // value of 0 also adds it, while a positive one keeps the existing decoration.
                SpacesItemDecoration spacesItemDecoration = ((SpacesItemDecoration) recyclerView.getItemDecorationAt(0));

                int right = spacesItemDecoration.getRight();
                if (right <= 0)
                    recyclerView.addItemDecoration(new SpacesItemDecoration(0, 0, 0, (int) context.getResources().getDimension(R.dimen.px_5)));
            } catch (Exception e) {
                recyclerView.addItemDecoration(new SpacesItemDecoration(0, 0, 0, (int) context.getResources().getDimension(R.dimen.px_5)));

            }

            recyclerView.setLayoutManager(layoutManagerNew);
            recyclerView.setAdapter(adapter);
        }
        if (reload)
            loadContinueWatching();
        else if (parentView != null)
            parentView.setVisibility(View.GONE);
    }

    private void setTitleText(String titleText) {

        titleView.setText(R.string.continue_watching_string);
    }

    private static void bindItems(List<Item> items) {
        adapter.setItems(items);
        // The listener captures this same list, so a removal edits the list the adapter was given.
        adapter.setListener(item -> removeItem(items, item));
    }

    public static void reloadOrHide(boolean reload) {
        if (reload)
            loadContinueWatching();
        else if (parentView != null)
            parentView.setVisibility(View.GONE);

    }

    private static void loadContinueWatching() {
        // apiService is null before onViewCreated and after onDestroyView, and an empty session id
        // means no signed-in user; either way nothing is requested and the row is hidden.
        if (apiService == null || TextUtils.isEmpty(Constants.CUR_SESSION_ID)) {
            if (parentView != null)
                parentView.setVisibility(View.GONE);

            return;
        }
        // subscribeOn moves the network call off the UI thread; observeOn brings the result back
        // to the main thread so the callbacks may change views.
        apiService.getContinueWatchingList(Constants.CUR_SESSION_ID, 200)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onListLoaded(response), error -> onLoadError(error));
    }

    public static ContinueWatchingFragment getInstance(Context context) {
        // Reuses the cached fragment only when it is attached to the given context; if it is
        // attached elsewhere or not at all, getActivity differs and a new fragment replaces it.
        if (instance == null || instance.getActivity() != context)
            instance = new ContinueWatchingFragment();
        return instance;
    }

    private static void onListLoaded(ContinueWatchingResponse result) {
        // The view may have been destroyed while the request was in flight; the result is then
        // dropped.
        if (parentView == null)
            return;
        List<Item> list = result.getData().getItems();
        if (list != null && list.size() > 0) {
            parentView.setVisibility(View.VISIBLE);

            ContinueWatchingFragment.bindItems(list);
            // The more link appears only from five items up: four items hide it, five show it.
            if (list.size() < 5)
                moreItems.setVisibility(View.GONE);
            else
                moreItems.setVisibility(View.VISIBLE);
        } else {
            parentView.setVisibility(View.GONE);

        }

    }

    private static void onLoadError(Throwable error) {
        if (parentView == null)
            return;
        parentView.setVisibility(View.GONE);

        DataError errorMeesage = Constants.getErrorMessage(error);

        errorMeesage.getError().getMessage();


        // Login details are cleared only when the parsed error code is 1016 and the HTTP status is
        // 422; any other failure just leaves the row hidden.
        if (errorMeesage.getError().getCode() == 1016 && ((retrofit2.adapter.rxjava.HttpException) error).code() == 422) {
            Helper.clearLoginDetails(activity);
        }


    }


    private static void onItemRemoved(List<Item> items, Item item, JsonObject response) {
        // The item leaves the list before the adapter check, so the list matches the server even
        // when the view is gone; removing the last item hides the row.
        items.remove(item);
        if (adapter == null)
            return;
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        if (items.size() == 0)
            if (parentView != null)
                parentView.setVisibility(View.GONE);

    }

    private static void onRemoveError(Throwable error) {
        // On failure the item stays in the list and on screen; only the stack trace is printed.
        error.printStackTrace();
    }

    private static void removeItem(List<Item> items, Item item) {
        // No request is sent without a session or an item id; the server call itself uses the
        // item's list-item id.
        if (TextUtils.isEmpty(Constants.CUR_SESSION_ID) || TextUtils.isEmpty(item.getId()))
            return;

        apiService.removeContinueWatchItem(Constants.CUR_SESSION_ID, item.getListItemId())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onItemRemoved(items, item, response), error -> onRemoveError(error));
    }


    public void reload() {
        loadContinueWatching();
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        // Clears the statics only when they still point to this fragment's recycler, so destroying
        // an older instance cannot wipe views that a newer one stored.
        if (view != null && view.findViewById(R.id.recyclerViewItem) == recyclerView) {
            recyclerView = null;
            titleView = null;
            titleClick = null;
            parentView = null;
            moreItems = null;
            adapter = null;
            activity = null;
            apiService = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean loggedIn = PreferenceHandler.isLoggedIn(getActivity());
        parentView.setVisibility(View.GONE);

        activity = this.getActivity();
        apiService = new RestClient(getActivity()).getApiService();
        adapter = new ContinueWatchingAdapter(getActivity(), "continue_watching_page");
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(0, 0, 0, (int) getResources().getDimension(R.dimen.px_5)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        reload();
        // Hides the row for signed-out users at this point; the load started above still sets
        // visibility from its own result when it completes.
        if (!loggedIn)
            parentView.setVisibility(View.GONE);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.continue_watch_frag, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewItem);
        titleView = (GradientTextView) view.findViewById(R.id.display_title);
        parentView = (LinearLayout) view.findViewById(R.id.parent_view);
        titleClick = (LinearLayout) view.findViewById(R.id.title_click);
        moreItems = (RelativeLayout) view.findViewById(R.id.moreitems);
        setTitleText("All");
        titleClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeeMoreContinueWatchingFrag fragment = new SeeMoreContinueWatchingFrag();
                Helper.addFragmentForDetailsScreen(getActivity(), fragment, SeeMoreContinueWatchingFrag.TAG);
            }
        });

        return view;
    }
}
