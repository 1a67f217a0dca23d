/*
 * Opens detail screens from MainActivity's home rows against the test server and checks what they
 * show and do. That covers metadata, cast and related videos, sharing, ExoPlayer playback and
 * quality choice, the subscription prompt, watch later, seasons and episodes, and playlists.
 * openFromHome finds a home row by its title and taps a card, and the player checks look for the
 * PlayerView added inside R.id.instaplay. Server-side results are read back over http through
 * history, watchLater and get_all_details. Tests that need a session sign in before launching, so
 * their screens load as that user.
 */
package com.talrovex.tv.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.talrovex.tv.AppTestSupport;
import com.talrovex.tv.MainActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.fragments.BottomsheetDialogFragment;
import com.talrovex.tv.fragments.HomePageFragment;
import com.talrovex.tv.fragments.MovieDetailsFragment;
import com.talrovex.tv.fragments.ShowDetailsPageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Details: a movie from home with its metadata, cast, related videos, share and VOD playback
 * that reports the position reached; premium items behind the subscription; watch later; a show with its seasons,
 * episodes and next episode; add to a new playlist.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsJobsTest extends AppTestSupport {

    /** androidx's MediaRouter outlives a test while Robolectric resets the system one it calls: create that anew. */
    @Before
    public void createSystemMediaRouter() {
        // getSystemService recreates the framework media router for this test's application.
        RuntimeEnvironment.getApplication().getSystemService(Context.MEDIA_ROUTER_SERVICE);
    }

    @Test
    public void movieFromHomeShowsDetailsSharesAndPlaysReportingTheTimeReached() {
        // signIn returns the session id, which the watch-history URL needs at the end.
        String session = signIn("movie@example.com");
        MainActivity main = launchToHome();
        Fragment details = openFromHome(main, "New Movies", 0, MovieDetailsFragment.class); // m1, free
        View page = details.getView();
        waitFor("the movie's details", () -> visibleTexts(page).contains("The River Line"));
        // count reads the adapter's item count and is 0 until the list has one, so the condition
        // can be checked before loading finishes.
        waitFor("cast, crew and related videos", () -> visibleTexts(page).containsAll(List.of("Starring", "Ana Vale", "June Park"))
                && count(page, R.id.actor_recyclerview) == 2 && count(page, R.id.associated_item_view) == 2);
        assertTrue(visibleTexts(page).contains("Two ferry pilots keep a river town connected through one long winter."));
        holder(page.findViewById(R.id.actor_recyclerview), 0).findViewById(R.id.parentPanel).performClick(); // Ana Vale's titles
        waitFor("the person's titles", () -> count(page, R.id.more_item_view) == 3); // m1, m4, s1
        assertEquals("Ana Vale", ((TextView) page.findViewById(R.id.more_title)).getText().toString());

        page.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, a space, and then a link on the test server.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("The River Line " + server.baseUrl()));

        // play taps the play icon and waits until the player has left STATE_IDLE.
        Player player = play(page);
        assertEquals(server.baseUrl() + "hls/movie-m1.m3u8", player.getCurrentMediaItem().localConfiguration.uri.toString());
        View quality = playerIn(page).findViewById(R.id.quality_button); // shown by the item's player config
        waitFor("the stream's qualities", () -> quality.getVisibility() == View.VISIBLE && quality.isEnabled());
        quality.performClick();
        waitFor("the quality choice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, choice.getListView().getCount()); // Auto, 360p, 480p, 720p
        // Position 1 is 360p, so choosing a fixed quality must put one override into the player's
        // track selection parameters.
        choice.getListView().performItemClick(null, 1, 1);
        assertEquals(1, player.getTrackSelectionParameters().overrides.size());

        main.onBackPressed(); // leaving the screen reports the time reached
        waitFor("the watch history", () -> history(session).contains("m1"));
    }

    @Test
    public void relatedVideosShowTheirTitlesOnTheirCards() {
        MainActivity main = launchToHome();
        View page = openFromHome(main, "New Movies", 0, MovieDetailsFragment.class).getView(); // m1
        waitFor("the related videos", () -> count(page, R.id.associated_item_view) == 2);
        RecyclerView related = page.findViewById(R.id.associated_item_view);
        // Related-video cards are checked one by one so each title is shown on its own card and
        // not merely somewhere on the page.
        assertTrue(visibleTexts(holder(related, 0)).contains("Behind The River Line"));
        assertTrue(visibleTexts(holder(related, 1)).contains("Kite Folding Basics"));
    }

    @Test
    public void premiumMovieAsksUnpaidUserToSubscribeAndPlaysOnceSubscribed() {
        signIn("premium@example.com");
        MainActivity main = launchToHome();
        Fragment details = openFromHome(main, "New Movies", 1, MovieDetailsFragment.class); // m2, premium
        View page = details.getView();
        waitFor("the movie's details", () -> visibleTexts(page).contains("Paper Kites"));
        page.findViewById(R.id.play_icon).performClick();
        // The fragment's subscribeDialog field is read directly, since the prompt is shown by a
        // tap and has no other handle here.
        Dialog prompt = ((MovieDetailsFragment) details).subscribeDialog;
        assertTrue(prompt != null && prompt.isShowing());
        // No PlayerView was added, so playerIn returns null.
        assertNull(playerIn(page));

        prompt.dismiss();
        // The subscription is granted on the server, and loadShowDetails re-reads the details.
        server.grantSubscription("premium@example.com");
        ((MovieDetailsFragment) details).loadShowDetails(); // as a pull to refresh does
        waitFor("the subscription to be read", () -> { // tapping play until the prompt no longer comes
            page.findViewById(R.id.play_icon).performClick();
            if (!prompt.isShowing() && !((MovieDetailsFragment) details).subscribeDialog.isShowing()) return true;
            ((MovieDetailsFragment) details).subscribeDialog.dismiss();
            return false;
        });
        // prepared is used and not play, because the loop's last tap already started playback.
        Player player = prepared(page);
        assertEquals(server.baseUrl() + "hls/movie-m2.m3u8", player.getCurrentMediaItem().localConfiguration.uri.toString());
        main.onBackPressed(); // leaving releases the player
    }

    @Test
    public void watchLaterTogglesBothWaysAndAnonymousUserIsAskedToSignIn() {
        String session = signIn("later@example.com");
        // The log size at this point marks where this screen's requests begin, so skip(logged)
        // below ignores the sign-in calls.
        int logged = server.log().size();
        MainActivity main = launchToHome();
        View page = openFromHome(main, "New Movies", 2, MovieDetailsFragment.class).getView(); // m3
        waitFor("the movie's details", () -> visibleTexts(page).contains("North Signal"));
        // The page first learns whether the item is in watch later; a tap before that answer would be undone by it.
        waitFor("the page's watch-later state", () -> server.log().stream().skip(logged)
                .anyMatch(l -> l.contains("/get_all_details") && l.endsWith("-> 200")));
        View watchLater = page.findViewById(R.id.watchLater);
        watchLater.performClick();
        waitFor("the item in watch later", () -> watchLater.isSelected());
        // watchLater reads the server's list, so the check covers the server and not just the
        // button state.
        assertTrue(watchLater(session).contains("m3"));
        watchLater.performClick();
        waitFor("the item out of watch later", () -> !watchLater.isSelected());
        assertFalse(watchLater(session).contains("m3"));

        // Only the local logged-in flag is cleared, which is enough for the next tap to show the
        // sign-in dialog.
        PreferenceHandler.setIsLoggedIn(main, false);
        watchLater.performClick();
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Please sign in to continue."));
    }

    @Test
    public void showFromHomeListsSeasonsAndEpisodesAndAnEpisodePlaysWithItsNextEpisode() {
        MainActivity main = launchToHome();
        View page = openFromHome(main, "Top Shows", 0, ShowDetailsPageFragment.class).getView(); // s1
        waitFor("the show's seasons and episodes", () -> visibleTexts(page).containsAll(List.of("Harbour Lights", "Season 1", "Season 2", "Arrival", "Homecoming")));
        RecyclerView seasons = page.findViewById(R.id.recycler_view_seasons), episodes = page.findViewById(R.id.recycler_view_episodes);
        // Position 1 is Season 2; its episodes replace Season 1's, which is why "Arrival" must
        // disappear.
        holder(seasons, 1).findViewById(R.id.season_name).performClick();
        waitFor("season 2's episodes", () -> visibleTexts(page).containsAll(List.of("New Tide", "Lanterns")) && !visibleTexts(page).contains("Arrival"));
        holder(seasons, 0).findViewById(R.id.season_name).performClick();
        // Season 1 has three episodes, and the first holder tapped below is episode s1-1-1.
        waitFor("season 1's episodes", () -> episodes.getAdapter().getItemCount() == 3);

        holder(episodes, 0).findViewById(R.id.parentPanel).performClick(); // s1-1-1, free
        // The episode opens a new ShowDetailsPageFragment, so the view is compared with the show
        // page's view to tell the two apart.
        waitFor("the episode's screen", () -> top(main) instanceof ShowDetailsPageFragment && top(main).getView() != page);
        View episode = top(main).getView();
        waitFor("the episode and its next episode", () -> visibleTexts(episode).containsAll(List.of("Arrival", "Harbour Lights | S1 E1", "Next episode", "The Storm")));
        Player player = play(episode);
        assertEquals(server.baseUrl() + "hls/episode-s1-1-1.m3u8", player.getCurrentMediaItem().localConfiguration.uri.toString());
        main.onBackPressed(); // leaving releases the player
    }

    @Test
    public void addToPlaylistCreatesAPlaylistAndAddsTheItemAndRefusesADuplicateName() {
        String session = signIn("lists@example.com");
        MainActivity main = launchToHome();
        Fragment details = openFromHome(main, "New Movies", 3, MovieDetailsFragment.class); // m4
        waitFor("the movie's details", () -> visibleTexts(details.getView()).contains("Orchard Days"));
        details.getView().findViewById(R.id.playlist).performClick();
        // The sheet is a child fragment of the details fragment under
        // BottomsheetDialogFragment.TAG; both the fragment and its view must exist before it is
        // used.
        waitFor("the playlist sheet", () -> details.getChildFragmentManager().findFragmentByTag(BottomsheetDialogFragment.TAG) != null
                && details.getChildFragmentManager().findFragmentByTag(BottomsheetDialogFragment.TAG).getView() != null);
        View sheet = details.getChildFragmentManager().findFragmentByTag(BottomsheetDialogFragment.TAG).getView();
        waitFor("no playlists yet", () -> sheet.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);

        newPlaylist(sheet, "Road Trip");
        RecyclerView lists = sheet.findViewById(R.id.playlist_recyclerview);
        waitFor("the new playlist", () -> visibleTexts(lists).contains("Road Trip"));
        // The second name differs only in letter case, and the server's refusal arrives as a
        // toast.
        newPlaylist(sheet, "road trip");
        waitFor("the server's refusal", () -> ShadowToast.getLatestToast() != null
                && visibleTexts(ShadowToast.getLatestToast().getView()).contains("A playlist with this name exists"));
        // Tapping the first playlist row selects "Road Trip", and "done" sends the selection.
        holder(lists, 0).findViewById(R.id.linearlayout).performClick();
        sheet.findViewById(R.id.playlist_done).performClick();
        // The playlist state is read back through get_all_details for m4. After the add, "Road
        // Trip" holds one item and is marked previously_selected, while selected is false again.
        waitFor("the item in the playlist", () -> http("POST", "v2/users/get_all_details", "{\"id\":\"" + session + "\",\"content_id\":\"m4\"}")
                .toString().contains("\"name\":\"Road Trip\",\"items_count\":1,\"selected\":false,\"previously_selected\":true"));
    }

    private static void newPlaylist(View sheet, String name) {
        sheet.findViewById(R.id.add_to_playlist).performClick();
        // The dialog is the latest one shown after the add tap, and its first EditText takes the
        // new playlist's name.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        views(ask.getWindow().getDecorView(), EditText.class).get(0).setText(name);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static int count(View page, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) page.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static View holder(RecyclerView list, int position) {
        // scrollToPosition is requested before measuring, so the next layout starts at that
        // position and binds its holder.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 4000, list.getMeasuredHeight());
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Player play(View page) {
        page.findViewById(R.id.play_icon).performClick();
        return prepared(page);
    }

    /**
     * Leaving STATE_IDLE shows that the player was given a media item and prepared.
     */
    private static Player prepared(View page) {
        waitFor("the player to prepare", () -> playerIn(page) != null && playerIn(page).getPlayer() != null
                && playerIn(page).getPlayer().getPlaybackState() != Player.STATE_IDLE);
        return playerIn(page).getPlayer();
    }

    // ----------------------------------------------------------------------------------------------------- helpers

    private static PlayerView playerIn(View page) {
        // playerIn returns null when no PlayerView has been added to the instaplay frame yet, as
        // in the premium test before subscribing.
        ViewGroup frame = page.findViewById(R.id.instaplay);
        for (int i = 0; i < frame.getChildCount(); i++) if (frame.getChildAt(i) instanceof PlayerView) return (PlayerView) frame.getChildAt(i);
        return null;
    }

    private static Fragment top(MainActivity main) {
        // Idling the main looper first commits pending fragment transactions, so the container
        // holds the screen a tap just opened.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the card at a position of the home row with this title and returns the screen it opens. */
    private static Fragment openFromHome(MainActivity main, String row, int position, Class<? extends Fragment> screen) {
        RecyclerView[] list = new RecyclerView[1];
        // The home row is searched inside the loop because the pages and their rows appear
        // asynchronously.
        waitFor("the home row " + row, () -> {
            if (!(top(main) instanceof HomePageFragment)) return false;
            for (Fragment page : top(main).getChildFragmentManager().getFragments()) {
                // Only the pager page whose homeLink is "home" is searched, and pages without a
                // view yet are skipped.
                if (page.getView() == null || page.getArguments() == null || !"home".equals(page.getArguments().getString("homeLink"))) continue;
                for (TextView t : views(page.getView(), TextView.class)) {
                    if (t.getId() != R.id.display_title || !row.contentEquals(t.getText())) continue;
                    View v = t;
                    while (v.findViewById(R.id.recyclerViewItem) == null) v = (View) v.getParent();
                    list[0] = v.findViewById(R.id.recyclerViewItem);
                }
            }
            // The wait ends only once the row holds more items than the requested position, so
            // holder can reach that card.
            return list[0] != null && list[0].getAdapter().getItemCount() > position;
        });
        holder(list[0], position).findViewById(R.id.parentPanel).performClick();
        waitFor(screen.getSimpleName(), () -> screen.isInstance(top(main)));
        return top(main);
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        return found;
    }

    private static String history(String session) {
        // The raw watch-history reply is returned as text, and callers check it for a content id
        // such as "m1".
        return http("GET", "users/" + session + "/playlists/watchhistory/listitems", null).toString();
    }

    private static String watchLater(String session) {
        // The watch-later list is read from the v2 .gzip endpoint as text, and callers check it
        // for a content id.
        return http("GET", "v2/users/" + session + "/playlists/watchlater/listitems.gzip", null).toString();
    }
}
