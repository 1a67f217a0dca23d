// Stand-in for the IMA SDK's AdsManager (not served here).
package com.google.ads.interactivemedia.v3.api;

public interface AdsManager {
    void discardAdBreak();
}
