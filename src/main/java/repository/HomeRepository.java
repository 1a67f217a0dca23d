/*
 * Fetches app configuration and region lists from the REST service and exposes each as a LiveData
 * of Resource that moves from loading to success or error. A config request runs on a background
 * Rx thread and its reply arrives on the main thread. The heavy processing is then handed to a
 * single-thread executor, which stores layout schemes in the database, copies many settings into
 * PreferenceHandler and static Constants fields, and finally posts success. The repository is a
 * process-wide singleton, so each LiveData object is shared by every caller, and each new request
 * overwrites the state that observers already see.
 */
package repository;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import analytics2.FirebaseEventTracker;
import com.talrovex.tv.Database.AppDatabase;
import com.talrovex.tv.MyApplication;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.model.Analytics;
import com.talrovex.tv.model.AndroidAds;
import com.talrovex.tv.model.AndroidUrls;
import com.talrovex.tv.model.AppConfigDetails;
import com.talrovex.tv.model.BannerAdPositions;
import com.talrovex.tv.model.ConfigParams;
import com.talrovex.tv.model.Data;
import com.talrovex.tv.model.LayoutScheme;
import com.talrovex.tv.model.ParamsHash2;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.Resource;
import com.talrovex.tv.rest.RestClient;
import com.google.gson.JsonObject;

import db.ColorScheme;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HomeRepository {

    final MutableLiveData<Resource> loadingData = new MutableLiveData<>();
    MutableLiveData<Resource> configData = new MutableLiveData<>();
    private static HomeRepository instance;
    private AppDatabase database;
    /**
     * Shared by every getConfig call: each call resets it to loading and later sets success or
     * error on this same object.
     */
    private MutableLiveData<Resource> configLiveData = new MutableLiveData<>();
    private LiveData<ColorScheme> layoutSchemes = new MutableLiveData<>();
    /**
     * Single-threaded, so config responses are processed one at a time in the order they were
     * handed over.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    private ApiService apiService;
    /**
     * Shared by every getRegions call in the same way configLiveData is shared by getConfig calls.
     */
    private MutableLiveData<Resource> regionsData = new MutableLiveData<>();

    private HomeRepository(Context mContext) {
        apiService = new RestClient(mContext).getApiService();
        database = AppDatabase.getInstance(mContext);
    }

    /**
     * The first context passed builds the instance; later calls return it and do not use their own
     * context.
     */
    public static HomeRepository getInstance(Context mContext) {
        if (instance == null) {
            instance = new HomeRepository(mContext);
        }
        return instance;
    }

    /**
     * setValue must run on the main thread, so this must be called from it. The executor then runs
     * fetchConfigParams, which only subscribes and returns, leaving the executor free for the
     * success handler.
     */
    private MutableLiveData<Resource> loadConfig() {
        configLiveData.setValue(Resource.loading(""));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fetchConfigParams();
            }
        });
        // Returned before any result exists; observers see the loading state first.
        return configLiveData;
    }

    /**
     * Sets loading synchronously, runs the request on a new thread and delivers both callbacks on
     * the main thread, where setValue is allowed.
     */
    private MutableLiveData<Resource> loadRegions() {
        regionsData.setValue(Resource.loading(""));
        apiService.getRegions()
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject regionsDetails) {
                        try {
                            regionsData.setValue(Resource.success(regionsDetails));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        regionsData.setValue(Resource.error(throwable.getLocalizedMessage(), throwable));
                    }
                });
        return regionsData;
    }

    /**
     * Requests configuration. On success it writes the result to the database, to preferences and
     * to static Constants fields, all on the executor thread, then publishes success to
     * configLiveData. A failed request publishes the error instead.
     */
    public void fetchConfigParams() {
        // The request is made with a fixed argument. subscribeOn moves the network call to a new
        // thread, and observeOn brings both callbacks back to the main thread.
        apiService.getConfigParms("151")
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<AppConfigDetails>() {
                    @Override
                    public void call(AppConfigDetails appConfigDetails) {
                        // The success callback runs on the main thread; handing the work to the
                        // executor keeps the database inserts and preference writes off it.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Data data = appConfigDetails.getData();
                                // Each level is null-checked. A missing data or paramsHash2 skips
                                // all storage, yet success is still posted after this block.
                                if (data != null) {
                                    ParamsHash2 paramsHash2 = data.getParamsHash2();
                                    if (paramsHash2 != null) {
                                        // A null configParams yields a null list, so the loop
                                        // below is skipped.
                                        List<LayoutScheme> layoutSchemesList = paramsHash2.getConfigParams() != null ? paramsHash2.getConfigParams().getLayoutScheme() : null;


                                        if (layoutSchemesList != null) {
                                        // One row is inserted per layout scheme entry, so three
                                        // entries mean three insert calls.
                                        for (LayoutScheme layoutScheme : layoutSchemesList) {
                                            ColorScheme layoutSchemesDbScheme = new ColorScheme();
                                            layoutSchemesDbScheme.setScheme(layoutScheme.getScheme());
                                            // All three colours get the same fixed value; only the
                                            // scheme and the image URL come from the response.
                                            layoutSchemesDbScheme.setTextColor("ffffff");
                                            layoutSchemesDbScheme.setBackgroundColor("ffffff");
                                            layoutSchemesDbScheme.setAccentColor("ffffff");
                                            layoutSchemesDbScheme.setImageUrl(layoutScheme.getImageUrl());
                                            database.layoutSchemeDao().insert(layoutSchemesDbScheme);
                                        }
                                        }
                                        ConfigParams configParams = paramsHash2.getConfigParams();

                                        if (configParams != null) {
                                            if (configParams.getFreeTrialConfig() != null) {
                                                // The trial flag is stored whenever the free-trial
                                                // block exists, but the message is stored only when
                                                // the flag is true, so a false flag leaves any
                                                // earlier message in preferences.
                                                PreferenceHandler.setIsTrailAvaliable(MyApplication.getInstance(), configParams.getFreeTrialConfig().getFreeTrail());
                                                if (configParams.getFreeTrialConfig().getFreeTrail()) {
                                                    PreferenceHandler.setStartTrailMessage(MyApplication.getInstance(), configParams.getFreeTrialConfig().getFreeTrailMsg());
                                                }
                                            }
                                            if (configParams.getAndroidVersion() != null) {
                                                // parseBoolean gives true only for "true" in any
                                                // letter case; null, "yes" or "1" all store false.
                                                PreferenceHandler.setForceUpgrade(MyApplication.getInstance(), Boolean.parseBoolean(configParams.getAndroidVersion().getForceUpgrade()));
                                                PreferenceHandler.setCurrentAndroidVersion(MyApplication.getInstance(), configParams.getAndroidVersion().getCurrentVersion());
                                                PreferenceHandler.setUpdateAndroidVersion(MyApplication.getInstance(), configParams.getAndroidVersion().getMinVersion());
                                                PreferenceHandler.setAndroidVersionCode(MyApplication.getInstance(), configParams.getAndroidVersion().getGetCurrentVersionCode());
                                            }
                                        }
                                        // These two flags are stored even when configParams is
                                        // null, because only data and paramsHash2 are checked
                                        // above.
                                        PreferenceHandler.setShowSurSangramPopup(MyApplication.getInstance(), data.isSur_sangram_flag());
                                        PreferenceHandler.setBannerAdsFlag(MyApplication.getInstance(), data.isBanner_ads_available());
                                        // The redirect URL is written only when non-null, so a
                                        // missing value leaves the previously stored one in place.
                                        if (configParams != null && configParams.getRumble_redirect_url() != null) {
                                            PreferenceHandler.setRubleUrl(MyApplication.getInstance(), configParams.getRumble_redirect_url());
                                        }

                                        if (configParams != null) {
                                            String watch_h_api = configParams.getWatch_history_api();
                                            if (watch_h_api != null) {
                                                PreferenceHandler.setWatchHistoryApiUrl(MyApplication.getInstance(), watch_h_api);
                                            }
                                        }

                                        if (configParams != null) {
                                            AndroidUrls androidUrls = configParams.getAndroidUrls();
                                            // Once androidUrls is present, all six URLs are
                                            // written as received, null values included.
                                            if (androidUrls != null) {
                                                String faq = androidUrls.getFaq();
                                                String help = androidUrls.getHelp();
                                                String privacy = androidUrls.getPrivacyPolicy();
                                                String termAnCondition = androidUrls.getTermsConditions();
                                                String contactUs = androidUrls.getContactUs();

                                                String contentRedressalUrl = androidUrls.getContentRedressalUrl();
                                                PreferenceHandler.setFAQUrl(MyApplication.getInstance(), faq);
                                                PreferenceHandler.setHelpURL(MyApplication.getInstance(), help);
                                                PreferenceHandler.setPrivacyUrl(MyApplication.getInstance(), privacy);
                                                PreferenceHandler.setTermsAndConditionUrl(MyApplication.getInstance(), termAnCondition);
                                                PreferenceHandler.setContactUsUrl(MyApplication.getInstance(), contactUs);
                                                PreferenceHandler.setContentRedressalMEchanismUrl(MyApplication.getInstance(), contentRedressalUrl);

                                            }


                                            AndroidAds androidAds = configParams.getAndroidAds();
                                            if (androidAds != null) {
                                                // Every ad block checks each link of the chain
                                                // before reading it, and a missing link skips only
                                                // that block. The home banner and home rectangle
                                                // blocks both set homePageAdAvailable from the same
                                                // home-page flag.
                                                if (androidAds.getHomepageAdUrl() != null && androidAds.getHomepageAdUrl().getAdFormat() != null && androidAds.getHomepageAdUrl().getAdFormat().getBanner() != null) {
                                                    String homePageAdUnitId = androidAds.getHomepageAdUrl().getAdFormat().getBanner().getAdUnitPath();
                                                    PreferenceHandler.setHomePageAdUnitID(MyApplication.getInstance(), homePageAdUnitId);
                                                    Constants.AndroidAdsDetailsInfo.homePageAdAvailable = androidAds.getHomepageAdUrl().getIsAdAvailable();
                                                }

                                                if (androidAds.getHomepageAdUrl() != null && androidAds.getHomepageAdUrl().getAdFormat() != null && androidAds.getHomepageAdUrl().getAdFormat().getBanner() != null && androidAds.getHomepageAdUrl().getAdFormat().getBanner().getSize() != null) {
                                                    // Banner sizes arrive as a list of size lists and
                                                    // only the first is stored; rectangle sizes below
                                                    // are a flat list and are stored whole.
                                                    List<Integer> homePageAdSize = androidAds.getHomepageAdUrl().getAdFormat().getBanner().getSize().get(0);
                                                    PreferenceHandler.setHomePageAdSize(MyApplication.getInstance(), homePageAdSize);
                                                }

                                                if (androidAds.getHomepageAdUrl() != null && androidAds.getHomepageAdUrl().getAdFormat() != null && androidAds.getHomepageAdUrl().getAdFormat().getRectangle() != null) {
                                                    String homePageAdUnitId = androidAds.getHomepageAdUrl().getAdFormat().getRectangle().getAdUnitPath();
                                                    PreferenceHandler.setHomeRectanglePageAdUnitID(MyApplication.getInstance(), homePageAdUnitId);
                                                    Constants.AndroidAdsDetailsInfo.homePageAdAvailable = androidAds.getHomepageAdUrl().getIsAdAvailable();
                                                }

                                                if (androidAds.getHomepageAdUrl() != null && androidAds.getHomepageAdUrl().getAdFormat() != null && androidAds.getHomepageAdUrl().getAdFormat().getRectangle() != null && androidAds.getHomepageAdUrl().getAdFormat().getRectangle().getSize() != null) {
                                                    List<Integer> homePageAdSize = androidAds.getHomepageAdUrl().getAdFormat().getRectangle().getSize();
                                                    PreferenceHandler.setHomePageRectangleAdSize(MyApplication.getInstance(), homePageAdSize);
                                                }


                                                if (androidAds.getDetailspageAdUrl() != null && androidAds.getDetailspageAdUrl().getAdFormat() != null && androidAds.getDetailspageAdUrl().getAdFormat().getRectangle() != null) {
                                                    String moviePageAdUnitId = androidAds.getDetailspageAdUrl().getAdFormat().getRectangle().getAdUnitPath();
                                                    PreferenceHandler.setMoviePageAdUnitID(MyApplication.getInstance(), moviePageAdUnitId);
                                                    Constants.AndroidAdsDetailsInfo.moviePageAdAvailable = androidAds.getDetailspageAdUrl().getIsAdAvailable();
                                                }
                                                if (androidAds.getDetailspageAdUrl() != null && androidAds.getDetailspageAdUrl().getAdFormat() != null && androidAds.getDetailspageAdUrl().getAdFormat().getRectangle() != null && androidAds.getDetailspageAdUrl().getAdFormat().getRectangle().getSize() != null) {
                                                    List<Integer> moviePageAdSize = androidAds.getDetailspageAdUrl().getAdFormat().getRectangle().getSize();
                                                    PreferenceHandler.setMoviePageAdSize(MyApplication.getInstance(), moviePageAdSize);
                                                }

                                                // The show and live page blocks also copy the unit
                                                // id into Constants, while the home and movie page
                                                // blocks write only preferences.
                                                if (androidAds.getShowlisitngpageAdUrl() != null && androidAds.getShowlisitngpageAdUrl().getAdFormat() != null && androidAds.getShowlisitngpageAdUrl().getAdFormat().getBanner() != null) {
                                                    String showPageAdUnitId = androidAds.getShowlisitngpageAdUrl().getAdFormat().getBanner().getAdUnitPath();
                                                    PreferenceHandler.setShowPageAdUnitID(MyApplication.getInstance(), showPageAdUnitId);
                                                    Constants.AndroidAdsDetailsInfo.showPageAdUnitId = showPageAdUnitId;
                                                    Constants.AndroidAdsDetailsInfo.showPageAdAvailable = androidAds.getShowlisitngpageAdUrl().getIsAdAvailable();
                                                }
                                                if (androidAds.getShowlisitngpageAdUrl() != null && androidAds.getShowlisitngpageAdUrl().getAdFormat() != null && androidAds.getShowlisitngpageAdUrl().getAdFormat().getBanner() != null && androidAds.getShowlisitngpageAdUrl().getAdFormat().getBanner().getSize() != null) {
                                                    List<Integer> homePageAdSize = androidAds.getShowlisitngpageAdUrl().getAdFormat().getBanner().getSize().get(0);
                                                    PreferenceHandler.setShowPageAdSize(MyApplication.getInstance(), homePageAdSize);
                                                }
                                                if (androidAds.getLivepageAdUrl() != null && androidAds.getLivepageAdUrl().getAdFormat() != null && androidAds.getLivepageAdUrl().getAdFormat().getRectangle() != null) {
                                                    String livePageAdUnitId = androidAds.getLivepageAdUrl().getAdFormat().getRectangle().getAdUnitPath();
                                                    PreferenceHandler.setLivePageAdUnitID(MyApplication.getInstance(), livePageAdUnitId);
                                                    Constants.AndroidAdsDetailsInfo.livePageAdUnitId = livePageAdUnitId;
                                                    Constants.AndroidAdsDetailsInfo.livePageAdAvailable = androidAds.getLivepageAdUrl().getIsAdAvailable();
                                                }
                                                if (androidAds.getLivepageAdUrl() != null && androidAds.getLivepageAdUrl().getAdFormat() != null && androidAds.getLivepageAdUrl().getAdFormat().getRectangle() != null && androidAds.getLivepageAdUrl().getAdFormat().getRectangle() != null && androidAds.getLivepageAdUrl().getAdFormat().getRectangle().getSize() != null) {
                                                    List<Integer> livePageAdSize = androidAds.getLivepageAdUrl().getAdFormat().getRectangle().getSize();
                                                    PreferenceHandler.setLivePageAdSize(MyApplication.getInstance(), livePageAdSize);
                                                }
                                            }
                                            // Each position list is stored only when present, so a
                                            // missing one keeps its earlier stored value.
                                            BannerAdPositions bannerAdPositions = configParams.getBannerAdPositions();
                                            if (bannerAdPositions != null) {
                                                if (bannerAdPositions.get2x3() != null) {
                                                    PreferenceHandler.setPositions_2_3(MyApplication.getInstance(), bannerAdPositions.get2x3());
                                                }
                                                if (bannerAdPositions.get16x9() != null) {
                                                    PreferenceHandler.setPositions_16_9(MyApplication.getInstance(), bannerAdPositions.get16x9());
                                                }
                                            }
                                            Analytics analytics = configParams.getAnalytics();
                                            if (analytics != null) {
                                                // The interval and media-events flag go to
                                                // preferences. loggingEnabled is first set from that
                                                // flag and then to true, so it ends true whenever an
                                                // analytics block is present.
                                                PreferenceHandler.setMediaActiveInterval(analytics.getMediaActiveXMin(), MyApplication.getInstance());
                                                PreferenceHandler.setCleverMediaEnabled(analytics.isClevertap_mediaevents(), MyApplication.getInstance());
                                                FirebaseEventTracker.loggingEnabled = analytics.isClevertap_mediaevents();
                                                FirebaseEventTracker.loggingEnabled = true;

                                            }
                                            // Example: a limit of 3 is stored as 3, while 0 or any
                                            // negative value stores 5 instead.
                                            if (configParams.getProfileLimit() > 0) {
                                                PreferenceHandler.setUserProfileLimit(MyApplication.getInstance(), configParams.getProfileLimit());
                                            } else {
                                                PreferenceHandler.setUserProfileLimit(MyApplication.getInstance(), 5);
                                            }
                                        }
                                        if (configParams != null) {
                                        // The payment URL reaches preferences only when non-empty,
                                        // but Constants.PAYMENTURL below is assigned as received,
                                        // whether null or empty.
                                        if (paramsHash2.getConfigParams().getPaymentURL() != null && !paramsHash2.getConfigParams().getPaymentURL().isEmpty()) {
                                            String paymentURL = paramsHash2.getConfigParams().getPaymentURL();
                                            PreferenceHandler.setPaymentUrl(MyApplication.getInstance(), paymentURL);
                                        }
                                        if (paramsHash2.getConfigParams().getSur_sangram_web_url() != null) {
                                            if (!paramsHash2.getConfigParams().getSur_sangram_web_url().isEmpty()) {
                                                String sur_sangram_web_url = paramsHash2.getConfigParams().getSur_sangram_web_url();
                                                PreferenceHandler.setSurSangramUrl(MyApplication.getInstance(), sur_sangram_web_url);
                                            }
                                        }

                                        // Preferences get the EPG URL from configParams, while
                                        // Constants.LIVE_EPG_URL below comes from androidUrls. The
                                        // two can therefore differ, and the constant keeps its old
                                        // value when androidUrls is null.
                                        if (paramsHash2.getConfigParams().getLiveEpgUrl() != null) {
                                            if (!paramsHash2.getConfigParams().getLiveEpgUrl().isEmpty()) {
                                                String getEPG_url = paramsHash2.getConfigParams().getLiveEpgUrl();
                                                PreferenceHandler.setEPGUrl(MyApplication.getInstance(), getEPG_url);
                                            }
                                        }
                                        // Both image URLs are written whenever the image block
                                        // exists, even if either one is null.
                                        if (paramsHash2.getConfigParams().getImage_urls() != null) {
                                            PreferenceHandler.setFestiveOfferImageUrl(MyApplication.getInstance(), paramsHash2.getConfigParams().getImage_urls().getMobile_image());
                                            PreferenceHandler.setFestiveOfferImageUrlForTab(MyApplication.getInstance(), paramsHash2.getConfigParams().getImage_urls().getTab_image());
                                        }
                                        // The festive flag and the redirect URL are written
                                        // unconditionally inside this block.
                                        PreferenceHandler.setFestiveOfferFlag(MyApplication.getInstance(), paramsHash2.getConfigParams().isFestiveofferflag());
                                        PreferenceHandler.setPopupDeeplinkRedirectUrl(MyApplication.getInstance(), paramsHash2.getConfigParams().getRedirect_url());
                                        Constants.PAYMENTURL = paramsHash2.getConfigParams().getPaymentURL();
                                        if (paramsHash2.getConfigParams().getAndroidUrls() != null) {
                                            Constants.LIVE_EPG_URL = paramsHash2.getConfigParams().getAndroidUrls().getLiveEpgUrl();
                                        }
                                        Log.d("HomePageRepo", "run: " + Constants.LIVE_EPG_URL);
                                        Constants.REGISTERED_DEVICES_URL = paramsHash2.getConfigParams().getRegisteredDevicesURL();
                                        // A missing registered-devices URL is replaced by an empty
                                        // string, so the constant is never left null after this
                                        // block.
                                        if (Constants.REGISTERED_DEVICES_URL == null) {
                                            Constants.REGISTERED_DEVICES_URL = "";
                                        }
                                        }
                                        // Read back after the inserts above on the same thread, so
                                        // it sees those rows; this runs only when paramsHash2 was
                                        // present.
                                        Constants.layoutDbScheme = database.layoutSchemeDao().getLayoutScheme();
                                    }
                                }
                                // postValue is used because this runs on the executor thread,
                                // where setValue is not allowed.
                                configLiveData.postValue(Resource.success(appConfigDetails));
                            }
                        });
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Runs on the main thread because of observeOn. Nothing is stored on
                        // failure, so earlier preferences and constants stay as they were.
                        configLiveData.setValue(Resource.error(throwable.getLocalizedMessage(), throwable));
                    }
                });
    }

    /**
     * Every call resets the shared LiveData to loading and starts a new request.
     */
    public MutableLiveData<Resource> getConfig() {
        return loadConfig();
    }

    public MutableLiveData<Resource> getRegions() {
        return loadRegions();
    }
}
