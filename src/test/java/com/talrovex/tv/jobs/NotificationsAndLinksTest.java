/*
 * Robolectric tests that drive push messages, tapped notifications and shared links through the
 * app, then check what the user sees, what the server recorded and which analytics events were
 * logged. Push tests hand a built RemoteMessage straight to a freshly created listener service,
 * then inspect the posted notification, the toast and the local rebroadcast. Link and notification
 * tests go through follow, which starts the splash screen with the intent, waits for it to start
 * MainActivity and builds that activity from the same intent. Success is read from the fragment
 * left in the container, the server log and session counts, and the analytics event list compared
 * before and after.
 */
package com.talrovex.tv.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.talrovex.tv.AppTestSupport;
import com.talrovex.tv.MainActivity;
import com.talrovex.tv.OnBoardingActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.SplashScreenActivity;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.fragments.ExternalUserMyProfileFragment;
import com.talrovex.tv.fragments.HomePageFragment;
import com.talrovex.tv.fragments.LiveTvDetailsFragment;
import com.talrovex.tv.fragments.MovieDetailsFragment;
import com.talrovex.tv.fragments.SubscriptionWebViewFragment;
import com.talrovex.tv.service.MyFcmMessageListenerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Push notifications, deep and share links with the zing login, cast, and their analytics. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsAndLinksTest extends AppTestSupport {

    /**
     * androidx's MediaRouter (the cast menu's) is a static that outlives a test, and Robolectric resets the system
     * MediaRouter it talks to; creating the system one for this test keeps the old one's calls from failing.
     */
    @Before
    public void createSystemMediaRouter() {
        // The returned service is discarded; the call is made only for its effect of creating the
        // system router before the test runs.
        RuntimeEnvironment.getApplication().getSystemService(Context.MEDIA_ROUTER_SERVICE);
    }

    @Test
    public void pushWhileInForegroundNotifiesShowsItAndTheTapOpensTheLinkedItem() {
        MainActivity main = launchToHome();
        // The receiver is registered before the push arrives, so the rebroadcast sent while
        // handling it is captured.
        List<Intent> rebroadcasts = listenForPushBroadcasts(main);
        receivePush(message("Paper Kites", "https://talrovex.tv/movies/paper-kites"));

        // The test expects the service to post the notification under id 1; getNotification
        // returns null for any other id.
        Notification posted = shadowOf(notifications()).getNotification(1);
        assertEquals("Paper Kites", posted.extras.getString(Notification.EXTRA_TITLE));
        // MainActivity reads the rebroadcast payload as strings and shows it.
        assertEquals("https://talrovex.tv/img/kites.png", rebroadcasts.get(0).getStringExtra("imageurl"));
        // The toast's view is a TextView holding the message's title and description joined by a
        // newline.
        assertEquals("Paper Kites\nNow streaming", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // getSavedIntent recovers the Intent wrapped in the notification's PendingIntent, so the
        // tap can be replayed through the splash screen.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        MainActivity opened = follow(tap);
        // The details open only after the link is resolved, so the test polls rather than
        // asserting at once; the movie URL is expected to resolve to item m2.
        waitFor("the movie's details", () -> current(opened) instanceof MovieDetailsFragment);
        assertEquals("m2", current(opened).getArguments().getString("item_id"));

        // The channel count is taken before a second push, so the assertion shows the service
        // reuses its channel rather than adding one. A null URL leaves the URL key out of the
        // data.
        int channels = notifications().getNotificationChannels().size();
        receivePush(message("Salt Road", null));
        assertEquals("a second push keeps the one channel", channels, notifications().getNotificationChannels().size());
    }

    @Test
    public void pushWhileInForegroundIsStillShownAfterTheHomeScreenPausedAndResumed() {
        MainActivity main = launchToHome();
        // Pausing and resuming the home screen checks that in-foreground pushes are still handled
        // after the activity has gone through onPause.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(main); // e.g. the notification permission prompt
        system.callActivityOnResume(main);
        receivePush(message("Paper Kites", null));
        assertEquals("Paper Kites\nNow streaming", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void aStartSubscribesToThePushTopicUnlessNotificationsAreSwitchedOff() {
        // FirebaseMessaging is a single instance whose topics survive across launches, so each
        // half first clears the topic before launching.
        FirebaseMessaging push = FirebaseMessaging.getInstance();
        push.unsubscribeFromTopic("TalroVex"); // the stand-in keeps its topics in a static; a fresh install has none
        launchToHome();
        assertTrue(push.getSubscribedTopics().contains("TalroVex"));

        push.unsubscribeFromTopic("TalroVex");
        // With the preference set to "no", a new launch must leave the topic unsubscribed.
        PreferenceHandler.setNotificationOn(RuntimeEnvironment.getApplication(), "no");
        launchToHome();
        assertFalse(push.getSubscribedTopics().contains("TalroVex"));
    }

    @Test
    public void pushInBackgroundPostsNoNotificationAndOneWithoutDataIsNotRebroadcast() {
        MainActivity main = launchToHome();
        List<Intent> rebroadcasts = listenForPushBroadcasts(main);
        ActivityManager am = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
        // Listing the app's own process as cached makes the service see the app as in the
        // background.
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo("com.talrovex.tv", 1, null);
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(app));

        receivePush(message("Paper Kites", null));
        // A message with an empty data map carries only a notification title and body; it must not
        // be rebroadcast, so the single rebroadcast comes from the first push.
        receivePush(new RemoteMessage(new HashMap<>(), "Only a notification", "body"));

        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertEquals(1, rebroadcasts.size());
    }

    @Test
    public void notificationBundleOpensTheLinearChannelDetails() {
        Bundle item = new Bundle();
        item.putString("item_id", "c1");
        item.putString("catalog_id", "live");
        item.putString("theme", "linear");
        // The bundle under "fromNotification" carries the extras a tapped notification supplies;
        // theme "linear" selects the live channel's details.
        MainActivity main = follow(new Intent().putExtra("fromNotification", item));
        waitFor("the channel's details", () -> current(main) instanceof LiveTvDetailsFragment);
        assertEquals("c1", current(main).getArguments().getString("item_id"));
    }

    @Test
    public void notificationBundleWithoutAThemeOpensTheItemsDetails() {
        Bundle item = new Bundle();
        item.putString("item_id", "m2");
        item.putString("catalog_id", "movies");
        // With no theme, the movies catalog item opens the ordinary item details.
        MainActivity main = follow(new Intent().putExtra("fromNotification", item));
        waitFor("the item's details", () -> current(main) instanceof MovieDetailsFragment);
        assertEquals("m2", current(main).getArguments().getString("item_id"));
    }

    @Test
    public void shareLinkResolvesToTheChannelAndIsLogged() {
        // The event count is noted first, so only events logged while this link is handled are
        // checked.
        int before = events().size();
        MainActivity main = follow(link("https://talrovex.tv/live/channel-one"));
        waitFor("the channel's details", () -> current(main) instanceof LiveTvDetailsFragment);
        assertEquals("c1", current(main).getArguments().getString("item_id"));
        assertTrue(eventNamesSince(before).contains("utm_link"));
    }

    @Test
    public void signInAndPlansLinksOpenTheirScreensAndAnUnknownLinkStaysHome() {
        MainActivity signIn = follow(link("https://talrovex.tv/signin"));
        // The sign-in link starts OnBoardingActivity with isLoggedIn set, instead of replacing a
        // fragment in MainActivity.
        Intent started = shadowOf(signIn).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isLoggedIn", false));

        MainActivity plans = follow(link("https://talrovex.tv/plans"));
        waitFor("the plans page", () -> current(plans) instanceof SubscriptionWebViewFragment);

        MainActivity unknown = follow(link("https://talrovex.tv/movies/no-such-film"));
        // Waiting for the server to log the share lookup first keeps the home check from passing
        // before the link was even resolved.
        waitFor("the share lookup", () -> server.log().stream().anyMatch(l -> l.contains("get_share_parameters")));
        waitFor("home", () -> current(unknown) instanceof HomePageFragment);
    }

    @Test
    public void zingLinkSignsTheUserInAndOneWithoutTokenDoesNot() {
        // Without a token the zing link only lands on home and signs no one in.
        MainActivity noToken = follow(link("https://talrovex.tv/home?source=zingplay&user_id=zing-0"));
        waitFor("home", () -> current(noToken) instanceof HomePageFragment);
        assertFalse(PreferenceHandler.isLoggedIn(noToken));

        int before = events().size();
        MainActivity main = follow(link("https://talrovex.tv/home?source=zingplay&token=abc&user_id=zing-1"));
        waitFor("the zing sign-in", () -> PreferenceHandler.isLoggedIn(main));
        // Exactly one session on the server for zing-1 shows the token link signed in once.
        assertEquals(1, server.sessionCount("zing-1"));
        assertTrue(PreferenceHandler.getExternalLoggedIn(main));
        assertTrue(eventNamesSince(before).contains("login_success"));
    }

    @Test
    public void zingUsersAccountEntryOpensTheirProfileWhichLogsOutOnlyWhenConfirmed() {
        MainActivity main = follow(link("https://talrovex.tv/home?source=zingplay&token=abc&user_id=zing-2"));
        waitFor("the zing sign-in", () -> PreferenceHandler.isLoggedIn(main));
        main.findViewById(R.id.home_me).performClick();
        // Idling the main looper lets the Me page's fragment transaction commit before its view is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        current(main).getView().findViewById(R.id.account_deails).performClick();
        // The external user's profile must show "Guest" and the zing user id before logout is
        // tried.
        waitFor("the profile", () -> current(main) instanceof ExternalUserMyProfileFragment
                && visibleTexts(current(main).getView()).containsAll(List.of("Guest", "zing-2")));
        current(main).getView().findViewById(R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_popup).performClick(); // NO
        assertTrue(PreferenceHandler.isLoggedIn(main));
        current(main).getView().findViewById(R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sign_in_popup).performClick(); // YES
        // Confirming logout restarts MainActivity; the loop polls started activities until one
        // targets MainActivity.
        waitFor("home restarted signed out", () -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        assertFalse(PreferenceHandler.isLoggedIn(main));
        // Logout must also end the zing user's session on the server.
        assertEquals(0, server.sessionCount("zing-2"));
    }

    @Test
    public void castMenuHasACastButtonThatStaysHiddenWithoutDevices() {
        MainActivity main = launchToHome();
        MenuItem cast = ((Toolbar) main.findViewById(R.id.toolbar_main)).getMenu().findItem(R.id.media_route_menu_item);
        assertNotNull(cast);
        MediaRouteButton button = (MediaRouteButton) cast.getActionView();
        // The route selector must include the Cast control category, so the button would find cast
        // devices.
        assertTrue(button.getRouteSelector().hasControlCategory("com.google.android.gms.cast.CATEGORY_CAST"));
        // The item stays hidden because no cast route is available in the test environment.
        assertFalse(cast.isVisible());
    }

    /**
     * Builds a data message with a title, a fixed description and image URL, and the URL only when
     * one is given; the same title and description go in as the notification title and body.
     */
    private static RemoteMessage message(String title, String url) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("description", "Now streaming");
        data.put("imageurl", "https://talrovex.tv/img/kites.png");
        if (url != null) data.put("URL", url);
        return new RemoteMessage(data, title, "Now streaming");
    }

    /**
     * A new service instance handles each push; idling the main looper then runs work the handler
     * posted, such as the toast and the rebroadcast.
     */
    private static void receivePush(RemoteMessage message) {
        Robolectric.buildService(MyFcmMessageListenerService.class).create().get().onMessageReceived(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns a live list that fills as broadcasts with the service's action arrive; the receiver
     * is never unregistered.
     */
    private static List<Intent> listenForPushBroadcasts(Context context) {
        List<Intent> seen = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                seen.add(intent);
            }
        }, new IntentFilter("com.talrovex.tv_FCM-MESSAGE"));
        return seen;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A plain ACTION_VIEW intent, as a browser or another app would send for the link.
     */
    private static Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /** Opens the splash screen with the intent (a tapped notification or link) and follows it to MainActivity. */
    private static MainActivity follow(Intent intent) {
        // Gives the installed package a signature array before the splash screen starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.talrovex.tv").signatures = new Signature[]{new Signature("0a0b")};
        // The component is set here, so callers can pass a bare link or an empty intent.
        intent.setClassName("com.talrovex.tv", SplashScreenActivity.class.getName());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // earlier screens' starts
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // Any started intent that is not for MainActivity is consumed and the wait goes on.
        waitFor("MainActivity", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(MainActivity.class.getName()));
        // MainActivity is built from the splash screen's own intent, so the link or notification
        // extras reach it.
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    private static List<Pair<String, Bundle>> events() {
        return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents();
    }

    /**
     * Returns the names of events logged at or after index from; with 5 events before and 7 now,
     * it returns the last two names.
     */
    private static List<String> eventNamesSince(int from) {
        List<String> names = new ArrayList<>();
        for (Pair<String, Bundle> e : new ArrayList<>(events()).subList(from, events().size())) names.add(e.first);
        return names;
    }

    /**
     * The fragment in R.id.container is the screen the tests treat as current.
     */
    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
