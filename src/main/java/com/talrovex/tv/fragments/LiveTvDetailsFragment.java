/*
 * Builds a channel page entirely in code: a player area on top and a weighted details column under
 * it, sized by inlineHeight. onCreateView starts two parallel requests. One result goes to
 * showChannel, which chooses between play and showSubscribeSheet; the other fills the programme
 * list. Their callbacks run on the main thread in whatever order they complete. The player is
 * created at most once per view and released in onDestroyView, and applyFullscreenMode swaps the
 * layout between portrait and landscape and tells one listener shared by all instances.
 */
package com.talrovex.tv.fragments;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.color.MaterialColors;
import com.talrovex.tv.BroadcastReciver.ReminderNotificationReceiver;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.adapters.UpNextAdapter;
import com.talrovex.tv.model.Item;
import com.talrovex.tv.model.ShowDetailsResponse;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.livetv.audio.LivePlayerManager;
import config.AppConfig;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A live channel (args item_id, catalog_id): its title and description, its stream played by
 * LivePlayerManager, and its next programmes with reminders, leading to the full schedule. A
 * premium channel plays only for a subscribed user; anyone else gets the subscribe sheet, which
 * opens the plans page.
 */
public class LiveTvDetailsFragment extends Fragment {

    public static final String TAG = LiveTvDetailsFragment.class.getSimpleName();
    /** The screen is added under these too; they equal TAG, so it is always found by TAG. */
    public static final String BACKSTACK_TAG = TAG;
    /**
     * Same value as TAG and BACKSTACK_TAG, so lookups by any of the three find the same screen.
     */
    public static final String FRAGMENT_TAG = TAG;

    /** Told when the player goes to full screen (landscape) or back. */
    public interface FullscreenListener {
        void onFullscreenChanged(boolean full);
    }

    /**
     * Stays set until setFullscreenListener replaces it; passing null clears it.
     */
    private static FullscreenListener fullscreenListener;

    public static void setFullscreenListener(FullscreenListener listener) {
        fullscreenListener = listener;
    }

    /** The subscribe sheet while it is open or was last opened; null before. */
    public Dialog subscribeSheet;

    private ApiService apiService;
    private String itemId, catalogId;
    private FrameLayout playerFrame;
    private View details;
    private TextView title, description;
    private RecyclerView programmes;
    private LivePlayerManager player;
    /**
     * The last details shown; showSubscribeSheet reads its title, so showChannel must set it
     * first.
     */
    private ShowDetailsResponse.Details channel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        apiService = new RestClient(context).getApiService();
        // Arguments are required: without them getArguments returns null and this line throws.
        itemId = getArguments().getString("item_id");
        catalogId = getArguments().getString("catalog_id");

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(MaterialColors.getColor(root, android.R.attr.colorBackground));
        playerFrame = new FrameLayout(context);
        // The player area starts at the inline 16:9 height; applyFullscreenMode later rewrites
        // this same height in place.
        root.addView(playerFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, inlineHeight()));
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setPadding(Helper.dpToPx(16), Helper.dpToPx(8), Helper.dpToPx(16), Helper.dpToPx(8));
        title = new TextView(context);
        title.setTextSize(18);
        description = new TextView(context);
        TextView upNext = new TextView(context);
        upNext.setText("Up next");
        programmes = new RecyclerView(context);
        programmes.setLayoutManager(new LinearLayoutManager(context));
        Button schedule = new Button(context);
        schedule.setText("Full schedule");
        schedule.setOnClickListener(v -> openFullSchedule());
        info.addView(title);
        info.addView(description);
        info.addView(upNext);
        // Zero height with weight 1 lets the programme list take the space left between the texts
        // and the schedule button.
        info.addView(programmes, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        info.addView(schedule);
        // The whole details column is kept as one view, so full screen can hide it in a single
        // call.
        details = info;
        root.addView(info, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Every view is assigned above, so the callbacks can fill them whenever the replies land.
        loadNextPrograms();
        return root;
    }

    /**
     * Loads the channel's details and next programmes, and plays the channel if the user may watch
     * it. It runs again after a purchase, so the entitlement is checked anew.
     */
    public void loadNextPrograms() {
        // The two requests are independent; a failure in one, which is only printed, leaves the
        // title, description and player empty but does not stop the other.
        apiService.getShowDetailsResponse(catalogId, itemId, "published")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showChannel(response.getData()), Throwable::printStackTrace);
        apiService.getNextPrograms(catalogId, itemId, "published")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A detached fragment or an empty reply leaves the list as it was.
                    if (getActivity() == null || response.getData() == null || response.getData().getItems() == null) return;
                    UpNextAdapter adapter = new UpNextAdapter(getActivity(), 1);
                    // The adapter reports each reminder toggle back through setReminder, with the
                    // programme and its row.
                    adapter.setReminderListener(this::setReminder);
                    adapter.addItems(response.getData().getItems());
                    programmes.setAdapter(adapter);
                }, Throwable::printStackTrace);
    }

    private void showChannel(ShowDetailsResponse.Details data) {
        // Skipped once the fragment is detached, since both play and the sheet need the activity.
        if (getActivity() == null || data == null) return;
        channel = data;
        title.setText(data.getTitle());
        description.setText(data.getDescription());
        // A missing access-control block counts as not free, so such a channel needs a
        // subscription.
        boolean free = data.getAccessControl() != null && data.getAccessControl().getIsFree();
        if (free || PreferenceHandler.getIsSubscribed(getActivity())) {
            // On the re-run after a purchase, this closes the sheet left open by the first check.
            if (subscribeSheet != null) subscribeSheet.dismiss();
            play();
        } else {
            showSubscribeSheet();
        }
    }

    private void play() {
        // Reloads after a purchase reach play again; this guard keeps it to one player per view.
        if (player != null) return;
        // The config-read flag is global; a channel not read yet must be fetched by the player.
        if (!AppConfig.channelConfigs.containsKey(itemId)) AppConfig.configReadingCompleted = false;
        // The live player drives its own controls (player_controls: live badge, full screen, video/audio switch).
        PlayerView playerView = LayoutInflater.from(requireActivity()).inflate(R.layout.activity_vod_full_screen, playerFrame, true)
                .findViewById(R.id.player_view);
        // The layout was inflated straight into playerFrame, so the player view is sized with that
        // frame; storing the manager makes later play calls return early.
        player = new LivePlayerManager(requireActivity(), playerView, itemId, "", true);
    }

    private void showSubscribeSheet() {
        // Repeated checks while the sheet is up do not stack a second one.
        if (subscribeSheet != null && subscribeSheet.isShowing()) return;
        BottomSheetDialog sheet = new BottomSheetDialog(requireActivity());
        LinearLayout box = new LinearLayout(requireContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(Helper.dpToPx(16), Helper.dpToPx(16), Helper.dpToPx(16), Helper.dpToPx(16));
        TextView message = new TextView(requireContext());
        message.setText("Subscribe to watch " + channel.getTitle() + ".");
        Button plans = new Button(requireContext());
        plans.setText(R.string.view_plan);
        plans.setOnClickListener(v -> {
            // The sheet closes first, so it does not stay over the plans page.
            sheet.dismiss();
            openPlans();
        });
        box.addView(message);
        box.addView(plans);
        sheet.setContentView(box);
        sheet.show();
        // Stored after show, so the next check sees it open and onDestroyView can dismiss it.
        subscribeSheet = sheet;
    }

    private void openPlans() {
        Bundle args = new Bundle();
        // The plans page is told it came from this screen, and for which channel.
        args.putString("fromwhere", TAG);
        args.putBoolean("isLoggedIn", PreferenceHandler.isLoggedIn(getActivity()));
        args.putBoolean("is_from_details_page", true);
        args.putString("item_id", itemId);
        args.putString("catalog_id", catalogId);
        Fragment plans = new SubscriptionWebViewFragment();
        plans.setArguments(args);
        Helper.addFragmentForDetailsScreen(getActivity(), plans, SubscriptionWebViewFragment.TAG);
    }

    private void openFullSchedule() {
        Bundle args = new Bundle();
        args.putString("item_id", itemId);
        args.putString("catalog_id", catalogId);
        Fragment schedule = new FullScheduleFragment();
        schedule.setArguments(args);
        Helper.addFragmentForDetailsScreen(getActivity(), schedule, FullScheduleFragment.TAG);
    }

    /** A set reminder fires ReminderNotificationReceiver when the programme starts; unsetting cancels it. */
    private void setReminder(Item programme, int position) {
        // Every extra travels with the alarm, because the receiver runs on its own, possibly after
        // this screen is gone.
        Intent intent = new Intent(getContext(), ReminderNotificationReceiver.class)
                .putExtra("title", programme.getTitle())
                .putExtra("startTime", Constants.convertStartTime(programme.getStartTime()))
                .putExtra("catalog_id", catalogId)
                .putExtra("item_id", itemId)
                .putExtra("theme", programme.getTheme())
                .putExtra("layout_scheme", programme.getLayoutScheme())
                .putExtra("layoutTypeSelected", programme.getCatalogObject() == null ? null : programme.getCatalogObject().getLayoutType());
        // The request code comes from the programme's content id, so setting and unsetting the
        // same programme build matching PendingIntents. cancel then finds the one that was set,
        // and UPDATE_CURRENT refreshes its extras instead of adding another.
        PendingIntent alarm = PendingIntent.getBroadcast(getContext(), programme.getContentId().hashCode(), intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) requireContext().getSystemService(Context.ALARM_SERVICE);
        // The PendingIntent is built before this branch because cancel needs one equal to the one
        // that was set.
        if (!programme.isReminderSet()) {
            alarmManager.cancel(alarm);
            return;
        }
        try {
            // The start time must be ISO-8601 with milliseconds and an offset, ending for instance
            // in .000Z or .000+05:30; the parse yields epoch milliseconds for RTC_WAKEUP.
            long start = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).parse(programme.getStartTime()).getTime();
            alarmManager.set(AlarmManager.RTC_WAKEUP, start, alarm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Landscape shows only the player, filling the screen; portrait brings the details back. */
    public void applyFullscreenMode(int orientation) {
        // Before onCreateView has run there is nothing to resize.
        if (details == null) return;
        boolean full = orientation == Configuration.ORIENTATION_LANDSCAPE;
        details.setVisibility(full ? View.GONE : View.VISIBLE);
        // On a 1080 by 2340 screen, landscape makes the frame fill its parent and portrait puts it
        // back to 607 pixels.
        playerFrame.getLayoutParams().height = full ? ViewGroup.LayoutParams.MATCH_PARENT : inlineHeight();
        playerFrame.requestLayout();
        // The listener hears every call, including a repeated portrait one.
        if (fullscreenListener != null) fullscreenListener.onFullscreenChanged(full);
    }

    public void pausePlayer() {
        if (player != null) player.pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a player that exists is resumed; before access is granted there is none.
        if (player != null) player.resumePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing on every onPause stops the stream from playing while the screen is hidden.
        pausePlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The sheet is its own window, so it is dismissed here to keep it from outliving the view.
        if (subscribeSheet != null) subscribeSheet.dismiss();
        if (player != null) player.release();
        // Cleared so the next view gets a fresh player from play instead of stopping at its guard.
        player = null;
    }

    /** 16:9 of the screen's portrait width. */
    private int inlineHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // min picks the short side, so the result is the same in either orientation: a width of
        // 1080 gives 1080 * 9 / 16 = 607, with the fraction cut by integer division.
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 9 / 16;
    }
}
