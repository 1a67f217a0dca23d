/*
 * Drives the app's download flows end to end under Robolectric. Four of the six tests sign a fresh
 * user in through registration, OTP verification and the login screen, open a show and start an
 * episode download. They then wait on two records together: the ExoPlayer download index, read by
 * state(), and the Room row, read by row(). The server's request log is sliced from a count taken
 * just before the click, and that slice shows which HLS variant was fetched. Connectivity is faked
 * through the ConnectivityManager shadow. Before each test the process-wide download manager,
 * controller and database are reset, so nothing carries over.
 */
package com.talrovex.tv.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.JsonObject;
import com.talrovex.tv.AppTestSupport;
import com.talrovex.tv.Database.AppDatabase;
import com.talrovex.tv.Database.DownloadDbScheme;
import com.talrovex.tv.MainActivity;
import com.talrovex.tv.OfflinePlayerActivity;
import com.talrovex.tv.OnBoardingActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.SplashScreenActivity;
import com.talrovex.tv.fragments.InternetUpdateFragment;
import com.talrovex.tv.fragments.LoginFragment;
import com.talrovex.tv.fragments.MyDownloadsFragment;
import com.talrovex.tv.fragments.ShowDetailsPageFragment;
import com.talrovex.tv.model.CatalogListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import db.DownloadDao;
import downloader.DownloadController;
import downloads.DownloadManagerHolder;

/**
 * Downloads: an episode downloaded from its show's season list, in the quality asked for or stored on the Me page,
 * through ExoPlayer's download manager against the backend replacement's HLS, the downloads screen (from the Me page, the offline screen and the navToDownload extra),
 * pause/resume, cancel and delete, and offline play of a finished download from the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsJobsTest extends AppTestSupport {
    /**
     * Used both as the registration password and as the text typed into the login screen, so the
     * two always match.
     */
    private static final String PASSWORD = "Abcdef1!";
    /**
     * Static, so it keeps counting across the tests of one run; the first signedInHome makes the
     * number "98712" + 10001 = "9871210001", the second "9871210002", and each registration uses a
     * number not yet taken in this run.
     */
    private static int seq;
    /**
     * The number registered by the latest signedInHome call; server.grantSubscription takes it to
     * subscribe that same user.
     */
    private String mobile;

    /** A device's network is validated once it reaches the internet; ExoPlayer's download requirements look for that. */
    @Before
    public void validatedNetwork() throws Exception {
        // Every test starts on a validated network; the pause test later withdraws validation on
        // purpose to keep a download queued.
        network(true);
        // Must run before the test's first getInstance call, so that nothing tied to the previous
        // test's Application is reused.
        freshSingletons();
    }

    @Test
    public void episodeDownloadedFromItsShowPlaysOfflineFromTheDownloadsScreen() throws Exception {
        MainActivity main = signedInHome();
        RecyclerView episodes = episodes(openShow(main, "s1"));
        // The log size just before the click; variantsFetched looks only at lines after this
        // point, so requests made while opening the show do not count.
        int logged = server.log().size();
        episodes.getChildAt(0).findViewById(R.id.download).performClick(); // "Arrival", free
        chooseQuality(0); // High: none is stored
        // Both records must agree: the index reports COMPLETED and the Room row reports completed.
        // Waiting on only one could let the next assertion race the other.
        waitFor("the download to finish", () -> state("s1-1-1") == Download.STATE_COMPLETED && row("s1-1-1").isCompleted());
        // Row 0 (High) fetched only the 720p variant's segments, and none of 360p or 480p.
        assertEquals(List.of("720p"), variantsFetched("s1-1-1", logged));
        waitFor("the episode row to show it downloaded", () -> episodes.getChildAt(0).findViewById(R.id.delete).getVisibility() == View.VISIBLE);
        // Counts every /hls/ request made so far; the same count at the end shows that offline
        // playback asked the server for nothing.
        long hlsRequests = requests("/hls/");

        // With no active network, the connectivity broadcast puts InternetUpdateFragment in the
        // container, and that fragment offers the way into downloads.
        goOffline();
        assertTrue(current(main) instanceof InternetUpdateFragment);
        click(current(main), R.id.go_to_downloads);
        RecyclerView list = downloadList(main, 1);
        assertTrue(visibleTexts(list).contains("Arrival"));
        list.getChildAt(0).findViewById(R.id.parent).performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow and the player is built from it by hand.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(OfflinePlayerActivity.class.getName(), play.getComponent().getClassName());
        OfflinePlayerActivity player = Robolectric.buildActivity(OfflinePlayerActivity.class, play).setup().get();
        // The PlayerView is expected as the first child of the activity's content view; any other
        // layout makes this cast throw.
        Player exo = ((StyledPlayerView) ((ViewGroup) content(player)).getChildAt(0)).getPlayer();
        waitFor("the player to load the download", () -> exo.getPlaybackState() == Player.STATE_READY || exo.getPlayerError() != null);
        // Read whole from the cache, the player reaches READY; the backend replacement's segments hold no decodable
        // tracks, so only the id3 track is selected. A cache miss would be an IOException from the absent upstream.
        assertNull(exo.getPlayerError());
        assertEquals(Player.STATE_READY, exo.getPlaybackState());
        assertEquals(hlsRequests, requests("/hls/"));
    }

    /** Premium episodes download only for a subscribed user, as they play; a free one downloads for any signed-in user. */
    @Test
    public void premiumEpisodeAsksToSubscribeUntilTheUserIsSubscribed() throws Exception {
        MainActivity main = signedInHome();
        // Row 1 is premium; for an unsubscribed user the tap shows a dialog instead of the quality
        // choice.
        episodes(openShow(main, "s1")).getChildAt(1).findViewById(R.id.download).performClick(); // "The Storm", premium
        waitFor("the subscribe prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Nothing was started: there is no Room row and no index entry, which state() reports as
        // -1.
        assertNull(row("s1-1-2"));
        assertEquals(-1, state("s1-1-2"));

        // The grant changes only the server; leaving the show and opening it again makes the page
        // ask for the account anew.
        server.grantSubscription(mobile);
        main.onBackPressed();
        idle();
        ShowDetailsPageFragment show = openShow(main, "s1");
        RecyclerView episodes = episodes(show);
        // A click before the account answer arrives would still find the user unsubscribed and
        // bring the prompt back.
        waitFor("the account answer that tells the show the user is subscribed", () -> subscribed(show));
        episodes.getChildAt(1).findViewById(R.id.download).performClick();
        chooseQuality(1);
        // row() stays null until the app writes the row, so it is checked before isCompleted().
        waitFor("the download to finish", () -> state("s1-1-2") == Download.STATE_COMPLETED && row("s1-1-2") != null && row("s1-1-2").isCompleted());
    }

    /** From the Me page: a download waiting for the internet is paused (the notification's pause), resumed from its row, then deleted. */
    @Test
    public void downloadsScreenResumesAPausedDownloadAndDeletesIt() throws Exception {
        MainActivity main = signedInHome();
        // The user is subscribed before any tap, so the download goes straight to the quality
        // choice.
        server.grantSubscription(mobile);
        RecyclerView episodes = episodes(openShow(main, "s1"));
        // The network is connected but not validated: the download is accepted and queued, yet
        // ExoPlayer's requirements keep it from fetching.
        network(false);
        // Taken after the network change, so the variants counted later cover only this download,
        // including the part fetched after it resumes.
        int logged = server.log().size();
        episodes.getChildAt(2).findViewById(R.id.download).performClick(); // "Homecoming"
        chooseQuality(2);
        waitFor("the download to wait for the network", () -> row("s1-1-3") != null && row("s1-1-3").isQueued() && state("s1-1-3") == Download.STATE_QUEUED);
        // The same broadcast the notification's pause action sends: action "PauseClick" with the
        // download's contentId.
        main.sendBroadcast(new Intent("PauseClick").putExtra("contentId", "s1-1-3"));
        // ExoPlayer reports STATE_STOPPED for a download that has a stop reason; the Room row is
        // flagged paused to match.
        waitFor("the download to pause", () -> state("s1-1-3") == Download.STATE_STOPPED && row("s1-1-3").isPaused());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        main.findViewById(R.id.home_me).performClick();
        idle();
        click(current(main), R.id.downloads_click);
        RecyclerView list = downloadList(main, 1);
        // On a paused row the download control opens a dialog instead of acting at once, and that
        // dialog offers to resume.
        list.getChildAt(0).findViewById(R.id.download_click).performClick();
        Dialog pause = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(pause.getWindow().getDecorView()).contains("Resume download"));
        // The dialog's R.id.pause button is the one that resumes the download.
        pause.findViewById(R.id.pause).performClick();
        // Validation comes back only after the resume, so the download moves from stopped to
        // queued and runs once its requirements are met.
        network(true);
        waitFor("the resumed download to finish", () -> state("s1-1-3") == Download.STATE_COMPLETED && row("s1-1-3") != null && row("s1-1-3").isCompleted());
        assertEquals(List.of("360p"), variantsFetched("s1-1-3", logged)); // the quality it was started in

        // The row was rebound when the download finished, so the list is laid out again before its
        // child is looked up.
        layout(list);
        list.getChildAt(0).findViewById(R.id.delete_new).performClick();
        // The row's delete asks for confirmation; the dialog's delete button does the removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        // Deleting clears both records: the index entry (state -1) and the Room row.
        waitFor("the download and its row to go", () -> state("s1-1-3") == -1 && row("s1-1-3") == null);
        waitFor("the empty downloads screen", () -> current(main).getView().findViewById(R.id.no_watchlist_container).getVisibility() == View.VISIBLE);
    }

    /** The download quality stored on the Me page is the variant a download fetches, without asking. */
    @Test
    public void downloadQualityFromTheMePagePicksTheVariantFetched() throws Exception {
        MainActivity main = signedInHome();
        main.findViewById(R.id.home_me).performClick();
        idle();
        click(current(main), R.id.download_quality_pref);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Medium
        idle();
        main.findViewById(R.id.home_btn).performClick();
        idle();
        RecyclerView episodes = episodes(openShow(main, "s1"));
        int logged = server.log().size();
        // A quality is stored, so the tap starts the download directly and no chooseQuality call
        // follows.
        episodes.getChildAt(0).findViewById(R.id.download).performClick(); // "Arrival", free
        waitFor("the download to finish", () -> state("s1-1-1") == Download.STATE_COMPLETED && row("s1-1-1").isCompleted());
        // Medium maps to 480p, just as High maps to 720p in the first test.
        assertEquals(List.of("480p"), variantsFetched("s1-1-1", logged));
    }

    /** Offline at the start: the splash screen's offline screen goes to downloads through MainActivity's navToDownload extra. */
    @Test
    public void offlineStartGoesToTheDownloadsScreen() {
        // The device is offline before the splash screen exists, so the splash screen starts in
        // its no-internet state.
        goOffline();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.talrovex.tv").signatures = new Signature[]{new Signature("0a0b")};
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Sent again once the splash screen exists, because a broadcast sent before setup cannot
        // reach a receiver registered during setup.
        goOffline();
        Fragment offline = splash.getSupportFragmentManager().findFragmentByTag(InternetUpdateFragment.TAG);
        assertNotNull(offline);
        // Try again rechecks connectivity; the device is still offline, so the offline fragment
        // stays.
        click(offline, R.id.try_again_btn); // still offline: stays
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag(InternetUpdateFragment.TAG));
        click(offline, R.id.go_to_downloads);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("navToDownload", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // idle() runs only tasks that are due now. Advancing the clock 600 ms also runs tasks
        // posted during setup with a delay up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor("the downloads screen", () -> current(main) instanceof MyDownloadsFragment
                && current(main).getView().findViewById(R.id.no_watchlist_container).getVisibility() == View.VISIBLE);
        assertTrue(visibleTexts(current(main).getView()).contains("Seems like you have not downloaded \n any content to watch offline"));
    }

    /** The DAO: rows by status and theme (values as parameters), state updates keep the other fields, delete clears the row. */
    @Test
    public void daoQueriesByParameterAndUpdatesAndDeletesByContentId() throws Exception {
        // After freshSingletons, this builds the database anew for this test's Application.
        DownloadDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).downloadDao();
        // Clears the table so the queries below see only the three rows inserted here.
        dao.deleteAll();
        dao.insert(scheme("a", "done", "kids"));
        dao.insert(scheme("b", "running", "movie"));
        // The id and status carry quotes and SQL text. The status query returns exactly this row
        // and the table is still there for the later queries, so the values are bound as literals
        // and not spliced into the statement.
        dao.insert(scheme("c'; DROP TABLE downloads; --", "x' OR '1'='1", "movie"));
        // ids() sorts the ids, so the expected lists are in alphabetical order rather than insert
        // order.
        assertEquals(List.of("a"), ids(dao.getDownloadsByStatus("done")));
        assertEquals(List.of("c'; DROP TABLE downloads; --"), ids(dao.getDownloadsByStatus("x' OR '1'='1")));
        assertEquals(List.of("b", "c'; DROP TABLE downloads; --"), ids(dao.getDownloadsByTheme("movie")));

        // Only contentId, paused and progress are set; the title assertion below shows that
        // updateState keeps the stored fields it does not write.
        DownloadDbScheme paused = new DownloadDbScheme();
        paused.setContentId("b");
        paused.setPaused(true);
        paused.setProgress(40);
        // With false, progress is not written: the stored 0 stays, although this object carries
        // 40.
        dao.updateState(paused, false);
        assertTrue(dao.getById("b").isPaused());
        assertEquals(0, dao.getById("b").getProgress());
        assertEquals("Title b", dao.getById("b").getTitle());
        paused.setPaused(false);
        paused.setDownloading(true);
        // With true, progress is written as well, and paused and downloading take their new
        // values.
        dao.updateState(paused, true);
        assertTrue(dao.getById("b").isDownloading() && !dao.getById("b").isPaused());
        assertEquals(40, dao.getById("b").getProgress());

        dao.deleteById("b");
        assertNull(dao.getById("b"));
        // Rows "a" and the quoted one remain.
        assertEquals(2, dao.getAll().size());
    }

    // --------------------------------------------------------------------------------- helpers

    private static DownloadDbScheme scheme(String id, String status, String theme) {
        DownloadDbScheme s = new DownloadDbScheme();
        s.setContentId(id);
        s.setTitle("Title " + id);
        s.setDownloadStatus(status);
        s.setTheme(theme);
        return s;
    }

    private static List<String> ids(LiveData<List<DownloadDbScheme>> data) {
        // Waits until the LiveData holds a value before reading it.
        waitFor("the query", () -> data.getValue() != null);
        List<String> ids = new ArrayList<>();
        for (DownloadDbScheme s : data.getValue()) ids.add(s.getContentId());
        Collections.sort(ids);
        return ids;
    }

    /**
     * The app keeps its download manager, controller and database as process-wide singletons; each test is a new
     * app process (a new Application and files dir), so they start afresh.
     */
    private static void freshSingletons() throws Exception {
        // The private static instance field is read directly, so release() is called only on a
        // manager that already exists.
        java.lang.reflect.Field holder = DownloadManagerHolder.class.getDeclaredField("instance");
        holder.setAccessible(true);
        try {
            // Releasing the previous test's manager stops its downloads and internal thread before
            // the reference is dropped.
            if (holder.get(null) != null) DownloadManagerHolder.getInstance().getDownloadManager().release();
        } catch (IllegalArgumentException previousAppsReceiver) {
            // registered with the previous test's Application
        }
        // Each of these classes keeps its singleton in a static field named instance; setting it
        // to null drops the previous test's object.
        for (Class<?> c : new Class<?>[]{DownloadManagerHolder.class, DownloadController.class, AppDatabase.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** What the show's download waits for: its item actions know the user is subscribed (set by the account answer). */
    private static boolean subscribed(ShowDetailsPageFragment show) {
        try {
            // Reads private fields by name: the fragment's actions, then that object's subscribed
            // flag. A renamed field ends in an AssertionError rather than a silent false.
            java.lang.reflect.Field actions = ShowDetailsPageFragment.class.getDeclaredField("actions");
            actions.setAccessible(true);
            Object itemActions = actions.get(show);
            java.lang.reflect.Field subscribed = itemActions.getClass().getDeclaredField("subscribed");
            subscribed.setAccessible(true);
            return subscribed.getBoolean(itemActions);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks a row (0 High, 1 Medium, 2 Low) of the quality choice a download shows when none is stored. */
    private static void chooseQuality(int row) {
        waitFor("the quality choice", () -> qualityRows() != null);
        RecyclerView rows = qualityRows();
        // Laid out by hand so that getChildAt(row) returns a view; a RecyclerView that has not
        // been laid out has no children.
        layout(rows);
        rows.getChildAt(row).findViewById(R.id.parent).performClick();
        idle();
    }

    private static RecyclerView qualityRows() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        // android.R.id.custom is the frame in which AlertDialog places a custom view; it is null
        // when the latest dialog has none.
        View content = dialog.getWindow().getDecorView().findViewById(android.R.id.custom);
        // Returns null unless the frame's first child is a RecyclerView, so a different dialog
        // does not pass for the quality choice.
        return content == null || !(((ViewGroup) content).getChildAt(0) instanceof RecyclerView) ? null : (RecyclerView) ((ViewGroup) content).getChildAt(0);
    }

    /** The variants (360p, 480p, 720p) whose segments the backend replacement served for an episode since the log had that many lines. */
    private static List<String> variantsFetched(String episode, int logged) {
        // Only each variant's first segment is searched for: for episode "s1-1-1" and 720p, a line
        // must contain "episode-s1-1-1-720p-0.ts".
        List<String> log = server.log(), variants = new ArrayList<>();
        for (String v : new String[]{"360p", "480p", "720p"}) {
            // subList(logged, size) skips the lines written before the count was taken; the
            // results keep the order 360p, 480p, 720p.
            if (log.subList(logged, log.size()).stream().anyMatch(l -> l.contains("episode-" + episode + "-" + v + "-0.ts"))) variants.add(v);
        }
        return variants;
    }

    private static long requests(String part) {
        // Counts across the whole log, so callers compare two counts rather than read one.
        return server.log().stream().filter(l -> l.contains(part)).count();
    }

    /** The device loses its network: no active network, and the connectivity broadcast the app listens for. */
    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network info, connectivity checks read that there is no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The broadcast followed by idle() lets receivers of CONNECTIVITY_ACTION react before the
        // test goes on.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** The network stays connected but reaches the internet (validated) or not. */
    private static void network(boolean validated) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // INTERNET alone means connected but unvalidated; VALIDATED also marks the network as
        // reaching the internet.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        if (validated) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to the current active network, so only they change, not
        // the network.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    private static RecyclerView episodes(ShowDetailsPageFragment show) {
        RecyclerView episodes = show.getView().findViewById(R.id.recycler_view_episodes);
        // Waits for three episodes, the count that the row indices 0 to 2 used by the tests rely
        // on.
        waitFor("the season's episodes", () -> episodes.getAdapter().getItemCount() == 3);
        layout(episodes);
        return episodes;
    }

    private static RecyclerView downloadList(MainActivity main, int rows) {
        waitFor("the downloads screen", () -> current(main) instanceof MyDownloadsFragment);
        RecyclerView list = current(main).getView().findViewById(R.id.download_list);
        // Waits for the exact row count, so a list that is still loading or has an extra row does
        // not pass.
        waitFor("the downloads list", () -> list.getAdapter().getItemCount() == rows);
        layout(list);
        return list;
    }

    private static int state(String id) {
        try {
            Download d = DownloadManagerHolder.getInstance().getDownloadManager().getDownloadIndex().getDownload(id);
            // -1 stands for no entry in the download index; otherwise the value is one of
            // Download's STATE_ constants.
            return d == null ? -1 : d.state;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static DownloadDbScheme row(String id) {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication()).downloadDao().getById(id);
    }

    private static ShowDetailsPageFragment openShow(MainActivity main, String id) {
        // Polls until a clickable tile for the show id has been bound on the home screen.
        waitFor("the home rows", () -> tile(content(main), id) != null);
        // The click goes to the tile's parentPanel child, not to the tile itself.
        View card = tile(content(main), id).findViewById(R.id.parentPanel);
        card.performClick();
        waitFor("the show details", () -> current(main) instanceof ShowDetailsPageFragment);
        return (ShowDetailsPageFragment) current(main);
    }

    private static View tile(View v, String id) {
        // A match needs a CatalogListItem tag with the same content ID and a click listener.
        if (v.getTag() instanceof CatalogListItem && id.equals(((CatalogListItem) v.getTag()).getContentID()) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            // The search is depth-first in child order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tile(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void layout(View v) {
        // The width is exactly 1080 and the height at most 4000 px, enough to lay out every row of
        // these short lists.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    private MainActivity signedInHome() throws Exception {
        MainActivity main = launchToHome();
        mobile = "98712" + (10000 + ++seq);
        JsonObject reg = new JsonObject();
        reg.addProperty("mobile_number", mobile);
        reg.addProperty("password", PASSWORD);
        // Registration returns the sign-in id that the login screen takes, which is not the mobile
        // number.
        String signinId = http("POST", "v2/users/registration", reg.toString()).getAsJsonObject("data").get("user_signin_id").getAsString();
        // Verifies the account with the latest OTP the server issued for this number, before any
        // sign-in is tried.
        http("GET", "users/verification/" + server.lastOtpFor(mobile) + "?mobile_number=" + mobile, null);
        main.findViewById(R.id.home_me).performClick();
        idle();
        // Sign in on the Me page starts OnBoardingActivity, which is built here from the recorded
        // intent.
        click(current(main), R.id.sign_in);
        OnBoardingActivity board = Robolectric.buildActivity(OnBoardingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        LoginFragment login = (LoginFragment) current(board);
        ((EditText) login.getView().findViewById(R.id.user_id)).setText(signinId);
        ((EditText) login.getView().findViewById(R.id.email_id)).setText(PASSWORD);
        click(login, R.id.action_btn);
        Intent[] next = new Intent[1];
        // Each check takes the next started activity, so other intents are skipped until home
        // restarts.
        waitFor("sign-in to restart home", () -> (next[0] = shadowOf(board).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(MainActivity.class.getName()));
        // The returned activity is the restarted home, not the one launchToHome built.
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    private static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void click(Fragment fragment, int id) {
        View v = fragment.getView().findViewById(id);
        // Fails at the missing id rather than with a NullPointerException on the click.
        assertNotNull(v);
        v.performClick();
        idle();
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now; delayed tasks wait for the clock to
        // advance.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
