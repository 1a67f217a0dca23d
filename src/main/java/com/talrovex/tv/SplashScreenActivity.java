/*
 * Decides where the app goes at launch. onCreate starts a region lookup and then, depending on the
 * stored login flag, either an account request after a one-second delay or an app-config request.
 * Each response writes region, location, subscription or config values into PreferenceHandler and
 * Constants, and a successful account fetch or a region-supported config opens MainActivity and
 * finishes this screen. When the region call fails or returns no country code, a retry button
 * appears, plus a downloads button if the saved download list is non-empty. Losing the network
 * shows an overlay, and getting it back reruns the config, region and view-model loads.
 */
package com.talrovex.tv;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.tv.BroadcastReciver.NetworkChangeReceiver;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.fragments.InternetUpdateFragment;
import com.talrovex.tv.model.AppConfigDetails;
import com.talrovex.tv.model.ListResonse;
import com.talrovex.tv.model.ParamsHash2;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import analytics2.FirebaseEventTracker;

import rx.functions.Action1;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tasks.DownloadListTask;

import viewmodels.SplashViewModel;

public class SplashScreenActivity extends AppCompatActivity implements NetworkChangeReceiver.NetworkStateListener {

    public static String TAG = SplashScreenActivity.class.getSimpleName();
    private ApiService apiService;
    private NetworkChangeReceiver networkChangeReceiver;
    private InternetUpdateFragment internetUpdateFragment;

    private boolean retryPending = false;
    private FirebaseEventTracker sessionStore;
    private Context context;
    private String userState;

    @BindView(R.id.popup_negetive_button)
    GradientTextView popupNegetiveButton;

    @BindView(R.id.download_negetive_button)
    GradientTextView download_negetive_button;

    @BindView(R.id.no_region_ui)
    RelativeLayout mNoRegionUI;

    @BindView(R.id.video_layout)
    VideoView videoHolder;
    /**
     * Keeps a second overlay from being added; cleared in hideInternetUpdate before the loads are
     * retried.
     */
    private boolean internetUpdateShown = false;
    private Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Taken from the app-config response; true sends the user on to MainActivity.
     */
    private boolean regionSupported;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);
        context = this;


        apiService = new RestClient(this).getApiService();

        sessionStore = FirebaseEventTracker.getInstance(this);

        userState = PreferenceHandler.getUserState(this);
        Helper.setLightStatusBar(this);

        //Stop processing
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        try {
            // Computes a SHA digest of each signing certificate and logs it in Base64; the result
            // is only logged, never stored.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.talrovex.tv",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        networkChangeReceiver = new NetworkChangeReceiver();
        networkChangeReceiver.setNetworkStateListener(this);

        // The view model is initialised here, initialised again after a good region response, and
        // refreshed when connectivity returns.
        viewModel = ViewModelProviders.of(this).get(SplashViewModel.class);
        viewModel.init();

        // The region lookup runs for every user; what follows depends on the stored login flag.
        loadRegions();
        if (PreferenceHandler.isLoggedIn(this)) {
            // Logged-in users get the account request 1000 ms later on the main looper; anonymous
            // users get the config request at once, and their state is reset to "anonymous" with
            // subscription "NA".
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAccountDetails();
                }
            }, 1000);

        } else {
            loadAppConfig();
            PreferenceHandler.setUserState(this, "anonymous");
            PreferenceHandler.setSubscriptionStatus(this, "NA");
        }
    }
    SplashViewModel viewModel;

    @Override
    protected void onDestroy() {
        Helper.dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        try {
            // Hides both fallback buttons when the activity comes back from a stop; any exception
            // is logged so that onRestart still completes.
            popupNegetiveButton.setVisibility(View.GONE);
            download_negetive_button.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Register BroadcastReceiver
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            unregisterReceiver(networkChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.popup_negetive_button, R.id.download_negetive_button})
    public void onViewClicked(final View view) {
        // Disables the tapped view for 500 ms so repeated taps cannot start duplicate loads;
        // enableClick turns it back on.
        view.setClickable(false);
        new Handler().postDelayed(() -> enableClick(view), 500);
        switch (view.getId()) {
            // Retry shows a progress dialog and repeats the config and region loads; the region
            // handlers dismiss the dialog.
            case R.id.popup_negetive_button:
                Helper.showProgressDialog(this);
                popupNegetiveButton.setVisibility(View.GONE);
                loadAppConfig();
                loadRegions();
                break;
            case R.id.download_negetive_button:
                // Opens MainActivity in a fresh task with navToDownload set to true, then closes
                // the splash.
                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                intent.putExtra("navToDownload", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    private static void enableClick(View view) {
        view.setClickable(true);
    }

    public void loadRegions() {
        // The request runs on a new thread, and both the result and any error are delivered on the
        // main thread, where the handlers touch views.
        apiService.getRegions()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> handleRegionResponse(jsonObject), throwable -> handleRegionError(throwable));

        Helper.setLightStatusBar(this);

        // Defaults notifications to "yes" and the language to "en" when the stored values are
        // empty.
        if (PreferenceHandler.getNotificationOn(this).equals("") || PreferenceHandler.getNotificationOn(this).equals(null)) {
            PreferenceHandler.setNotificationOn(this, "yes");
        }
        if (PreferenceHandler.getLang(this).equals("") || PreferenceHandler.getLang(this).equals(null)) {
            PreferenceHandler.setLang(this, "en");
        }
    }

    /**
     * The country_code2 value decides the outcome: a non-empty code stores the region and sets the
     * user state, while a null response or an empty code shows the retry button and checks
     * downloads.
     */
    private void handleRegionResponse(JsonObject response) {
        Helper.dismissProgressDialog();
        if (response != null) {
            JsonObject regionJson = response.get("region").getAsJsonObject();
            if (regionJson != null) {
                String calling_code_2 = "";
                if (!TextUtils.isEmpty(regionJson.get("country_code2").getAsString())) {
                    calling_code_2 = regionJson.get("country_code2").getAsString();
                    PreferenceHandler.setCallingCode2(this, calling_code_2);
                }
                // Each field goes into Constants, and some also into preferences; an exception on
                // one field skips the fields after it but keeps those already set, and the country
                // code read above is unaffected.
                try {
                    if (!TextUtils.isEmpty(regionJson.get("ip").getAsString())) {
                        Constants.IP = regionJson.get("ip").getAsString();
                        PreferenceHandler.setIp(this, Constants.IP);
                    }
                    if (!TextUtils.isEmpty(regionJson.get("calling_code").getAsString())) {
                        Constants.CALLING_CODE = regionJson.get("calling_code").getAsString();
                        PreferenceHandler.setCallingCode(this, Constants.CALLING_CODE);
                    }
                    if (regionJson.get("state") != null && regionJson.get("state").getAsString() != null && !TextUtils.isEmpty(regionJson.get("state").getAsString())) {
                        Constants.STATE = regionJson.get("state").getAsString();
                    }

                    if (!TextUtils.isEmpty(regionJson.get("country_name").getAsString())) {
                        Constants.COUNTRY = regionJson.get("country_name").getAsString();
                    }

                    if (!TextUtils.isEmpty(regionJson.get("postal_code").getAsString())) {
                        Constants.POSTAL_CODE = regionJson.get("postal_code").getAsString();
                    }
                    if (!TextUtils.isEmpty(regionJson.get("city_name").getAsString())) {
                        Constants.CITY = regionJson.get("city_name").getAsString();
                        PreferenceHandler.setCityName(this, Constants.CITY);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "proceedFurther: " + e.getLocalizedMessage());
                }


                // Example: a logged-in user whose stored subscribed flag is true ends as
                // "subscribed", false gives "expired", and a user who is not logged in gets
                // "anonymous". This branch never opens MainActivity; the account or config handler
                // does that.
                if (calling_code_2 != null && !calling_code_2.isEmpty()) {
                    Constants.REGION = calling_code_2;
                    PreferenceHandler.setRegion(this, calling_code_2);
                    viewModel.init();
                    if (PreferenceHandler.isLoggedIn(this)) {
                        if (PreferenceHandler.getIsSubscribed(this))
                            PreferenceHandler.setUserState(this, "subscribed");
                        else
                            PreferenceHandler.setUserState(this, "expired");
                    } else {
                        PreferenceHandler.setUserState(this, "anonymous");
                    }
                } else {
                    Helper.showToast(this, getResources().getString(R.string.no_country_dec), R.drawable.ic_error_icon);
                    popupNegetiveButton.setVisibility(View.VISIBLE);
                    fetchDownloadList();
                }
            } else {
                popupNegetiveButton.setVisibility(View.VISIBLE);
                fetchDownloadList();
            }
        } else {
            popupNegetiveButton.setVisibility(View.VISIBLE);
            fetchDownloadList();
        }
    }

    /**
     * Runs DownloadListTask, and its callback shows or hides the downloads button from the list it
     * returns.
     */
    private void fetchDownloadList() {
        DownloadListTask downloadListTask = new DownloadListTask();
        downloadListTask.setCallback(list -> updateDownloadButton(list));
        downloadListTask.execute();
    }

    private void updateDownloadButton(List list) {
        // A list with at least one entry shows the button; an empty list hides it.
        if (list.size() > 0) {
            download_negetive_button.setVisibility(View.VISIBLE);
        } else {
            download_negetive_button.setVisibility(View.GONE);
        }
    }

    /**
     * Any failure of the region call, network errors included, ends the same way as an empty
     * response: the dialog is dismissed, retry is shown and downloads are checked.
     */
    private void handleRegionError(Throwable error) {
        Helper.dismissProgressDialog();

        popupNegetiveButton.setVisibility(View.VISIBLE);
        fetchDownloadList();

    }

    /**
     * Checks the login flag again when the delayed call fires; a signed-out user only gets a state
     * value and no request is sent.
     */
    private void loadAccountDetails() {
        if (!PreferenceHandler.isLoggedIn(this)) {
            PreferenceHandler.setUserState(this, "Anonymous");

        } else {
            apiService.getAccountDetails(PreferenceHandler.getSessionId(this))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listResonse -> handleAccountResponse(listResonse), error -> handleAccountError(error));
        }
    }

    private void handleAccountResponse(ListResonse listResonse) {
        // The dialog is dismissed and the subscription data applied only for a non-null response.
        if (listResonse != null) {
            Helper.dismissProgressDialog();
            applySubscriptionData(listResonse);
        }
    }

    /**
     * Errors only dismiss the dialog and print the trace; there is no navigation, so the splash
     * stays on screen.
     */
    private static void handleAccountError(Throwable error) {
        Helper.dismissProgressDialog();
        error.printStackTrace();
    }

    /**
     * Stores the subscribed flag, works out the user state the same way as the region handler,
     * saves whichever plan lists are present and then opens MainActivity; with null data nothing
     * is stored and no navigation happens.
     */
    private void applySubscriptionData(ListResonse listResonse) {
        com.talrovex.tv.model.Data data = listResonse.getData();
        if (data != null) {
            boolean isSubscribed = data.isSubscribed();
            PreferenceHandler.setIsSubscribed(this, isSubscribed);
            if (PreferenceHandler.isLoggedIn(this)) {
                if (isSubscribed)
                    PreferenceHandler.setUserState(this, "subscribed");
                else
                    PreferenceHandler.setUserState(this, "expired");
            } else {
                PreferenceHandler.setUserState(this, "anonymous");
            }
            if (data.getActivePlans() != null)
                PreferenceHandler.udpateActivePlans(data.getActivePlans());
            if (data.getInActivePlans() != null)
                PreferenceHandler.udpateInActivePlans(data.getInActivePlans());

            openMainActivity();
        }
    }

    @Override
    public void showInternetUpdate() {
        // The overlay is added only while the flag is false, so repeated disconnect broadcasts add
        // just one.
        internetUpdateFragment = new InternetUpdateFragment();
        if (!internetUpdateShown) {
            Helper.addFragment(this, internetUpdateFragment, InternetUpdateFragment.TAG);
            internetUpdateShown = true;
        }
    }

    @Override
    public void hideInternetUpdate() {
        // The flag is cleared first, then every startup load is repeated behind a progress dialog
        // with the fallback buttons hidden.
        if (internetUpdateShown) {
            internetUpdateShown = false;
            Helper.showProgressDialog(this);
            popupNegetiveButton.setVisibility(View.GONE);
            download_negetive_button.setVisibility(View.GONE);

            loadAppConfig();
            loadRegions();
            viewModel.refresh();
        }
    }


    public void loadAppConfig() {
        Log.d(TAG, "regionnn: inside app config");
        // For anonymous launches the config response decides navigation: a supported region opens
        // MainActivity, otherwise the no-region layout is shown and the splash stays.
        apiService.getConfigParms("151")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AppConfigDetails>() {
                    @Override
                    public void call(AppConfigDetails appConfigDetails) {
                        com.talrovex.tv.model.Data data = appConfigDetails.getData();
                        if (data != null) {
                            regionSupported = data.isIs_region_supported();
                            Log.d(TAG, "regionnn: " + data.isIs_region_supported());
                            if (regionSupported) {
                                openMainActivity();
                                mNoRegionUI.setVisibility(View.GONE);
                            } else {
                                mNoRegionUI.setVisibility(View.VISIBLE);
                            }
                        }

                        if (data != null) {
                            ParamsHash2 paramsHash2 = data.getParamsHash2();
                            if (paramsHash2 != null) {
                                // The payment URL is stored only when it is non-empty, while the
                                // redirect URL is stored whenever the config params object exists.
                                if (!paramsHash2.getConfigParams().getPaymentURL().isEmpty()) {
                                    String paymentUrl = paramsHash2.getConfigParams().getPaymentURL();
                                    PreferenceHandler.setPaymentUrl(MyApplication.getInstance(), paymentUrl);
                                }

                                if (paramsHash2.getConfigParams() != null) {
                                    PreferenceHandler.setPopupDeeplinkRedirectUrl(MyApplication.getInstance(), paramsHash2.getConfigParams().getRedirect_url());
                                    Log.d("TAG", "checkForDeepLinkingStatusss: " + paramsHash2.getConfigParams().getRedirect_url());
                                }
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Config errors are only logged; no button or navigation follows, so a
                        // retry comes from the region failure path or from a reconnect.
                        Log.d(TAG, "regionnn: " + throwable.getMessage());

                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds a fresh-task intent for MainActivity that carries the launch intent's data URI and
     * sets navToLiveTv to true.
     */
    private void openMainActivity() {
        Intent intent = getIntent();
        Intent intentNew = new Intent(SplashScreenActivity.this, MainActivity.class);
        intentNew.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (intent != null && intent.getData() != null)
            intentNew.setData(intent.getData());

        intentNew.putExtra("navToDownload", false);
        intentNew.putExtra("navToLiveTv", true);

        //For push notifications
        Bundle bundle = intent.getBundleExtra("fromNotification");
        // A "fromNotification" bundle is forwarded unchanged; without one, a non-empty "URL" extra
        // replaces the data URI copied above, so a launch carrying both a data URI and a URL extra
        // opens the URL.
        if (bundle != null)
            intentNew.putExtra("fromNotification", bundle);
        else {
            if (intent.getExtras() != null) {
                if (!TextUtils.isEmpty(intent.getExtras().getString("URL")))
                    intentNew.setData(Uri.parse(intent.getExtras().getString("URL")));
            }
        }

        startActivity(intentNew);

        // Finishing here, together with CLEAR_TASK, keeps the back button in MainActivity from
        // returning to the splash.
        finish();
    }
}
