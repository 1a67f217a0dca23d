/*
 * One lazily created instance whose clear sets the stored session id to null through
 * PreferenceHandler, using the application instance as context.
 */
package session;

import com.talrovex.tv.MyApplication;
import com.talrovex.tv.Utils.PreferenceHandler;

/**
 * Holder of the stored login session.
 */
public class SessionManager {
    private static SessionManager instance;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void clear() {
        PreferenceHandler.setSessionId(MyApplication.getInstance(), null);
    }
}
