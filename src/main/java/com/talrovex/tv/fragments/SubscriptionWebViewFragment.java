/*
 * Shows the subscription payment web page in a WebView and turns the page's JavaScript callbacks
 * into analytics events and app navigation. On creation it takes the payment URL from preferences;
 * if none is stored, it fetches the app config first, saves the values it receives to preferences
 * and static fields, and then loads the page with session, region and content parameters appended.
 * PaymentWebViewClient drives the progress dialog and clears WebView history on two exact landing
 * URLs, and that decides whether a back press moves inside the page or leaves the fragment.
 * JsBridge callbacks move onto the UI thread, check that the WebView is still on the payment host,
 * and read a '|'-separated payload by position. On success or failure they refresh any open detail
 * screens and pop this fragment.
 */
package com.talrovex.tv.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.tv.MainActivity;
import com.talrovex.tv.MyApplication;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.AndroidUrls;
import com.talrovex.tv.model.AppConfigDetails;
import com.talrovex.tv.model.ConfigParams;
import com.talrovex.tv.model.Data;
import com.talrovex.tv.model.NewPaymentEvents;
import com.talrovex.tv.model.ParamsHash2;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;
import java.util.Map;

import analytics2.FirebaseEventTracker;

import analytics3.Analytics2;
import analytics3.AnalyticsKeys;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Lives on the hosting activity's support fragment back stack. JsBridge removes it with
 * popBackStackImmediate once a payment succeeds, or after a failure unless the flow started from
 * the Me page.
 */
public class SubscriptionWebViewFragment extends Fragment {

    public static final String TAG = SubscriptionWebViewFragment.class.getSimpleName();
    Activity activity;
    @BindView(R.id.web_view)
    WebView webview;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header)
    MyTextView header;
    @BindView(R.id.close)
    AppCompatImageView close;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * Defaults to empty but is overwritten in onCreateView with the "fromwhere" argument, which is
     * null when that argument is absent. failed() compares it with MePageFragment.TAG to choose
     * between restarting MainActivity and popping the back stack.
     */
    private String fromWhere = "";
    private FirebaseEventTracker sharedInstance;
    private boolean isLoggedIn;
    private String itemId;
    private String catalogId;
    /**
     * Shared by every JsBridge callback. Each one builds a new NewPaymentEvents here and logs it
     * straight away, so the field only ever holds the most recent event.
     */
    private NewPaymentEvents paymentEvents;

    /**
     * Implemented outside this class. It receives the details-page flag when the view is created
     * and false when the fragment stops.
     */
    public interface OnFlowStateListener {
        void onFullscreenChanged(boolean isFullscreen);
    }

    /**
     * Static, so one listener serves every instance of this fragment. It stays set until
     * setCallback is called again, even after a fragment is destroyed. Every use checks it for
     * null first.
     */
    private static OnFlowStateListener callback;
    boolean isFromDetailsPage = false;
    boolean isEpisode = false;
    boolean isEvent = false;
    String flowType="";
    String extraLink="";
    private ApiService apiService;
    /**
     * Base URL of the payment site. When it is empty in onCreateView, the app config is fetched to
     * fill it. isFromPaymentPage compares the current page's host and scheme against it, so every
     * bridge callback depends on it being set.
     */
    private String paymentUrl="";

    /**
     * Removes every cookie from the WebView's shared CookieManager, which affects all WebViews in
     * the process. On API 22 and later, removeAllCookies runs asynchronously and flush persists
     * the result. Older devices go through CookieSyncManager instead, which must be created and
     * started before the removal and synced afterwards.
     */
    public static void clearCookies(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }


    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // ButterKnife.bind must run before any @BindView field is used. The header, close, back
        // and webview references below would all be null without it.
        View rootView = inflater.inflate(R.layout.subscription_web_fragment, container, false);
        ButterKnife.bind(this, rootView);
        activity = getActivity();
        Helper.showProgressDialog(getActivity());
        sharedInstance = FirebaseEventTracker.getInstance(getContext());
        header.setText(getString(R.string.view_plan));
        header.setVisibility(View.VISIBLE);
        close.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        apiService = new RestClient(activity).getApiService();

        webview.setWebChromeClient(new WebChromeClient());

        // The stored payment URL decides the path taken below. A non-empty value loads the page at
        // once; an empty one triggers a config fetch.
        if(getActivity()!=null)
            paymentUrl=PreferenceHandler.getPaymentURL(getActivity());
        
        // Replaces the plain WebChromeClient set just above. Page console output goes to logcat
        // under the "WebView@" tag, and returning true marks each message as handled.
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d("WebView@", consoleMessage.message() + " \n ");
                return true;
            }
        });
        // The fetchAppConfig result is delivered through AndroidSchedulers.mainThread(), so it
        // runs only after this method returns. By then the item, catalog, episode and event
        // arguments below have been read, and loadPaymentPage can use them. loadWebUrl runs
        // synchronously and does not use those arguments.
        if(TextUtils.isEmpty(paymentUrl))
        {
            fetchAppConfig();
        }else {
            loadWebUrl();
        }

        // Must be installed for the progress dialog to follow page loads and for history to be
        // cleared on the landing URLs. shouldOverrideUrlLoading returning false keeps every
        // navigation inside this WebView.
        PaymentWebViewClient paymentWebViewClient = new PaymentWebViewClient();
        webview.setWebViewClient(paymentWebViewClient);
        webview.clearCache(true);
        webview.clearHistory();
        clearCookies(getActivity());

        // An ARGB value of all zeros makes the WebView background fully transparent, so the
        // fragment layout shows through until the page paints.
        webview.setBackgroundColor(0x00000000);
        // JavaScript must be on for the page to call the "Android" bridge. After
        // addJavascriptInterface, page scripts reach JsBridge as window.Android.success(...),
        // window.Android.failed(...) and so on.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.addJavascriptInterface(new JsBridge(getActivity()), "Android");
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookies are accepted from Lollipop on, where the setting exists per WebView.
        // Earlier versions only get the global accept flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }
        // getArguments() is used here without a null check, so this fragment expects a Bundle that
        // contains these keys. Missing boolean keys read as false and missing string keys as null.
        fromWhere = getArguments().getString("fromwhere");
        isLoggedIn = getArguments().getBoolean("isLoggedIn");
        isFromDetailsPage = getArguments().getBoolean("is_from_details_page", false);
        itemId = getArguments().getString("item_id");
        catalogId = getArguments().getString("catalog_id");
        isEpisode = getArguments().getBoolean("is_episode");
        isEvent = getArguments().getBoolean("is_event");

        // Tells the listener whether this screen was opened from a details page. onStop sends
        // false to undo it.
        if (callback != null) {
            callback.onFullscreenChanged(isFromDetailsPage);
        }

        // A missing "extra_link" is normalised to an empty string. "typ" is read into flowType,
        // and any exception here is swallowed so the view is still returned.
        try {
            if (getArguments() != null){
                extraLink = getArguments().getString("extra_link");
            }

            if (extraLink == null ){
                extraLink = "";
            }
            flowType = getArguments().getString("typ");
        } catch (Exception ignored) {

        }
        return rootView;
    }

    /**
     * Fetches the app config, copies its values into preferences and the static Constants fields,
     * and then loads the payment page from the paymentUrl it receives. Nothing below the Data
     * object is saved unless Data is non-null, and each nested level is checked for null before it
     * is used.
     */
    private void fetchAppConfig() {
        Helper.showProgressDialog(getActivity());
        // The request runs on a new thread and both callbacks run on the main thread, so views and
        // the WebView can be touched safely inside them.
        apiService.getConfigParms("151").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<AppConfigDetails>() {
            @Override
            public void call(AppConfigDetails configDetails) {
                Data configData= configDetails.getData();
                if(configData!=null){
                    ParamsHash2 paramsHash2 = configData.getParamsHash2();
                    if(paramsHash2!=null) {
                        ConfigParams configParams = paramsHash2.getConfigParams();
                        if (configParams != null) {
                            if (configParams.getFreeTrialConfig() != null) {
                                // Saves the free-trial flag. The trial message is saved only when
                                // the flag is true, so a disabled trial leaves any earlier message
                                // in place.
                                PreferenceHandler.setIsTrailAvaliable(MyApplication.getInstance(), configParams.getFreeTrialConfig().getFreeTrail());
                                if (configParams.getFreeTrialConfig().getFreeTrail()) {
                                    PreferenceHandler.setStartTrailMessage(MyApplication.getInstance(), configParams.getFreeTrialConfig().getFreeTrailMsg());
                                }
                            }
                            if (configParams.getAndroidVersion() != null) {
                                // Boolean.parseBoolean is true only for "true" in any letter case.
                                // "TRUE" gives true, while "yes", "1" or null all give false.
                                PreferenceHandler.setForceUpgrade(MyApplication.getInstance(), Boolean.parseBoolean(configParams.getAndroidVersion().getForceUpgrade()));
                                PreferenceHandler.setCurrentAndroidVersion(MyApplication.getInstance(), configParams.getAndroidVersion().getCurrentVersion());
                                PreferenceHandler.setUpdateAndroidVersion(MyApplication.getInstance(), configParams.getAndroidVersion().getMinVersion());
                            }
                        }
                        if (configParams != null) {
                            AndroidUrls urls = configParams.getAndroidUrls();
                            if (urls != null) {
                                String faqUrl = urls.getFaq();
                                String helpUrl = urls.getHelp();
                                String privacyUrl = urls.getPrivacyPolicy();
                                String termsUrl = urls.getTermsConditions();
                                String contactUs = urls.getContactUs();
                                String contentRedressalMechanism = urls.getContentRedressalUrl();
                                // All six help and policy URLs are written even when some are
                                // null, which replaces whatever was stored before.
                                PreferenceHandler.setFAQUrl(MyApplication.getInstance(), faqUrl);
                                PreferenceHandler.setHelpURL(MyApplication.getInstance(), helpUrl);
                                PreferenceHandler.setPrivacyUrl(MyApplication.getInstance(), privacyUrl);
                                PreferenceHandler.setTermsAndConditionUrl(MyApplication.getInstance(), termsUrl);
                                PreferenceHandler.setContactUsUrl(MyApplication.getInstance(), contactUs);
                                PreferenceHandler.setContentRedressalMEchanismUrl(MyApplication.getInstance(), contentRedressalMechanism);
                            }
                            // A limit of zero or below falls back to 5. For example, a config
                            // limit of 3 stores 3, and 0 or -1 stores 5.
                            if (configParams.getProfileLimit() > 0) {
                                PreferenceHandler.setUserProfileLimit(MyApplication.getInstance(), configParams.getProfileLimit());
                            } else {
                                PreferenceHandler.setUserProfileLimit(MyApplication.getInstance(), 5);
                            }
                        }
                        // The payment and EPG URLs are saved to preferences only when non-empty,
                        // so an empty value in the config keeps the previously stored URL.
                        if (!paramsHash2.getConfigParams().getPaymentURL().isEmpty()) {
                            String paymentURL = paramsHash2.getConfigParams().getPaymentURL();
                            PreferenceHandler.setPaymentUrl(MyApplication.getInstance(), paymentURL);
                        }
                        if (!paramsHash2.getConfigParams().getLiveEpgUrl().isEmpty()) {
                            String livEpgURL = paramsHash2.getConfigParams().getLiveEpgUrl();
                            PreferenceHandler.setEPGUrl(MyApplication.getInstance(), livEpgURL);
                        }
                        // Assigned even when empty. In that case loadPaymentPage shows the
                        // "restart the App" toast instead of loading anything.
                        paymentUrl= paramsHash2.getConfigParams().getPaymentURL();
                        // These static fields are shared app-wide. onPageFinished builds its
                        // landing-URL comparisons from PAYMENTURL.
                        com.talrovex.tv.Utils.Constants.PAYMENTURL = paramsHash2.getConfigParams().getPaymentURL();
                        com.talrovex.tv.Utils.Constants.LIVE_EPG_URL = paramsHash2.getConfigParams().getLiveEpgUrl();
                        com.talrovex.tv.Utils.Constants.REGISTERED_DEVICES_URL = paramsHash2.getConfigParams().getRegisteredDevicesURL();
                        // A missing registered-devices URL is stored as an empty string, so
                        // readers of this field never receive null from this path.
                        if (com.talrovex.tv.Utils.Constants.REGISTERED_DEVICES_URL == null) {
                            com.talrovex.tv.Utils.Constants.REGISTERED_DEVICES_URL = "";
                        }
                    }

                    // Runs only when Data is non-null, after every value above has been stored.
                    loadPaymentPage();

                    Helper.dismissProgressDialog();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the only effect is a toast, and it is skipped if the fragment is no
                // longer attached.
                if(getActivity()!=null){
                    Toast.makeText(getActivity(),"Something went wrong, please restart the App",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("text", "text");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Clears the WebView's cache when the view is torn down. The cache is also cleared in onStop.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webview.clearCache(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Dismisses both of Helper's progress dialogs, so a dialog opened by a page load or the config
     * fetch does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Helper.dismissProgressDialog();
        Helper.dismissProgressDialog2();
    }


    /**
     * Sends false to the listener, reversing the details-page flag sent in onCreateView, and
     * clears the WebView cache.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (callback != null) {
            callback.onFullscreenChanged(false);
        }
        webview.clearCache(true);
    }

    /**
     * Key code 4 is KeyEvent.KEYCODE_BACK. If the WebView has history, it goes back one page and
     * returns false; otherwise it returns the caller's defaultResult unchanged. For example, back
     * on the second page of the flow moves to the first page and returns false, and back on the
     * first page returns defaultResult.
     */
    public boolean onBackKey(int keyCode, boolean defaultResult) {
        if (keyCode == 4 && webview.canGoBack()) {
            webview.goBack();
            return false;
        }
        return defaultResult;
    }

    /**
     * Stores the listener in the static field, so it replaces the listener for every instance.
     */
    public static void setCallback(OnFlowStateListener callback) {
        SubscriptionWebViewFragment.callback = callback;
    }

    /**
     * The toolbar back arrow goes back inside the WebView first. Only when there is no history
     * does it act on the "to_determine_which_flow_is_initiated" argument.
     */
    @OnClick(R.id.back)
    public void backPress() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            Bundle bundle = null;
            bundle = this.getArguments();
            // Coming from registration, back restarts MainActivity with CLEAR_TOP and CLEAR_TASK,
            // which drops every activity in the task instead of returning to the registration
            // screen.
            if (bundle != null && bundle.getString("to_determine_which_flow_is_initiated") != null && bundle.getString("to_determine_which_flow_is_initiated").equalsIgnoreCase(RegisterFragment.TAG)) {
                Helper.dismissProgressDialog();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if (bundle != null && bundle.getString("to_determine_which_flow_is_initiated") != null && bundle.getString("to_determine_which_flow_is_initiated").equalsIgnoreCase(OtpScreen.TAG)) {

                if (!PreferenceHandler.getIsFreeTrail(getActivity())) {
                    Bundle args = new Bundle();
                    args.putString("typ",flowType);
                }
            } else {
                // Any other flow, including a missing bundle or flag, hands the press to the
                // activity's normal back handling.
                getActivity().onBackPressed();
                Helper.dismissProgressDialog();
            }
        }
    }

    /**
     * Adds the query directly after paymentUrl with no separator, so the config's payment URL has
     * to end with its own '?' or '&' for these parameters to parse. The episode and event flags
     * only add a theme parameter, and episode wins if both are set. catalogId and itemId come from
     * arguments and are written as "null" if they were absent.
     */
    public void loadPaymentPage() {
        if(!paymentUrl.isEmpty()) {
            if (isEpisode) {
                webview.loadUrl(paymentUrl + "browser=android&user_login_status=true&user_id=" + PreferenceHandler.getSessionId(getActivity()) +"&region="+PreferenceHandler.getRegion(getActivity())+
                        "&theme=episode&catalog_id=" + catalogId + "&content_id=" + itemId + "&ext_user_id=" + PreferenceHandler.getMobileNo(getActivity()));
            } else if (isEvent) {
                webview.loadUrl(paymentUrl + "browser=android&user_login_status=true&user_id=" + PreferenceHandler.getSessionId(getActivity()) +"&region="+PreferenceHandler.getRegion(getActivity())+
                        "&theme=event&catalog_id=" + catalogId + "&content_id=" + itemId + "&ext_user_id=" + PreferenceHandler.getMobileNo(getActivity()));
            } else {
                webview.loadUrl(paymentUrl + "browser=android&user_login_status=true&user_id=" + PreferenceHandler.getSessionId(getActivity()) +"&region="+PreferenceHandler.getRegion(getActivity())+
                        "&catalog_id=" + catalogId + "&content_id=" + itemId + "&ext_user_id=" + PreferenceHandler.getMobileNo(getActivity()));
            }
        }else {
            // An empty payment URL loads nothing and shows this toast.
            Toast.makeText(getActivity(),"Something went wrong, please restart the App",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike loadPaymentPage, this method adds its own '?' before the query. The login state is
     * re-read from preferences here and overrides the "isLoggedIn" argument read later in
     * onCreateView.
     */
    public void loadWebUrl() {
        if(paymentUrl != null) {
            Helper.showProgressDialog(getActivity());
            String sessionId = "";
            if (getActivity() != null)
                sessionId = PreferenceHandler.getSessionId(getActivity());
            isLoggedIn = PreferenceHandler.isLoggedIn(getActivity());
            if (isLoggedIn) {
                Helper.dismissProgressDialog();
                try {
                    // Logged-in users also get their session id as user_id and the external-login
                    // flag. The session id is an empty string when no activity is attached.
                    webview.loadUrl(paymentUrl + "?browser=android&region=" + PreferenceHandler.getRegion(getActivity()) + "&user_id=" + sessionId + "&isZingPlayUser=" + PreferenceHandler.getExternalLoggedIn(getActivity()));
                    Log.d(TAG, "after login: " + paymentUrl + "?browser=android&region=" + PreferenceHandler.getRegion(getActivity()) + "&user_id=" + sessionId + "&isZingPlayUser=" + PreferenceHandler.getExternalLoggedIn(getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Helper.dismissProgressDialog();
                try {
                    // Guests get only the browser and region parameters.
                    webview.loadUrl(paymentUrl + "?browser=android&region=" + PreferenceHandler.getRegion(getActivity()));
                    Log.d(TAG, "before login: " + paymentUrl + "?browser=android&region=" + PreferenceHandler.getRegion(getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decides whether the WebView is still on the payment site. It compares only the scheme and
     * host, both without regard to letter case, so any path or query on that host counts. It
     * returns false when there is no WebView, no payment URL, or no current URL. getUrl must be
     * called on the UI thread, which is why every bridge method calls this from inside
     * runOnUiThread.
     */
    private boolean isFromPaymentPage() {
        if (webview == null || TextUtils.isEmpty(paymentUrl)) return false;
        String current = webview.getUrl();
        if (current == null) return false;
        Uri currentUri = Uri.parse(current);
        Uri paymentUri = Uri.parse(paymentUrl);
        String host = currentUri.getHost();
        String scheme = currentUri.getScheme();
        // A page on the same host over the same scheme matches whatever its path. The same host
        // over a different scheme does not, and a current URL without a host never matches.
        return host != null && host.equalsIgnoreCase(paymentUri.getHost())
                && scheme != null && scheme.equalsIgnoreCase(paymentUri.getScheme());
    }

    /**
     * Pairs onPageStarted with onPageFinished so that every load shows and then dismisses the
     * progress dialog.
     */
    private class PaymentWebViewClient extends WebViewClient {

        /**
         * Returning false lets the WebView load every link itself, so redirects to payment
         * gateways stay inside this fragment.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        public PaymentWebViewClient() {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Helper.showProgressDialog(getActivity());
        }

        /**
         * Dismisses the dialog, hides the inline progress bar, and restores the header title while
         * the page is under Constants.PAYMENTURL and this fragment is on top.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Helper.dismissProgressDialog();
            progressBar.setVisibility(View.GONE);
            if(webview== null || webview.getUrl() == null || webview.getUrl().contains(Constants.PAYMENTURL)) {
                if (Helper.getCurrentFragment(getActivity()) instanceof SubscriptionWebViewFragment)
                    header.setText(getString(R.string.view_plan));
            }
            try {
                // When the finished URL exactly matches one of two landing URLs, ignoring case (a
                // logged-in form with session, user, region and analytics ids, or a logged-out
                // form), history is cleared. canGoBack then returns false there, so onBackKey and
                // backPress leave the fragment instead of moving back inside the payment flow. Any
                // exception during the comparison is ignored.
                if (PreferenceHandler.isLoggedIn(getActivity()) && url.equalsIgnoreCase(Constants.PAYMENTURL + "?user_id=" + PreferenceHandler.getSessionId(getActivity()) +
                        "&user_login_id=" + PreferenceHandler.getUserId(getActivity()) + "&user_region=" + Constants.REGION +
                        "&browser=android&user_analytic_id=" + PreferenceHandler.getAnalyticsUserId(getActivity()))) {
                    webview.clearHistory();
                    webview.clearCache(true);
                } else if (url.equalsIgnoreCase(Constants.PAYMENTURL + "?browser=android&user_login_status=false")) {
                    webview.clearHistory();
                    webview.clearCache(true);
                }
            } catch (Exception e) {
            }
        }

        /**
         * On a load error it only hides the inline progress bar.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            progressBar.setVisibility(View.GONE);
        }
    }

    // Exposed to the payment page's JavaScript as "Android"; payloads are '|'-separated fields.
    public class JsBridge {
        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void success(final String param) {
            Log.d(TAG, "success: " + param);
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Ignores calls made while the WebView is on another host, so only pages
                        // from the payment site can trigger logging and navigation.
                        if (!isFromPaymentPage()) return;
                        Helper.dismissProgressDialog();
                        try {
                            if (param != null) {
                                // The pipe must be escaped because split takes a regular
                                // expression, and a bare "|" would split between every character.
                                // split also drops trailing empty fields, so "A|B||" yields only
                                // two elements.
                                String[] myArray = param.split("\\|");

                                if (myArray != null) {
                                    Log.d("JavascriptInterface", " success 3 " + param);
                                    // The flag is 1 when field 3 holds a coupon code and 0 when it
                                    // is empty or "NA". A missing field 3 throws before anything
                                    // is logged, and the outer catch still lets the refresh and
                                    // pop below run.
                                    boolean isIncorrectCoupon = true;
                                    float pack_value=0;
                                    if (myArray[3].equalsIgnoreCase("NA") || TextUtils.isEmpty(myArray[3])) {
                                        isIncorrectCoupon = false;
                                    }else{
                                        isIncorrectCoupon = true;
                                    }
                                    // Field 9 becomes pack_value. In region IN, "NA" gives 0 and
                                    // any other text is parsed, so a bad number jumps to the outer
                                    // catch. Elsewhere, a parse failure is caught here and leaves
                                    // 0. For example, "199.50" becomes 199.5 and is cast to 199
                                    // for NewPaymentEvents and price charged.
                                    if (PreferenceHandler.getRegion(getActivity()).equalsIgnoreCase("IN")) {
                                        if (!myArray[9].equalsIgnoreCase("NA"))
                                            pack_value = Float.parseFloat(myArray[9]);
                                        else
                                            pack_value = 0;
                                    } else {
                                        try {
                                            pack_value = Float.parseFloat(myArray[9].trim());
                                        } catch (NumberFormatException nfe) {
                                            nfe.printStackTrace();
                                        }
                                    }
                                    // This inner try contains failures on the later fields. With a
                                    // 14-field payload (indexes 0 to 13), the NewPaymentEvents
                                    // event is logged, then reading index 14 throws, so Analytics2
                                    // and the plan-specific events are skipped, but the
                                    // AppEventsLogger event below is still sent.
                                    try {
                                        paymentEvents = new NewPaymentEvents(myArray[0], "plans", myArray[2], (isIncorrectCoupon ? 1 : 0), myArray[4], myArray[5], myArray[6], myArray[7], myArray[8], (int) pack_value, Helper.getDeviceType(), myArray[11], myArray[12], myArray[13], "subscription_success", PreferenceHandler.getUserId(getActivity()), "", Constants.USER_SOURCE, Constants.COUNTRY, Constants.CITY, Constants.STATE, Constants.IP, Constants.POSTAL_CODE);
                                        sharedInstance.logPaymentEvent(paymentEvents, "payment_events_success");
                                        Map<String, Object> props;
                                        props = new HashMap<String, Object>();
                                        props.put(AnalyticsKeys.INSTANCE.getOrderId(), myArray[0]);
                                        props.put(AnalyticsKeys.INSTANCE.getSourceKey(), "plans");
                                        props.put(AnalyticsKeys.INSTANCE.getPaymentMode(), myArray[2]);
                                        props.put(AnalyticsKeys.INSTANCE.getCampaignName(), myArray[14]);
                                        props.put(AnalyticsKeys.INSTANCE.getCampaignId(), myArray[15]);
                                        props.put(AnalyticsKeys.INSTANCE.getCouponCode(), (isIncorrectCoupon ? 1 : 0));
                                        props.put(AnalyticsKeys.INSTANCE.getCouponCodeType(), myArray[4]);
                                        props.put(AnalyticsKeys.INSTANCE.getPlanName(), myArray[5]);
                                        props.put(AnalyticsKeys.INSTANCE.getPlanType(), myArray[6]);
                                        props.put(AnalyticsKeys.INSTANCE.getPackValue(), myArray[7]);
                                        props.put(AnalyticsKeys.INSTANCE.getCouponCodeName(), myArray[8]);
                                        props.put(AnalyticsKeys.INSTANCE.getPriceCharged(), (int) pack_value);
                                        props.put(AnalyticsKeys.INSTANCE.getAdditionalInfo(), myArray[16]);
                                        Helper.getCommonEventData(getActivity(), props);
                                        Analytics2.sendAdSkip(getContext(), props);
                                        // Logs a second event named after the plan length. The two
                                        // hard-coded plan names map to monthly and quarterly, and
                                        // any other plan name is logged under the yearly event
                                        // name.
                                        if(myArray[5].equalsIgnoreCase("Dangal Gold - 1 Month"))
                                        {
                                            paymentEvents = new NewPaymentEvents(myArray[0], "plans", myArray[2], (isIncorrectCoupon ? 1 : 0), myArray[4], myArray[5], myArray[6], myArray[7], myArray[8], (int) pack_value, Helper.getDeviceType(), myArray[11], myArray[12], myArray[13], "subscription_success_in_monthly", PreferenceHandler.getUserId(getActivity()), "", Constants.USER_SOURCE, Constants.COUNTRY, Constants.CITY, Constants.STATE, Constants.IP, Constants.POSTAL_CODE);
                                            sharedInstance.logPaymentEvent(paymentEvents, "payment_events_success");
                                        }else if(myArray[5].equalsIgnoreCase("Dangal Gold - 3 Month"))
                                        {
                                            paymentEvents = new NewPaymentEvents(myArray[0], "plans", myArray[2], (isIncorrectCoupon ? 1 : 0), myArray[4], myArray[5], myArray[6], myArray[7], myArray[8], (int) pack_value, Helper.getDeviceType(), myArray[11], myArray[12], myArray[13], "subscription_success_in_quarterly", PreferenceHandler.getUserId(getActivity()), "", Constants.USER_SOURCE, Constants.COUNTRY, Constants.CITY, Constants.STATE, Constants.IP, Constants.POSTAL_CODE);
                                            sharedInstance.logPaymentEvent(paymentEvents, "payment_events_success");
                                        }else{
                                            paymentEvents = new NewPaymentEvents(myArray[0], "plans", myArray[2], (isIncorrectCoupon ? 1 : 0), myArray[4], myArray[5], myArray[6], myArray[7], myArray[8], (int) pack_value, Helper.getDeviceType(), myArray[11], myArray[12], myArray[13], "subscription_success_in_yearly", PreferenceHandler.getUserId(getActivity()), "", Constants.USER_SOURCE, Constants.COUNTRY, Constants.CITY, Constants.STATE, Constants.IP, Constants.POSTAL_CODE);
                                            sharedInstance.logPaymentEvent(paymentEvents, "payment_events_success");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // This bundle sends the raw field strings, including price
                                    // field 9 as text, and reads only indexes 0 to 13.
                                    AppEventsLogger logger = AppEventsLogger.newLogger(getContext());
                                    Bundle bundle = new Bundle();
                                    bundle.putString("order_id", myArray[0]);
                                    bundle.putString("source", myArray[1]);
                                    bundle.putString("payment_mode", myArray[2]);
                                    bundle.putString("coupon_code", myArray[3]);
                                    bundle.putString("coupon_code_type", myArray[4]);
                                    bundle.putString("plan_name", myArray[5]);
                                    bundle.putString("plan_type", myArray[6]);
                                    bundle.putString("pack_value_currency", myArray[7]);
                                    bundle.putString("coupon_code_name", myArray[8]);
                                    bundle.putString("price_charged", myArray[9]);
                                    bundle.putString("platform", Helper.getDeviceType());
                                    bundle.putString("t_action", myArray[11]);
                                    bundle.putString("transanction_id", myArray[12]);
                                    bundle.putString("campaign_name", myArray[13]);
                                    bundle.putString("event_name", "subscription_success");
                                    bundle.putString("user_source", Constants.USER_SOURCE);
                                    logger.logEvent("subscription_success", bundle);
                                } else {
                                    Log.d("JavascriptInterface", " success 4 " + param);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs for any non-null payload, even when parsing failed above. Open
                        // detail screens reload before this fragment is popped, so they reflect
                        // the new subscription.
                        if (param != null) {
                            refreshDetailScreens();
                            try {
                                getActivity().getSupportFragmentManager().popBackStackImmediate();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }

        /**
         * Reloads whichever movie, show, live TV and event detail fragments are present, found by
         * tag. All four calls share one try, so an exception in an earlier reload skips the later
         * ones.
         */
        private void refreshDetailScreens() {
            Fragment movieDetailsFragment = Helper.getFragmentByTag(getActivity(), MovieDetailsFragment.TAG);
            Fragment showDetailsPageFragment = Helper.getFragmentByTag(getActivity(), ShowDetailsPageFragment.TAG);
            Fragment liveTvDetailsFragment = Helper.getFragmentByTag(getActivity(), LiveTvDetailsFragment.TAG);
            Fragment eventDetailsFragment = Helper.getFragmentByTag(getActivity(), EventDetailsFragment.TAG);
            try {
                if (movieDetailsFragment != null) {
                    MovieDetailsFragment videoDetailsFragment = (MovieDetailsFragment) movieDetailsFragment;
                    videoDetailsFragment.loadShowDetails();
                }

                if (showDetailsPageFragment != null) {
                    ShowDetailsPageFragment showDetailsPage = (ShowDetailsPageFragment) showDetailsPageFragment;
                    showDetailsPage.fetchShowDetails();
                }

                if (liveTvDetailsFragment != null) {
                    LiveTvDetailsFragment liveTvDetailsFragment1 = (LiveTvDetailsFragment) liveTvDetailsFragment;
                    liveTvDetailsFragment1.loadNextPrograms();
                }

                if (eventDetailsFragment != null) {
                    EventDetailsFragment eventDetailsFragment1 = (EventDetailsFragment) eventDetailsFragment;
                    eventDetailsFragment1.loadEventDetails();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Reports a rejected coupon. Field 0 is the coupon code and becomes a 1 or 0 flag, as in
         * success, and field 1 is the error message. A payload with one field throws at index 1
         * inside the try, so nothing is sent.
         */
        @JavascriptInterface
        public void incorrectCoupon(final String param) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isFromPaymentPage()) return;
                        if (param != null) {
                            String[] myArray = param.split("\\|");
                            if (myArray != null) {
                                try {
                                    Log.d("JavascriptInterface", "incorrectcoupenn" + param);
                                    boolean isIncorrectCoupon = true;
                                    if (myArray[0].equalsIgnoreCase("NA") || TextUtils.isEmpty(myArray[0])) {
                                        isIncorrectCoupon = false;
                                    }else{
                                        isIncorrectCoupon = true;
                                    }
                                    Map<String, Object> props = new HashMap<String, Object>();
                                    props.put(AnalyticsKeys.INSTANCE.getCouponCode(), (isIncorrectCoupon ? 1 : 0));
                                    props.put(AnalyticsKeys.INSTANCE.getErrorMessageKey(), myArray[1]);
                                    Helper.getCommonEventData(getActivity(), props);
                                    Analytics2.sendErrorEvent(getContext(), props);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
        }

        /**
         * Reports the start of a subscription. Fields 0 to 2 are source, plan type and plan name,
         * and they are sent through Analytics2.sendAdError. The payload must have at least three
         * fields because none of these reads is guarded.
         */
        @JavascriptInterface
        public void subscription_start(final String param) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isFromPaymentPage()) return;
                        if (param != null) {
                            String[] myArray = param.split("\\|");
                            if (myArray != null) {
                                Log.d("JavascriptInterface", "incorrectcoupennssss" + param);
                                Map<String, Object> props = new HashMap<String, Object>();
                                props.put(AnalyticsKeys.INSTANCE.getSourceKey(), myArray[0]);
                                props.put(AnalyticsKeys.INSTANCE.getPlanType(), myArray[1]);
                                props.put(AnalyticsKeys.INSTANCE.getPlanName(), myArray[2]);
                                Helper.getCommonEventData(getActivity(), props);
                                Analytics2.sendAdError(getContext(), props);
                            }
                        }
                    }
                });
            }
        }


        /**
         * Handles a failed payment. The fields are placed like those in success up to index 9;
         * then 10 is the subscription type, 12 the failure reason, 13 the campaign name, 14 the
         * campaign id and 15 additional info. The navigation at the end runs even when the payload
         * is null.
         */
        @JavascriptInterface
        public void failed(final String param) {
            Log.d("JavascriptInterface", " failed " + param);
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isFromPaymentPage()) return;
                        Helper.dismissProgressDialog();
                        String analytics_user_id = PreferenceHandler.getAnalyticsUserId(getContext());
                        String session_id = PreferenceHandler.getSessionId(getContext());
                        if (param != null) {
                            String[] myArray = param.split("\\|");
                            if (myArray != null) {
                                Log.d("JavascriptInterface", " success 3 " + param);
                                boolean isIncorrectCoupon = true;
                                float pack_value=0;
                                // Sets the coupon flag from field 3 and the price from field 9,
                                // using the same rules as success. These reads sit outside any try
                                // in this method.
                                if (myArray[3].equalsIgnoreCase("NA") || TextUtils.isEmpty(myArray[3])) {
                                    isIncorrectCoupon = false;
                                }else {
                                    isIncorrectCoupon = true;
                                }
                                if (PreferenceHandler.getRegion(getActivity()).equalsIgnoreCase("IN")) {
                                    if (!myArray[9].equalsIgnoreCase("NA"))
                                        pack_value = Float.parseFloat(myArray[9]);
                                    else
                                        pack_value = 0;
                                } else {
                                    try {
                                        pack_value = Float.parseFloat(myArray[9].trim());
                                    } catch (NumberFormatException nfe) {
                                        nfe.printStackTrace();
                                    }
                                }
                                try {
                                    // The positions passed to NewPaymentEvents differ from
                                    // success: field 10 and the device type are passed in this
                                    // order, and field 12 follows. Everything from here to the
                                    // AppEventsLogger call shares one try, so a short payload
                                    // skips all remaining logging without a trace.
                                    paymentEvents = new NewPaymentEvents(myArray[0], "plans", myArray[2], (isIncorrectCoupon ? 1 : 0), myArray[4], myArray[5], myArray[6], myArray[7], myArray[8], (int) pack_value, myArray[10], Helper.getDeviceType(), myArray[12], myArray[13], "subscription_failure", PreferenceHandler.getUserId(getActivity()), Constants.USER_SOURCE, Constants.COUNTRY, Constants.CITY, Constants.STATE, Constants.IP, Constants.POSTAL_CODE);

                                    sharedInstance.logPaymentEvent(paymentEvents, "payment_events_failure");
                                    final Map<String, Object> props = new HashMap<String, Object>();
                                    props.put(AnalyticsKeys.INSTANCE.getOrderId(), myArray[0]);//order_id
                                    props.put(AnalyticsKeys.INSTANCE.getSourceKey(), "plans");//source
                                    props.put(AnalyticsKeys.INSTANCE.getPaymentMode(), myArray[2]);//payment_mode
                                    props.put(AnalyticsKeys.INSTANCE.getCampaignName(), myArray[13]);//campaign_name
                                    props.put(AnalyticsKeys.INSTANCE.getCampaignId(), myArray[14]);
                                    props.put(AnalyticsKeys.INSTANCE.getCouponCode(), (isIncorrectCoupon ? 1 : 0));//coupon_code
                                    props.put(AnalyticsKeys.INSTANCE.getCouponCodeType(), myArray[4]);//coupon_code_type
                                    props.put(AnalyticsKeys.INSTANCE.getPlanName(), myArray[5]);//plan_name
                                    props.put(AnalyticsKeys.INSTANCE.getPlanType(), myArray[6]);//plan_type
                                    props.put(AnalyticsKeys.INSTANCE.getPackValue(), myArray[7]);//pack_value_currency
                                    props.put(AnalyticsKeys.INSTANCE.getCouponCodeName(), myArray[8]);//coupon_code_name
                                    // Sent as the parsed float, not cast to int as in success, so
                                    // "4.99" is reported as 4.99.
                                    props.put(AnalyticsKeys.INSTANCE.getPriceCharged(), pack_value);//price_charged
                                    props.put(AnalyticsKeys.INSTANCE.getAdditionalInfo(), myArray[15]);
                                    Helper.getCommonEventData(getActivity(), props);
                                    Analytics2.sendAdEnd(getContext(), props);
                                    AppEventsLogger logger = AppEventsLogger.newLogger(getContext());
                                    Bundle bundle = new Bundle();
                                    bundle.putString("order_id", myArray[0]);
                                    bundle.putString("source", myArray[1]);
                                    bundle.putString("payment_mode", myArray[2]);
                                    bundle.putString("coupon_code", myArray[3]);
                                    bundle.putString("coupon_code_type", myArray[4]);
                                    bundle.putString("plan_name", myArray[5]);
                                    bundle.putString("plan_type", myArray[6]);
                                    bundle.putString("pack_value_currency", myArray[7]);
                                    bundle.putString("coupon_code_name", myArray[8]);
                                    bundle.putString("price_charged", myArray[9]);
                                    bundle.putString("subscription_type", myArray[10]);
                                    bundle.putString("platform", Helper.getDeviceType());
                                    bundle.putString("failure_reason", myArray[12]);
                                    bundle.putString("campaign_name", myArray[13]);
                                    bundle.putString("event_name", "subscription_failure");
                                    bundle.putString("u_id", PreferenceHandler.getUserId(getContext()));
                                    bundle.putString("user_source", Constants.USER_SOURCE);
                                    logger.logEvent("subscription_failure", bundle);
                                } catch (Exception e) {

                                }
                            } else {
                                Log.d("JavascriptInterface", " Failure 4 " + param);
                            }
                        }
                        // Coming from the Me page, MainActivity is restarted with its task
                        // cleared. Otherwise open detail screens are refreshed and this fragment
                        // is popped.
                        if (fromWhere.equals(MePageFragment.TAG)) {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            refreshDetailScreens();
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            try {
                                fm.popBackStackImmediate();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }
        }

        /**
         * Reports checkout. Field 0 is the plan type, 2 the plan name, 3 the payment mode, 4 the
         * discount, 5 and 6 the coupon type and name, 7 the price, and 8 the order id. A discount
         * of "NA" counts as 0 and anything else must parse as an int.
         */
        @JavascriptInterface
        public void init(final String param) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isFromPaymentPage()) return;
                        if (param != null) {
                            String[] myArray = param.split("\\|");
                            if (myArray != null) {
                                Log.d("JavascriptInterface", " success 3 " + param);
                                int plan_discount_amount= 0 ,price_charged=0,pack_value=0;
                                if(myArray[4].equalsIgnoreCase("NA")){
                                    plan_discount_amount = 0;
                                }else {
                                    plan_discount_amount = Integer.parseInt(myArray[4]);
                                }
                                // In region IN the price must be an integer string. Elsewhere it
                                // is parsed as a double and truncated, so "4.99" becomes 4. "NA"
                                // gives 0 in both cases.
                                if (PreferenceHandler.getRegion(getActivity()).equalsIgnoreCase("IN")) {
                                    if (!myArray[7].equalsIgnoreCase("NA"))
                                        price_charged = Integer.parseInt(myArray[7]);
                                    else
                                        price_charged = 0;
                                } else {
                                    if (!myArray[7].equalsIgnoreCase("NA"))
                                        price_charged = (int) Double.parseDouble(myArray[7]);
                                    else
                                        price_charged = 0;
                                }
                                if (PreferenceHandler.getRegion(getActivity()).equalsIgnoreCase("IN")) {
                                    if (!myArray[9].equalsIgnoreCase("NA"))
                                        pack_value = Integer.parseInt(myArray[7]);
                                    else
                                        pack_value = 0;
                                } else {
                                    if (!myArray[9].equalsIgnoreCase("NA"))
                                        pack_value = (int) Double.parseDouble(myArray[7]);
                                    else
                                        pack_value = 0;
                                }
                                // Only building and sending the event is guarded. A parse failure
                                // above, or a payload with fewer than ten fields, stops before
                                // this point.
                                try {
                                    paymentEvents = new NewPaymentEvents("subscription_checkout",myArray[0], "plans", myArray[2], myArray[3], plan_discount_amount, myArray[5], myArray[6], price_charged, myArray[8], pack_value, Helper.getDeviceType(), PreferenceHandler.getUserId(getActivity()), Constants.USER_SOURCE, Constants.COUNTRY, Constants.CITY, Constants.STATE, Constants.IP, Constants.POSTAL_CODE);
                                    sharedInstance.logPaymentEvent(paymentEvents, "subscription_checkout");
                                    final Map<String, Object> props = new HashMap<String, Object>();
                                    props.put(AnalyticsKeys.INSTANCE.getPlanType(), myArray[0]);//plan_type
                                    props.put(AnalyticsKeys.INSTANCE.getSourceKey(), "Plans");//source
                                    props.put(AnalyticsKeys.INSTANCE.getPlanName(), myArray[2]);//plan_name
                                    props.put(AnalyticsKeys.INSTANCE.getPaymentMode(), myArray[3]);//payment_mode
                                    props.put(AnalyticsKeys.INSTANCE.getCouponCode(), plan_discount_amount);//coupon_code
                                    props.put(AnalyticsKeys.INSTANCE.getCouponCodeType(), myArray[5]);//coupon_code_type
                                    props.put(AnalyticsKeys.INSTANCE.getCouponCodeName(), myArray[6]);//coupon_code_name
                                    props.put(AnalyticsKeys.INSTANCE.getPriceCharged(), price_charged);//price_charged
                                    props.put(AnalyticsKeys.INSTANCE.getOrderId(), myArray[8]);//order_id
                                    props.put(AnalyticsKeys.INSTANCE.getPackValue(), pack_value);//pack_value
                                    Helper.getCommonEventData(getActivity(), props);
                                    Analytics2.sendAdStart(getContext(), props);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Sends the unparsed strings from fields 0 to 9, so the discount
                                // and prices appear here as the page sent them.
                                AppEventsLogger logger = AppEventsLogger.newLogger(getContext());
                                Bundle bundle = new Bundle();
                                bundle.putString("event_name", "subscription_checkout");
                                bundle.putString("plan_type", myArray[0]);
                                bundle.putString("source", myArray[1]);
                                bundle.putString("plan_name", myArray[2]);
                                bundle.putString("payment_mode", myArray[3]);
                                bundle.putString("coupon_code", myArray[4]);
                                bundle.putString("coupon_code_type", myArray[5]);
                                bundle.putString("coupon_code_name", myArray[6]);
                                bundle.putString("price_charged", myArray[7]);
                                bundle.putString("order_id", myArray[8]);
                                bundle.putString("pack_value", myArray[9]);
                                bundle.putString("platform", Helper.getDeviceType());
                                bundle.putString("u_id", PreferenceHandler.getUserId(getContext()));
                                bundle.putString("user_source", Constants.USER_SOURCE);
                                logger.logEvent("subscription_checkout", bundle);
                            } else {
                                Log.d("JavascriptInterface", " Failure 4 " + param);
                            }
                        }
                    }
                });
            }
        }

        /**
         * The page reports an expired session. Login details are cleared first, so MainActivity
         * starts in a logged-out state, and its task is cleared so no screen that needs login is
         * kept.
         */
        @JavascriptInterface
        public void sessionExpiredAndroid() {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isFromPaymentPage()) return;
                        Helper.clearLoginDetails(getActivity());
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        getActivity().startActivity(new Intent(intent));
                    }
                });
            }
        }

        /**
         * The page asks to leave. This goes through the activity's back handling, the same as the
         * last branch of backPress.
         */
        @JavascriptInterface
        public void androidRegionCheck() {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isFromPaymentPage()) return;
                        getActivity().onBackPressed();
                    }
                });
            }
        }
    }
}
