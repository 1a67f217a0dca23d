// Stand-in for play-services-cast-framework's CastSession (not served here). The stand-in CastContext never
// starts one.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;

public class CastSession {
    private final CastDevice castDevice;

    public CastSession(CastDevice castDevice) {
        this.castDevice = castDevice;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }
}
