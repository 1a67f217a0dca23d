/*
 * Drives the live TV screens under Robolectric, reaching a channel by calling the "Android"
 * JavaScript interface that the EPG WebView registers, just as the page's links do. Playback is
 * checked on the player held by the channel screen's PlayerView, and the audio switch and its
 * notification through the NotificationManager shadow. Reminders are followed from the full
 * schedule through the AlarmManager shadow to the receiver's notification, whose tap goes through
 * SplashScreenActivity back to the channel. Every MainActivity a test opens is recorded, so that
 * @After can pop its back stack and let the channel screen release the shared player.
 */
package com.talrovex.tv.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.talrovex.tv.AppTestSupport;
import com.talrovex.tv.BroadcastReciver.ReminderNotificationReceiver;
import com.talrovex.tv.MainActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.SplashScreenActivity;
import com.talrovex.tv.fragments.FullScheduleFragment;
import com.talrovex.tv.fragments.LiveTvDetailsFragment;
import com.talrovex.tv.fragments.LiveTvFragment;
import com.talrovex.tv.fragments.SubscriptionWebViewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Live TV: the bottom bar's EPG page and its "Android" bridge, the home "Live Now" row, the channel screen
 * playing the channel's HLS stream (premium channels ask an unpaid user to subscribe), the full schedule and its
 * reminders through AlarmManager to the notification that opens the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTvJobsTest extends AppTestSupport {

    @Test
    public void liveTabEpgPageOpensAChannelThatPlaysItsHlsStream() throws Exception {
        MainActivity main = home();
        LiveTvDetailsFragment details = openFromEpg(main, "c1");
        // The details load asynchronously; the channel's name appearing marks its data as bound.
        waitFor("the channel", () -> visibleTexts(details.getView()).contains("Channel One"));
        assertTrue(visibleTexts(details.getView()).contains("News and talk around the clock."));
        PlayerView view = find(details.getView(), PlayerView.class);
        // The PlayerView is found once; the wait is for the fragment to give it a player.
        waitFor("the player", () -> view != null && view.getPlayer() != null);
        Player player = view.getPlayer();
        // The stream is the server's base URL plus hls/live-<channel>.m3u8.
        assertEquals(server.baseUrl() + "hls/live-c1.m3u8", player.getCurrentMediaItem().localConfiguration.uri.toString());
        // Any state past IDLE shows that the player was prepared.
        assertNotEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertTrue(player.getPlayWhenReady());
        // A free channel leaves subscribeSheet unset.
        assertNull(details.subscribeSheet);
    }

    /** A channel whose config turns audio_on_player on shows the audio switch; audio-only plays its stream. */
    @Test
    public void audioSwitchOnTheChannelScreenPlaysTheChannelAudioOnly() {
        MainActivity main = home();
        LiveTvDetailsFragment details = openFromEpg(main, "c1");
        // Returns the same PlayerView, now holding the audio-only player.
        PlayerView view = switchToAudio(details);
        assertEquals(server.baseUrl() + "hls/live-c1.m3u8", view.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        assertNotEquals(Player.STATE_IDLE, view.getPlayer().getPlaybackState());
        assertTrue(view.getPlayer().getPlayWhenReady());
        // The controls swap: the way back to video shows and the audio switch is gone.
        assertTrue(details.getView().findViewById(R.id.audio_to_video).isShown());
        assertEquals(View.GONE, details.getView().findViewById(R.id.video_to_audio).getVisibility());
    }

    /** Audio-only playback: the notification's play/pause pauses, then a second press plays again. */
    @Test
    public void audioNotificationPausesAndThenResumesPlayback() throws Exception {
        MainActivity main = home();
        LiveTvDetailsFragment details = openFromEpg(main, "c1");
        PlayerView view = switchToAudio(details);
        // READY comes first, so the notification is posted in its playing form.
        waitFor("audio-only playback ready", () -> view.getPlayer().getPlaybackState() == Player.STATE_READY);
        Player audio = view.getPlayer();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 101 is the audio notification; its first action reads Pause while playback
        // runs.
        waitFor("the playing notification", () -> "Pause".equals(playPause(notifications)));
        // Sending the action's PendingIntent acts as a tap on it.
        shadowOf(notifications).getNotification(101).actions[0].actionIntent.send();
        waitFor("the pause", () -> !audio.getPlayWhenReady());
        // After the pause the action is posted again as Play, and the second send toggles playback
        // back on.
        waitFor("the paused notification", () -> "Play".equals(playPause(notifications)));
        shadowOf(notifications).getNotification(101).actions[0].actionIntent.send();
        waitFor("playback again", audio::getPlayWhenReady);
    }

    /** The home "Live Now" row: the first channel's programmes from the one on now, then its channel screen. */
    @Test
    public void homeLiveNowRowOpensTheChannel() {
        MainActivity main = home();
        waitFor("the Live Now row", () -> visibleTexts(content(main)).contains("Live Now"));
        // The strip is the RecyclerView under the parent of the "Live Now" title, so another row's
        // list is not picked.
        RecyclerView strip = ((View) text(content(main), "Live Now").getParent()).findViewById(R.id.recyclerView);
        waitFor("the programme strip", () -> strip.findViewHolderForAdapterPosition(0) != null); // first the one on now
        // Which programme leads depends on the time of day the test runs, so any of the channel's
        // four is accepted.
        assertTrue(List.of("Morning Bulletin", "City Talk", "Weather Desk", "Market Hour")
                .contains(((TextView) strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.titleText)).getText().toString()));
        // Tapping the row's title opens the first channel, c1.
        text(content(main), "Live Now").performClick();
        waitFor("the channel screen", () -> current(main) instanceof LiveTvDetailsFragment);
        assertEquals("c1", current(main).getArguments().getString("item_id"));
        waitFor("the channel", () -> visibleTexts(current(main).getView()).contains("Channel One"));
    }

    @Test
    public void premiumChannelAsksAnUnpaidUserToSubscribeAndDoesNotPlay() {
        MainActivity main = home();
        LiveTvDetailsFragment details = openFromEpg(main, "c2");
        // c2 is premium, so the sheet appears instead of a player.
        waitFor("the subscribe sheet", () -> details.subscribeSheet != null && details.subscribeSheet.isShowing());
        assertNull(find(details.getView(), PlayerView.class));
        View sheet = details.subscribeSheet.getWindow().getDecorView();
        assertTrue(visibleTexts(sheet).contains("Subscribe to watch Tune Box."));
        // The button is found by the view_plan string resource, so a change of wording needs no
        // change here.
        text(sheet, main.getString(R.string.view_plan)).performClick();
        waitFor("the plans page", () -> current(main) instanceof SubscriptionWebViewFragment);
    }

    /** The bridge acts only for the EPG page the config names, and only with both ids. */
    @Test
    public void epgBridgeIgnoresOtherPagesAndMissingIds() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.home_liveTv).performClick();
        waitFor("the live TV page", () -> current(main) instanceof LiveTvFragment);
        WebView web = current(main).getView().findViewById(R.id.webview);
        // The tab loads the server's EPG with browser and region parameters.
        assertEquals(server.baseUrl() + "epg?browser=android&region=IN", web.getUrl());
        // A call with a null catalog is ignored.
        redirect(web, null, "c1");
        // Once another page is loaded, even a call with both ids is ignored, because the bridge
        // acts only for the configured EPG page.
        web.loadUrl("https://elsewhere.invalid/epg");
        redirect(web, "all-channels", "c1");
        assertTrue(current(main) instanceof LiveTvFragment);
    }

    /** Each programme keeps its own alarm: a second reminder leaves the first's. */
    @Test
    public void reminderFromTheFullScheduleNotifiesAtItsAlarmAndOpensTheChannel() throws Exception {
        MainActivity main = home();
        FullScheduleFragment schedule = openSchedule(main);
        RecyclerView list = schedule.getView().findViewById(R.id.full_schedule_recyclerView);
        // More than one row is needed, because row 1 is read below.
        waitFor("today's schedule", () -> list.getChildCount() > 1);
        boolean[] reloaded = {false};
        // The flag marks a data change, so the wait below knows tomorrow's schedule has replaced
        // today's.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        shadowOf(main).clickMenuItem(R.id.right); // tomorrow: every programme is ahead
        waitFor("tomorrow's schedule", () -> reloaded[0]);
        // Row 1 of tomorrow's schedule, City Talk, is the programme reminded first.
        assertEquals("City Talk", ((TextView) list.getChildAt(1).findViewById(R.id.titleText)).getText().toString());
        assertEquals("the programme's own day", LocalDate.now().plusDays(1).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault()),
                ((TextView) list.getChildAt(1).findViewById(R.id.meta_data)).getText().toString());
        list.getChildAt(1).findViewById(R.id.imageView3).performClick();
        waitFor("the reminder", () -> "Reminder set!".equals(ShadowToast.getTextOfLatestToast()));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // Row 2 may be off screen, so scrolling binds its view holder.
        list.scrollToPosition(2);
        waitFor("tomorrow's third programme", () -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageView3).performClick();
        // Two alarms, one per programme; had the second reminder replaced the first's alarm, only
        // one would remain.
        assertEquals("a second reminder keeps the first's alarm", 2, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Tomorrow at 00:50 in the system zone; the earliest alarm must trigger at that instant or
        // within the 60 seconds after it.
        long tenBefore = LocalDate.now().plusDays(1).atTime(0, 50).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertTrue(alarm.getTriggerAtMs() - tenBefore >= 0 && alarm.getTriggerAtMs() - tenBefore < 60000);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Setting reminders posts nothing; the notification comes only from the alarm.
        assertTrue("no notification before the alarm", shadowOf(notifications).getAllNotifications().isEmpty());

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderNotificationReceiver.class.getName(), fired.getComponent().getClassName());
        // Sending the alarm's PendingIntent delivers what AlarmManager would at trigger time.
        alarm.operation.send();
        waitFor("the reminder notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The notification is for City Talk, the earliest reminder.
        assertEquals("City Talk", shadowOf(shown).getContentTitle().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("c1", tap.getBundleExtra("fromNotification").getString("item_id"));

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, tap).setup().get();
        Intent[] next = new Intent[1];
        // Takes each started activity in turn until MainActivity appears.
        waitFor("the splash screen to open the app", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                && next[0].getComponent() != null && MainActivity.class.getName().equals(next[0].getComponent().getClassName()));
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // Added so that @After closes this activity too.
        screens.add(opened);
        waitFor("the channel screen", () -> current(opened) instanceof LiveTvDetailsFragment);
        assertEquals("c1", current(opened).getArguments().getString("item_id"));
    }

    /** A programme that has begun (today's first) gets no reminder; only one still ahead does. */
    @Test
    public void reminderIsRefusedForAProgrammeThatHasBegun() {
        MainActivity main = home();
        FullScheduleFragment schedule = openSchedule(main);
        RecyclerView list = schedule.getView().findViewById(R.id.full_schedule_recyclerView);
        // Today's first row is Morning Bulletin, a programme that has already begun.
        waitFor("today's schedule", () -> list.getChildCount() > 0);
        assertEquals("Morning Bulletin", ((TextView) list.getChildAt(0).findViewById(R.id.titleText)).getText().toString());
        list.getChildAt(0).findViewById(R.id.imageView3).performClick();
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // A toast appears, but it is not the confirmation.
        assertNotEquals("Reminder set!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    /**
     * Holds each MainActivity opened through home() or by the reminder test; closeScreens pops
     * their back stacks.
     */
    private final List<MainActivity> screens = new ArrayList<>();

    private MainActivity home() {
        MainActivity main = launchToHome();
        screens.add(main);
        return main;
    }

    /** Closes the screens a test opened, so the channel screen releases its player (ExoPlayer's is shared, static). */
    @After
    public void closeScreens() {
        // null together with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, which removes
        // the channel screen.
        for (MainActivity main : screens)
            main.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Runs the fragment teardown queued by the pops.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FullScheduleFragment openSchedule(MainActivity main) {
        // The schedule is reached from c1's channel screen.
        LiveTvDetailsFragment details = openFromEpg(main, "c1");
        waitFor("the channel", () -> visibleTexts(details.getView()).contains("Channel One"));
        text(details.getView(), "Full schedule").performClick();
        waitFor("the full schedule", () -> current(main) instanceof FullScheduleFragment);
        return (FullScheduleFragment) current(main);
    }

    /** Opens the live TV tab and calls the bridge as the EPG page's channel link does. */
    private static LiveTvDetailsFragment openFromEpg(MainActivity main, String channel) {
        main.findViewById(R.id.home_liveTv).performClick();
        waitFor("the live TV page", () -> current(main) instanceof LiveTvFragment);
        // Passes the catalog "all-channels", as the EPG page's channel links do.
        redirect(current(main).getView().findViewById(R.id.webview), "all-channels", channel);
        waitFor("the channel screen", () -> current(main) instanceof LiveTvDetailsFragment);
        return (LiveTvDetailsFragment) current(main);
    }

    /**
     * Robolectric's WebView shadow keeps the interfaces added with addJavascriptInterface; the one
     * under "Android" is cast to LiveChannelBridge and called directly.
     */
    private static void redirect(WebView web, String catalog, String item) {
        ((LiveTvFragment.LiveChannelBridge) shadowOf(web).getJavascriptInterface("Android")).liveChannelRedirect(catalog, item);
    }

    /** Taps the channel screen's switch to audio only; its player view, once the audio player has replaced the video one. */
    private static PlayerView switchToAudio(LiveTvDetailsFragment details) {
        waitFor("the player", () -> find(details.getView(), PlayerView.class) != null);
        PlayerView view = find(details.getView(), PlayerView.class);
        View toAudio = details.getView().findViewById(R.id.video_to_audio);
        waitFor("the audio switch", () -> view.getPlayer() != null && toAudio.isShown());
        // The video player is kept so the wait can tell when a different player replaces it.
        Player video = view.getPlayer();
        toAudio.performClick();
        // The switch is done once the view holds a player other than the video one.
        waitFor("audio-only playback", () -> view.getPlayer() != null && view.getPlayer() != video);
        return view;
    }

    /** The title of the audio notification's play/pause action, or null before it is posted. */
    private static String playPause(NotificationManager notifications) {
        Notification shown = shadowOf(notifications).getNotification(101);
        // actions[0] is the play/pause action; the result is null until notification 101 is
        // posted.
        return shown == null ? null : shown.actions[0].title.toString();
    }

    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static View text(View root, String text) {
        // Only a visible TextView with exactly that text matches; the search is depth-first.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Returns root itself when it has the type; otherwise the first match in child order.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
