// Stand-in for the IMA SDK's Ad (not served here). The stand-in ImaAdsLoader never loads an ad.
package com.google.ads.interactivemedia.v3.api;

public interface Ad {
    String getAdId();

    String getTitle();

    boolean isSkippable();

    double getDuration();

    String getAdvertiserName();
}
