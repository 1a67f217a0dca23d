/*
 * Assigns PlayListViewHolder's three view fields by resource ID and clears them again on unbind.
 * The constructor fails when a view is missing or of another type, as findRequiredViewAsType
 * requires. unbind works once only: the target reference is cleared first, so a second call throws
 * IllegalStateException.
 */
package com.talrovex.tv.viewModel;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class PlayListViewHolder_ViewBinding implements Unbinder {
    private PlayListViewHolder target;

    @UiThread
    public PlayListViewHolder_ViewBinding(PlayListViewHolder target, View source) {
        this.target = target;

        target.selectplaylist = Utils.findRequiredViewAsType(source, R.id.selectplaylist, "field 'selectplaylist'", AppCompatCheckBox.class);
        target.listname = Utils.findRequiredViewAsType(source, R.id.listname, "field 'listname'", MyTextView.class);
        target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PlayListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields is what lets a repeated unbind be detected.
        this.target = null;

        target.selectplaylist = null;
        target.listname = null;
        target.linearlayout = null;
    }
}
