/*
 * Turns the app's event models into Firebase Analytics events. Callers get the shared tracker
 * through getInstance, which also stores the FirebaseAnalytics handle that every log method uses.
 * Each log method copies one model's getters into a Bundle under fixed parameter keys and logs it
 * under a name taken from the model. Download and playback names get a fixed prefix. Many string
 * fields that may be null are written as the placeholder NA, so those keys are always present.
 * Other optional fields are simply left out when null.
 */
package analytics2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.talrovex.tv.model.DownloadEvent;
import com.talrovex.tv.model.NewEvents;
import com.talrovex.tv.model.NewPaymentEvents;
import com.talrovex.tv.model.PlaybackEvents;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEventTracker {

    private static FirebaseAnalytics firebaseAnalytics;
    private static Context appContext;
    private String platformId = "4";
    private String versionId = "1";
    public static boolean loggingEnabled = true;
    private static FirebaseEventTracker instance;



    /**
     * Lazily creates the single tracker. It replaces the static FirebaseAnalytics handle and
     * context on every call, even after the instance exists. A log method therefore works only
     * after getInstance has run at least once, because the handle is set nowhere else.
     */
    public static FirebaseEventTracker getInstance(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        appContext = context;
        if (instance == null) {
            instance = new FirebaseEventTracker();
        }
        return instance;
    }


    /**
     * Sends every download field unconditionally. Bundle stores null strings as null values rather
     * than dropping the key.
     */
    public void logDownloadEvent(DownloadEvent downloadEvent) {
        Bundle bundle = new Bundle();
        bundle.putString("source", downloadEvent.getSource());
        bundle.putString("video_name", downloadEvent.getVideo_name());
        bundle.putString("genre", downloadEvent.getGenre());
        bundle.putString("video_language", downloadEvent.getVideo_language());
        bundle.putString("download_quality", downloadEvent.getDownload_quality());
        bundle.putString("content_type", downloadEvent.getContent_type());
        bundle.putInt("percentage_downloaded", downloadEvent.getPercentage_downloaded());
        bundle.putString("video_id", downloadEvent.getVideo_id());
        bundle.putString("platform", downloadEvent.getPlatform());
        bundle.putString("country", downloadEvent.getCountry());
        bundle.putString("city", downloadEvent.getCity());
        bundle.putString("state", downloadEvent.getState());
        bundle.putString("ip", downloadEvent.getIp());
        bundle.putString("u_id", downloadEvent.getU_id());
        bundle.putString("postal_code", downloadEvent.getPostal_code());
        // The event name is the model's name with a download_ prefix. For example, a name of
        // complete is logged as download_complete.
        firebaseAnalytics.logEvent("download_" + downloadEvent.getEvent_name(), bundle);
    }

    /**
     * Same as logDownloadEvent. It only delegates, so both entry points send the same event.
     */
    public void trackDownloadEvent(DownloadEvent downloadEvent) {
        logDownloadEvent(downloadEvent);
    }

    /**
     * Logs an attribution event under the fixed name utm_link. Location, source and platform are
     * copied as they are, while user and device ids fall back to NA.
     */
    public void logUtmLink(NewEvents newEvents){
        Bundle bundle = new Bundle();
        bundle.putString("source", newEvents.getSource());
        bundle.putString("country", newEvents.getCountry());
        bundle.putString("city", newEvents.getCity());
        bundle.putString("state", newEvents.getState());
        bundle.putString("ip", newEvents.getIp());
        bundle.putString("postal_code", newEvents.getPostal_code());
        bundle.putString("platform", newEvents.getPlatform());

        // A missing user id, for example before sign-in, is sent as NA so the parameter is still
        // present in reports.
        if(newEvents.getU_id()!=null){
            bundle.putString("u_id", newEvents.getU_id());
        }
        else{
            bundle.putString("u_id", "NA");
        }

        if(newEvents.getDevice_id()!=null){
            bundle.putString("device_id", newEvents.getDevice_id());
        }
        else{
            bundle.putString("device_id", "NA");
        }

        firebaseAnalytics.logEvent("utm_link", bundle);
    }

    /**
     * Logs a content-interaction event under whatever name the model carries. Keys such as method,
     * keyword, content_type, genre, source, video_id, u_id, device_id and tray_name are left out
     * when null. Video name, language and star cast fall back to NA.
     */
    public void logContentEvent(NewEvents newEvents){
        Bundle bundle = new Bundle();

        if(newEvents.getMethod()!=null) {
            bundle.putString("method", newEvents.getMethod());
        }

        // The title fills video_name first, but video_name is written again further down. Because
        // a later put replaces the earlier value, the logged value is getVideo_name() or NA, and
        // the title never survives.
        if(newEvents.getTitle()!=null) {
            bundle.putString("video_name", newEvents.getTitle());
        }else{
            bundle.putString("video_name", "NA");
        }

        if(newEvents.getKeyword()!=null){
            bundle.putString("keyword", newEvents.getKeyword());
        }

        // Always true. The parameter marks every content event as a click, whatever the model
        // says.
        bundle.putBoolean("clicked", true);

        if(newEvents.getContent_type()!=null) {
            bundle.putString("content_type", newEvents.getContent_type());
        }

        if(newEvents.getArtwork_type()!=null) {
            bundle.putString("artwork_type", newEvents.getArtwork_type());
        }

        if(newEvents.getContent_value()!=null) {
            bundle.putString("content_value", newEvents.getContent_value());
        }

        if(newEvents.getGenre()!=null) {
            bundle.putString("genre", newEvents.getGenre());
        }

        if(newEvents.getLanguage()!=null) {
            bundle.putString("video_language", newEvents.getLanguage());
        }else{
            bundle.putString("video_language", "NA");
        }

        if(newEvents.getVideo_name()!=null) {
            bundle.putString("video_name", newEvents.getVideo_name());
        }else{
            bundle.putString("video_name", "NA");
        }

        if(newEvents.getStartcast_name()!=null) {
            // The key is starcast_name, which differs from the getter name. Reports must query it
            // under this key.
            bundle.putString("starcast_name", newEvents.getStartcast_name());
        }
        else{
            bundle.putString("starcast_name", "NA");
        }

        if(newEvents.getSource()!=null) {
            bundle.putString("source", newEvents.getSource());
        }

        if(newEvents.getVideo_id()!=null) {
            bundle.putString("video_id", newEvents.getVideo_id());
        }

        if(newEvents.getU_id()!=null) {
            bundle.putString("u_id", newEvents.getU_id());
        }

        // Platform and user source are copied even when null, unlike the guarded keys around them.
        bundle.putString("platform", newEvents.getPlatform());

        bundle.putString("user_source", newEvents.getUser_source());

        if(newEvents.getDevice_id()!=null) {
            bundle.putString("device_id", newEvents.getDevice_id());
        }

        if(newEvents.getTray_name()!=null) {
            bundle.putString("tray_name", newEvents.getTray_name());
        }
        bundle.putString("country", newEvents.getCountry());
        bundle.putString("city", newEvents.getCity());
        bundle.putString("state", newEvents.getState());
        bundle.putString("ip", newEvents.getIp());
        bundle.putString("postal_code", newEvents.getPostal_code());
        // Position is written as an int. A primitive getter cannot be null, so this key is always
        // present.
        bundle.putInt("position_within_tray", newEvents.getPosition_within_tray());

        // The model's event name is used as it is, with no prefix.
        firebaseAnalytics.logEvent(newEvents.getEvent_name(), bundle);

    }

    /**
     * Logs a payment event. Nearly every string parameter is replaced by NA when null, so payment
     * reports get a full set of keys. The event name logged is the one inside the model, and the
     * model's name is also added as an event_name parameter.
     */
    public void logPaymentEvent(NewPaymentEvents paymentEvent, String eventName) {
        Bundle bundle = new Bundle();

        if(paymentEvent.getOrder_id()!=null) {
            bundle.putString("order_id", paymentEvent.getOrder_id());
        }else{
            bundle.putString("order_id", "NA");
        }

        if(paymentEvent.getSource() !=null){
            bundle.putString("source", paymentEvent.getSource());
        }else{
            bundle.putString("source", "NA");
        }

        if(paymentEvent.getPayment_mode() !=null) {
            bundle.putString("payment_mode", paymentEvent.getPayment_mode());
        }else{
            bundle.putString("payment_mode", "NA");
        }
        // The coupon code and pack value are sent as ints under the coupon_code and pack_value
        // keys.
        bundle.putInt("coupon_code", paymentEvent.getCoupen_code());
        bundle.putInt("pack_value", paymentEvent.getPack_value());

        // A null coupon type is sent as NA.
        if(paymentEvent.getCoupen_code_type()!=null) {
            bundle.putString("coupon_code_type", paymentEvent.getCoupen_code_type());
        }else{
            if(TextUtils.isEmpty(paymentEvent.getCoupen_code_type())) {
                bundle.putString("coupon_code_type", "NA");
            } else{
                bundle.putString("coupon_code_type", "NA");
            }
        }

        if(paymentEvent.getPlan_name()!=null) {
            bundle.putString("plan_name", paymentEvent.getPlan_name());
        }
        else{
            bundle.putString("plan_name", "NA");
        }


        if(paymentEvent.getSubscription_type()!=null) {
            bundle.putString("subscription_type", paymentEvent.getSubscription_type());
        }
        else{
            bundle.putString("subscription_type", "NA");
        }

        if(paymentEvent.getPlan_type()!=null) {
            bundle.putString("plan_type", paymentEvent.getPlan_type());
        }
        else{
            bundle.putString("plan_type", "NA");
        }

        if(paymentEvent.getCur()!=null) {
            bundle.putString("pack_value_currency", paymentEvent.getCur());
        }
        else{
            bundle.putString("pack_value_currency", "NA");
        }

        // A null coupon name is likewise sent as NA.
        if(paymentEvent.getCoupen_code_name()!=null) {
            bundle.putString("coupon_code_name", paymentEvent.getCoupen_code_name());
        }else{
            if(TextUtils.isEmpty(paymentEvent.getCoupen_code_name())) {
                bundle.putString("coupon_code_name", "NA");
            } else{
                bundle.putString("coupon_code_name", "NA");
            }
        }

        // The charged price is an int, so it always appears, as zero when not set.
        bundle.putInt("price_charged", paymentEvent.getPrice_charged());

        if(paymentEvent.getPlatform()!=null) {
            bundle.putString("platform", paymentEvent.getPlatform());
        }else{
            bundle.putString("platform", "NA");
        }

        if(paymentEvent.getT_action()!=null) {
            bundle.putString("t_action", paymentEvent.getT_action());
        }else{
            bundle.putString("t_action", "NA");
        }

        bundle.putString("event_name", paymentEvent.getEvent_name());

        if(paymentEvent.getFailure_reason()!=null) {
            // The parameter key is faliure_reason, spelled exactly this way. Dashboards must use
            // the same spelling.
            bundle.putString("faliure_reason", paymentEvent.getFailure_reason());
        }else{
            bundle.putString("faliure_reason", "NA");
        }

        if(paymentEvent.getU_id()!=null) {
            bundle.putString("u_id", paymentEvent.getU_id());
        }else{
            bundle.putString("u_id", "NA");
        }

        // The key transanction_id keeps this spelling, matching the getter.
        if(paymentEvent.getTransanction_id()!=null) {
            bundle.putString("transanction_id", paymentEvent.getTransanction_id());
        }else{
            bundle.putString("transanction_id", "NA");
        }

        if(paymentEvent.getCampaign_name()!=null) {
            bundle.putString("campaign_name", paymentEvent.getCampaign_name());

        }else{
            bundle.putString("campaign_name", "NA");
        }

        if(paymentEvent.getUser_source()!=null) {
            bundle.putString("user_source", paymentEvent.getUser_source());
        }else{
            bundle.putString("user_source", "NA");
        }

        // Location fields are copied without a null fallback, so they may be logged as null
        // values.
        bundle.putString("country", paymentEvent.getCountry());
        bundle.putString("city", paymentEvent.getCity());
        bundle.putString("state", paymentEvent.getState());
        bundle.putString("ip", paymentEvent.getIp());
        bundle.putString("postal_code", paymentEvent.getPostal_code());

        // The same model name was written into the event_name parameter above, so it appears both
        // as the event and as a parameter.
        firebaseAnalytics.logEvent(paymentEvent.getEvent_name(), bundle);
    }

    /**
     * Logs a playback event. Only tray, show and series names are optional and left out when null.
     * The rest, including int flags such as chromecast and full_screen, are always written.
     */
    public void logPlaybackEvent(PlaybackEvents playbackEvents) {
        Bundle bundle = new Bundle();
        bundle.putInt("value", playbackEvents.getValue());
        bundle.putString("source", playbackEvents.getSource());

        if(playbackEvents.getTray_name()!=null) {
            bundle.putString("tray_name", playbackEvents.getTray_name());
        }
        bundle.putString("video_name", playbackEvents.getVideo_name());
        if(playbackEvents.getShow_name()!=null) {
            bundle.putString("show_name", playbackEvents.getShow_name());
        }
        if(playbackEvents.getSeries_name()!=null) {
            bundle.putString("series_name", playbackEvents.getSeries_name());
        }
        bundle.putString("genre", playbackEvents.getGenre());
        // The model's language is sent under video_language, the same key the download and content
        // events use.
        bundle.putString("video_language", playbackEvents.getLanguage());
        bundle.putString("subtitles", playbackEvents.getSubtitles());
        bundle.putInt("chromecast", playbackEvents.getChromecast());
        bundle.putString("quality", playbackEvents.getQuality());
        bundle.putString("consumption_type", playbackEvents.getConsumption_type());
        bundle.putString("content_type", playbackEvents.getContent_type());
        bundle.putString("content_value", playbackEvents.getContent_value());
        bundle.putString("video_id", playbackEvents.getVideo_id());
        bundle.putString("content_provider", playbackEvents.getContent_provider());
        bundle.putInt("full_screen", playbackEvents.getFull_screen());
        bundle.putString("u_id", playbackEvents.getU_id());
        bundle.putString("platform", playbackEvents.getPlatform());
        bundle.putString("user_source", playbackEvents.getUser_source());
        bundle.putInt("start_time", playbackEvents.getStart_time());

        // As with downloads, the name gets a prefix. A model name of start becomes playback_start.
        firebaseAnalytics.logEvent("playback_" + playbackEvents.getEvent_name(), bundle);
    }



}
