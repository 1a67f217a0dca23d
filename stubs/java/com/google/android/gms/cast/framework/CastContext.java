// Stand-in for play-services-cast-framework's CastContext (not served here): casting finds no device,
// so the state stays NO_DEVICES_AVAILABLE and listeners are never called.
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {
    private static CastContext sharedInstance;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    public int getCastState() {
        return CastState.NO_DEVICES_AVAILABLE;
    }

    public void addCastStateListener(CastStateListener listener) {
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
