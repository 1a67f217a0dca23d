// Stand-in for the IMA SDK's AdError (not served here).
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {
    private final int errorCode;

    public AdError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
