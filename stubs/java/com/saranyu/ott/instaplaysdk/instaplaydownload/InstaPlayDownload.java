// Stand-in for the InstaPlay SDK's InstaPlayDownload (not served here): downloads run through ExoPlayer's
// DownloadService (see DrmDownloadService), so there is nothing to initialise.
package com.saranyu.ott.instaplaysdk.instaplaydownload;

import android.content.Context;

public class InstaPlayDownload {
    public static final InstaPlayDownload instance = new InstaPlayDownload();

    private InstaPlayDownload() {
    }

    public void initialize(Context context) {
    }
}
