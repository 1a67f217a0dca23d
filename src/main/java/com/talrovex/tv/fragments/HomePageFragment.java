/*
 * Drives the home screen: on view creation it checks the region, wires the tab listeners, loads
 * the home tab catalog into a view pager (a kids or regular adapter chosen by profile), handles
 * any deep link or notification in the launching intent, and fetches playlists when logged in.
 * Every network call runs on a new thread and delivers its result on the main thread. A deep link
 * is logged as a campaign event and may start onboarding, a subscription page or an external
 * sign-in. It is also resolved through a share lookup, and the theme in the answer picks the
 * details fragment. savedTabPosition and skipTabSelectionSave are shared by the tab listener,
 * language change and pager population, so a reload returns to the last chosen tab.
 */
package com.talrovex.tv.fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.GameActivity;
import com.talrovex.tv.MainActivity;
import com.talrovex.tv.MyApplication;
import com.talrovex.tv.OnBoardingActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.ContentWrappingViewPager;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.model.CatalogListItem;
import com.talrovex.tv.model.Data;
import com.talrovex.tv.model.HomeScreenResponse;
import com.talrovex.tv.model.NewEvents;
import com.talrovex.tv.model.PlayListDataResponse;
import com.talrovex.tv.model.ScrollEvent;
import com.talrovex.tv.model.ShareData;
import com.talrovex.tv.model.ShareRecivedData;
import com.talrovex.tv.model.ShareRelatedData;
import com.talrovex.tv.model.SignInRequest;
import com.talrovex.tv.model.User;
import com.talrovex.tv.model.ZingLoggedInResponse;
import com.talrovex.tv.model.ZingLoginData;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import analytics2.FirebaseEventTracker;

import adapters.HomeTabsPagerAdapter;
import adapters.KidsTabsPagerAdapter;

import analytics3.Analytics2;
import analytics3.AnalyticsKeys;

import app.ui.ReceiverFragment;

import rx.functions.Action1;

public class HomePageFragment extends ReceiverFragment {

    /**
     * Used as the log tag and as the "from" extra sent to onboarding.
     */
    public static final String TAG = HomePageFragment.class.getName();
    @BindView(R.id.tab)
    TabLayout mTabView;
    @BindView(R.id.pager)
    ContentWrappingViewPager mPager;
    /**
     * populatePager sets only one of these two adapters per call, chosen by whether the kids
     * profile is active; the other keeps whatever it held before.
     */
    public HomeTabsPagerAdapter pagerAdapter;
    public KidsTabsPagerAdapter kidsPagerAdapter;
    @BindView(R.id.image_id)
    ImageView mImageBackGround;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mCollapsToolBar;
    @BindView(R.id.nestedScroll)
    NestedScrollView scrollView;
    @BindView(R.id.game_view)
    GradientTextView game_view;
    int gradientColors[] = new int[2];
    /**
     * Last successful external sign-in event, built by performZingLogin.
     */
    private NewEvents loginEvent;

    /**
     * Most recent campaign or logout event, set by checkDeepLink and onViewCreated.
     */
    private NewEvents lastEvent;
    /**
     * analyticsTracker and analyticsLogger are both filled from FirebaseEventTracker.getInstance
     * in onCreateView; only analyticsTracker is used for logging here.
     */
    private FirebaseEventTracker analyticsTracker;

    /**
     * Created in onCreateView, and every network call here goes through it, so none of them may
     * run before the view exists.
     */
    private ApiService apiService;
    private FirebaseEventTracker analyticsLogger;
    /**
     * Set by checkDeepLink with any "#/" removed; stays null when the launching intent has no
     * data, which openNotificationTarget checks before using it.
     */
    private String deepLinkUrl;
    /**
     * Set by onLanguageChanged so the next tab selection does not overwrite savedTabPosition;
     * onTabSelected clears it after one use.
     */
    private boolean skipTabSelectionSave;
    /**
     * Position of the last tab the user picked, or -1 before any pick; populatePager restores it
     * when it rebuilds the regular adapter.
     */
    private int savedTabPosition = -1;


    /**
     * Only runs when logged in, using the stored session id, and adds the returned playlist items
     * to the shared local list in Constants; a failure is only logged.
     */
    private void loadPlaylist() {
        if (PreferenceHandler.isLoggedIn(getActivity())) {
            apiService.getAllPlaylist(PreferenceHandler.getSessionId(getActivity()) ,0,20).subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<PlayListDataResponse>() {
                @Override
                public void call(PlayListDataResponse playListDataResponse) {
                    Log.d(TAG,"checkPlayList : ");
                    Constants.addToLocalList(playListDataResponse.getPlayListResponse().getPlaylistItems());
               }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.e("ERROR IN PLAYLIST" , "YES");
                }
            });
        }
    }

    /**
     * Share lookups are ignored while the kids profile is active, so a deep link cannot open a
     * details screen from that profile.
     */
    private void handleShareData(ShareRecivedData shareRecivedData) {
        if (!PreferenceHandler.isKidsProfileActive(getActivity()))
            openSharedContent(shareRecivedData);
    }

    /**
     * String.valueOf turns a null message into the text "null", so a throwable without a message
     * still logs.
     */
    private static void logShareError(Throwable throwable) {
        Log.e("shareData", String.valueOf(throwable.getMessage()));
    }


    /**
     * Maps the share lookup's theme to a details fragment and adds it through Helper; a null
     * response or null data does nothing. Matching ignores case and the first branch that fits
     * wins, so the order of branches matters. For example, theme "Video" skips the live branch and
     * opens MovieDetailsFragment. An unknown or empty theme, with no "plans" in the link, ends in
     * the movie fallback at the bottom.
     */
    private void openSharedContent(ShareRecivedData shareRecivedData) {
        if (shareRecivedData != null && shareRecivedData.getData() != null) {
            Data data = shareRecivedData.getData();
            String itemID = data.getContentId();
            String catalogId = data.getCatalogId();
            // A share answer without a theme opens the details screen, as a notification's does.
            String theme = data.getTheme() != null ? data.getTheme() : "";
            String showId = data.getShowID();
            String layoutTypeSelected = data.getLayoutType();
            String layoutScheme = data.getLayoutScheme();
            String planCategoryType = data.getPlanCategoryType();

            // Live and linear channels are both passed on with the theme fixed to "live", plus the
            // layout type that only this branch forwards.
            if (theme != null && (theme.equalsIgnoreCase("livetv") || theme.equalsIgnoreCase("linear"))) {
                Fragment liveTvDetailsFragment = new LiveTvDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("plainCategoryType", planCategoryType);
                bundle.putString("catalog_id", catalogId);
                bundle.putString("item_id", itemID);
                bundle.putString("theme", "live");
                bundle.putString("layoutTypeSelected", layoutTypeSelected);
                bundle.putString("layout_scheme", layoutScheme);
                liveTvDetailsFragment.setArguments(bundle);
                Helper.addFragmentForDetailsScreen(getActivity(), liveTvDetailsFragment, LiveTvDetailsFragment.TAG);

            } else if (theme.equalsIgnoreCase("movie") || theme.equalsIgnoreCase("video")) {

                // Movie and video themes get "fromNotification" set to "notification", as on the
                // notification path.
                Fragment movieDetailsFragment = new MovieDetailsFragment();
                Bundle args = new Bundle();
                args.putString("plainCategoryType", planCategoryType);
                args.putString("item_id", itemID);
                args.putString("catalog_id", catalogId);
                args.putString("layout_scheme", layoutScheme);
                args.putString("fromNotification", "notification");
                movieDetailsFragment.setArguments(args);
                Helper.addFragmentForDetailsScreen(getActivity(), movieDetailsFragment, MovieDetailsFragment.TAG);
            } else if (theme.equalsIgnoreCase("show") || theme.equalsIgnoreCase("show")|| theme.equalsIgnoreCase("shows")) {
                // Whole shows open as non-episodes and without a show id.
                Fragment fragment = new ShowDetailsPageFragment();
                Bundle bundle = new Bundle();
                bundle.putString("plainCategoryType", planCategoryType);
                bundle.putString("item_id", itemID);
                bundle.putString("catalog_id", catalogId);
                bundle.putString("layout_scheme", layoutScheme);
                bundle.putBoolean("is_episode", false);
                bundle.putString("fromNotification", "notification");
                fragment.setArguments(bundle);
                Helper.addFragmentForDetailsScreen(getActivity(), fragment, ShowDetailsPageFragment.TAG);
            }else if ((theme.equalsIgnoreCase("episode") || theme.equalsIgnoreCase("show_episode") )&&( theme.equalsIgnoreCase("show") || theme.equalsIgnoreCase("shows")|| theme.equalsIgnoreCase("episode"))) {
                Fragment fragment = new ShowDetailsPageFragment();
                Bundle bundle = new Bundle();
                bundle.putString("plainCategoryType", planCategoryType);
                bundle.putString("item_id", itemID);
                bundle.putString("catalog_id", catalogId);
                bundle.putString("layout_scheme", layoutScheme);
                bundle.putString("fromNotification", "notification");
                bundle.putBoolean("is_episode", true);
                bundle.putString(Constants.SHOW_ID, showId);
                fragment.setArguments(bundle);
                Helper.addFragmentForDetailsScreen(getActivity(), fragment, ShowDetailsPageFragment.TAG);
            }else if ((theme.equalsIgnoreCase("episode") || theme.equalsIgnoreCase("album") )) {
                // Reached by "album", since "episode" is taken above; it also opens as an episode
                // with the show id.
                Fragment fragment = new ShowDetailsPageFragment();
                Bundle bundle = new Bundle();
                bundle.putString("plainCategoryType", planCategoryType);
                bundle.putString("item_id", itemID);
                bundle.putString("catalog_id", catalogId);
                bundle.putString("layout_scheme", layoutScheme);
                bundle.putString("fromNotification", "notification");
                bundle.putBoolean("is_episode", true);
                bundle.putString(Constants.SHOW_ID, showId);
                fragment.setArguments(bundle);
                Helper.addFragmentForDetailsScreen(getActivity(), fragment, ShowDetailsPageFragment.TAG);
            }
            else if ((theme.equalsIgnoreCase("show") || theme.equalsIgnoreCase("album") )) {
                Fragment fragment = new ShowDetailsPageFragment();
                Bundle bundle = new Bundle();
                bundle.putString("plainCategoryType", planCategoryType);
                bundle.putString("item_id", itemID);
                bundle.putString("catalog_id", catalogId);
                bundle.putString(Constants.SHOW_ID, showId);
                bundle.putString("layout_scheme", layoutScheme);
                bundle.putString("fromNotification", "notification");
                        bundle.putBoolean("is_episode", false);
                fragment.setArguments(bundle);
                Helper.addFragmentForDetailsScreen(getActivity(), fragment, ShowDetailsPageFragment.TAG);
            } else if (theme.equalsIgnoreCase("event")) {
                // Events get their own fragment, with the show id and is_episode false.
                Fragment fragment = new EventDetailsFragment();
                Bundle args = new Bundle();
                args.putString("plainCategoryType", planCategoryType);
                args.putString("item_id", itemID);
                args.putString("catalog_id", catalogId);
                args.putString(Constants.SHOW_ID, showId);
                args.putString("layout_scheme", layoutScheme);
                args.putString("fromNotification", "notification");
                args.putBoolean("is_episode", false);

                fragment.setArguments(args);
                Helper.addFragmentForDetailsScreen(getActivity(), fragment, EventDetailsFragment.TAG);
            } else if (deepLinkUrl.contains("plans")) {
                Fragment fragment = new SubscriptionWebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("fromwhere", MePageFragment.TAG);
                fragment.setArguments(bundle);
                if (PreferenceHandler.isLoggedIn(getActivity())) {
                    bundle.putBoolean("isLoggedIn", true);
                } else {
                    bundle.putBoolean("isLoggedIn", false);
                }
                Helper.addFragmentForDetailsScreen(getActivity(), fragment, SubscriptionWebViewFragment.TAG);

            }else if (theme.equalsIgnoreCase("forgot_password")) {
                // The terms fragment is given the full deep link as "deeplinkUrl", with a fixed
                // title and type.
                String url = data.getUrl();
                String title = data.getTitle();
                TermsOfUserFragment termsFragment = new TermsOfUserFragment();
                Bundle bundle = new Bundle();
                bundle.putString("displayTitle", "Forgot Password");
                bundle.putString("deeplinkUrl", deepLinkUrl);
                bundle.putString("typ", "deeplinkUrl");
                termsFragment.setArguments(bundle);
                Helper.addFragmentForDetailsScreen(getActivity(), termsFragment, TermsOfUserFragment.TAG);
            }else {
                // Fallback for any other theme, including the empty one: the movie details screen
                // with the notification marker.
                Fragment fragment = new MovieDetailsFragment();
                Bundle args = new Bundle();
                args.putString("plainCategoryType", planCategoryType);
                args.putString("item_id", itemID);
                args.putString("catalog_id", catalogId);
                args.putString("layout_scheme", layoutScheme);
                args.putString("fromNotification", "notification");
                fragment.setArguments(args);
                Helper.addFragmentForDetailsScreen(getActivity(), fragment, MovieDetailsFragment.TAG);
            }
        }
    }

    /**
     * Gives every tab the custom layout in the unselected style, then selects the first tab;
     * onTabSelected or onTabReselected then applies the selected style. With zero tabs getTabAt(0)
     * returns null and requireNonNull throws, so this must run after the adapter has produced the
     * tabs.
     */
    private void setupTabs() {
        for (int i = 0; i < mTabView.getTabCount(); i++) {
            TabLayout.Tab myTab = mTabView.getTabAt(i);
            if (myTab != null) {
                Objects.requireNonNull(myTab.setCustomView(R.layout.tab_selected_layout));
                applyUnselectedTabStyle(myTab);
            }

        }
        TabLayout.Tab firstTab = mTabView.getTabAt(0);
        Objects.requireNonNull(firstTab).select();
    }

    /**
     * Highlights a tab with the txt_color text color, horizontal px_16 and vertical px_8 padding,
     * and the filled rounded background, then puts the tab text back into the custom TextView.
     * Does nothing when the tab has no custom view.
     */
    private void applySelectedTabStyle(TabLayout.Tab myTab) {
        if (myTab.getCustomView() != null) {
            String sqaureLink = "";
            if (myTab.getText() != null) {
                sqaureLink = myTab.getText().toString();
            }
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                    gradientColors);
            TextView textView = myTab.getCustomView().findViewById(R.id.textView);
            textView.setTextColor(getResources().getColor(R.color.txt_color));
            textView.setPadding((int) getResources().getDimension(R.dimen.px_16), (int) getResources().getDimension(R.dimen.px_8),
                    (int) getResources().getDimension(R.dimen.px_16), (int) getResources().getDimension(R.dimen.px_8));
            textView.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_btn_corner_filled_for_white));
            textView.setText(myTab.getText());
        }
    }

    /**
     * Resets a tab to plain text: description color, no padding, no background, mixed case. Unlike
     * the selected style it does not check for a custom view, so callers must set one first;
     * setupTabs does this and onTabUnselected checks for it.
     */
    private void applyUnselectedTabStyle(TabLayout.Tab myTab) {
        TextView textView = myTab.getCustomView().findViewById(R.id.textView);
        textView.setTextColor(getResources().getColor(R.color.description));
        textView.setPadding(0, 0, 0, 0);
        textView.setBackground(null);
        textView.setAllCaps(false);
        textView.setText(myTab.getText());
    }

    /**
     * Reads the activity's launching intent and treats its data URI as a campaign deep link, then
     * handles any "fromNotification" bundle. For a link it records and logs the source, then
     * parses the link with java.net.URL. A sign-in path for a logged-out user starts onboarding
     * and returns, and a plans path opens the subscription page. A matching source query parameter
     * triggers the external sign-in. Finally the path is sent for a share lookup, which may open a
     * details screen.
     */
    public void checkDeepLink() {
        Intent intent = getActivity().getIntent();
        Log.d(TAG, "checkForDeepLinkingStatus: inside deeplink");
        if (intent != null) {
            Uri deepLink = intent.getData();
            Log.d(TAG, "DEEPLINK " + deepLink);
            if (deepLink != null) {
                deepLinkUrl = deepLink.toString();
                // Removes hash-route markers, so a link shaped like a/#/b becomes a/b before its
                // path is read.
                deepLinkUrl = deepLinkUrl.replace("#/", "");
                Constants.APP_SOURCE = "campaign";
                Log.d(TAG, "c " + deepLinkUrl);
                // Keep at most the last 100 characters of the link as the event source
                String source = deepLinkUrl.length() <= 100 ? deepLinkUrl : deepLinkUrl.substring(deepLinkUrl.length() - 100);
                // The campaign event carries the location constants plus the user and device ids;
                // it is kept in lastEvent and logged with the tracker.
                NewEvents newEvents = new NewEvents(source, Constants.COUNTRY,
                        Constants.CITY, Constants.STATE, Constants.IP,
                        Constants.POSTAL_CODE,Helper.getDeviceType(), PreferenceHandler.getUserId(getActivity()),
                        PreferenceHandler.getDeviceId(getActivity()));
                lastEvent = newEvents;
                analyticsTracker.logUtmLink(newEvents);
                Log.d(TAG, "checkForDeepLinkingStatus: " + source);
                // The same source is also logged through the Facebook app events logger as a
                // "utm_link" event.
                AppEventsLogger appsFlyerlogger = AppEventsLogger.newLogger(getContext());
                Bundle appsFlyerbundle = new Bundle();
                appsFlyerbundle.putString("source", source);
                appsFlyerlogger.logEvent("utm_link", appsFlyerbundle);

                // The link is non-null here, so this fails only for a blank link, which skips
                // parsing and the share lookup.
                if (!TextUtils.isEmpty(deepLinkUrl.trim())) {
                    Uri mDeeplinkUri = Uri.parse(deepLinkUrl);
                    URL mURL = null;
                    try {
                        // java.net.URL accepts only schemes it has handlers for, such as http and
                        // https, and throws for others. Then mURL stays null, every path check
                        // below is skipped, and the share lookup is sent without a path.
                        mURL = new URL(deepLinkUrl);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // Logged-out users go to onboarding with request code 100. The return skips
                    // the plans, source and share steps and also the notification bundle below;
                    // logged-in users carry on.
                    if (mURL != null && mURL.getPath() != null && mURL.getPath().contains("signin")) {
                        if (!PreferenceHandler.isLoggedIn(getActivity())) {
                            Intent i = new Intent(getActivity(), OnBoardingActivity.class);
                            i.putExtra("from", HomePageFragment.TAG);
                            i.putExtra("isLoggedIn", true);
                            startActivityForResult(i, 100);
                            return;
                        }
                    }
                    // This does not replace the share lookup: a plans link opens the subscription
                    // page and still sends the lookup, whose answer may add another screen.
                    if (mURL != null && mURL.getPath() != null && mURL.getPath().contains("plans")) {
                        Fragment fragment = new SubscriptionWebViewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("fromwhere", MePageFragment.TAG);
                        fragment.setArguments(bundle);
                        if (PreferenceHandler.isLoggedIn(getActivity())) {
                            bundle.putBoolean("isLoggedIn", true);
                        } else {
                            bundle.putBoolean("isLoggedIn", false);
                        }
                        Helper.addFragmentForDetailsScreen(getActivity(), fragment, SubscriptionWebViewFragment.TAG);

                    }
                    if (mURL != null && mURL.getPath() != null) {
                        Uri myUri = Uri.parse(String.valueOf(mURL));
                        // getQueryParameter returns the decoded value, or null when the parameter
                        // is absent. On a match the app source becomes "promotions" and the
                        // sign-in gets the token and user_id query values, either of which may be
                        // null.
                        String source1 = myUri.getQueryParameter("source");
                        if (source1 != null) {
                            if (source1.equalsIgnoreCase("zingplay")) {
                                Constants.APP_SOURCE = "promotions";
                                Uri myUriPramase = Uri.parse(String.valueOf(mURL));
                                String token = myUriPramase.getQueryParameter("token");
                                String user_id = myUriPramase.getQueryParameter("user_id");
                                performZingLogin(token, user_id);
                            }
                        }
                    }
                    // The lookup body carries only the URL path. The answer is handled on the main
                    // thread by handleShareData, and a failure is only logged.
                    ShareRelatedData shareRelatedData = new ShareRelatedData();
                    shareRelatedData.setAuthToken("YOUR_AUTH_TOKEN");
                    ShareData shareData = new ShareData();
                    if (mURL != null && mURL.getPath() != null) {
                        shareData.setContentTypeUrl(mURL.getPath());
                    }
                    shareRelatedData.setData(shareData);
                    apiService.getDetailsFromShareUrl(shareRelatedData).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(shareRecivedData -> {
                                handleShareData(shareRecivedData);
                            }, throwable -> logShareError(throwable));
                }
            }
            // Notification extras are handled after, and apart from, any deep link, unless the
            // sign-in return above fired; kids profiles skip them.
            Bundle bundle = intent.getBundleExtra("fromNotification");
            if (bundle != null) {
                if (!PreferenceHandler.isKidsProfileActive(getActivity()))
                    openNotificationTarget(bundle);
            }
        }

    }

    /**
     * Shows a progress dialog when attached, fetches the home tab catalog, and on success adds
     * each lowercase tab title to Constants.tabsPresent before building the pager. Each call
     * appends and nothing here clears that list. populatePager is called even for a null or empty
     * response. On failure the dialog is dismissed and no pager is built.
     */
    public void loadHomeTabs() {
        if (getActivity() != null)
            Helper.showProgressDialog(getActivity());
        apiService.getHomeScreenTabs().subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<HomeScreenResponse>() {
            @Override
            public void call(HomeScreenResponse o) {
                Helper.dismissProgressDialog();
                if (o!= null && o.getData() != null && o.getData().getCatalogListItems() != null && o.getData().getCatalogListItems().size() > 0) {
                    List<CatalogListItem> catalogListItems = o.getData().getCatalogListItems();
                    for (CatalogListItem catalogListItem : catalogListItems) {
                        if (catalogListItem.getDisplayTitle() != null) {
                            Constants.tabsPresent.add(catalogListItem.getDisplayTitle().toLowerCase());
                        }
                        Log.d(TAG, "call: " +catalogListItem.getDisplayTitle()) ;
                    }
                }
                populatePager(o);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Helper.dismissProgressDialog();
            }
        });
    }

    public void initEventLogger() {
        FirebaseEventTracker analytics = FirebaseEventTracker.getInstance(getContext());
    }

    /**
     * Same routing as openSharedContent, but fed from a notification Bundle with keys such as
     * "showid", "layout_type" and "plan_category_type". getString with a default returns "" when
     * the theme is absent or mapped to null, so the theme checks never see null.
     */
    public void openNotificationTarget(Bundle bundle) {
        String itemID = bundle.getString("item_id");
        String catalogId = bundle.getString("catalog_id");
        String theme = bundle.getString("theme", "");
        String showId = bundle.getString("showid");
        String layoutTypeSelected = bundle.getString("layout_type");
        String layoutScheme = bundle.getString("layout_scheme");
        String planCategoryType = bundle.getString("plan_category_type");
        if (theme != null && (theme.equalsIgnoreCase("livetv") || theme.equalsIgnoreCase("linear"))) {
            Fragment liveTvDetailsFragment = new LiveTvDetailsFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("plainCategoryType", planCategoryType);
            bundle1.putString("catalog_id", catalogId);
            bundle1.putString("item_id", itemID);
            bundle1.putString("theme", "live");
            bundle1.putString("layoutTypeSelected", layoutTypeSelected);
            bundle1.putString("layout_scheme", layoutScheme);
            liveTvDetailsFragment.setArguments(bundle1);
            Helper.addFragmentForDetailsScreen(getActivity(), liveTvDetailsFragment, LiveTvDetailsFragment.TAG);

        } else if (theme.equalsIgnoreCase("movie") || theme.equalsIgnoreCase("video")) {

            // Movies and videos get the notification marker and layout scheme.
            Fragment movieDetailsFragment = new MovieDetailsFragment();
            Bundle args = new Bundle();
            args.putString("plainCategoryType", planCategoryType);
            args.putString("item_id", itemID);
            args.putString("catalog_id", catalogId);
            args.putString("fromNotification", "notification");
            args.putString("layout_scheme", layoutScheme);
            movieDetailsFragment.setArguments(args);
            Helper.addFragmentForDetailsScreen(getActivity(), movieDetailsFragment, MovieDetailsFragment.TAG);
        } else if (theme.equalsIgnoreCase("show") || theme.equalsIgnoreCase("show")|| theme.equalsIgnoreCase("shows")) {
            // Whole shows open as non-episodes without a show id.
            Fragment fragment = new ShowDetailsPageFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("plainCategoryType", planCategoryType);
            bundle1.putString("item_id", itemID);
            bundle1.putString("catalog_id", catalogId);
            bundle1.putString("layout_scheme", layoutScheme);

            bundle1.putBoolean("is_episode", false);
            bundle1.putString("fromNotification", "notification");

            fragment.setArguments(bundle1);
            Helper.addFragmentForDetailsScreen(getActivity(), fragment, ShowDetailsPageFragment.TAG);
        }else if ((theme.equalsIgnoreCase("episode") || theme.equalsIgnoreCase("show_episode") )&&( theme.equalsIgnoreCase("show") || theme.equalsIgnoreCase("shows")|| theme.equalsIgnoreCase("episode"))) {
            Fragment fragment = new ShowDetailsPageFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("plainCategoryType", planCategoryType);
            bundle1.putString("item_id", itemID);
            bundle1.putString("catalog_id", catalogId);
            bundle1.putString("layout_scheme", layoutScheme);
            bundle1.putString("fromNotification", "notification");
            bundle1.putBoolean("is_episode", true);
            bundle1.putString(Constants.SHOW_ID, showId);
            fragment.setArguments(bundle1);
            Helper.addFragmentForDetailsScreen(getActivity(), fragment, ShowDetailsPageFragment.TAG);
        }else if ((theme.equalsIgnoreCase("episode") || theme.equalsIgnoreCase("album") )) {
            // Reached by "album" here, opening as an episode with the show id.
            Fragment fragment = new ShowDetailsPageFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("plainCategoryType", planCategoryType);
            bundle1.putString("item_id", itemID);
            bundle1.putString("catalog_id", catalogId);
            bundle1.putString(Constants.SHOW_ID, showId);
            bundle1.putString("layout_scheme", layoutScheme);
            bundle1.putString("fromNotification", "notification");
            bundle1.putBoolean("is_episode", true);
            fragment.setArguments(bundle1);
            Helper.addFragmentForDetailsScreen(getActivity(), fragment, ShowDetailsPageFragment.TAG);
        }
        else if ((theme.equalsIgnoreCase("show") || theme.equalsIgnoreCase("album") )) {
            Fragment fragment = new ShowDetailsPageFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("plainCategoryType", planCategoryType);
            bundle1.putString("item_id", itemID);
            bundle1.putString("catalog_id", catalogId);
            bundle1.putString(Constants.SHOW_ID, showId);
            bundle1.putString("layout_scheme", layoutScheme);
            bundle1.putString("fromNotification", "notification");
            bundle1.putBoolean("is_episode", false);
            fragment.setArguments(bundle1);
            Helper.addFragmentForDetailsScreen(getActivity(), fragment, ShowDetailsPageFragment.TAG);
        } else if (theme.equalsIgnoreCase("event")) {
            // Unlike the other content routes here, the event screen gets no notification marker.
            Fragment fragment = new EventDetailsFragment();
            Bundle args = new Bundle();
            args.putString("plainCategoryType", planCategoryType);
            args.putString("item_id", itemID);
            args.putString("catalog_id", catalogId);
            args.putString(Constants.SHOW_ID, showId);
            args.putString("layout_scheme", layoutScheme);
            args.putBoolean("is_episode", false);
            fragment.setArguments(args);
            Helper.addFragmentForDetailsScreen(getActivity(), fragment, EventDetailsFragment.TAG);
        } else if (deepLinkUrl != null && deepLinkUrl.contains("plans")) {
            Fragment fragment = new SubscriptionWebViewFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("fromwhere", MePageFragment.TAG);
            fragment.setArguments(bundle1);
            if (PreferenceHandler.isLoggedIn(getActivity())) {
                bundle1.putBoolean("isLoggedIn", true);
            } else {
                bundle1.putBoolean("isLoggedIn", false);
            }
            Helper.addFragmentForDetailsScreen(getActivity(), fragment, SubscriptionWebViewFragment.TAG);
        } else {
            // Any other theme, including an empty one, falls back to the movie details screen.
            Fragment fragment = new MovieDetailsFragment();
            Bundle args = new Bundle();
            args.putString("plainCategoryType", planCategoryType);
            args.putString("item_id", itemID);
            args.putString("catalog_id", catalogId);
            args.putString("fromNotification", "notification");
            args.putString("layout_scheme", layoutScheme);
            fragment.setArguments(args);
            Helper.addFragmentForDetailsScreen(getActivity(), fragment, MovieDetailsFragment.TAG);
        }



    }

    /**
     * Signs in with an external token. The request's user is a guest with the external provider
     * name, the given user id and the stored region. On success the session and login flags are
     * stored in preferences, and a response without data changes nothing. Saving the current
     * region as the previous one stops the region check in onViewCreated from logging this user
     * out on a later visit.
     */
    public void performZingLogin(String access_token, String user_id) {

        Log.d(TAG, "performZingLogin: " + access_token);
        SignInRequest signInRequest = new SignInRequest();
        signInRequest.setAuthToken("YOUR_AUTH_TOKEN");
        signInRequest.setAccess_token(access_token);
        User loggedUser = new User();
        loggedUser.setFirstName("Guest");
        loggedUser.setProvider("zingplay");
        loggedUser.setUserId(user_id);
        loggedUser.setRegion(PreferenceHandler.getRegion(getContext()));
        loggedUser.setExtAccountEmailId("");
        signInRequest.setUser(loggedUser);
        apiService.zingLogin(signInRequest).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<ZingLoggedInResponse>() {
                    @Override
                    public void call(ZingLoggedInResponse zingLoggedInResponse) {
                        Helper.dismissProgressDialog();
                        if (zingLoggedInResponse != null) {
                            ZingLoginData zingLoginData = zingLoggedInResponse.getData();
                            if (zingLoginData != null) {
                                String session = zingLoginData.getSession();
                                Helper.showSuccessToast(getActivity(), "User Signed in Successfully!");
                                Constants.USER_SOURCE = "zingplay";
                                String extUserId = zingLoginData.getExtUserId();
                                PreferenceHandler.setExternalLoggedIn(getActivity(), true);
                                PreferenceHandler.setExternalUserID(getActivity(), extUserId);
                                PreferenceHandler.setSessionId(getActivity(), session);
                                PreferenceHandler.setIsLoggedIn(getActivity(), true);
                                PreferenceHandler.setPreviousRegion(getActivity(), PreferenceHandler.getRegion(getActivity()));
                                // Login success is logged to the event tracker, and params are
                                // passed through Helper.getCommonEventData before the buffered
                                // analytics start event is sent with the login type and external
                                // user id.
                                loginEvent = new NewEvents("login_success", "phone number", extUserId,
                                        Helper.getDeviceType(), Constants.USER_SOURCE, Helper.getAndroidDeviceId(getActivity()),
                                        Constants.COUNTRY, Constants.CITY, Constants.STATE, Constants.IP, Constants.POSTAL_CODE);
                                analyticsTracker.logContentEvent(loginEvent);
                                Map<String, Object> params = new HashMap<>();
                                params.put(AnalyticsKeys.INSTANCE.getLoginTypeKey(), "phone number");
                                params.put(AnalyticsKeys.INSTANCE.getUserIdKey(), extUserId);
                                Helper.getCommonEventData(getActivity(), params);
                                Analytics2.sendBufferStart(getContext(), params);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the keyboard and progress dialog are dismissed; no login
                        // state is stored.
                        throwable.printStackTrace();
                        Helper.dismissKeyboard(getActivity());
                        Helper.dismissProgressDialog();
                        Constants.getErrorMessage(throwable).getError().getMessage();

                    }
                });
    }


    @Override
    protected void onLanguageChanged() {
        // Reload the tabs without storing the next selected tab position
        skipTabSelectionSave = true;
        // With the flag set, the next onTabSelected keeps savedTabPosition and clears the flag, so
        // populatePager can move the pager back. For example, with savedTabPosition 3 the reload
        // still ends on tab 3.
        loadHomeTabs();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come first: the tab, pager and scroll fields are null until
        // ButterKnife.bind runs.
        View rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
        ButterKnife.bind(this, rootView);
        analyticsLogger = FirebaseEventTracker.getInstance(getContext());
        // Linking the tabs to the pager makes TabLayout build its tabs from the adapter's page
        // titles, and setupTabs later styles those tabs.
        mTabView.setupWithViewPager(mPager);
        analyticsTracker = FirebaseEventTracker.getInstance(getContext());
        Helper.detectedNetwork(getActivity());
        mTabView.setTabGravity(TabLayout.GRAVITY_CENTER);
        mTabView.setTabRippleColor(null);
        mTabView.setSelectedTabIndicator(null);
        // Retaining the instance keeps fields such as savedTabPosition and deepLinkUrl across
        // configuration changes.
        setRetainInstance(true);
        // Created here so it exists before onViewCreated starts any request.
        apiService = new RestClient(getActivity()).getApiService();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View scroll listeners need API 23, so older devices post no scroll events. Every
            // scroll change posts a ScrollEvent, and when the view cannot scroll further down
            // (canScrollVertically(1) is false) a Boolean true is posted too.
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int j, int i1, int i2) {
                    EventBus.getDefault().post(new ScrollEvent());
                    if (!scrollView.canScrollVertically(1)) {
                        EventBus.getDefault().post(true);
                    }
                }
            });
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the portrait lock set in onResume, handing the orientation choice back to the
        // system.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the home screen in portrait while it is resumed.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Log.d(TAG, "onResumeggggggggggg: homeeeeeeeee");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Must be registered before loadHomeTabs builds the pager, so the first tab selection in
     * setupTabs is styled and recorded. The page change listener keeps the selected tab in step
     * with swipes.
     */
    public void setupTabListeners() {
        mPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabView));
        mTabView.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d(TAG, "onTabSelected: " + tab.getText());
                // The lowercased tab title becomes Constants.SOURCE for later events.
                Constants.SOURCE = ((String) tab.getText()).toLowerCase();
                // A tab titled "games" opens GameActivity with the stored games URL, and 2000 ms
                // later moves the pager back to the first page; the rest of this method still runs
                // for the games tab meanwhile.
                if (((String) Objects.requireNonNull(tab.getText())).equalsIgnoreCase("games")) {
                    Intent intent=new Intent(getActivity(), GameActivity.class);
                    intent.putExtra("games_url", PreferenceHandler.getRumbleUrl(MyApplication.getInstance()));
                    startActivity(intent);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPager.setCurrentItem(0,true);
                        }
                    },2000);

                }
                // The scroll reset is posted, so it runs after the current selection work; both
                // calls return the scroll view to the top, and the app bar is expanded with it.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, 0);
                        scrollView.smoothScrollTo(0, 0);
                    }
                });
                mCollapsToolBar.setExpanded(true, true);
                // A normal selection records its position; after a language change the first
                // selection only clears the flag.
                if (!skipTabSelectionSave) {
                    savedTabPosition = tab.getPosition();
                } else {
                    skipTabSelectionSave = false;
                }
                mPager.setCurrentItem(tab.getPosition());
                if (tab.getCustomView() != null) {
                    applySelectedTabStyle(tab);
                }
            }

            // Unselected tabs are only restyled, and only when they have a custom view.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    applyUnselectedTabStyle(tab);
                }
            }

            // Reselecting a tab only reapplies the selected style; it does not scroll or store the
            // position.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    applySelectedTabStyle(tab);
                }
            }
        });
    }

    public void noOp() {

    }

    /**
     * Builds the pager adapter for the active profile from the catalog response, then styles the
     * tabs. The kids adapter keeps one page on each side and does not restore savedTabPosition.
     * The regular adapter keeps every page alive and returns to savedTabPosition when one exists.
     */
    public void populatePager(HomeScreenResponse homeScreenResponse) {
        if (PreferenceHandler.isKidsProfileActive(getActivity())) {
            kidsPagerAdapter = new KidsTabsPagerAdapter(getChildFragmentManager(), getActivity(), homeScreenResponse, mTabView);
            mPager.setAdapter(kidsPagerAdapter);
            setupTabs();
            mPager.setOffscreenPageLimit(1);
            kidsPagerAdapter.setListener(new HomeTabsPagerAdapter.Listener() {
            });
        } else {
            pagerAdapter = new HomeTabsPagerAdapter(getChildFragmentManager(), getActivity(), homeScreenResponse, mTabView);
            mPager.setAdapter(pagerAdapter);
            setupTabs();
            if (pagerAdapter != null) {
                // count - 1 keeps all pages alive: with 5 tabs the limit is 4, so from any page
                // the other 4 stay loaded. ViewPager raises values below 1 to 1, which covers a
                // single tab.
                mPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
            } else {
                mPager.setOffscreenPageLimit(8);
            }
            if (savedTabPosition != -1) {
                // Restores the tab the user had chosen; -1 means none was chosen yet.
                mPager.setCurrentItem(savedTabPosition);
            }
            pagerAdapter.setListener(new HomeTabsPagerAdapter.Listener() {
            });
        }
    }

    /**
     * Highlights HOME in MainActivity's navigation and runs the region check. It then wires the
     * tabs, loads them, handles deep links and fetches playlists, in that order.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).selectNavTab("HOME");
            
        }
        // When Helper flags the region and a logged-in user's stored previous region differs from
        // the current one, the user is logged out. A logout event with phone or email login type
        // is logged and a not-available popup is shown; loading still continues below.
        if (!Helper.isRegionOk) {
            if (PreferenceHandler.isLoggedIn(getActivity())) {
                Log.d(TAG, "onViewCreatedssssssprivious: " + PreferenceHandler.getPreviousRegion(getActivity()));
                Log.d(TAG, "onViewCreatedssssssnow: " + PreferenceHandler.getRegion(getActivity()));

                if (!PreferenceHandler.getPreviousRegion(getActivity()).equalsIgnoreCase(PreferenceHandler.getRegion(getActivity()))) {
                    Helper.checkAndLogout(getActivity(), apiService);
                    String loginType = PreferenceHandler.getIsMobileLogin(MyApplication.getInstance()) ? "phone number" : "email id";
                    NewEvents newEvents = new NewEvents("logout", loginType, PreferenceHandler.getUserId(getActivity()),
                            Helper.getDeviceType(), Constants.USER_SOURCE, Helper.getAndroidDeviceId(getActivity()),
                            Constants.COUNTRY, Constants.CITY, Constants.STATE, Constants.IP, Constants.POSTAL_CODE);
                    lastEvent = newEvents;
                    analyticsTracker.logContentEvent(newEvents);
                    Helper.showAppNotAvailableInThisRegionPopup(getActivity());
                }
            }
        }

        // Listeners go in before loadHomeTabs so the tab selection during populatePager is
        // handled. The catalog request is asynchronous, so checkDeepLink usually runs before the
        // tabs exist.
        setupTabListeners();
        loadHomeTabs();
        checkDeepLink();
        initEventLogger();
        loadPlaylist();


        game_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
