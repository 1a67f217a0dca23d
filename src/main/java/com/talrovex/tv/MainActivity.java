/*
 * Hosts the app's main screen: one activity that swaps content fragments in a single container,
 * under a bottom navigation bar and a toolbar, and keeps them in step with lifecycle, network and
 * orientation events. Tab clicks, the back key, configuration changes and connectivity callbacks
 * each look at the current fragment and branch on its type, so a new screen usually needs a branch
 * in each of these chains. On create it fetches region info, account details and an FCM token. On
 * restart it fetches the country code, which leads into the app config request and then the region
 * and offer checks. It also starts the DRM download service, resumes downloads, and wires up the
 * cast, update and push-message UI.
 */
package com.talrovex.tv;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.BroadcastReciver.NetworkChangeReceiver;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.FirebaseConfig;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.customeUI.SaranyuButtomNavView;
import com.talrovex.tv.dialogs.WhoIsWatchingDialog;
import com.talrovex.tv.fragments.AccountDetailsFragment;
import com.talrovex.tv.fragments.EditProfilesFragment;
import com.talrovex.tv.fragments.EventDetailsFragment;
import com.talrovex.tv.fragments.ForgotPasswordFragment;
import com.talrovex.tv.fragments.ForgotPasswordLoginFragment;
import com.talrovex.tv.fragments.ForgotPasswordOtpFragment;
import com.talrovex.tv.fragments.FullScheduleFragment;
import com.talrovex.tv.fragments.GDPRFragment;
import com.talrovex.tv.fragments.HomePageFragment;
import com.talrovex.tv.fragments.HomePageItemsFragment;
import com.talrovex.tv.fragments.InternetUpdateFragment;
import com.talrovex.tv.fragments.ListingFragment;
import com.talrovex.tv.fragments.Liv9jaFragment;
import com.talrovex.tv.fragments.LiveTvDetailsFragment;
import com.talrovex.tv.fragments.LiveTvFragment;
import com.talrovex.tv.fragments.MePageFragment;
import com.talrovex.tv.fragments.MoreListingFragment;
import com.talrovex.tv.fragments.MovieDetailsFragment;
import com.talrovex.tv.fragments.MoviesTabFragment;
import com.talrovex.tv.fragments.MyDownloadsFragment;
import com.talrovex.tv.fragments.RegisterFragment;
import com.talrovex.tv.fragments.RegisterOtpFragment;
import com.talrovex.tv.fragments.SearchFragment;
import com.talrovex.tv.fragments.ShowDetailsPageFragment;
import com.talrovex.tv.fragments.SubscriptionWebViewFragment;
import com.talrovex.tv.fragments.TermsOfUserFragment;
import com.talrovex.tv.fragments.TvFragment;
import com.talrovex.tv.fragments.UpdatePersonalFragment;
import com.talrovex.tv.fragments.WatchListFragment;
import com.talrovex.tv.model.AppConfigDetails;
import com.talrovex.tv.model.CatalogListItem;
import com.talrovex.tv.model.CatalogObject;
import com.talrovex.tv.model.Data;
import com.talrovex.tv.model.ListResonse;
import com.talrovex.tv.model.NewEvents;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.saranyu.ott.instaplaysdk.DRM.DRMoffline.DrmDownloadService;
import com.saranyu.ott.instaplaysdk.instaplaydownload.InstaPlayDownload;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics2.FirebaseEventTracker;
import analytics3.Analytics2;
import analytics3.AnalyticsKeys;

import app.ui.ContinueWatchingFragment;

import receivers.PauseCancelReceiver;

import connectivity.InternetConnectionListener;

import downloads.DownloadManagerHolder;

import viewmodels.AppViewModel;
import viewmodels.DrmViewModel;

/**
 * Serves as the callback target for several fragments' fullscreen, ready and flow events, and for
 * connectivity changes. onCreate hands this instance to each fragment class through that class's
 * static setter.
 */
public class MainActivity extends AppCompatActivity
        implements NetworkChangeReceiver.NetworkListener,
        MovieDetailsFragment.FullScreenListener,
        ShowDetailsPageFragment.ReadyListener,
        LiveTvDetailsFragment.FullscreenListener,
        SubscriptionWebViewFragment.OnFlowStateListener,
        InternetConnectionListener {

    private static final String TAG = "MainActivity";

    /**
     * These views are bound by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.navigation) public SaranyuButtomNavView navigation;
    @BindView(R.id.container) FrameLayout mContainer;
    @BindView(R.id.no_region_ui) RelativeLayout mNoRegionUI;
    @BindView(R.id.bottom_nav_shadow) TextView navShadow;

    /**
     * homeFragment is created once in onCreate and reused every time the home tab is pressed. The
     * other three are replaced with new instances on each tab click.
     */
    Fragment homeFragment;
    Fragment searchFragment;
    Fragment mePageFragment;
    Fragment liveTvFragment;

    /**
     * Found by id in onCreate rather than bound. setupToolbar installs it as the support action
     * bar, and its visibility is then set by setToolbarVisible and by the tab handler.
     */
    public Toolbar toolbar;
    private PauseCancelReceiver pauseCancelReceiver;
    private AppViewModel viewModel;
    DrmViewModel drmViewModel;
    /**
     * Created and passed to its own register method in onCreate. It is also registered for
     * CONNECTIVITY_ACTION in every onResume and unregistered in onStop.
     */
    private NetworkChangeReceiver networkReceiver;
    private InternetUpdateFragment internetUpdateFragment;
    /**
     * Assigned to this activity in onCreate.
     */
    public InternetConnectionListener networkCallback;
    private AlertDialog alertDialog;
    /**
     * Stays true for 3000 ms after the first back press on the home screen; see confirmExit.
     */
    private boolean exitPending;
    private FirebaseEventTracker eventTracker;
    private NewEvents analyticsEvent;
    private Dialog updateDialog;


    FirebaseEventTracker appStateManager;
    private ApiService apiService;

    /**
     * Filled from the country_code2 field by fetchCountryCode. handleRegionStatus writes it back
     * as the stored region after a forced logout.
     */
    String countryCode = "";
    private FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    /**
     * Ignores every tab press while NetworkChangeReceiver reports no network. Each branch hides
     * the toolbar and pauses playback on the visible details screen before switching, so a player
     * does not keep running under the new tab.
     */
    private SaranyuButtomNavView.OnTabClickListener tabClickListener = new SaranyuButtomNavView.OnTabClickListener() {
        @Override
        public void onTabClick(View view) {
            if (NetworkChangeReceiver.isNetworkAvailable(getApplicationContext())) {
                switch (view.getId()) {

                    // Home reuses the single homeFragment and adds it without a back-stack entry,
                    // then refreshes or hides the continue-watching row based on login state. It
                    // is the only branch that forces the bottom bar visible.
                    case R.id.home_btn:
                        toolbar.setVisibility(View.GONE);
                        navigation.setVisibility(View.VISIBLE);
                        pauseDetailsPlayback();
                        Helper.addWithoutBackStack(MainActivity.this, homeFragment, HomePageFragment.TAG);
                        Helper.setLightStatusBar(MainActivity.this);
                        ContinueWatchingFragment.reloadOrHide(PreferenceHandler.isLoggedIn(mainActivity));
                        break;
                    case R.id.home_liveTv:
                        toolbar.setVisibility(View.GONE);
                        pauseDetailsPlayback();
                        // Live TV, search and me each build a new fragment per press and add it
                        // through the details-screen helper, so pressing a tab again creates a
                        // fresh instance instead of returning to the old one.
                        liveTvFragment = new LiveTvFragment();
                        Helper.addFragmentForDetailsScreen(MainActivity.this, liveTvFragment, LiveTvFragment.TAG);
                        break;
                    case R.id.home_search:
                        toolbar.setVisibility(View.GONE);
                        pauseDetailsPlayback();
                        searchFragment = new SearchFragment();
                        Helper.addFragmentForDetailsScreen(MainActivity.this, searchFragment, SearchFragment.TAG);
                        Helper.setLightStatusBar(MainActivity.this);
                        break;
                    case R.id.home_me:
                        toolbar.setVisibility(View.GONE);
                        pauseDetailsPlayback();
                        mePageFragment = new MePageFragment();
                        Helper.addFragmentForDetailsScreen(MainActivity.this, mePageFragment, MePageFragment.TAG);
                        break;
                }
            }
        }
    };
    /**
     * castOverlay holds the intro overlay while it is shown and is reset to null when it is
     * dismissed. mediaRouteMenuItem is set in onCreateOptionsMenu, and showCastIntroOverlay does
     * nothing until that item exists and is visible.
     */
    private IntroductoryOverlay castOverlay;
    private MenuItem mediaRouteMenuItem;
    private CastContext castContext;
    private CastStateListener castStateListener;
    /**
     * Copied from the app config's is_region_supported flag in fetchAppConfig.
     */
    private boolean regionSupported;
    /**
     * Set when the no-internet screen is added and cleared when the connection is restored, so
     * repeated onNoInternet calls add that screen only once per outage.
     */
    private boolean internetDialogShown=false;
    /**
     * Read from the navToDownload intent extra in onCreate. When true, the downloads screen is
     * opened 500 ms later.
     */
    private boolean openDownloadsOnStart = false;
    private FirebaseConfig firebaseConfig;
    private boolean isFlagged = false;
    /**
     * Filled asynchronously when the FCM getToken task succeeds. It stays empty if the task fails.
     */
    String fcmToken = "";
    /**
     * Self-reference assigned in onCreate. updateDetailsFragments also fills it if it is still
     * null.
     */
    private MainActivity mainActivity;


    /**
     * Registered with LocalBroadcastManager in onResume and unregistered in onPause, so push
     * messages appear as an in-app toast only while the activity is in the foreground. The title,
     * description and imageurl extras go straight to Helper.showToast, and a missing extra is
     * passed as null.
     */
    private BroadcastReceiver firebaseMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String imageUrl = intent.getStringExtra("imageurl");
            String description = intent.getStringExtra("description");
            Helper.showToast(MainActivity.this,title, description, imageUrl);
            Log.d(TAG, " Firebase mHandler");

        }
    };

    /**
     * Handles the getRegions response from fetchRegionInfo on the main thread. It copies location
     * fields into Constants, and also saves IP and city to preferences. The progress dialog is
     * dismissed first, so it closes whatever the response contains.
     */
    private void applyRegionInfo(JsonObject regionResult) {
        Helper.dismissProgressDialog();
        if (regionResult != null) {
            JsonObject region = regionResult.get("region").getAsJsonObject();
            if (region != null) {
                // All fields are read in one try block in a fixed order: ip, state, country_name,
                // postal_code, city_name. If one read throws, for example because get returns null
                // for an absent member, the fields after it keep their old values and the error is
                // only logged.
                try {
                    if (!TextUtils.isEmpty(region.get("ip").getAsString())) {
                        Constants.IP = region.get("ip").getAsString();
                        PreferenceHandler.setIp(this,Constants.IP);
                    }
                    // state is the only field checked for presence before it is read, so a
                    // response without state still goes on to country, postal code and city.
                    if (region.get("state")!=null&& region.get("state").getAsString()!=null){
                        if (!TextUtils.isEmpty(region.get("state").getAsString())) {
                            Constants.STATE = region.get("state").getAsString();
                        }
                    }

                    if (!TextUtils.isEmpty(region.get("country_name").getAsString())) {
                        Constants.COUNTRY = region.get("country_name").getAsString();
                    }

                    if (!TextUtils.isEmpty(region.get("postal_code").getAsString())) {
                        Constants.POSTAL_CODE = region.get("postal_code").getAsString();
                    }
                    if (!TextUtils.isEmpty(region.get("city_name").getAsString())) {
                        Constants.CITY = region.get("city_name").getAsString();
                        PreferenceHandler.setCityName(this,Constants.CITY);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "proceedFurther: " + e.getLocalizedMessage());
                }

            }
        }
    }
    /**
     * Error path for fetchRegionInfo. It only closes the progress dialog and leaves the Constants
     * location fields unchanged.
     */
    private static void onRegionError(Throwable throwable) {
        Helper.dismissProgressDialog();
    }
    /**
     * Builds the app-update prompt on the shared login popup layout and relabels its title and
     * buttons. A forced upgrade makes the dialog non-cancelable, and skipping then closes the
     * activity. Otherwise skipping just dismisses the dialog. Both buttons send the same analytics
     * map, which differs only in the update action value.
     */
    private void showUpdateDialog(boolean isForcedUpgrade, final String updateUrl){

        updateDialog = new Dialog(this);
        updateDialog.setContentView(R.layout.new_login_popup);

        // A non-cancelable dialog ignores the back key and outside touches, so for a forced
        // upgrade the two buttons are the only way out.
        if(isForcedUpgrade)
            updateDialog.setCancelable(false);
        else
            updateDialog.setCancelable(true);
        updateDialog.show();

        final TextView titleTV = updateDialog.findViewById(R.id.title);
        // btnSignIn is the view with id cancel_popup and acts as the skip button. cancelBtn is the
        // sign_in_popup view and acts as the update button.
        RelativeLayout btnSignIn = updateDialog.findViewById(R.id.cancel_popup);
        RelativeLayout cancelBtn = updateDialog.findViewById(R.id.sign_in_popup);
        MyTextView subTitle = updateDialog.findViewById(R.id.sub_title);
        GradientTextView signin = updateDialog.findViewById(R.id.btn_signin);
        GradientTextView cancel = updateDialog.findViewById(R.id.btn_cancel);
        titleTV.setVisibility(View.VISIBLE);
        titleTV.setText("Update");
        signin.setText("Update");
        cancel.setText("Cancel");
        // Chosen once here and captured by both click lambdas: mandatory and force for a forced
        // upgrade, optional and recommended otherwise.
        final String updateType;
        final String updateLevel;
        if(isForcedUpgrade){
            subTitle.setText("You are required to upgrade the app to enjoy the new features of Example TV.");
            updateType = "mandatory";
            updateLevel = "force";
        }else {
            subTitle.setText("Please, upgrade the app to enjoy the new features of Example TV.");
            updateType = "optional";
            updateLevel = "recommended";
        }

        // Skip path: the skip counter is incremented before the map reads it back, then the event
        // is sent through Analytics2.sendAdBreakStart.
        btnSignIn.setOnClickListener(v -> {
            PreferenceHandler.incrementSkipCount(MainActivity.this);
            Map<String, Object> map = new HashMap<>();
            map.put(AnalyticsKeys.instance.updateMode(), updateType);
            map.put(AnalyticsKeys.instance.updateVersion(), PreferenceHandler.getUpdateAndroidVersion(MainActivity.this));
            map.put(AnalyticsKeys.instance.currentVersion(), PreferenceHandler.getCurrentAndroidVersion(MainActivity.this));
            map.put(AnalyticsKeys.instance.updateAction(), "skipped");
            map.put(AnalyticsKeys.instance.skipCount(), PreferenceHandler.getSkipCount(MainActivity.this));
            map.put("update_type", updateLevel);
            Analytics2.sendAdBreakStart(MainActivity.this, map);

            // A forced upgrade cannot be skipped: skipping closes the activity instead of
            // returning to it.
            if (isForcedUpgrade) {
                finish();

            } else {
                updateDialog.dismiss();

            }
        });

        // Update path: dismisses the dialog and opens updateUrl with ACTION_VIEW. If no app can
        // handle that intent, startActivity throws, the catch logs it, and the analytics event
        // after it is not sent.
        cancelBtn.setOnClickListener(v -> {
            try {
                updateDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                startActivity(intent);
                Map<String, Object> map = new HashMap<>();
                map.put(AnalyticsKeys.instance.updateMode(), updateType);
                map.put(AnalyticsKeys.instance.updateVersion(), PreferenceHandler.getUpdateAndroidVersion(MainActivity.this));
                map.put(AnalyticsKeys.instance.currentVersion(), PreferenceHandler.getCurrentAndroidVersion(MainActivity.this));
                map.put(AnalyticsKeys.instance.updateAction(), "updated");
                map.put(AnalyticsKeys.instance.skipCount(), PreferenceHandler.getSkipCount(MainActivity.this));
                map.put("update_type", updateLevel);
                Analytics2.sendAdBreakStart(MainActivity.this, map);
            }catch (Exception e){
                e.printStackTrace();
            }
        });

    }

    /**
     * Listens for the CancelClick and PauseClick actions, passing the flags argument 4.
     * Registration happens only on API 26 and up; below that nothing is registered, and the
     * unregister call in onDestroy then ends in its catch.
     */
    private void registerPauseCancelReceiver() {
        pauseCancelReceiver = new PauseCancelReceiver();
        IntentFilter intentFilter = new IntentFilter("CancelClick");
        intentFilter.addAction("PauseClick");
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            registerReceiver(pauseCancelReceiver, intentFilter, 4);
        }

    }

    /**
     * Walks the fragment manager's list from the last entry back to the first and selects the tab
     * of the first fragment whose type maps to one. This way a details screen highlights the tab
     * it was opened over. Example: with [Home, LiveTv, LiveTvDetails, MovieDetails], MovieDetails
     * maps to nothing and LiveTvDetails selects LIVE TV. If nothing matches, the selection is left
     * as it was.
     */
    private void selectNavTabFromBackStack() {
        getSupportFragmentManager().beginTransaction();
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            List<Fragment> fragmentList = fm.getFragments();
            if (fragmentList == null) return;
            for (int i = fragmentList.size() - 1; i >= 0; i--) {
                Fragment fragment = fragmentList.get(i);
                if (fragment != null) {
                    if (fragment instanceof SearchFragment) {
                        selectNavTab("SEARCH");
                        break;
                    } else if (fragment instanceof TvFragment) {
                        selectNavTab("TV");
                        break;
                    } else if (fragment instanceof MoviesTabFragment) {
                        selectNavTab("MOVIES");
                        break;
                    } else if (fragment instanceof LiveTvFragment) {
                        selectNavTab("LIVE TV");
                        break;
                    } else if (fragment instanceof Liv9jaFragment) {
                        selectNavTab("LIV9JA");
                        break;
                    } else if (fragment instanceof LiveTvDetailsFragment) {
                        selectNavTab("LIVE TV");
                        break;
                    } else if (fragment instanceof MePageFragment || fragment instanceof WatchListFragment) {
                        selectNavTab("MORE");
                        break;
                    } else if (fragment instanceof HomePageFragment) {
                        selectNavTab("HOME");
                        ContinueWatchingFragment.reloadOrHide(PreferenceHandler.isLoggedIn(mainActivity));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Stops media on whichever details screen is on top before another screen covers it. Movies
     * release their player, shows and live TV pause, and the event screen is only asked to load
     * its banner ad. Any other current fragment, or none, is left alone.
     */
    public void pauseDetailsPlayback() {
        Fragment currentFragment = Helper.getCurrentFragment(this);
        if (currentFragment != null) {
            if (currentFragment instanceof MovieDetailsFragment) {
                ((MovieDetailsFragment) currentFragment).releasePlayer(true);
            } else if (currentFragment instanceof ShowDetailsPageFragment) {
                ((ShowDetailsPageFragment) currentFragment).pausePlayback(true);
            } else if (currentFragment instanceof LiveTvDetailsFragment) {
                ((LiveTvDetailsFragment) currentFragment).pausePlayer();
            } else if (currentFragment instanceof EventDetailsFragment) {
                ((EventDetailsFragment) currentFragment).loadBannerAd();
            }
        }
    }

    /**
     * Takes one of the label strings used across this class, such as HOME, TV, MOVIES, SEARCH or
     * MORE, and passes it to the bottom bar's setSelectedUI.
     */
    public void selectNavTab(String tab) {
        navigation.setSelectedUI(tab);
    }

    /**
     * Used in landscape on details screens. It sets the toolbar margins to 100 dp left, -1 dp top
     * and 92 dp right, and hides the bottom bar and its shadow. Each value goes through
     * Helper.dpToPx, so the pixel margins scale with screen density.
     */
    private void setFullscreenLayout(RelativeLayout.LayoutParams params) {
        params.setMargins(Helper.dpToPx(100), Helper.dpToPx(-1), Helper.dpToPx(92), Helper.dpToPx(0));
        toolbar.setLayoutParams(params);
        navigation.setVisibility(View.GONE);
        navShadow.setVisibility(View.GONE);
    }

    /**
     * Portrait counterpart: keeps the 100 dp left margin, zeroes the other margins, and shows the
     * bottom bar and its shadow again. Both methods change the toolbar's own params object and set
     * it back.
     */
    private void setNormalLayout(RelativeLayout.LayoutParams params) {
        params.setMargins(Helper.dpToPx(100), Helper.dpToPx(0), Helper.dpToPx(0), Helper.dpToPx(0));
        toolbar.setLayoutParams(params);
        navigation.setVisibility(View.VISIBLE);
        navShadow.setVisibility(View.VISIBLE);
    }

    /**
     * The argument only matters on the subscription web view. On movie, show, live TV and event
     * details screens the toolbar is always shown, whatever is passed, and on every other screen
     * it is hidden. Example: onFullscreenChanged(false) on a movie details screen still shows the
     * toolbar.
     */
    public void setToolbarVisible(boolean visibility) {
        if ((Helper.getCurrentFragment(this) instanceof MovieDetailsFragment)||(Helper.getCurrentFragment(this) instanceof ShowDetailsPageFragment)|| (Helper.getCurrentFragment(this) instanceof LiveTvDetailsFragment)||(Helper.getCurrentFragment(this) instanceof EventDetailsFragment)) {
            toolbar.setVisibility(View.VISIBLE);
        }
        else if ((Helper.getCurrentFragment(this) instanceof SubscriptionWebViewFragment)){
            if(visibility)
                toolbar.setVisibility(View.VISIBLE);
            else
                toolbar.setVisibility(View.GONE);
        }
        else {
            toolbar.setVisibility(View.GONE);
        }
    }



    /**
     * Hides the toolbar through setToolbarVisible(false) before installing it as the action bar,
     * then turns off the up arrow.
     */
    private void setupToolbar() {
        setToolbarVisible(false);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Two-press exit. The first press shows the exit toast and sets exitPending, and a Handler
     * clears it 3000 ms later. A second press inside that window goes to the base back handling.
     * Example: presses at 0 s and 2 s leave; presses at 0 s and 4 s just show the toast twice.
     */
    private void confirmExit() {
        if (exitPending) {
            // Calls super directly, so this class's own onBackPressed dispatch is not entered
            // again.
            super.onBackPressed();
        } else {
            exitPending = true;
            Helper.showToast(this, getResources().getString(R.string.exit_alert),R.drawable.icon_toast_info);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    exitPending = false;
                }
            }, 3000);
        }

    }


    /**
     * Forwards the fullscreen state to setToolbarVisible, which uses it only on the subscription
     * web view.
     */
    @Override
    public void onFullscreenChanged(boolean full) {
        setToolbarVisible(full);
    }

    /**
     * Locks the screen to portrait, then adds the no-internet screen once per outage, pausing
     * playback first. It then dismisses any subscribe dialog, subscribe sheet or account dialog
     * held by the current fragment.
     */
    @Override
    public void onNoInternet() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        internetUpdateFragment=new InternetUpdateFragment();
        if (!internetDialogShown) {
            pauseDetailsPlayback();
            Helper.addFragment(this,internetUpdateFragment,InternetUpdateFragment.TAG);
            internetDialogShown=true;
        }
        Fragment fragment = Helper.getCurrentFragment(this);
        if(fragment instanceof ShowDetailsPageFragment){
            if(((ShowDetailsPageFragment) fragment).subscribeDialog!=null) {
                ((ShowDetailsPageFragment) fragment).subscribeDialog.dismiss();
            }
        }else if(fragment instanceof MovieDetailsFragment){
            if(((MovieDetailsFragment) fragment).subscribeDialog!=null) {
                ((MovieDetailsFragment) fragment).subscribeDialog.dismiss();
            }
        }else if(fragment instanceof LiveTvDetailsFragment){
            if(((LiveTvDetailsFragment) fragment).subscribeSheet!=null) {
                ((LiveTvDetailsFragment) fragment).subscribeSheet.dismiss();
            }
        }else if(fragment instanceof MePageFragment){
            Dialog currentDialog = ((MePageFragment) fragment).getCurrentDialog();
            if(currentDialog!=null) {
                currentDialog.dismiss();
            }
        }else if(fragment instanceof AccountDetailsFragment){
            Dialog accountDialog = ((AccountDetailsFragment) fragment).getDialog();
            if(accountDialog!=null){
                accountDialog.dismiss();
            }
        }
        FirebaseEventTracker.getInstance(this);
    }

    /**
     * Acts only when onNoInternet has added the offline screen. It leaves that screen through
     * onBackPressed, whose InternetUpdateFragment branch pops it only when NetworkChangeReceiver
     * reports a network. It then turns sensor rotation back on if a details screen is on top,
     * undoing the portrait lock from onNoInternet.
     */
    @Override
    public void onInternetRestored() {
        if(internetDialogShown){

            Fragment fragment_01 = Helper.getCurrentFragment(this);
            if (fragment_01!=null){
                if(fragment_01 instanceof InternetUpdateFragment) {
                    onBackPressed();
                }
            }
            // The flag is cleared even when the offline screen was not on top, so the next outage
            // can add it again.
            internetDialogShown=false;
            Fragment currentFragment = Helper.getCurrentFragment(this);
            if((currentFragment instanceof MovieDetailsFragment)||(currentFragment instanceof ShowDetailsPageFragment)||(currentFragment instanceof LiveTvDetailsFragment) || currentFragment instanceof EventDetailsFragment){
               setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    /**
     * Treats 101 as a match whether it is the request code or the result code. In either case, a
     * subscription web view on top reloads its page. Other results are only logged.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101 || requestCode == 101) {
            Fragment fragment = Helper.getCurrentFragment(this);
            if (fragment != null && fragment instanceof SubscriptionWebViewFragment) {
                ((SubscriptionWebViewFragment) fragment).loadWebUrl();
            }
        }
        Log.d(TAG, "onActivityResult: " + resultCode);
    }

    /**
     * Branches on the type of the top fragment. Details screens in landscape first go back to
     * portrait and tell the fragment to leave fullscreen instead of being popped; only a press in
     * portrait pops them. Home asks for a second press to exit, the offline screen cannot be left
     * without a network, and some screens refresh the one beneath after popping. With no current
     * fragment, the two-press exit applies. Every path ends by syncing the bottom bar through
     * updateNavSelection.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment_01 = Helper.getCurrentFragment(this);
        if (fragment_01 != null) {

            if (fragment_01 instanceof MovieDetailsFragment) {
                // An orientation that is neither landscape nor portrait matches no branch here, so
                // the press is used up without popping.
                int currentOrientation = getResources().getConfiguration().orientation;

                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    ((MovieDetailsFragment) fragment_01).setFullScreenMode(Configuration.ORIENTATION_PORTRAIT);

                } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    super.onBackPressed();

                }
            }
            else if (fragment_01 instanceof ShowDetailsPageFragment) {
                int currentOrientation = getResources().getConfiguration().orientation;
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    ((ShowDetailsPageFragment) fragment_01).onScreenModeChanged(Configuration.ORIENTATION_PORTRAIT);

                } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    super.onBackPressed();
                }
                // Checked after the pop: if home is now on top, its noOp method is called.
                Fragment homepageFragment = Helper.getCurrentFragment(this);
                if (homepageFragment instanceof HomePageFragment) {
                    ((HomePageFragment) homepageFragment).noOp();
                }
            }
            else if (fragment_01 instanceof LiveTvDetailsFragment) {
                // For live TV in portrait, the fragment's onResume is called directly just before
                // it is popped. In landscape it is switched back to portrait mode instead.
                int currentOrientation = getResources().getConfiguration().orientation;

                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    ((LiveTvDetailsFragment) fragment_01).applyFullscreenMode(Configuration.ORIENTATION_PORTRAIT);

                } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {

                    ((LiveTvDetailsFragment) fragment_01).onResume();
                    super.onBackPressed();


                }
            }
            else if (fragment_01 instanceof EventDetailsFragment) {
                // Event details track fullscreen through the global Constants.FULLSCREENFLAG, not
                // through orientation. While the flag is set, back leaves fullscreen; otherwise it
                // pops.
                if (Constants.FULLSCREENFLAG){
                    ((EventDetailsFragment) fragment_01).exitFullScreen();
                }else
                    super.onBackPressed();

            }
            else if (fragment_01 instanceof HomePageFragment) {
                // Home never pops: it locks portrait, refreshes the continue-watching row and goes
                // through confirmExit.
                Log.d(TAG, "onBackPressednnnnnnnnnn: onbackkkkpppppppppppp");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                ContinueWatchingFragment.reloadOrHide(PreferenceHandler.isLoggedIn(mainActivity));
                confirmExit();

            }
            else if (fragment_01 instanceof FullScheduleFragment) {
                super.onBackPressed();

            }
            else if (fragment_01 instanceof EditProfilesFragment) {
                super.onBackPressed();
                // The profiles beneath (account details) show the change.
                Fragment beneath = Helper.getCurrentFragment(this);
                if (beneath instanceof AccountDetailsFragment) beneath.onResume();

            }
            else if (fragment_01 instanceof WhoIsWatchingDialog) {
                // After the pop, a WhoIsWatchingDialog still on top reloads its profiles.
                super.onBackPressed();

                Fragment currentFragment = Helper.getCurrentFragment(this);
                if (currentFragment instanceof WhoIsWatchingDialog) {
                    ((WhoIsWatchingDialog) currentFragment).loadProfiles();
                }
            }
            else if (fragment_01 instanceof UpdatePersonalFragment) {
                // Expects the screen under UpdatePersonalFragment to be an AccountDetailsFragment,
                // since the result of getCurrentFragment is cast without a check before onResume
                // is called.
                super.onBackPressed();
                ((AccountDetailsFragment)Helper.getCurrentFragment(this)).onResume();
            }
            else if (fragment_01 instanceof InternetUpdateFragment){
                // The offline screen stays until the network returns. While offline, a back press
                // only goes on to the nav sync at the end.
                if(NetworkChangeReceiver.isNetworkAvailable(getApplicationContext())){
                    super.onBackPressed();
                }
            }
            else if (fragment_01 instanceof TermsOfUserFragment){
                // After leaving the terms screen, a GDPR dialog is shown when none is already
                // showing, the stored calling code is not IN, a GDPR message is stored, and the
                // GDPR flag is not set. Helper.isGdprShowing is then set, so a later pass does not
                // stack a second dialog.
                super.onBackPressed();
                if (!Helper.isGdprShowing && !PreferenceHandler.getCallingCode2(this).equalsIgnoreCase("IN")) {
                    if (!TextUtils.isEmpty(PreferenceHandler.getgdprmessage(this)) && !PreferenceHandler.getGDPRflag(this)) {
                        GDPRFragment gdprFragment = new GDPRFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("email_id", "msg");
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        gdprFragment.setArguments(bundle);
                        gdprFragment.show(ft, "dialog");
                        Helper.isGdprShowing = true;
                        Constants.IS_FROM_LOGIN_EMAIL = false;

                    }
                }
            }
            else if (fragment_01 instanceof RegisterFragment) {
                // The registration and password-reset screens just pop, like the final else
                // branch.
                super.onBackPressed();

            }
            else if (fragment_01 instanceof RegisterOtpFragment) {
                super.onBackPressed();

            }
            else if (fragment_01 instanceof ForgotPasswordFragment) {
                super.onBackPressed();

            }
            else if (fragment_01 instanceof ForgotPasswordLoginFragment) {
                super.onBackPressed();

            }
            else if (fragment_01 instanceof ForgotPasswordOtpFragment) {
                super.onBackPressed();

            }

            else {
                super.onBackPressed();
            }
        }
        else
        confirmExit();
        // Runs after every branch, including those that used up the press without popping.
        updateNavSelection();
    }
    /**
     * Selects the bottom-bar tab that matches the fragment now on top. Tab screens map directly,
     * details and more-listing screens defer to selectNavTabFromBackStack, and listings use the
     * fromwhere argument they were opened with. Unmatched fragments leave the selection as it was.
     */
    public void updateNavSelection() {
        Fragment currentFragment = Constants.getCurrentFragment(this);
        if (currentFragment != null) {
            if (currentFragment instanceof SearchFragment) {
                selectNavTab("SEARCH");
            } else if (currentFragment instanceof TvFragment) {
                selectNavTab("TV");
            } else if (currentFragment instanceof MoviesTabFragment) {
                selectNavTab("MOVIES");
            } else if (currentFragment instanceof LiveTvFragment) {
                selectNavTab("LIVE TV");
            } else if (currentFragment instanceof Liv9jaFragment) {
                selectNavTab("LIV9JA");
            } else if (currentFragment instanceof LiveTvDetailsFragment) {
                selectNavTab("LIVE TV");
            } else if (currentFragment instanceof MePageFragment) {
                selectNavTab("MORE");
            } else if (currentFragment instanceof HomePageFragment) {
                selectNavTab("HOME");
                ContinueWatchingFragment.reloadOrHide(PreferenceHandler.isLoggedIn(mainActivity));
            } else if (currentFragment instanceof MovieDetailsFragment || currentFragment instanceof ShowDetailsPageFragment  || currentFragment instanceof MoreListingFragment || currentFragment instanceof LiveTvDetailsFragment) {
                // These screens have no tab of their own, so the list of added fragments is
                // searched for the tab screen beneath them.
                selectNavTabFromBackStack();
            } else if (currentFragment instanceof WatchListFragment){
                selectNavTab("MORE");
                WatchListFragment watchListFragment = (WatchListFragment) Helper.getCurrentFragment(this);
                watchListFragment.resetAdapter();
            }
            else if (currentFragment instanceof ListingFragment){
                // A listing's arguments must contain fromwhere. If the bundle or the key is
                // missing, the exception is caught and the selection stays as it was. Example:
                // fromwhere equal to TvFragment.TAG selects TV.
                try{
                    Bundle bundle = currentFragment.getArguments();
                    String fromWhere = bundle.getString("fromwhere");
                    if(fromWhere.equalsIgnoreCase(HomePageItemsFragment.TAG)){
                        selectNavTab("HOME");
                    }else if(fromWhere.equalsIgnoreCase(TvFragment.TAG)){
                        selectNavTab("TV");
                    }else if(fromWhere.equalsIgnoreCase(MoviesTabFragment.tag)){
                        selectNavTab("MOVIES");
                    }else if(fromWhere.equalsIgnoreCase(LiveTvFragment.TAG)){
                        selectNavTab("LIVE TV");
                    }else if(fromWhere.equalsIgnoreCase(Liv9jaFragment.TAG)){
                        selectNavTab("LIV9JA");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }
    /**
     * On movie, show and live TV details screens, passes the new orientation to the fragment, then
     * switches the toolbar and bottom bar between the fullscreen and normal layouts. Event details
     * only get the layout switch. Any other screen is locked back to portrait with the bottom bar
     * shown.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Fragment fragment = Helper.getCurrentFragment(this);
        if (fragment != null) {
            // The cast requires the toolbar to sit in a RelativeLayout parent.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();

            if (fragment instanceof MovieDetailsFragment) {
                ((MovieDetailsFragment) fragment).setFullScreenMode(newConfig.orientation);

                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setFullscreenLayout(params);
                } else {
                    setNormalLayout(params);
                }
            }
            else if (fragment instanceof ShowDetailsPageFragment) {
                ((ShowDetailsPageFragment) fragment).onScreenModeChanged(newConfig.orientation);
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setFullscreenLayout(params);
                } else {
                    setNormalLayout(params);
                }
            }
            else if (fragment instanceof LiveTvDetailsFragment) {
                ((LiveTvDetailsFragment) fragment).applyFullscreenMode(newConfig.orientation);
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setFullscreenLayout(params);
                } else {
                    setNormalLayout(params);
                }
            }
            else if (fragment instanceof EventDetailsFragment) {
                EventDetailsFragment eventDetailsFragment=(EventDetailsFragment) fragment;
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setFullscreenLayout(params);
                } else {
                    setNormalLayout(params);
                }
            }

            else if(fragment instanceof HomePageFragment){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                navigation.setVisibility(View.VISIBLE);
                navShadow.setVisibility(View.VISIBLE);
            }

            else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                navigation.setVisibility(View.VISIBLE);
                navShadow.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Order matters here. Views must be bound before navigation and toolbar are used, and
     * mainActivity must be set before RestClient is built from it. The home fragment must exist
     * before the tab listener can show it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        Helper.setLightStatusBar(this);
        // Asks for notification permission with request code 1; the answer arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
        mainActivity = this;

        apiService = new RestClient(mainActivity).getApiService();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width in dp decides rotation: above 600 dp the sensor chooses the orientation, otherwise
        // portrait is locked. Example: 1080 px at density 2.625 is about 411 dp, so portrait; 1600
        // px at density 2.0 is 800 dp, so sensor.
        float dpWidth = metrics.widthPixels / metrics.density;
        if (dpWidth > 600) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        toolbar = findViewById(R.id.toolbar_main);
        viewModel = ViewModelProviders.of(this).get(AppViewModel.class);
        drmViewModel=ViewModelProviders.of(this).get(DrmViewModel.class);
        // Any exception from DRM view model setup is caught, so the screen still opens.
        try {
            drmViewModel.initialize();
        } catch (Exception e) {
        }

        if (getIntent().getExtras() != null) {
            openDownloadsOnStart = getIntent().getBooleanExtra("navToDownload", false);
        }
        eventTracker = FirebaseEventTracker.getInstance(this);

        // Account details are fetched only for logged-in users; fetchAccountDetails repeats the
        // same check.
        if(PreferenceHandler.isLoggedIn(this)){
            fetchAccountDetails();
        }


        /*fetch region info */
        fetchRegionInfo();


        // The token arrives asynchronously, and fcmToken stays empty until onComplete succeeds.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("test",
                                    "Fetching FCM registration token failed",
                                    task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        fcmToken = task.getResult().toString();
                    }
                });

        // Because this runs 500 ms later, the home fragment added further below is already in
        // place, and downloads opens on top of it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (openDownloadsOnStart) {
                    Helper.addFragment(MainActivity.this, new MyDownloadsFragment(), MyDownloadsFragment.logTag);
                }

            }

        }, 500);

        registerPauseCancelReceiver();

        // homeFragment is added without a back-stack entry, so a back press on home reaches the
        // HomePageFragment branch (two-press exit) instead of popping it.
        homeFragment = new HomePageFragment();
        PreferenceHandler.isLoggedIn(getApplicationContext());
        Helper.addWithoutBackStack(this, homeFragment, HomePageFragment.TAG);
        // Tab presses are handled only from this point, and the listener uses the homeFragment
        // assigned just above.
        navigation.setCustomObjectListener(tabClickListener);
        networkReceiver = new NetworkChangeReceiver();
        networkReceiver.register(this);
        setupToolbar();

        // Hands this activity to the details fragments' static setters, so they report fullscreen
        // and flow changes back to it.
        MovieDetailsFragment.setPlaybackListener(this);
        ShowDetailsPageFragment.setListener(this);
        LiveTvDetailsFragment.setFullscreenListener(this);
        SubscriptionWebViewFragment.setCallback(this);
        try {
            // Shows the cast intro overlay for any state other than NO_DEVICES_AVAILABLE.
            castStateListener = new CastStateListener() {
                @Override
                public void onCastStateChanged(int newState) {
                    Log.d(TAG, "onCastStateChanged: " + newState);
                    if(newState!=CastState.NO_DEVICES_AVAILABLE) showCastIntroOverlay();
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If getting the shared CastContext throws, the error is logged and castContext stays
            // null.
            castContext = CastContext.getSharedInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        networkCallback = this;
        firebaseConfig = new FirebaseConfig(this);

        // Subscribes to the topic unless notifications were switched off (the splash screen stores "yes" when unset).
        if (!"no".equals(PreferenceHandler.getNotificationOn(this))) {
            FirebaseMessaging.getInstance().subscribeToTopic("TalroVex")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            Log.d(TAG, " Firebase onComplete");
                        }
                    });
        }

        // The stored version code is parsed from preferences. A missing or non-numeric value makes
        // parseInt throw, and the catch skips the prompt. The prompt appears only when the stored
        // code is above 151: 152 shows it, while 151 or 0 does not.
        try {
            int currentVersionCode = Integer.parseInt(PreferenceHandler.getAndroidVersionCode(this));
            boolean isForcedUpgrade = PreferenceHandler.getForceUpgrade(this);
            String updateUrl = "https://play.google.com/store/apps/details?id=com.talrovex.tv";

            if(currentVersionCode>0 && currentVersionCode > 151) {
                showUpdateDialog(isForcedUpgrade, updateUrl);
            }
        }catch (Exception e){
        }


        try {
            // Starts the DRM download service normally. If that start throws
            // IllegalStateException, the service is started as a foreground service instead.
            DownloadService.start(this, DrmDownloadService.class);
            Log.d("Foreground", "DrmDownloadService: ");
        } catch (IllegalStateException illegalStateException) {
            DownloadService.startForeground(this, DrmDownloadService.class);
        }

        try {
            // Resumes queued downloads. An IllegalStateException is logged and startup continues.
            DownloadManagerHolder.getInstance().resumeAllDownloads();
            Log.d("Foreground", "resumeAllDownloads: ");
        } catch (IllegalStateException ise) {
            Log.e("Foreground", "resume IllegalStateException: ");
        }
    }

    /**
     * Called from onRestart. Fetches the region again, stores country_code2 as the region and the
     * calling code in Constants and preferences, then calls fetchAppConfig. The config request,
     * and with it the region and festive-offer checks, runs only if this response is read without
     * an exception.
     */
    private void fetchCountryCode(){
        Helper.showProgressDialog(this);
        apiService.getRegions()
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        Helper.dismissProgressDialog();
                        if (jsonObject != null) {
                            JsonObject region = jsonObject.get("region").getAsJsonObject();
                            if (region != null) {
                                try {
                                    countryCode = region.get("country_code2").getAsString();
                                    if(countryCode!=null)
                                    PreferenceHandler.setRegion(MainActivity.this,countryCode);

                                    if (!TextUtils.isEmpty(region.get("calling_code").getAsString())) {
                                        Constants.CALLING_CODE = region.get("calling_code").getAsString();
                                        PreferenceHandler.setCallingCode(MainActivity.this,Constants.CALLING_CODE);
                                    }

                                    // Reached only when every read above succeeds; any exception
                                    // skips the config fetch.
                                    fetchAppConfig();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the dialog closes and nothing else is called, so fetchAppConfig
                        // does not run.
                        Helper.dismissProgressDialog();
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Removes any overlay still shown. Then, only if the cast menu item exists and is visible, it
     * posts building a new overlay to a Handler. setSingleTime asks the library to show it only
     * once, and the dismiss listener clears castOverlay so a later call does not remove an overlay
     * already gone.
     */
    private void showCastIntroOverlay() {
        if (castOverlay != null) {
            castOverlay.remove();
        }
        if ((mediaRouteMenuItem != null) && mediaRouteMenuItem.isVisible()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    castOverlay =
                            new IntroductoryOverlay.Builder(
                                    MainActivity.this, mediaRouteMenuItem)
                                    .setTitleText("Introducing Cast")
                                    .setSingleTime()
                                    .setOnOverlayDismissedListener(
                                            new IntroductoryOverlay.OnOverlayDismissedListener() {
                                                @Override
                                                public void onOverlayDismissed() {
                                                    castOverlay = null;
                                                }
                                            })
                                    .build();
                    castOverlay.show();
                }
            });
        }
    }

    /**
     * Attaches the cast route chooser to the given button, using the application context.
     */
    private void setMediaRouteButton(MediaRouteButton button) {
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), button);
    }

    /**
     * Inflates the cast menu and wires up its media route item; showCastIntroOverlay checks the
     * mediaRouteMenuItem set here. Setup failures are logged, and the menu is still shown because
     * the method returns true.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.cast_menu, menu);
        try {
            mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);
            MediaRouteButton mediaRouteButton = (MediaRouteButton) MenuItemCompat.getActionView(mediaRouteMenuItem);
            setMediaRouteButton(mediaRouteButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Closes any progress dialog and unregisters the pause/cancel receiver. The try also covers
     * API levels below 26, where the receiver was never registered.
     */
    @Override
    protected void onDestroy() {
        Helper.dismissProgressDialog();
        try {
            unregisterReceiver(pauseCancelReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();

    }

    /**
     * The base handler always runs first. On the subscription web view, its result is passed to
     * the fragment's onBackKey, and that result is returned instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = Helper.getCurrentFragment(this);

        boolean superKey = super.onKeyDown(keyCode, event);

        if(fragment instanceof SubscriptionWebViewFragment){
            boolean result = ((SubscriptionWebViewFragment) fragment).onBackKey(keyCode,superKey);
            return result;
        }else
            return superKey;

    }

    /**
     * Handles intents delivered to the running activity, such as deep links and notification taps.
     * setIntent runs first so later getIntent calls see the new intent. If the intent has extras,
     * they are copied into a CatalogListItem and Helper.moveToPageBasedOnNotification opens the
     * matching page. Each step has its own catch, so a missing home fragment does not stop the
     * notification routing.
     */
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        Log.d(TAG, "DEEPLINK inside mainactivity");
        try{

            HomePageFragment fragment = (HomePageFragment) Helper.getFragmentByTag(this, HomePageFragment.TAG);
            fragment.checkDeepLink();

        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            CatalogListItem catalogListItem = new CatalogListItem();
            if (intent != null && intent.getExtras() != null) {
                catalogListItem.setTheme(intent.getExtras().getString("theme"));
                catalogListItem.setCatalogID(intent.getExtras().getString("catalog_id"));
                catalogListItem.setContentID(intent.getExtras().getString("item_id"));
                catalogListItem.setLayoutScheme(intent.getExtras().getString("layout_scheme"));
                // The plan category extra is stored on a new CatalogObject attached to the item.
                CatalogObject catalogObject = new CatalogObject();
                catalogObject.setPlanCategoryType(intent.getExtras().getString("plainCategoryType"));
                catalogListItem.setCatalogObject(catalogObject);
                catalogListItem.setShowThemeId(intent.getExtras().getString(Constants.SHOW_ID));
                catalogListItem.setDisplayTitle(intent.getExtras().getString("displayTitle"));
                catalogListItem.setFriendlyId(intent.getExtras().getString("friendly_id"));
                Helper.moveToPageBasedOnNotification(MainActivity.this, catalogListItem);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, " Firebase onNewIntent");
        // super.onNewIntent runs last, after the routing above.
        super.onNewIntent(intent);
    }

    /**
     * Dismisses any alert dialog still shown while pausing; exceptions from the dismiss are
     * logged.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // firebaseMessageReceiver is unregistered here; onResume registers it again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(firebaseMessageReceiver);
        if(alertDialog!=null) {
            try {
                alertDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Request code 1 is the notification request made in onCreate. On API 33 and up, the map gets
     * an entry for POST_NOTIFICATIONS; below that, it gets entries for external storage read and
     * write.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Map<String, Integer> perms = new HashMap<String, Integer>();
        switch (requestCode) {
            case 1:
                if(Build.VERSION.SDK_INT>=33){
                    perms.put(Manifest.permission.POST_NOTIFICATIONS, PackageManager.PERMISSION_GRANTED);
                } else{
                    perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                    perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                }
                break;
        }
    }

    /**
     * Runs when the activity returns from the stopped state. The me page is refreshed both when
     * found by tag and visible and when it is the current fragment, so it can be updated twice.
     * Then the country code and config sequence runs again, details players are released or
     * paused, and the continue-watching list is refreshed for the current login state.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        Fragment pageFragment = Helper.getFragmentByTag(this,MePageFragment.TAG);
        if(pageFragment != null && pageFragment.isVisible()){
            ((MePageFragment)pageFragment).updateLoginViews();
        }

        pageFragment = Helper.getCurrentFragment(this);
        if(pageFragment != null && pageFragment instanceof MePageFragment){
            ((MePageFragment)pageFragment).updateLoginViews();
        }

        fetchCountryCode();
        updateDetailsFragments();
        ContinueWatchingFragment.refreshRecycler(PreferenceHandler.isLoggedIn(mainActivity),mainActivity);

    }

    /**
     * Registers the network receiver for CONNECTIVITY_ACTION and the local FCM message receiver.
     * onStop undoes the first and onPause undoes the second.
     */
    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter intentFilter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver,intentFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(firebaseMessageReceiver, new IntentFilter("com.talrovex.tv_FCM-MESSAGE"));

    }

    /**
     * Initializes the download SDK with the application context on every start, and stores the
     * event tracker instance in appStateManager.
     */
    @Override
    protected void onStart() {
        super.onStart();
        InstaPlayDownload.instance.initialize(getApplicationContext());
        appStateManager = FirebaseEventTracker.getInstance(this);
    }

    /**
     * Unregisters the network receiver, ignoring any exception, for example when it was not
     * registered.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            unregisterReceiver(networkReceiver);
        }catch (Exception e){

        }
    }

    /**
     * Sets the system UI flags again each time the window regains focus. With
     * Constants.FULLSCREENFLAG set, the bars are hidden in sticky immersive mode; otherwise only
     * LAYOUT_STABLE is set, which brings the bars back.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            if(Constants.FULLSCREENFLAG){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }else {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }
    /**
     * Called from onRestart. Looks up the movie and show details fragments by tag, wherever they
     * sit in the stack, and releases or pauses their playback. The casts assume each tag belongs
     * to the matching type, and a failure is logged.
     */
    private void updateDetailsFragments(){
        if(mainActivity==null)
            mainActivity = MainActivity.this;
        Fragment movieDetailsFragment = Helper.getFragmentByTag(mainActivity, MovieDetailsFragment.TAG);
        Fragment showDetailsPageFragment = Helper.getFragmentByTag(mainActivity, ShowDetailsPageFragment.TAG);
        try {
            if (movieDetailsFragment != null)
                ((MovieDetailsFragment) movieDetailsFragment).releasePlayer(true);
            if (showDetailsPageFragment != null)
                ((ShowDetailsPageFragment) showDetailsPageFragment).pausePlayback(true);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Acts on the app config result for logged-in users. If the region is supported but the stored
     * region differs from the previous one, and Helper.isRegionOk is false, the user is logged
     * out, a logout event is recorded, the not-available popup is shown and the region is stored
     * again. If the region is unsupported, the no-region layout is shown.
     */
    private void handleRegionStatus(boolean status, boolean festive_offer, Data finalData) {
        if (PreferenceHandler.isLoggedIn(this)) {
            Log.d(TAG, "showPopup: " + status);
            if (status) {
                // Example: stored region GB with previous region GB skips this block, while GB
                // with previous US enters it.
                if (!PreferenceHandler.getRegion(this).equalsIgnoreCase(PreferenceHandler.getPreviousRegion(this))) {
                    Log.d(TAG, "onViewCreatedssssssprivious: " + PreferenceHandler.getPreviousRegion(this));
                    Log.d(TAG, "onViewCreatedssssssnow: " + PreferenceHandler.getRegion(this));

                    if (apiService != null && !Helper.isRegionOk && PreferenceHandler.isLoggedIn(this)) {
                        Helper.checkAndLogout(this, apiService);
                        // The logout event is labelled phone number or email id, depending on how
                        // the user logged in.
                        String mobileEmail = PreferenceHandler.getIsMobileLogin(MyApplication.getInstance()) ? "phone number" : "email id";
                        analyticsEvent = new NewEvents("logout", mobileEmail, PreferenceHandler.getUserId(this), Helper.getDeviceType(), Constants.USER_SOURCE, Helper.getAndroidDeviceId(this), Constants.COUNTRY, Constants.CITY, Constants.STATE, Constants.IP, Constants.POSTAL_CODE);
                        eventTracker.logContentEvent(analyticsEvent);
                        Helper.showAppNotAvailableInThisRegionPopup(this);
                        PreferenceHandler.setRegion(this, countryCode);
                    }
                }
            } else {
                mNoRegionUI.setVisibility(View.VISIBLE);
            }
        }
        // Runs 2000 ms later whether or not the user is logged in. It shows the festive popup only
        // when the config flag is set, no such popup is already showing and the stored region is
        // IN. Phones get the mobile image; any other non-null device type gets the tab image.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                    if (festive_offer && !Helper.isFestiveOfferPopupShowing && PreferenceHandler.getRegion(MainActivity.this).equalsIgnoreCase("IN")) {
                        if (Helper.getDeviceType() != null) {
                            if (Helper.getDeviceType().equalsIgnoreCase("android_mobile")) {
                                Helper.showFestiveOfferPopUp(MainActivity.this, finalData.getParamsHash2().getConfigParams().getImage_urls().getMobile_image(),apiService);
                            } else
                                Helper.showFestiveOfferPopUp(MainActivity.this, finalData.getParamsHash2().getConfigParams().getImage_urls().getTab_image(),apiService);
                        }
                    }
                }
        }, 2000);
    }

    /**
     * Fetches account details for the stored session on a new thread and handles the result on the
     * main thread. A null response is ignored, and an IllegalArgumentException thrown while the
     * request is built is caught and logged.
     */
    private void fetchAccountDetails(){
        if(!PreferenceHandler.isLoggedIn(this))
            return;
        try {
            apiService.getAccountDetails(PreferenceHandler.getSessionId(this))
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<ListResonse>() {
                        @Override
                        public void call(ListResonse listResonse) {
                            if (listResonse != null) {
                                Helper.dismissProgressDialog();
                                updateSubscriptionState(listResonse);

                            }
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Helper.dismissProgressDialog();
                            throwable.printStackTrace();
                        }
                    });
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }

    /**
     * Requests config with the fixed argument 151 and shows a progress dialog until it answers. It
     * stores the festive image URLs, the banner-ads flag and the redirect URL, then calls
     * handleRegionStatus. It is reached only through fetchCountryCode.
     */
    private void fetchAppConfig() {
        Helper.showProgressDialog(this);
        apiService.getConfigParms("151")
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<AppConfigDetails>() {
                    @Override
                    public void call(AppConfigDetails appConfigDetails) {
                        Helper.dismissProgressDialog();
                        Data content = appConfigDetails.getData();
                        if(content!=null){
                            // The image URLs are stored only when present, while the banner flag
                            // and redirect URL are always stored.
                            if (content.getParamsHash2().getConfigParams().getImage_urls() != null) { // festive offer image url set here
                                PreferenceHandler.setFestiveOfferImageUrl(MyApplication.getInstance(), content.getParamsHash2().getConfigParams().getImage_urls().getMobile_image());
                                PreferenceHandler.setFestiveOfferImageUrlForTab(MyApplication.getInstance(), content.getParamsHash2().getConfigParams().getImage_urls().getTab_image());
                            }
                            PreferenceHandler.setBannerAdsFlag(MyApplication.getInstance(),content.isBanner_ads_available());
                            PreferenceHandler.setRubleUrl(MyApplication.getInstance(), content.getParamsHash2().getConfigParams().getRumble_redirect_url());


                            regionSupported = content.isIs_region_supported();
                            boolean isFestiveOffer = content.getParamsHash2().getConfigParams().isFestiveofferflag();


                            handleRegionStatus(regionSupported, isFestiveOffer, content);
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Helper.dismissProgressDialog();
                        throwable.printStackTrace();
                        Log.d(TAG, "call: " + throwable.getMessage());
                        Log.d(TAG, "call: " + throwable.toString());
                        Log.d(TAG, "call: " + throwable.getLocalizedMessage());
                    }
                });
    }

    /**
     * Copies the subscription state into PreferenceHandler, plus the active and inactive plan
     * lists when they are non-null, then calls a Helper update with this activity. A response
     * without data changes nothing.
     */
    private void updateSubscriptionState(ListResonse listResonse){
        Data data = listResonse.getData();
        if(data!=null){
            PreferenceHandler.setIsSubscribed(MainActivity.this,data.isSubscribed());
            if(data.getActivePlans()!=null)
                PreferenceHandler.udpateActivePlans(data.getActivePlans());
            if(data.getInActivePlans()!=null)
                PreferenceHandler.udpateInActivePlans(data.getInActivePlans());
            Helper.updateCleverTapDetails(mainActivity);
        }
    }

    /**
     * Called once from onCreate. Unlike fetchCountryCode, it opens no progress dialog and calls
     * nothing afterwards: it only fills the location constants through applyRegionInfo, or closes
     * the dialog on error.
     */
    public void fetchRegionInfo() {
        apiService.getRegions()
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::applyRegionInfo, MainActivity::onRegionError);
    }
}
