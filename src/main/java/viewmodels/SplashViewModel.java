package viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import repository.HomeRepository;

/**
 * Loads the app configuration for the splash screen through HomeRepository, which stores it.
 * Call on the main thread.
 */
public class SplashViewModel extends AndroidViewModel {
    public SplashViewModel(@NonNull Application application) {
        super(application);
    }

    public void init() {
        HomeRepository.getInstance(getApplication()).getConfig();
    }

    public void refresh() {
        init();
    }
}
