/*
 * Fills the four row views of a WhoIsWatchingDialog.ViewHolder (initials text, name text and two
 * layouts) from that row's view, and nulls them again on unbind. ButterKnife.bind in the holder's
 * constructor finds this class by name and runs the constructor, so all four fields are set before
 * the adapter binds data.
 */
package com.talrovex.tv.dialogs;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class WhoIsWatchingDialog$ViewHolder_ViewBinding implements Unbinder {
    private WhoIsWatchingDialog.ViewHolder target;

    @UiThread
    public WhoIsWatchingDialog$ViewHolder_ViewBinding(WhoIsWatchingDialog.ViewHolder target, View source) {
        this.target = target;
        // Each lookup is required, so a row layout missing any of these ids fails while the holder
        // is created rather than later in onBindViewHolder.
        target.mNameImageText = Utils.findRequiredViewAsType(source, R.id.name_image_text, "field 'mNameImageText'", MyTextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", MyTextView.class);
        target.mParentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'mParentView'", RelativeLayout.class);
        target.mFullView = Utils.findRequiredViewAsType(source, R.id.full_view, "field 'mFullView'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {

        WhoIsWatchingDialog.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind hit the check above and throw.
        this.target = null;
        target.mNameImageText = null;
        target.mName = null;
        target.mParentView = null;
        target.mFullView = null;
    }
}
