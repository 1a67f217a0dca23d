package viewmodels;

import androidx.lifecycle.ViewModel;

import downloader.DownloadController;

/**
 * Sets up the (DRM) download side: the shared download manager and its controller.
 */
public class DrmViewModel extends ViewModel {
    public void initialize() {
        DownloadController.getInstance();
    }
}
