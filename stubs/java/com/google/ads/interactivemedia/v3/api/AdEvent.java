// Stand-in for the IMA SDK's AdEvent (not served here). The stand-in ImaAdsLoader never plays an ad, so it
// sends no AdEvent.
package com.google.ads.interactivemedia.v3.api;

import java.util.Map;

public interface AdEvent {
    AdEventType getType();

    Ad getAd();

    Map<String, String> getAdData();

    enum AdEventType {
        AD_BUFFERING, AD_PROGRESS, ALL_ADS_COMPLETED, CLICKED, COMPLETED, CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED, LOADED, LOG, PAUSED, RESUMED, SKIPPED, STARTED, TAPPED
    }

    interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }
}
