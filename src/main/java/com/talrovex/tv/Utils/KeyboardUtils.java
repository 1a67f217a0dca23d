package com.talrovex.tv.Utils;

import android.app.Activity;
import android.view.View;

/**
 * Tells a listener when the soft keyboard opens or closes in an activity.
 */
public class KeyboardUtils {

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    /** Watches the activity's layout; each change of keyboard visibility is reported once. */
    public static void addKeyboardToggleListener(Activity activity, SoftKeyboardToggleListener listener) {
        if (activity == null) return;
        final View root = activity.findViewById(android.R.id.content);
        final boolean[] visible = {Helper.isKeyboardVisible(activity)};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            boolean now = Helper.isKeyboardVisible(activity);
            if (now != visible[0]) {
                visible[0] = now;
                listener.onToggleSoftKeyboard(now);
            }
        });
    }
}
