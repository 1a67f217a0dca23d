/*
 * Holds ButterKnife's bindings for RumbleWebviewFragment. It fills the webview and close_icon
 * fields from the inflated root and clears them in unbind; a second unbind throws
 * IllegalStateException.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.tv.R;

public class RumbleWebviewFragment_ViewBinding implements Unbinder {
    private RumbleWebviewFragment target;

    @UiThread
    public RumbleWebviewFragment_ViewBinding(RumbleWebviewFragment rumbleWebviewFragment, View view) {
        this.target = rumbleWebviewFragment;
        // Both lookups throw if the id is absent or the view has another type, so the layout must
        // contain rumble_webview and close_icon.
        rumbleWebviewFragment.webview = Utils.findRequiredViewAsType(view, R.id.rumble_webview, "field 'webview'", WebView.class);
        rumbleWebviewFragment.close_icon = Utils.findRequiredViewAsType(view, R.id.close_icon, "field 'close_icon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RumbleWebviewFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.webview = null;
            target.close_icon = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
