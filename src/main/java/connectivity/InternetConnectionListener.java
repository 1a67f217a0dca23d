package connectivity;

/**
 * Told when the internet connection is lost and when it comes back.
 */
public interface InternetConnectionListener {
    void onNoInternet();

    void onInternetRestored();
}
