/*
 * Drives MainActivity through browsing flows against the test server inherited from
 * AppTestSupport. Each test launches to home and then finds content in three steps: a page of the
 * home pager by its "homeLink" argument, a row on that page by its display_title text, and a card
 * in that row by its list position. After a tap, the test checks which fragment sits on top of
 * R.id.container and which "item_id" its arguments carry. Checks that depend on server replies are
 * wrapped in waitFor. The helpers top and selectTab idle the main looper so that pending fragment
 * transactions and tab changes have run before views are read.
 */
package com.talrovex.tv.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.talrovex.tv.AppTestSupport;
import com.talrovex.tv.GameActivity;
import com.talrovex.tv.MainActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.fragments.EpgListFragment;
import com.talrovex.tv.fragments.EventDetailsFragment;
import com.talrovex.tv.fragments.HomePageFragment;
import com.talrovex.tv.fragments.ListingFragment;
import com.talrovex.tv.fragments.LiveTvDetailsFragment;
import com.talrovex.tv.fragments.Liv9jaFragment;
import com.talrovex.tv.fragments.MovieDetailsFragment;
import com.talrovex.tv.fragments.MoviesTabFragment;
import com.talrovex.tv.fragments.SeeMoreContinueWatchingFrag;
import com.talrovex.tv.fragments.ShowDetailsPageFragment;
import com.talrovex.tv.model.CatalogListItem;
import com.talrovex.tv.model.HeartBeatData;
import com.talrovex.tv.model.HeartBeatRequest;
import com.talrovex.tv.rest.RestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.ui.ContinueWatchingFragment;

/**
 * Browsing: the home tabs and their rows by layout type, the movies tab and a row's
 * "see all" listing, the events tab, games, continue watching; and tapping an item opens the screen its theme names.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest extends AppTestSupport {

    @Test
    public void homeShowsCatalogTabsAndRowsByLayoutAndBannerAndEpgOpenDetails() {
        MainActivity main = launchToHome();
        Fragment home = page(main, "home");
        // The tab titles are read only once home rows exist, because the rows load with the
        // catalog.
        waitFor("the home rows", () -> visibleTexts(home.getView()).contains("New Movies"));
        TabLayout tabs = main.findViewById(R.id.tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        // These positions are the indexes the other tests pass to selectTab: 1 is Movies, 3 is
        // Events and 4 is Games.
        assertEquals(List.of("Home", "Movies", "Shows", "Events", "Games"), titles);
        assertTrue(visibleTexts(home.getView()).containsAll(List.of("Live Now", "New Movies", "Top 10", "Top Shows", "Clips")));
        // Five items is also enough for the row to show its "see all" control, as the movies-tab
        // test relies on.
        assertEquals(5, row(home.getView(), "New Movies").getAdapter().getItemCount());

        // The banner is the first LoopingViewPager found by a depth-first search of the home page.
        LoopingViewPager banner = views(home.getView(), LoopingViewPager.class).get(0);
        assertEquals(4, banner.getIndicatorCount()); // Featured: m1, s1, c1, e1
        banner.getChildAt(0).findViewById(R.id.image_catalog_item).performClick(); // the page shown first: m1
        assertOpened(main, MovieDetailsFragment.class, "m1");

        // Back returns to the home page, whose child fragments include the EPG list.
        main.onBackPressed();
        // The EPG list is a child of the home page fragment and not of the activity's container,
        // so it is searched among the home page's child fragments.
        EpgListFragment epg = (EpgListFragment) home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EpgListFragment).findFirst().get();
        assertTrue(visibleTexts(epg.getView()).contains("Live Now"));
        // findViewById returns the first image_view in the EPG list, which belongs to channel c1.
        epg.getView().findViewById(R.id.image_view).performClick();
        assertOpened(main, LiveTvDetailsFragment.class, "c1");
    }

    @Test
    public void moviesTabRowSeeAllOpensListingWhoseItemOpensDetails() {
        MainActivity main = launchToHome();
        // Index 1 is Movies in the tab order checked in the home test.
        selectTab(main, 1);
        Fragment movies = page(main, "movie-catalog-tab");
        assertTrue(movies instanceof MoviesTabFragment);
        waitFor("the movie rows", () -> visibleTexts(movies.getView()).containsAll(List.of("New Movies", "More in Comedy")));
        View more = rowView(movies.getView(), "More in Comedy").findViewById(R.id.moreitems);
        // The "More in Comedy" row has fewer than five items, which is why its "more" control
        // stays hidden while the five-item "New Movies" row shows it.
        assertEquals("fewer than 5 items: no see all", View.GONE, more.getVisibility());

        View seeAll = rowView(movies.getView(), "New Movies").findViewById(R.id.moreitems);
        assertEquals(View.VISIBLE, seeAll.getVisibility());
        seeAll.performClick();
        ListingFragment listing = (ListingFragment) opened(main, ListingFragment.class);
        RecyclerView grid = listing.getView().findViewById(R.id.recyclerView);
        // The listing sets its adapter only after the server replies, so the null check must come
        // before getItemCount.
        waitFor("the listing", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 5);
        assertTrue(visibleTexts(listing.getView()).contains("New Movies"));
        card(grid, 4).performClick(); // m5
        assertOpened(main, MovieDetailsFragment.class, "m5");
    }

    @Test
    public void eventsTabListsEventRowsAndAnEventOpensItsDetails() {
        MainActivity main = launchToHome();
        selectTab(main, 3);
        Fragment events = page(main, "all-events");
        assertTrue(events instanceof Liv9jaFragment);
        waitFor("the event rows", () -> visibleTexts(events.getView()).contains("Upcoming Events"));
        card(row(events.getView(), "Upcoming Events"), 0).performClick(); // e2
        assertOpened(main, EventDetailsFragment.class, "e2");
    }

    @Test
    public void eventsTabRowMoreOpensTheRowsListing() {
        MainActivity main = launchToHome();
        selectTab(main, 3);
        Fragment events = page(main, "all-events");
        waitFor("the event rows", () -> visibleTexts(events.getView()).contains("Upcoming Events"));
        rowView(events.getView(), "Upcoming Events").findViewById(R.id.moreitems).performClick();
        ListingFragment listing = (ListingFragment) opened(main, ListingFragment.class);
        // The listing gets the tapped row's homeLink as its argument, which is what it loads.
        assertEquals("upcoming-events", listing.getArguments().getString("homeLink"));
    }

    @Test
    public void gamesTabAndGamesCardOpenTheGamesPage() {
        MainActivity main = launchToHome();
        Fragment home = page(main, "home");
        waitFor("the games row", () -> visibleTexts(home.getView()).contains("Games"));
        // Selecting the Games tab (index 4) starts GameActivity instead of showing a pager page;
        // getNextStartedActivity removes that intent from the queue, so the card tap below reads a
        // fresh one.
        selectTab(main, 4);
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), tab.getComponent().getClassName());
        // For the tab, the URL is the server base plus "games"; for a single game card it is
        // "games/" plus the game id.
        assertEquals(server.baseUrl() + "games", tab.getStringExtra("games_url"));

        card(row(home.getView(), "Games"), 0).performClick(); // g1
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(server.baseUrl() + "games/g1", card.getStringExtra("games_url"));
        // GameActivity is built from the card's intent so the test can check the activity actually
        // loads that URL into its WebView.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, card).setup().get();
        WebView web = game.findViewById(R.id.rumble_webview);
        assertEquals(server.baseUrl() + "games/g1", shadowOf(web).getLastLoadedUrl());
        game.findViewById(R.id.close_icon).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void continueWatchingRowAppearsAfterPlaybackAndItemsOpenAndRemove() throws Exception {
        MainActivity main = launchToHome();
        // The test signs in after launch, so the home button tap reloads home with a session, and
        // that reload fetches the watch history.
        signIn("viewer@example.com");
        main.findViewById(R.id.home_btn).performClick();
        Fragment home = page(main, "home");
        // Server log lines end with the status code, so this waits for a successful watch-history
        // response.
        waitFor("the watch history", () -> server.log().stream().anyMatch(l -> l.contains("watchhistory/listitems") && l.endsWith("200")));
        waitFor("the home rows", () -> visibleTexts(home.getView()).contains("New Movies"));
        assertEquals("nothing watched yet: row hidden", View.GONE,
                ContinueWatchingFragment.getInstance(main).getView().findViewById(R.id.parent_view).getVisibility());

        HeartBeatData played = new HeartBeatData();
        played.setContentId("m2");
        played.setCatalogId("movies");
        played.setPlayBackTime("600");
        HeartBeatRequest beat = new HeartBeatRequest();
        beat.setHeartBeatData(played);
        // The heartbeat goes straight through the REST client, as playback of m2 at play time
        // "600" would send it. toBlocking().first() waits for the reply, so the server has
        // recorded it before home reloads.
        new RestClient(main).getApiService().reportHeartBeat(PreferenceHandler.getSessionId(main), beat).toBlocking().first();

        main.findViewById(R.id.home_btn).performClick(); // home again: the row reloads
        page(main, "home");
        // This is the continue-watching row's fragment, taken from
        // ContinueWatchingFragment.getInstance for this activity.
        View rowRoot = ContinueWatchingFragment.getInstance(main).getView();
        RecyclerView cw = rowRoot.findViewById(R.id.recyclerViewItem);
        waitFor("the continue-watching row", () -> rowRoot.findViewById(R.id.parent_view).getVisibility() == View.VISIBLE
                && cw.getAdapter().getItemCount() == 1);
        card(cw, 0).performClick();
        assertOpened(main, MovieDetailsFragment.class, "m2");
        main.onBackPressed();

        // Tapping title_click opens the full continue-watching list, which should hold the single
        // entry.
        rowRoot.findViewById(R.id.title_click).performClick();
        RecyclerView all = opened(main, SeeMoreContinueWatchingFrag.class).getView().findViewById(R.id.recyclerView);
        waitFor("the full list", () -> all.getAdapter().getItemCount() == 1);
        main.onBackPressed();

        // card is called only for its layout side effect, so that a view holder exists at position
        // 0 before its delete button is tapped.
        card(cw, 0);
        cw.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sign_in_popup).performClick(); // YES
        waitFor("the removal", () -> rowRoot.findViewById(R.id.parent_view).getVisibility() == View.GONE);
        // Log lines read as "METHOD path -> status", so this matches a successful DELETE under
        // /users/.
        assertTrue(server.log().stream().anyMatch(l -> l.startsWith("DELETE /users/") && l.endsWith("-> 200")));
    }

    /** Helper.moveToPageBasedOnTheme: each theme opens its own screen, with is_episode for show/episode; others none. */
    @Test
    public void routingByThemeOpensTheScreenTheThemeNames() {
        MainActivity main = launchToHome();
        route(main, "movie", "m1");
        assertOpened(main, MovieDetailsFragment.class, "m1");
        route(main, "video", "v1");
        assertOpened(main, MovieDetailsFragment.class, "v1");
        route(main, "show", "s1");
        assertFalse(assertOpened(main, ShowDetailsPageFragment.class, "s1").getBoolean("is_episode"));
        route(main, "episode", "s1-1-2");
        assertTrue(assertOpened(main, ShowDetailsPageFragment.class, "s1-1-2").getBoolean("is_episode"));
        route(main, "live", "c2");
        assertOpened(main, LiveTvDetailsFragment.class, "c2");
        route(main, "event", "e1");
        assertOpened(main, EventDetailsFragment.class, "e1");

        // The top fragment is captured before routing so the test can show that an unknown theme
        // leaves the container unchanged.
        Fragment before = top(main);
        route(main, "podcast", "x1");
        assertEquals("unknown theme: nothing opens", before, top(main));
        shadowOf(main).getNextStartedActivity(); // drop earlier starts
        // Gson fills the theme and the redirection URL straight from JSON; the games theme takes
        // its target from game_redirection_url and not from a content id.
        CatalogListItem game = new Gson().fromJson("{\"theme\":\"games\",\"game_redirection_url\":\"" + server.baseUrl() + "games/g2\"}",
                CatalogListItem.class);
        Helper.moveToPageBasedOnTheme(main, game);
        assertEquals(server.baseUrl() + "games/g2", shadowOf(main).getNextStartedActivity().getStringExtra("games_url"));
    }

    // ----------------------------------------------------------------------------------------------------- helpers

    private static void route(MainActivity main, String theme, String id) {
        Helper.moveToPageBasedOnTheme(main, item(theme, id));
    }

    /**
     * A theme and a content id are all that moveToPageBasedOnTheme is given here to choose and
     * fill a screen.
     */
    private static CatalogListItem item(String theme, String id) {
        CatalogListItem item = new CatalogListItem();
        item.setTheme(theme);
        item.setContentID(id);
        return item;
    }

    /**
     * Idling the main looper first commits pending fragment transactions, so findFragmentById sees
     * the screen a tap just opened.
     */
    private static Fragment top(MainActivity main) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static Fragment opened(MainActivity main, Class<? extends Fragment> screen) {
        waitFor(screen.getSimpleName(), () -> screen.isInstance(top(main)));
        return top(main);
    }

    /**
     * The arguments are returned so callers can check keys beyond item_id, such as is_episode.
     */
    private static android.os.Bundle assertOpened(MainActivity main, Class<? extends Fragment> screen, String itemId) {
        android.os.Bundle args = opened(main, screen).getArguments();
        assertEquals(itemId, args.getString("item_id"));
        return args;
    }

    /** The tab page of the home pager for a home link. */
    private static Fragment page(MainActivity main, String homeLink) {
        // Child fragments are searched only once the home page fragment is on top and resumed.
        waitFor("the home page", () -> top(main) instanceof HomePageFragment && top(main).isResumed());
        // The one-element array lets the lambda hand its match out. If several pages carry the
        // same homeLink, the last one found wins, and only pages whose view exists count.
        Fragment[] found = new Fragment[1];
        waitFor("the " + homeLink + " page", () -> {
            for (Fragment f : top(main).getChildFragmentManager().getFragments())
                if (f.getArguments() != null && homeLink.equals(f.getArguments().getString("homeLink")) && f.getView() != null)
                    found[0] = f;
            return found[0] != null;
        });
        return found[0];
    }

    private static void selectTab(MainActivity main, int index) {
        TabLayout tabs = main.findViewById(R.id.tab);
        // The test waits until the requested tab exists, because the tabs are added after launch.
        waitFor("the tabs", () -> tabs.getTabCount() > index);
        tabs.getTabAt(index).select();
        // Idling runs the page change and listeners triggered by the selection.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row (title, list, "more") whose title reads title. */
    private static View rowView(View page, String title) {
        // Search is depth-first and the first matching title wins. From that title the walk climbs
        // parents until an ancestor contains a recyclerViewItem list; that ancestor is the row. If
        // no title matches, an AssertionError names the missing row.
        for (TextView t : views(page, TextView.class)) {
            if (t.getId() == R.id.display_title && title.contentEquals(t.getText())) {
                View v = t;
                while (v.findViewById(R.id.recyclerViewItem) == null) v = (View) v.getParent();
                return v;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static RecyclerView row(View page, String title) {
        return rowView(page, title).findViewById(R.id.recyclerViewItem);
    }

    /** The tappable card at a position, laying the list out if it has not been yet. */
    private static View card(RecyclerView list, int position) {
        // A holder exists only for a laid-out position. The list is laid out 4000 px wide and up
        // to 2000 px tall so a horizontal row can bind several cards, which means the position
        // must fit in that width.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 4000, list.getMeasuredHeight());
        }
        // parentPanel is the view the tests tap to open an item.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.parentPanel);
    }

    /**
     * The walk is a pre-order traversal, so the root comes before its children and earlier
     * children before later ones.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        return found;
    }
}
