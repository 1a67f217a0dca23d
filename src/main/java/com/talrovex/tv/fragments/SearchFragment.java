/*
 * Drives the search screen through three lists: a three-column grid of results, a horizontal row
 * of trending items and a vertical list of recent-search strings. onCreateView binds views and
 * creates the API service, then onViewCreated builds the adapters and listeners, shows the start
 * view and fetches trending once. Each network call subscribes on a new thread and observes on the
 * main thread, where its callback updates the views. The text field switches between the two
 * states: the keyboard's search action calls search, and emptying the text returns to the start
 * view, which refetches the recent searches. Emptying happens by typing it away or through
 * clear_search.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.adapters.RecentSearchAdapter;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.Item;
import com.talrovex.tv.model.RecentSearchData;
import com.talrovex.tv.model.SearchListItems;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;

import java.util.ArrayList;
import java.util.List;

import app.adapters.MovieAdapter;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Search screen. The keyboard's search action lists the matching items; with an empty query the
 * trending items and, for a signed-in user, the recent searches are shown. Tapping an item opens
 * its page, tapping a recent search searches it again.
 */
public class SearchFragment extends Fragment {

    public static final String TAG = SearchFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    RecyclerView mSearchList;
    @BindView(R.id.TrendingRecyclerView)
    RecyclerView mTrendingRecyclerView;
    @BindView(R.id.searchEditText)
    MyEditText mSearchEditText;
    @BindView(R.id.close)
    AppCompatImageView mClose;
    @BindView(R.id.search_count)
    MyTextView mSearchCount;
    @BindView(R.id.resentSearchRecyclerView)
    RecyclerView resentSearchRecyclerView;
    @BindView(R.id.no_search_result_container)
    RelativeLayout mNoResultView;
    @BindView(R.id.error_text)
    MyTextView mErrorSearchText;
    @BindView(R.id.voice_search)
    AppCompatImageView msearch_voice_btn;
    @BindView(R.id.clearAll)
    MyTextView clearAll;
    @BindView(R.id.clear_search)
    GradientTextView clear_search;
    @BindView(R.id.resentSearchView)
    LinearLayout resentSearchView;

    /**
     * Created in onCreateView, which runs before onViewCreated, so it is set before loadTrending
     * and every later request use it.
     */
    private ApiService apiService;
    /**
     * Results and trending are both MovieAdapters sharing one item-click listener; recent searches
     * use their own adapter of plain strings.
     */
    private MovieAdapter searchAdapter;
    private MovieAdapter trendingAdapter;
    private RecentSearchAdapter recentSearchAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, rootView);
        apiService = new RestClient(getActivity()).getApiService();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One listener serves both results and trending, handing the tapped item and this class's
        // TAG to the helper that opens its page.
        MovieAdapter.OnMovieClickListener openItem = new MovieAdapter.OnMovieClickListener() {
            @Override
            public void onItemClick(Item item) {
                Helper.moveToPageBasedOnTheme(getActivity(), item, TAG, null);
            }
        };
        searchAdapter = new MovieAdapter(getActivity());
        searchAdapter.setOnItemClickListener(openItem);
        mSearchList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mSearchList.setAdapter(searchAdapter);

        trendingAdapter = new MovieAdapter(getActivity());
        trendingAdapter.setOnItemClickListener(openItem);
        mTrendingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mTrendingRecyclerView.setAdapter(trendingAdapter);

        recentSearchAdapter = new RecentSearchAdapter(getActivity());
        recentSearchAdapter.setItemClickListener(new RecentSearchAdapter.RecentSearchClickListener() {
            @Override
            public void onRecentSearchClick(String query) {
                // The query goes into the field first so the text matches the results; the
                // resulting afterTextChanged does nothing for non-empty text, so only search
                // changes the view.
                mSearchEditText.setText(query);
                search(query);
            }
        });
        resentSearchRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        resentSearchRecyclerView.setAdapter(recentSearchAdapter);

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the search or done IME action or an Enter key event; returning true
                // consumes it so the editor's default action handling does not also run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The text is trimmed, so input of only spaces reaches search as empty and
                    // shows the start view without calling the server.
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only empty or whitespace-only text reacts here; typing characters does not
                // search live, results come only from the editor action or a recent-search tap.
                if (TextUtils.isEmpty(s.toString().trim()))
                    showStartView();
            }
        });
        clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires afterTextChanged above, which is what shows the start
                // view.
                mSearchEditText.setText("");
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before leaving so the one opened for this field is not
                // left over the previous screen.
                Helper.dismissKeyboard(getActivity());
                getActivity().onBackPressed();
            }
        });
        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRecentSearches();
            }
        });

        // The start view also requests the recent searches; trending is fetched only here, once
        // per view creation, and later returns to the start view reuse what is already loaded.
        showStartView();
        loadTrending();
    }

    /** No query: hides the results and shows the trending items and the recent searches. */
    private void showStartView() {
        // The recent-search section is not made visible here; showRecentSearches turns it on later
        // only when entries exist and the query is still empty.
        mSearchList.setVisibility(View.GONE);
        mSearchCount.setVisibility(View.GONE);
        mNoResultView.setVisibility(View.GONE);
        mTrendingRecyclerView.setVisibility(View.VISIBLE);
        loadRecentSearches();
    }

    /**
     * The grid's contents are replaced even when empty, so old results do not linger; for example
     * three items show "3 results", one shows "1 result", and none shows the no-results message
     * quoting the query.
     */
    private void showResults(String query, List<Item> items) {
        mTrendingRecyclerView.setVisibility(View.GONE);
        resentSearchView.setVisibility(View.GONE);
        searchAdapter.setItems(items);
        if (items.isEmpty()) {
            mSearchList.setVisibility(View.GONE);
            mSearchCount.setVisibility(View.GONE);
            mErrorSearchText.setText("No results found for \"" + query + "\"");
            mNoResultView.setVisibility(View.VISIBLE);
        } else {
            mNoResultView.setVisibility(View.GONE);
            mSearchCount.setText(items.size() + (items.size() == 1 ? " result" : " results"));
            mSearchCount.setVisibility(View.VISIBLE);
            mSearchList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A missing response, data block or item list all become an empty list, so callers treat a
     * broken answer the same as no matches.
     */
    private static List<Item> itemsOf(SearchListItems response) {
        if (response == null || response.getData() == null || response.getData().getItems() == null)
            return new ArrayList<>();
        return response.getData().getItems();
    }

    /**
     * Public, with an empty query falling back to the start view. Otherwise it hides the keyboard,
     * shows the progress dialog and sends the query with the stored region; the session id goes
     * along only for a signed-in user, so a guest searches with null.
     */
    public void search(final String query) {
        if (TextUtils.isEmpty(query)) {
            showStartView();
            return;
        }
        Helper.dismissKeyboard(getActivity());
        Helper.showProgressDialog(getActivity());
        String sessionId = PreferenceHandler.isLoggedIn(getActivity()) ? PreferenceHandler.getSessionId(getActivity()) : null;
        apiService.searchDataSet(null, PreferenceHandler.getRegion(getActivity()), null, query, sessionId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SearchListItems>() {
                    @Override
                    public void call(SearchListItems searchListItems) {
                        // The dialog is dismissed before the view check so it closes even when the
                        // results are not drawn.
                        Helper.dismissProgressDialog();
                        if (mSearchList != null)
                            showResults(query, itemsOf(searchListItems));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, throwable.toString());
                        Helper.dismissProgressDialog();
                        // A failed request shows the same no-results message as an empty answer;
                        // the error itself is only logged.
                        if (mSearchList != null)
                            showResults(query, new ArrayList<Item>());
                    }
                });
    }

    private void loadTrending() {
        apiService.getTrendingSearchDataSet()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SearchListItems>() {
                    @Override
                    public void call(SearchListItems searchListItems) {
                        // Trending failures below only log, leaving the horizontal row empty.
                        trendingAdapter.setItems(itemsOf(searchListItems));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, throwable.toString());
                    }
                });
    }

    /** Recent searches are kept per signed-in user; a guest has none. */
    private void loadRecentSearches() {
        // No request is made for a guest; the section is hidden at once.
        if (!PreferenceHandler.isLoggedIn(getActivity())) {
            resentSearchView.setVisibility(View.GONE);
            return;
        }
        apiService.getRecentSearchList(PreferenceHandler.getSessionId(getActivity()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RecentSearchData>() {
                    @Override
                    public void call(RecentSearchData recentSearchData) {
                        showRecentSearches(recentSearchData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, throwable.toString());
                    }
                });
    }

    private void clearRecentSearches() {
        // The response is drawn through showRecentSearches just like a fetch, so an empty list
        // coming back hides the section.
        apiService.getClearRecentSearch(PreferenceHandler.getSessionId(getActivity()), "clear")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RecentSearchData>() {
                    @Override
                    public void call(RecentSearchData recentSearchData) {
                        showRecentSearches(recentSearchData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, throwable.toString());
                    }
                });
    }

    /** Shown only while the query is empty and there is at least one recent search. */
    private void showRecentSearches(RecentSearchData recentSearchData) {
        if (resentSearchView == null)
            return;
        List<String> searches = new ArrayList<>();
        if (recentSearchData != null && recentSearchData.getData() != null && recentSearchData.getData().getItems() != null) {
            // Only each item's title is kept as the text of that recent search.
            for (Item item : recentSearchData.getData().getItems())
                searches.add(item.getTitle());
        }
        recentSearchAdapter.setSearches(searches);
        // The query is checked again because the answer arrives later: if a search started
        // meanwhile, the list is filled but stays hidden.
        boolean queryEmpty = TextUtils.isEmpty(mSearchEditText.getText().toString().trim());
        resentSearchView.setVisibility(queryEmpty && !searches.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
