package pip;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.os.Build;

/** Creating one puts the activity into picture-in-picture mode (API 24 and up). */
public class PipHelper {
    public PipHelper(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity.enterPictureInPictureMode();
        }
    }
}
