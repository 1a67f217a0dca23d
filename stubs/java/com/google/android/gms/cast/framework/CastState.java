// Stand-in for play-services-cast-framework's CastState (not served here). Casting finds no device.
package com.google.android.gms.cast.framework;

public final class CastState {
    public static final int NO_DEVICES_AVAILABLE = 1;

    private CastState() {
    }
}
