/*
 * Assigns PlaylistMePageViewHolder's delete icon, name text and item layout by resource ID and
 * clears them on unbind. The lookup throws when a view is missing or has another type. unbind may
 * run once only; after the target is cleared, a second call throws IllegalStateException.
 */
package com.talrovex.tv.viewModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class PlaylistMePageViewHolder_ViewBinding implements Unbinder {
    private PlaylistMePageViewHolder target;

    @UiThread
    public PlaylistMePageViewHolder_ViewBinding(PlaylistMePageViewHolder target, View source) {
        this.target = target;

        target.deleteplaylist = Utils.findRequiredViewAsType(source, R.id.deleteplaylist, "field 'deleteplaylist'", ImageView.class);
        target.listname = Utils.findRequiredViewAsType(source, R.id.listname, "field 'listname'", MyTextView.class);
        target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PlaylistMePageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind is caught by the null
        // check above.
        this.target = null;

        target.deleteplaylist = null;
        target.listname = null;
        target.item = null;
    }
}
