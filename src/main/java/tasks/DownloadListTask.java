package tasks;

import loaders.DownloadsLoader;

/**
 * loaders.DownloadsLoader under the name SplashScreenActivity uses.
 */
public class DownloadListTask extends DownloadsLoader {
}
