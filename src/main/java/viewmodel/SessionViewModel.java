package viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * AccountDetailsFragment's session view model. It keeps no session data of its own (the session
 * lives in PreferenceHandler and SessionManager), so clearData has nothing to drop.
 */
public class SessionViewModel extends ViewModel {

    public void clearData() {
    }
}
