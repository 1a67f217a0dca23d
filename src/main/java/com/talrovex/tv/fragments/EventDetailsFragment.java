/*
 * Builds the event screen in code: a 16:9 player frame above a details column that holds the ad
 * slot, the title and the description. loadEventDetails fetches the published event, and showEvent
 * clears the frame and any old player, then builds an ExoPlayer for the HLS URL or places a plans
 * button. The player's fullscreen button switches orientation, hides the details, stretches the
 * frame and sets the shared Constants.FULLSCREENFLAG. The player is paused in onPause and released
 * when the view is destroyed or before a new player replaces it.
 */
package com.talrovex.tv.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.text.TextUtils;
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

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.color.MaterialColors;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.model.Hls;
import com.talrovex.tv.model.ShowDetailsResponse;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * An event (args item_id, catalog_id): its title and description, its stream with a fullscreen
 * button, and a banner ad under the player when the live page has ads. A premium event plays only
 * for a subscribed user; anyone else gets a button to the plans page.
 */
public class EventDetailsFragment extends Fragment {

    public static final String TAG = EventDetailsFragment.class.getSimpleName();

    private ApiService apiService;
    private String itemId, catalogId;
    private FrameLayout playerFrame;
    private FrameLayout adContainer;
    private View details;
    private TextView title, description;
    private StyledPlayerView playerView;
    /**
     * Null whenever nothing is playing.
     */
    private ExoPlayer player;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        apiService = new RestClient(context).getApiService();
        // The arguments must carry "item_id" and "catalog_id", because getArguments() is
        // dereferenced without a check.
        itemId = getArguments().getString("item_id");
        catalogId = getArguments().getString("catalog_id");

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(MaterialColors.getColor(root, android.R.attr.colorBackground));
        playerFrame = new FrameLayout(context);
        // The starting height comes from inlineHeight. A 1080-pixel-wide screen gives 607 pixels.
        root.addView(playerFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, inlineHeight()));
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setPadding(Helper.dpToPx(16), Helper.dpToPx(8), Helper.dpToPx(16), Helper.dpToPx(8));
        adContainer = new FrameLayout(context);
        title = new TextView(context);
        title.setTextSize(18);
        description = new TextView(context);
        info.addView(adContainer);
        info.addView(title);
        info.addView(description);
        // Kept so fullscreen can hide the whole column, ad included.
        details = info;
        root.addView(info);
        loadEventDetails();
        // Runs after adContainer exists, so the null guard in loadBannerAd passes.
        loadBannerAd();
        return root;
    }

    /** Loads the event; it runs again after a purchase, so the entitlement is checked anew. */
    public void loadEventDetails() {
        // Errors are only printed, so the player frame stays empty on failure.
        apiService.getShowDetailsResponse(catalogId, itemId, "published")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showEvent(response.getData()), Throwable::printStackTrace);
    }

    private void showEvent(ShowDetailsResponse.Details event) {
        // The response may arrive after the fragment has detached, and a null event is ignored.
        if (getActivity() == null || event == null) return;
        title.setText(event.getTitle());
        description.setText(event.getDescription());
        // The event is free only when access control is present and marks it free. Without access
        // control it is treated as premium.
        boolean free = event.getAccessControl() != null && event.getAccessControl().getIsFree();
        // Clearing the frame and releasing the old player keeps a reload, such as the one after a
        // purchase, from stacking players.
        playerFrame.removeAllViews();
        releasePlayer();
        if (free || PreferenceHandler.getIsSubscribed(getActivity())) {
            Hls hls = event.getPlayUrl() == null ? null : event.getPlayUrl().getHls();
            // Without an HLS URL, the user gets a toast and the frame stays empty.
            if (hls == null || TextUtils.isEmpty(hls.getUrl())) {
                Helper.showToast(getActivity(), "This event cannot be played.", R.drawable.icon_toast_info);
                return;
            }
            player = new ExoPlayer.Builder(requireContext()).build();
            playerView = new StyledPlayerView(requireContext());
            playerView.setPlayer(player);
            // The callback receives true when entering fullscreen and false when leaving it.
            playerView.setFullscreenButtonClickListener(full -> {
                if (full) enterFullScreen();
                else exitFullScreen();
            });
            playerFrame.addView(playerView);
            // Playback starts once prepare has loaded the media.
            player.setMediaItem(MediaItem.fromUri(hls.getUrl()));
            player.prepare();
            player.play();
        } else {
            Button plans = new Button(requireContext());
            plans.setText(R.string.view_plan);
            plans.setOnClickListener(v -> openPlans());
            playerFrame.addView(plans, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
    }

    /**
     * Opens the plans page with the event's ids and with flags marking an event opened from a
     * details page.
     */
    private void openPlans() {
        Bundle args = new Bundle();
        args.putString("fromwhere", TAG);
        args.putBoolean("isLoggedIn", PreferenceHandler.isLoggedIn(getActivity()));
        args.putBoolean("is_from_details_page", true);
        args.putBoolean("is_event", true);
        args.putString("item_id", itemId);
        args.putString("catalog_id", catalogId);
        Fragment plans = new SubscriptionWebViewFragment();
        plans.setArguments(args);
        Helper.addFragmentForDetailsScreen(getActivity(), plans, SubscriptionWebViewFragment.TAG);
    }

    /** (Re)loads the banner under the player when the live page has ads. */
    public void loadBannerAd() {
        // Null until onCreateView has run.
        if (adContainer == null) return;
        // The old banner is removed so that a reload does not add a second one.
        adContainer.removeAllViews();
        // Both the on/off flag and the ad unit id come from the shared Constants.
        if (!Constants.AndroidAdsDetailsInfo.livePageAdAvailable) return;
        AdManagerAdView adView = new AdManagerAdView(requireContext());
        adView.setAdSizes(AdSize.BANNER);
        adView.setAdUnitId(Constants.AndroidAdsDetailsInfo.livePageAdUnitId);
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void enterFullScreen() {
        Constants.FULLSCREENFLAG = true;
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        details.setVisibility(View.GONE);
        // With the details gone, MATCH_PARENT makes the frame fill the root.
        playerFrame.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerFrame.requestLayout();
    }

    /** Back to portrait with the details under the player. */
    public void exitFullScreen() {
        Constants.FULLSCREENFLAG = false;
        // The flag is reset before this check, so it is cleared even when the fragment is
        // detached.
        if (getActivity() == null || details == null) return;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        details.setVisibility(View.VISIBLE);
        playerFrame.getLayoutParams().height = inlineHeight();
        playerFrame.requestLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) player.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player's resources along with the view.
        releasePlayer();
    }

    private void releasePlayer() {
        if (player != null) player.release();
        // Nulling the field makes later pause and release checks skip it.
        player = null;
    }

    /** 16:9 of the screen's portrait width. */
    private int inlineHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The smaller dimension is used so the result is the same in landscape. A 1080×2340 screen
        // gives 1080 × 9 / 16 = 607 with integer division.
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 9 / 16;
    }
}
