/*
 * Drives the search tab end to end under Robolectric. Each test reaches the home screen, opens
 * search through the bottom bar, submits a query through the editor's search action, and then
 * polls with waitFor until the fragment in the container shows the expected state. The helpers
 * re-read the fragment in R.id.container on every call, so lookups follow whatever screen the last
 * navigation put there rather than a view captured earlier. The recent-searches test signs in
 * through a deep link first, since the guest test expects that panel to stay hidden.
 */
package com.talrovex.tv.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.tv.AppTestSupport;
import com.talrovex.tv.MainActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.SplashScreenActivity;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.fragments.MovieDetailsFragment;
import com.talrovex.tv.fragments.SearchFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Searching the catalog from the bottom bar's search tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest extends AppTestSupport {

    @Test
    public void searchActionListsMatchesAndTapOpensTheItemByItsTheme() {
        MainActivity main = openSearch(launchToHome());
        search(main, "kite");
        // Results are polled rather than asserted at once because they appear after the search
        // action returns. The "2 results" text also shows that only the two listed titles matched.
        waitFor("the results", () -> visibleTexts(screen(main)).contains("2 results"));
        assertTrue(visibleTexts(screen(main)).containsAll(Arrays.asList("Paper Kites", "Kite Folding Basics")));

        ((RecyclerView) screen(main).findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.parentPanel).performClick();
        // The tapped row is position 0, yet the expected id is m2. The id must come from the item
        // bound to that row, not from its position.
        waitFor("the movie's details", () -> current(main) instanceof MovieDetailsFragment);
        assertEquals("m2", current(main).getArguments().getString("item_id"));
    }

    @Test
    public void unmatchedQueryShowsNoResultsAndClearingTheQueryReturnsToTrending() {
        MainActivity main = openSearch(launchToHome());
        // Trending is awaited first so that the later GONE check proves the search hid a list that
        // had content.
        waitFor("the trending items", () -> adapterCount(main, R.id.TrendingRecyclerView) > 0);
        search(main, "zzzz");
        waitFor("the empty result", () -> visibleTexts(screen(main)).contains("No results found for \"zzzz\""));
        assertEquals(View.GONE, screen(main).findViewById(R.id.TrendingRecyclerView).getVisibility());

        // No wait follows the click: the checks right after it expect the fragment to restore
        // trending and hide the empty state before the click returns.
        screen(main).findViewById(R.id.clear_search).performClick();
        assertEquals(View.VISIBLE, screen(main).findViewById(R.id.TrendingRecyclerView).getVisibility());
        assertEquals(View.GONE, screen(main).findViewById(R.id.no_search_result_container).getVisibility());
        // A guest has no recent searches.
        assertEquals(View.GONE, screen(main).findViewById(R.id.resentSearchView).getVisibility());
    }

    @Test
    public void signedInUserSeesRecentSearchesAndClearsThem() {
        // The user is signed in through the deep link instead of the login form, so the search
        // runs for a signed-in account.
        MainActivity main = openSearch(signInThroughZingLink());
        search(main, "river");
        waitFor("the results", () -> visibleTexts(screen(main)).contains("2 results"));
        // Clearing the box is what brings back the panel. It is polled because the recent list
        // fills after the click.
        screen(main).findViewById(R.id.clear_search).performClick();
        waitFor("the recent searches", () -> screen(main).findViewById(R.id.resentSearchView).getVisibility() == View.VISIBLE);
        assertTrue(visibleTexts(screen(main).findViewById(R.id.resentSearchRecyclerView)).contains("river"));

        screen(main).findViewById(R.id.clearAll).performClick();
        waitFor("the cleared list", () -> screen(main).findViewById(R.id.resentSearchView).getVisibility() == View.GONE);
        // adapterCount also gives 0 when no adapter is attached, so this holds whether the list
        // was emptied or detached.
        assertEquals(0, adapterCount(main, R.id.resentSearchRecyclerView));
    }

    /** The zing external login link signs a user in (HomePageFragment.checkDeepLink). */
    private static MainActivity signInThroughZingLink() {
        // Replaces the signatures recorded for the app package with one fixed value before the
        // splash activity starts, so any read of them while the link is handled sees that value.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.talrovex.tv").signatures = new Signature[]{new Signature("0a0b")};
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://talrovex.tv/home?source=zingplay&token=t1&user_id=zing-7"))
                .setClassName("com.talrovex.tv", SplashScreenActivity.class.getName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, link).setup().get();
        // One-element array lets the lambda keep what it found. getNextStartedActivity removes
        // each intent it returns, so polling passes over other started activities until one
        // targets MainActivity.
        Intent[] next = new Intent[1];
        waitFor("MainActivity", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(MainActivity.class.getName()));
        // MainActivity is built from the captured intent so it receives the same link data.
        // Sign-in is then confirmed through the stored preference.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        waitFor("the zing sign-in", () -> PreferenceHandler.isLoggedIn(main));
        return main;
    }

    private static MainActivity openSearch(MainActivity main) {
        // The fragment swap is not immediate, hence the wait for SearchFragment in the container.
        main.findViewById(R.id.home_search).performClick();
        waitFor("the search screen", () -> current(main) instanceof SearchFragment);
        return main;
    }

    private static void search(MainActivity main, String query) {
        // Setting text alone does not search. onEditorAction with IME_ACTION_SEARCH triggers the
        // same path as the keyboard's search key.
        EditText box = screen(main).findViewById(R.id.searchEditText);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static int adapterCount(MainActivity main, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen(main).findViewById(list)).getAdapter();
        // Returns 0 while no adapter is attached, so callers can poll before the list is set up.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static View screen(MainActivity main) {
        // requireView throws when the current fragment has no view, so this may only be used once
        // the fragment is shown.
        return current(main).requireView();
    }

    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
