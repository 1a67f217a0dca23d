// Stand-in for play-services-ads' MobileAds (not served here): nothing to initialise, no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
