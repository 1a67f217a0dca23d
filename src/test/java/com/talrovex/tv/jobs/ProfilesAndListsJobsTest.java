/*
 * Robolectric tests for the Me page's watch list, playlists and profile screens, run against the
 * test server from AppTestSupport. Server state is seeded over HTTP with the session from signIn
 * before launching home, and after each action the same HTTP calls confirm the change was saved.
 * Screens are reached through open, which idles the main looper through top between taps. The
 * profile picker test registers its own account, using the static counter seq for a fresh mobile
 * number, and then signs in through OnBoardingActivity. startedHome consumes started intents, so
 * each call sees only activities started since the last one.
 */
package com.talrovex.tv.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.talrovex.tv.AppTestSupport;
import com.talrovex.tv.MainActivity;
import com.talrovex.tv.OnBoardingActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.dialogs.WhoIsWatchingDialog;
import com.talrovex.tv.fragments.AccountDetailsFragment;
import com.talrovex.tv.fragments.EditProfilesFragment;
import com.talrovex.tv.fragments.MePageFragment;
import com.talrovex.tv.fragments.PlaylistFragment;
import com.talrovex.tv.fragments.WatchListFragment;
import com.talrovex.tv.fragments.WatchListTabsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The watch list (watch later tabs, remove), playlists (list, open, where an item offers no removal, delete) and
 * profiles (who is watching after sign-in, choosing a profile, the kids profile under parental control; renaming and
 * deleting one from account details), each from the Me page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesAndListsJobsTest extends AppTestSupport {
    private static final String PREFS = "talrovex_prefs"; // the file PreferenceHandler keeps
    /**
     * Counts registrations across tests in one run, so each gets a distinct mobile number.
     */
    private static int seq;

    @Test
    public void watchListFromMePageShowsWatchLaterByTabAndRemovesAnItem() throws Exception {
        String session = signIn();
        // The watch-later item is added over HTTP before launch, so the list loads with m3 already
        // in it.
        http("POST", "users/" + session + "/playlists/watchlater", "{\"listitem\":{\"content_id\":\"m3\"}}");
        MainActivity main = launchToHome();
        WatchListTabsFragment tabs = open(main, R.id.watch_list, WatchListTabsFragment.class);
        // pagerAdapter is set only once the tabs are built, so the pages can't be asked for before
        // then.
        waitFor("the tabs", () -> tabs.pagerAdapter != null);
        View root = tabs.getView();
        assertTrue(visibleTexts(root.findViewById(R.id.tab)).containsAll(List.of("Movies", "Shows", "Videos")));
        WatchListFragment movies = page(tabs, 0);
        RecyclerView grid = movies.getView().findViewById(R.id.who_is_watching_list);
        // m3 is expected to show as "North Signal" in the Movies tab.
        waitFor("the movie in watch later", () -> visibleTexts(grid).contains("North Signal"));

        holder(grid, 0).findViewById(R.id.delete).performClick();
        waitFor("the item removed", () -> grid.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, movies.getView().findViewById(R.id.no_watchlist_container).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        // The server's own list confirms the removal was saved, not only hidden on screen.
        assertFalse(http("GET", "v2/users/" + session + "/playlists/watchlater/listitems.gzip", null).toString().contains("\"m3\""));
    }

    @Test
    public void emptyWatchListShowsItsEmptyState() throws Exception {
        signIn();
        MainActivity main = launchToHome();
        WatchListTabsFragment tabs = open(main, R.id.watch_list, WatchListTabsFragment.class);
        waitFor("the tabs", () -> tabs.pagerAdapter != null);
        WatchListFragment movies = page(tabs, 0);
        assertEquals(0, ((RecyclerView) movies.getView().findViewById(R.id.who_is_watching_list)).getAdapter().getItemCount());
        // An empty watch list shows the empty-state container with banner ads.
        assertEquals(View.VISIBLE, movies.getView().findViewById(R.id.no_watchlist_container_banner_ads).getVisibility());
    }

    @Test
    public void playlistsFromMePageListOpenAndDeleteAPlaylist() throws Exception {
        String session = signIn();
        // The regex keeps only the playlist_id value from the response text; {"playlist_id":"p7"}
        // gives p7, and with no match the whole text is left unchanged.
        String id = http("POST", "users/" + session + "/playlists", "{\"playlist\":{\"name\":\"Road Trip\"}}").toString()
                .replaceAll(".*\"playlist_id\":\"([^\"]+)\".*", "$1");
        http("POST", "users/" + session + "/playlists/" + id + "/listitems", "{\"listitem\":{\"content_id\":\"m4\"}}");
        MainActivity main = launchToHome();
        PlaylistFragment lists = open(main, R.id.playlist, PlaylistFragment.class);
        RecyclerView list = lists.getView().findViewById(R.id.playlist_recyclerview);
        waitFor("the playlist", () -> visibleTexts(list).contains("Road Trip"));

        // Tapping the name opens the playlist's items in a WatchListFragment.
        holder(list, 0).findViewById(R.id.listname).performClick();
        waitFor("the playlist's items", () -> top(main) instanceof WatchListFragment);
        RecyclerView items = top(main).getView().findViewById(R.id.who_is_watching_list);
        // The playlist's name is expected to be the first visible text of that screen.
        assertEquals("the playlist's name heads it", "Road Trip", visibleTexts(top(main).getView()).get(0));
        assertTrue(visibleTexts(holder(items, 0)).contains("Orchard Days"));
        assertEquals("no removal from a playlist", View.GONE, holder(items, 0).findViewById(R.id.delete).getVisibility());
        // Back must return to the same playlists fragment, so the list reference taken earlier is
        // still the one on screen.
        main.onBackPressed();
        waitFor("the playlists again", () -> top(main) == lists);

        holder(list, 0).findViewById(R.id.deleteplaylist).performClick();
        waitFor("the playlist deleted", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, lists.getView().findViewById(R.id.no_watchlist_container).getVisibility());
        assertTrue(visibleTexts(lists.getView()).contains("You have not created any playlists yet"));
        // The server no longer lists the playlist after the delete.
        assertFalse(http("GET", "v2/users/" + session + "/playlists", null).toString().contains("Road Trip"));
    }

    @Test
    public void signInWithTwoProfilesAsksWhoIsWatchingAndParentalControlLetsOnlyTheKidsProfileBePicked() throws Exception {
        // With seq at 1 this yields 9500010001; each later call adds one.
        String mobile = "95000" + (10000 + ++seq);
        http("POST", "v2/users/registration", "{\"mobile_number\":\"" + mobile + "\",\"password\":\"secret12\"}");
        // Verifying with the last OTP the server issued for the number returns the session and the
        // sign-in id used below.
        JsonObject data = http("GET", "users/verification/" + server.lastOtpFor(mobile) + "?mobile_number=" + mobile, null).getAsJsonObject("data");
        String setup = data.get("session").getAsString();
        // The kids profile is created under the setup session before parental control is switched
        // on.
        String kidId = http("POST", "users/" + setup + "/profiles", "{\"user_profile\":{\"firstname\":\"Kid\",\"child\":true}}")
                .getAsJsonObject("data").getAsJsonObject("profile").get("profile_id").getAsString();
        http("POST", "users/" + setup + "/account", "{\"user\":{\"parental_control\":\"true\"}}");

        MainActivity main = launchToHome();
        main.findViewById(R.id.home_me).performClick();
        waitFor("the Me page", () -> top(main) instanceof MePageFragment);
        // Sign-in starts OnBoardingActivity; the test builds it from the intent MainActivity
        // started.
        top(main).getView().findViewById(R.id.sign_in).performClick();
        OnBoardingActivity board = Robolectric.buildActivity(OnBoardingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View login = Helper.getCurrentFragment(board).getView();
        ((TextView) login.findViewById(R.id.user_id)).setText(data.get("user_signin_id").getAsString());
        ((TextView) login.findViewById(R.id.email_id)).setText("secret12");
        login.findViewById(R.id.action_btn).performClick();
        waitFor("who is watching", () -> Helper.getCurrentFragment(board) instanceof WhoIsWatchingDialog);
        RecyclerView tiles = Helper.getCurrentFragment(board).getView().findViewById(R.id.who_is_watching_list);
        // Three tiles are expected: the account's own profile, the kids profile and a third whose
        // add-profile view is hidden.
        waitFor("the profiles", () -> tiles.getAdapter().getItemCount() == 3);
        assertTrue(visibleTexts(holder(tiles, 0)).contains("Me"));
        assertTrue(visibleTexts(holder(tiles, 1)).contains("Kid"));
        assertEquals(View.GONE, holder(tiles, 2).findViewById(R.id.full_view).getVisibility()); // no new profile after sign-in

        holder(tiles, 0).findViewById(R.id.name_image_text).performClick(); // an adult profile under parental control
        // The account's answer marks the profile as changed whether or not it then selects.
        waitFor("the parental-control check", () -> board.getSharedPreferences(PREFS, 0).getBoolean("profile_changed", false));
        // The adult profile is not selected under parental control, so home is not restarted.
        assertFalse(startedHome(board));
        holder(tiles, 1).findViewById(R.id.name_image_text).performClick();
        // Picking the kids profile restarts home with that profile current and the kids mode on.
        waitFor("home restarted with the kids profile", () -> startedHome(board));
        assertEquals(kidId, PreferenceHandler.getCurrentProfileID(board));
        assertTrue(PreferenceHandler.isKidsProfileActive(board));
    }

    @Test
    public void accountDetailsListsTheProfilesAndOneIsRenamedThenDeleted() throws Exception {
        String session = signIn();
        http("POST", "users/" + session + "/profiles", "{\"user_profile\":{\"firstname\":\"Kid\",\"child\":true}}");
        MainActivity main = launchToHome();
        AccountDetailsFragment account = open(main, R.id.account_deails, AccountDetailsFragment.class);
        RecyclerView profiles = account.getView().findViewById(R.id.profiles_list);
        // The rows show initials, so the profiles Me and Kid read as M and K.
        waitFor("the profiles", () -> profiles.getAdapter() != null && shown(profiles).equals(List.of("M", "K")));

        holder(profiles, 1).performClick();
        // The tap opens the edit screen synchronously enough for top, after idling, to return it.
        EditProfilesFragment edit = (EditProfilesFragment) top(main);
        ((TextView) edit.getView().findViewById(R.id.profile_name)).setText("Lina");
        edit.getView().findViewById(R.id.save).performClick();
        // Saving returns to the same account details fragment, and the renamed profile now shows
        // as L.
        waitFor("the renamed profile", () -> top(main) == account && shown(profiles).equals(List.of("M", "L")));
        assertTrue(http("GET", "users/" + session + "/profiles", null).toString().contains("\"Lina\""));

        holder(profiles, 1).performClick();
        top(main).getView().findViewById(R.id.delete_this_profile).performClick();
        // Deleting returns to account details with only the first profile left, and the server
        // then holds one profile.
        waitFor("the profile deleted", () -> top(main) == account && shown(profiles).equals(List.of("M")));
        assertEquals(1, http("GET", "users/" + session + "/profiles", null).getAsJsonObject("data").getAsJsonArray("profiles").size());
    }

    // ------------------------------------------------------------------------------------------------ helpers

    /** Opens the Me page, taps the entry and returns the screen it opens. */
    private static <T extends Fragment> T open(MainActivity main, int entry, Class<T> screen) {
        main.findViewById(R.id.home_me).performClick();
        waitFor("the Me page", () -> top(main) instanceof MePageFragment);
        top(main).getView().findViewById(entry).performClick();
        waitFor(screen.getSimpleName(), () -> screen.isInstance(top(main)));
        return screen.cast(top(main));
    }

    /**
     * Drains the activity's started intents and returns true at the first one for MainActivity,
     * consuming it and every intent before it; false once the queue is empty.
     */
    private static boolean startedHome(android.app.Activity from) {
        for (android.content.Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName())) return true;
        return false;
    }

    /**
     * Idling first commits pending fragment transactions, so Helper sees the latest screen.
     */
    private static Fragment top(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return Helper.getCurrentFragment(main);
    }

    /**
     * Moves the tabs' pager to the position and returns the WatchListFragment its adapter gives
     * there.
     */
    private static WatchListFragment page(WatchListTabsFragment tabs, int position) {
        ViewPager pager = tabs.getView().findViewById(R.id.pager);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (WatchListFragment) tabs.pagerAdapter.instantiateItem(pager, position);
    }

    /** The texts of the list's rows, laid out as on screen. */
    private static List<String> shown(RecyclerView list) {
        // Measures at a 1080 pixel width and up to 4000 high, then lays out, so every bound row's
        // text is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return visibleTexts(list);
    }

    private static View holder(RecyclerView list, int position) {
        // Lays the list out only when the row isn't bound yet; findViewHolderForAdapterPosition
        // returns null before a layout pass, and the last line then throws if the row still
        // doesn't exist.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
